/*
 * Builds the RemoteViews for a note widget and pushes them through AppWidgetManager. updateWidget
 * picks a layout from the style's bottom background name. With note id 0 it counts the user's
 * notes and shows one of two empty states; otherwise it fetches the bound note, fills locked or
 * unlocked content, and one second later adds click intents and the style before pushing. Note
 * text comes from parseNoteText, which turns the note's JSON content into HTML, flattens it with
 * NodeTextExtractor and builds spans. refreshAllWidgets walks every saved style bean, unbinds
 * beans whose note is gone, and updates each widget.
 */
package app.util3;

import rx.RxUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.widget.DesktopSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.helper.CalendarUtils;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.widget.CheckListWidgetService;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.bitmap.BitmapUtil;
import app.bitmap.FileHelper;
import app.bitmap.PlatformCompat;
import app.log2.AppContextHolder;
import app.log2.FireflyLogger;
import app.repository.LocalDataSource;
import app.widget.CheckListWidgetFactory;
import app.widget.WidgetSizeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;

public class NoteWidgetUpdater {
    public static final String TAG = "NoteWidgetProvider  " + NoteWidgetUpdater.class.getSimpleName();
    /**
     * A single worker thread, so calls to refreshAllWidgetsAsync queue up and run one at a time.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;
    public static final int OPTION_5 = 5;
    public static final int OPTION_6 = 6;
    public static final int OPTION_7 = 7;
    public static final int OPTION_8 = 8;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;

    public static final String SELECT_FUNCTION_PROVIDER = "com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider";

    public static final String WIDGET_PROVIDER_3X3_01 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01";
    public static final String WIDGET_PROVIDER_3X3_02 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_02";
    public static final String WIDGET_PROVIDER_3X3_03 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_03";
    public static final String WIDGET_PROVIDER_3X3_04 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_04";
    public static final String WIDGET_PROVIDER_3X3_05 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_05";
    public static final String WIDGET_PROVIDER_3X3_06 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_06";

    public static final String WIDGET_PROVIDER_3X3_NEW_01 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new01";
    public static final String WIDGET_PROVIDER_3X3_NEW_02 = "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new02";


    /**
     * Intent extra keys; STYLE_BEAN_EXTRA carries the whole style bean, while WIDGET_ID_EXTRA and
     * POSITION_EXTRA go to the note picker opened from the empty state.
     */
    public static final String WIDGET_ID_EXTRA = "widget_id";
    public static final String STYLE_BEAN_EXTRA = "widget_style_bean";
    public static final String NOTE_ID_EXTRA = "EXTRA_NOTE_ID";
    public static final String NOTE_EXTRA = "EXTRA_NOTE";
    public static final String POSITION_EXTRA = "select_widget_position";
    public static final String POINT_REPORT_EXTRA = "is_point_report";

    /**
     * Width in pixels of the bitmap createTextBitmap draws into; its height is fixed at 80.
     */
    public static final int BITMAP_WIDTH = 240;


    /**
     * Only a positive size is applied, in sp, and only to the content text; 0 or less keeps the
     * layout's own size.
     */
    public static void applyFontSize(RemoteViews views, NewWidgetStyleBean bean) {
        if (bean.getFont_size() > 0) {
            views.setTextViewTextSize(R.id.widget_note_content, TypedValue.COMPLEX_UNIT_SP, bean.getFont_size());
        }
    }

