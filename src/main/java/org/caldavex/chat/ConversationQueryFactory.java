/*
 * Builds the Parse query behind the conversation list, optionally filtered by a user search, with
 * the related user and message objects included for the adapter.
 */
package org.caldavex.chat;

import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;

class ConversationQueryFactory implements ParseQueryAdapter.QueryFactory {

    final String searchUser;

    ConversationQueryFactory(String searchUser) {
        this.searchUser = searchUser;
    }

    @Override
    public ParseQuery create() {

        ParseQuery query = new ParseQuery("Conversation");

        // A null or empty search matches all conversations; otherwise only those whose singleUser
        // has a searchLowerCase containing the lowercased text match, e.g. "Ann" matches "joanna".
        if (this.searchUser != null && !this.searchUser.equals("")) {
            ParseQuery subquery = ParseQuery.getQuery("_User");
            subquery.whereContains("searchLowerCase", this.searchUser.toLowerCase());
            query.whereMatchesQuery("singleUser", subquery);
        }

        query.include("singleUser");

        query.include("lastMessage");
        query.include("lastMessage.senderUser");

        // Unread conversations come first, then the newest last message, then the newest creation;
        // the limit allows at most 1000 rows.
        query.addDescendingOrder("masterUserhasUnread");
        query.addDescendingOrder("lastMessageAt");
        query.addDescendingOrder("createdAt");

        query.setLimit(1000);
        return query;
    }
}
