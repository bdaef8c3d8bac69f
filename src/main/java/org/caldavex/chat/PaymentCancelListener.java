/*
 * Cancel button of the payment dialog. It only logs, leaving any amount and currency already
 * attached in place.
 */
package org.caldavex.chat;

import android.content.DialogInterface;

class PaymentCancelListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    PaymentCancelListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "onClick_addPayment Cancel");
    }
}
