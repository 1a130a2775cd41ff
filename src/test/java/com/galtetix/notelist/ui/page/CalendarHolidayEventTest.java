/*
 * Checks that a redraw event pushed through the activity's CalendarMessenger, as when holidays
 * load, leaves the picked day's note list intact. The titles are read before and after the event,
 * and both reads must be the same single note.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import com.galtetix.notelist.R;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import app.events.CalendarEvent;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A20: when the holidays arrive, the calendar's messenger carries the redraw event (type 11,
 * as HomeActivity.notifyCalendarRender sends it); the picked day's notes stay listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarHolidayEventTest {

    @Test
    public void theHolidaysLeaveThePickedDaysNotesListed() throws Exception {
        AppStart.firstStartToHome();
        // CalendarNotes.at gives 10:00 local time with zero seconds and milliseconds.
        SavedNotes.add(CalendarNotes.at(2024, Calendar.MARCH, 5, 10), "Dentist", "Appointment at ten");
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Idle.now();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        Idle.settle();
        assertEquals(List.of("Dentist"), CalendarNotes.titles(calendar));

        // With the activity as owner, ViewModelProvider returns that activity's stored messenger,
        // the same instance on every call. The event therefore reaches the messenger kept for this
        // screen.
        new ViewModelProvider(activity).get(CalendarMessenger.class).input(new CalendarEvent(11));
        Idle.settle();
        assertEquals(List.of("Dentist"), CalendarNotes.titles(calendar));
    }
}
