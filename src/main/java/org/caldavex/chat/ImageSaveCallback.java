/*
 * Continues an image message once its ParseFile upload ends: it closes MessageSender's shared
 * progress dialog and, on success, hands the stored message fields and file to
 * MessageSender.saveMessage. On failure the error goes to AppUtils.handleParseError and the
 * SendListener is not called.
 */
package org.caldavex.chat;

import android.app.Activity;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.SaveCallback;

final class ImageSaveCallback implements SaveCallback {
    final Activity activity;
    final String conversation;
    final String text;
    final String language;
    final ParseFile file;
    final Float amount;
    final String currency;
    /**
     * Passed to saveMessage as its useBackround flag, so true skips the save's progress dialog.
     */
    final Boolean silent;
    final SendListener callback;

    ImageSaveCallback(Activity _activity, String _conversation, String _text, String _language, ParseFile _file, Float _amount, String _currency, Boolean _silent, SendListener _callback) {
        activity = _activity;
        conversation = _conversation;
        text = _text;
        language = _language;
        file = _file;
        amount = _amount;
        currency = _currency;
        silent = _silent;
        callback = _callback;
    }

    public void onUploadDone(ParseException error) {

        // The dialog field is static and may be null or already closed, hence both checks before
        // dismissing.
        if (MessageSender.progressDialog!=null && MessageSender.progressDialog.isShowing()) {
            MessageSender.progressDialog.dismiss();
        }
        if (error == null) {
            MessageSender.saveMessage(activity, conversation, text, language, file, amount, currency, silent, callback);
        } else {
            AppUtils.handleParseError(activity, "SendMessageImage file uploading", error);
        }
    }

    /**
     * Forwards the error, cast to ParseException, to onUploadDone.
     */
    @Override
    public void done(Throwable e) {
        onUploadDone((ParseException) e);

    }
}
