/*
 * Finishes a message save by closing MessageSender's shared progress dialog. On success it plays
 * the send sound when conversation sounds are enabled and calls onSuccess; on failure it reports
 * the ParseException and calls onFailure.
 */
package org.caldavex.chat;

import android.app.Activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class MessageSaveCallback implements SaveCallback{
    final Activity activity;
    final SendListener callback;

    MessageSaveCallback(Activity _activity,SendListener _callback) {
        activity = _activity;
        callback = _callback;
    }

    public void onSaved(ParseException error) {

        if (MessageSender.progressDialog!=null && MessageSender.progressDialog.isShowing()) {
            MessageSender.progressDialog.dismiss();
        }
        if (error == null) {
            DebugLog.debug(AppUtils.getCallerTag(MessageSender.TAG), "_SendMessage Message saved");
            if (AppUtils.isConversationSoundsEnabled(activity)) {
                AppUtils.playSound(activity,R.raw.sounds1065justlikethat);
            }
            // The listener is optional; both branches skip it when null.
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            AppUtils.handleParseError(activity, "_SendMessage", error);
            if (callback != null){
                callback.onFailure(error);
            }
        }
    }

    @Override
    public void done(Throwable e) {
        // The cast assumes Parse passes a ParseException or null.
        onSaved((ParseException) e);

    }
}
