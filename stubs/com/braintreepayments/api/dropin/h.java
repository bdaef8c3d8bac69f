// Stand-in for the Braintree drop-in customization (shrunk name h): keeps its four texts and
// hands them on as a Bundle.
package com.braintreepayments.api.dropin;

import android.os.Bundle;

public class h {

    private String primaryDescription;
    private String secondaryDescription;
    private String submitButtonText;
    private String amount;

    public h a(String primaryDescription) {
        this.primaryDescription = primaryDescription;
        return this;
    }

    public h b(String secondaryDescription) {
        this.secondaryDescription = secondaryDescription;
        return this;
    }

    public h c(String submitButtonText) {
        this.submitButtonText = submitButtonText;
        return this;
    }

    public h d(String amount) {
        this.amount = amount;
        return this;
    }

    /** The four texts as a Bundle. */
    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("primaryDescription", primaryDescription);
        bundle.putString("secondaryDescription", secondaryDescription);
        bundle.putString("submitButtonText", submitButtonText);
        bundle.putString("amount", amount);
        return bundle;
    }
}
