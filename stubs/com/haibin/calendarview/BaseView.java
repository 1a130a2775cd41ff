// Stand-in for haibin's CalendarView (com.haibin.calendarview, not served here): the grid of days
// that MonthView and WeekView draw, cell by cell, through their subclasses' drawing hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /** Text of the day in the shown month. */
    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of a day of the month before or after. */
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of today. */
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the selected day. */
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Background of the selected day. */
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Mark of a day with a scheme (its scheme color, else the view's scheme color). */
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of a cell's centred text, from the top of the cell. */
    protected float mTextBaseLine;

    protected List<Calendar> mItems = new ArrayList<>();

    CalendarView mCalendarView;

    private final int touchSlop;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        mCurMonthTextPaint.setFakeBoldText(true);
        mCurDayTextPaint.setFakeBoldText(true);
        mSelectTextPaint.setFakeBoldText(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    /** Takes the colors and the text size of the calendar. */
    void setup(CalendarView calendarView) {
        mCalendarView = calendarView;
        mCurMonthTextPaint.setColor(calendarView.mCurrentMonthTextColor);
        mOtherMonthTextPaint.setColor(calendarView.mOtherMonthTextColor);
        mCurDayTextPaint.setColor(calendarView.mCurrentDayTextColor);
        mSelectTextPaint.setColor(calendarView.mSelectedTextColor);
        mSelectedPaint.setColor(calendarView.mSelectedThemeColor);
        mSchemePaint.setColor(calendarView.mSchemeThemeColor);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            paint.setTextSize(calendarView.mDayTextSize);
        }
    }

    void setItems(List<Calendar> items) {
        mItems = items;
        invalidate();
    }

    abstract int getRowCount();

    /** True for the selected day. */
    protected final boolean isSelected(Calendar calendar) {
        Calendar selected = mCalendarView == null ? null : mCalendarView.getSelectedCalendar();
        return selected != null && selected.equals(calendar);
    }

    /** Runs before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = mCalendarView == null ? 0 : mCalendarView.mItemHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                itemHeight * getRowCount() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        int rows = getRowCount();
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < mItems.size() && i < rows * 7; i++) {
            int column = rtl ? 6 - i % 7 : i % 7;
            int x = getPaddingLeft() + column * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            Calendar calendar = mItems.get(i);
            boolean selected = isSelected(calendar);
            boolean hasScheme = calendar.hasScheme();
            boolean drawScheme = !selected || drawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && drawScheme) {
                mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor()
                        : mCalendarView != null ? mCalendarView.mSchemeThemeColor : mSchemePaint.getColor());
                drawScheme(canvas, calendar, x, y);
            }
            drawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    /** onDrawSelected of the subclass; true when the scheme is drawn over the selection too. */
    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * A short tap is the only gesture handled here; the library's day views also react to long
     * presses, which this stub does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    Calendar calendar = calendarAt(event.getX(), event.getY());
                    if (calendar != null && mCalendarView != null) {
                        performClick();
                        mCalendarView.onDayClicked(calendar);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        if (column < 0 || column > 6 || row < 0 || row >= getRowCount()) {
            return null;
        }
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            column = 6 - column;
        }
        int index = row * 7 + column;
        return index < mItems.size() ? mItems.get(index) : null;
    }
}
