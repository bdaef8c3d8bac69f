package org.caldavex.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.parse.GetDataCallback;
import com.parse.ParseException;

final class BackgroundImageCallback implements GetDataCallback {

    final String configImage;
    final View targetView;
    final Activity activity;

    BackgroundImageCallback(String configImage, View targetView, Activity activity) {
        this.configImage = configImage;
        this.targetView=targetView;
        this.activity=activity;
    }

    @Override
    public void done(byte[] data, ParseException e ) {
        if (e == null) {
            DebugLog.debug(AppUtils.getCallerTag("H(elper)"), "File downloaded: " + configImage);
            Bitmap bmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            targetView.setBackground(new BitmapDrawable(activity.getResources(), bmap));
        } else {
            AppUtils.handleParseError(activity, "downloading the file: " + configImage, e);
        }
    }
}
