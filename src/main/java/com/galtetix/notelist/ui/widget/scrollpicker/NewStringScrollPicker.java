/*
 * A text wheel that paints each row through StringScrollPicker.drawText, so its rows scale and
 * change colour exactly as that picker's do. Settled selections reach the listener added by
 * NewScrollPickerView. Its two colours come from the context's theme when the view is built, and
 * setColors can replace them later.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.List;

/**
 * Text wheel of the to-do dialogs (hours, minutes, year/month/day): the selected value in the theme's primary text
 * colour, its neighbours in the secondary one, so both read on the dialog's ground in light and Dark.
 */
public class NewStringScrollPicker extends NewScrollPickerView<CharSequence> {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int selectedColor = 0xFF000000;
    public int unselectedColor = 0x48000000;
    public float maxTextSize;
    public float minTextSize;

    public NewStringScrollPicker(Context context) {
        this(context, null);
    }

    public NewStringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewStringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // scaledDensity follows the user's font size setting; at a scale of 2 the rows range from
        // 30px to 40px text.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 20 * density;
        minTextSize = 15 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        // Both attributes are resolved against the context's theme: index 0 is the primary text
        // colour and index 1 the secondary. The field defaults stay when an attribute has no
        // value.
        TypedArray theme = context.obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        selectedColor = theme.getColor(0, selectedColor);
        unselectedColor = theme.getColor(1, unselectedColor);
        // The TypedArray has to be recycled once its values are read.
        theme.recycle();
    }

    public void setColors(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        invalidate();
    }

    @Override
    public void drawItem(Canvas canvas, List<CharSequence> data, int position, int relative, float moveOffset, float top) {
        // relative and moveOffset decide each row's size and colour inside drawText.
        StringScrollPicker.drawText(canvas, paint, data.get(position), relative, moveOffset, top, itemHeight, getWidth(),
                selectedColor, unselectedColor, minTextSize, maxTextSize);
    }
}
