package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;

import kotlin.Pair;

/**
 * The size a launcher gives one widget, in pixels: the widget options carry it in dp, the width
 * and height to use depending on the orientation (minimum width and maximum height in portrait,
 * maximum width and minimum height in landscape).
 */
public final class WidgetSizeHelper {

    public static final WidgetSizeHelper INSTANCE = new WidgetSizeHelper();

    private WidgetSizeHelper() {
    }

    /** (width, height) in pixels; (0, 0) when the launcher has given no size yet. */
    public Pair<Integer, Integer> getWidgetSize(Context context, int appWidgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        int widthDp;
        int heightDp;
        if (portrait) {
            widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        } else {
            widthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            heightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        }
        return new Pair<>(toPx(context, widthDp), toPx(context, heightDp));
    }

    private static int toPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
