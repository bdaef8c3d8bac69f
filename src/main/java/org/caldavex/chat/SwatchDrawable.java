/*
 * Layer drawable that tints all its layers with one color and darkens that color while pressed or
 * focused.
 */
package org.caldavex.chat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class SwatchDrawable extends LayerDrawable {

    private int color;

    public SwatchDrawable(Drawable[] layers, int color) {
        super(layers);

        this.color = color;
    }

    /**
     * Scales the HSV value by 0.7 (for example, a value of 1.0 becomes 0.7) and keeps hue and
     * saturation; HSVToColor returns the result fully opaque.
     */
    private int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.7f; // value component
        return Color.HSVToColor(hsv);
    }

    @Override
    public boolean isStateful() {
        // Must report itself as stateful, or the framework never calls onStateChange and the
        // pressed tint never appears.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressedOrFocused = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed || s == android.R.attr.state_focused) {
                pressedOrFocused = true;
                break;
            }
        }
        if (pressedOrFocused) {
            // SRC_ATOP keeps the layers' shape and alpha while replacing their color.
            super.setColorFilter(darken(this.color), PorterDuff.Mode.SRC_ATOP);
        } else {
            super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return super.onStateChange(state);
    }
}
