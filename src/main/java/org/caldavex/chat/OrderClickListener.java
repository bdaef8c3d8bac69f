/*
 * Click handler for a message's order button. It keeps a product's id, name, amount, currency and
 * details from construction and, on click, passes them with the adapter's activity to
 * PaymentHelper.initPayment.
 */
package org.caldavex.chat;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final String productId;
    final String productName;
    final Float amount;
    final String currency;
    final String details;


    OrderClickListener(ChatAdapter adapter,String productId,String productName,Float amount,String currency,String details) {
        this.adapter = adapter;
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
        this.currency = currency;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "Click on OrderButton");
        // Values go through unchecked; any of them may be null.
        PaymentHelper.initPayment(adapter.activity, productId,productName,amount,currency,details);
    }
}
