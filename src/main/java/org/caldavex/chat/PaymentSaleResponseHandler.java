/*
 * Handles the payment server's reply to the sale request from PaymentHelper.makePayment. On
 * success the plain-text body is the payment id. The handler dismisses the shared progress dialog,
 * toasts the id and calls the MessageUpdateWithPayment cloud function, whose PaymentUpdateCallback
 * then posts the success text to the conversation. On failure it builds a declined or error
 * message, toasts it, logs it and posts it to the conversation with ChatReloadCallback, which
 * reaches the activity through this handler.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;
import com.loopj.android.http.TextHttpResponseHandler;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

import com.parse.ParseCloud;

import org.apache.http.Header;

/**
 * Handle server response from the payment server sale request
 */
final class PaymentSaleResponseHandler extends TextHttpResponseHandler
{
    final Activity activity;

    final String conversationId;
    final String messageId;

    PaymentSaleResponseHandler(Activity activity, String conversationId, String messageId)
    {
        this.activity = activity;
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String paymentId)
    {
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "!!!!!!!!!!!!!!!!!!!!! makePayment success: " + paymentId);

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) { PaymentHelper.progressDialog.dismiss(); }

        // alert info
        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.payment_successful), paymentId), Toast.LENGTH_LONG).show();

        // update message payment id
        HashMap<String, String> payParams = new HashMap<>();
        // payment details
        payParams.put("messageId", messageId);
        // The cloud function receives messageId from the constructor and the response body as
        // paymentId. PaymentUpdateCallback keeps a reference to this handler so it can later read
        // activity and conversationId.
        payParams.put("paymentId", paymentId);

        // simple debug
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "PARSEREQUEST MessageUpdateWithPayment request");

        // call the blocking request asynchronous
        ParseCloud.callFunctionInBackground("MessageUpdateWithPayment", payParams, new PaymentUpdateCallback(this, paymentId));
    }

    @Override
    public void onFailure(final int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "makePayment failure: statusCode=" + statusCode + " " + throwable.toString() + " " + responseString);

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) { PaymentHelper.progressDialog.dismiss(); }

        String message;
        // HTTP 402 is treated as a decline. For example, a 402 with body X gives the declined text
        // formatted with X, and the toast appends the try-again text, which the conversation
        // message does not include.
        if (statusCode == 402)
        {
            // payment declined
            message = String.format(activity.getResources().getString(R.string.payment_server_declined), responseString);

            // alert
            Toast.makeText(activity, message + " " + activity.getResources().getString(R.string.payment_try_again), Toast.LENGTH_LONG).show();

            // log to crashlytics
            Crashlytics.log(Log.WARN, "BT Payment Server", "Declined: " + responseString);
            // A new Throwable is logged for declines, so they appear as non-fatal reports under
            // the BT Payment Server label rather than with the library's throwable.
            Crashlytics.logException(new Throwable("BT Payment Server"));
        }
        else
        {
            // other server error
            message = String.format(activity.getResources().getString(R.string.payment_server_error), responseString);

            // alert
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

            // log to crashlytics
            Crashlytics.log(Log.ERROR, "BT Payment Server", throwable.toString() + " " + responseString);
            Crashlytics.logException(throwable);
        }

        // send the result message to the conversation
        MessageSender.send(activity, conversationId, message, null, null, null, true, new ChatReloadCallback(this));
    }
}
