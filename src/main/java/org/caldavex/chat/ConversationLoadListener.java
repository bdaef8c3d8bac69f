/*
 * Query load listener for ConversationAdapter that only logs how many conversations were loaded.
 * onLoading does nothing, and the exception argument is never read.
 */
package org.caldavex.chat;

import com.parse.ParseQueryAdapter;

import java.util.List;

class ConversationLoadListener implements ParseQueryAdapter.OnQueryLoadListener {

    final ConversationAdapter adapter;

    ConversationLoadListener(ConversationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(List list, Exception e) {
        if (list != null) {
            DebugLog.debug(AppUtils.getCallerTag(ConversationAdapter.logTag), "PARSEREQUEST onLoaded size=" + list.size());
        }
    }
}
