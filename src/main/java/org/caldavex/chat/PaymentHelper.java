/*
 * Drives the Braintree card payment flow against the app's payment server through static methods.
 * initPayment validates its input, shows a progress dialog and posts for a client token.
 * PaymentTokenResponseHandler then opens the Braintree drop-in with request code 104, and
 * handleBraintreeResult takes that activity result and hands the nonce to makePayment, which posts
 * the sale. confirmRemovePayment leads through RemovePaymentClickListener to removePayments. Each
 * request method shows its dialog in the static progressDialog, and the matching response handler
 * dismisses it.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.braintreepayments.api.data.BraintreeData;
import com.braintreepayments.api.data.BraintreeEnvironment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import com.crashlytics.android.Crashlytics;

import com.parse.ParseUser;

/**
 * Helper class for payments
 */
public class PaymentHelper
{
    /** Log tag for this class */
    static final String TAG = PaymentHelper.class.getSimpleName();

    /**
     * This one dialog slot is shared by the token, sale and delete flows. Each request method
     * assigns a new dialog here, and each response handler dismisses whatever dialog is held when
     * its reply arrives.
     */
    static ProgressDialog progressDialog;

    /**
     * Handle the result of the Braintree drop-in activity and send the sale to the payment server on success.
     */
    public static void handleBraintreeResult(int requestCode, int resultCode, Intent data, Activity activity, String conversationId, String customerId, String orderId, Float amount, String currency, String descriptorProduct, String firstName, String lastName, String company, String phone, String email)
    {
        // Only request code 104 is handled, the code PaymentTokenResponseHandler passes to
        // startActivityForResult. Any other code returns with nothing done, so a caller can
        // forward every activity result here.
        if (requestCode == 104)
        {
            switch (resultCode)
            {
                // data must be non-null on this path and on the error path, because both read
                // extras from it. The default path never touches data.
                case Activity.RESULT_OK:
                    // send the payment method nonce to the payment server
                    String paymentNonce = data.getStringExtra("com.braintreepayments.api.dropin.EXTRA_PAYMENT_METHOD_NONCE");

                    DebugLog.debug(AppUtils.getCallerTag(TAG), "Braintree CC nonce received");

                    makePayment(activity, paymentNonce, conversationId, customerId, orderId, amount, currency, descriptorProduct, firstName, lastName, company, phone, email);
                    break;

                // Braintree drop-in error results
                case 2:
                case 3:
                case 4:
                    // The drop-in supplies its error as a Serializable Throwable extra. It is
                    // logged locally and to Crashlytics, and the user sees no message on this
                    // path.
                    final Throwable error = (Throwable) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR_MESSAGE");
                    Log.e(AppUtils.getCallerTag(TAG), "Braintree CC error: " + error.toString(), error);
                    Crashlytics.log(Log.ERROR, "Braintree Server", error.toString());
                    Crashlytics.logException(error);
                    break;

                // Any other result code, including RESULT_CANCELED, is treated as a cancel and
                // only logged.
                default:
                    DebugLog.debug(AppUtils.getCallerTag(TAG), "Braintree CC cancel");
                    break;
            }
        }
    }

