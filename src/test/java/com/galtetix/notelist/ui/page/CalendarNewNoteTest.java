/*
 * Follows a note created from the calendar. The home screen's date opens CalendarActivity, 5 March
 * 2024 is picked, and the add button's intent to EditNoteActivity must carry that day as
 * note_time. The editor is then filled and left. The saved note's created time must fall on the
 * same day, and after settling the calendar lists the note.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A20: in the calendar (opened from the home screen's date), a note added from its button while
 * a day is picked is written on that day and listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarNewNoteTest {

    @Test
    public void aNoteAddedOnAPickedDayIsListedUnderThatDay() throws Exception {
        HomeActivity home = AppStart.firstStartToHome();
        Tap.on(ATest.find(home.getSupportFragmentManager(), MainFragment.class).binding.dateOfToday);
        CalendarActivity activity = ATest.next(home, CalendarActivity.class);
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Month 3 here is March, matching the Calendar.MARCH checks below.
        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        Idle.settle();

        Tap.on(ATest.menuButton(calendar.binding.noteFab2));
        // Reads the intent Robolectric recorded instead of launching the editor from the calendar.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the add button opens the editor", intent);
        assertEquals(EditNoteActivity.class.getName(), intent.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        // A missing extra gives 0, the 1970 epoch, which would fail the year check below.
        day.setTimeInMillis(intent.getLongExtra("note_time", 0));
        assertEquals(2024, day.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(5, day.get(Calendar.DAY_OF_MONTH));

        EditNoteFragment editor = ATest.editor(intent);
        ATest.type(editor, 0, "Dentist");
        ATest.type(editor, 1, "Appointment at ten");
        Note saved = ATest.leave(editor);
        // The stored created time, not only the intent, must fall on the picked day.
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(saved.createdTime);
        assertEquals(5, created.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, created.get(Calendar.MONTH));

        Idle.settle();
        assertEquals(List.of("Dentist"), CalendarNotes.titles(calendar));
    }
}
