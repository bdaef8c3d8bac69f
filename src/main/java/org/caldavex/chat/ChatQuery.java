/*
 * Builds the Parse query that feeds the chat adapter, fetching up to 100 Message objects newest
 * first with their sender and conversation included. Messages from the chosen conversation and the
 * two shared ones are fetched.
 */
package org.caldavex.chat;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

import java.util.Arrays;

class ChatQuery implements ParseQueryAdapter.QueryFactory {

    final String conversationId;

    ChatQuery(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public ParseQuery create() {
        ParseQuery q = new ParseQuery("Message");
        q.include("senderUser");
        q.include("conversation");

        // The shared "master" and "welcome" conversations are always included
        q.whereContainedIn("conversation", Arrays.asList(ParseObject.createWithoutData("Conversation", "master"), ParseObject.createWithoutData("Conversation", "welcome"), ParseObject.createWithoutData("Conversation", conversationId)));
        // Users for whom AppUtils.isMaster() is false see only messages sent after their own
        // account was created.
        if (!AppUtils.isMaster()) {
            q.whereGreaterThan("sentAt", ParseUser.getCurrentUser().getCreatedAt());
        }
        // Ties on orderedAt fall back to createdAt; with the limit of 100, only the newest hundred
        // messages are loaded.
        q.addDescendingOrder("orderedAt");
        q.addDescendingOrder("createdAt");
        q.setLimit(100);

        return q;
    }
}
