/*
 * Send result for the conversation screen. On success it clears a non-empty message field, calls
 * clearCurrentActivity and resets the language to "00". On failure it shows a long toast with the
 * error text.
 */
package org.caldavex.chat;

import android.widget.EditText;
import android.widget.Toast;

class ConversationSendCallback implements SendListener {

    final ConversationActivity activity;

    ConversationSendCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        EditText editText = (EditText) activity.findViewById(R.id.chat_send_message);
        if (editText != null && editText.length() > 0) {
            editText.getText().clear();
        }
        this.activity.clearCurrentActivity();
        this.activity.setLanguage("00");
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.activity.activity, String.format(this.activity.appContext.getResources().getString(R.string.chat_send_error), e.toString()), Toast.LENGTH_LONG).show();
    }
}
