package org.caldavex.chat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * OK button of the payment dialog: attaches the amount entered, in payment_currency, and shows it.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {

    final ChatActivity activity;
    final EditText editText;

    EmptyClickListener(ChatActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void onClick(DialogInterface dialog, int id) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "onClick_addPayment OK");
        // An empty or unreadable amount leaves the payment as it was, as Cancel does.
        try {
            activity.paymentAmount = Float.valueOf(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        activity.paymentCurrency = activity.getResources().getString(R.string.payment_currency);

        TextView label = (TextView)activity.findViewById(R.id.chat_label_payment);
        if (label != null) {
            label.setText(AppUtils.formatCurrency(activity.paymentCurrency, activity.paymentAmount));
            label.setVisibility(View.VISIBLE);
        }
    }
}
