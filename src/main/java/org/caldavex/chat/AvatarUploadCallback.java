package org.caldavex.chat;

import com.parse.kt;
import com.parse.li;
import com.parse.ua;
import com.parse.we;

/**
 * Runs once the avatar file upload finishes, then saves the file as "picture".
 */
class AvatarUploadCallback implements we {

    final UserProfileActivity activity;
    final li avatarFile;

    AvatarUploadCallback(UserProfileActivity activity, li avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    public void done(kt e) {
        // Closed before branching, so the progress dialog goes away on success and failure alike.
        if (UserProfileActivity.progressDialog!=null && UserProfileActivity.progressDialog.isShowing()) UserProfileActivity.progressDialog.dismiss();

        if (e == null) {
            // The file is attached only after its upload succeeded.
            ua.getCurrentUser().put("picture",avatarFile);
            ua.getCurrentUser().saveInBackground(new AvatarSaveCallback(this));
        } else {
            AppUtils.handleParseError(activity.activity,"UserImage file uploading",e);
            if (UserProfileActivity.progressDialog!=null && UserProfileActivity.progressDialog.isShowing()) UserProfileActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void done(Throwable e) {
        done((kt) e);
    }
}
