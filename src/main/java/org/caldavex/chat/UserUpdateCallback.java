package org.caldavex.chat;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.parse.kt;
import com.parse.my;
import com.parse.ua;

import java.util.Locale;

/**
 * Runs when the fetch finishes: on success it refreshes crash-report identity and locale, then
 * routes to a screen; on error it reports and closes.
 */
class UserUpdateCallback implements com.parse.bz {

    final ChatActivity activity;

    UserUpdateCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    public void onUserFetched(my parseUser, kt e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseUser updated");
            if (ua.getCurrentUser() != null && ua.getCurrentUser().isAuthenticated()) {

                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "Logged In:" + ua.getCurrentUser().getUsername() +
                        " H.isCurrentUserMaster: " + AppUtils.isMaster() + " conversationId: " + this.activity.conversationId);

                Crashlytics.setUserIdentifier(ua.getCurrentUser().getObjectId());
                Crashlytics.setUserName(ua.getCurrentUser().getUsername());
                Crashlytics.setUserEmail(ua.getCurrentUser().getEmail());
                final String currentLocale = Locale.getDefault().toString();
                // Saves only when the stored locale is missing or differs from the device default
                // (e.g. "en_US"), so an unchanged locale costs no save.
                if ((ua.getCurrentUser().getString("locale") == null) || !ua.getCurrentUser().getString("locale").equals(currentLocale)) {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseUser locale changed");
                    ua.getCurrentUser().put("locale", (Object) currentLocale);
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "PARSEREQUEST ParseUser.getCurrentUser().saveEventually()");
                    ua.getCurrentUser().saveEventually();
                }

                // A master with no conversationId gets the conversation list; finishing first
                // keeps this activity out of the back stack.
                if (AppUtils.isMaster() && (this.activity.conversationId == null)) {
                    this.activity.finish();
                    final Intent i = new Intent();
                    i.setClass(this.activity.appContext, ConversationActivity.class);
                    this.activity.startActivity(i);
                } else {
                    this.activity.showChat();
                }
            } else {
                // If ua.U() is null or h() is false, config is fetched instead of opening chat.
                this.activity.fetchParseConfig();
            }

        } else {
            AppUtils.handleParseError(this.activity.activity, "ParseUser.getCurrentUser().fetchInBackground()", e);
            this.activity.finish();
        }
    }

    // Untyped callback entry point; forwards to the typed handler.
    @Override
    public void done(Object o, Throwable e) {
        onUserFetched((my) o, (kt) e);
    }
}
