/*
 * Each test starts with consent already given and no activity recorded as started, then uses one
 * outside entry point: it fires a notification's PendingIntent or taps a view inflated from
 * RemoteViews. The start intent that results is handed to AppStart.openHome to build the home
 * screen, and editorOpenedBy then reads the EditNoteActivity intent that home starts, checking its
 * note id or action extra. The app field, set before each test, is shared by the tests for system
 * services and for the application shadow's queue of started activities.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.NewWidgetStyleBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.receiver.AlarmReceiver;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.activity.SplashActivity;
import com.galtetix.notelist.ui.widget.SelectFunctionWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alarm.AlarmHelper;
import app.util3.NoteWidgetUpdater;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;
import notification.PersistentNotification;

/**
 * When the app is not running, a tap on the reminder notification, on a quick
 * action of the persistent notification, on a note widget or on the quick widget's draw button
 * starts the home screen with its action, and the home screen, which hands the action on before its tabs exist, still opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdStartFromOutsideTest {

    /**
     * Set before each test; the tests read started activities from this application's shadow.
     */
    private Application app;

    /** The user agreed to the privacy policy on an earlier start; the home screen is not open. */
    @Before
    public void agreedEarlier() {
        app = RuntimeEnvironment.getApplication();
        SplashActivity splash = AppStart.launch();
        // The consent dialog can be absent, so agree is called only when it is shown.
        if (AppStart.consentDialog(splash) != null) {
            AppStart.agree(splash);
        }
        // Drops the starts caused by the splash, so the next started activity each test reads is
        // the one its own tap or send caused.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void reminderNotificationTapOpensItsNote() throws Exception {
        Note note = SavedNotes.add(1_700_000_600_001L, "Dentist", "At ten");
        // Schedules the reminder one minute (60_000 ms) ahead; the test then delivers it without
        // waiting for that time to pass.
        AlarmHelper.setAlarm(app, note.id, System.currentTimeMillis() + 60_000L);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the PendingIntent of the next scheduled alarm, reads the intent it wraps, and
        // passes that intent straight to a new AlarmReceiver, as the alarm firing would.
        new AlarmReceiver().onReceive(app,
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up under the note id as a string tag and id 0, so assertNotNull
        // fails if it was posted under any other tag or id.
        Notification shown = shadowOf(nm).getNotification(String.valueOf(note.id), 0);
        assertNotNull(shown);

        // Sending the content intent records the start on the application's shadow, which is where
        // the next line reads it.
        shown.contentIntent.send();
        HomeActivity home = AppStart.openHome(shadowOf(app).getNextStartedActivity());

        // The default is 0L, so a missing extra fails the check unless the note id itself is 0.
        assertEquals(note.id, editorOpenedBy(home).getLongExtra("noteId", 0L));
    }

    @Test
    public void widgetTapOpensItsNote() throws Exception {
        Note note = SavedNotes.add(1_700_000_600_002L, "Groceries", "Milk");
        NewWidgetStyleBean bean = new NewWidgetStyleBean();
        // The bean carries only the note id here; setupClickIntents builds the click intent for
        // the layout from it.
        bean.setNote_id(note.id);
        RemoteViews widget = new RemoteViews(app.getPackageName(), R.layout.widget_note_layout);
        NoteWidgetUpdater.setupClickIntents(app, widget, bean, 7);

        // apply inflates the RemoteViews into a real view, so the tap on the root layout fires the
        // PendingIntent that setupClickIntents attached.
        Tap.on(Tap.onScreen(widget.apply(app, null)).findViewById(R.id.widget_layout));
        HomeActivity home = AppStart.openHome(shadowOf(app).getNextStartedActivity());

        assertEquals(note.id, editorOpenedBy(home).getLongExtra("noteId", 0L));
    }

    @Test
    public void quickActionOpensTheEditorForIt() throws Exception {
        PersistentNotification.showNotification(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The persistent notification is looked up by its id alone, with no tag.
        Notification shown = shadowOf(nm).getNotification(PersistentNotification.NOTIFY_ID);

        // The collapsed content view is inflated so that the checklist button's PendingIntent can
        // be fired by a tap.
        Tap.on(Tap.onScreen(shown.contentView.apply(app, null)).findViewById(R.id.action_checklist));
        HomeActivity home = AppStart.openHome(shadowOf(app).getNextStartedActivity());

        // The quick action reaches the editor as a string extra named "action", not as a note id.
        assertEquals("action_notification_create_checklist", editorOpenedBy(home).getStringExtra("action"));
    }

    @Test
    public void quickWidgetDrawOpensTheEditorForIt() throws Exception {
        // placed at its default size (widget_select_function_info), which shows both rows of buttons
        View widget = ATest.placeWidget(SelectFunctionWidgetProvider.class, R.layout.widget_select_function_layout, 250, 110);

        Tap.on(widget.findViewById(R.id.draw));
        HomeActivity home = AppStart.openHome(shadowOf(app).getNextStartedActivity());

        assertEquals("action_notification_create_draw", editorOpenedBy(home).getStringExtra("action"));
    }

    /** The intent of the editor the activity started (other screens it started are passed over). */
    private static Intent editorOpenedBy(Activity activity) {
        // A one-element array lets the lambda hand out the intent it finds, since captured locals
        // must be effectively final.
        Intent[] editor = {null};
        // Each pass drains every start queued on the activity so far; intents with no component or
        // a different class are consumed and dropped.
        assertTrue("the editor opens", Idle.until(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && EditNoteActivity.class.getName().equals(next.getComponent().getClassName())) {
                    editor[0] = next;
                    // Returning true ends the wait with the editor's intent stored.
                    return true;
                }
            }
            // Returning false lets Idle.until look again, for starts that home makes only after
            // later work has run.
            return false;
        }));
        // The assertion above guarantees this is non-null when reached.
        return editor[0];
    }
}
