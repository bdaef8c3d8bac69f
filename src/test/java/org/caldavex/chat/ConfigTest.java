/*
 * Tests how server config customises the app. ChatActivity reapplies config on resume only when
 * configUpdatedAt is newer than the last one applied. AppUtils prefers config strings and colours
 * over resources, and a "disabled" flag shows a blocking dialog. Tests put values into
 * ParseServer.config, which is what a config fetch returns.
 */
package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.parse.ParseConfig;
import com.parse.ParseServer;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 17: the server's config, fetched on every resume. */
public class ConfigTest extends RobolectricCase {

    private static int background(ChatActivity chat) {
        // The cast assumes chat_background has a plain colour background.
        return ((ColorDrawable) chat.findViewById(R.id.chat_background).getBackground()).getColor();
    }

    @Test
    public void onlyANewerConfigRecustomizesTheChatOnResume() throws Exception {
        user("anna", null);
        ParseServer.config.put("configUpdatedAt", new Date(1000));
        ParseServer.config.put("chat_bckColor", "#112233");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        idle();
        // The config "#112233" comes back with full alpha as 0xFF112233.
        assertEquals(0xFF112233, background(controller.get()));

        ParseServer.config.put("chat_bckColor", "#445566");
        // The colour changed but configUpdatedAt did not, so the resume leaves the old colour in
        // place.
        controller.pause().resume();
        idle();
        assertEquals(0xFF112233, background(controller.get()));

        // 2000 is later than the 1000 already applied, so this resume recustomises the chat.
        ParseServer.config.put("configUpdatedAt", new Date(2000));
        controller.pause().resume();
        idle();
        assertEquals(0xFF445566, background(controller.get()));
    }

    @Test
    public void configValuesOverrideResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Caldavex Chat", AppUtils.getStringOrResource(context, "main_title"));
        // With no config value, a missing string resource gives "" and a missing colour gives
        // black.
        assertEquals("", AppUtils.getStringOrResource(context, "no_such_name"));
        assertEquals(0xFFEEEEEE, AppUtils.getColor(context, "chat_bckColor"));
        assertEquals(Color.BLACK, AppUtils.getColor(context, "no_such_name"));

        ParseServer.config.put("main_title", "Support");
        ParseServer.config.put("chat_bckColor", "#112233");
        ParseServer.config.put("login_bckColor", "not a colour");
        // This fetch loads the new values. The assertions right after it show they take effect
        // without idle().
        ParseConfig.getInBackground(null);
        assertEquals("Support", AppUtils.getStringOrResource(context, "main_title"));
        assertEquals(0xFF112233, AppUtils.getColor(context, "chat_bckColor"));
        // a config colour that does not parse falls back to the resource's
        assertEquals(Color.WHITE, AppUtils.getColor(context, "login_bckColor"));
    }

    @Test
    public void disabledAppShowsTheDisabledDialog() throws Exception {
        user("anna", null);
        ParseServer.config.put("disabled", true);
        start(ChatActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("The app is disabled", shadowOf(dialog).getTitle().toString());
        // The dialog's only button is asserted to read "Close".
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
