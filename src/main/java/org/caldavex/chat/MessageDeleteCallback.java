package org.caldavex.chat;

import com.parse.kt;

/**
 * After a message is deleted, reloads the chat so the message leaves the list.
 */
class MessageDeleteCallback implements com.parse.ar {

    final ChatActivity activity;

    MessageDeleteCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void done(kt e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Delete message saved - > Reload()");
            activity.refreshChat();
        } else {
            AppUtils.handleParseError(activity.activity,"Delete message",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((kt) e);
    }
}
