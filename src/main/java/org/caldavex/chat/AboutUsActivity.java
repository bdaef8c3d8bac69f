/*
 * Shows the about screen. onCreate inflates the layout, fills in the HTML about text, the version
 * line and the logo, then calls clearCurrentActivity to style the action bar and choose the
 * background color and image. onNewConfig runs that same styling again, so the background image is
 * picked afresh for the current orientation each time it is called.
 */
package org.caldavex.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class AboutUsActivity extends TrackedActivity {
    /**
     * Application context (created by the app)
     */
    private Context appContext;
    //  Activity
    private Context activity = null;

    final static String TAG = AboutUsActivity.class.getSimpleName();
    /*
     * CUSTOMIZATION
     */
    private void clearCurrentActivity() {
        // Every action bar call sits inside a null check because a theme without an action bar
        // returns null here.
        DebugLog.debug(AppUtils.getCallerTag(TAG), "CustomizeAboutUs");
        if (getActionBar() != null) {
            getActionBar().setLogo(R.mipmap.ic_launcher);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(getResources().getString(R.string.main_title));
            getActionBar().setSubtitle(getResources().getString(R.string.main_subtitle));
        }
        AppUtils.setBackgroundColor(this, R.id.about_us_background, "chat_bckColor");

        // A screen wider than it is tall counts as landscape and gets the "chat_bckImageL" image,
        // so 1920x1080 picks landscape; a square or taller screen gets the portrait key.
        if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
            AppUtils.setBackgroundImage(this,R.id.about_us_backgroundImage,"chat_bckImageL");
        }
        else {
            AppUtils.setBackgroundImage(this,R.id.about_us_backgroundImage,"chat_bckImage");
        };

    }
    // Re-applies the customization
    @Override
    protected void onNewConfig() {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "customizeActivity");
        clearCurrentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.debug(AppUtils.getCallerTag(TAG), "AboutUsActivity start");
        super.onCreate(savedInstanceState);

        // The application context is used for the string and version lookups below, which do not
        // need this activity.
        this.appContext = this.getApplicationContext();

        this.activity = this;

        DebugLog.debug(AppUtils.getCallerTag(TAG), "setContentView");
        setContentView(R.layout.about_us);

        TextView textView = (TextView) findViewById(R.id.about_us_text);
        // The view lookups are null-checked, so a layout without one of these views still loads.
        if (textView != null) {
            // The "about_us" value goes through getStringOrResource and is rendered with
            // Html.fromHtml, so any markup in it shows as styled text.
            textView.setText(Html.fromHtml(AppUtils.getStringOrResource(appContext, "about_us")));
        }
        //
        //  VERSION
        //
        TextView versionView = (TextView) findViewById(R.id.version);
        if (versionView != null) {
            // The version string resource is a format pattern and the app version name is filled
            // into it.
            versionView.setText(String.format(getResources().getString(R.string.version),AppUtils.getAppVersionName(appContext)));
        }
        //
        // Logo
        //
        AppUtils.setImage(this, R.id.about_us_logo, "login_logoImage");
        /*
         *   Customize
         */
        clearCurrentActivity();

    }

}
