package org.caldavex.chat;

import com.parse.kt;
import com.parse.ua;
import com.parse.we;

/**
 * Result of the name save; showUserData() runs only on success.
 */
class UserNameSaveCallback implements we {

    final UserNameClickListener parent;

    UserNameSaveCallback(UserNameClickListener parent) {
        this.parent = parent;
    }

    public void done(kt e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG),"ParseUser.getCurrentUser() saved");
            ua.getCurrentUser().refresh();
            parent.activity.showUserData();
        } else {
            AppUtils.handleParseError(parent.activity.activity,"ParseUser.getCurrentUser() save",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((kt) e);
    }
}
