/*
 * Makes the stock seek bar stand upright by swapping width and height when measuring and sizing,
 * then rotating the canvas before the stock drawing runs. Touch input maps the finger's Y position
 * to progress, with the top as the maximum and the bottom as zero. Tracking and progress events go
 * to a listener held in this class's own field rather than the superclass's.
 */
package notes.pro.android.notepad.models.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    protected SeekBar.OnSeekBarChangeListener changeListener;
    /**
     * These are the unswapped sizes from the last onSizeChanged, which setProgress reuses to
     * repeat that call.
     */
    protected int height;
    protected int width;
    protected int oldHeight;
    protected int oldWidth;


    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotate the canvas so the horizontal bar is drawn vertically
        c.rotate(-90);
        // After the -90 degree turn, shifting by the view height brings the rotated drawing back
        // into the visible area.
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized (this) {
            // Measure with swapped dimensions, then swap the result back
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);

            // The superclass measured a horizontal bar of the swapped size, so its width becomes
            // this view's height and its height becomes this view's width.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        synchronized (this) {
            // The superclass lays out its track along the long side, so it receives the height as
            // its width.
            super.onSizeChanged(h, w, oldH, oldW);
            width = w;
            height = h;
            oldWidth = oldW;
            oldHeight = oldH;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean enabled = isEnabled();

        if (enabled == false) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setSelected(true);
                this.setPressed(true);
                if (changeListener != null)
                    changeListener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
                this.setSelected(false);
                this.setPressed(false);
                if (changeListener != null)
                    changeListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is mapped so the top gives the maximum: with max 100 and height 200, y 50
                // gives 100 - 25 = 75, and the clamp keeps drags past either end within 0 to max.
                int value = getMax() - (int) (getMax() * event.getY() / getHeight());
                value = Math.max(0, Math.min(getMax(), value));
                super.setProgress(value);

                // Repeats the swapped size update so the superclass lays the bar out again for the
                // new value.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (changeListener != null) {
                    changeListener.onProgressChanged(this, value, true);
                }
                break;
        }

        return true;
    }

    @Override
    public void setOnSeekBarChangeListener(
            SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener) {
        synchronized (this) {
            this.changeListener = mOnSeekBarChangeListener;
        }
    }

    @Override
    public void setProgress(int progress) {
        synchronized (this) {
            if (progress >= 0)
                super.setProgress(progress);
            else {
                super.setProgress(0);
            }
            onSizeChanged(width, height, oldWidth, oldHeight);
            if (changeListener != null) {
                // The listener gets the progress as passed, even when a negative value was stored
                // as 0.
                changeListener.onProgressChanged(this, progress, false);
            }
        }
    }
}
