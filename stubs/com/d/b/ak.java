// Stand-in for the image loader (shrunk name ak): hands on to the real Picasso 2.5.2.
package com.d.b;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ak {

    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader for this context. */
    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    /** A request for the image at url. */
    public bd a(String url) {
        return new bd(picasso.load(url));
    }
}
