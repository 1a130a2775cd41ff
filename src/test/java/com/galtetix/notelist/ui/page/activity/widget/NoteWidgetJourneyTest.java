/*
 * Two end-to-end Robolectric journeys use ShadowAppWidgetManager as the launcher and follow each
 * screen by building the next activity from the intent the previous one started. The first saves a
 * note, creates a widget for the older 3x3 provider, and follows it from the empty-state prompt
 * through the note list and the style screen. It checks the binding in the Room style table on the
 * request's dbExecutor, then hands the widget's second tap intent to the live home controller with
 * newIntent. The second turns on pin support, empties the style table, and goes from the Me tab's
 * widget row through the style list and note picker to the customize screen; it then runs the new
 * provider's update by hand and compares background pixels. Helper methods read text and find
 * note-list rows by walking the view tree.
 */
package com.galtetix.notelist.ui.page.activity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SidebarSelectNotesListActivity;
import com.galtetix.notelist.ui.page.activity.SplashActivity;
import com.galtetix.notelist.ui.page.activity.WidgetSelectActivity;
import com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01;
import com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.List;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * A note widget on the home screen with notes saved asks to pick one; tapping it lists the
 * notes, picking one opens the style screen, saving there binds the note to the widget, the widget
 * shows the note, and tapping the widget brings the running home screen (singleTask) forward, which
 * opens the note in the editor. From the Me tab's widget row, a widget style opens the note picker, the checklist
 * picked there is styled (each theme drawing its own background) and a widget pinned with it shows the checklist on the
 * picked theme's background.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteWidgetJourneyTest {

    @Test
    public void pickedNoteIsStyledShownOnTheWidgetAndOpensFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is given on the splash screen, and home is built from the intent it hands on, so
        // the home screen starts as it would on a real launch; it is kept as a controller so
        // newIntent can reach it later.
        SplashActivity splash = AppStart.launch();
        AppStart.agree(splash);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, AppStart.nextScreen(splash))
                .setup();
        // Intents started during startup are dropped, so the next one read from the app is the
        // widget's tap.
        shadowOf(app).clearNextStartedActivities();
        // The first argument also serves as the note id: the intents below are expected to carry
        // 1_700_000_000_000L as the note id.
        SavedNotes.add(1_700_000_000_000L, "Groceries", "Milk and bread");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, WidgetNoteProvider3x3_01.class);
        // The provider has to be installed before createWidget can place a widget for it.
        widgets.addInstalledProvider(info);
        int widgetId = widgets.createWidget(WidgetNoteProvider3x3_01.class,
                R.layout.widget_desktop_empty_state_add_note_layout);

        String pick = app.getString(R.string.click_add_your_note);
        // Polls until the widget shows the pick prompt; text() returns an empty string for an
        // absent view, so a pass never throws.
        assertTrue(Idle.until(() -> pick.equals(text(widgets.getViewFor(widgetId), R.id.widget_desktop_tv))));
        Tap.on(Tap.onScreen(widgets.getViewFor(widgetId)).findViewById(R.id.widget_layout));
        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(DesktopSelectNotesListActivity.class.getName(), toList.getComponent().getClassName());

        // Building the list from the widget's intent carries its extras over; the style intent
        // below is expected to hold the same widget id.
        DesktopSelectNotesListActivity list = Robolectric.buildActivity(DesktopSelectNotesListActivity.class, toList)
                .setup().get();
        View[] row = {null};
        // The assignment inside the lambda keeps the found row, so it can be tapped once polling
        // stops.
        assertTrue(Idle.until(() -> (row[0] = rowWithText(list.getWindow().getDecorView(), "Groceries")) != null));
        Tap.on(row[0]);
        Intent[] started = {null};
        // The style screen may be started after a delay, so the started intent is polled for
        // rather than read once.
        assertTrue(Idle.until(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null));
        Intent toStyle = started[0];
        assertEquals(WidgetCustomizeActivity.class.getName(), toStyle.getComponent().getClassName());
        assertEquals(widgetId, toStyle.getIntExtra("widget_id", 0));
        assertEquals(1_700_000_000_000L, toStyle.getLongExtra("EXTRA_NOTE_ID", 0));

        WidgetCustomizeActivity style = Robolectric.buildActivity(WidgetCustomizeActivity.class, toStyle).setup().get();
        // Saving on the style screen is expected to both store the style row and redraw the
        // widget.
        Tap.on(style.findViewById(R.id.widget_select_btn));

        // Waits until the widget's title reads the note title, which shows the provider redrew it
        // with the bound note.
        assertTrue(Idle.until(() -> "Groceries".equals(text(widgets.getViewFor(widgetId), R.id.widget_note_title)),
                Idle.TIMEOUT_MS, Duration.ofMillis(200)));
        // The query runs on the same dbExecutor the app uses, and Idle.await blocks until its
        // result arrives; the first row must point at the picked note.
        List<NewWidgetStyleBean> saved = Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(
                () -> AppDatabase.getInstance(app).widgetStyleDao().queryByWidgetId(widgetId)));
        assertEquals(1_700_000_000_000L, saved.get(0).getNote_id());

        // Once a note is bound, tapping the widget yields an "action_select" intent, which is
        // delivered to the existing home screen through newIntent instead of starting a new one.
        Tap.on(Tap.onScreen(widgets.getViewFor(widgetId)).findViewById(R.id.widget_layout));
        Intent toHome = shadowOf(app).getNextStartedActivity();
        assertEquals("action_select", toHome.getAction());
        // Clearing home's started intents means the polling below sees only what newIntent causes.
        shadowOf(home.get()).clearNextStartedActivities();
        home.newIntent(toHome);
        Intent[] toEditor = {null};
        // Each pass takes one started intent and drops any whose component is null or is not the
        // editor, so stray intents are skipped until the editor's arrives.
        assertTrue(Idle.until(() -> (toEditor[0] = shadowOf(home.get()).getNextStartedActivity()) != null
                && toEditor[0].getComponent() != null
                && EditNoteActivity.class.getName().equals(toEditor[0].getComponent().getClassName())));
        assertEquals(1_700_000_000_000L, toEditor[0].getLongExtra("noteId", 0));
    }

    @Test
    public void meTabWidgetStylePicksAChecklistForANewWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = ATest.start();
        SavedNotes.addBlocks(1_700_000_200_000L, "Packing",
                "{\"type\":\"todo\",\"insert\":\"{\\\"description\\\":\\\"Passport\\\",\\\"isCompleted\\\":false}\"}");
        // The app's database outlives earlier tests while the launcher hands out widget ids from 1 again: no widget
        // is on this home screen yet, so none keeps a style.
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> AppDatabase.getInstance(app).widgetStyleDao()
                .getAll().forEach(AppDatabase.getInstance(app).widgetStyleDao()::delete)));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // With pin support on, the Me tab's widget row opens the style list rather than the how-to
        // page.
        widgets.setRequestPinAppWidgetSupported(true);
        ComponentName provider = new ComponentName(app, WidgetNoteProvider3x3_new01.class);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        widgets.addInstalledProvider(info);

        Tap.on(ATest.mine(home).requireView().findViewById(R.id.tv_widget));
        WidgetSelectActivity styles = ATest.next(home, WidgetSelectActivity.class);
        RecyclerView list = styles.findViewById(R.id.recycleViewWidget);
        // Tapping the first style opens the note picker.
        Tap.on(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.widget_layout));
        SidebarSelectNotesListActivity picker = ATest.next(styles, SidebarSelectNotesListActivity.class);
        View[] row = {null};
        assertTrue("the picker lists the note", Idle.until(() -> {
            // Laying out on each pass binds newly loaded rows so rowWithText can see them.
            ATest.layout(picker);
            return (row[0] = rowWithText(picker.getWindow().getDecorView(), "Packing")) != null;
        }));
        Tap.on(row[0]);
        WidgetCustomizeActivity style = ATest.next(picker, WidgetCustomizeActivity.class);
        assertEquals(1_700_000_200_000L, style.getIntent().getLongExtra("EXTRA_NOTE_ID", 0));
        // each theme of the first strip draws its own background behind the preview
        RecyclerView themes = style.findViewById(R.id.recycler_view_1);
        // The strip is laid out so the rows at positions 2 and 3 have view holders to tap.
        ATest.layout(themes);
        Tap.on(themes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_layout));
        // The preview background's top-left pixel is read after each theme tap; the two colours
        // must differ.
        int other = colour(style.findViewById(R.id.widget_bottom_bg_view).getBackground());
        Tap.on(themes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_layout));
        int picked = colour(style.findViewById(R.id.widget_bottom_bg_view).getBackground());
        assertNotEquals(other, picked);
        Tap.on(style.findViewById(R.id.widget_select_btn));

        // The launcher places the widget asked for and has its provider draw it.
        int[] placed = AppWidgetManager.getInstance(app).getAppWidgetIds(provider);
        // Exactly one id means a single pin request reached the launcher for this provider.
        assertEquals(1, placed.length);
        // The provider's onReceive is driven directly with an update broadcast and the placed ids,
        // so it draws those widgets.
        new WidgetNoteProvider3x3_new01().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, placed));
        // The checklist shows as the widget's list_view, which must be visible alongside the note
        // title.
        assertTrue("the widget shows the checklist", Idle.until(
                () -> "Packing".equals(text(widgets.getViewFor(placed[0]), R.id.widget_note_title))
                        && widgets.getViewFor(placed[0]).findViewById(R.id.list_view).getVisibility() == View.VISIBLE,
                Idle.TIMEOUT_MS, Duration.ofMillis(200)));
        ImageView background = widgets.getViewFor(placed[0]).findViewById(R.id.widget_bottom_bg_view);
        // The widget's background image must carry the same pixel colour as the preview's last
        // picked theme.
        assertEquals("the widget draws the picked theme", picked, colour(background.getDrawable()));
    }

    /** The colour of a theme's (solid) background picture. */
    private static int colour(Drawable drawable) {
        // One pixel stands for the whole solid picture; a drawable that is not a BitmapDrawable
        // throws ClassCastException here.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    private static String text(View root, int id) {
        // A null root or an absent view both give an empty string.
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? "" : String.valueOf(view.getText());
    }

    /** The row of a note list (NoteListFragment) that shows the text, or null. */
    private static View rowWithText(View root, String text) {
        // Only a RecyclerView with the recycle_list id counts as a note list; each of its direct
        // children is a row, and the text is searched for anywhere inside that row.
        if (root instanceof RecyclerView && root.getId() == R.id.recycle_list) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Any other group is searched depth-first, and the first match in child order wins.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the view's CharSequence by content, so styled text still matches
        // plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // A group matches when any descendant TextView holds the text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
