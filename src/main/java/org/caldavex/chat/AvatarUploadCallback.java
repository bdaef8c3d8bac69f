/*
 * Runs when the avatar image file finishes uploading. On success it sets that file as the current
 * user's picture field and saves the user in the background, and AvatarSaveCallback handles that
 * save. On failure it reports the error. Both paths first close the shared static progress dialog
 * in UserProfileActivity if it is showing.
 */
package org.caldavex.chat;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class AvatarUploadCallback implements SaveCallback {

    final UserProfileActivity activity;
    final ParseFile avatarFile;

    AvatarUploadCallback(UserProfileActivity activity, ParseFile avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    public void done(ParseException e) {
        if (UserProfileActivity.progressDialog!=null && UserProfileActivity.progressDialog.isShowing()) UserProfileActivity.progressDialog.dismiss();

        if (e == null) {
            // The user is only changed once the file upload has succeeded.
            ParseUser.getCurrentUser().put("picture",avatarFile);
            ParseUser.getCurrentUser().saveInBackground(new AvatarSaveCallback(this));
        } else {
            AppUtils.handleParseError(activity.activity,"UserImage file uploading",e);
            if (UserProfileActivity.progressDialog!=null && UserProfileActivity.progressDialog.isShowing()) UserProfileActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void done(Throwable e) {
        done((ParseException) e);
    }
}
