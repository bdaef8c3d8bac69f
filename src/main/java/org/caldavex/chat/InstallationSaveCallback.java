package org.caldavex.chat;

import com.parse.kt;
import com.parse.we;

/**
 * Result of saving the installation; it only logs or reports the error.
 */
class InstallationSaveCallback  implements we {

    final ChatActivity activity;

    InstallationSaveCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void done(kt e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "ParseInstallationSave success.");
        } else {
            AppUtils.handleParseError(activity.activity,"ParseInstallationSave",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((kt) e);
    }
}
