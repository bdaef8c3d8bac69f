/*
 * Handles the reply of the ConversationMarkAsRead cloud call: success logs the server time,
 * failure goes to AppUtils.handleParseError with the activity of the owning load callback.
 */
package org.caldavex.chat;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.Date;

class MarkAsReadCallback implements FunctionCallback {
    final ConversationLoadCallback owner;

    MarkAsReadCallback(ConversationLoadCallback owner1) {
        this.owner = owner1;
    }

    public void done(Date serverTime, ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "ConversationMarkAsRead result: " + serverTime);
        } else {
            AppUtils.handleParseError(this.owner.adapter.activity, "ConversationMarkAsRead", e);
        }
    }

    /**
     * The untyped overload is the one the Parse SDK invokes.
     */
    @Override
    public void done(Object obj, Throwable th) {
        // Casts to the typed overload, so a Throwable that is not a ParseException throws ClassCastException.
        done((Date) obj, (ParseException) th);
    }
}