    /**
     * Ask the user to confirm removing the payment methods
     */
    public static void confirmRemovePayment(Activity activity, String userId)
    {
        // Nothing is removed here. Only the Yes button, through RemovePaymentClickListener, calls
        // removePayments with the same activity and userId. No just dismisses the dialog through
        // its null listener, and setCancelable(false) blocks dismissal by the back button.
        DebugLog.debug(AppUtils.getCallerTag(TAG), "removePaymentsQuestion");

        // show confirmation dialog
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.payment_remove_question_title))
                .setMessage(activity.getResources().getString(R.string.payment_remove_question_text))
                .setNegativeButton(activity.getResources().getString(R.string.payment_remove_question_no), null)
                .setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.payment_remove_question_yes), new RemovePaymentClickListener(activity, userId))
                .show();
    }

    /**
     * Generate payment token(paymentonce)
     * After we have opened progressdialog and retrieved token from server, we open Braintree DropIn dialog from activity
     */
    public static void initPayment(Activity activity, String toUserId, String fromUserId, Float amount, String orderId, String place)
    {
        // Validation runs before any dialog is shown, so an early return leaves progressDialog as
        // it was. For example, amount 0f or an empty orderId toasts invalid parameters and stops.
        DebugLog.debug(AppUtils.getCallerTag(TAG), "initPayment");

        // check parameters
        if ((toUserId == null) || (fromUserId == null) || (amount == null) || (amount <= 0f) || (orderId == null) || (orderId.length() == 0))
        {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "initPayment invalid parameters");
            Toast.makeText(activity, "initPayment invalid parameters", Toast.LENGTH_LONG).show();
            return;
        }

        // check payment provider
        String paymentProvider = AppUtils.getStringOrResource(activity, "payment_provider");
        // payment_provider must equal BRAINTREE exactly, case-sensitive, for the request to go
        // out. makePayment and removePayments repeat the same check.
        if (paymentProvider.equals("BRAINTREE") == false)
        {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "initPayment invalid payment provider");
            Toast.makeText(activity, "initPayment invalid payment provider", Toast.LENGTH_LONG).show();
            return;
        }

        // set ChatActivity member for next parameters
        if ((activity != null) && (activity instanceof ChatActivity)) { ((ChatActivity)activity).setPaymentData(fromUserId, amount, orderId, place); }

        // generate payment token
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.progressdialog_caption), activity.getResources().getString(R.string.progressdialog_payment_token), true);

        // configure the async webclient with default parameters
        AsyncHttpClient client_payment = new AsyncHttpClient();

        // client POST parameters
        RequestParams paymentparams = new RequestParams();
        // The token request carries only the payment key and, as customerId, the current Parse
        // user's object id. A logged-in ParseUser is therefore required before calling.
        paymentparams.put("paymentKey", AppUtils.getStringOrResource(activity, "payment_key"));
        paymentparams.put("customerId", ParseUser.getCurrentUser().getObjectId());

        // simple debug
        DebugLog.debug(AppUtils.getCallerTag(TAG), "WWWREQUEST client POST data for payment nonce");

        // call the blocking request asynchronous
        client_payment.post("https://payment.chatservice.example/v1/token/", paymentparams, new PaymentTokenResponseHandler(activity, place, orderId, amount));
    }

    /**
     * Send the sale with the payment method nonce to the payment server
     */
    private static void makePayment(Activity activity, String paymentToken, String conversationId, String customerId, String orderId, Float amount, String currency, String descriptorProduct, String firstName, String lastName, String company, String phone, String email)
    {
        // Called only from handleBraintreeResult on RESULT_OK, with paymentToken being the drop-in
        // nonce. It checks the sale fields again, shows the sale dialog, collects device data and
        // posts the sale.
        DebugLog.debug(AppUtils.getCallerTag(TAG), "makePayment");

        // check parameters
        if ((customerId == null) || (orderId == null) || (amount == null) || (amount <= 0f) || (currency == null) || (currency.length() == 0))
        {
            // Unlike initPayment, a failed check here only logs and returns, with no toast and no
            // dialog. currency must be non-empty, and conversationId and the name and contact
            // fields are not checked.
            DebugLog.debug(AppUtils.getCallerTag(TAG), "makePayment invalid parameters");
            return;
        }

        // check payment provider
        String paymentProvider = AppUtils.getStringOrResource(activity, "payment_provider");
        if (paymentProvider.equals("BRAINTREE") == false)
        {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "initPayment invalid payment provider");
            Toast.makeText(activity, "initPayment invalid payment provider", Toast.LENGTH_LONG).show();
            return;
        }

        // execute sale to payment server asynchronous
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.progressdialog_caption), activity.getResources().getString(R.string.progressdialog_payment_sale), true);

        // initialize Braintree with PRODUCTION environment
        BraintreeData braintreeData = new BraintreeData(activity, BraintreeEnvironment.PRODUCTION);
        // collect data for fraud prevention
        DebugLog.debug(AppUtils.getCallerTag(TAG), "braintreeData.collectDeviceData start");
        // Runs synchronously on the calling thread after the sale dialog is already up. The
        // returned string is forwarded unchanged as the deviceData parameter.
        String deviceData = braintreeData.collectDeviceData();
        DebugLog.debug(AppUtils.getCallerTag(TAG), "braintreeData.collectDeviceData deviceData: " + deviceData);

        // configure the async webclient with default parameters
        AsyncHttpClient client_sale = new AsyncHttpClient();

        // client POST parameters
        RequestParams saleparams = new RequestParams();
        saleparams.put("paymentKey", AppUtils.getStringOrResource(activity, "payment_key"));
        saleparams.put("amount", amount);
        saleparams.put("currency", currency);
        saleparams.put("paymentMethodNonce", paymentToken);
        saleparams.put("deviceData", deviceData);
        saleparams.put("orderId", orderId);
        saleparams.put("descriptor_product", descriptorProduct);
        saleparams.put("customerId", customerId);
        // Each of the five optional buyer fields is sent as an empty string when null, so the
        // request always carries all five keys. For example, a null company is sent as an empty
        // company value.
        saleparams.put("firstName", (firstName != null) ? firstName : "");
        saleparams.put("lastName", (lastName != null) ? lastName : "");
        saleparams.put("company", (company != null) ? company : "");
        saleparams.put("phone", (phone != null) ? phone : "");
        saleparams.put("email", (email != null) ? email : "");

        // simple debug
        DebugLog.debug(AppUtils.getCallerTag(TAG), "WWWREQUEST client POST data for payment");

        // call the blocking request asynchronous
        client_sale.post("https://payment.chatservice.example/v1/sale/", saleparams, new PaymentSaleResponseHandler(activity, conversationId, orderId));
    }

    /**
     * Remove all Braintree payment methods
     */
    public static void removePayments(Activity activity, String userId)
    {
        // There is no parameter check here. userId is sent as customerId exactly as given, whereas
        // initPayment sends the current Parse user's id, and PaymentDeleteResponseHandler handles
        // the reply.
        DebugLog.debug(AppUtils.getCallerTag(TAG), "removePayments");

        // check payment provider
        String paymentProvider = AppUtils.getStringOrResource(activity, "payment_provider");
        if (paymentProvider.equals("BRAINTREE") == false)
        {
            DebugLog.debug(AppUtils.getCallerTag(TAG), "initPayment invalid payment provider");
            Toast.makeText(activity, "initPayment invalid payment provider", Toast.LENGTH_LONG).show();
            return;
        }

        // execute delete to payment server asynchronous
        progressDialog = ProgressDialog.show(activity, activity.getResources().getString(R.string.progressdialog_caption), activity.getResources().getString(R.string.progressdialog_payment_delete), true);

        // configure the async webclient with default parameters
        AsyncHttpClient client_payment = new AsyncHttpClient();

        // client POST parameters
        RequestParams paymentparams = new RequestParams();
        paymentparams.put("paymentKey", AppUtils.getStringOrResource(activity, "payment_key"));
        paymentparams.put("customerId", userId);

        // simple debug
        DebugLog.debug(AppUtils.getCallerTag(TAG), "WWWREQUEST client POST data for payment delete");

        // call the blocking request asynchronous
        client_payment.post("https://payment.chatservice.example/v1/delete/", paymentparams, new PaymentDeleteResponseHandler(activity));
    }
}
