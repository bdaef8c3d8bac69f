/*
 * Tests backend error handling. Code 209 while ChatActivity starts signs the user out, shows a
 * session toast, finishes the chat and starts it again without logging. AppUtils.handleParseError
 * maps each ParseException code to a toast and writes a Log object for some codes only.
 * ParseServer.nextError sets the code the activity's server call meets.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.parse.ParseException;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 18: backend errors. */
public class ErrorsTest extends RobolectricCase {

    @Test
    public void invalidSessionLogsOutAndRestartsTheChat() throws Exception {
        user("anna", null);
        ParseServer.nextError = 209;
        ChatActivity chat = start(ChatActivity.class);

        assertEquals("Your session has expired, please sign in again", ShadowToast.getTextOfLatestToast());
        assertNull(ParseUser.getCurrentUser());
        assertTrue(chat.isFinishing());
        assertEquals(ChatActivity.class.getName(),
                shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // The session case writes no Log object.
        assertTrue(ParseServer.all("Log").isEmpty());
    }

    @Test
    public void eachCodeHasItsToastAndOnlyRealErrorsAreLogged() throws Exception {
        user("anna", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case holds a code, the expected toast prefix and the running Log count. Codes 100,
        // 101, 124, 116 and 142 each add one Log object, up to 5. Codes 140 and 155 keep the count
        // at 5 and show fixed messages.
        Object[][] cases = {
                {100, "Connection failed: ", 1}, {101, "Not found here: ", 2}, {124, "The server did not answer in time: ", 3},
                {116, "Too large here: ", 4}, {142, "Error here: ", 5},
                {140, "The server quota is exceeded, please try again later", 5},
                {155, "Too many requests, please try again later", 5}};
        for (Object[] c : cases) {
            AppUtils.handleParseError(activity, "here", new ParseException((Integer) c[0], "code " + c[0]));
            idle();
            String toast = ShadowToast.getTextOfLatestToast();
            // Only the prefix is checked. For some codes it includes the source passed in, "here".
            assertTrue(c[0] + ": " + toast, toast.startsWith((String) c[1]));
            assertEquals("Log objects after " + c[0], c[2], ParseServer.all("Log").size());
        }
        // The first Log records the source string and the signed-in user.
        assertEquals("here", ParseServer.all("Log").get(0).getString("logSource"));
        assertEquals(ParseUser.getCurrentUser().getObjectId(), ParseServer.all("Log").get(0).getParseObject("user").getObjectId());
    }
}