    /**
     * BitmapFactory returns null for a resource it can't decode as a bitmap, such as an XML
     * drawable, so the resource id is passed instead and the widget host loads it itself.
     */
    public static void setImageWithBitmapOrResource(Context context, RemoteViews views, int viewId, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
        } else {
            views.setImageViewResource(viewId, drawableId);
        }
    }

    /**
     * Clears both the bitmap and the resource image, so neither value set earlier on this
     * RemoteViews is left showing.
     */
    public static void clearImage(RemoteViews views, int viewId) {
        views.setImageViewBitmap(viewId, null);
        views.setImageViewResource(viewId, 0);
    }

    /**
     * Works like setImageWithBitmapOrResource, but the decoded bitmap first has its corners
     * rounded with a 12dp radius by toRoundedBitmap.
     */
    public static void setRoundedImage(Context context, RemoteViews views, int viewId, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        bitmap = toRoundedBitmap(bitmap, ScreenUtils.dp(12));
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
        } else {
            views.setImageViewResource(viewId, drawableId);
        }
    }


    /**
     * Applies a style bean in a fixed order: image alpha, default black text and dark icons,
     * custom colors, then each background layer. An empty string in a bean field leaves that layer
     * at its default or clears it. The widget size from WidgetSizeHelper is used only to work out
     * how many tiles the splicing images need.
     */
    public static void applyWidgetStyle(Context context, NewWidgetStyleBean bean, RemoteViews remoteViews) {
        Pair<Integer, Integer> size = WidgetSizeHelper.INSTANCE.getWidgetSize(context, bean.getWidget_id());
        int width = size.component1();
        int height = size.component2();

        if (bean.getAlpha() > 0) {
            // alpha is a percentage mapped onto 0 to 225 with integer division, e.g. 50 gives 225
            // * 50 / 100 = 112 and 100 gives 225; 0 or less skips this and keeps the layout's
            // alpha.
            int alpha = 225 * bean.getAlpha() / 100;
            remoteViews.setInt(R.id.widget_bottom_bg_view, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.widget_title_bg_img, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.widget_content_bottom_bg_img, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.widget_right_down_img, "setImageAlpha", alpha);
        }

        // 上半部分（含标题）文字颜色、图标颜色、标题背景图
        remoteViews.setTextColor(R.id.widget_all_tv, context.getResources().getColor(R.color.black));
        // These black defaults, with the one just above, come first because RemoteViews applies
        // its actions in order, so the custom colors below replace them only when the bean has a
        // color.
        remoteViews.setTextColor(R.id.widget_note_title, context.getResources().getColor(R.color.black));
        remoteViews.setTextColor(R.id.widget_note_content, context.getResources().getColor(R.color.black));
        remoteViews.setTextColor(R.id.widget_note_date, context.getResources().getColor(R.color.black));
        remoteViews.setTextColor(R.id.widget_note_locked_title, context.getResources().getColor(R.color.black));
        remoteViews.setTextColor(R.id.widget_note_locked_date, context.getResources().getColor(R.color.black));

        remoteViews.setImageViewResource(R.id.widget_note_locked_img, R.drawable.ic_lock_blue2);
        remoteViews.setImageViewResource(R.id.widget_add_img, R.drawable.ic_widget_add_black);
        remoteViews.setImageViewResource(R.id.widget_theme_img, R.drawable.ic_widget_theme_black);
        // Any top color switches the add and theme icons to their white variants, whatever the
        // color is; Color.parseColor throws IllegalArgumentException for a string it can't parse,
        // and the exception is not caught in this method.
        if (!bean.getFont_top_color().isEmpty()) {//上半部分字体颜色
            remoteViews.setTextColor(R.id.widget_all_tv, Color.parseColor(bean.getFont_top_color()));
            remoteViews.setImageViewResource(R.id.widget_add_img, R.drawable.ic_widget_add_white);
            remoteViews.setImageViewResource(R.id.widget_theme_img, R.drawable.ic_widget_theme_white);
        }
        if (!bean.getFont_content_color().isEmpty()) {
            remoteViews.setTextColor(R.id.widget_note_title, Color.parseColor(bean.getFont_content_color()));
            remoteViews.setTextColor(R.id.widget_note_content, Color.parseColor(bean.getFont_content_color()));
            remoteViews.setTextColor(R.id.widget_note_date, Color.parseColor(bean.getFont_content_color()));
            remoteViews.setTextColor(R.id.widget_note_locked_title, Color.parseColor(bean.getFont_content_color()));
            remoteViews.setTextColor(R.id.widget_note_locked_date, Color.parseColor(bean.getFont_content_color()));
            remoteViews.setImageViewResource(R.id.widget_note_locked_img, R.drawable.ic_lock_white2);
        }
        if (!bean.getTitle_bg().isEmpty()) {//标题部分背景图片
            setImageWithBitmapOrResource(context, remoteViews, R.id.widget_title_bg_img, FileHelper.getDrawableId(context, bean.getTitle_bg()));
        } else {
            clearImage(remoteViews, R.id.widget_title_bg_img);
        }

        if (!bean.getBottom_bg().isEmpty()) {//底部颜色
            // Bottom backgrounds 41 to 50 get rounded corners before they are set; any other
            // non-empty name is set as decoded, and an empty name leaves the layout's own
            // background.
            if ("ic_widget_bg_theme_41".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_42".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_43".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_44".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_45".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_46".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_47".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_48".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_49".equalsIgnoreCase(bean.getBottom_bg())
                    || "ic_widget_bg_theme_50".equalsIgnoreCase(bean.getBottom_bg())
            ) {
                setRoundedImage(context, remoteViews, R.id.widget_bottom_bg_view, FileHelper.getDrawableId(context, bean.getBottom_bg()));
            } else {
                setImageWithBitmapOrResource(context, remoteViews, R.id.widget_bottom_bg_view, FileHelper.getDrawableId(context, bean.getBottom_bg()));
            }
        }

        if (!bean.getBottom_bg_splicing_image().isEmpty()) {//底部拼接图片背景
            Drawable drawable = FileHelper.getDrawableByName(context, bean.getBottom_bg_splicing_image());
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Tile counts come from integer division, e.g. a 300x200 widget and a 64x64 image
                // give 4 by 3 tiles; a widget narrower or shorter than the image gives 0 in that
                // direction.
                Bitmap tiled = BitmapUtil.tileGrid(bitmap, width / bitmap.getWidth(), height / bitmap.getHeight());
                if (tiled != null) {
                    // The resource is cleared before the tiled bitmap is set, so the tiled image
                    // replaces the bottom background chosen above.
                    remoteViews.setImageViewResource(R.id.widget_bottom_bg_view, 0);// 去掉背景图片
                    remoteViews.setImageViewBitmap(R.id.widget_bottom_bg_view, tiled);// 背景图设置为平铺的背景图片
                }
            }
        }

        if (!bean.getCenter_bg().isEmpty()) {//内容区域背景图
            setImageWithBitmapOrResource(context, remoteViews, R.id.widget_content_bottom_bg_img, FileHelper.getDrawableId(context, bean.getCenter_bg()));
        }
        // Uses the same tiling for the content area; when both center_bg and a center splicing
        // image are set, the tiled bitmap is set last and wins.
        if (!bean.getCenter_bg_splicing_image().isEmpty()) {//内容区域拼接图片
            Drawable drawable = FileHelper.getDrawableByName(context, bean.getCenter_bg_splicing_image());
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Bitmap tiled = BitmapUtil.tileGrid(bitmap, width / bitmap.getWidth(), height / bitmap.getHeight());
                if (tiled != null) {
                    remoteViews.setImageViewBitmap(R.id.widget_content_bottom_bg_img, tiled);// 背景图设置为平铺的背景图片
                }
            }
        }
        // The content area gets 18dp padding on the left, right and bottom only when it has a
        // plain or tiled background; with neither it runs edge to edge.
        if (bean.getCenter_bg().isEmpty() && bean.getCenter_bg_splicing_image().isEmpty()) {
            remoteViews.setViewPadding(R.id.content_layout, 0, 0, 0, 0);
        } else {
            remoteViews.setViewPadding(R.id.content_layout, ScreenUtils.dp(18), 0, ScreenUtils.dp(18), ScreenUtils.dp(18));
        }

        if (!bean.getBottom_corner_bg().isEmpty()) {//底部角标背景图
            setImageWithBitmapOrResource(context, remoteViews, R.id.widget_right_down_img, FileHelper.getDrawableId(context, bean.getBottom_corner_bg()));
        } else {
            clearImage(remoteViews, R.id.widget_right_down_img);
        }

        // Only location 1 shows the top decoration image; any other value clears it.
        if (bean.getBottom_corner_bg_location() == 1) {
            remoteViews.setImageViewResource(R.id.widget_center_top_img, R.drawable.ic_widget_nest_rv_theme_02_top);
        } else {
            remoteViews.setImageViewResource(R.id.widget_center_top_img, 0);
        }
    }

    /**
     * Logs every image path but shows only the first, so the list must not be empty. inSampleSize
     * 4 decodes at a quarter of the width and height, e.g. 2000x1600 becomes 500x400, and
     * decodeFile gives null for a file it can't read, leaving the image view empty.
     */
    public static void setupImage(Context context, RemoteViews remoteViews, Note note) {
        for (String image : note.noteParseBean.images) {
            QLog.debugWithTag(TAG, "setupImage : " + image);
        }
        File imgFile = new File(note.noteParseBean.images.get(0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        remoteViews.setImageViewBitmap(R.id.widget_note_img, bitmap);
        remoteViews.setViewVisibility(R.id.widget_note_img, View.VISIBLE);
    }


    /**
     * Hides the content, date and full title area and shows the locked layout with just the title
     * and date. The title is shown only when titleSpannable is non-empty; an empty date leaves the
     * locked date view as the layout had it.
     */
    public static void setupLockedNoteViews(RemoteViews remoteViews, Note note) {
        remoteViews.setViewVisibility(R.id.widget_note_locked_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_all_tv, View.GONE);

        remoteViews.setViewVisibility(R.id.widget_note_date, View.GONE);

        remoteViews.setViewVisibility(R.id.widget_note_content_layout, View.GONE);

        boolean isSetThemeTitle = false;
        if (note.noteParseBean != null && note.noteParseBean.titleSpannable != null && note.noteParseBean.titleSpannable.length() != 0) {
            remoteViews.setTextViewText(R.id.widget_note_locked_title, note.noteParseBean.titleSpannable);
            isSetThemeTitle = true;
        }

        remoteViews.setViewVisibility(R.id.widget_note_locked_title, isSetThemeTitle ? View.VISIBLE : View.GONE);


        String date = formatNoteDate(App.getInstance(), note, 0);
        if (!TextUtils.isEmpty(date)) {
            remoteViews.setTextViewText(R.id.widget_note_locked_date, date);
            remoteViews.setViewVisibility(R.id.widget_note_locked_date, View.VISIBLE);
        }
    }

    public static void setupUnlockedNote(Context context, RemoteViews remoteViews, Note note, NewWidgetStyleBean bean, int appWidgetId) {
        setupUnlockedNoteViews(context, remoteViews, note, bean, appWidgetId);
    }

    public static void setupUnlockedNoteViews(Context context, RemoteViews remoteViews, Note note, NewWidgetStyleBean bean, int appWidgetId) {
        remoteViews.setViewVisibility(R.id.widget_note_locked_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_all_tv, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_note_date, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_note_content_layout, View.VISIBLE);

        boolean isSetTitle = false;
        if (note.noteParseBean != null && note.noteParseBean.titleSpannable != null && note.noteParseBean.titleSpannable.length() != 0) {
            remoteViews.setTextViewText(R.id.widget_note_title, note.noteParseBean.titleSpannable);
            isSetTitle = true;
        }

        remoteViews.setViewVisibility(R.id.widget_note_title, isSetTitle ? View.VISIBLE : View.GONE);

        QLog.debugWithTag(TAG, "setupUnlockedNoteViews images : " + note.noteParseBean.images.size());
        QLog.debugWithTag(TAG, "setupUnlockedNoteViews todo : " + note.noteParseBean.todoItemList.size());
        try {
            List<TodoItem> todoItemList = note.noteParseBean.todoItemList;
            if (todoItemList != null && !todoItemList.isEmpty()) {
                // 待办列表交给列表服务显示
                Intent listServiceIntent = new Intent(context, CheckListWidgetService.class);
                listServiceIntent.putExtra("appWidgetId", appWidgetId);
                listServiceIntent.putExtra(CheckListWidgetFactory.EXTRA_FONT_COLOR, bean.getFont_content_color());
                listServiceIntent.putExtra(CheckListWidgetFactory.EXTRA_FONT_SIZE, bean.getFont_size());
                // Setting the intent's own URI as its data makes each widget's intent distinct,
                // since intent equality ignores extras; otherwise widgets could share one list
                // factory. The note id is added after this step, so it is not part of that URI.
                listServiceIntent.setData(Uri.parse(listServiceIntent.toUri(Intent.URI_INTENT_SCHEME)));
                listServiceIntent.putExtra(CheckListWidgetFactory.EXTRA_NOTE_ID, bean.getNote_id());
                Log.i("---", "---------appWidgetId------" + appWidgetId);
                // Binds list_view to the service; its rows are built by the service's factory, not
                // in this method.
                remoteViews.setRemoteAdapter(R.id.list_view, listServiceIntent);
                remoteViews.setViewVisibility(R.id.list_view, View.VISIBLE);
                if (!TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder)) {
                    loadNoteText(note, remoteViews);
                }
            } else if (!TextUtils.isEmpty(note.noteParseBean.spannableStringBuilder)) {
                loadNoteText(note, remoteViews);
                remoteViews.setViewVisibility(R.id.widget_note_content, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.widget_note_content, View.GONE);
            }
            Log.i("---", "---------images--------" + note.noteParseBean.images.size());
            if (!note.noteParseBean.images.isEmpty()) {
                // Reached only when images is non-empty, which setupImage relies on for get(0).
                setupImage(context, remoteViews, note);
            } else {
                remoteViews.setImageViewResource(R.id.widget_note_img, 0);
                remoteViews.setViewVisibility(R.id.widget_note_img, View.GONE);
            }
            String date = formatNoteDate(App.getInstance(), note, 0);
            if (!TextUtils.isEmpty(date)) {
                remoteViews.setTextViewText(R.id.widget_note_date, date);
                remoteViews.setViewVisibility(R.id.widget_note_date, View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires four click targets, then applies font size and style last. Each PendingIntent uses
     * appWidgetId as its request code with FLAG_UPDATE_CURRENT, so different widgets keep separate
     * intents. The whole-widget and list-template intents have the same action and target, so they
     * resolve to one PendingIntent and the later one updates its extras.
     */
    public static void setupClickIntents(Context context, RemoteViews remoteViews, NewWidgetStyleBean bean, int appWidgetId) {
        Intent selectWidgetIntent = new Intent(context, HomeActivity.class);
        selectWidgetIntent.setAction("action_select");
        selectWidgetIntent.putExtra(STYLE_BEAN_EXTRA, bean);
        selectWidgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, appWidgetId, selectWidgetIntent,
                PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.widget_layout, pendingIntent1);
        //侦听器
        Intent listIntent = new Intent(context, HomeActivity.class);
        listIntent.setAction("action_select");
        listIntent.putExtra(STYLE_BEAN_EXTRA, bean);
        listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent listPendingIntent = PendingIntent.getActivity(context, appWidgetId, listIntent,
                PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // Template for clicks on rows in list_view; it points at the same screen and style bean as
        // a click on the widget itself.
        remoteViews.setPendingIntentTemplate(R.id.list_view, listPendingIntent);

        Intent openAddNoteIntent = new Intent(context, HomeActivity.class);
        openAddNoteIntent.setAction("action_widget_add_new_notes");
        openAddNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent openAddNotePendingIntent = PendingIntent.getActivity(context, appWidgetId, openAddNoteIntent,
                PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.widget_add_img, openAddNotePendingIntent);


        Intent widgetStyleIntent = new Intent(context, WidgetCustomizeActivity.class);
        widgetStyleIntent.setAction("action_widget_style_change");
        widgetStyleIntent.putExtra(STYLE_BEAN_EXTRA, bean);
        widgetStyleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent stylePendingIntent = PendingIntent.getActivity(context, appWidgetId, widgetStyleIntent,
                PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.widget_theme_img, stylePendingIntent);
        applyFontSize(remoteViews, bean);
        // Styling runs at the end of every push, so each update reapplies colors, backgrounds and
        // padding to the layout chosen in createRemoteViews.
        applyWidgetStyle(context, bean, remoteViews);
    }


    public static void prepare(Context context) {
    }

    /**
     * Entry point for one widget. A note id of 0 means no note is bound and leads to the
     * empty-state path; otherwise the note is fetched, its content is filled into remoteViews, and
     * the push happens one second later.
     */
    public static void updateWidget(Context context, NewWidgetStyleBean bean) {
        RemoteViews remoteViews = createRemoteViews(context, bean);
        int appWidgetId = bean.getWidget_id();
        long noteId = bean.getNote_id();
        FireflyLogger.verbose("=======note_id=====" + noteId);
        if (noteId == 0) {
            loadNoteCount(context, appWidgetId, remoteViews);
        } else {
            Observable<Note> observable = observeNote(context, noteId);
            observable.subscribe(new RxUtils.SimpleObserver<Note>() {
                @Override
                public void onNext(Note note) {
                    FireflyLogger.verbose("=====note===1======" + note.locked);

                    // 设置图标相关的视图
                    showIcons(remoteViews, note);

                    // The locked view is used only when the note is locked and the lock setting is
                    // on; a locked note with the setting off shows its full content.
                    if (note.locked && SettingsHelper.isNoteLockEnable()) {
                        // 处理锁定的笔记
                        setupLockedNote(remoteViews, note);
                    } else {
                        // 处理未锁定的笔记
                        setupUnlockedNote(context, remoteViews, note, bean, appWidgetId);
                    }

                    // The delayed call runs on the main thread and pushes whatever remoteViews
                    // holds at that moment; content set later, including note text from
                    // loadNoteText, waits for the next update.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> refreshViews(context, remoteViews, bean, appWidgetId), 1000);
                }

                public static void refreshViews(Context context, RemoteViews remoteViews, NewWidgetStyleBean bean, int appWidgetId) {
                    setupClicks(context, remoteViews, bean, appWidgetId);
                    AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
                    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
                }
            });
        }
    }

    public static Observable<Note> observeNote(Context context, long noteId) {
        return RxUtils.create(emitter -> fetchNote(noteId, emitter));
    }

    /**
     * Looks the note up with a blocking call and emits it once; no onComplete follows.
     */
    public static void fetchNote(long noteId, ObservableEmitter emitter) {
        Note note = NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId);
        emitter.onNext(note);
    }

    /**
     * A null result, which parseNoteText emits on any failure, leaves the content view's text
     * unchanged.
     */
    public static void setNoteContent(RemoteViews remoteViews, SpannableStringBuilder titleText) {
        if (null != titleText) remoteViews.setTextViewText(R.id.widget_note_content, titleText);
    }

    /**
     * Draws one line of text into a new 240x80 ARGB_4444 bitmap, loading the typeface from the
     * asset path on every call. The text is centered on x = 100 with its baseline at y = 60, and
     * textSize is in pixels.
     */
    public static Bitmap createTextBitmap(Context context, String text, String path, int textSize, int textColor) {
        Bitmap bitmap = Bitmap.createBitmap(BITMAP_WIDTH, 80, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 100, 60, paint);
        return bitmap;
    }


    public static void showIcons(RemoteViews remoteViews, Note note) {
        showIconViews(remoteViews, note);
    }

    public static void showIconViews(RemoteViews remoteViews, Note note) {
        // 显示相关UI组件
        remoteViews.setViewVisibility(R.id.widget_add_img, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_theme_img, View.VISIBLE);
    }

    public static void setupLockedNote(RemoteViews remoteViews, Note note) {
        // 设置锁定笔记的UI
        setupLockedNoteViews(remoteViews, note);
    }


    public static void setupClicks(Context context, RemoteViews remoteViews, NewWidgetStyleBean bean, int appWidgetId) {
        setupClickIntents(context, remoteViews, bean, appWidgetId);
    }


    /**
     * The note count is passed on as errorType: 0 means the user has no notes, and any other count
     * means notes exist but none is bound to this widget.
     */
    public static void loadNoteCount(Context context, int appWidgetId, RemoteViews remoteViews) {
        Observable<Integer> observable = observeCount(context);
        observable.subscribe(new RxUtils.SimpleObserver<Integer>() {
            @Override
            public void onNext(Integer errorType) {
                setupEmptyWidget(appWidgetId, context, errorType);
            }
        });
    }

    public static Observable<Integer> observeCount(Context context) {
        return RxUtils.create(emitter -> countNotes(context, emitter));
    }

    public static int getFallbackId(Context context) {
        return 0;
    }

    /**
     * A logged-out user is counted with a null open id; the count comes from the note DAO and is
     * emitted once.
     */
    public static void countNotes(Context context, ObservableEmitter emitter) {
        String openId = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getOpenId() : null;
        int notesCount = AppDatabase.getInstance(context).noteDao().countActiveForUser(openId);
        Log.i("---", "---------getNotes----------" + notesCount);
        emitter.onNext(notesCount);
    }

    /**
     * Both branches use the same empty-state layout and theme 31 background and differ only in
     * text and click target. With no notes, a tap opens HomeActivity to create a note, carrying a
     * fresh style bean for this widget at position 1. Otherwise the tap opens the note picker with
     * the widget id and position 1.
     */
    public static void setupEmptyWidget(int appWidgetId, Context context, Integer errorType) {
        RemoteViews remoteViews;
        if (errorType == 0) {
            NewWidgetStyleBean bean = new NewWidgetStyleBean();
            bean.setWidget_id(appWidgetId);
            bean.setSelect_widget_position(1);
            // 没有笔记的空状态, 图标 + 文字
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
            Intent pointIntent = new Intent(context, HomeActivity.class);
            pointIntent.setAction("action_widget_no_notes_create_new_notes");
            pointIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pointIntent.putExtra(STYLE_BEAN_EXTRA, bean);
            PendingIntent pointPendingIntent = PendingIntent.getActivity(context, appWidgetId, pointIntent,
                    PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, pointPendingIntent);
            remoteViews.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.homescreen_add_widget_note_empty));
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_empty_state_add_note_layout);
            Intent pointIntent = new Intent(context, DesktopSelectNotesListActivity.class);
            pointIntent.setAction("action_desktop_add_widget");
            pointIntent.putExtra(WIDGET_ID_EXTRA, appWidgetId);
            pointIntent.putExtra(POSITION_EXTRA, 1);
            pointIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent selectWidgetPendingIntent = PendingIntent.getActivity(context, appWidgetId, pointIntent,
                    PlatformCompat.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, selectWidgetPendingIntent);
            remoteViews.setTextViewText(R.id.widget_desktop_tv, context.getResources().getString(R.string.click_add_your_note));
        }
        remoteViews.setImageViewResource(R.id.widget_bottom_bg_view, R.drawable.ic_widget_bg_theme_31);
        // A failed update is printed and otherwise ignored.
        try {
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the note text through RxUtils and writes the result onto the shared remoteViews; the
     * text reaches the widget only if this happens before the delayed push in updateWidget.
     */
    public static void loadNoteText(Note note, RemoteViews remoteViews) {
        RxUtils.<SpannableStringBuilder>create(emitter -> parseNoteText(note, emitter)).subscribe(new RxUtils.SimpleObserver<SpannableStringBuilder>() {
            @Override
            public void onNext(SpannableStringBuilder titleText) {
                setNoteContent(remoteViews, titleText);
            }
        });
    }

    /**
     * Chooses the layout by the bottom background name, compared case-insensitively; a name
     * without its own layout, including an empty one, keeps the default widget_note_layout created
     * first.
     */
    public static RemoteViews createRemoteViews(Context context, NewWidgetStyleBean bean) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout);
        if ("ic_widget_special_new01".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin01);
        } else if ("ic_widget_special_new02".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin);
        } else if ("ic_widget_bg_theme_16".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin16);
        } else if ("ic_widget_bg_theme_13".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin13);
        } else if ("ic_widget_bg_theme_17".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin17);
        } else if ("ic_widget_bg_theme_18".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin18);
        } else if ("ic_widget_bg_theme_19".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin19);
        } else if ("ic_widget_bg_theme_20".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin20);
        } else if ("ic_widget_bg_theme_25".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin25);
        } else if ("ic_widget_bg_theme_26".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin26);
        } else if ("ic_widget_bg_theme_27".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin27);
        } else if ("ic_widget_bg_theme_29".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin29);
        } else if ("ic_widget_bg_theme_30".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin30);
        } else if ("ic_widget_bg_theme_31".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin31);
        } else if ("ic_widget_bg_theme_32".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin32);
        } else if ("ic_widget_bg_theme_33".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin33);
        } else if ("ic_widget_bg_theme_34".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin34);
        } else if ("ic_widget_bg_theme_35".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin35);
        } else if ("ic_widget_bg_theme_36".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin36);
        } else if ("ic_widget_bg_theme_37".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin37);
        } else if ("ic_widget_bg_theme_38".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin38);
        } else if ("ic_widget_bg_theme_39".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin39);
        } else if ("ic_widget_bg_theme_40".equalsIgnoreCase(bean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_note_layout_margin40);
        }
        return remoteViews;
    }

    /**
     * Turns the note's JSON content into display text. Each array item must be an object with type
     * and insert, and only text items with a non-empty insert are kept, each followed by a
     * newline. For example, [{type:text, insert:<p>Hi</p>}, {type:image, insert:a.png}] becomes
     * "<p>Hi</p>\n". The joined HTML is parsed, flattened by NodeTextExtractor and turned into
     * spans. Any Throwable, such as invalid JSON or a missing key, leads to a single null
     * emission.
     */
    public static void parseNoteText(Note note, ObservableEmitter emitter) {
        try {
            JSONArray deltaArray = new JSONArray(note.content);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deltaArray.length(); i++) {
                // A non-object array element throws ClassCastException here, which the catch below
                // turns into a null emission.
                JSONObject jsonObject = (JSONObject) deltaArray.get(i);
                String type = jsonObject.getString("type");
                String insertValue = jsonObject.getString("insert");
                if ("text".equals(type)) {
                    if (!TextUtils.isEmpty(insertValue)) {
                        stringBuilder.append(insertValue + "\n");
                    }
                }
            }
            // &nbsp; is turned into a plain space before the HTML is parsed, and input is cut to
            // 2000 before parsing.
            String noText = stringBuilder.toString().replaceAll("&nbsp;", " ");
            Document doc = NoteParseUtils.parseTruncatedHtml(noText, 2000);
            StringBuilder titleText = new StringBuilder();
            // NodeTraversor visits the tree depth-first, calling head on entry and tail after each
            // node's children; NodeTextExtractor's list numbering and line endings depend on that
            // order.
            org.jsoup.select.NodeTraversor.traverse(new NodeTextExtractor(titleText), doc);

            // Emoji tags written back as text by NodeTextExtractor are still inside this string;
            // the trailing newline is stripped before spans are built, and leading whitespace is
            // trimmed from the finished spans.
            SpannableStringBuilder spannableStringBuilder = NoteParseUtils.buildEmojiSpans(NoteParseUtils.stripTrailingNewline(titleText.toString()));

            spannableStringBuilder = NoteParseUtils.trimLeadingWhitespace(spannableStringBuilder);

            emitter.onNext(spannableStringBuilder);
        } catch (Throwable t) {
            emitter.onNext(null);
        }
    }

    public static void setupLockedNoteWithStyle(RemoteViews remoteViews, Note note, NewWidgetStyleBean bean, int appWidgetId) {

    }

    /**
     * Any value containing # is parsed as a color string such as #FF0000; anything else is taken
     * as a drawable name and resolved through FileHelper.
     */
    public static void setBackground(View rootView, Context context, String background) {
        // 判断是否是十六进制颜色值
        if (background.contains("#")) {
            rootView.setBackgroundColor(Color.parseColor(background));
        } else {
            rootView.setBackgroundResource(FileHelper.getDrawableId(context, background));
        }
    }

    /**
     * Rounds a bitmap's corners by masking. An opaque rounded rectangle is drawn on a transparent
     * ARGB_8888 canvas the size of the source. The source is then drawn with SRC_IN, so it keeps
     * only the pixels where the mask is opaque. The mask's grey never shows, since only its alpha
     * matters, and the source bitmap is not drawn on.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float radius) {
        // 1. 获取可用的圆角位图
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // 2. 创建画布和画笔
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts fully transparent so the cut-off corners stay transparent in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // 3. 绘制圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A showDate of 0 means none was set, so the creation time is formatted instead.
     */
    public static String formatNoteDate(Context context, Note note, int mode) {
        long timestamp = note.showDate == 0 ? note.createdTime : note.showDate;
        return CalendarUtils.formatDate(timestamp);
    }


    /**
     * Runs the blocking refresh on EXECUTOR, so the caller does not wait for the database reads.
     */
    public static void refreshAllWidgetsAsync() {
        EXECUTOR.execute(() -> {
            refreshAllWidgets();
        });
    }

    /**
     * For every saved style bean, a missing note resets the bean's note id to 0 and saves it
     * before the update, so the widget falls back to the empty state and stays unbound. Null beans
     * are skipped. Each lookup blocks the calling thread.
     */
    public static void refreshAllWidgets() {
        List<NewWidgetStyleBean> beanList = LocalDataSource.getInstance().getWidgetStyleDao().getAll();
        if (beanList != null) {
            for (NewWidgetStyleBean bean : beanList) {
                if (bean != null) {
                    long id = bean.getNote_id();
                    Note note = NoteDataRequest.getInstance().getNoteByIdBlocking2(id);
                    // 使用为空判断逻辑来判断是否有效
                    if (note == null) {
                        bean.setNote_id(0L);
                        LocalDataSource.getInstance().getWidgetStyleDao().update(bean);
                    }
                    // Uses the application context from AppContextHolder, since this method is
                    // given no context.
                    updateWidget(AppContextHolder.getAppContext(), bean);
                }
            }
        }
    }
}
