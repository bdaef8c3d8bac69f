package org.caldavex.chat;

import android.app.Activity;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

final class LogoutCallback implements SaveCallback {

    final Activity activity;

    LogoutCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void done( ParseException e) {
        DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "PARSEREQUEST logout");
        ParseUser.logOutInBackground(new DismissAndFinishCallback(this));
    }

}
