/*
 * Save callback for a welcome change in ChatActivity. On success it refreshes the chat. On failure
 * it passes the error to AppUtils.handleParseError, using the chat activity's activity field as
 * the context.
 */
package org.caldavex.chat;

import com.parse.ParseException;
import com.parse.SaveCallback;

class WelcomeSaveCallback implements SaveCallback
{
    /** Owning ChatActivity */
    final ChatActivity chatActivity;

    WelcomeSaveCallback(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }

    @Override
    public void done(ParseException e)
    {
        // check error
        if (e == null)
        {
            // simple debug
            DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "Welcome change saved - > Reload()");

            // refresh chat window
            this.chatActivity.refreshChat();
        }
        else
        {
            // handle error
            AppUtils.handleParseError(this.chatActivity.activity, "Welcome change save", e);
        }
    }
}
