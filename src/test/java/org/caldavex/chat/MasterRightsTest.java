/*
 * Checks that a master can change another user's rights from UserProfileActivity. mastersViewOf
 * signs up the master after the target user, so the master is the signed-in viewer, and opens the
 * profile with the target's id, name and group as extras. confirm picks a menu item, accepts the
 * dialog and expects a Done toast. Each grant or revoke is then checked on the server copy of the
 * user, on the profile badge, and on which grant or revoke item the menu shows.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.parse.ParseServer;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MasterRightsTest extends RobolectricCase {

    /** A master viewing carl's profile, opened with carl's extras. */
    private static UserProfileActivity mastersViewOf(ParseUser carl) throws Exception {
        user("boss", "master");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("UserId", carl.getObjectId())
                .putExtra("UserName", carl.getString("name"))
                .putExtra("UserGroup", carl.getString("group"));
        return start(UserProfileActivity.class, intent);
    }

    private static void confirm(UserProfileActivity profile, int menuItem) {
        shadowOf(profile).clickMenuItem(menuItem);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void masterGrantsAndRevokesMaster() throws Exception {
        ParseUser carl = user("carl", null);
        UserProfileActivity profile = mastersViewOf(carl);
        // The same Menu object is read again after each confirm, so the activity has to update the
        // items of the menu it was given.
        Menu menu = menuOf(profile);
        assertTrue(menu.findItem(R.id.menu_profile_grant_master).isVisible());
        assertFalse(menu.findItem(R.id.menu_profile_revoke_master).isVisible());
        // The viewer is the master, not carl, and the username edit item is expected to stay
        // hidden.
        assertFalse(menu.findItem(R.id.menu_profile_username_edit).isVisible());
        View badge = profile.findViewById(R.id.user_master);
        assertEquals(View.GONE, badge.getVisibility());

        confirm(profile, R.id.menu_profile_grant_master);
        assertEquals("master", ParseServer.get("_User", carl.getObjectId()).getString("group"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(menu.findItem(R.id.menu_profile_revoke_master).isVisible());

        confirm(profile, R.id.menu_profile_revoke_master);
        // Revoking writes the group user rather than clearing it back to null.
        assertEquals("user", ParseServer.get("_User", carl.getObjectId()).getString("group"));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void masterGrantsAndRevokesInvisible() throws Exception {
        ParseUser carl = user("carl", "master");
        UserProfileActivity profile = mastersViewOf(carl);
        Menu menu = menuOf(profile);
        assertTrue(menu.findItem(R.id.menu_profile_grant_invisible).isVisible());
        ImageView badge = profile.findViewById(R.id.user_master);

        confirm(profile, R.id.menu_profile_grant_invisible);
        assertTrue(ParseServer.get("_User", carl.getObjectId()).getBoolean("invisible"));
        // The badge is checked by the drawable's resource id: grey once invisible is granted,
        // black once it is revoked.
        assertEquals(R.drawable.ic_contact_mail_grey_24dp, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertTrue(menu.findItem(R.id.menu_profile_revoke_invisible).isVisible());

        confirm(profile, R.id.menu_profile_revoke_invisible);
        assertFalse(ParseServer.get("_User", carl.getObjectId()).getBoolean("invisible"));
        assertEquals(R.drawable.ic_contact_mail_black_24dp, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }
}
