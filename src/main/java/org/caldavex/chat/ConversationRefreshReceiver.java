/*
 * Reacts to CHAT_REFRESH broadcasts that carry push data in the "com.parse.Data" extra. Delivery
 * receipts are ignored. Any other push, including unparseable data, triggers clearCurrentActivity
 * on the conversation screen when its adapter exists.
 */
package org.caldavex.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationRefreshReceiver extends BroadcastReceiver {

	final ConversationActivity activity;

	public ConversationRefreshReceiver(ConversationActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "RefreshReceiver.onReceive");

		if (intent.getAction().equals("CHAT_REFRESH")) {

			JSONObject json = null;
			try {
				// A JSON error is logged and leaves json null, so pushType becomes null and the
				// refresh branch runs.
				json = new JSONObject(intent.getStringExtra("com.parse.Data"));
			} catch (JSONException e) {
				Log.e(AppUtils.getCallerTag(ConversationActivity.TAG), "Unexpected JSONException when receiving push data: " + e.toString(), e);
			}

			String pushType = json != null ? json.optString("pushtype", "") : null;
			if (pushType != null && pushType.equals("notification_chat_receipt_delivered")) {
				DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "Message Delivered: RefreshReceiver NO RefreshChat");
			} else {
				// With no adapter there is nothing to refresh, so only a log line is written.
				if (this.activity.conversationAdapter != null) {
					DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "New message: RefreshReceiver RefreshChat");

					this.activity.clearCurrentActivity();

				} else {
					DebugLog.debug(AppUtils.getCallerTag(ConversationActivity.TAG), "Existing message: RefreshReceiver NO RefreshChat");
				}
			}
		}
	}
}
