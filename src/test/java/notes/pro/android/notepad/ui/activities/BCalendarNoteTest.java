package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.haibin.calendarview.CalendarView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qnet.note.app.R;

/**
 * Issue 27 item 6: a note made from the calendar on another day is saved on that day (it got today's date:
 * the editor read none of the calendar's extras).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BCalendarNoteTest {

    @Test
    public void noteFromTheCalendarIsSavedOnThePickedDay() {
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
        MainActivity home = BStart.start();
        CalendarActivity calendar = BStart.tapOpens(home, R.id.gu);

        calendar.findViewById(R.id.yi).performClick();
        long day = ((CalendarView) calendar.findViewById(R.id.gs)).getSelectedCalendar().getTimeInMillis();
        EditActivity edit = BStart.tapOpens(calendar, R.id.pp);
        ((EditText) edit.findViewById(R.id.lw)).setText("dentist");
        edit.onBackPressed();
        Idle.now();

        Note note = (Note) DbHelper.getInstance().getNotesByPattern("dentist").get(0);
        assertEquals(day, (long) note.getCreation());
    }
}
