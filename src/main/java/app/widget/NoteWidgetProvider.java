/*
 * Base class for home-screen note widgets; subclasses only report their position through
 * getWidgetPosition, which selects padding, text colour and one of eight backgrounds. On update, a
 * single widget first tries to take a pending style left in settings, clearing it once taken.
 * Otherwise the stored styles are loaded per widget id, and each widget is redrawn from its styles
 * or, having none, shown as an add-note prompt whose text and click target depend on the note
 * count. Deletion removes stored styles, and option changes redraw from them. Database work runs
 * inside RxUtils.create observables.
 */
package app.widget;

import rx.RxUtils;
import rx.RxUtils.SimpleObserver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bitmap.PlatformCompat;
import app.bitmap.DeviceUtils;

import app.dao.WidgetStyleDao;

import app.log2.FireflyLogger;

import app.util3.AppConfigManager;
import app.util3.NoteWidgetUpdater;
import app.util3.SystemDarkMode;

public abstract class NoteWidgetProvider extends AppWidgetProvider {

    public static final String TAG = NoteWidgetProvider.class.getSimpleName();

    /**
     * Indexed by getWidgetPosition() - 1, so positions must be 1 to 8. For example, position 3
     * uses the third drawable.
     */
    public int[] bgDrawables = new int[]{R.drawable.ic_widget_bg_theme_19, R.drawable.ic_widget_bg_theme_20, R.drawable.ic_widget_desktop_empty_state_3x3_01,
            R.drawable.ic_widget_desktop_empty_state_3x3_02, R.drawable.ic_widget_desktop_empty_state_3x3_03, R.drawable.ic_widget_desktop_empty_state_3x3_04,
            R.drawable.ic_widget_desktop_empty_state_3x3_05, R.drawable.ic_widget_desktop_empty_state_3x3_06};


    @Override
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        FireflyLogger.verbose("======onUpdate=======" + appWidgetIds.length);

        // Only a single-id update tries the pending style; batch updates go straight to the stored
        // styles.
        if (appWidgetIds.length == 1) {
            if (restoreWidgetStyle(context, appWidgetManager, appWidgetIds)) {
                return;
            }
        }

