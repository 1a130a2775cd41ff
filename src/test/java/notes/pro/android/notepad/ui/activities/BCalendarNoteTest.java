package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qnet.note.app.R;

/**
 * Issue 27 item 6: a note made from the calendar on another day is saved on that day (it got today's date:
 * the editor read none of the calendar's extras); a second note made there on the same day is kept too
 * (notes are keyed by their creation time, which was the day's midnight for both).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BCalendarNoteTest {

    @Test
    public void notesFromTheCalendarAreSavedOnThePickedDay() {
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
        MainActivity home = BStart.start();
        CalendarActivity calendar = BStart.tapOpens(home, R.id.gu);

        Tap.on(calendar.findViewById(R.id.yi));
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String day = date.format(((CalendarView) calendar.findViewById(R.id.gs)).getSelectedCalendar().getTimeInMillis());
        for (String text : new String[]{"dentist", "haircut"}) {
            EditActivity edit = BStart.tapOpens(calendar, R.id.pp);
            ((EditText) edit.findViewById(R.id.lw)).setText(text);
            edit.onBackPressed();
            Idle.now();
        }

        for (String text : new String[]{"dentist", "haircut"}) {
            Note note = (Note) DbHelper.getInstance().getNotesByPattern(text).get(0);
            assertEquals(day, date.format(note.getCreation()));
        }
    }
}
