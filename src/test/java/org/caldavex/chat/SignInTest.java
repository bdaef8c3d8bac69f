/*
 * Checks the chat's sign-in gate under Robolectric, using the start and idle helpers inherited
 * from RobolectricCase. Robolectric records a started activity instead of running it, so the happy
 * path plays both sides by hand. It builds the recorded sign-in screen, signs up, feeds RESULT_OK
 * back to the chat, and checks the stored user, installation and conversation. The other two tests
 * cover a cancelled sign-in and a missing network, where the chat must finish.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.parse.ParseObject;
import com.parse.ParseServer;
import com.parse.ui.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends RobolectricCase {

    @Test
    public void newUserSignsUpAndSeesTheChat() {
        ChatActivity chat = start(ChatActivity.class);
        ShadowActivity.IntentForResult signIn = shadowOf(chat).getNextStartedActivityForResult();
        // receiveResult later finds this request code again by matching the same intent object.
        assertEquals(100, signIn.requestCode);

        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
        ((EditText) screen.findViewById(SignInActivity.USERNAME)).setText("anna");
        ((EditText) screen.findViewById(SignInActivity.PASSWORD)).setText("secret");
        screen.findViewById(SignInActivity.LOG_IN).performClick();
        // Lets the work queued by the click finish before the result code is read.
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The screen's result is not delivered to the chat on its own, so it is handed over here,
        // with no data.
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Welcome, anna!", ShadowToast.getTextOfLatestToast());
        ParseObject installation = ParseServer.all("_Installation").get(0);
        assertEquals(ParseServer.all("_User").get(0).getObjectId(), installation.getParseObject("user").getObjectId());
        assertNotNull(installation.getString("deviceInfo"));
        assertEquals(ParseServer.all("Conversation").get(0).getObjectId(), chat.conversationId);
        assertNotNull(chat.chatAdapter);
    }

    @Test
    public void cancelledSignInClosesTheChat() {
        ChatActivity chat = start(ChatActivity.class);
        ShadowActivity.IntentForResult signIn = shadowOf(chat).getNextStartedActivityForResult();
        // There is no idle call here: the chat must already be finishing when onActivityResult
        // returns.
        shadowOf(chat).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void noConnectionToastsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is set before start, so the chat's connectivity check during creation sees no
        // active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatActivity chat = start(ChatActivity.class);
        assertEquals(chat.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }
}
