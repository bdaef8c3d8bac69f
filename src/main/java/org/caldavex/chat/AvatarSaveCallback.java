/*
 * Closes the avatar change once the current user's save returns. It first dismisses
 * UserProfileActivity's static progress dialog, if it is showing, and then either reloads the
 * profile or logs the error and reports it.
 */
package org.caldavex.chat;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Holds the upload callback that started this save, to reach the profile activity through it.
 */
class AvatarSaveCallback implements SaveCallback {

    final AvatarUploadCallback parent;

    AvatarSaveCallback(AvatarUploadCallback parent) {
        this.parent = parent;
    }

    public void done(ParseException e) {

        if (UserProfileActivity.progressDialog!=null && UserProfileActivity.progressDialog.isShowing()) UserProfileActivity.progressDialog.dismiss();

        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG),"UserImage save done");
            parent.activity.userName = null;
            parent.activity.loadUser();
        } else {
            Log.e(AppUtils.getCallerTag(UserProfileActivity.TAG),"UserImage save error: "+e.toString(),e);
            AppUtils.handleParseError(parent.activity.activity,"UserImage saving",e);
        }
    }

    @Override
    public void done(Throwable e) {
        // The untyped overload forwards to the typed one by casting.
        done((ParseException) e);
    }
}
