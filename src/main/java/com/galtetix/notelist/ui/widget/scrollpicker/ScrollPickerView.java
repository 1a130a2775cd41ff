/*
 * Wheel state is held in selectedPosition and moveOffset. The selected item is drawn in the middle
 * row and the whole column is shifted by moveOffset, which stays under one item height because
 * moveBy trades each full item of offset for a step of selectedPosition. Drags feed moveBy
 * directly. A fast release starts a Scroller fling that computeScroll feeds into moveBy frame by
 * frame, and a slow release or the end of the fling calls settle, which rounds to the nearest
 * item, clears the offset and notifies. With isCirculation positions wrap; otherwise the ends
 * allow at most half an item of overdrag.
 */
package com.galtetix.notelist.ui.widget.scrollpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItemCount rows with the selected one in the middle, scrolls by
 * drag and fling and settles on a whole item. Subclasses draw the rows.
 */
public abstract class ScrollPickerView<T> extends View {

    /**
     * onSelected fires only from settle; onScrollingChanged fires on each change of the scrolling
     * flag, true on the first move and false in settle.
     */
    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);

        void onScrollingChanged(boolean scrolling);
    }

    /**
     * setData builds a new list each time, so a list obtained earlier from getData does not see
     * the new items.
     */
    public List<T> data = new ArrayList<>();
    public int visibleItemCount = 5;
    public int selectedPosition;
    public boolean isCirculation = false;

    /** Offset of the content in px, positive when dragged down. */
    public float moveOffset;
    /**
     * Height of one row, the view height divided by visibleItemCount; it stays 0 until the first
     * size change, and while it is 0 drawing and touch handling do nothing.
     */
    public float itemHeight;
    public float lastMoveY;
    public boolean scrolling;
    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    public final int minFlingVelocity;
    /**
     * Last Scroller y already applied, so computeScroll passes moveBy only the change since the
     * previous frame.
     */
    public int lastScrollerY;
    public OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setData(List<? extends T> newData) {
        data = new ArrayList<>();
        if (newData != null) {
            data.addAll(newData);
        }
        // Keeps the selection inside the new data; with empty data it becomes 0.
        if (selectedPosition >= data.size()) {
            selectedPosition = Math.max(0, data.size() - 1);
        }
        moveOffset = 0;
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public T getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= data.size()) {
            return null;
        }
        return data.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the position from code; the listener is not told. */
    public void setSelectedPosition(int position) {
        setCurrentIndex(position, false);
    }

    /** Selects the position from code (the wheel jumps there); the listener is not told. */
    public void setCurrentIndex(int position, boolean smoothScroll) {
        // An out-of-range position or empty data leaves the selection unchanged.
        if (data.isEmpty() || position < 0 || position >= data.size()) {
            return;
        }
        // Stops a running fling so computeScroll does not carry the wheel away from the new
        // position.
        scroller.forceFinished(true);
        selectedPosition = position;
        moveOffset = 0;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = Math.max(1, count);
        // Recomputed at once from the current height, because onSizeChanged runs only when the
        // size actually changes.
        itemHeight = getHeight() / (float) visibleItemCount;
        requestLayout();
        invalidate();
    }

    public void setIsCirculation(boolean isCirculation) {
        this.isCirculation = isCirculation;
    }

    protected void notifySelected() {
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, selectedPosition);
        }
    }

    protected void setScrolling(boolean scrolling) {
        // Only real changes are reported, so listeners see one true and one false per gesture.
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling;
            if (onSelectedListener != null) {
                onSelectedListener.onScrollingChanged(scrolling);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        itemHeight = h / (float) visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || itemHeight <= 0) {
            return;
        }
        // E.g. with visibleItemCount 5, middle is 2 and i runs from -3 to 3; the extra row on each
        // side fills the gap a drag of up to one item opens.
        int middle = visibleItemCount / 2;
        for (int i = -middle - 1; i <= middle + 1; i++) {
            int position = selectedPosition + i;
            if (isCirculation) {
                // The double modulo also wraps negatives: position -1 with 10 items becomes 9.
                position = ((position % data.size()) + data.size()) % data.size();
            } else if (position < 0 || position >= data.size()) {
                continue;
            }
            // With itemHeight 100 and middle 2, the selected row (i 0) starts at 200 plus the drag
            // offset.
            float top = (middle + i) * itemHeight + moveOffset;
            drawItem(canvas, data, position, i, moveOffset, top);
        }
    }

    /**
     * @param relative row relative to the middle one (0 = selected)
     * @param top      top of the row in px
     */
    public abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveOffset, float top);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastMoveY = event.getY();
                // Stops scrolling parents from taking over the gesture once the finger lands on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastMoveY;
                lastMoveY = event.getY();
                setScrolling(true);
                moveBy(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second; a positive value is a downward fling.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                // The tracker is recycled and cleared on every up or cancel, so each gesture
                // obtains a fresh one.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Flings start at y 0, so lastScrollerY is reset to match and the first
                    // frame's delta is measured from 0.
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -100000, 100000);
                    invalidate();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the content by dy px, stepping the selected position each whole item. */
    public void moveBy(float dy) {
        moveOffset += dy;
        // Dragging down a full item brings the previous item to the middle, so the selection steps
        // back one and the offset drops by one item height; e.g. with itemHeight 100, offset 250
        // at position 5 ends at position 3 with offset 50.
        while (moveOffset >= itemHeight) {
            if (!isCirculation && selectedPosition <= 0) {
                // At the first item without wrapping, overdrag is capped at half an item and the
                // loop stops.
                moveOffset = Math.min(moveOffset, itemHeight / 2);
                break;
            }
            selectedPosition = step(selectedPosition, -1);
            moveOffset -= itemHeight;
        }
        while (moveOffset <= -itemHeight) {
            if (!isCirculation && selectedPosition >= data.size() - 1) {
                moveOffset = Math.max(moveOffset, -itemHeight / 2);
                break;
            }
            selectedPosition = step(selectedPosition, 1);
            moveOffset += itemHeight;
        }
        // Also caps overdrag at the ends when the loops did not run; e.g. offset 70 at position 0
        // with itemHeight 100 becomes 50.
        if (!isCirculation) {
            if (selectedPosition <= 0 && moveOffset > itemHeight / 2) moveOffset = itemHeight / 2;
            if (selectedPosition >= data.size() - 1 && moveOffset < -itemHeight / 2) moveOffset = -itemHeight / 2;
        }
        invalidate();
    }

    public int step(int position, int by) {
        int next = position + by;
        if (isCirculation) {
            next = ((next % data.size()) + data.size()) % data.size();
        }
        // Final clamp for both modes; after wrapping it leaves the value as it is.
        return Math.max(0, Math.min(data.size() - 1, next));
    }

    /** Snaps to the nearest whole item and reports the selection. */
    public void settle() {
        // More than half an item of offset rounds to the neighbour in that direction, e.g. offset
        // 60 of 100 selects the previous item; an end offset capped at exactly half fails the
        // strict test and stays put.
        if (moveOffset > itemHeight / 2 && (isCirculation || selectedPosition > 0)) {
            selectedPosition = step(selectedPosition, -1);
        } else if (moveOffset < -itemHeight / 2 && (isCirculation || selectedPosition < data.size() - 1)) {
            selectedPosition = step(selectedPosition, 1);
        }
        moveOffset = 0;
        setScrolling(false);
        invalidate();
        // Runs after every settle, even when the position did not change.
        notifySelected();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are absolute from the fling start, so moveBy gets only the
            // difference.
            moveBy(y - lastScrollerY);
            lastScrollerY = y;
            if (scroller.isFinished()) {
                settle();
            } else {
                // Requests the next frame while the fling is still running.
                postInvalidateOnAnimation();
            }
        }
    }
}
