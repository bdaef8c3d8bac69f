/*
 * Parse cloud-function callback that only logs the returned Date on success, tagged with
 * PushNotificationReceiver's tag. Errors are dropped without any log or message.
 */
package org.caldavex.chat;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Date;

class ConversationDeliveredCallback implements FunctionCallback<Date>
{
    final PushNotificationReceiver receiver;

    ConversationDeliveredCallback(PushNotificationReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void done(Date result, ParseException e)
    {
        if (e == null)
        {
            DebugLog.debug(AppUtils.getCallerTag(PushNotificationReceiver.TAG), "ConversationMarkAsDelivered result: " + result);
        }
    }
}
