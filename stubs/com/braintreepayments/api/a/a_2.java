// Stand-in for the Braintree device-data collector (shrunk name a; billing: not rebuilt): a()
// returns device data as a small JSON string with a fresh session id.
package com.braintreepayments.api.a;

import android.app.Activity;

import java.util.UUID;

public class a_2 {

    private final b_2 environment;

    public a_2(Activity activity, b_2 environment) {
        this.environment = environment;
    }

    /** Device data for fraud prevention. */
    public String a() {
        return "{\"device_session_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\",\"environment\":\"" + environment + "\"}";
    }
}
