/*
 * Base for the app's Robolectric tests. Every subclass runs on RobolectricTestRunner and gets
 * freshBackend before its own @Before methods, so each test starts from a reset ParseServer. The
 * static helpers build server data through the Parse classes, start activities through
 * Robolectric's lifecycle, and drain the main looper with idle after each step, which the tests
 * rely on before asserting. user leaves the last signed-up user signed in, so a test signs up the
 * viewer it wants last.
 */
package org.caldavex.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ParseUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared by the app's tests: a fresh backend and the manifest's permissions for each test, users,
 * conversations and messages made through the backend stand-in as a server would hold them,
 * activities started as the system would, and pictures as the gallery hands them on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

    @Before
    public void freshBackend() {
        // Reset first, before any subclass setup creates its users.
        ParseServer.reset();
        // Granted up front, so code checking these permissions finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.GET_ACCOUNTS");
        // the device plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    static void idle() {
        // Runs the tasks queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs up a user with the given group ("master" or null); the user stays signed in. */
    static ParseUser user(String username, String group) throws ParseException {
        ParseUser user = ParseServer.signUp(username, "pw");
        // A null group leaves the field unset and skips the second save.
        if (group != null) {
            user.put("group", group);
            ParseServer.save(user);
        }
        return user;
    }

    /** The server's copy of the user's own conversation (the one with the user as singleUser). */
    static ParseObject conversationOf(ParseUser user) {
        // Linear scan of the server's conversations: the first whose singleUser id matches wins,
        // and a user without one fails the test with an AssertionError.
        for (ParseObject conversation : ParseServer.all("Conversation")) {
            ParseObject single = conversation.getParseObject("singleUser");
            if (single != null && single.getObjectId().equals(user.getObjectId())) {
                return conversation;
            }
        }
        throw new AssertionError("no conversation of " + user.getUsername());
    }

    /**
     * A text Message as the server holds it, sent by sender; sentAt null leaves it to the server
     * (the time of the save). Returns the server's copy, sentAt included.
     */
    static ParseObject message(ParseObject conversation, ParseUser sender, String text, Date sentAt) {
        ParseObject message = new ParseObject("Message");
        message.put("conversation", conversation);
        message.put("senderUser", sender);
        message.put("messageType", "text");
        message.put("text", text);
        if (sentAt != null) {
            message.put("sentAt", sentAt);
        }
        ParseServer.save(message);
        return ParseServer.get("Message", message.getObjectId());
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate and resume and makes the activity visible; idle
        // then runs what those callbacks posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls) {
        // An explicit intent with no extras, as used to open the chat of the signed-in user.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The chat of the given conversation, opened as the conversation list opens it. */
    static ChatActivity startChat(String conversationId) {
        return start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversationId", conversationId));
    }

    /** Presses a button of the dialog and lets the main looper run what it posted. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The options menu as the screen creates it. */
    static Menu menuOf(Activity activity) {
        // A fresh RoboMenu filled by onCreateOptionsMenu rather than the menu the activity shows;
        // the tests read item visibility from it.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Quality 100 is ignored for PNG, which is lossless. The bitmap is a blank ARGB_8888 image
        // of the given size.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** A PNG picture as the gallery hands it on: a content Uri with its bytes and its orientation (not rotated). */
    static Uri galleryImage(int width, int height) {
        byte[] bytes = png(width, height);
        // Every call registers on this same Uri.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The supplier makes a new stream over the same bytes on each open, so the image can be
        // read more than once.
        resolver.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // The cursor reports one row, always moves to it, and returns 0 for every int column, so
        // an orientation column reads 0 degrees.
        resolver.setCursor(uri, new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getInt(int column) {
                return 0;
            }
        });
        return uri;
    }
}
