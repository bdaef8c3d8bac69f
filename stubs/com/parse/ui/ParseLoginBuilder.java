// Stand-in for the Parse sign-in UI's login builder ParseLoginBuilder: it keeps the colours, logo
// and image names it is given; build() returns the Intent of the plain sign-in screen SignInActivity.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;

public class ParseLoginBuilder {
    final Context context;
    public int backgroundColor;
    public int textColor;
    public int editColor;
    public int formBackgroundColor;
    public int logo;
    public String backgroundImage;
    public String logoImage;
    public String backgroundImageLandscape;

    public ParseLoginBuilder(Context context) {
        this.context = context;
    }

    public ParseLoginBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public ParseLoginBuilder setEditTextColor(int color) {
        editColor = color;
        return this;
    }

    public ParseLoginBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public ParseLoginBuilder setFormBackgroundColor(int color) {
        formBackgroundColor = color;
        return this;
    }

    public ParseLoginBuilder setAppLogo(int drawable) {
        logo = drawable;
        return this;
    }

    public ParseLoginBuilder setBackgroundImage(String imageName) {
        backgroundImage = imageName;
        return this;
    }

    public ParseLoginBuilder setLogoImage(String imageName) {
        logoImage = imageName;
        return this;
    }

    public ParseLoginBuilder setBackgroundImageLandscape(String imageName) {
        backgroundImageLandscape = imageName;
        return this;
    }

    public Intent build() {
        // The Intent carries none of the values set on this builder, unlike ParseUI's builder,
        // which puts its options into the extras of an Intent for ParseLoginActivity.
        return new Intent(context, SignInActivity.class);
    }
}
