/*
 * Tests the master's conversation list in ConversationActivity. A master who starts ChatActivity
 * is sent to it. Rows come unread first and then by latest message, showing the sender, a
 * last-message preview, counts and a label. Clicking opens a chat or a profile, a chat push
 * reloads the open list, and search filters it by user name. row, text and names inflate rows from
 * conversationAdapter and collect the sender names in display order.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ConversationListTest extends RobolectricCase {

    @Test
    public void masterGetsTheListAndOpensAChatOrAProfileFromIt() throws Exception {
        ParseUser anna = user("anna", null);
        anna.put("description", "VIP customer");
        ParseServer.save(anna);
        ParseUser bob = user("bob", null);
        // boss is the master, yet his own conversation also appears in the list.
        user("boss", "master");
        ParseObject annaConv = conversationOf(anna);
        annaConv.put("label", "urgent");
        annaConv.put("labelColor", "#FFEB3B");
        ParseServer.save(annaConv);
        // Sent one minute after now, later than every sign-up, and unread for the master.
        message(annaConv, anna, "Where is my order?", minutesOn(1));

        ChatActivity chat = start(ChatActivity.class);
        // A master starting ChatActivity gets the list started and the chat finished; that intent
        // is reused to open the list.
        Intent list = shadowOf(chat).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(chat.isFinishing());

        ConversationActivity screen = start(ConversationActivity.class, list);
        // anna's conversation is unread, so it comes first. boss and bob have no messages and
        // follow newest first, and boss signed up after bob.
        assertEquals(Arrays.asList("anna", "boss", "bob"), names(screen));
        View row = row(screen, 0);
        assertEquals("VIP customer", text(row, R.id.conversation_item_sender_description));
        assertEquals("Where is my order?", text(row, R.id.conversation_item_content_text));
        assertFalse(text(row, R.id.conversation_item_time).isEmpty());
        assertEquals("1", text(row, R.id.conversation_item_unread_count));
        // anna's row with one unread incoming message reads "/0/1", as asserted here.
        assertEquals("/0/1", text(row, R.id.conversation_item_total_count));
        assertEquals("urgent", text(row, R.id.conversation_item_label));
        assertEquals(View.VISIBLE, row.findViewById(R.id.conversation_item_label).getVisibility());

        // Tapping the content opens the chat with a "conversationId" extra. Tapping the avatar
        // opens the profile with a "UserId" extra.
        row.findViewById(R.id.conversation_item_content).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(annaConv.getObjectId(), open.getStringExtra("conversationId"));
        row.findViewById(R.id.conversation_user_image).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(anna.getObjectId(), profile.getStringExtra("UserId"));

        // A push of bob's new message reloads the open list: bob's unread conversation is newest.
        ParseObject hello = message(conversationOf(bob), bob, "Hello?", minutesOn(2));
        // This is the payload a chat push carries: pushtype, conversationId and messageId as JSON
        // under "com.parse.Data", broadcast on Parse's receive action. idle() lets the reload
        // finish.
        String data = new JSONObject().put("pushtype", "notification_chat_new")
                .put("conversationId", hello.getParseObject("conversation").getObjectId()).put("messageId", hello.getObjectId()).toString();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data));
        idle();
        // bob's message at +2 minutes is unread and newer than anna's at +1, so he moves above
        // her.
        assertEquals(Arrays.asList("bob", "anna", "boss"), names(screen));
    }

    @Test
    public void rowsListUnreadFirstThenLatestWithTheLastMessageOfEach() throws Exception {
        ParseUser anna = user("anna", null);
        ParseUser bob = user("bob", null);
        ParseUser carl = user("carl", null);
        ParseUser dave = user("dave", null);
        ParseUser eve = user("eve", "master");
        ParseUser boss = user("boss", "master");
        message(conversationOf(anna), anna, "hi", minutesOn(1));
        message(conversationOf(dave), eve, "We will call you", minutesOn(2));
        ParseObject image = new ParseObject("Message");
        image.put("conversation", conversationOf(carl));
        image.put("senderUser", carl);
        image.put("sentAt", minutesOn(3));
        image.put("messageType", "image");
        ParseServer.save(image);
        message(conversationOf(bob), boss, "Your order shipped", minutesOn(4));

        // Unread rows come first, newest first: carl's image at +3, then anna's at +1. Next come
        // read ones: bob's at +4, sent by the master boss, then dave's at +2, sent by the master
        // eve. Last come boss and eve, with no messages, and boss is newer.
        ConversationActivity screen = start(ConversationActivity.class);
        // Conversations without messages come last, newest first.
        assertEquals(Arrays.asList("carl", "anna", "bob", "dave", "boss", "eve"), names(screen));
        // An image message is previewed as "<sender> sent an image" instead of its text.
        assertEquals("carl sent an image", text(row(screen, 0), R.id.conversation_item_content_text));
        assertEquals("hi", text(row(screen, 1), R.id.conversation_item_content_text));
        View bobRow = row(screen, 2);
        // The current master's own message gets the "You: " prefix. Another master's message gets
        // that master's name, as in "eve: ".
        assertEquals("You: Your order shipped", text(bobRow, R.id.conversation_item_content_text));
        assertEquals("0", text(bobRow, R.id.conversation_item_unread_count));
        // bob's row with one message read by the master reads "/1/1".
        assertEquals("/1/1", text(bobRow, R.id.conversation_item_total_count));
        assertEquals("eve: We will call you", text(row(screen, 3), R.id.conversation_item_content_text));
    }

    @Test
    public void lastMessageWithoutSenderShowsAsIs() throws Exception {
        ParseUser anna = user("anna", null);
        user("boss", "master");
        ParseObject notice = new ParseObject("Message");
        notice.put("conversation", conversationOf(anna));
        notice.put("messageType", "text");
        notice.put("text", "Your order shipped");
        ParseServer.save(notice);

        ConversationActivity screen = start(ConversationActivity.class);
        // The row is found by name because its position depends on the ordering rules.
        View row = row(screen, names(screen).indexOf("anna"));
        assertEquals("Your order shipped", text(row, R.id.conversation_item_content_text));
    }

    @Test
    public void searchListsMatchingUsersUntilItIsClosed() throws Exception {
        user("anna", null);
        user("bob", null);
        user("boss", "master");
        ConversationActivity screen = start(ConversationActivity.class);

        // The options menu as the window put it on the action bar, where the search view expands.
        int barId = screen.getResources().getIdentifier("action_bar", "id", "android");
        Toolbar bar = screen.getWindow().getDecorView().findViewById(barId);
        MenuItem search = bar.getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("ANN", true);
        idle();
        assertEquals(Arrays.asList("anna"), names(screen));

        // Collapsing the search view restores the full list, newest sign-up first because none has
        // messages.
        search.collapseActionView();
        idle();
        assertEquals(Arrays.asList("boss", "bob", "anna"), names(screen));
    }

    /** A message's sentAt: some minutes after the users signed up. */
    private static Date minutesOn(int minutes) {
        // The product is computed in long, and the result lies in the future so it is always after
        // sign-up.
        return new Date(System.currentTimeMillis() + minutes * 60000L);
    }

    private static View row(ConversationActivity screen, int position) {
        // Every call inflates a new row because convertView is null.
        return screen.conversationAdapter.getView(position, null, screen.listView);
    }

    private static String text(View row, int id) {
        // The text is read whether or not the view is visible.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(ConversationActivity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.conversationAdapter.getCount(); i++) {
            names.add(text(row(screen, i), R.id.conversation_item_sender_name));
        }
        return names;
    }
}
