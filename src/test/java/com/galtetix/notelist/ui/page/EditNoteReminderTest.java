/*
 * Three tests on the editor's reminder dialog. In each, the dialog is found through ATest.dialog
 * by the type of its custom view, AlarmListView. The first test walks the whole add path (the
 * list, the EditTimeView panel, a day on the calendar, the time wheels, the repeat options, then
 * save). It then checks the listed time, the saved alarm and recurrence rule, and the scheduled
 * alarm in the AlarmManager shadow. The second test sets and schedules an alarm before the dialog
 * opens, deletes it in the list and cancels. The third test loads forty times to check the layout,
 * on the fixed screen size and density given by the qualifiers.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.view.AlarmListView;
import com.galtetix.notelist.ui.view.EditTimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import alarm.AlarmHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A19 from the editor: its top bar's reminder button lists the note's reminders; a reminder
 * added there for a day picked on the calendar, at a time from the time wheels, repeating daily, is
 * saved with the note and its alarm is set.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class EditNoteReminderTest {

    @Test
    public void aDailyReminderAddedInTheEditorIsSavedAndSet() throws Exception {
        Note note = ATest.addNote(1_700_000_700_001L, "Dentist", false);
        EditNoteFragment editor = ATest.openEditor(note);
        FragmentActivity screen = editor.requireActivity();

        Tap.on(editor.getBinding().reminderAction);
        AlarmListView reminders = (AlarmListView) ATest.dialog(screen, d -> d.mCustomView instanceof AlarmListView).mCustomView;
        Tap.on(reminders.findViewById(R.id.time_layout));
        EditTimeView panel = (EditTimeView) ATest.dialog(screen, d -> d.mCustomView instanceof EditTimeView).mCustomView;

        // Tomorrow is taken from the device clock; Calendar.add rolls the month and year over, so
        // the last day of a month gives the first of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar counts months from 0, while the calendar view is given months from 1, so
        // January (0) is passed as 1.
        panel.calendarView.scrollToCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        Tap.on(panel.timeLayout);
        DialogReminderTimeSpinnerFragment2 wheels = (DialogReminderTimeSpinnerFragment2) ATest.dialog(screen,
                d -> d instanceof DialogReminderTimeSpinnerFragment2);
        // The minute on the wheels is read before confirming, so the listed alarm can be compared
        // with it; the hour is not checked.
        int minute = wheels.selectedMinute;
        Tap.on(wheels.mCustomView.findViewById(R.id.dialog_ok));
        Tap.on(panel.repeatLayout);
        View repeat = ATest.dialog(screen,
                d -> d.mCustomView != null && d.mCustomView.findViewById(R.id.dialog_content) != null).mCustomView;
        RecyclerView options = repeat.findViewById(R.id.dialog_content);
        ATest.layout(options);
        // The options list is laid out first so the view holder at position 1 exists; that entry
        // is the one the test expects to save as FREQ=DAILY.
        Tap.on(options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item));
        Tap.on(repeat.findViewById(R.id.dialog_ok));
        Tap.on(panel.okView);
        Idle.now();

        assertEquals("the reminder is listed", 1, reminders.alarmList.size());
        // The list holds each alarm as a string of epoch milliseconds.
        long at = Long.parseLong(reminders.alarmList.get(0));
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(at);
        // Day of year and minute are compared, so the test also holds when tomorrow falls in the
        // next year: on the last day of a year both sides give day 1.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR));
        assertEquals(minute, set.get(Calendar.MINUTE));
        Tap.on(reminders.findViewById(R.id.dialog_ok));
        screen.onBackPressed();

        // Polls the stored note until its alarm string is exactly this one time, which only
        // happens after leaving the editor has saved it.
        Note saved = Idle.until(() -> SavedNotes.read(note.id), n -> String.valueOf(at).equals(n.alarm));
        assertEquals(String.valueOf(at), saved.alarm);
        assertEquals("FREQ=DAILY", saved.recurrenceRule);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        // The scheduled alarm is matched by its trigger time alone, so the other alarms held by
        // the shadow do not matter.
        assertTrue("the reminder's alarm is set",
                alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == at));
    }

    /** A reminder removed in the list and then cancelled stays on the note and its alarm stays set. */
    @Test
    public void aReminderRemovedThenCancelledStillRings() throws Exception {
        Note note = ATest.addNote(1_700_000_700_002L, "Vet", false);
        EditNoteFragment editor = ATest.openEditor(note);
        FragmentActivity screen = editor.requireActivity();
        // 86_400_000 ms is 24 hours, so the alarm lies one day ahead.
        long at = System.currentTimeMillis() + 86_400_000L;
        editor.getNote().alarm = String.valueOf(at);
        // The alarm is scheduled before the dialog opens, so the final check can show that
        // cancelling leaves it set.
        AlarmHelper.scheduleNote(screen, editor.getNote());

        Tap.on(editor.getBinding().reminderAction);
        AlarmListView reminders = (AlarmListView) ATest.dialog(screen, d -> d.mCustomView instanceof AlarmListView).mCustomView;
        RecyclerView list = reminders.findViewById(R.id.alarm_recycle);
        // Delete on the first row asks for confirmation; that dialog is found by its title view
        // and its ok is tapped, which removes the reminder from the list only.
        Tap.on(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alarm_delete));
        Tap.on(ATest.dialog(screen, d -> d.mCustomView != null && d.mCustomView.findViewById(R.id.dialog_title) != null)
                .mCustomView.findViewById(R.id.dialog_ok));
        // Cancel closes the list, and the note's alarm must still equal the original string.
        Tap.on(reminders.findViewById(R.id.dialog_cancel));

        assertEquals(String.valueOf(at), editor.getNote().alarm);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        assertTrue("the reminder's alarm is set again",
                alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == at));
    }

    /** More reminders than the screen holds: the list scrolls inside the dialog and save stays in view. */
    @Test
    public void manyRemindersScrollInsideTheDialog() throws Exception {
        Note note = ATest.addNote(1_700_000_700_003L, "Pills", false);
        EditNoteFragment editor = ATest.openEditor(note);
        // The string starts at 1900000000000 and the loop adds 39 more times, each one minute
        // (60_000 ms) later, e.g. i = 1 gives 1900000060000, for 40 entries in all.
        StringBuilder times = new StringBuilder("1900000000000");
        for (int i = 1; i < 40; i++) {
            times.append(',').append(1_900_000_000_000L + i * 60_000L);
        }
        editor.getNote().alarm = times.toString();

        Tap.on(editor.getBinding().reminderAction);
        AlarmListView reminders = (AlarmListView) ATest.dialog(editor.requireActivity(),
                d -> d.mCustomView instanceof AlarmListView).mCustomView;
        // canScrollVertically(1) is true only while more content lies below, so the list runs past
        // the dialog's height.
        assertTrue("the list scrolls", reminders.findViewById(R.id.alarm_recycle).canScrollVertically(1));
        View save = reminders.findViewById(R.id.dialog_ok);
        Rect shown = new Rect();
        // The visible rect matching the button's full height means no part of save is clipped by
        // the screen or by the list.
        assertTrue("save shows whole", save.getGlobalVisibleRect(shown) && shown.height() == save.getHeight()
                && save.getHeight() > 0);
    }
}
