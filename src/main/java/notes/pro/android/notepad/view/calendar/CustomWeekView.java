/*
 * Draws each day cell of the one-row week strip for the calendar library. It works like
 * CustomMonthView, but the cells have no row offset. onPreviewHook sizes the circle radius,
 * onDrawSelected fills a circle in the selected cell, onDrawScheme adds a dot for marked days, and
 * onDrawText writes the day number. The text colours are chosen on every draw from the app's theme
 * state, and the manrope semi-bold font is applied to the four text paints.
 */
package notes.pro.android.notepad.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public class CustomWeekView extends WeekView {

    /**
     * Radius for both the today fill and the selection circle; it stays 0 until onPreviewHook sets
     * it.
     */
    private int radius;
    /**
     * Five dp in whole pixels; onDrawScheme uses three of these to lift the dot.
     */
    private final int dotOffset;
    private final Paint currentDayPaint = new Paint();
    private final Paint schemePaint = new Paint();
    /**
     * Dot radius: two dp rounded to whole pixels, then kept as a float.
     */
    private final float pointRadius;
    private final Context context;

    public CustomWeekView(Context context) {
        super(context);
        this.context = context;

        pointRadius = dp2px(context, 2f);

        dotOffset = dp2px(getContext(), 5f);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        currentDayPaint.setColor(0x2962a2f8);
    }

    /**
     * Rounds to the nearest pixel for positive input: density 3 and 2dp give 6.5, which truncates
     * to 6.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Integer steps: a 90 by 120 cell gives 90 / 5 = 18, times 2 = 36.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        isSelected(calendar);
        schemePaint.setColor(0xffffaf00);
        // The dot sits three dotOffsets (15dp) above mItemHeight.
        canvas.drawCircle(mItemWidth / 2 + x,
                mItemHeight - (dotOffset * 3), pointRadius, schemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;//获取x中心
        int cy = mItemHeight / 2;//获取y中心
        // Negative offset added to mTextBaseLine: 120 gives -4, and anything below 30 gives 0.
        int y = -mItemHeight / 30;//文本位置

        if (calendar.isCurrentDay() && !isSelected) {
            // cy is used as it is, since every cell starts at the top of the view.
            canvas.drawCircle(cx, cy, radius, currentDayPaint);
        }

        // The theme state is read on each draw, so the next redraw picks up a changed theme. State
        // 2 defers to the system UI mode value.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 0x21)) {
            mCurMonthTextPaint.setColor(0xf0ffffff);
            mOtherMonthTextPaint.setColor(0x52ffffff);
        } else {
            mCurMonthTextPaint.setColor(0xdb000000);
            mOtherMonthTextPaint.setColor(0x52000000);
        }

        mCurDayTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mCurDayTextPaint.setFakeBoldText(false);

        mSelectTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mSelectTextPaint.setFakeBoldText(false);

        mCurMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mCurMonthTextPaint.setFakeBoldText(false);

        mOtherMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        mOtherMonthTextPaint.setFakeBoldText(false);

        // Both branches use the baseline y + mTextBaseLine; only the paint differs.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine, mSelectTextPaint);
        } else {
            // The current day takes precedence over the current month, and the remaining days use
            // mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // Same centre and radius as the today fill, with the library's mSelectedPaint. It returns
        // true on every call.
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        return true;
    }
}
