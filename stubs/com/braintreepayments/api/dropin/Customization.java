// Stand-in for the Braintree drop-in customization (Customization): its
// CustomizationBuilder keeps its four texts and hands them on as a Bundle.
package com.braintreepayments.api.dropin;

import android.os.Bundle;

public class Customization {

    public static class CustomizationBuilder {

        private String primaryDescription;
        private String secondaryDescription;
        private String submitButtonText;
        private String amount;

        public CustomizationBuilder primaryDescription(String primaryDescription) {
            this.primaryDescription = primaryDescription;
            return this;
        }

        public CustomizationBuilder secondaryDescription(String secondaryDescription) {
            this.secondaryDescription = secondaryDescription;
            return this;
        }

        public CustomizationBuilder submitButtonText(String submitButtonText) {
            this.submitButtonText = submitButtonText;
            return this;
        }

        public CustomizationBuilder amount(String amount) {
            this.amount = amount;
            return this;
        }

        /** The four texts as a Bundle. */
        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putString("primaryDescription", primaryDescription);
            bundle.putString("secondaryDescription", secondaryDescription);
            bundle.putString("submitButtonText", submitButtonText);
            bundle.putString("amount", amount);
            return bundle;
        }
    }
}
