/*
 * Search box listener. On submit, it stores the lowercased text of the given EditText as the
 * activity's search string, then calls createConversation and clearCurrentActivity. Typing alone
 * starts no search.
 */
package org.caldavex.chat;

import android.widget.EditText;
import android.widget.SearchView;

class ConversationQueryListener implements SearchView.OnQueryTextListener {

    final ConversationActivity activity;
    final EditText text;

    ConversationQueryListener(ConversationActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (this.text != null) {
            // Reads the EditText rather than the submitted string; when text is null, the previous
            // search string is kept.
            this.activity.searchUserString = this.text.getText().toString().toLowerCase();
        }

        DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "onQueryTextSubmit searchUserString: " + this.activity.searchUserString);

        this.activity.createConversation();
        this.activity.clearCurrentActivity();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return true;
    }

}
