/*
 * Sends chat messages to the Parse backend. sendImage JPEG-encodes a bitmap and uploads it as a
 * ParseFile; ImageSaveCallback then calls saveMessage with that file, while send calls saveMessage
 * directly without one. saveMessage builds a Message object and saves it in the background, and
 * MessageSaveCallback reports the outcome. The static progressDialog is shared with both
 * callbacks, which dismiss whichever dialog it last held.
 */
package org.caldavex.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;

public class MessageSender {

    /**
     * Holds only the latest dialog; each show replaces the reference.
     */
    static ProgressDialog progressDialog;
    static final String TAG = ChatAdapter.class.getSimpleName();

    public static void sendImage(Activity context, String conversationId, String text, String language, Bitmap bitmap, String filename, Float amount, String currency, Boolean useBackround, SendListener callback) {
        // A null bitmap does nothing: no upload, no dialog and no listener call.
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] image = stream.toByteArray();
            if (filename == null || filename.length() == 0) {
                filename = "message_pic.jpg";
            }
            ParseFile file = new ParseFile(filename, image);
            // Without the background flag the upload gets its own dialog; ImageSaveCallback
            // dismisses it before saveMessage may show a second one.
            if (!useBackround) {
                progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.progressdialog_caption),
                        context.getResources().getString(R.string.progressdialog_image_save), true);
            }
            DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST _SendMessage file uploading: " + file.getName());
            file.saveInBackground(new ImageSaveCallback(context, conversationId, text, language, file, amount, currency, useBackround, callback), new UploadProgressListener());
        }
    }

    public static void send(Activity context, String conversationId, String text, String language, Float amount, String currency, Boolean useBackround, SendListener callback) {
        saveMessage(context, conversationId, text, language, null, amount, currency, useBackround, callback);
    }

    static void saveMessage(Activity context, String conversationId, String text, String language, ParseFile media, Float amount, String currency, Boolean useBackround, SendListener callback) {

        DebugLog.debug(AppUtils.getCallerTag(TAG), "_SendMessage");
        // With no non-empty text and no media nothing is saved and the listener is not called; an
        // image with empty text still passes.
        if ((text != null && text.length() != 0) || media != null) {
            ParseObject message = new ParseObject("Message");
            message.put("conversation", ParseObject.createWithoutData("Conversation",conversationId));
            message.put("installation", ParseInstallation.getCurrentInstallation());
            message.put("senderUser", ParseUser.getCurrentUser());
            if (media != null) {
                message.put("media", media);
                message.put("messageType", "image");
            } else {
                message.put("messageType", "text");
            }
            if (text != null && text.length() > 0) {
                message.put("text", text);
            }
            if (language != null) {
                message.put("language", language);
            } else {
                // A missing language is stored as "00".
                message.put("language", "00");
            }
            // Amount and currency are stored together or not at all: a zero or negative amount, or
            // an empty currency, drops both.
            if (amount != null && amount > 0 && currency != null && currency.length() > 0) {
                message.put("totalAmount", amount);
                message.put("currency", currency);
            }

            if (!useBackround) {
                // The final false makes this dialog not cancelable by the user.
                progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.progressdialog_caption),
                        context.getResources().getString(R.string.progressdialog_send_message), true, false);
            }
            DebugLog.debug(AppUtils.getCallerTag(TAG), "PARSEREQUEST SendMessage");
            message.saveInBackground(new MessageSaveCallback(context,callback));
        }
    }
}