        // The map has an entry for every requested id, so each widget gets either its styles or
        // the prompt.
        queryWidgetStylesByIds(context, appWidgetIds).subscribe((SimpleObserver<Map<Integer, List<NewWidgetStyleBean>>>)
                map -> updateWidgets(context, appWidgetManager, map));
    }

    /**
     * 从应用小部件管理器获取应用小部件的 ID。 bundle包含小部件ID等额外信息
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final boolean restoreWidgetStyle(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int appWidgetId = appWidgetIds[0];
        Bundle extras = appWidgetManager.getAppWidgetOptions(appWidgetId);
        FireflyLogger.verbose("========extras===" + extras);
        if (extras != null) {
            // A style left in settings is taken for this widget. With none, returning false sends
            // onUpdate to the stored-style path.
            NewWidgetStyleBean bean = SettingsHelper.INSTANCE.getConfig().getWidgetStyle();
            if (bean == null) {
                FireflyLogger.verbose("=====bean == null======");
                return false;
            }
            // Copies the bean and clears the setting so that later updates cannot claim it again.
            // The copy takes this widget's id before it is saved.
            NewWidgetStyleBean styleBean = SystemDarkMode.deepCopy(bean, NewWidgetStyleBean.class);
            SettingsHelper.INSTANCE.getConfig().setWidgetStyle(null);
            styleBean.setWidget_id(appWidgetId);
            // The redraw, the toast (skipped on Samsung devices) and the theme refresh run only
            // after the insert emits.
            saveWidgetStyleAsync(context, styleBean).subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    NoteWidgetUpdater.updateWidget(context, styleBean);
                    if (!DeviceUtils.isSamsungDevice()) {
                        Toast.makeText(context, R.string.widget_toast, Toast.LENGTH_SHORT).show();
                    }
                    AppConfigManager.getInstance()
                            .applyTheme();
                }
            });

            // Returns true at once, before the save completes, so onUpdate stops here.
            return true;
        }
        return false;
    }

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, Map<Integer, List<NewWidgetStyleBean>> map) {
        map.forEach((widgetId, beans) -> updateWidgetOrAdd(context, appWidgetManager, widgetId, beans));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // deleteWidgets emits nothing; subscribing only triggers the deletion work.
        RxUtils.create(emitter -> deleteWidgets(context, appWidgetIds, emitter)).subscribe();
    }

    @Override
    public void onDisabled(Context context) {

        super.onDisabled(context);
        Log.e(TAG, "onDisabled: ");

    }


    private void updateWidgetOrAdd(Context context, AppWidgetManager appWidgetManager, Integer widgetId, List<NewWidgetStyleBean> widgetStyles) {
        // With no stored style, the user's active notes are counted to choose between the two
        // prompts.
        if (widgetStyles.isEmpty()) {
            countNotes(context)
                    .subscribe((SimpleObserver<Integer>) count -> {
                        updateWidgetWithCount(context, appWidgetManager, widgetId, count);
                    });
        } else {
            for (NewWidgetStyleBean bean : widgetStyles) {
                NoteWidgetUpdater.updateWidget(context, bean);
            }
        }
    }

    private void updateWidgetWithCount(Context context, AppWidgetManager appWidgetManager, Integer widgetId, Integer count) {
        // With zero notes, the prompt opens HomeActivity to create a note; any other count opens
        // the note picker.
        if (count == 0) {
            updateEmptyNoteWidget(context, appWidgetManager, widgetId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("notes_num", String.valueOf(count));
            updateSelectNoteWidget(context, appWidgetManager, widgetId);
        }
    }

    public final Observable<Integer> countNotes(Context context) {
        return RxUtils.create(emitter -> queryNoteCount(context, emitter));
    }

    public static void queryNoteCount(Context context, ObservableEmitter<Integer> emitter) {
        // Counts for the logged-in openId, or for null when logged out.
        int count = AppDatabase.getInstance(context).noteDao().countActiveForUser(
                UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null);
        Log.i("---", "---------getNotes----------" + count);
        emitter.onNext(count);
    }

    public final Observable<List<NewWidgetStyleBean>> queryWidgetStyles(Context context, int widgetId) {
        return RxUtils.create(emitter -> loadWidgetStyles(context, widgetId, emitter));
    }

    public static void loadWidgetStyles(Context context, int widgetId, ObservableEmitter<List<NewWidgetStyleBean>> emitter) {
        List<NewWidgetStyleBean> widgetStyle = AppDatabase.getInstance(context).widgetStyleDao().queryByWidgetId(widgetId);
        Log.i("---", "---------newWidgetIdQuery----------" + widgetStyle.size());
        emitter.onNext(widgetStyle);
    }

    public final Observable<Map<Integer, List<NewWidgetStyleBean>>> queryWidgetStylesByIds(Context context, int[] ids) {
        return RxUtils.create(emitter -> loadWidgetStylesByIds(context, ids, emitter));
    }

    public static void loadWidgetStylesByIds(Context context, int[] ids, ObservableEmitter<Map<Integer, List<NewWidgetStyleBean>>> emitter) {
        WidgetStyleDao widgetStyleDao = AppDatabase.getInstance(context).widgetStyleDao();
        Map<Integer, List<NewWidgetStyleBean>> map = new HashMap<>();
        // One query per id, and each id gets its own map entry even when no rows match.
        for (int id : ids) {
            List<NewWidgetStyleBean> widgetStyle = widgetStyleDao.queryByWidgetId(id);
            map.put(id, widgetStyle);
            Log.i("---", "---------newWidgetIdQuery----------" + widgetStyle.size());
        }
        emitter.onNext(map);
    }

    public final Observable<Boolean> saveWidgetStyleAsync(Context context, NewWidgetStyleBean widgetStyleBean) {
        return RxUtils.create(emitter -> saveWidgetStyle(context, widgetStyleBean, emitter));
    }

    public static void saveWidgetStyle(Context context, NewWidgetStyleBean widgetStyleBean, ObservableEmitter<Boolean> emitter) {
        AppDatabase.getInstance(context).widgetStyleDao().insert(widgetStyleBean);
        emitter.onNext(true);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int widgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, widgetId, newOptions);
        // After a resize or other option change, widgets are redrawn from their stored styles;
        // widgets without styles are left unchanged.
        queryWidgetStyles(context, widgetId).subscribe((SimpleObserver<List<NewWidgetStyleBean>>) widgetStyles -> saveWidgetStyles(context, widgetStyles));
    }

    public static void saveWidgetStyles(Context context, List<NewWidgetStyleBean> widgetStyles) {
        if (!widgetStyles.isEmpty()) {
            for (NewWidgetStyleBean bean : widgetStyles) {
                NoteWidgetUpdater.updateWidget(context, bean);
            }
        }
    }

    public static void deleteWidgets(Context context, int[] appWidgetIds, ObservableEmitter<Object> emitter) {
        WidgetStyleDao widgetStyleDao = AppDatabase.getInstance(context).widgetStyleDao();
        // Removes all stored style rows for each deleted widget id.
        for (int id : appWidgetIds) {
            QLog.debugWithTag(TAG, "onDeleted : " + id);
            widgetStyleDao.deleteByWidgetId(id);
        }
    }

    /**
     * Subclasses return 1 to 8. The value indexes bgDrawables and selects the padding and text
     * colour in both prompt builders.
     */
    public abstract int getWidgetPosition();

    public final void updateEmptyNoteWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // A minimal bean holding only the id and position is passed to HomeActivity as the
        // widget_style_bean extra.
        NewWidgetStyleBean bean = new NewWidgetStyleBean();
        bean.setWidget_id(appWidgetId);
        bean.setSelect_widget_position(getWidgetPosition());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
        // open activity
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction("action_widget_no_notes_create_new_notes");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("widget_style_bean", bean);
        // Using appWidgetId as the request code gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces that widget's extras on each redraw.
        views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        // Positions 3, 4, 7 and 8 push the text down by 20 dp.
        if (getWidgetPosition() == 3 || getWidgetPosition() == 4 || getWidgetPosition() == 7 || getWidgetPosition() == 8) {
            views.setViewPadding(R.id.widget_desktop_tv, 0, ScreenUtils.dpToPx(20), 0, 0);
        }
        views.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.homescreen_add_widget_note_empty));
        // Position 6 draws the text in white.
        if (getWidgetPosition() == 6) {
            views.setTextColor(R.id.widget_desktop_tv, context.getResources().getColor(R.color.white));
        }
        views.setImageViewResource(R.id.widget_bottom_bg_view, bgDrawables[getWidgetPosition() - 1]);
        // tell AppWidgetManager to perform an update on the current widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public final void updateSelectNoteWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Uses the same layout as the empty state; only the text and the click target differ.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
        // open activity
        Intent intent = new Intent(context, DesktopSelectNotesListActivity.class);
        intent.setAction("action_desktop_add_widget");
        // The picker receives the widget id and position as plain extras rather than a style bean.
        intent.putExtra("widget_id", appWidgetId);
        intent.putExtra("select_widget_position", getWidgetPosition());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(context, appWidgetId, intent, PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        if (getWidgetPosition() == 3 || getWidgetPosition() == 4 || getWidgetPosition() == 7 || getWidgetPosition() == 8) {
            views.setViewPadding(R.id.widget_desktop_tv, 0, ScreenUtils.dpToPx(20), 0, 0);
        }
        views.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.click_add_your_note));
        if (getWidgetPosition() == 6) {
            views.setTextColor(R.id.widget_desktop_tv, context.getResources().getColor(R.color.white));
        }
        views.setImageViewResource(R.id.widget_bottom_bg_view, bgDrawables[getWidgetPosition() - 1]);
        // tell AppWidgetManager to perform an update on the current widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

}
