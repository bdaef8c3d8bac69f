/*
 * Cancel button of the conversation label dialog. It only logs, so neither the label nor the
 * picked colorHex is saved.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class LabelCancelListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    LabelCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "label Cancel");
    }
}
