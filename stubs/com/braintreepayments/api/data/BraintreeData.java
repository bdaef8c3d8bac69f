// Stand-in for the Braintree device-data collector BraintreeData (billing: not rebuilt):
// collectDeviceData() returns device data as a small JSON string with a fresh session id.
package com.braintreepayments.api.data;

import android.app.Activity;

import java.util.UUID;

public class BraintreeData {

    private final BraintreeEnvironment environment;

    /**
     * The activity is ignored; the library collects device data through it.
     */
    public BraintreeData(Activity activity, BraintreeEnvironment environment) {
        this.environment = environment;
    }

    /** Device data for fraud prevention. */
    public String collectDeviceData() {
        return "{\"device_session_id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\",\"environment\":\"" + environment + "\"}";
    }
}
