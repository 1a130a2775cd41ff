/*
 * Keeps a single-line label inside its width: after the normal measure it lowers the text size one
 * pixel at a time until the text fits or reaches the floor, then measures again at the new size.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that shrinks its text size until the text fits the width. */
public class SingleLineZoomTextView extends AppCompatTextView {
    /**
     * Floor of the shrink loop in pixels; text still too wide at 8px stays wider than the view.
     */
    private static final float MIN_TEXT_SIZE_PX = 8f;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = getTextSize();
        boolean shrunk = false;
        // The paint is resized on each step so that measureText sees the new size; the loop starts
        // from the current size, so the size only goes down and a later wider view or shorter text
        // does not enlarge it again.
        while (size > MIN_TEXT_SIZE_PX && getPaint().measureText(text, 0, text.length()) > available) {
            size -= 1f;
            getPaint().setTextSize(size);
            shrunk = true;
        }
        if (shrunk) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
