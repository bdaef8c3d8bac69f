/*
 * Receives the bytes of a message image fetched through the Parse SDK and decodes them into a
 * Bitmap. It shows the bitmap in the holder's messageImage view and caches it in the adapter under
 * the file's URL.
 */
package org.caldavex.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

class ImageDownloadCallback implements GetDataCallback {
    final ChatAdapter adapter;
    final Boolean verbose;
    final ParseFile file;
    final MessageViewHolder holder;

    ImageDownloadCallback(ChatAdapter _adapter,Boolean _verbose,ParseFile _file,MessageViewHolder _holder) {
        adapter = _adapter;
        verbose = _verbose;
        file = _file;
        holder = _holder;
    }

    @Override
    public void done(Object byteArray, Throwable error) {

        setImage((byte[])byteArray,(ParseException) error);
    }

    public void setImage(final byte[] byteArray, ParseException error){

        // Only an error with no data counts as a failure; bytes that do arrive are decoded even if
        // an error is also set.
        if (error != null && byteArray == null) {
            AppUtils.handleParseError(adapter.activity,"msgImage downloading the file",error);
        } else {
            if (verbose) {
                DebugLog.debug(AppUtils.getCallerTag(ChatAdapter.TAG), "ChatAdapter msgImage downloaded: "+file.getName()+" size: "+byteArray.length);
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray , 0, byteArray.length);
            holder.messageImage.setImageBitmap(bitmap);
            // Writes under the map's lock; a later download of the same URL replaces its entry.
            synchronized (adapter.messageImageCache) {
                adapter.messageImageCache.put(file.getUrl(), bitmap);
            }
        }
    }
}
