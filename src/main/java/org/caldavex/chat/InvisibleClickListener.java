/*
 * Confirms the invisible setting. It calls the SetUserInvisible cloud function in the background
 * with the profile's user id, the flag fixed when this listener was built, and this device's
 * installation id. InvisibleSaveCallback handles the reply.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;

/**
 * OnClickListener for setInvisible alert dialog
 */
class InvisibleClickListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;
    final Boolean invisible;

    InvisibleClickListener(UserProfileActivity activity, Boolean invisible) {
        this.activity = activity;
        this.invisible = invisible;
    }

    public void onClick(DialogInterface dialog, int which) {

        // call cloudcode function
        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("userId", activity.userId);
        params.put("invisible", invisible);
        params.put("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "PARSEREQUEST SetUserInvisible OK");
        ParseCloud.callFunctionInBackground("SetUserInvisible", params, new InvisibleSaveCallback(this));
    }
}
