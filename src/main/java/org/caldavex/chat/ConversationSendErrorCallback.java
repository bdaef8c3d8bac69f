/*
 * Send result that on success only calls clearCurrentActivity, leaving the message field and
 * language untouched; on failure it shows the chat_send_error toast with the exception text.
 */
package org.caldavex.chat;

import android.widget.Toast;

class ConversationSendErrorCallback implements SendListener {

    final ConversationActivity activity;

    ConversationSendErrorCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.clearCurrentActivity();
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.activity.activity, String.format(this.activity.appContext.getResources().getString(R.string.chat_send_error), e.toString()), Toast.LENGTH_LONG).show();
    }
}
