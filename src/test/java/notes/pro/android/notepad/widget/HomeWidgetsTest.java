/*
 * Before each test, setUp resets both cached database helpers and unregisters widget-update
 * receivers from outside this package. It then registers the two providers as installed, so the
 * ShadowAppWidgetManager can place them. The note-widget test follows the whole flow: tap add,
 * pick the first note, confirm in the customize screen, and check the stored widget-to-note link.
 * It then runs the provider's update and taps the rendered widget. The quick-action test feeds the
 * widget's Intent into MainActivity and looks for the editor it starts. drainUntil skips over any
 * activities started before the one being waited for.
 */
package notes.pro.android.notepad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/** Home-screen widgets: a placed note widget picks a note and then shows it; the quick-action widget opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class HomeWidgetsTest {

    /**
     * Set fresh in setUp before each test. Its started-activity queue is where Intents fired from
     * widget views land.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test has its own app data directory; the database helpers kept from an earlier test point at the old one.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(WidgetStyleDBHelper.class, "instance", null);
        // Robolectric hands an update addressed to one widget provider to every receiver of the action: program A's
        // widgets, in the same manifest, are left out here.
        for (ShadowApplication.Wrapper receiver : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    && !receiver.getBroadcastReceiver().getClass().getName().startsWith("notes.pro.android.notepad.")) {
                app.unregisterReceiver(receiver.getBroadcastReceiver());
            }
        }
        // Only providers registered as installed can be placed with createWidget, so both
        // providers used by the tests are added here.
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        for (Class<?> provider : new Class<?>[]{NoteWidgetProvider.class, SelectFunctionWidgetProvider.class}) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app, provider);
            widgets.addInstalledProvider(info);
        }
    }

    /**
     * Pops started Intents one at a time and returns the first whose component class is target,
     * discarding those before it. It returns null once the queue is empty, and a null component is
     * skipped rather than dereferenced.
     */
    private static Intent drainUntil(android.app.Activity activity, Class<?> target) {
        for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void placedNoteWidgetPicksANoteAndShowsIt() {
        Note note = new Note();
        note.setTitle("Groceries");
        note.setContent("eggs, rice");
        Note saved = DbHelper.getInstance().updateNote(note, true);

        // The widget is placed with its empty layout, which offers the add button tapped next.
        int id = widgets.createWidget(NoteWidgetProvider.class, R.layout.b_more_widget_note_empty);
        Tap.on(Tap.onScreen(widgets.getViewFor(id)).findViewById(R.id.b_more_widget_add));
        Intent pick = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DesktopSelectNotesListActivity.class.getName(), pick.getComponent().getClassName());
        // The widget id must travel in the "widget_id" extra. Its default of 0 makes a missing
        // extra fail, unless the placed id is itself 0.
        assertEquals(id, pick.getIntExtra("widget_id", 0));

        DesktopSelectNotesListActivity picker = Robolectric.buildActivity(DesktopSelectNotesListActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.ac1);
        // Waits up to ten seconds of wall time, advancing the main looper 100 ms per step, until
        // the picker's list has attached a row.
        long end = System.currentTimeMillis() + 10_000L;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Only one note exists in this test's database, so the first row is the saved note.
        Tap.on(list.getChildAt(0));
        Intent customize = drainUntil(picker, WidgetCustomizeActivity.class);
        assertEquals(id, customize.getIntExtra("widget_id", 0));
        WidgetCustomizeActivity done = Robolectric.buildActivity(WidgetCustomizeActivity.class, customize).setup().get();
        // After Done is tapped, idling runs posted work, and the widget id must then map to the
        // saved note's id in WidgetStyleDBHelper.
        Tap.on(done.findViewById(R.id.b_start_widget_done));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved.get_id().longValue(), WidgetStyleDBHelper.getInstance(app).newWidgetIdQuery(id).get(0).getNote_id());
        // The update the launcher then sends the widget (Robolectric keeps the placed widgets per context).
        new NoteWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});

        // The view is read again after onUpdate, because the rendering taken before the note was
        // linked is out of date.
        View shown = Tap.onScreen(widgets.getViewFor(id));
        assertEquals("Groceries", ((TextView) shown.findViewById(R.id.b_more_widget_title)).getText().toString());
        Tap.on(shown.findViewById(R.id.b_more_widget_body));
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("action_select", open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void quickActionWidgetOpensTheEditor() {
        // The function widget is placed directly with its own layout, and its checklist button is
        // tapped.
        int id = widgets.createWidget(SelectFunctionWidgetProvider.class, R.layout.b_more_widget_function);
        Tap.on(Tap.onScreen(widgets.getViewFor(id)).findViewById(R.id.b_more_widget_checklist));
        Intent action = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("action_widget_checklist", action.getAction());

        // MainActivity receives the widget's Intent, and drainUntil looks past any other
        // activities it starts for the EditActivity Intent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, action).setup().get();
        Intent editor = drainUntil(home, EditActivity.class);
        assertTrue(editor != null);
        // The default of -1 makes a missing "note_type" extra fail, and the checklist path is
        // expected to pass 1.
        assertEquals(1, editor.getIntExtra("note_type", -1));
    }
}
