/*
 * Signs anna up, links the current installation to her on the server, opens her chat, then picks
 * logout and confirms the dialog. The test expects the installation's user field cleared on the
 * server, no signed-in user, and the chat finishing.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.parse.ParseInstallation;
import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12. */
public class LogoutTest extends RobolectricCase {

    @Test
    public void confirmedLogoutRemovesTheInstallationsUserAndCloses() throws Exception {
        ParseUser anna = user("anna", null);
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("user", anna);
        // Saved before the chat starts, so the server copy read back at the end is the one the
        // logout has to change.
        ParseServer.save(installation);
        ChatActivity chat = start(ChatActivity.class);

        shadowOf(chat).clickMenuItem(R.id.menu_logout);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertNull(ParseServer.get("_Installation", installation.getObjectId()).getParseObject("user"));
        assertNull(ParseUser.getCurrentUser());
        assertTrue(chat.isFinishing());
    }
}
