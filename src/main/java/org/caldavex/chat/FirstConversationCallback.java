/*
 * Takes the first conversation fetched for ChatActivity and builds the chat screen around it. On
 * success it stores the conversation id and copies the peer user's fields from singleUser. It then
 * registers the refresh receiver and builds a ChatAdapter with autoload and pagination off. Next
 * it attaches the scroll-restoring observer and the list view, and finally calls refreshChat.
 * ChatRefreshReceiver ignores pushes until conversationId and chatAdapter are both set, and the
 * adapter takes the peer fields read just before it.
 */
package org.caldavex.chat;

import android.widget.ListView;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class FirstConversationCallback implements GetCallback {

    final ChatActivity activity;

    FirstConversationCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleFirstConversation(ParseObject object,ParseException e) {

        if (e == null) {

            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "GetFirstConversation retrieved: "+object.getObjectId());

            activity.conversationId = object.getObjectId();
            activity.clearNotifications();

            // get target user
            ParseObject singleUser = object.getParseObject("singleUser");

            // With no singleUser, the peer fields keep their previous values, and the adapter
            // below is built from them.
            if (singleUser!=null) {

                activity.userId = singleUser.getObjectId();
                // Both peerUserId and userUserName take the username field.
                activity.peerUserId = singleUser.getString("username");

                activity.userEmail = singleUser.getString("emailAddress");
                activity.userName = singleUser.getString("name");
                activity.userDescription = singleUser.getString("description");
                activity.userUserName = singleUser.getString("username");
                activity.userGroup = singleUser.getString("group");
                activity.userInvisible = singleUser.getBoolean("invisible");
                activity.userLocale = singleUser.getString("locale");

                // A missing picture or thumbnail resets its URL to null, so an older URL is never
                // left in place.
                if (singleUser.getParseFile("picture")!=null) {
                    activity.userPictureUrl = singleUser.getParseFile("picture").getUrl();
                } else {
                    activity.userPictureUrl = null;
                }

                if (singleUser.getParseFile("thumbnail")!=null) {
                    activity.userThumbnailUrl =  singleUser.getParseFile("thumbnail").getUrl();
                } else {
                    activity.userThumbnailUrl = null;
                }

                // This stays null when the field is unset, and ChatRefreshReceiver null-checks it
                // before moving it.
                activity.lastActiveDate = object.getDate("singleUserLastReadAt");

                // Only in master mode is the action bar retitled with the peer's name and the
                // current activity cleared.
                if (AppUtils.isMaster()) {
                    // update master activity title with target user name
                    if (activity.getActionBar() != null) {
                        activity.getActionBar().setTitle(activity.userName);
                    }

                    activity.clearCurrentActivity();
                }
            }

            activity.registerRefreshReceiver();

            // The adapter is created after the peer fields are read, so it receives this
            // conversation's name, id and locale.
            activity.chatAdapter = new ChatAdapter(activity.appContext, activity.conversationId, activity.activity,
                    activity.userName, activity.userId, activity.userLocale);
            activity.chatAdapter.setAutoload(false);
            activity.chatAdapter.setPaginationEnabled(false);

            activity.chatAdapter.registerDataSetObserver(new ConversationObserver(this));

            activity.listView = (ListView) activity.findViewById(R.id.chat_listview);
            activity.listView.setAdapter(activity.chatAdapter);

            activity.refreshChat();

        } else {
            AppUtils.handleParseError(activity.activity,"GetFirstConversation",e);
        }
    }

    @Override
    public void done(Object o, Throwable e) {
        handleFirstConversation((ParseObject) o, (ParseException) e);
    }
}
