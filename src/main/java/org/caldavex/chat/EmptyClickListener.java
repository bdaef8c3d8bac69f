package org.caldavex.chat;

import android.content.DialogInterface;

/**
 * Does nothing; the button only closes its dialog.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    EmptyClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {

    }
}
