/*
 * Cancel button of the set-group dialog. It only logs and sends no request, so the user's group
 * stays as it was.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class GroupCancelListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    GroupCancelListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "SetUserGroup Cancel");
    }
}
