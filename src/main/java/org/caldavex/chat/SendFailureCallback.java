/*
 * Send listener that reloads the chat after a successful send. On failure it shows a long toast,
 * filling the chat_send_error text with the exception's description. Unlike SendMessageCallback,
 * it never touches the input box.
 */
package org.caldavex.chat;

import android.widget.Toast;

class SendFailureCallback implements SendListener {

    final ChatActivity activity;

    SendFailureCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.refreshChat();
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity.activity,
                String.format(activity.appContext.getResources().getString(R.string.chat_send_error), e.toString()),
                Toast.LENGTH_LONG).show();
    }
}
