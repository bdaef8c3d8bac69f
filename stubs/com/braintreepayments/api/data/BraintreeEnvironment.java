// Stand-in for the Braintree device-data environment (billing: not rebuilt).
package com.braintreepayments.api.data;

public enum BraintreeEnvironment {
    PRODUCTION
}
