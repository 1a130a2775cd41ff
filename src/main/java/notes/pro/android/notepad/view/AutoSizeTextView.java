/*
 * A text view that shrinks its text size after each layout until the text, measured as a single
 * line, fits its inner width scaled by a styled factor. The constructor reads the factor and an
 * all-caps flag from styled attributes. fitTextSize then measures the text, computes a ratio, sets
 * a smaller pixel size and calls itself again until the ratio is no longer below one.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import notes.pro.android.notepad.R;

public class AutoSizeTextView extends AppCompatTextView {

    private int targetWidth = 0;
    private boolean allCaps = false;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        targetWidth = array.getInteger(0, 0);
        allCaps = array.getBoolean(1, false);
        array.recycle();
    }

    private void fitTextSize() {

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int lineHeight = getLineHeight();
        int lines = getLineCount();
        Log.v("AutoSizeTextView", "text " + getText());
        Log.v("AutoSizeTextView", "lineHeight " + lineHeight);
        Log.v("AutoSizeTextView", "lineCount " + lines);

        // This local shadows the field: it holds the inner width, while this.targetWidth stays the
        // styled factor.
        int targetWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        Log.v("AutoSizeTextView", "width " + targetWidth);

        int totalWidth = 0;
        if (!TextUtils.isEmpty(getText())) {
            String text = getText().toString();
            // Upper-casing before measuring makes the measured width match text shown in capitals
            // when the flag is set.
            if (allCaps) {
                text = text.toUpperCase();
            }
            totalWidth = (int) getPaint().measureText(text);
        }

        // Line bounds are summed only when the text is empty or measures zero wide.
        if (totalWidth == 0) {
            for (int i = 0; i < lines; i++) {
                Rect bounds = new Rect();
                getLineBounds(i, bounds);
                totalWidth += bounds.width();
                Log.v("AutoSizeTextView", "totalWidth0 " + totalWidth);
            }
        }
        Log.v("AutoSizeTextView", "totalWidth1 " + totalWidth);
        if (this.targetWidth != 0 && targetWidth > 0 && totalWidth > targetWidth) {
            // Example: a factor of 1, an inner width of 200 and text 400 wide give a rate of 0.5,
            // so a 40 px size becomes 20 px. The recursive call then measures 200, which is not
            // above 200, and stops.
            float rate = this.targetWidth * (targetWidth * 1.0f) / totalWidth;
            Log.v("AutoSizeTextView", "rate " + rate);
            if (rate < 1f) {
                float textSize = getTextSize();
                float newTextSize = rate * textSize;
                Log.v("AutoSizeTextView", "textSize " + textSize);
                Log.v("AutoSizeTextView", "newTextSize " + newTextSize);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                fitTextSize();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
