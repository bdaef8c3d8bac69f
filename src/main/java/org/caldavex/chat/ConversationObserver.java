/*
 * Adapter data observer that FirstConversationCallback registers. Each time the chat adapter
 * reports a change, it asks ChatActivity to restore the list's scroll position.
 */
package org.caldavex.chat;

import android.database.DataSetObserver;

class ConversationObserver extends DataSetObserver {

    final FirstConversationCallback parent;

    ConversationObserver(FirstConversationCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onChanged() {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "registerDataSetObserver.onChanged -> setListPosition");
        parent.activity.restoreListPosition();
    }
}
