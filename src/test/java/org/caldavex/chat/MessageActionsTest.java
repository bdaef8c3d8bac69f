/*
 * Checks the message context menu for a master in a user's conversation. Two messages from anna
 * are saved in the first server conversation, and the master opens that chat. longPressAndChoose
 * long-presses a message bubble and clicks the matching item of the dialog that appears. Moving a
 * message to welcome must change its conversation on the server and in the adapter, and deleting
 * it must remove it from both.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MessageActionsTest extends RobolectricCase {

    @Test
    public void masterMovesAMessageToWelcomeOrDeletesIt() throws Exception {
        ParseUser anna = user("anna", null);
        String conv = ParseServer.all("Conversation").get(0).getObjectId();
        String hi = message(ParseObject.createWithoutData("Conversation", conv), anna, "Hi", null).getObjectId();
        String spam = message(ParseObject.createWithoutData("Conversation", conv), anna, "Spam", null).getObjectId();
        user("mia", "master");
        ChatActivity chat = startChat(conv);

        longPressAndChoose(chat, 0, R.id.chat_context_menu_welcome);
        assertEquals("welcome", ParseServer.get("Message", hi).getParseObject("conversation").getObjectId());
        assertEquals("welcome", chat.chatAdapter.getItem(0).getParseObject("conversation").getObjectId());

        longPressAndChoose(chat, 1, R.id.chat_context_menu_delete);
        assertNull(ParseServer.get("Message", spam));
        assertEquals(1, chat.chatAdapter.getCount());
    }

    /** Long-presses the bubble of the message at a list position and picks a context menu item. */
    private static void longPressAndChoose(ChatActivity chat, int position, int itemId) {
        // getChildAt counts visible rows, so position matches the adapter position only while the
        // list is scrolled to the top.
        View bubble = chat.listView.getChildAt(position).findViewById(R.id.chat_item_content);
        bubble.performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        Adapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                menu.clickOnItem(i);
            }
        }
        // Runs what the click posted, so the server and adapter changes are visible to the
        // asserts.
        idle();
    }
}
