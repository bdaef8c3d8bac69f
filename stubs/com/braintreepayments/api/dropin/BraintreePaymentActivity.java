// Stand-in for the Braintree payment drop-in activity (billing: not rebuilt): it answers unpaid
// (RESULT_CANCELED) at once and finishes.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class BraintreePaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
