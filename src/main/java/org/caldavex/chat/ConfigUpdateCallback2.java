/*
 * Runs when a ParseConfig fetch returns and launches the styled login screen whatever the outcome.
 * A failed fetch is reported. The app-disabled check and the login builder still run, and the
 * builder takes its colours and images from keys read through AppUtils.
 */
package org.caldavex.chat;

import android.content.Context;

import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ui.ParseLoginBuilder;

class ConfigUpdateCallback2 implements ConfigCallback {

    final ChatActivity activity;

    ConfigUpdateCallback2(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleConfigResult(ParseConfig config,ParseException e) {

        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseConfig updated");
        } else {
            AppUtils.handleParseError(activity.activity, "ParseConfig update", e);
        }

        // Runs after the fetch on both paths, so it sees whatever config the fetch left in place.
        AppUtils.checkAppDisabled(activity.activity);

        ParseLoginBuilder loginBuilder = new ParseLoginBuilder(activity.appContext);
        loginBuilder.setBackgroundColor(AppUtils.getColor(activity.appContext, "login_bckColor"));
        loginBuilder.setTextColor(AppUtils.getColor(activity.appContext, "login_txtColor"));
        loginBuilder.setEditTextColor(AppUtils.getColor(activity.appContext, "login_editColor"));
        loginBuilder.setFormBackgroundColor(AppUtils.getColor(activity.appContext, "login_frmbckColor"));
        loginBuilder.setAppLogo(R.drawable.logo);
        // The logo, background and landscape background images are given as string keys. Only the
        // app logo uses a drawable id.
        loginBuilder.setLogoImage("login_logoImage");
        loginBuilder.setBackgroundImage("login_bckImage");
        loginBuilder.setBackgroundImageLandscape("login_bckImageL");

        // The login result comes back to the activity's onActivityResult with request code 100.
        activity.startActivityForResult(loginBuilder.build(), 100);
    }

    @Override
    public void done(Object o, Throwable e) {
        handleConfigResult((ParseConfig) o, (ParseException) e);
    }
}
