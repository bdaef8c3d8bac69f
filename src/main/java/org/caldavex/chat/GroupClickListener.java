/*
 * Confirms a group choice. It calls the SetUserGroup cloud function in the background with the
 * profile's user id, the group name fixed when this listener was built, and this device's
 * installation id. GroupSaveCallback handles the reply.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;

class GroupClickListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;
    final String groupName;

    GroupClickListener(UserProfileActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    public void onClick(DialogInterface dialog, int which) {

        // call cloudcode function
        java.util.HashMap<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("userId", activity.userId);
        params.put("userGroup", groupName);
        params.put("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "PARSEREQUEST SetUserGroup OK");
        ParseCloud.callFunctionInBackground("SetUserGroup", params, new GroupSaveCallback(this));
    }
}
