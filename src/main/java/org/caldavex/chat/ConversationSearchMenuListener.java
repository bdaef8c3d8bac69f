/*
 * Search action listener: expanding is always allowed, and collapsing clears the search string,
 * then calls createConversation and clearCurrentActivity.
 */
package org.caldavex.chat;

import android.view.MenuItem;

class ConversationSearchMenuListener implements MenuItem.OnActionExpandListener {

    final ConversationActivity activity;

    ConversationSearchMenuListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // An empty string skips the user filter in ConversationQueryFactory, so all conversations
        // are listed again.
        this.activity.searchUserString = "";

        DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "onMenuItemActionCollapse DEL searchUserString");

        this.activity.createConversation();
        this.activity.clearCurrentActivity();
        return true;
    }

}
