/*
 * Handles each incoming push in two stages. onReceive parses the JSON in "com.parse.Data" and
 * reports new-message pushes as delivered through a Parse cloud function. It then sends an ordered
 * CHAT_REFRESH broadcast with the same data, and a NotificationBroadcastReceiver built from this
 * receiver runs as its final receiver. showNotification takes an intent and a count, parses the
 * data again and posts a notification keyed by the conversation.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

/**
 * Receives the push messages: marks a new chat message delivered, passes every push on as an
 * ordered CHAT_REFRESH broadcast, whose last receiver shows the notification when no open screen
 * has handled it.
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    static final String TAG = PushNotificationReceiver.class.getSimpleName();

    /**
     * Channel id for API 26 and later, where every notification must name a channel.
     */
    static final String CHANNEL_ID = "chat";

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("com.parse.Data");

        DebugLog.debug(AppUtils.getCallerTag(TAG), "onReceive data: " + data);

        // Unparseable data ends here: nothing is marked delivered and no CHAT_REFRESH goes out.
        JSONObject json = pushData(data);
        if (json == null) {
            return;
        }

        // Missing keys read as empty strings rather than failing.
        String pushType = json.optString("pushtype", "");
        String conversationId = json.optString("conversationId", "");

        // A new message is marked delivered with the same parameters as ConversationMarkAsRead.
        if (pushType.equals("notification_chat_new") && ParseUser.getCurrentUser() != null) {
            HashMap<String, Object> params = new HashMap<>();
            // The flag is sent as the string "1" or "0", not as a boolean.
            params.put("master", AppUtils.isMaster() ? "1" : "0");
            params.put("conversationId", conversationId);
            params.put("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
            params.put("userId", ParseUser.getCurrentUser().getObjectId());
            // A push with no date gives Date(0), the start of the epoch, rather than an error.
            params.put("receiptDate", new Date(json.optLong("date", 0)));
            DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST ConversationMarkAsDelivered request messageId: " + json.optString("messageId", ""));
            ParseCloud.callFunctionInBackground("ConversationMarkAsDelivered", params, new ConversationDeliveredCallback(this));
        }

        // An open chat or conversation list handles it first; NotificationBroadcastReceiver comes
        // last and notifies when nobody did.
        Intent refresh = new Intent("CHAT_REFRESH");
        refresh.putExtra("com.parse.Data", data);
        DebugLog.debug(AppUtils.getCallerTag(TAG), "sendOrderedBroadcast CHAT_REFRESH pushtype: " + pushType + " conversationId: " + conversationId);
        // The result code starts at RESULT_OK. Android hands the final receiver the result after
        // every registered CHAT_REFRESH receiver has run, even when none is registered.
        context.sendOrderedBroadcast(refresh, null,
                new NotificationBroadcastReceiver(this, pushType, conversationId),
                null, Activity.RESULT_OK, null, null);
    }

    /**
     * Posts the notification of a push under the id conversationId.hashCode(), which ChatActivity
     * cancels when the chat opens.
     */
    void showNotification(Context context, Intent intent, int count) {
        String data = intent.getStringExtra("com.parse.Data");

        JSONObject json = pushData(data);
        if (json == null) {
            return;
        }

        // A missing conversationId becomes "", so such a push is posted under "".hashCode(), which
        // is 0.
        String conversationId = json.optString("conversationId", "");
        String text = json.optString("text", "");

        DebugLog.debug(AppUtils.getCallerTag(TAG), "showNotification conversationId: " + conversationId + " count: " + count);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Opens the chat of this push, as a push intent does.
        Intent chat = new Intent(context, ChatActivity.class);
        chat.putExtra("com.parse.Data", data);
        // Required because a receiver context is not an activity, so the chat must start in a
        // task.
        chat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The conversation hash as request code keeps one pending intent per conversation, and
        // FLAG_UPDATE_CURRENT swaps in the newest data. FLAG_IMMUTABLE supplies the mutability
        // flag that API 31 and later require.
        PendingIntent contentIntent = PendingIntent.getActivity(context, conversationId.hashCode(), chat,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getResources().getString(R.string.notification_received);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists makes no second one, so this can run on every
            // call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setNumber(count)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        // Uses the same id as the pending intent, so a later push for the conversation replaces
        // the earlier notification instead of adding one.
        nm.notify(conversationId.hashCode(), builder.build());
    }

    /** The push's JSON, or null when it can't be read. */
    private static JSONObject pushData(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            // Bad JSON is logged, and the null returned tells both callers to stop.
            Log.e(AppUtils.getCallerTag(TAG), "Unexpected JSONException when receiving push data: " + e.toString(), e);
            return null;
        }
    }
}
