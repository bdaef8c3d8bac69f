/*
 * Drives the app's push handling by broadcasting the intent the push service sends, with a JSON
 * payload of push type, conversation id, message id, date and text. Before each test a master and
 * anna are signed up, with anna staying signed in, and her conversation is looked up. Messages are
 * saved with sentAt set minutes after her sign-up, so their order is fixed. The tests check the
 * server's delivered time, the notification, the per-conversation and badge counts, and how an
 * open chat reloads or updates receipts instead of notifying.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import me.leolin.shortcutbadger.ShortcutBadger;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;

public class PushTest extends RobolectricCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private ParseUser boss;
    private ParseUser anna;
    private String conv;

    /** A master and a signed-in user "anna" with her conversation. */
    @Before
    public void annaAndBoss() throws Exception {
        // lastCount is static, so it is reset to null to keep a badge count from an earlier test
        // out of these asserts.
        ShortcutBadger.lastCount = null;
        boss = user("boss", "master");
        anna = user("anna", null);
        conv = conversationOf(anna).getObjectId();
    }

    @Test
    public void newMessageNotifiesUntilTheChatOpens() throws Exception {
        ParseObject reply = message(boss, "Hello anna", 1);
        String data = push("notification_chat_new", conv, reply);

        // Receiving the push must record the message's sentAt as the conversation's last delivery
        // time on the server.
        assertEquals(reply.getDate("sentAt"), ParseServer.get("Conversation", conv).getDate("singleUserLastDeliveredAt"));
        // The notification id is conv.hashCode(); the same id is checked after the chat opens to
        // see the notification cancelled.
        Notification notification = notifications().getNotification(conv.hashCode());
        assertEquals(1, notification.number);
        assertEquals("Hello anna", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, AppUtils.getConversationCount(app, conv));
        assertEquals(Integer.valueOf(1), ShortcutBadger.lastCount);

        // Tapping the notification opens the chat of the push.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The content intent carries the push payload unchanged under com.parse.Data, and starting
        // ChatActivity with it selects the conversation of the push.
        assertEquals(data, open.getStringExtra("com.parse.Data"));
        ChatActivity chat = start(ChatActivity.class, open);
        assertEquals(conv, chat.conversationId);
        // Opening the chat cancels the notification and sets both the conversation count and the
        // badge count back to 0.
        assertNull(notifications().getNotification(conv.hashCode()));
        assertEquals(0, AppUtils.getConversationCount(app, conv));
        assertEquals(Integer.valueOf(0), ShortcutBadger.lastCount);
    }

    @Test
    public void newMessageForTheOpenChatReloadsItInsteadOfNotifying() throws Exception {
        ChatActivity chat = start(ChatActivity.class);
        assertEquals(0, chat.chatAdapter.getCount());

        push("notification_chat_new", conv, message(boss, "Hello anna", 1));
        assertEquals(1, chat.chatAdapter.getCount());
        // With the chat already showing this conversation, the push adds the message to the
        // adapter and posts no notification, leaving the count at 0.
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertEquals(0, AppUtils.getConversationCount(app, conv));
    }

    @Test
    public void privateNotificationsOffStillCountTheMessage() throws Exception {
        // commit writes synchronously, so the receiver reads false when the push arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notifications_new_private_message", false).commit();
        push("notification_chat_new", conv, message(boss, "Hello anna", 1));
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertEquals(1, AppUtils.getConversationCount(app, conv));
    }

    /** The push types on an open chat: which reload it and which change its receipt icons. */
    @Test
    public void openChatHandlesEachPushType() throws Exception {
        ParseObject question = message(anna, "Where is my order?", 1);
        ChatActivity chat = start(ChatActivity.class);
        ChatAdapter adapter = chat.chatAdapter;
        assertEquals(1, adapter.getCount());
        // A message the chat has not loaded yet shows whether a push reloads it.
        message(boss, "On its way", 2);

        // A new-message push for a message already shown leaves the count at 1.
        push("notification_chat_new", conv, question);
        assertEquals(1, adapter.getCount());

        long sentAt = question.getDate("sentAt").getTime();
        // Each receipt push uses a date 5 ms after the question's sentAt. A read receipt for
        // another conversation leaves status 1, then delivered gives 2, and read gives 3.
        push("notification_chat_receipt_read", "otherConversation", "", sentAt + 5, "");
        assertEquals(1, adapter.receiptStatuses.get(question.getObjectId()));
        push("notification_chat_receipt_delivered", conv, "", sentAt + 5, "");
        assertEquals(2, adapter.receiptStatuses.get(question.getObjectId()));
        push("notification_chat_receipt_read", conv, "", sentAt + 5, "");
        assertEquals(3, adapter.receiptStatuses.get(question.getObjectId()));

        // A delete push for an id the chat does not show changes nothing. One for the shown
        // question makes the chat reload, and it then also loads On its way, so the count becomes
        // 2.
        push("notification_chat_del", conv, "notShown", sentAt, "");
        assertEquals(1, adapter.getCount());
        push("notification_chat_del", conv, question.getObjectId(), sentAt, "");
        assertEquals(2, adapter.getCount());
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** A Message as the server holds it, sent by sender minutes after anna signed up. */
    private ParseObject message(ParseUser sender, String text, int minutes) {
        // The product is computed in long: minutes 1 gives a sentAt 60000 ms after anna's
        // createdAt.
        return message(ParseObject.createWithoutData("Conversation", conv), sender, text, new Date(anna.getCreatedAt().getTime() + minutes * 60000L));
    }

    private String push(String type, String conversationId, ParseObject message) throws Exception {
        return push(type, conversationId, message.getObjectId(), message.getDate("sentAt").getTime(), message.getString("text"));
    }

    /** Sends the push intent as the push service does, to the receiver the manifest declares. */
    private String push(String type, String conversationId, String messageId, long date, String text) throws Exception {
        // The date is sent as milliseconds since the epoch, the same unit as sentAt.getTime().
        String data = new JSONObject().put("pushtype", type).put("conversationId", conversationId)
                .put("messageId", messageId).put("date", date).put("text", text).toString();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data));
        // Broadcast delivery and the work the receiver posts run on the main looper, so idle
        // finishes them before the asserts.
        idle();
        return data;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
