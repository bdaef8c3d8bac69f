/*
 * Completes a message delete for ChatActivity. On success the chat is reloaded so the removed
 * message leaves the list. On failure the error is reported and the list stays as it was.
 */
package org.caldavex.chat;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class MessageDeleteCallback implements DeleteCallback {

    final ChatActivity activity;

    MessageDeleteCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void done(ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Delete message saved - > Reload()");
            activity.refreshChat();
        } else {
            AppUtils.handleParseError(activity.activity,"Delete message",e);
        }
    }

    @Override
    public void done(Throwable e) {
        done((ParseException) e);
    }
}
