/*
 * Callback that receives the color int a ColorSwatchView reports when clicked.
 */
package org.caldavex.chat;

public interface ColorSelectListener {
    public void onColorSelected(int color);
}
