/*
 * Handles the result of downloading one sender avatar. On success it decodes the bytes and sets
 * the bitmap on the holder's avatar view. It then stores the bitmap in the adapter's shared
 * senderImageCache, keyed by the file's URL. Failures are reported only when debugging is on.
 */
package org.caldavex.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

/**
 * Shows a downloaded sender image in the holder and caches it.
 */
class ChatSenderImageCallback implements GetDataCallback {
    /**
     * Supplies senderImageCache and the activity used for error reports.
     */
    final ChatAdapter adapter;
    final Boolean debugEnabled;
    final ParseFile senderImage;
    final MessageViewHolder holder;

    ChatSenderImageCallback(ChatAdapter adapter, Boolean debugEnabled, ParseFile senderImage, MessageViewHolder holder) {
        this.adapter = adapter;
        this.debugEnabled = debugEnabled;
        this.senderImage = senderImage;
        this.holder = holder;
    }

    public void done(byte[] result, ParseException e) {
        if (e == null || result != null) {
            if (this.debugEnabled) {
                DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "ChatAdapter senderImage downloaded: " + this.senderImage.getName());
            }
            // decodeByteArray returns null for undecodable bytes, so the avatar is cleared and
            // null is cached.
            Bitmap senderImageBitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
            this.holder.avatarView.setImageBitmap(senderImageBitmap);
            // Cache writes hold the map's own monitor and are keyed by senderImage.getUrl().
            synchronized (this.adapter.senderImageCache) {
                this.adapter.senderImageCache.put(this.senderImage.getUrl(), senderImageBitmap);
            }
        } else if (this.debugEnabled) {
            AppUtils.handleParseError(this.adapter.activity, "senderImage downloading the file", e);
        }
    }

    /**
     * Generic entry point that casts and forwards to the typed overload. A value that is not a
     * byte[], or an error that is not a ParseException, fails the cast.
     */
    @Override
    public void done(Object obj, Throwable th) {
        done((byte[]) obj, (ParseException) th);
    }
}
