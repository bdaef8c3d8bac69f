/*
 * Receives the bytes of a chat message image, decodes them at reduced size and shows the result in
 * the owning ChatImageShowActivity. A first decode with inJustDecodeBounds only reads the image
 * dimensions, which choose a sample size for a second, real decode aimed at 1024 by 1024. The
 * decoded bitmap is stored on the activity and set on its image view. A download error is only
 * logged, and the view is left as it was.
 */
package org.caldavex.chat;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;

class ChatImageDownloadCallback implements GetDataCallback {

    final ChatImageShowCallback parent;
    final ParseFile file;

    ChatImageDownloadCallback(ChatImageShowCallback parent, ParseFile file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void done(Object object, Throwable e) {
        // Generic callback entry point: casts the arguments and forwards them to the typed
        // overload below.
        done((byte[]) object, (ParseException) e);
    }

    public void done(byte[] bytes, ParseException e) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag(ChatImageShowActivity.TAG), "ChatImageShowDialog msgImage downloaded: " + file.getName() + " size: " + bytes.length);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode returns no bitmap and allocates no pixels; it only fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            DebugLog.debug(AppUtils.getCallerTag(ChatImageShowActivity.TAG), "ChatImageShowDialog msgImage imgWidth: " + imgWidth + " imgHeight: " + imgHeight);

            // Fresh options, so the real decode does not keep inJustDecodeBounds set and actually
            // produces a bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = AppUtils.calculateInSampleSize(imgWidth, imgHeight, 1024, 1024);
            parent.activity.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            DebugLog.debug(AppUtils.getCallerTag(ChatImageShowActivity.TAG), "ChatImageShowDialog msgImage new imgWidth: " + options.outWidth + " imgHeight: " + options.outHeight);

            parent.activity.imageView.setImageBitmap(parent.activity.bitmap);
        } else {
            Log.e(AppUtils.getCallerTag(ChatImageShowActivity.TAG), "ChatImageShowDialog msgImage problem downloading the file: " + file.getName() + " " + e.toString(), e);
        }
    }
}
