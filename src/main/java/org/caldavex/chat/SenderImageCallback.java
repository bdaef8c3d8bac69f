/*
 * Takes the bytes of a sender's picture downloaded from a Parse file and decodes them into a
 * bitmap. The bitmap is shown in the row's image view and stored in the adapter's shared image
 * cache, keyed by the file's URL. Download errors are reported only when debug logging is on.
 */
package org.caldavex.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

class SenderImageCallback implements GetDataCallback {

    final ConversationAdapter adapter;
    final Boolean debugLogging;
    final ParseFile user;
    final ConversationViewHolder holder;

    SenderImageCallback(final ConversationAdapter adapter, final Boolean debugLogging, final ParseFile user, final ConversationViewHolder holder){
        this.adapter = adapter;
        this.debugLogging = debugLogging;
        this.user = user;
        this.holder = holder;
    }

    // Untyped callback entry point; forwards to the typed handler.
    @Override
    public void done(Object o, Throwable e) {
        // The casts assume Parse delivers a byte array and a ParseException.
        onSenderImageDownloaded((byte[]) o, (ParseException) e);
    }

    public void onSenderImageDownloaded(final byte[] bytes, final ParseException e) {
        if (e  == null) {
            if (this.debugLogging) DebugLog.debug(AppUtils.getCallerTag(ConversationAdapter.logTag), "ConversationAdapter senderImage downloaded: " + this.user.getName());
            final Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.holder.userImage.setImageBitmap(bmp);
            // The cache is shared across callbacks, so each write locks on the cache object
            // itself, and readers must lock the same object.
            synchronized (this.adapter.imageCache) {
                this.adapter.imageCache.put(this.user.getUrl(), bmp);
            }
        } else {
            if (this.debugLogging)
                AppUtils.handleParseError(this.adapter.activity, "senderImage downloading the file", e);
        }
    }
}
