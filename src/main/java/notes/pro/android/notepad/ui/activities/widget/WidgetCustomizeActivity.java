package notes.pro.android.notepad.ui.activities.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.WidgetThemesFontSizeAdapter;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;
import qnet.note.app.R;

/**
 * The last step of adding a note widget or restyling one: a preview of the note in the chosen
 * widget style, its font sizes to pick from, and "done", which stores the style for the note (widget_style.db) and, for a new
 * widget, asks the launcher to place the app's widget. The note comes through {@link #setNote},
 * the style through the "widget_style_bean" extra or the "select_widget_position" the user picked.
 */
public class WidgetCustomizeActivity extends BaseActivity {

    /** The shared note hand-over, as the list and calendar screens call it. */
    public static final Companion Companion = new Companion();

    private static Note note;

    private WidgetStyleBean styleBean;
    private WidgetFirebaseReport report;

    public static final class Companion {
        private Companion() {
        }

        public void setNote(Note value) {
            WidgetCustomizeActivity.setNote(value);
        }

        public Note getNote() {
            return note;
        }
    }

    public static void setNote(Note value) {
        note = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_start_widget_customize);
        styleBean = (WidgetStyleBean) getIntent().getSerializableExtra("widget_style_bean");
        if (styleBean == null) {
            styleBean = new WidgetStyleBean();
            styleBean.setWidget_id(getIntent().getIntExtra("widget_id", 0));
            styleBean.setSelect_widget_position(getIntent().getIntExtra("select_widget_position", 1));
        }
        if (note == null && styleBean.getNote_id() != 0) {
            note = DbHelper.getInstance().getNote(styleBean.getNote_id());
        }
        if (note != null && note.get_id() != null) {
            styleBean.setNote_id(note.get_id());
        }
        report = (WidgetFirebaseReport) getIntent().getSerializableExtra("widget_firebase_report");
        bindFontSizes();
        bindPreview();
        findViewById(R.id.b_start_widget_done).setOnClickListener(v -> onDone());
        findViewById(R.id.b_start_widget_cancel).setOnClickListener(v -> {
            setNote(null);
            finish();
        });
        EventTracker.getInstance().logEvent("widget_customize_show");
    }

    @Override
    public void onBackPressed() {
        // Back cancels like the cancel button: the handed-over note is not kept for a later style.
        setNote(null);
        super.onBackPressed();
    }

    /** The font sizes offered for the widget's text; the one tapped is stored in the style. */
    private void bindFontSizes() {
        WidgetThemesFontSizeAdapter sizes = new WidgetThemesFontSizeAdapter(this);
        int selected = sizes.getFontSizes().indexOf(styleBean.getFont_size());
        if (selected >= 0) {
            sizes.setSelectedSize(selected);
        }
        sizes.setOnClickListener((position, size) -> {
            styleBean.setFont_size(size.intValue());
            sizes.setSelectedSize(position);
            bindPreview();
            return Unit.INSTANCE;
        });
        RecyclerView list = findViewById(R.id.b_more_widget_font_sizes);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(sizes);
    }

    private void bindPreview() {
        TextView title = findViewById(R.id.b_start_widget_title);
        TextView content = findViewById(R.id.b_start_widget_content);
        View card = findViewById(R.id.b_start_widget_card);
        title.setText(note != null ? note.getTitle() : "");
        content.setText(note != null ? note.getContent() : "");
        if (styleBean.getFont_size() > 0) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, styleBean.getFont_size());
        }
        setColor(card, styleBean.getCenter_bg(), true);
        setColor(title, styleBean.getFont_top_color(), false);
        setColor(content, styleBean.getFont_content_color(), false);
    }

    /** A "#rrggbb" style colour on the view's background or text; anything else keeps the default. */
    private static void setColor(View view, String color, boolean background) {
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            return;
        }
        try {
            int value = Color.parseColor(color);
            if (background) {
                view.setBackgroundColor(value);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(value);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void onDone() {
        WidgetStyleDBHelper helper = WidgetStyleDBHelper.getInstance(this);
        boolean placed = styleBean.getWidget_id() != 0
                && !helper.newWidgetIdQuery(styleBean.getWidget_id()).isEmpty();
        if (placed) {
            helper.update(styleBean);
        } else {
            helper.create(styleBean);
            if (styleBean.getWidget_id() == 0) {
                requestPinWidget();
            }
        }
        WidgetUtils.refreshWidgets(this);
        if (report != null) {
            EventTracker.getInstance().logEvent("widget_customize_done");
        }
        setNote(null);
        finish();
    }

    /** Asks the launcher to place this app's first note widget (API 26+, where the launcher supports it). */
    private void requestPinWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        if (manager == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O
                || !manager.isRequestPinAppWidgetSupported()) {
            return;
        }
        List<AppWidgetProviderInfo> providers = manager.getInstalledProvidersForPackage(getPackageName(), null);
        if (!providers.isEmpty()) {
            manager.requestPinAppWidget(providers.get(0).provider, null, null);
        }
    }
}
