/*
 * Hosts a single PreferenceFragment that fills the content view from R.xml.preferences. Android's
 * preference framework stores and restores the values, so this code keeps none itself.
 */
package org.caldavex.chat;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Shows the notification and sound preferences (res/xml/preferences.xml) that AppUtils reads.
 */
public class PreferencesActivity extends TrackedActivity {

    final static String TAG = PreferencesActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "PreferencesActivity start");
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_preferences);
        // replace rather than add puts exactly one fragment in android.R.id.content; the title is
        // set before it.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
    }

    public static class PreferencesFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
