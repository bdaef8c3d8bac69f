/*
 * OK button of the display-name dialog. It stores the entered text in UserProfileActivity.userName
 * and the current user's name field, then saves the user in the background. UserNameSaveCallback
 * handles the result.
 */
package org.caldavex.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.parse.ParseUser;

class UserNameClickListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;
    final EditText nameInput;

    UserNameClickListener(UserProfileActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.userName = nameInput.getText().toString();
        ParseUser.getCurrentUser().put("name",activity.userName);
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG),"PARSEREQUEST ChangeMyUserName OK value: "+activity.userName);
        ParseUser.getCurrentUser().saveInBackground(new UserNameSaveCallback(this));
    }
}
