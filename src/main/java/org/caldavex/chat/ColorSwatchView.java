/*
 * A clickable color swatch. It inflates the swatch layout into itself and tints the swatch image
 * with a SwatchDrawable for its color. It shows a checkmark when created as checked and reports
 * its color to a ColorSelectListener on click.
 */
package org.caldavex.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ColorSwatchView extends FrameLayout implements View.OnClickListener {

    private int color;
    private ImageView swatchView;
    private ImageView checkmarkView;
    private ColorSelectListener listener;

    public ColorSwatchView(Context context, int color, boolean checked, ColorSelectListener listener) {
        super(context);

        this.color = color;
        this.listener = listener;

        // Inflation attaches the layout to this view, so the findViewById lookups below find the
        // swatch and checkmark views.
        LayoutInflater.from(context).inflate(R.layout.calendar_color_picker_swatch, this);

        this.swatchView = (ImageView)findViewById(R.id.color_picker_swatch);
        this.checkmarkView = (ImageView)findViewById(R.id.color_picker_checkmark);

        setColor(color);
        setChecked(checked);

        setOnClickListener(this);
    }

    private void setChecked(boolean checked) {

        if (checked) {
            this.checkmarkView.setVisibility(VISIBLE);
        } else {
            this.checkmarkView.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // With a null listener, a click does nothing.
        if (this.listener != null) {
            this.listener.onColorSelected(this.color);
        }
    }

    protected void setColor(int color) {
        // Wraps the swatch shape as the single layer of a SwatchDrawable, which applies the color
        // and darkens it while pressed or focused.
        Drawable[] drawables = new Drawable[]{
                getContext().getResources().getDrawable(R.drawable.calendar_color_picker_swatch)};
        SwatchDrawable drawable = new SwatchDrawable(drawables, color);

        this.swatchView.setImageDrawable(drawable);
    }
}
