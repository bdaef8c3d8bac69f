/*
 * Reports the outcome of a background save of the device installation for ChatActivity. Success is
 * only logged, and failure goes to AppUtils.handleParseError; nothing else changes.
 */
package org.caldavex.chat;

import com.parse.ParseException;
import com.parse.SaveCallback;

class InstallationSaveCallback  implements SaveCallback {

    final ChatActivity activity;

    InstallationSaveCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void done(ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseInstallationSave success.");
        } else {
            AppUtils.handleParseError(activity.activity,"ParseInstallationSave",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((ParseException) e);
    }
}
