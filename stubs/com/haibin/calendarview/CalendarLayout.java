// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served here): holds a
// CalendarView and the content under it; folds the calendar to the selected week (shrink) or
// unfolds the month (expand), on a call or when the user drags up or down.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.galtetix.notelist.R;

public class CalendarLayout extends LinearLayout {

    /** A content view that says when it is scrolled to its top, so a drag down may unfold the calendar. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private static final int STATUS_SHRINK = 1;
    private static final int MODE_ONLY_WEEK = 1;
    private static final int MODE_ONLY_MONTH = 2;

    private final int defaultStatus;
    private final int showMode;
    private final int contentViewId;
    private final int touchSlop;
    private CalendarView calendarView;
    private View contentView;

    private float downX;
    private float downY;
    private boolean downInContent;
    private Boolean dragShrinks;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        defaultStatus = a.getInt(R.styleable.CalendarLayout_default_status, 0);
        showMode = a.getInt(R.styleable.CalendarLayout_calendar_show_mode, 0);
        contentViewId = a.getResourceId(R.styleable.CalendarLayout_calendar_content_view_id, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView && calendarView == null) {
                calendarView = (CalendarView) child;
            } else if (contentView == null && contentViewId == 0) {
                contentView = child;
            }
        }
        if (contentViewId != 0) {
            contentView = findViewById(contentViewId);
        }
        if (calendarView != null && (showMode == MODE_ONLY_WEEK || (showMode != MODE_ONLY_MONTH && defaultStatus == STATUS_SHRINK))) {
            calendarView.showWeekMode();
        }
    }

    /** True while the whole month is shown. */
    public boolean isExpand() {
        return calendarView == null || calendarView.isMonthMode();
    }

    /**
     * The view switches at once; the library's CalendarLayout animates the calendar and the
     * content as they slide.
     */
    public boolean expand() {
        if (calendarView == null || showMode == MODE_ONLY_WEEK) {
            return false;
        }
        calendarView.showMonthMode();
        return true;
    }

    public boolean shrink() {
        if (calendarView == null || showMode == MODE_ONLY_MONTH) {
            return false;
        }
        calendarView.showWeekMode();
        return true;
    }

    private boolean contentAtTop() {
        if (contentView instanceof CalendarScrollView) {
            return ((CalendarScrollView) contentView).isScrollToTop();
        }
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragShrinks = null;
                Rect bounds = new Rect();
                downInContent = contentView != null && contentView.getGlobalVisibleRect(bounds)
                        && bounds.contains((int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    if (dy < 0 && isExpand() && showMode == 0) {
                        dragShrinks = true;
                        return true;
                    }
                    if (dy > 0 && !isExpand() && showMode == 0 && (!downInContent || contentAtTop())) {
                        dragShrinks = false;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragShrinks = null;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && dragShrinks == null) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX) && showMode == 0) {
                dragShrinks = dy < 0;
            }
            return true;
        }
        // The fold or unfold happens only when the finger lifts; the library moves the calendar
        // and content with the finger during the drag.
        if (action == MotionEvent.ACTION_UP && dragShrinks != null) {
            if (dragShrinks) {
                shrink();
            } else {
                expand();
            }
            dragShrinks = null;
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            dragShrinks = null;
        }
        return true;
    }
}
