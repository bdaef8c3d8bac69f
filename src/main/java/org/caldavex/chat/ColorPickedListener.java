/*
 * Handles a colour picked in the label palette. It redraws the palette with that selection and
 * stores the colour as hex on ChatActivity, where LabelOkListener reads it.
 */
package org.caldavex.chat;

class ColorPickedListener implements ColorSelectListener {

    final ChatActivity activity;
    final ColorPickerPalette palette;
    final int[] colors;

    ColorPickedListener(ChatActivity activity, ColorPickerPalette palette, int[] colors) {
        this.activity = activity;
        this.palette = palette;
        this.colors = colors;
    }

    @Override
    public void onColorSelected(int color) {
        DebugLog.debug(AppUtils.getCallerTag(ChatActivity.LOG_TAG), "Selected label color: " + color);
        // Redraw palette to show the newly selected color.
        palette.populate(colors, color);
        // Masking drops the alpha byte, so opaque red 0xFFFF0000 becomes "#FF0000", always six
        // uppercase digits.
        activity.colorHex = String.format("#%06X", 0xFFFFFF & color);
    }
}
