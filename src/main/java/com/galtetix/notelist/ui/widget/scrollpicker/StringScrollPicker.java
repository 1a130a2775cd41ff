/*
 * Draws each wheel row as centred text whose size and colour depend on the row's distance from the
 * middle, which drawText turns into a fraction from 0 to 1. NewStringScrollPicker calls the same
 * static drawText, so a change there changes both wheels.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.List;

/**
 * Wheel of text rows: the middle row in the selected colour and size, the others smaller and in the
 * unselected colour.
 */
public class StringScrollPicker extends ScrollPickerView<CharSequence> {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int selectedColor = 0xFF000000;
    public int unselectedColor = 0x48000000;
    public float maxTextSize;
    public float minTextSize;

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 15sp for rows away from the middle and 20sp for the middle row; setTextSize
        // replaces them.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 20 * density;
        minTextSize = 15 * density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Selected text colour and the colour of the other rows. */
    public void setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    public void setTextSize(float minTextSize, float maxTextSize) {
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int position, int relative, float moveOffset, float top) {
        drawText(canvas, paint, data.get(position), relative, moveOffset, top, itemHeight, getWidth(),
                selectedColor, unselectedColor, minTextSize, maxTextSize);
    }

    /**
     * Package-visible and static so NewStringScrollPicker can share it without extending this
     * class.
     */
    static void drawText(Canvas canvas, TextPaint paint, CharSequence text, int relative, float moveOffset, float top,
                         float itemHeight, int width, int selectedColor, int unselectedColor, float minSize, float maxSize) {
        // Distance from the middle in px. With itemHeight 100, the row just below the middle
        // (relative 1) dragged up by 40 is 60px away.
        float distance = Math.abs(relative * itemHeight + moveOffset);
        // That example gives 0.4, so the size sits 40% of the way from min to max; any row a whole
        // item or more away gets the min size.
        float fraction = Math.max(0f, 1f - distance / itemHeight);
        paint.setTextSize(minSize + (maxSize - minSize) * fraction);
        // The colour switches at half an item, the same point at which settle moves the selection.
        paint.setColor(fraction > 0.5f ? selectedColor : unselectedColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs in the row: ascent is negative, so subtracting half of ascent plus
        // descent puts the baseline below the row centre.
        float baseline = top + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        // A null item draws as an empty string.
        String value = text == null ? "" : text.toString();
        canvas.drawText(value, width / 2f, baseline, paint);
    }
}
