/*
 * Robolectric tests for note reminders. The first test taps the reminder button, accepts tomorrow
 * in the date dialog, and sets the hour, minute and AM/PM wheels in the time fragment. After
 * backing out, it checks that the stored alarm matches the chosen minute and the alarm manager's
 * trigger time. It then fires that alarm's PendingIntent and expects one notification titled with
 * the note, with the note marked as fired. The second test recreates the editor while the time
 * fragment is open. The third picks drawer entry 1 and expects the home list to shrink to the one
 * note that has an alarm.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.ui.widget.scrollpicker.StringScrollPicker;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * A reminder picked in the editor (day, then the time wheels) is kept with the note and set as an alarm; the alarm
 * posts a notification and marks the reminder fired; the drawer's Reminders list shows only the
 * notes that have one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BNoteReminderTest {

    @Before
    public void setUp() {
        BStart.returningUserInEditor();
    }

    @Test
    public void reminderPickedInTheEditorRingsAtItsTime() throws Exception {
        Note note = BStart.saveNote("Dentist", "bring the card");
        MainActivity.currentNote = note;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup().get();

        Tap.on(edit.findViewById(R.id.aas));
        // Tomorrow keeps the chosen 12:30 in the future whatever the current time of day is.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // Confirming the date is what brings up the time-wheel fragment looked up below.
        Tap.on(date.getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.now();
        View time = edit.getSupportFragmentManager().findFragmentByTag("DialogReminderTimeSpinnerFragment").getView();
        // Half past noon: 12 PM is hour 12 (not midnight).
        pick(time.findViewById(R.id.viewsScrollPickerHour), "12");
        pick(time.findViewById(R.id.viewsScrollPickerMinute), "30");
        pick(time.findViewById(R.id.viewsScrollPickerAmPm), "PM");
        Tap.on(time.findViewById(R.id.btnOk));
        Idle.now();
        edit.onBackPressed();
        Idle.now();

        // The expected instant reuses tomorrow's date. Its milliseconds are left as
        // Calendar.getInstance set them, and the division below drops them: for example,
        // 12:30:00.457 and 12:30:00.000 both give the same minute count.
        tomorrow.set(Calendar.HOUR_OF_DAY, 12);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        Note saved = DbHelper.getInstance().getNote(note.get_id());
        // The alarm is stored as a string of epoch milliseconds, so it is parsed before it is
        // compared.
        long at = Long.parseLong(saved.getAlarm());
        assertEquals(tomorrow.getTimeInMillis() / 60_000, at / 60_000);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) edit.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm set", alarm);
        // The scheduled trigger must equal the stored value to the millisecond, not just to the
        // minute.
        assertEquals(at, alarm.getTriggerAtMs());

        // Sending the PendingIntent stands in for the alarm going off, which reaches the app's
        // alarm handling.
        alarm.operation.send();
        Idle.now();
        List<Notification> shown = shadowOf((NotificationManager) edit.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Dentist", shadowOf(shown.get(0)).getContentTitle().toString());
        // The note is read again from the database, because the fired flag is written there and
        // not to the in-memory note.
        assertTrue(DbHelper.getInstance().getNote(note.get_id()).isReminderFired());
    }

    @Test
    public void rotatingWithTheTimeWheelsOpenClosesThem() {
        MainActivity.currentNote = BStart.saveNote("Dentist", "bring the card");
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup();
        Tap.on(edit.get().findViewById(R.id.aas));
        // Accepts the dialog's preset date without changing it; the test only needs the time
        // fragment to open.
        Tap.on(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.now();
        assertNotNull(edit.get().getSupportFragmentManager().findFragmentByTag("DialogReminderTimeSpinnerFragment"));

        edit.recreate();
        Idle.now();
        assertNull(edit.get().getSupportFragmentManager().findFragmentByTag("DialogReminderTimeSpinnerFragment"));
    }

    /** Turns the wheel to the item and lets go, as a user does. */
    private static void pick(StringScrollPicker wheel, String item) {
        // The index comes from the wheel's own data, so the string must equal an entry exactly;
        // indexOf gives -1 for a missing item.
        wheel.setCurrentIndex(wheel.getData().indexOf(item), false);
        wheel.settle();
    }

    @Test
    public void drawerRemindersListsOnlyNotesWithAReminder() {
        Note dentist = BStart.saveNote("Dentist", "at nine");
        // 3_600_000 ms puts the alarm one hour ahead, and updateNote stores it on the
        // already-saved note.
        dentist.setAlarm(System.currentTimeMillis() + 3_600_000L);
        DbHelper.getInstance().updateNote(dentist, false);
        BStart.saveNote("Ideas", "no time set");

        MainActivity home = BStart.openHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = home.findViewById(R.id.a05);
        // Before the drawer filter is applied, the home list shows both stored notes.
        assertEquals(2, list.getAdapter().getItemCount());
        ((NavigationDrawerFragment) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer))
                .menuClick(1);
        // The list changes only after the load started by the menu click; Idle.until gets a 5000
        // ms limit and a 200 ms step.
        Idle.until(() -> list.getAdapter().getItemCount() == 1, 5_000L, Duration.ofMillis(200));

        // Idle.until's result is not checked, so the filtered count is asserted here.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a6i);
        assertEquals("Dentist", title.getText().toString());
    }
}
