package org.caldavex.chat;

import android.util.Log;

import com.parse.kt;
import com.parse.we;

/**
 * Only logs the outcome; a failed save is not retried.
 */
final class SaveLogCallback implements we
{
    @Override
    public void done(kt e)
    {
        if (e == null)
        {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "saveLog log saved");
        }
        else
        {
            // Errors go straight to Log.e, not DebugLog, so "lastLog" is not updated.
            Log.e(AppUtils.getCallerTag("H(elper)"), "saveLog log save error:" + e.toString(), e);
        }
    }
}
