/*
 * Handles the fetched message object for ChatImageShowActivity. When the object has a "media"
 * file, a background download is started and handled by ChatImageDownloadCallback. A fetch error
 * goes to AppUtils.handleParseError.
 */
package org.caldavex.chat;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

class ChatImageShowCallback implements GetCallback {

    final ChatImageShowActivity activity;

    ChatImageShowCallback(ChatImageShowActivity activity) {
        this.activity = activity;
    }

    public void done(ParseObject object, ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatImageShowActivity.TAG), "Message image downloading...");

            ParseFile msgImage = object.getParseFile("media");
            // A message without a media file starts no download and leaves the view unchanged.
            if (msgImage != null) {
                msgImage.getDataInBackground(new ChatImageDownloadCallback(this, msgImage));
            }
        } else {
            AppUtils.handleParseError(this.activity.activity, "Message image download", e);
        }
    }

    @Override
    public void done(Object object, Throwable e) {
        done((ParseObject) object, (ParseException) e);
    }
}
