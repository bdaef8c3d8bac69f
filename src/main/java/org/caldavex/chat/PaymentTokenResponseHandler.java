/*
 * Handles the payment server's reply to the client token request posted by
 * PaymentHelper.initPayment. Both paths first dismiss the shared PaymentHelper.progressDialog. A
 * usable token starts the Braintree drop-in for result with request code 104, the code
 * PaymentHelper.handleBraintreeResult checks for. A missing or short token, or a failed request,
 * ends in a payment_server_error toast and a Crashlytics report.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.braintreepayments.api.dropin.BraintreePaymentActivity;
import com.braintreepayments.api.dropin.Customization;
import com.loopj.android.http.TextHttpResponseHandler;

import com.crashlytics.android.Crashlytics;

import org.apache.http.Header;

/**
 * Handle server response from the payment server client token request
 */
final class PaymentTokenResponseHandler extends TextHttpResponseHandler
{
    final Activity activity;

    /**
     * orderId, place and amount are used only for the drop-in's display. orderId becomes the
     * primary description, and place and amount go through AppUtils.formatCurrency to form the
     * amount label.
     */
    final String orderId;
    final String place;
    final Float amount;

    PaymentTokenResponseHandler(Activity activity, String orderId, String place, Float amount)
    {
        this.activity = activity;
        this.orderId = orderId;
        this.place = place;
        this.amount = amount;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String paymentNonce)
    {
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "initPayment onSuccess paymentNonce received");

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) PaymentHelper.progressDialog.dismiss();

        // result is simple text need to check payment nonce
        if ((paymentNonce == null) || (paymentNonce.length() <= 1000))
        {
            // The body counts as a token only if it is longer than 1000 characters. For example,
            // an empty body or one of exactly 1000 characters takes this failure branch, and the
            // drop-in is not started.
            DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "initPayment paymentNonce failure");
            Toast.makeText(activity, String.format(activity.getResources().getString(R.string.payment_server_error), "paymentNonce failure"), Toast.LENGTH_LONG).show();
            Crashlytics.log(Log.ERROR, "Payment Server", "paymentNonce failure");
            Crashlytics.logException(new Throwable("Payment Server"));
        }
        else
        {
            DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "BraintreePaymentActivity start");
            // start BraintreePaymentActivity, the result goes to the caller activity
            Intent intent = new Intent(activity, BraintreePaymentActivity.class);
            // The whole response body is passed unchanged as the drop-in's client token extra.
            intent.putExtra("com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN", paymentNonce);
            // set customization
            Customization.CustomizationBuilder braintreePaymentCustomization = new Customization.CustomizationBuilder()
                    .primaryDescription(orderId)
                    .secondaryDescription(activity.getResources().getString(R.string.client_name))
                    .amount(AppUtils.formatCurrency(place, amount))
                    .submitButtonText(activity.getResources().getString(R.string.purchase));
            // The built customization also sets client_name as the secondary description and the
            // purchase string as the submit button text.
            intent.putExtra("com.braintreepayments.api.dropin.EXTRA_CUSTOMIZATION", braintreePaymentCustomization.build());

            // finally start Braintree DropIn
            activity.startActivityForResult(intent, 104);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        // There is no token on this path, so the user only gets a toast and the drop-in is never
        // started.
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "initPayment failure: " + throwable.toString() + " " + responseString);

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) PaymentHelper.progressDialog.dismiss();

        // alert
        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.payment_server_error), throwable.toString() + " " + responseString), Toast.LENGTH_LONG).show();

        // log to crashlytics
        Crashlytics.log(Log.ERROR, "Payment Server", throwable.toString() + " " + responseString);
        Crashlytics.logException(throwable);
    }
}
