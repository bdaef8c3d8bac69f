/*
 * Dialog click listener that only writes a debug log entry tagged from UserProfileActivity.TAG. It
 * ignores the dialog and the button index and changes no activity state.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class InvisibleCancelListener implements DialogInterface.OnClickListener {

    //region vars.
        final UserProfileActivity activity;
    //endregion


    //region constructor/initializers.
        InvisibleCancelListener(UserProfileActivity activity) {
            super();

            this.activity = activity;
        }


    //endregion


    @Override
    public void onClick(DialogInterface dialog, int which) {

            // Every click, whichever button, logs the same message.
            DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "SetUserInvisible Cancel");

        }


}
