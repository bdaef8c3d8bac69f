package org.caldavex.chat;

import com.parse.qj;
import com.parse.rf;

class ConversationQueryFactory implements rf {

    final String searchUser;

    ConversationQueryFactory(String searchUser) {
        this.searchUser = searchUser;
    }

    @Override
    public qj a() {

        qj query = new qj("Conversation");

        // A null or empty search returns all conversations. Otherwise singleUser is limited by a
        // _User subquery on searchLowerCase, using the lower-cased term.
        if (this.searchUser != null && !this.searchUser.equals("")) {
            qj subquery = qj.a("_User");
            subquery.b("searchLowerCase", this.searchUser.toLowerCase());
            query.a("singleUser", subquery);
        }

        query.c("singleUser");

        query.c("lastMessage");
        query.c("lastMessage.senderUser");

        query.e("masterUserhasUnread");
        query.e("lastMessageAt");
        query.e("createdAt");

        query.a(1000);
        return query;
    }
}
