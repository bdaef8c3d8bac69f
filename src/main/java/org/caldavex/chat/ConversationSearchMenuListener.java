package org.caldavex.chat;

import android.view.MenuItem;

class ConversationSearchMenuListener implements android.support.v4.view.ay {

    final ConversationActivity activity;

    ConversationSearchMenuListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MenuItem menuItem) {
        // Returning true lets the search action expand.
        return true;
    }

    @Override
    public boolean b(MenuItem menuItem) {
        // The search string is emptied before createConversation runs, so the rebuilt list sees no
        // search term.
        this.activity.searchUserString = "";

        DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "onMenuItemActionCollapse DEL searchUserString");

        this.activity.createConversation();
        this.activity.clearCurrentActivity();
        return true;
    }

}
