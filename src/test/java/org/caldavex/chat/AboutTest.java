package org.caldavex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13 (about us), 14 (rate app) and 15 (preferences), all from the user's chat menu. */
public class AboutTest extends RobolectricCase {

    private static ChatActivity chat() throws Exception {
        user("anna", null);
        return start(ChatActivity.class);
    }

    @Test
    public void aboutUsShowsTheTextVersionAndLogoFromResourceOrConfig() throws Exception {
        ChatActivity chat = chat();
        shadowOf(chat).clickMenuItem(R.id.menu_about_us);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());

        AboutUsActivity about = start(AboutUsActivity.class, intent);
        String text = ((TextView) about.findViewById(R.id.about_us_text)).getText().toString();
        assertTrue(text.startsWith("About us"));
        assertTrue(text.contains("Caldavex Chat puts you in touch") && !text.contains("<p>"));
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        ImageView logo = about.findViewById(R.id.about_us_logo);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // config values override the resources (the config is fetched on the chat's resume)
        ParseServer.config.put("about_us", "<b>Our</b> team");
        ParseServer.config.put("login_logoImage", new ParseFile("logo.png", png(4, 4)));
        AppUtils.updateConfig(chat);
        idle();
        about = start(AboutUsActivity.class, intent);
        assertEquals("Our team", ((TextView) about.findViewById(R.id.about_us_text)).getText().toString());
        logo = about.findViewById(R.id.about_us_logo);
        assertEquals(-1, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateAppOpensTheMarketOrTheWebAddressWithoutAStoreApp() throws Exception {
        ChatActivity chat = chat();
        shadowOf(chat).clickMenuItem(R.id.menu_rate_app);
        Intent market = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=org.caldavex.chat", market.getDataString());

        // no store app: starting the market intent throws and the web address is opened
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=org.caldavex.chat";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(chat.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(chat).clickMenuItem(R.id.menu_rate_app);
        assertEquals(web, shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void preferencesAreOnByDefaultAndAClickTurnsOneOff() throws Exception {
        ChatActivity chat = chat();
        shadowOf(chat).clickMenuItem(R.id.menu_preferences);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        PreferencesActivity preferences = start(PreferencesActivity.class, intent);
        PreferenceFragment fragment = (PreferenceFragment) preferences.getFragmentManager()
                .findFragmentById(android.R.id.content);
        for (String key : new String[] {"notifications_new_private_message",
                "notifications_new_broadcast_message", "conversation_sounds"}) {
            assertTrue(key, ((CheckBoxPreference) fragment.findPreference(key)).isChecked());
        }
        assertTrue(AppUtils.getNotifyPrivateMessages(preferences));
        assertTrue(AppUtils.getNotifyBroadcastMessages(preferences));
        assertTrue(AppUtils.isConversationSoundsEnabled(preferences));

        ListView list = fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertFalse(AppUtils.getNotifyPrivateMessages(preferences));
        assertTrue(AppUtils.getNotifyBroadcastMessages(preferences));
    }
}
