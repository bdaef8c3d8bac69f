/*
 * OK button of the profile description dialog. It copies the entered text into
 * UserProfileActivity.description and the current user's description field, then saves the user in
 * the background. DescriptionSaveCallback reports the outcome.
 */
package org.caldavex.chat;

import android.content.DialogInterface;
import android.widget.EditText;

import com.parse.ParseUser;

class DescriptionClickListener implements DialogInterface.OnClickListener {

    final UserProfileActivity activity;
    final EditText descriptionInput;

    DescriptionClickListener(UserProfileActivity activity, EditText descriptionInput) {
        this.activity = activity;
        this.descriptionInput = descriptionInput;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The activity field is set before the save, so it holds the new text even if the save
        // later fails.
        activity.description = descriptionInput.getText().toString();
        ParseUser.getCurrentUser().put("description",activity.description);
        DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG),"PARSEREQUEST ChangeMyUserDesc OK value: "+activity.description);
        ParseUser.getCurrentUser().saveInBackground(new DescriptionSaveCallback(this));
    }
}
