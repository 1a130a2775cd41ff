/*
 * Lays out one checklist row and, when given a drag listener, also hands it to the text field
 * tagged inside, filtering that field's drag events so only drag start and drop reach the
 * listener.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CheckItemLayout extends LinearLayout {
    public CheckItemLayout(Context context) {
        super(context);
    }

    public CheckItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only DRAG_STARTED and DROP reach the listener; DRAG_LOCATION returns false, and any other
     * action, such as ENTERED, EXITED or ENDED, returns true without reaching it.
     */
    public final boolean handleDrag(View v, DragEvent dragEvent, OnDragListener onDragListener) {
        int action = dragEvent.getAction();
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            return onDragListener.onDrag(v, dragEvent);
        } else if (action == DragEvent.ACTION_DROP) {
            return onDragListener.onDrag(v, dragEvent);
        } else if (action != DragEvent.ACTION_DRAG_LOCATION) {
            return true;
        }

        return false;
    }

    @Override
    public void setOnDragListener(final OnDragListener onDragListener) {
        super.setOnDragListener(onDragListener);
        // The child tagged checklistview_edittext must exist when this runs; the row itself gets
        // the listener unfiltered.
        findViewWithTag("checklistview_edittext").setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent dragEvent) {
                return handleDrag(v, dragEvent, onDragListener);
            }
        });
    }
}
