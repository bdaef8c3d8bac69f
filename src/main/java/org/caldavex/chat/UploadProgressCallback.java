/*
 * Logs avatar upload progress as a percentage for UserProfileActivity. It changes no state and
 * never touches the progress dialog.
 */
package org.caldavex.chat;

import com.parse.ProgressCallback;

class UploadProgressCallback implements ProgressCallback {

    final UserProfileActivity activity;

    UploadProgressCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(Integer integer) {
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "Uploading UserImage in progress: " + integer + "%");
    }
}
