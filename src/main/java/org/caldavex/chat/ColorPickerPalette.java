/*
 * Lays out color swatches as a grid of table rows for picking a color. configure must run before
 * populate, because it sets the swatch size, margin, column count, listener and accessibility text
 * formats that populate reads. populate clears the table and fills the rows in a snake order, with
 * even rows left to right and odd rows right to left. It pads the last row with empty placeholders
 * so each row it adds holds columnCount cells. Each swatch gets the listener and a flag saying
 * whether its color equals the selected one.
 */
package org.caldavex.chat;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Displays a palette of colors to the user for selection. Handles size and color
 * choices for all swatches in the grid.
 */
public class ColorPickerPalette extends TableLayout {
    private String descriptionFormat;
    private String selectedDescriptionFormat;
    private int swatchSize;
    private int swatchMargin;
    private int columnCount;
    /**
     * The listener is passed to each swatch when it is created, so changing this field later does
     * not affect swatches already shown.
     */
    public ColorSelectListener listener;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TableRow createRow() {
        TableRow row = new TableRow(getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private ColorSwatchView createSwatch(int color, int selectedColor) {
        ColorSwatchView colorSwatch = new ColorSwatchView(getContext(), color,
                color == selectedColor, listener);
        TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        colorSwatch.setLayoutParams(params);
        return colorSwatch;
    }

    private void setSwatchDescription(int rowNumDescr, int itemNumDescr, int spaceNumDescr,
                                      boolean selectedDescr, View swatch) {
        // Odd rows are filled right to left
        if (rowNumDescr % 2 != 0) {
            // Odd-row swatches are inserted at the front, so the first one added ends up
            // rightmost. The number is recomputed so it counts left to right across the grid. With
            // 4 columns, the fifth color (row 1, space 0) gets 2*4-0 = 8 and the sixth gets 7.
            // Placeholders then fill positions 5 and 6.
            itemNumDescr = ((rowNumDescr + 1) * columnCount) - spaceNumDescr;
        }
        swatch.setContentDescription(selectedDescr ?
                String.format(selectedDescriptionFormat, itemNumDescr) :
                String.format(descriptionFormat, itemNumDescr));
    }

    private void addSwatchToRow(TableRow row, View swatch, int rowNum) {
        // Even rows append at the end and odd rows insert at index 0, which reverses the odd rows
        // on screen.
        if (rowNum % 2 == 0) {
            row.addView(swatch);
        } else {
            row.addView(swatch, 0);
        }
    }

    private ImageView createPlaceholder() {
        ImageView placeholder = new ImageView(getContext());
        // A placeholder has the same size and margins as a swatch, so the columns of a short last
        // row line up with the full rows.
        TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
        params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
        placeholder.setLayoutParams(params);
        return placeholder;
    }

    public void configure(int size, int columns, ColorSelectListener listener) {
        this.columnCount = columns;
        Resources res = getResources();
        // Only size 1 selects the large dimensions; any other value gets the small ones.
        if (size == 1) {
            swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_large);
            swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_large);
        } else {
            swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch_small);
            swatchMargin = res.getDimensionPixelSize(R.dimen.color_swatch_margins_small);
        }
        this.listener = listener;
        descriptionFormat = res.getString(R.string.color_swatch_description);
        selectedDescriptionFormat = res.getString(R.string.color_swatch_description_selected);
    }

    public void populate(int[] swatches, int selectedColorPop) {
        // A null array leaves the current grid untouched, while an empty array clears it and adds
        // nothing.
        if (swatches == null) {
            return;
        }
        this.removeAllViews();
        int i = 0;
        int rowNum = 0;
        int spaceNum = 0;
        TableRow row = createRow();
        for (int color : swatches) {
            i++;
            ColorSwatchView colorSwatch = createSwatch(color, selectedColorPop);
            setSwatchDescription(rowNum, i, spaceNum, color == selectedColorPop, colorSwatch);
            addSwatchToRow(row, colorSwatch, rowNum);
            spaceNum++;
            // When a row fills up, it is added and a fresh row starts with the column counter
            // reset.
            if (spaceNum == columnCount) {
                addView(row);
                row = createRow();
                rowNum++;
                spaceNum = 0;
            }
        }
        // A partly filled last row is padded up to columnCount cells and then added; a row that
        // filled exactly was already added in the loop.
        if (spaceNum > 0) {
            while (spaceNum != columnCount) {
                addSwatchToRow(row, createPlaceholder(), rowNum);
                spaceNum++;
            }
            addView(row);
        }
    }
}
