/*
 * Turns a finished message query into the per-message display state that ChatAdapter reads, keyed
 * by message objectId, with view types keyed by list position. onLoaded walks the reversed result
 * once and fills the adapter's maps for view types, date headers, new-message counts, receipt
 * statuses and send times, while keeping a running previous date and the conversation's
 * read/delivered times. For a master user it also pushes the conversation label into ChatActivity.
 * If any incoming message is newer than the user's own last read time, it calls the
 * ConversationMarkAsRead cloud function, and MarkAsReadCallback handles the reply.
 */
package org.caldavex.chat;

import android.text.format.DateFormat;
import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQueryAdapter;
import com.parse.ParseUser;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

class ConversationLoadCallback implements ParseQueryAdapter.OnQueryLoadListener {
    final ChatAdapter adapter;
    final String conversationId;
    final String masterUserId;

    ConversationLoadCallback(ChatAdapter adapter1, String conversationId1, String masterUserId1) {
        this.adapter = adapter1;
        this.conversationId = conversationId1;
        this.masterUserId = masterUserId1;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(List messages, Exception e) {
        // A null list means the load failed, so the adapter's maps are left as they were from the
        // last load.
        if (messages == null) {
            Log.e(AppUtils.getCallerTag(ChatAdapter.TAG), "PARSEREQUEST onLoaded error: " + e.toString(), e);
            return;
        }
        DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "PARSEREQUEST onLoaded size=" + messages.size() + " msgCounter: " + this.adapter.messageCounter);
        // Seeding with the formatted epoch day gives the first message a date header unless its
        // day formats to the same text.
        String prevDate = DateFormat.getLongDateFormat(this.adapter.context).format(new Date(0));
        String userId = ParseUser.getCurrentUser().getObjectId();
        Boolean firstConversation = false;
        Date sentAt = null;
        // Position keys in viewTypes restart at 0 on each load, so entries from a longer earlier
        // load can remain above the new count.
        this.adapter.messageCounter = 0;
        this.adapter.hasNewMessages = false;
        // Reverses the caller's list in place; the date headers, first-new-message choice and
        // receipt date all depend on this order.
        Collections.reverse(messages);
        Date senderUserLastReadAt = null;
        Date receiverLastReadAt = null;
        Date senderUserLastDeliveredAt = null;
        for (ParseObject message : (List<ParseObject>) messages) {
            Integer viewType;
            ParseObject curConversation = message.getParseObject("conversation");
            ParseObject messageSenderUser = message.getParseUser("senderUser");
            // Messages with no sender, or sent by the current user, get type 2; others get type 0,
            // and only type 0 counts as incoming below.
            if (messageSenderUser == null || messageSenderUser.getObjectId().equals(userId)) {
                viewType = 2;
            } else {
                viewType = 0;
            }
            this.adapter.viewTypes.put(this.adapter.messageCounter, viewType);
            this.adapter.messageCounter = this.adapter.messageCounter + 1;
            // A missing sentAt, or one later than 2099.01.01, is replaced by ParseUser.getCurrentUser().getCreatedAt() for the
            // header date and sentTimes.
            if (message.getDate("sentAt") != null && message.getDate("sentAt").compareTo(AppUtils.parseDate("2099.01.01")) <= 0) {
                sentAt = message.getDate("sentAt");
            } else {
                sentAt = ParseUser.getCurrentUser().getCreatedAt();
            }
            String thisDate = DateFormat.getLongDateFormat(this.adapter.context).format(sentAt);
            // Example: two messages on the same day give the second one false, so only the first
            // shows a header.
            if (thisDate.equals(prevDate)) {
                this.adapter.showDates.put(message.getObjectId(), false);
            } else {
                this.adapter.showDates.put(message.getObjectId(), true);
            }
            // firstConversation limits the label update to the first matching message of the load.
            if (AppUtils.isMaster() && curConversation != null && curConversation.getObjectId().equals(this.conversationId) && !firstConversation) {
                firstConversation = true;
                String labelText = curConversation.getString("label");
                String labelColor = curConversation.getString("labelColor");
                if (this.adapter.activity != null && (this.adapter.activity instanceof ChatActivity)) {
                    ((ChatActivity) this.adapter.activity).labelText = labelText;
                    ((ChatActivity) this.adapter.activity).labelColor = labelColor;
                    ((ChatActivity) this.adapter.activity).updateLabelView();
                }
            }
            // Read/delivered dates are taken from the first message of this conversation only
            if (curConversation != null && curConversation.getObjectId().equals(this.conversationId) && senderUserLastReadAt == null && receiverLastReadAt == null) {
                // Roles swap by user type: "sender" fields hold the current user's own times,
                // "receiver" the other side's.
                if (AppUtils.isMaster()) {
                    senderUserLastReadAt = curConversation.getDate("masterUserLastReadAt");
                    receiverLastReadAt = curConversation.getDate("singleUserLastReadAt");
                    senderUserLastDeliveredAt = curConversation.getDate("singleUserLastDeliveredAt");
                } else {
                    senderUserLastReadAt = curConversation.getDate("singleUserLastReadAt");
                    receiverLastReadAt = curConversation.getDate("masterUserLastReadAt");
                    senderUserLastDeliveredAt = curConversation.getDate("masterUserLastDeliveredAt");
                }
            }
            // Uses the raw sentAt, so substituted dates never count as new; e.g. own last read at
            // 10:00 and an incoming message sent at 10:05 is new.
            if (senderUserLastReadAt != null && message.getDate("sentAt") != null && senderUserLastReadAt.compareTo(message.getDate("sentAt")) < 0 && viewType == 0) {
                // The sound plays at most once per load, on the first new message, and not while
                // autoScroll is set or sounds are off.
                if (!(this.adapter.hasNewMessages || this.adapter.autoScroll || !AppUtils.isConversationSoundsEnabled(this.adapter.context))) {
                    AppUtils.playSound(this.adapter.activity, R.raw.sounds1065justlikethat);
                }
                this.adapter.hasNewMessages = true;
                // lastMessageId is not cleared here, so the first new message found stays the
                // anchor across later loads.
                if (this.adapter.lastMessageId == null) {
                    DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "msgNewMessageVisibility NEW MESSAGE senderUserLastReadAt: " + senderUserLastReadAt + " msg.sentAt: " + message.getDate("sentAt") + " text: " + message.getString("text"));
                    this.adapter.lastMessageId = message.getObjectId();
                }
            }
            this.adapter.newMessageCounts.put(message.getObjectId(), 0);
            // Each incoming message from the anchor on adds one to the anchor's count; e.g. new
            // message A then incoming B and C leaves A at 3.
            if (this.adapter.lastMessageId != null && viewType == 0) {
                this.adapter.newMessageCounts.put(this.adapter.lastMessageId, Integer.valueOf(((Integer) this.adapter.newMessageCounts.get(this.adapter.lastMessageId)).intValue() + 1));
            }
            // 3 = read, 2 = delivered, 1 = sent
            if (receiverLastReadAt != null && message.getDate("sentAt") != null && receiverLastReadAt.compareTo(message.getDate("sentAt")) >= 0) {
                this.adapter.receiptStatuses.put(message.getObjectId(), 3);
            } else if (senderUserLastDeliveredAt != null && message.getDate("sentAt") != null && senderUserLastDeliveredAt.compareTo(message.getDate("sentAt")) >= 0) {
                this.adapter.receiptStatuses.put(message.getObjectId(), 2);
            } else {
                this.adapter.receiptStatuses.put(message.getObjectId(), 1);
            }
            // Stores the substituted date, so a missing sentAt still gets a time.
            this.adapter.sentTimes.put(message.getObjectId(), sentAt.getTime());
            prevDate = thisDate;
        }
        // Cleared after the loop so the next load can play the sound again.
        this.adapter.autoScroll = false;
        if (this.adapter.hasNewMessages && !AppUtils.isInvisible()) {
            HashMap<String, Object> params = new HashMap<>();
            // Sends "0" when the current user is the conversation's master user, otherwise "1".
            params.put("master", this.masterUserId.equals(userId) ? "0" : "1");
            params.put("conversationId", this.conversationId);
            params.put("installationId", ParseInstallation.getCurrentInstallation().getInstallationId());
            params.put("userId", ParseUser.getCurrentUser().getObjectId());
            // sentAt here belongs to the last message iterated, possibly substituted; it is null
            // only when the list was empty.
            if (sentAt != null) {
                params.put("receiptDate", sentAt);
            }
            DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "PARSEREQUEST ConversationMarkAsRead request");
            ParseCloud.callFunctionInBackground("ConversationMarkAsRead", params, new MarkAsReadCallback(this));
        }
    }
}
