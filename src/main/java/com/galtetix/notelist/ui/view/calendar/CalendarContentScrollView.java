/*
 * A scroll view that sits under a calendar layout and tells it whether its content is at the top.
 * The boolean resource read once at construction picks one of two modes. When it is true, the view
 * measures, scrolls and handles touches as a plain NestedScrollView. When it is false, the view
 * takes no touches and measures each child against its own height rather than the unspecified
 * height NestedScrollView normally passes. The inner list with id recycle_list then scrolls itself
 * and decides the top state.
 */
package com.galtetix.notelist.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.haibin.calendarview.CalendarLayout;
import com.galtetix.notelist.R;

public class CalendarContentScrollView extends NestedScrollView implements CalendarLayout.CalendarScrollView {

    /**
     * Fixed for the life of the view, so measuring, touch handling and isScrollToTop always agree
     * on the mode.
     */
    public final boolean todoEnabled;

    public CalendarContentScrollView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarContentScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        todoEnabled = getResources().getBoolean(R.bool.calendar_todo);
    }

    @Override
    public boolean isScrollToTop() {
        // With todo enabled this view scrolls itself; otherwise the inner list decides
        if(todoEnabled) {
            // A scroll offset of zero means no content is hidden above, so the calendar may
            // expand.
            return getScrollY() == 0;
        } else {
            View list = findViewById(R.id.recycle_list);
            // canScrollVertically(-1) is false when the list cannot move further up. A missing
            // list is also treated as being at the top.
            return list == null || !list.canScrollVertically(-1);
        }
    }

    @Override
    public void measureChild(@NonNull View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if(todoEnabled) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
            return;
        }
        // The child's own width and height are resolved against the parent specs minus padding. A
        // match_parent child therefore gets exactly this view's inner height and stays in bounds.
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(
                parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(
                parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        if(todoEnabled) {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
            return;
        }
        // Margins plus the space already used are subtracted as well. For example, a 1000px spec
        // with 20px padding and 30px margins leaves 950px for a match_parent child.
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Short-circuits without calling super when disabled, so child views keep every gesture.
        return todoEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back up the view hierarchy.
        return todoEnabled && super.onTouchEvent(ev);
    }
}
