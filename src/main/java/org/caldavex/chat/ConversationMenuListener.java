package org.caldavex.chat;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Menu listener is fired when a user clicks
 * on one of the menu items in the chat option menu.
 */
class ConversationMenuListener implements PopupMenu.OnMenuItemClickListener {

    final ConversationActivity activity;

    ConversationMenuListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids -1 and 0 map to the fixed codes "99" and "00". Any other id uses its menu
        // title, lower-cased, as the language code.
        switch (item.getItemId()) {
            case -1:
                this.activity.setLanguage("99");
                break;
            case 0:
                this.activity.setLanguage("00");
                break;
            default:
                // uses lower case language
                this.activity.setLanguage(item.getTitle().toString().toLowerCase());
                break;
        }
        return true;
    }
}
