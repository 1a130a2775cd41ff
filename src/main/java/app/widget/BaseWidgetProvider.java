/*
 * Drives home-screen widgets that open HomeActivity. On every update or options change,
 * updateWidget builds seven PendingIntents for one widget and sorts them into a SparseArray keyed
 * by view id. It also works out whether the widget's minimum width or height is under 110. A
 * subclass then turns these into RemoteViews, and the result is pushed with updateAppWidget.
 * onUpdate refreshes every placed instance of the concrete provider class, not only the ids the
 * broadcast carried.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import app.log2.FireflyLogger;

import app.bitmap.PlatformCompat;
import app.bitmap.DeviceUtils;

import app.util3.AppConfigManager;

/**
 * Shared widget logic: builds the click intents for every widget instance.
 * Subclasses only implement createRemoteViews().
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    @Override public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        FireflyLogger.verbose("======onUpdate========");
        // The ids argument is not used for the refresh. getClass() resolves to the concrete
        // subclass, so all instances of that widget type are rebuilt.
        int[] aids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
        for(int id :aids){
            updateWidget(context, manager, id);
        }
        // On a device that DeviceUtils does not report as Samsung, the toast appears on every
        // onUpdate broadcast.
        if(!DeviceUtils.isSamsungDevice()){
          Toast.makeText(context,R.string.widget_toast , Toast.LENGTH_SHORT).show();
        }
        AppConfigManager.getInstance().applyTheme();
        // The base call runs after all widgets have been rebuilt and the theme applied.
        super.onUpdate(context, manager, ids);
    }

    /**
     * Declared final so subclasses can change only the layout through createRemoteViews, not the
     * intent wiring.
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager,
                               int appWidgetId) {
        // add new note
        int requestCode = appWidgetId;
        // Each intent targets HomeActivity. The action tells it which button was pressed, and the
        // widget_id extra tells it which widget.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction("action_notification_create_new");
        intent.putExtra("widget_id", appWidgetId);
        // The seven share requestCode = widget id, and extras do not count when matching
        // PendingIntents, so the action keeps them apart; the second new-note button (pi6) has the
        // same action and takes -1 - widget id, which no widget id is. FLAG_CANCEL_CURRENT replaces
        // an earlier match so the widget_id extra is current.
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intent, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // create pics
        Intent intent2 = new Intent(context, HomeActivity.class);
        intent2.setAction("action_notification_create_pics");
        intent2.putExtra("widget_id", appWidgetId);
        PendingIntent pi2 = PendingIntent.getActivity(context, requestCode, intent2, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // create draw
        Intent intent3 = new Intent(context, HomeActivity.class);
        intent3.setAction("action_notification_create_draw");
        intent3.putExtra("widget_id", appWidgetId);
        PendingIntent pi3 = PendingIntent.getActivity(context, requestCode, intent3, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // create record
        Intent intent4 = new Intent(context, HomeActivity.class);
        intent4.setAction("action_widget_record");
        intent4.putExtra("widget_id", appWidgetId);
        PendingIntent pi4 = PendingIntent.getActivity(context, requestCode, intent4, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // create checklist
        Intent intent5 = new Intent(context, HomeActivity.class);
        intent5.setAction("action_notification_create_checklist");
        intent5.putExtra("widget_id", appWidgetId);
        PendingIntent pi5 = PendingIntent.getActivity(context, requestCode, intent5, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intent6 = new Intent(context, HomeActivity.class);
        intent6.setAction("action_notification_create_new");
        intent6.putExtra("widget_id",appWidgetId);
        // For widget id 7 this request code is -8, so it cannot match pi, which has the same
        // action and request code 7.
        PendingIntent pi6 = PendingIntent.getActivity(context, -1 - requestCode, intent6, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));


        Intent intent7 = new Intent(context, HomeActivity.class);
        intent7.setAction("action_widget_bg");
        intent7.putExtra("widget_id",appWidgetId);
        PendingIntent pi7 = PendingIntent.getActivity(context, requestCode, intent7, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        // Minimum width and height are in dp. getInt gives 0 for a missing key, which marks both
        // as small.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        // With a minimum width of 100 this is true, and with exactly 110 it is false.
        boolean smallWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) < 110;
        boolean smallHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) < 110;

        // Keyed by layout view id so the subclass can attach each intent to its own view. A
        // subclass may leave some of them unused.
        SparseArray<PendingIntent> pis = new SparseArray<>();
        pis.put(R.id.add, pi);
        pis.put(R.id.camera, pi2);
        pis.put(R.id.draw, pi3);
        pis.put(R.id.record, pi4);
        pis.put(R.id.checklist, pi5);
        pis.put(R.id.addNewNotes, pi6);
        pis.put(R.id.bg, pi7);
        // updateAppWidget replaces this widget's whole view tree with the newly built RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetId, createRemoteViews(context, appWidgetId, smallWidth, smallHeight, pis));
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // newOptions is not read directly. updateWidget reads the options again from the manager,
        // so the small-size flags follow the new size.
        updateWidget(context,appWidgetManager,appWidgetId);
    }

    /**
     * smallWidth and smallHeight report a minimum size under 110 dp. The intents come from
     * updateWidget, keyed by view id.
     */
    public abstract RemoteViews createRemoteViews(Context context, int appWidgetId,
                                                     boolean smallWidth,
                                                     boolean smallHeight,
                                                     SparseArray<PendingIntent> pis);
}
