/*
 * Applies chat push broadcasts to the open ChatActivity, choosing what to do from the pushtype
 * field of the JSON carried under com.parse.Data. New, updated and deleted message pushes can
 * trigger refreshChat. Read and delivered receipts mark adapter messages for the matching
 * conversation. Several branches also move lastActiveDate and clear the current activity.
 */
package org.caldavex.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRefreshReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    public ChatRefreshReceiver(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Pushes that arrive before FirstConversationCallback has set both fields are dropped,
        // since every branch below dereferences them.
        if (activity.conversationId == null || activity.chatAdapter == null) return;

        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver.onReceive");

        if (intent.getAction() != null && intent.getAction().equals("CHAT_REFRESH")) {

            // Records intent_processed=Y in the ordered broadcast's result extras, creating the
            // bundle if needed, so whoever reads the result can see this receiver took it.
            getResultExtras(true).putString("intent_processed", "Y");

            JSONObject data = null;
            // A malformed payload is only logged. Data then stays null, pushType stays null, and
            // no branch below runs.
            try {
                data = new JSONObject(intent.getStringExtra("com.parse.Data"));
            } catch (JSONException e) {
                Log.e(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Unexpected JSONException when receiving push data: " + e.toString(),e);
            }

            String pushType = null;
            // A missing pushtype gives an empty string, which matches none of the types below.
            if (data != null) pushType = data.optString("pushtype","");

            // Reloads only when the adapter does not already list the message, so a push for a
            // message already shown causes no refresh.
            if (pushType != null && pushType.equals("notification_chat_new")) {
                // A missing date yields 0, so lastActiveDate would be set to the epoch.
                Long newMessageDate = data.optLong("date",0);
                String messageId = data.optString("messageId","");
                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver chat_notification messageId: "+messageId);
                if (activity.chatAdapter.containsMessage(messageId)==false) {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"New message: RefreshReceiver RefreshChat");
                    activity.refreshChat();
                } else {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Existing message: RefreshReceiver NO RefreshChat");
                }

                if (activity.lastActiveDate != null) activity.lastActiveDate.setTime(newMessageDate);

                activity.clearCurrentActivity();
            }

            // Unlike the new-message case, no containsMessage check is made here, so every update
            // push reloads the chat.
            if (pushType != null && pushType.equals("notification_chat_update")) {
                Long newMessageDate = data.optLong("date",0);
                String messageId = data.optString("messageId","");
                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver chat_notification messageId: "+messageId);
                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Updated message: RefreshReceiver RefreshChat");
                activity.refreshChat();

                if (activity.lastActiveDate != null) activity.lastActiveDate.setTime(newMessageDate);

                activity.clearCurrentActivity();
            }

            // A delete reloads only when the message is currently listed, and it leaves
            // lastActiveDate unchanged.
            if (pushType != null && pushType.equals("notification_chat_del")) {
                String messageId = data.optString("messageId","");
                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver chat_notification delete messageId: "+messageId);

                if (activity.chatAdapter.containsMessage(messageId)) {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Del message: RefreshReceiver RefreshChat");
                    activity.refreshChat();
                } else {
                    DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"Not Existing message: RefreshReceiver NO RefreshChat");
                }

            }

            // Receipts apply only when their conversationId equals the open one. A missing id
            // gives an empty string, which never matches the non-null conversationId.
            if (pushType != null && pushType.equals("notification_chat_receipt_read")) {
                Long receiptDeliveredDate = data.optLong("date",0);

                String convId = data.optString("conversationId","");
                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver chat_receipt_read convId: "+convId+" receiptDate: "+receiptDeliveredDate);

                if (activity.conversationId.equals(convId)) {
                    activity.chatAdapter.markRead(receiptDeliveredDate);

                    if (activity.lastActiveDate != null) activity.lastActiveDate.setTime(receiptDeliveredDate);

                    activity.clearCurrentActivity();
                }
            }

            // Delivered receipts only mark the adapter. Unlike read receipts, they leave
            // lastActiveDate and the current activity alone, and messageId is only logged.
            if (pushType != null && pushType.equals("notification_chat_receipt_delivered")) {
                Long receiptDeliveredDate = data.optLong("date",0);
                String convId = data.optString("conversationId","");
                String messageId = data.optString("messageId","");

                DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG),"RefreshReceiver chat_receipt_delivered convId: "+convId+" receiptDate: "+receiptDeliveredDate+" messageID: "+messageId);

                if (activity.conversationId.equals(convId)) {
                    activity.chatAdapter.markDelivered(receiptDeliveredDate);
                }
            }
        }
    }
}
