package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import qnet.note.app.R;

/**
 * A note made from the calendar on another day is saved on that day (it got today's date:
 * the editor read none of the calendar's extras); a second note made there on the same day is kept too
 * (notes are keyed by their creation time, which was the day's midnight for both).
 * A note of the day held in the calendar shows its menu (it was empty and the app stopped), and its
 * trash entry, confirmed, moves the note to the trash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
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

    @Test
    public void aNoteHeldInTheCalendarIsMovedToTheTrash() {
        BStart.returningUserInEditor();
        // a launcher that takes pinned widgets, as most do
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(true);
        BStart.saveNote("Dentist", "at three");
        CalendarActivity calendar = BStart.tapOpens(BStart.start(), R.id.gu);
        RecyclerView notes = calendar.findViewById(R.id.ac1);
        Idle.until(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() > 0, 10_000L);

        Tap.hold(notes.findViewHolderForAdapterPosition(0).itemView);
        ListView menu = BStart.firstOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.add(menu.getAdapter().getItem(i).toString());
        }
        assertEquals(Arrays.asList("Edit", "Share", "Lock", "Add to home screen", "Move to trash"), entries);
        Tap.item(menu, entries.indexOf(calendar.getString(R.string.b_start_menu_trash)));
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.now();

        assertEquals(1, DbHelper.getInstance().getNotesTrashedSize());
        assertEquals(0, DbHelper.getInstance().getNotesActiveSize());
    }
}
