package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

public class BroadcastTest extends RobolectricCase {

    @Test
    public void masterBroadcastsAnImageAndATextInTheChosenLanguage() throws Exception {
        user("anna", null);
        ParseUser boss = user("boss", "master");
        ConversationActivity screen = start(ConversationActivity.class);

        screen.findViewById(R.id.chat_send_language).performClick();
        PopupMenu languages = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem german = languages.getMenu().findItem(2);
        assertEquals("DE", german.getTitle().toString());
        shadowOf(languages).getOnMenuItemClickListener().onMenuItemClick(german);
        assertEquals("DE", ((TextView) screen.findViewById(R.id.chat_label_language)).getText().toString());

        // An image from the gallery, previewed without a conversation id: it goes to everyone.
        screen.findViewById(R.id.chat_send_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, pick.requestCode);
        Uri picture = galleryImage(8, 6);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, choose.requestCode);
        assertEquals(ChatImageChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        assertFalse(choose.intent.hasExtra("conversationId"));
        assertEquals("de", choose.intent.getStringExtra("lang"));
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(picture)
                .putExtra("messageText", "Our new shop").putExtra("lang", "de"));
        idle();

        EditText input = screen.findViewById(R.id.chat_send_message);
        input.setText("Open on Sunday");
        screen.findViewById(R.id.chat_send_go).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        List<ParseObject> messages = ParseServer.all("Message");
        assertEquals(2, messages.size());
        ParseObject image = messages.get(0);
        assertEquals("master", image.getParseObject("conversation").getObjectId());
        assertEquals(boss.getObjectId(), image.getParseObject("senderUser").getObjectId());
        assertEquals("image", image.getString("messageType"));
        assertNotNull(image.getParseFile("media"));
        assertEquals("Our new shop", image.getString("text"));
        assertEquals("de", image.getString("language"));
        ParseObject text = messages.get(1);
        assertEquals("master", text.getParseObject("conversation").getObjectId());
        assertEquals("Open on Sunday", text.getString("text"));
        assertEquals("de", text.getString("language"));
        // Sent: the input is cleared and the language back to all.
        assertEquals("", input.getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.chat_label_language)).getText().toString());
    }

    @Test
    public void answeringNoSendsNothing() throws Exception {
        user("boss", "master");
        ConversationActivity screen = start(ConversationActivity.class);
        ((EditText) screen.findViewById(R.id.chat_send_message)).setText("Open on Sunday");
        screen.findViewById(R.id.chat_send_go).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(ParseServer.all("Message").isEmpty());
    }
}
