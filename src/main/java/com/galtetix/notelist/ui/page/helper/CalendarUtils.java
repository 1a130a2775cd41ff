/*
 * Formats year-month headers and full dates for the calendar pages, and applies the configured
 * first day of the week to a CalendarView. Both formatters read the user's date-type setting from
 * SettingsHelper, which is a sample date string used as a switch key. formatYearMonth can override
 * that setting with resource flags. applyStyle reapplies the start week and then redraws the whole
 * view tree, so theme-dependent colours are repainted.
 */
package com.galtetix.notelist.ui.page.helper;

import android.view.View;
import android.view.ViewGroup;

import com.haibin.calendarview.CalendarView;
import com.galtetix.notelist.R;

import app.log2.AppContextHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarUtils {

    /**
     * 格式化年月显示
     * 并且跟随  year_day_calendar_date  规则调整 日期样式
     * @param month 月份
     * @param year  年份
     * @return 格式化后的年月字符串
     */
    public static String formatYearMonth(int month,int year) {
        // The resource flag takes precedence over the user's date-type setting. When it is true,
        // the result is a four-digit zero-padded year, a fixed character, the month, then another
        // fixed character.
        if (AppContextHolder.getAppContext().getResources().getBoolean(R.bool.year_day_calendar_date)) {
            // Without padding, month 3 prints as 3; the branch below prints it as 03.
            if (AppContextHolder.getAppContext().getResources().getBoolean(R.bool.calendar_year_month_no_pad)) {
                return String.format("%04d\u5e74%d\u6708", year, month);
            }
            return String.format("%04d\u5e74%02d\u6708", year, month);
        }
       // The setting is matched against sample date strings; a null value would make the switch
       // throw NullPointerException.
       String dateFormat = SettingsHelper.INSTANCE.getConfig().getDateType();
        // This value is kept for any key not listed below; for example, year 2024 and month 3 give
        // 2024-03.
        String format = String.format("%04d-%02d",year, month);;   // 默认格式

        switch (dateFormat) {
            case "2022-12-31":
                format = String.format("%04d-%02d",
                    year,
                    month
                );
                break;
            case "31-12-2022":
                // %02d only sets a minimum width, so a four-digit year prints whole: month 3 and
                // year 2024 give 03-2024.
                format = String.format("%02d-%02d", month,year);
                break;
            case "12-31-2022":
                format = String.format("%02d-%02d", month,year);
                break;
            case "2022/12/31":
                format = String.format("%04d/%02d", year, month);
                break;
            case "31/12/2022":
                format = String.format("%02d/%04d", month, year);
                break;
            case "12/31/2022":
                format = String.format("%02d/%02d", month, year);
                break;
            case "2022.12.31":
                format = String.format("%04d.%02d", year, month);
                break;
            case "31.12.2022":
                format = String.format("%02d.%02d", month, year);
                break;
            case "2022.31.12":
                format = String.format("%04d.%02d", year, month);
                break;
        }

        return format;
    }

    /**
     * 按设置中的日期格式格式化日期
     * @param date 日期
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long date) {
        // Maps the same sample-date keys to SimpleDateFormat patterns and falls back to
        // yyyy-MM-dd. The long is epoch milliseconds, and the new formatter made on each call uses
        // the default locale and time zone.
        String dateFormat = SettingsHelper.INSTANCE.getConfig().getDateType();
        Date date1 = new Date(date);
        SimpleDateFormat sdf = null;
        switch (dateFormat) {
            case "2022-12-31":
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case "31-12-2022":
                sdf = new SimpleDateFormat("dd-MM-yyyy");
                break;
            case "12-31-2022":
                sdf = new SimpleDateFormat("MM-dd-yyyy");
                break;
            case "2022/12/31":
                sdf = new SimpleDateFormat("yyyy/MM/dd");
                break;
            case "31/12/2022":
                sdf = new SimpleDateFormat("dd/MM/yyyy");
                break;
            case "12/31/2022":
                sdf = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case "2022.12.31":
                sdf = new SimpleDateFormat("yyyy.MM.dd");
                break;
            case "31.12.2022":
                sdf = new SimpleDateFormat("dd.MM.yyyy");
                break;
            case "2022.31.12":
                sdf = new SimpleDateFormat("yyyy.dd.MM");
                break;
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        return sdf.format(date1);
    }  

    /**
     * 日历初始化：应用起始星期设置
     * @param calendarView 日历视图组件
     */
    public static void setupCalendarView(CalendarView calendarView) {
        applyStartWeek(calendarView);
    }

    /**
     * 重新应用日历样式（起始星期、随主题变化的颜色），主题切换后调用
     * @param calendarView 日历视图组件
     */
    public static void applyStyle(CalendarView calendarView) {
        // Invalidating after applying the start week makes every child redraw with the current
        // theme colours, a step that setupCalendarView skips.
        applyStartWeek(calendarView);
        invalidateAll(calendarView);
    }

    /**
     * Invalidates the view and then each descendant recursively, depth first; a view that is not a
     * ViewGroup ends the recursion.
     */
    public static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }

    /**
     * 应用日历起始星期设置
     * @param calendarView 日历视图组件
     */
    public static void applyStartWeek(CalendarView calendarView){
        // Any value other than the three keys leaves the calendar's current start day unchanged;
        // equals is called on the setting itself, so a null setting throws.
        String week = SettingsHelper.INSTANCE.getConfig().getDateStart();
        if (week.equals("calendar_start_week_sunday")) {
            calendarView.setWeekStarWithSun();
        } else if (week.equals("calendar_start_week_monday")) {
            calendarView.setWeekStarWithMon();
        } else if (week.equals("calendar_start_week_saturday")) {
            calendarView.setWeekStarWithSat();
        }
    }

}


/*
这里是日期对应
"calendar_start_week_sunday"   日
"calendar_start_week_monday"   一
"calendar_start_week_saturday"  六
*/
