/*
 * Checks that the calendar screen lists only the picked day's notes. When the calendar is opened
 * from the home screen's date, it must also list that day's to-dos below them. Notes and to-dos
 * are saved at fixed local times built by at, and the calendar view is scrolled to a day. After
 * settling, the titles are read from the NoteAdapter found in the note list's view tree. Scrolling
 * to a second day checks that the first day's entries leave.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util3.TodoReminderHelper.RepeatRule;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/** Job A19: the calendar. Picking a day lists the notes written on that day and no others. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void pickingADayListsThatDaysNotes() throws Exception {
        AppStart.firstStartToHome();
        // Two notes on adjacent days, 5 March at 10:00 and 6 March at 09:00, so each day should
        // list exactly one.
        SavedNotes.add(at(2024, Calendar.MARCH, 5, 10), "Dentist", "Appointment at ten");
        SavedNotes.add(at(2024, Calendar.MARCH, 6, 9), "Groceries", "Milk and bread");

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        AppStart.idle();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.galtetix.notelist.R.id.fragment_container);
        assertNotNull(calendar);

        // The view is addressed with month 3 for notes saved under Calendar.MARCH, whose value is
        // 2.
        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        Idle.settle();
        assertEquals(List.of("Dentist"), titles(calendar));

        calendar.binding.calendarView.scrollToCalendar(2024, 3, 6);
        Idle.settle();
        assertEquals(List.of("Groceries"), titles(calendar));
    }

    /** Reached from the home screen's date, the calendar lists a picked day's to-dos under its notes. */
    @Test
    public void thePickedDaysTodosAreListedUnderItsNotes() throws Exception {
        HomeActivity home = ATest.start();
        // A to-do at 11:00 on the same day as the note, with no repeat, so 6 March has no to-do.
        TodoTab.save(at(2024, Calendar.MARCH, 5, 11), "Buy flowers", 0, RepeatRule.NONE, 0);
        SavedNotes.add(at(2024, Calendar.MARCH, 5, 10), "Dentist", "Appointment at ten");

        Tap.on(ATest.find(home.getSupportFragmentManager(), MainFragment.class).binding.dateOfToday);
        CalendarActivity activity = ATest.next(home, CalendarActivity.class);
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.galtetix.notelist.R.id.fragment_container);
        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        Idle.settle();
        assertEquals(List.of("Dentist"), titles(calendar));
        // The to-dos are read from the to-do adapter's running list, apart from the notes.
        assertEquals(List.of("Buy flowers"), TodoTab.titles(calendar.remindTodoAdapter.runningTodos));
        assertEquals(View.VISIBLE, calendar.binding.rvCalendarTodo.getVisibility());
        // A non-zero height shows the notes kept room on screen once the to-do list appeared.
        assertTrue("the day's notes take their room above the to-dos", calendar.noteListFragment.requireView().getHeight() > 0);

        calendar.binding.calendarView.scrollToCalendar(2024, 3, 6);
        Idle.settle();
        // With no to-do on 6 March, the to-do list is hidden rather than shown empty.
        assertEquals(View.GONE, calendar.binding.rvCalendarTodo.getVisibility());
    }

    /**
     * clear zeroes every field first, so minutes, seconds and milliseconds are 0. Without it, set
     * would keep the current milliseconds and the times would not repeat. Example: at(2024,
     * Calendar.MARCH, 5, 10) is 10:00:00.000 local time on 5 March 2024.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * Collects the titles in the adapter's order, and fails through assertNotNull when no note
     * list is found.
     */
    private static List<String> titles(CalendarFragment calendar) {
        RecyclerView list = findList(calendar.noteListFragment.getView());
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (Note note : ((NoteAdapter) list.getAdapter()).notes) {
            titles.add(note.title);
        }
        return titles;
    }

    /**
     * Depth-first search of the view tree. It returns the first RecyclerView whose adapter is a
     * NoteAdapter, or null when the subtree has none. Other RecyclerViews are searched into rather
     * than returned.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NoteAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
