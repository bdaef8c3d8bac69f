/*
 * Handles the result of refreshing the current Parse user and decides where ChatActivity goes
 * next. With an authenticated user, it tags crash reports with the user's id, name and email and
 * syncs the stored locale. It then opens either the conversation list or the chat. Without such a
 * user it fetches config instead, and a failed refresh reports the error and closes the activity.
 */
package org.caldavex.chat;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Locale;

class UserUpdateCallback implements GetCallback {

    final ChatActivity activity;

    UserUpdateCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    public void onUserFetched(ParseObject parseUser, ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseUser updated");
            if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().isAuthenticated()) {

                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "Logged In:" + ParseUser.getCurrentUser().getUsername() +
                        " H.isCurrentUserMaster: " + AppUtils.isMaster() + " conversationId: " + this.activity.conversationId);

                Crashlytics.setUserIdentifier(ParseUser.getCurrentUser().getObjectId());
                Crashlytics.setUserName(ParseUser.getCurrentUser().getUsername());
                Crashlytics.setUserEmail(ParseUser.getCurrentUser().getEmail());
                final String currentLocale = Locale.getDefault().toString();
                // A missing stored locale is checked first, so equals never runs on null. For
                // example, a device set to en_US with de_DE stored triggers a rewrite.
                if ((ParseUser.getCurrentUser().getString("locale") == null) || !ParseUser.getCurrentUser().getString("locale").equals(currentLocale)) {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseUser locale changed");
                    ParseUser.getCurrentUser().put("locale", currentLocale);
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "PARSEREQUEST ParseUser.getCurrentUser().saveEventually()");
                    // saveEventually queues the save, so the navigation below does not wait for
                    // it.
                    ParseUser.getCurrentUser().saveEventually();
                }

                // Only a master user with no conversationId goes to ConversationActivity, and
                // ChatActivity finishes first. Every other authenticated case shows the chat.
                if (AppUtils.isMaster() && (this.activity.conversationId == null)) {
                    this.activity.finish();
                    final Intent i = new Intent();
                    i.setClass(this.activity.appContext, ConversationActivity.class);
                    this.activity.startActivity(i);
                } else {
                    this.activity.showChat();
                }
            } else {
                // If ParseUser.getCurrentUser() is null or isAuthenticated() is false, config is fetched instead of opening chat.
                this.activity.fetchParseConfig();
            }

        } else {
            AppUtils.handleParseError(this.activity.activity, "ParseUser.getCurrentUser().fetchInBackground()", e);
            // After a failed refresh the activity closes without reaching showChat or
            // fetchParseConfig.
            this.activity.finish();
        }
    }

    // Untyped callback entry point; forwards to the typed handler.
    @Override
    public void done(Object o, Throwable e) {
        onUserFetched((ParseObject) o, (ParseException) e);
    }
}
