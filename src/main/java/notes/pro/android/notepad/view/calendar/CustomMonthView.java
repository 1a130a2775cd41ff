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

/**
 * Each cell gets a day number, a highlight for today, a selection circle and a scheme dot.
 */
public class CustomMonthView extends MonthView {

    private int radius;
    private final int dotOffset;
    private final Paint currentDayPaint = new Paint();
    private final Paint schemePaint = new Paint();
    private final float pointRadius;
    private final Context context;

    public CustomMonthView(Context context) {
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
     * Rounds to the nearest pixel: density 2.75 and 2dp give 5.5 + 0.5 = 6.
     */
    private static int dp2px(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    @Override
    protected void 灞酞輀攼嵞漁綬迹() {
        // Divides before doubling, so the remainder is dropped: 104 / 5 = 20, giving 40.
        radius = Math.min(斃燸卺驼暲各撟嫺眧樬硱, 卝閄侸靤溆鲁扅) / 5 * 2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        刻槒唱镧詴(calendar);
        schemePaint.setColor(0xffffaf00);
        // The dot sits three dotOffsets (15dp) above 卝閄侸靤溆鲁扅 + y.
        canvas.drawCircle(斃燸卺驼暲各撟嫺眧樬硱 / 2 + x, 卝閄侸靤溆鲁扅 + y - (dotOffset * 3), pointRadius, schemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + 斃燸卺驼暲各撟嫺眧樬硱 / 2;//获取x中心
        int cy = 卝閄侸靤溆鲁扅 / 2;//获取y中心
        // Integer division gives no offset while 卝閄侸靤溆鲁扅 is below 30.
        int top = y - (卝閄侸靤溆鲁扅 / 30);//文本位置

        // Same centre and radius as the circle in onDrawSelected, so skipping it when selected
        // keeps one circle per day.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, y + cy, radius, currentDayPaint);
        }

        // Colours and typefaces are reapplied on every cell draw, so a theme setting change shows
        // on the next redraw.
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
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + 辒迳圄袡皪郞箟, 瞙餃莴埲);
        } else {
            // The current day wins over the current month, and every other day uses 镐藻.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + 辒迳圄袡皪郞箟,
                    calendar.isCurrentDay() ? 耣怳匮色紝参凵蛴纆勚躄 : calendar.isCurrentMonth() ? 祴嚚橺谋肬鬧舘 : 镐藻);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + 斃燸卺驼暲各撟嫺眧樬硱 / 2;
        int cy = 卝閄侸靤溆鲁扅 / 2;
        canvas.drawCircle(cx, y + cy, radius, 綩私);
        return true;
    }
}
