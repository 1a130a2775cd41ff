package notes.pro.android.notepad.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;

/**
 * The home-screen widgets of this app: how many are placed, and asking each provider to redraw
 * after notes change (the providers read the notes themselves).
 */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** The number of widgets of this app placed on the home screen. */
    public static int getWidgetCount(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return 0;
        }
        int count = 0;
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (context.getPackageName().equals(info.provider.getPackageName())) {
                count += manager.getAppWidgetIds(info.provider).length;
            }
        }
        return count;
    }

    /** Asks every widget provider of this app to redraw its placed widgets. */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            if (!context.getPackageName().equals(info.provider.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(info.provider);
            if (ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(info.provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /** Redraws the widgets after the note changed; a widget may show it. */
    public static void updateWidgets(Note note, Context context) {
        if (context == null) {
            return;
        }
        refreshWidgets(context);
    }

    /** Logs which widget places the user saw and added from the given screen. */
    public static void logReport(String screen, WidgetFirebaseReport report) {
        if (report == null) {
            return;
        }
        EventTracker.getInstance().logEvent("widget_report", screen,
                "homepage=" + report.getHomepage() + ",homescreen=" + report.getHomescreen()
                        + ",sidebar=" + report.getSidebar());
    }
}
