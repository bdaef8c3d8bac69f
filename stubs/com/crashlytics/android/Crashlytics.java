// Stand-in for the Crashlytics crash-report service (not rebuilt): every call is written to
// android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void setString(String key, String value) {
        Log.d(TAG, "setString " + key + "=" + value);
    }

    public static void log(int priority, String tag, String msg) {
        // Goes only to logcat; the library also records it in crash reports.
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "setUserIdentifier " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "setUserName " + name);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "setUserEmail " + email);
    }
}
