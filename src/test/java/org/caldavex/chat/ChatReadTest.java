/*
 * Robolectric tests of what ChatActivity shows when it loads a conversation and what it writes
 * back once the conversation is read. This covers which messages appear and in what order, the day
 * header, the sender fields, the time, the receipt icons and the new-message counter. Each test
 * seeds users, conversations and messages through the base-class helpers and ParseServer, starts
 * the activity, then inflates rows straight from chatAdapter and reads their views. The row, text
 * and receipt helpers at the bottom do that inspection. Because text returns null for a hidden
 * view, asserting on a hidden field fails with a plain mismatch rather than matching stale text.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ChatReadTest extends RobolectricCase {

    @Test
    public void userSeesOwnMasterAndWelcomeMessagesOldestFirstAndMarksNewOnesRead() throws Exception {
        // mia is a "master", and her description is what the first row must show as the sender
        // description.
        ParseUser mia = user("mia", "master");
        mia.put("description", "Support team");
        ParseServer.save(mia);
        // The "master" and "welcome" conversations are created by fixed object id, and the
        // activity is expected to merge their messages into anna's chat.
        ParseObject masterConv = ParseObject.createWithoutData("Conversation", "master");
        ParseObject welcomeConv = ParseObject.createWithoutData("Conversation", "welcome");
        ParseServer.save(masterConv);
        ParseServer.save(welcomeConv);
        // The date is 86400000 ms, one day, before now, so it is earlier than anna's sign-up
        // below. The count of four asserted later shows that this message is left out.
        message(masterConv, mia, "Before you came", new Date(System.currentTimeMillis() - 86400000L));
        ParseUser anna = user("anna", null);
        ParseObject conv = conversationOf(anna);
        // The remaining messages are created in the order the test expects them on screen.
        ParseObject welcome = message(welcomeConv, mia, "Welcome!", null);
        message(masterConv, mia, "News for all", null);
        message(conv, anna, "Hi", null);
        ParseObject answer = message(conv, mia, "How can I help?", null);

        ChatActivity chat = start(ChatActivity.class);

        String[] texts = {"Welcome!", "News for all", "Hi", "How can I help?"};
        // Four rows rather than five: only "Before you came" is dropped.
        assertEquals(texts.length, chat.chatAdapter.getCount());
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], text(row(chat, i), R.id.chat_item_content_text));
        }
        View first = row(chat, 0);
        Date sentAt = welcome.getDate("sentAt");
        // Row 0 always carries the day header, formatted with the device's long date format.
        assertEquals(DateFormat.getLongDateFormat(chat).format(sentAt), text(first, R.id.chat_item_date_day));
        assertEquals("mia", text(first, R.id.chat_item_sender_name));
        assertEquals("Support team", text(first, R.id.chat_item_sender_description));
        assertEquals(DateFormat.getTimeFormat(chat).format(sentAt), text(first, R.id.chat_item_time));
        // Row 2 is anna's own "Hi". Nothing has set the master's read or delivered dates, so it
        // only reaches the server receipt.
        assertEquals(R.drawable.message_got_receipt_from_server, receipt(row(chat, 2)));

        // The Conversation is fetched again from ParseServer to see what the activity saved when
        // it opened.
        ParseObject conversation = ParseServer.get("Conversation", conv.getObjectId());
        // Opening the chat records the newest message's sentAt, here the answer's, as anna's
        // last-read time and resets her unread count to zero.
        assertEquals(answer.getDate("sentAt"), conversation.getDate("singleUserLastReadAt"));
        assertEquals(0, conversation.getNumber("singleUserUnreadCount").intValue());
    }

    @Test
    public void ownMessagesShowReadDeliveredOrSentIncomingOnesNoReceipt() throws Exception {
        ParseUser mia = user("mia", "master");
        ParseUser anna = user("anna", null);
        ParseObject conv = conversationOf(anna);
        ParseObject read = message(conv, anna, "one", null);
        ParseObject delivered = message(conv, anna, "two", null);
        message(conv, anna, "three", null);
        message(conv, mia, "answer", null);
        // read receipt applies through "one", delivered through "two"; "three" is past both dates,
        // so it shows only the server receipt.
        setDate(conv, "masterUserLastReadAt", read.getDate("sentAt"));
        setDate(conv, "masterUserLastDeliveredAt", delivered.getDate("sentAt"));

        ChatActivity chat = start(ChatActivity.class);

        assertEquals(R.drawable.message_got_read_receipt_from_target, receipt(row(chat, 0)));
        assertEquals(R.drawable.message_got_receipt_from_target, receipt(row(chat, 1)));
        assertEquals(R.drawable.message_got_receipt_from_server, receipt(row(chat, 2)));
        // mia's answer is incoming for anna, so its status icon is hidden.
        assertEquals(View.GONE, row(chat, 3).findViewById(R.id.chat_item_status_icon).getVisibility());
    }

    @Test
    public void dateHeaderShowsOnlyWhenTheDayChanges() throws Exception {
        ParseUser anna = user("anna", null);
        ParseObject conv = conversationOf(anna);
        // Tomorrow at 10:00 and 11:00, then the day after at 9:00. Row 1 shares row 0's day, so
        // its header hides, and row 2 starts a new day.
        message(conv, anna, "morning", at(1, 10));
        message(conv, anna, "later that day", at(1, 11));
        message(conv, anna, "next day", at(2, 9));

        ChatActivity chat = start(ChatActivity.class);

        assertEquals(DateFormat.getLongDateFormat(chat).format(at(1, 10)), text(row(chat, 0), R.id.chat_item_date_day));
        assertEquals(View.GONE, row(chat, 1).findViewById(R.id.chat_item_date_day).getVisibility());
        assertEquals(DateFormat.getLongDateFormat(chat).format(at(2, 9)), text(row(chat, 2), R.id.chat_item_date_day));
    }

    @Test
    public void newMessageCounterCountsIncomingMessagesAfterTheLastReadOnly() throws Exception {
        ParseUser mia = user("mia", "master");
        ParseUser anna = user("anna", null);
        ParseObject conv = conversationOf(anna);
        // Only mia's two messages count as new for anna; her own "mine" does not. So row 0, the
        // first unread one, shows "2 new messages".
        message(conv, mia, "new one", null);
        message(conv, anna, "mine", null);
        message(conv, mia, "new two", null);

        ChatActivity chat = start(ChatActivity.class);

        assertEquals("2 new messages", text(row(chat, 0), R.id.chat_item_new_messages));
        assertEquals(View.GONE, row(chat, 1).findViewById(R.id.chat_item_new_messages).getVisibility());
        assertEquals(View.GONE, row(chat, 2).findViewById(R.id.chat_item_new_messages).getVisibility());
        // Opening the chat already reset the stored unread count.
        assertEquals(0, ParseServer.get("Conversation", conv.getObjectId()).getNumber("singleUserUnreadCount").intValue());

        // After the first visit marked everything read, only "new three" is newer than the
        // last-read time. The counter moves to row 3 with the singular "1 new message".
        message(conv, mia, "new three", null);
        chat = start(ChatActivity.class);
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.chat_item_new_messages).getVisibility());
        assertEquals("1 new message", text(row(chat, 3), R.id.chat_item_new_messages));
    }

    @Test
    public void messagesWithoutSenderOrSentAtStillShowInTheMastersChat() throws Exception {
        ParseUser carl = user("carl", null);
        ParseObject conv = conversationOf(carl);
        // This message is saved with no senderUser and no sentAt.
        ParseObject notice = new ParseObject("Message");
        notice.put("conversation", conv);
        notice.put("messageType", "text");
        notice.put("text", "Your order shipped");
        ParseServer.save(notice);
        ParseObject undated = message(conv, carl, "Thanks", null);
        // "Thanks" has its sentAt removed after saving, so neither message has a date.
        undated.remove("sentAt");
        ParseServer.save(undated);
        // boss signs up last and opens carl's chat by its id. Both undated messages must still
        // appear, in the order they were saved.
        user("boss", "master");

        ChatActivity chat = startChat(conv.getObjectId());

        assertEquals(2, chat.chatAdapter.getCount());
        assertEquals("Your order shipped", text(row(chat, 0), R.id.chat_item_content_text));
        assertEquals("Thanks", text(row(chat, 1), R.id.chat_item_content_text));
    }

    private static void setDate(ParseObject conversation, String key, Date date) {
        // The Conversation is looked up by id in ParseServer and saved there, because the activity
        // reads the stored Conversation when it starts.
        ParseObject stored = ParseServer.get("Conversation", conversation.getObjectId());
        stored.put(key, date);
        ParseServer.save(stored);
    }

    /** Days from today at the given hour, in the device's time zone. */
    private static Date at(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        // The days are added before the hour is set, so at(1, 10) means tomorrow at 10:00 local
        // time. Seconds and milliseconds are taken from now, so two calls differ slightly; the
        // tests only compare the formatted day.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    private static View row(ChatActivity chat, int position) {
        // A null convertView makes the adapter inflate a new row on every call, bound from the
        // adapter's current data.
        return chat.chatAdapter.getView(position, null, chat.listView);
    }

    /** The text shown, null when hidden. */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Anything not VISIBLE, whether GONE or INVISIBLE, reads as null.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static int receipt(View row) {
        ImageView icon = row.findViewById(R.id.chat_item_status_icon);
        // An icon that is not visible fails here, before its drawable is read.
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The shadow reports the drawable resource id the icon was created from, which is compared
        // with R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
