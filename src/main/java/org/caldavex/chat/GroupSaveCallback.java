/*
 * Handles the SetUserGroup cloud function reply. On success it clears the profile's userName,
 * shows a long done toast and reloads the user. On error it reports the failure.
 */
package org.caldavex.chat;

import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class GroupSaveCallback implements FunctionCallback {

    final GroupClickListener parent;

    GroupSaveCallback(GroupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(Object o, Throwable e) {
        // The response is cast to String but never read.
        handleResult((String) o, (ParseException) e);
    }

    public void handleResult(String response, ParseException e) {

        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(UserProfileActivity.TAG), "SetUserGroup saved");

            parent.activity.userName = null;
            Toast.makeText(parent.activity.getApplicationContext(),
                    parent.activity.getResources().getString(R.string.done), Toast.LENGTH_LONG).show();

            parent.activity.loadUser();
        } else {
            AppUtils.handleParseError(parent.activity.activity, "SetUserGroup", e);
        }
    }
}
