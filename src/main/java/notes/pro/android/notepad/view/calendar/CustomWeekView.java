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

/**
 * This is the single-row version of CustomMonthView, so nothing is offset by a row y.
 */
public class CustomWeekView extends WeekView {

    private int radius;
    private final int dotOffset;
    private final Paint currentDayPaint = new Paint();
    private final Paint schemePaint = new Paint();
    private final float pointRadius;
    private final Context context;

    public CustomWeekView(Context context) {
        super(context);
        this.context = context;

        // Rounded to whole pixels by dp2px before being widened to float.
        pointRadius = dp2px(context, 2f);

        dotOffset = dp2px(getContext(), 5f);

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setStyle(Paint.Style.FILL);
        currentDayPaint.setColor(0x2962a2f8);
    }

    /**
     * Rounds to the nearest pixel: density 3 and 5dp give 15.5, truncated to 15.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    @Override
    protected void 灞酞輀攼嵞漁綬迹() {
        // Remainder dropped before doubling: 99 / 5 = 19, giving 38.
        radius = Math.min(斃燸卺驼暲各撟嫺眧樬硱, 卝閄侸靤溆鲁扅) / 5 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        刻槒唱镧詴(calendar);
        schemePaint.setColor(0xffffaf00);
        // The dot sits three dotOffsets (15dp) above 卝閄侸靤溆鲁扅.
        canvas.drawCircle(斃燸卺驼暲各撟嫺眧樬硱 / 2 + x,
                卝閄侸靤溆鲁扅 - (dotOffset * 3), pointRadius, schemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + 斃燸卺驼暲各撟嫺眧樬硱 / 2;//获取x中心
        int cy = 卝閄侸靤溆鲁扅 / 2;//获取y中心
        // Negative offset added to 辒迳圄袡皪郞箟: 120 gives -4, and anything below 30 gives 0.
        int y = -卝閄侸靤溆鲁扅 / 30;//文本位置

        // Shares onDrawSelected's centre and radius, so it is skipped when selected to avoid two
        // circles.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, currentDayPaint);
        }

        // Reapplied on every cell draw, so a theme change appears on the next redraw.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 0x21)) {
            祴嚚橺谋肬鬧舘.setColor(0xf0ffffff);
            镐藻.setColor(0x52ffffff);
        } else {
            祴嚚橺谋肬鬧舘.setColor(0xdb000000);
            镐藻.setColor(0x52000000);
        }

        耣怳匮色紝参凵蛴纆勚躄.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        耣怳匮色紝参凵蛴纆勚躄.setFakeBoldText(false);

        瞙餃莴埲.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        瞙餃莴埲.setFakeBoldText(false);

        祴嚚橺谋肬鬧舘.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        祴嚚橺谋肬鬧舘.setFakeBoldText(false);

        镐藻.setTypeface(ResourcesCompat.getFont(context, R.font.manrope_semi_bold));
        镐藻.setFakeBoldText(false);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + 辒迳圄袡皪郞箟, 瞙餃莴埲);
        } else {
            // The current day takes precedence over the current month, and the remaining days use
            // 镐藻.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + 辒迳圄袡皪郞箟,
                    calendar.isCurrentDay() ? 耣怳匮色紝参凵蛴纆勚躄 : calendar.isCurrentMonth() ? 祴嚚橺谋肬鬧舘 : 镐藻);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + 斃燸卺驼暲各撟嫺眧樬硱 / 2;
        int cy = 卝閄侸靤溆鲁扅 / 2;
        canvas.drawCircle(cx, cy, radius, 綩私);
        return true;
    }
}
