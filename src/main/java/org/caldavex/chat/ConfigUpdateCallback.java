package org.caldavex.chat;

import android.app.Activity;

import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

import java.util.Date;

/**
 * Simple callback class to check if ParseConfig has been changed since last refresh and notify the current activity
 */
final class ConfigUpdateCallback implements ConfigCallback
{
    /**
     * Used for error reporting and for reaching the application instance.
     */
    final Activity activity;

    /**
     * Reference time; only a config updated after this counts as new.
     */
    final Date date;

    ConfigUpdateCallback(Activity activity, Date date)
    {
        this.activity = activity;
        this.date = date;
    }

    /**
     * Runs on success and on failure; both paths dismiss the dialog and check the newer-config
     * date.
     */
    @Override
    public void done(ParseConfig config, ParseException e)
    {
        // check error
        if (e == null)
        {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "ParseConfig updated");
        }
        else
        {
            AppUtils.handleParseError(this.activity, "ParseConfig update", e);
        }

        // finish progress dialog if it is still showing
        if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing() == true) {
            AppUtils.progressDialog.dismiss();
        }

        // notify the current activity if the config is newer than the given date
        Date configUpdatedAt = ParseConfig.getCurrentConfig().getDate("configUpdatedAt");
        if (configUpdatedAt == null) configUpdatedAt = new Date();
        int diff = configUpdatedAt.compareTo(this.date);
        if (diff > 0)
        {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "New Config");

            // the activity is saved in the application instance, so we can access it from here
            TrackedActivity currentActivity = (TrackedActivity)((MyApplication)activity.getApplicationContext()).getCurrentActivity();
            if (currentActivity != null)
            {
                currentActivity.onNewConfig();
            }
            else
            {
                DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "currentActivity NULL");
            }
        }

        // check if app is disabled
        AppUtils.checkAppDisabled(this.activity);
    }
}
