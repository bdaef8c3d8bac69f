/*
 * Send listener for the success message posted by PaymentUpdateCallback. It reaches the activity
 * through two owner links, the callback and then the sale handler. Success refreshes a
 * ChatActivity, and failure toasts chat_send_error with the exception text.
 */
package org.caldavex.chat;

import android.widget.Toast;

class PaymentUpdateDialogCallback implements SendListener
{
    final PaymentUpdateCallback owner;

    PaymentUpdateDialogCallback(PaymentUpdateCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        if ((this.owner.owner.activity != null) && (this.owner.owner.activity instanceof ChatActivity))
        {
            ((ChatActivity) this.owner.owner.activity).refreshChat();
        }
    }

    @Override
    public void onFailure(Exception exception)
    {
        Toast.makeText(this.owner.owner.activity, String.format(this.owner.owner.activity.getResources().getString(R.string.chat_send_error), exception.toString()), Toast.LENGTH_LONG).show();
    }
}
