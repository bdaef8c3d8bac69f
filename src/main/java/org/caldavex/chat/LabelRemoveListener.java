/*
 * Remove button of the label dialog. It calls saveLabel for the current conversation with both the
 * text and the colour set to null.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class LabelRemoveListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    LabelRemoveListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "label Remove");
        activity.saveLabel(activity.conversationId, null, null);
    }
}
