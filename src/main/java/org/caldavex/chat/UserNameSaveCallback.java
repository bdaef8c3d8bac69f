/*
 * Completes a name save started by UserNameClickListener. On success it refreshes the current user
 * and redraws the profile through showUserData. On failure it reports the error, and the userName
 * set earlier on the activity stays.
 */
package org.caldavex.chat;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class UserNameSaveCallback implements SaveCallback {

    final UserNameClickListener parent;

    UserNameSaveCallback(UserNameClickListener parent) {
        this.parent = parent;
    }

    public void done(ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG),"ParseUser.getCurrentUser() saved");
            ParseUser.getCurrentUser().refresh();
            parent.activity.showUserData();
        } else {
            AppUtils.handleParseError(parent.activity.activity,"ParseUser.getCurrentUser() save",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((ParseException) e);
    }
}
