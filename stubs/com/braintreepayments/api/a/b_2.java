// Stand-in for the Braintree device-data environment (shrunk name b; billing: not rebuilt).
package com.braintreepayments.api.a;

public enum b_2 {
    PRODUCTION
}
