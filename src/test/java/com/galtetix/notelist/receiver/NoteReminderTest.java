/*
 * Drives the note reminder path under Robolectric. Notes are saved through Room on a worker
 * thread, and alarms are set through AlarmHelper and read back from the shadow AlarmManager. Each
 * receiver or activity is called directly with the intent the system would deliver. One test
 * follows an alarm through its broadcast, the posted notification and a snooze; another restores
 * alarms as after a reboot; a third moves an edited reminder. The application and AlarmManager are
 * fetched again before each test, and each test checks the shadow's scheduled alarms after acting.
 */
package com.galtetix.notelist.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.services.AlarmRestoreOnRebootService;
import com.galtetix.notelist.ui.page.activity.SnoozeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.AlarmHelper;

/** A reminder on a note raises its notification at its time, can be snoozed and survives a reboot. */
@RunWith(RobolectricTestRunner.class)
public class NoteReminderTest {

    private Application app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Under Robolectric this is a shadowed manager, so scheduled alarms can be inspected
        // instead of firing.
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** Runs the work on a worker thread and waits for it: Room refuses the main thread. */
    private static void offMain(Runnable work) {
        Thread worker = new Thread(work);
        worker.start();
        try {
            // join blocks until the work ends, so the caller's next step sees the inserted row. If
            // the wait is interrupted, the flag is restored and the method returns without waiting
            // further.
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Builds and stores a note whose id doubles as its created time, and returns the in-memory
     * object for the scheduling calls. The alarm string is stored as given: one time in
     * milliseconds, or several joined by commas as in the reboot test.
     */
    private Note saveNote(long id, String alarm) {
        Note note = new Note();
        note.id = id;
        note.createdTime = id;
        note.title = "dentist";
        note.content = "[]";
        note.alarm = alarm;
        offMain(() -> AppDatabase.getInstance(app).noteDao().insert(note));
        return note;
    }

    @Test
    public void reminderFiresItsNotificationAndSnoozeSetsItTenMinutesLater() {
        // One hour ahead (3,600,000 ms), so the alarm lies in the future.
        long at = System.currentTimeMillis() + 3_600_000L;
        Note note = saveNote(501L, String.valueOf(at));

        AlarmHelper.scheduleNote(app, note);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(at, alarm.getTriggerAtMs());

        // The alarm manager delivers the alarm's broadcast to AlarmReceiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up with the note id as its tag and 0 as its id.
        Notification shown = shadowOf(nm).getNotification(String.valueOf(note.id), 0);
        assertNotNull(shown);
        assertEquals(1, shown.actions.length);

        // Snooze from the notification: a new alarm ten minutes from now (earlier than the first).
        Intent snooze = new Intent(app, SnoozeActivity.class).setAction("action_snooze")
                .putExtra(SnoozeActivity.NOTE_ID_EXTRA, note.id);
        // Taken before the activity runs, so the snooze time, at least ten minutes (600,000 ms)
        // past this instant, has a lower bound that does not depend on how long create takes.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(SnoozeActivity.class, snooze).create();
        ShadowAlarmManager.ScheduledAlarm snoozed = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(snoozed);
        assertTrue(snoozed.getTriggerAtMs() >= before + 600_000L);
        // Snoozing also removes the shown notification.
        assertNull(shadowOf(nm).getNotification(String.valueOf(note.id), 0));
    }

    @Test
    public void rebootRestoresFutureRemindersOnly() {
        long future = System.currentTimeMillis() + 7_200_000L;
        // Two times joined by a comma: one a minute ago (60,000 ms) and one two hours ahead
        // (7,200,000 ms). Only the second is expected back as an alarm.
        saveNote(502L, (System.currentTimeMillis() - 60_000L) + "," + future);

        // restoreAlarms reads the database, so it runs off the main thread like the insert.
        offMain(() -> AlarmRestoreOnRebootService.restoreAlarms(app));

        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(future, shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void editedReminderMovesTheAlarm() {
        long old = System.currentTimeMillis() + 3_600_000L;
        // The new time is one hour after the old one, two hours from now.
        long moved = old + 3_600_000L;
        AlarmHelper.setAlarm(app, 503L, old);

        // The edit broadcast carries the note id plus the new and old times, both as strings of
        // milliseconds. The receiver is called directly rather than through the system.
        Intent edited = new Intent(Constants.reminderEditedAction)
                .putExtra("note_id", 503L)
                .putExtra("alarm_time", String.valueOf(moved))
                .putExtra("old_alarm_time", String.valueOf(old));
        new ReminderChangeReceiver().onReceive(app, edited);

        // Exactly one alarm left, at the new time, shows the old alarm was replaced rather than
        // added to.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(moved, shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs());
    }
}
