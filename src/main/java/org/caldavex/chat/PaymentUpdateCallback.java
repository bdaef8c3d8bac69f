/*
 * Callback for the MessageUpdateWithPayment cloud call made by PaymentSaleResponseHandler. It logs
 * success or passes the error to AppUtils.handleParseError. Either way it then posts the
 * payment_successful text with the payment id to the owner's conversation, and
 * PaymentUpdateDialogCallback refreshes the chat or reports the failure of that send.
 */
package org.caldavex.chat;

import com.parse.FunctionCallback;
import com.parse.ParseException;

class PaymentUpdateCallback implements FunctionCallback<String>
{
    final PaymentSaleResponseHandler owner;

    final String paymentId;

    PaymentUpdateCallback(PaymentSaleResponseHandler owner, String paymentId)
    {
        this.owner = owner;
        this.paymentId = paymentId;
    }

    @Override
    public void done(String result, ParseException e)
    {
        // check error
        if (e == null)
        {
            // simple debug
            DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "MessageUpdateWithPayment saved: " + result);
        }
        else
        {
            // handle error
            AppUtils.handleParseError(this.owner.activity, "MessageUpdateWithPayment", e);
        }

        // send message to user and callback for dialog update
        MessageSender.send(this.owner.activity, this.owner.conversationId, String.format(this.owner.activity.getResources().getString(R.string.payment_successful), this.paymentId), null, null, null, true, new PaymentUpdateDialogCallback(this));
    }
}
