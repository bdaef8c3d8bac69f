// Stand-in for the Parse sign-in UI's login builder (shrunk name a_2): it keeps the colours, logo
// and image names it is given; a() returns the Intent of the plain sign-in screen SignInActivity.
package com.parse.ui;

import android.content.Context;
import android.content.Intent;

public class a_2 {
    final Context context;
    public int backgroundColor;
    public int textColor;
    public int editColor;
    public int formBackgroundColor;
    public int logo;
    public String backgroundImage;
    public String logoImage;
    public String backgroundImageLandscape;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 b(int color) {
        textColor = color;
        return this;
    }

    public a_2 c(int color) {
        editColor = color;
        return this;
    }

    public a_2 d(int color) {
        backgroundColor = color;
        return this;
    }

    public a_2 e(int color) {
        formBackgroundColor = color;
        return this;
    }

    public a_2 a(int drawable) {
        logo = drawable;
        return this;
    }

    public a_2 a(String imageName) {
        backgroundImage = imageName;
        return this;
    }

    public a_2 b(String imageName) {
        logoImage = imageName;
        return this;
    }

    public a_2 c(String imageName) {
        backgroundImageLandscape = imageName;
        return this;
    }

    public Intent a() {
        return new Intent(context, SignInActivity.class);
    }
}
