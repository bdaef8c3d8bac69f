/*
 * Remove button of the payment dialog. It clears the attached amount and currency on ChatActivity,
 * then empties and hides the payment label and sets the send-payment button back to the cash icon.
 */
package org.caldavex.chat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

class PaymentRemoveListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;

    PaymentRemoveListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "onClick_addPayment Remove");
        activity.paymentAmount = null;
        activity.paymentCurrency = null;

        // Either view may be absent from the current layout, so each one is null-checked before it
        // is touched.
        TextView label = (TextView)activity.findViewById(R.id.chat_label_payment);
        ImageButton sendPayment = (ImageButton)activity.findViewById(R.id.chat_send_payment);

        if (label != null) {
            label.setText("");
            label.setVisibility(View.GONE);
        }
        if (sendPayment != null) sendPayment.setImageResource(R.drawable.ic_cash);

    }
}
