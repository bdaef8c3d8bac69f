// Stand-in for the image loader's request (shrunk name bd): hands on to Picasso's RequestCreator.
package com.d.b;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class bd {

    private final RequestCreator request;

    bd(RequestCreator request) {
        this.request = request;
    }

    /** Placeholder resource shown until the image is loaded. */
    public bd a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    /** Load the image into the view. */
    public void a(ImageView target) {
        request.into(target);
    }
}
