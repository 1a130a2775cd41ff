// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served here): shows a month (or,
// folded by CalendarLayout, one week) under a weekday bar, moves by month or week with a swipe or a
// call, marks the days of a scheme map and reports the day the user picks.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galtetix.notelist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /** A day outside min_year..max_year was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        /** The selected day changed; isClick is true when the user tapped it. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        /** True when the month is shown, false when the calendar is folded to one week. */
        void onViewChange(boolean isMonthView);
    }

    /** The mark given to a day of the scheme map that has no scheme text of its own. */
    private static final String DEFAULT_SCHEME = "记";

    int mItemHeight;
    int mCurrentMonthTextColor;
    int mOtherMonthTextColor;
    int mCurrentDayTextColor;
    int mSelectedTextColor;
    int mSelectedThemeColor;
    int mSchemeThemeColor;
    float mDayTextSize;

    private final int minYear;
    private final int maxYear;
    private int weekStart;
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private final int touchSlop;

    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar today;
    private Calendar selected;
    private boolean monthMode = true;
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;
    private OnViewChangeListener onViewChangeListener;

    private float downX;
    private float downY;
    private boolean swiping;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        String weekViewClass = a.getString(R.styleable.CalendarView_week_view);
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        weekStart = a.getInt(R.styleable.CalendarView_week_start_with, java.util.Calendar.SUNDAY);
        mItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, dp(56));
        int weekBarHeight = a.getDimensionPixelSize(R.styleable.CalendarView_week_bar_height, dp(40));
        boolean hasWeekBackground = a.hasValue(R.styleable.CalendarView_week_background);
        int weekBackground = a.getColor(R.styleable.CalendarView_week_background, Color.WHITE);
        mSelectedThemeColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0xFF2196F3);
        mSelectedTextColor = a.getColor(R.styleable.CalendarView_selected_text_color, Color.WHITE);
        mCurrentDayTextColor = a.getColor(R.styleable.CalendarView_current_day_text_color, 0xFFE53935);
        mCurrentMonthTextColor = a.getColor(R.styleable.CalendarView_current_month_text_color, 0xFF333333);
        mOtherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, 0xFFE1E1E1);
        mSchemeThemeColor = a.getColor(R.styleable.CalendarView_scheme_theme_color, 0xFFFF9800);
        mDayTextSize = a.getDimension(R.styleable.CalendarView_day_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        minYear = a.getInt(R.styleable.CalendarView_min_year, 1971);
        maxYear = a.getInt(R.styleable.CalendarView_max_year, 2100);
        a.recycle();

        weekBar = TextUtils.isEmpty(weekBarClass) ? new WeekBar(context) : (WeekBar) create(weekBarClass);
        monthView = TextUtils.isEmpty(monthViewClass) ? new DefaultMonthView(context) : (MonthView) create(monthViewClass);
        weekView = TextUtils.isEmpty(weekViewClass) ? new DefaultWeekView(context) : (WeekView) create(weekViewClass);
        monthView.setup(this);
        weekView.setup(this);
        if (hasWeekBackground) {
            weekBar.setBackgroundColor(weekBackground);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, weekBarHeight));
        content.addView(monthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(weekView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        refresh();
        weekBar.onWeekStartChange(weekStart);
        weekBar.onDateSelected(selected, weekStart, false);
    }

    private View create(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CalendarView cannot create " + className, e);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        onViewChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month (1-12). */
    public int getCurMonth() {
        return today.getMonth();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Marks the days of the map (keys: Calendar.toString()) with their schemes, replacing all marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        refresh();
    }

    public void setWeekStarWithSun() {
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(java.util.Calendar.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(java.util.Calendar.SATURDAY);
    }

    private void setWeekStart(int start) {
        if (weekStart == start) {
            return;
        }
        weekStart = start;
        refresh();
        weekBar.onWeekStartChange(weekStart);
        weekBar.onDateSelected(selected, weekStart, false);
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    /** The next month (the next week when folded). */
    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored and the page changes at once, where the library can animate its
        // month or week pager.
        move(1);
    }

    /** The month before (the week before when folded). */
    public void scrollToPre(boolean smoothScroll) {
        move(-1);
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    /**
     * smoothScroll is ignored here as well.
     */
    public void scrollToCurrent(boolean smoothScroll) {
        select(today, false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows and selects the day (month 1-12). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        date.set(java.util.Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        select(day(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1, date.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    /**
     * In month mode the new month opens on today when it holds today, else on its first day; in
     * week mode the same weekday of the next or previous week is selected.
     */
    private void move(int step) {
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.clear();
        if (monthMode) {
            target.set(selected.getYear(), selected.getMonth() - 1, 1);
            target.add(java.util.Calendar.MONTH, step);
            if (target.get(java.util.Calendar.YEAR) == today.getYear() && target.get(java.util.Calendar.MONTH) + 1 == today.getMonth()) {
                target.set(java.util.Calendar.DAY_OF_MONTH, today.getDay());
            }
        } else {
            target.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
            target.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        Calendar day = day(target.get(java.util.Calendar.YEAR), target.get(java.util.Calendar.MONTH) + 1, target.get(java.util.Calendar.DAY_OF_MONTH));
        if (inRange(day)) {
            select(day, false);
        }
    }

    void onDayClicked(Calendar calendar) {
        select(calendar, true);
    }

    private boolean inRange(Calendar calendar) {
        return calendar.getYear() >= minYear && calendar.getYear() <= maxYear;
    }

    /**
     * Only single selection exists in this stub; the library's range and multiple selection modes
     * are absent.
     */
    private void select(Calendar calendar, boolean isClick) {
        Calendar day = day(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (!inRange(day)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        boolean monthChanged = !day.isSameMonth(selected);
        selected = day;
        refresh();
        weekBar.onDateSelected(selected, weekStart, isClick);
        if (monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(selected.getYear(), selected.getMonth());
        }
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    boolean isMonthMode() {
        return monthMode;
    }

    /** Unfolds to the month of the selected day. */
    void showMonthMode() {
        if (monthMode) {
            return;
        }
        monthMode = true;
        monthView.setVisibility(VISIBLE);
        weekView.setVisibility(GONE);
        refresh();
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(true);
        }
    }

    /** Folds to the week of the selected day. */
    void showWeekMode() {
        if (!monthMode) {
            return;
        }
        monthMode = false;
        monthView.setVisibility(GONE);
        weekView.setVisibility(VISIBLE);
        refresh();
        if (onViewChangeListener != null) {
            onViewChangeListener.onViewChange(false);
        }
    }

    /** Rebuilds the days of the shown month and week around the selected day. */
    private void refresh() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));

        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(selected.getYear(), selected.getMonth() - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offsetInWeek(cursor.get(java.util.Calendar.DAY_OF_WEEK)));
        List<Calendar> monthItems = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar day = day(cursor);
            day.setCurrentMonth(day.isSameMonth(selected));
            monthItems.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setItems(monthItems);

        cursor.clear();
        cursor.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offsetInWeek(cursor.get(java.util.Calendar.DAY_OF_WEEK)));
        List<Calendar> weekItems = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar day = day(cursor);
            day.setCurrentMonth(true);
            weekItems.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        weekView.setItems(weekItems);
    }

    /** How many days the weekday (java.util.Calendar.SUNDAY ...) lies after the week start. */
    private int offsetInWeek(int dayOfWeek) {
        return (dayOfWeek - weekStart + 7) % 7;
    }

    private Calendar day(java.util.Calendar date) {
        return day(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1, date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** A day with its weekday, lunar data, today flag and scheme from the scheme map. */
    private Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(dayOfMonth);
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, dayOfMonth);
        calendar.setWeek(date.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.setCurrentDay(year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && dayOfMonth == now.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(true);
        LunarCalendar.setup(calendar);
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(TextUtils.isEmpty(scheme.getScheme()) ? DEFAULT_SCHEME : scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** A horizontal swipe moves to the next (swipe left) or previous (swipe right) page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    boolean forward = event.getX() < downX;
                    if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                        forward = !forward;
                    }
                    // One swipe moves exactly one page when the finger lifts; the library's pager
                    // follows the finger and settles the page itself.
                    move(forward ? 1 : -1);
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
