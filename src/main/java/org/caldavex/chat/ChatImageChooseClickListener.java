/*
 * Dialog button listener that, whichever button is pressed, passes the message it was built with
 * to ChatImageChooseActivity.sendResult; the button index is ignored.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class ChatImageChooseClickListener implements DialogInterface.OnClickListener {

    final ChatImageChooseActivity activity;
    final String message;

    ChatImageChooseClickListener(ChatImageChooseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sendResult(this.message);
    }
}
