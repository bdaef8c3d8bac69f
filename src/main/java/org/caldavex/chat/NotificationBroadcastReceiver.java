package org.caldavex.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Last step of an ordered broadcast; earlier receivers mark the intent to suppress the
 * notification here.
 */
class NotificationBroadcastReceiver extends BroadcastReceiver
{
    /** PushNotificationReceiver instance */
    final PushNotificationReceiver receiver;
    /** Push notification type */
    final String pushType;
    /** ConversationId of the notification */
    final String conversationId;

    NotificationBroadcastReceiver(PushNotificationReceiver receiver, String pushType, String conversationId)
    {
        this.receiver = receiver;
        this.pushType = pushType;
        this.conversationId = conversationId;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "sendOrderedBroadcast.onReceive _pushtype: " + this.pushType + " _conversationId: " + this.conversationId);

        // check if other has processed this broadcast action
        Bundle resultExtras = getResultExtras(true);
        // A missing flag counts as "N", meaning no earlier receiver handled it.
        String processed = resultExtras.getString("intent_processed", "N");
        // Only new chat messages may notify; other push types end here.
        if (processed.equals("N") && this.pushType.equals("notification_chat_new"))
        {
            DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "Nobody processed, so we...");

            // increment conversation count for notification
            int newNotificationCount = AppUtils.incrementConversationCount(context, this.conversationId);

            // broadcast message or private chat message
            if (this.conversationId.equals("master") == true)
            {
                // check if broadcast notifications setting is enabled, if not we do not show it and we're done
                if (AppUtils.getNotifyBroadcastMessages(context) == true)
                {
                    DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "Show broadcast notification...");

                    // show message in notification
                    this.receiver.showNotification(context, intent, newNotificationCount);
                }
                else
                {
                    DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "User do not want to see broadcast notification...");
                }
            }
            else
            {
                // check if private notifications setting is enabled, if not we do not show it and we're done
                if (AppUtils.getNotifyPrivateMessages(context) == true)
                {
                    DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "Show private notification...");

                    // show message in notification
                    this.receiver.showNotification(context, intent, newNotificationCount);
                }
                else
                {
                    DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "User do not want to see private notification...");
                }
            }
        }
        else
        {
            // already processed by another receiver or not a new chat message
            DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "No notification, intent processed");
        }
    }
}
