package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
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

/** Job A19: the calendar. Picking a day lists the notes written on that day and no others. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void pickingADayListsThatDaysNotes() throws Exception {
        AppStart.firstStartToHome();
        addNote(at(2024, Calendar.MARCH, 5, 10), "Dentist", "Appointment at ten");
        addNote(at(2024, Calendar.MARCH, 6, 9), "Groceries", "Milk and bread");

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        AppStart.idle();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.galtetix.notelist.R.id.fragment_container);
        assertNotNull(calendar);

        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        settle();
        assertEquals(List.of("Dentist"), titles(calendar));

        calendar.binding.calendarView.scrollToCalendar(2024, 3, 6);
        settle();
        assertEquals(List.of("Groceries"), titles(calendar));
    }

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    private static List<String> titles(CalendarFragment calendar) {
        RecyclerView list = findList(calendar.noteListFragment.getView());
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (Note note : ((NoteAdapter) list.getAdapter()).notes) {
            titles.add(note.title);
        }
        return titles;
    }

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

    /** Lets the request's background query post its result, then runs it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
    }

    /** Saves a text note as the editor stores it and waits until the database holds it. */
    private static void addNote(long time, String title, String text) throws Exception {
        Note note = new Note();
        note.id = time;
        note.createdTime = time;
        note.syncLastModification = time;
        note.title = title;
        note.content = "[{\"type\":\"text\",\"insert\":\"" + text + "\\n\"}]";
        NoteDataRequest.getInstance().addNote(note);
        NoteDataRequest.getInstance().dbExecutor.submit(() -> { }).get();
        AppStart.idle();
    }
}
