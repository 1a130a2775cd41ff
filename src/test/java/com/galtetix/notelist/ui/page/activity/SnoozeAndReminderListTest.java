/*
 * Runs a daily reminder through its dismiss action, then opens the reminders screen. A note with
 * an alarm and a FREQ=DAILY rule is saved next to a note without one. The dismiss intent is
 * delivered to SnoozeActivity, and the test waits until the stored alarm and a scheduled alarm
 * both sit one day later. The reminders list is then found by walking the view tree, and its
 * titles are compared.
 */
package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A19: dismissing a daily reminder from its notification sets the next day's reminder (saved
 * and scheduled); the reminders screen lists the notes that have a reminder and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class SnoozeAndReminderListTest {

    /**
     * One day in milliseconds, 24 × 3,600,000 = 86,400,000. This is the step expected between the
     * fired alarm and the next one.
     */
    private static final long DAY = 24 * 3_600_000L;

    @Test
    public void dismissingADailyReminderSetsTomorrowsAndTheListShowsRemindedNotes() throws Exception {
        AppStart.firstStartToHome();
        // Just fired, on a whole second (a repeat rule counts in seconds).
        long firedAt = (System.currentTimeMillis() - 5_000L) / 1000 * 1000;
        Note reminded = new Note();
        reminded.id = 1_700_000_500_001L;
        reminded.createdTime = reminded.id;
        reminded.syncLastModification = reminded.id;
        reminded.title = "Take the pills";
        reminded.content = "[{\"type\":\"text\",\"insert\":\"Two a day\\n\"}]";
        reminded.alarm = String.valueOf(firedAt);
        reminded.recurrenceRule = "FREQ=DAILY";
        NoteDataRequest.getInstance().addNote(reminded);
        Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() -> { }));
        SavedNotes.add(1_700_000_500_002L, "Groceries", "Milk");

        Context app = RuntimeEnvironment.getApplication();
        Intent dismiss = new Intent(app, SnoozeActivity.class).setAction("action_dismiss")
                .putExtra(SnoozeActivity.NOTE_ID_EXTRA, reminded.id);
        // Only create() is driven. The activity is already finishing afterwards, so the dismiss is
        // handled at creation without the screen being resumed.
        SnoozeActivity snooze = Robolectric.buildActivity(SnoozeActivity.class, dismiss).create().get();
        assertTrue(snooze.isFinishing());
        // Polls the stored note until its alarm equals firedAt + DAY. For example, a firedAt of
        // 1,700,000,000,000 expects "1,700,086,400,000", compared as a string because the alarm
        // field holds text.
        Note next = Idle.until(() -> SavedNotes.read(reminded.id),
                n -> String.valueOf(firedAt + DAY).equals(n.alarm));
        assertEquals("the next day's reminder is saved", String.valueOf(firedAt + DAY), next.alarm);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Alarms are matched by exact trigger time, so the next one must land exactly one day
        // after the whole-second firing time.
        assertTrue("the next day's reminder is scheduled", Idle.until(() -> alarms.getScheduledAlarms().stream()
                .anyMatch(a -> a.getTriggerAtMs() == firedAt + DAY)));

        NoteReminderActivity list = Robolectric.buildActivity(NoteReminderActivity.class).setup().get();
        Idle.settle();
        RecyclerView notes = findList(list.getWindow().getDecorView());
        assertNotNull("the reminders screen shows a note list", notes);
        List<String> titles = new ArrayList<>();
        // Titles are read from the adapter's notes field, so the contents are checked without
        // laying out rows. Only the reminded note is expected, not Groceries.
        for (Note note : ((NoteAdapter) notes.getAdapter()).notes) {
            titles.add(note.title);
        }
        assertEquals(List.of("Take the pills"), titles);
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is a NoteAdapter, or
     * null when the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NoteAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
