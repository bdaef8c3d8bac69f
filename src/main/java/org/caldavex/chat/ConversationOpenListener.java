/*
 * Opens ChatActivity for the conversation whose id is stored as the tag of the tapped view. The
 * adapter's activity is used to start it.
 */
package org.caldavex.chat;

import android.content.Intent;
import android.view.View;

class ConversationOpenListener implements View.OnClickListener {

    /**
     * Supplies the activity that starts the chat.
     */
    final ConversationAdapter adapter;

    ConversationOpenListener(final ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // The view's tag must hold the conversation id as a String; another type fails this cast.
        final String conversationId = (String) v.getTag();
        DebugLog.debug(AppUtils.getCallerTag(ConversationAdapter.logTag), "Click on Conversation: " + conversationId);
        final Intent chat = new Intent(this.adapter.activity, ChatActivity.class);
        chat.putExtra("conversationId", conversationId);
        this.adapter.activity.startActivity(chat);
    }
}
