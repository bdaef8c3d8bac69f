/*
 * Parse save callback for a log entry. Success is logged through DebugLog, while an error goes
 * straight to Log.e and bypasses the Crashlytics lastLog key.
 */
package org.caldavex.chat;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class SaveLogCallback implements SaveCallback
{
    @Override
    public void done(ParseException e)
    {
        if (e == null)
        {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "saveLog log saved");
        }
        else
        {
            Log.e(AppUtils.getCallerTag("H(elper)"), "saveLog log save error:" + e.toString(), e);
        }
    }
}
