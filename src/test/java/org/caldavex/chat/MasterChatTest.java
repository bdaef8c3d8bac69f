/*
 * Checks how ChatActivity sets its action bar, label and options menu for the two kinds of viewer.
 * A master opening a user's conversation by id sees the sender's name, a relative last-read time,
 * the conversation label and only the master menu items. A plain user opening the chat without
 * extras sees only the user items, and sees the payment item only once the server config holds a
 * payment key.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.util.Date;

import org.junit.Test;

public class MasterChatTest extends RobolectricCase {

    private static final int[] USER_ITEMS = {R.id.menu_my_profile, R.id.menu_preferences,
            R.id.menu_rate_app, R.id.menu_about_us, R.id.menu_logout};
    private static final int[] MASTER_ITEMS = {R.id.menu_user_profile, R.id.menu_label};

    /**
     * Checks every id in items against the same expected visibility and fails on the first
     * mismatch.
     */
    private static void assertVisible(Menu menu, int[] items, boolean visible) {
        for (int item : items) {
            assertEquals(visible, menu.findItem(item).isVisible());
        }
    }

    @Test
    public void masterOpensAUsersConversation() throws Exception {
        ParseUser carl = user("carl", null);
        carl.put("name", "Carl Meyer");
        ParseServer.save(carl);
        Date lastRead = new Date(1577966400000L);
        ParseObject conversation = ParseServer.all("Conversation").get(0);
        conversation.put("singleUserLastReadAt", lastRead);
        conversation.put("label", "VIP");
        conversation.put("labelColor", "#3F51B5");
        ParseServer.save(conversation);
        message(conversation, carl, "Hello", null);
        // Signed up last, so the chat opens with the master as the signed-in user.
        user("boss", "master");

        ChatActivity chat = startChat(conversation.getObjectId());
        assertEquals("Carl Meyer", chat.getActionBar().getTitle());
        // The expected subtitle is singleUserLastReadAt formatted relative to now and abbreviated,
        // with seconds as the smallest unit and an absolute time for anything more than an hour
        // ago.
        assertEquals(DateUtils.getRelativeDateTimeString(chat, lastRead.getTime(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.HOUR_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE), chat.getActionBar().getSubtitle());
        TextView label = chat.findViewById(R.id.chat_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("VIP", label.getText().toString());

        Menu menu = menuOf(chat);
        assertVisible(menu, MASTER_ITEMS, true);
        assertVisible(menu, USER_ITEMS, false);
        assertFalse(menu.findItem(R.id.menu_payment_methods_delete).isVisible());

        shadowOf(chat).clickMenuItem(android.R.id.home);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void plainUserSeesTheUserMenuAndPaymentItemOnlyWithAKey() throws Exception {
        user("anna", null);
        ChatActivity chat = start(ChatActivity.class);
        Menu menu = menuOf(chat);
        assertVisible(menu, USER_ITEMS, true);
        assertVisible(menu, MASTER_ITEMS, false);
        assertFalse(menu.findItem(R.id.menu_payment_methods_delete).isVisible());

        ParseServer.config.put("payment_key", "sandbox_key");
        // A new chat is started so the payment key is already in the config when its menu is
        // built.
        chat = start(ChatActivity.class);
        assertTrue(menuOf(chat).findItem(R.id.menu_payment_methods_delete).isVisible());
    }
}
