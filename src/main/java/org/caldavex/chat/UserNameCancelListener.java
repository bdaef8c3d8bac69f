/*
 * Cancel button of the display-name dialog. It only logs, so the current user's name field is not
 * changed.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class UserNameCancelListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    UserNameCancelListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "ChangeMyUserName Cancel");
    }
}
