/*
 * Send listener for a typed message. On success it empties the message box and reloads the chat.
 * On failure it shows the chat_send_error toast with the exception text and keeps the typed text.
 */
package org.caldavex.chat;

import android.widget.EditText;
import android.widget.Toast;

class SendMessageCallback implements SendListener {

    final ChatActivity activity;

    SendMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        EditText txt = (EditText) activity.findViewById(R.id.chat_send_message);
        // The box is cleared only when it exists and holds text, so an empty or absent box is
        // skipped.
        if (txt != null && txt.length() > 0) txt.getText().clear();
        activity.refreshChat();
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity.activity,
                String.format(activity.appContext.getResources().getString(R.string.chat_send_error), e.toString()),
                Toast.LENGTH_LONG).show();
    }
}
