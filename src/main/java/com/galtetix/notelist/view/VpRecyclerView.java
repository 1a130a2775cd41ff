package com.galtetix.notelist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The note list inside the category pager. While an item is dragged (setDragging(true)) it keeps
 * the pager and other parents from taking the touch stream, so a drag to the side does not turn
 * the page.
 */
public class VpRecyclerView extends RecyclerView {

    private boolean dragging;

    public VpRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VpRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(dragging);
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
