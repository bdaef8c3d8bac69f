/*
 * Tests the sending side of ChatActivity: the fields a sent Message gets, sending nothing for
 * empty input, and the payment amount a master can attach or remove through a dialog. Each test
 * drives the real views by setting text and clicking. send() calls idle() so the background save
 * and the reload finish before the assertions.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChatSendTest extends RobolectricCase {

    @Test
    public void sendSavesTheTextMessageClearsTheInputAndReloads() throws Exception {
        ParseUser anna = user("anna", null);
        // No conversation id is passed, so anna's chat opens on the conversation the activity
        // finds for her, exposed as chat.conversationId.
        ChatActivity chat = start(ChatActivity.class);

        send(chat, "Hello there");

        // The store held no messages before, so index 0 is the one just sent.
        ParseObject message = ParseServer.all("Message").get(0);
        assertEquals(chat.conversationId, message.getParseObject("conversation").getObjectId());
        assertEquals(anna.getObjectId(), message.getParseObject("senderUser").getObjectId());
        assertEquals(ParseInstallation.getCurrentInstallation().getObjectId(), message.getParseObject("installation").getObjectId());
        assertEquals("Hello there", message.getString("text"));
        assertEquals("00", message.getString("language"));
        // A successful send empties the input and reloads, so the adapter now holds exactly that
        // message.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_send_message)).getText().toString());
        assertEquals(1, chat.chatAdapter.getCount());
    }

    @Test
    public void emptyTextSendsNothing() throws Exception {
        user("anna", null);
        ChatActivity chat = start(ChatActivity.class);

        send(chat, "");

        assertTrue(ParseServer.all("Message").isEmpty());
    }

    @Test
    public void masterAttachesAnAmountToTheNextMessageAndRemovesIt() throws Exception {
        user("anna", null);
        // This relies on user("anna") having created her conversation. mia is created afterwards,
        // so index 0 is still anna's.
        String conv = ParseServer.all("Conversation").get(0).getObjectId();
        user("mia", "master");
        ChatActivity chat = startChat(conv);
        TextView label = chat.findViewById(R.id.chat_label_payment);

        chat.findViewById(R.id.chat_send_payment).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12.5");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("$12.50", label.getText().toString());
        // The amount stays attached to the next message sent.
        send(chat, "Your order");

        chat.findViewById(R.id.chat_send_payment).performClick();
        // The negative button drops the amount and hides the label, so "No charge" goes out
        // without it.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, label.getVisibility());
        send(chat, "No charge");

        List<ParseObject> messages = ParseServer.all("Message");
        // Messages come back in save order: the first carries 12.5 USD, and the second has neither
        // field.
        assertEquals(12.5, messages.get(0).getNumber("totalAmount").doubleValue(), 0.001);
        assertEquals("USD", messages.get(0).getString("currency"));
        assertNull(messages.get(1).getNumber("totalAmount"));
        assertNull(messages.get(1).getString("currency"));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_send_message)).setText(text);
        chat.findViewById(R.id.chat_send_go).performClick();
        // Without idle() the save and reload would still be pending when the caller asserts.
        idle();
    }
}
