/*
 * Draws each day cell of the month grid for the calendar library. onPreviewHook sizes a circle
 * radius from the cell dimensions, and onDrawSelected fills a circle of that radius in a selected
 * day's cell. onDrawScheme adds a small dot near the cell bottom for marked days, and onDrawText
 * writes the day number. The text colours are chosen again on every draw from the app's theme
 * state, and all four text paints get the manrope semi-bold font.
 */
package notes.pro.android.notepad.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public class CustomMonthView extends MonthView {

    /**
     * Circle radius shared by the today fill and the selection circle; it stays 0 until
     * onPreviewHook sets it.
     */
    private int radius;
    /**
     * Five dp rounded to whole pixels; onDrawScheme lifts the dot by three of these.
     */
    private final int dotOffset;
    private final Paint currentDayPaint = new Paint();
    private final Paint schemePaint = new Paint();
    /**
     * Dot radius: two dp rounded to whole pixels, then kept as a float.
     */
    private final float pointRadius;
    private final Context context;

    public CustomMonthView(Context context) {
        super(context);
        this.context = context;
        pointRadius = dp2px(context, 2f);
        dotOffset = dp2px(getContext(), 5f);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        currentDayPaint.setColor(0x2962a2f8);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 5dp gives 13.75 +
     * 0.5 = 14.25, so 14.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // The division runs first. A 100 by 80 cell gives 80 / 5 = 16, times 2 = 32, so the circle
        // spans 64 of the 80 pixels.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        isSelected(calendar);
        schemePaint.setColor(0xffffaf00);
        // The dot sits three dotOffsets (15dp) above mItemHeight + y.
        canvas.drawCircle(mItemWidth / 2 + x, mItemHeight + y - (dotOffset * 3), pointRadius, schemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;//获取x中心
        int cy = mItemHeight / 2;//获取y中心
        // Integer division gives no offset while mItemHeight is below 30.
        int top = y - (mItemHeight / 30);//文本位置

        if (calendar.isCurrentDay() && !isSelected) {
            // cy is relative to the cell, so y is added to reach the centre of this row.
            canvas.drawCircle(cx, y + cy, radius, currentDayPaint);
        }

        // This is checked on every text draw, so the month colours follow a change of theme state
        // at the next redraw. With state 2 the choice depends on the system UI mode value.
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

        // Both branches draw at the same baseline, top + mTextBaseLine, and differ only in the
        // paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine, mSelectTextPaint);
        } else {
            // The current day wins over the current month, and every other day uses mOtherMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + mTextBaseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // Uses the same centre and radius as the today fill in onDrawText, with the library's
        // mSelectedPaint. It returns true on every call.
        canvas.drawCircle(cx, y + cy, radius, mSelectedPaint);
        return true;
    }
}
