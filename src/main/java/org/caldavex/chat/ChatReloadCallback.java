/*
 * Send-result listener used after PaymentSaleResponseHandler posts a payment failure message to
 * the conversation. On success it refreshes the chat if the owner's activity is a ChatActivity. On
 * failure it toasts the chat_send_error text with the exception.
 */
package org.caldavex.chat;

import android.widget.Toast;

/**
 * Refresh chat window after send message listener
 */
class ChatReloadCallback implements org.caldavex.chat.SendListener
{
    final PaymentSaleResponseHandler owner;

    ChatReloadCallback(PaymentSaleResponseHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        if ((this.owner.activity != null) && (this.owner.activity instanceof ChatActivity))
        {
            ((ChatActivity) this.owner.activity).refreshChat();
        }
    }

    @Override
    public void onFailure(Exception exception)
    {
        Toast.makeText(this.owner.activity, String.format(this.owner.activity.getResources().getString(R.string.chat_send_error), exception.toString()), Toast.LENGTH_LONG).show();
    }
}
