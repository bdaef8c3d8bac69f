/*
 * Dialog listener that sends its stored message through ConversationActivity.sendMessage whichever
 * dialog button is clicked.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class ConversationClickListener implements DialogInterface.OnClickListener {

    final ConversationActivity activity;
    final String message;

    ConversationClickListener(ConversationActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.sendMessage(this.message);
    }
}
