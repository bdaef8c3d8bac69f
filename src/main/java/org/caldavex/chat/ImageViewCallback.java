package org.caldavex.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.parse.GetDataCallback;
import com.parse.ParseException;

final class ImageViewCallback implements GetDataCallback {

    final String configImage;
    final ImageView targetImageView;
    final Activity activity;

    ImageViewCallback(String configImage, ImageView targetImageView, Activity activity) {
        this.configImage = configImage;
        this.targetImageView=targetImageView;
        this.activity=activity;
    }

    @Override
    public void done(byte[] data, ParseException e ) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "File downloaded: " + configImage);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            targetImageView.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        } else {
            AppUtils.handleParseError(activity, "downloading the file: " + configImage, e);
        }
    }
}
