/*
 * Receives the text reply to the payment server delete request that PaymentHelper.removePayments
 * posts. Both outcomes first dismiss the shared PaymentHelper.progressDialog that removePayments
 * showed, then tell the user with a toast. Failures are also written to Crashlytics, both as a log
 * line and as the throwable itself.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;
import com.loopj.android.http.TextHttpResponseHandler;

import com.crashlytics.android.Crashlytics;

import org.apache.http.Header;

/**
 * Handle server response from the payment server delete request
 */
final class PaymentDeleteResponseHandler extends TextHttpResponseHandler
{
    final Activity activity;

    PaymentDeleteResponseHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result)
    {
        // simple result info
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "Payment delete onSuccess result=" + result);

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) PaymentHelper.progressDialog.dismiss();

        // result can be only done or not exist
        if ((result != null) && (result.equals("DONE") == true))
        {
            // Only an exact, case-sensitive body of DONE counts as deleted. Any other body,
            // including null or a lowercase done, falls to the not-exists branch below.
            DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "Payment delete done");
            Toast.makeText(activity, activity.getResources().getString(R.string.payment_methods_delete_done), Toast.LENGTH_LONG).show();
        }
        else
        {
            DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "Payment delete not exists");
            Toast.makeText(activity, activity.getResources().getString(R.string.payment_methods_delete_not_exists), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        // The failure text joins the throwable's toString with the raw response body. The same
        // combined text appears in the toast and the Crashlytics log.
        DebugLog.debug(AppUtils.getCallerTag(PaymentHelper.TAG), "Payment delete failure: " + throwable.toString() + " " + responseString);

        // finish progress dialog if it is still showing
        if (PaymentHelper.progressDialog != null && PaymentHelper.progressDialog.isShowing() == true) PaymentHelper.progressDialog.dismiss();

        // alert
        Toast.makeText(activity, String.format(activity.getResources().getString(R.string.payment_server_error), throwable.toString() + " " + responseString), Toast.LENGTH_LONG).show();

        // log to crashlytics
        Crashlytics.log(Log.ERROR, "Payment Server", throwable.toString() + " " + responseString);
        // logException records the throwable as a non-fatal report with its stack trace, in
        // addition to the plain log line above.
        Crashlytics.logException(throwable);
    }
}
