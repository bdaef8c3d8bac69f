/*
 * Opens ChatImageShowActivity when a message image is tapped, passing the message id and the
 * sender's user name as intent extras from the adapter's activity.
 */
package org.caldavex.chat;

import android.content.Intent;
import android.view.View;

class MessageImageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final String messageId;
    final String senderUserName;

    MessageImageClickListener(ChatAdapter adapter1, String messageId1, String senderUserName1) {
        this.adapter = adapter1;
        this.messageId = messageId1;
        this.senderUserName = senderUserName1;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "Click on Image");
        Intent i = new Intent(this.adapter.activity, ChatImageShowActivity.class);
        i.putExtra("MessageId", this.messageId);
        i.putExtra("senderUserName", this.senderUserName);
        // Starting from the adapter's activity means this listener needs that activity to be set.
        this.adapter.activity.startActivity(i);
    }
}
