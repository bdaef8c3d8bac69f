/*
 * Wraps android.util.Log so that each call first stores a one-line summary under the Crashlytics
 * key lastLog, replacing the previous one. It then logs and returns Log's own result.
 */
package org.caldavex.chat;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Custom log functions that submit the log to Crashlytics, too.
 */
public class DebugLog
{
    public static int debug(String tag, String msg)
    {
        // For example, tag T and msg m give Debug in T:m. A null msg drops the colon part, and the
        // throwable variants append the throwable in parentheses.
        Crashlytics.setString("lastLog", ((tag != null) ? "Debug in " + tag : "Debug in ") + (msg != null ? ":" + msg : ""));
        return Log.d(tag, msg);
    }

    public static int debugWithThrowable(String tag, String msg, Throwable tr)
    {
        Crashlytics.setString("lastLog", ((tag != null) ? "Debug in " + tag : "Debug in ") + (msg != null ? ":" + msg : "") + (tr != null ? " (" + tr.toString() + ")" : ""));
        return Log.d(tag, msg, tr);
    }

    public static int error(String tag, String msg, Throwable tr)
    {
        Crashlytics.setString("lastLog", ((tag != null) ? "Error in " + tag : "Error in ") + (msg != null ? ":" + msg : "") + (tr != null ? " (" + tr.toString() + ")" : ""));
        return Log.e(tag, msg, tr);
    }

}
