/*
 * Cancel button of the profile description dialog. It only logs, leaving the stored description
 * and the current user unchanged.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class DescriptionCancelListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;

    DescriptionCancelListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "ChangeMyUserDesc Cancel");
    }
}
