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
    public ParseQuery a() {
        ParseQuery q = new ParseQuery("Message");
        q.c("senderUser");
        q.c("conversation");

        // The shared "master" and "welcome" conversations are always included
        q.a("conversation", Arrays.asList(ParseObject.a("Conversation", "master"), ParseObject.a("Conversation", "welcome"), ParseObject.a("Conversation", conversationId)));
        if (!AppUtils.isMaster()) {
            q.b("sentAt", ParseUser.U().n());
        }
        q.e("orderedAt");
        q.e("createdAt");
        q.a(100);

        return q;
    }
}
