package org.caldavex.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.ca;
import com.parse.kt;
import com.parse.li;

/**
 * Shows a downloaded sender image in the holder and caches it.
 */
class SenderImageCallback2 implements ca {
    final ChatAdapter adapter;
    final Boolean debugEnabled;
    final li message;
    final MessageViewHolder holder;

    SenderImageCallback2(ChatAdapter adapter1, Boolean debugEnabled1, li message1, MessageViewHolder holder1) {
        this.adapter = adapter1;
        this.debugEnabled = debugEnabled1;
        this.message = message1;
        this.holder = holder1;
    }

    public void done(byte[] result, kt e) {
        if (e == null || result != null) {
            if (this.debugEnabled.booleanValue()) {
                DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "ChatAdapter senderImage downloaded: " + this.message.getName());
            }
            // decodeByteArray returns null for undecodable bytes, so the avatar is cleared and
            // null is cached.
            Bitmap senderImageBitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
            this.holder.avatarView.setImageBitmap(senderImageBitmap);
            // Cache writes hold the map's own monitor and are keyed by message.d().
            synchronized (this.adapter.senderImageCache) {
                this.adapter.senderImageCache.put(this.message.getUrl(), senderImageBitmap);
            }
        } else if (this.debugEnabled.booleanValue()) {
            AppUtils.handleParseError(this.adapter.activity, "senderImage downloading the file", e);
        }
    }

    @Override
    public void done(Object obj, Throwable th) {
        done((byte[]) obj, (kt) th);
    }
}
