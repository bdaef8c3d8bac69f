/*
 * Yes-button listener for PaymentHelper.confirmRemovePayment. A click ignores which button was
 * pressed and passes the stored activity and userId to PaymentHelper.removePayments.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.content.DialogInterface;

final class RemovePaymentClickListener implements DialogInterface.OnClickListener
{
    final Activity activity;

    final String userId;

    RemovePaymentClickListener(Activity activity, String userId)
    {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PaymentHelper.removePayments(this.activity, this.userId);
    }
}
