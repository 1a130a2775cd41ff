/*
 * The test saves one note with the expanded-view preference on, then builds CalendarActivity and
 * waits for its list to fill. It steps the main looper for up to five seconds. If the list is
 * still empty, it runs the load query inline instead. After a fixed layout it checks that the
 * single note is listed under its title.
 */
package notes.pro.android.notepad.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import qnet.note.app.R;

/** Calendar job: the calendar lists the notes created on the selected day (today at start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class CalendarFragmentTest {

    @Test
    public void todaysNoteIsListedUnderTheCalendar() {
        // Drops the cached DbHelper so the note is stored in this test's own database.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // The expanded rows (layout ie) with their reminder line.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("expanded_view", true).commit();
        // The note gets no creation time from the test, and the assertion below expects it to be
        // listed for today, the calendar's starting day.
        Note note = new Note();
        note.setTitle("Dentist");
        note.setContent("at ten");
        DbHelper.getInstance().updateNote(note, true);

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ac1);
        // Waits up to five seconds of wall time, advancing the main looper 200 ms per step, until
        // the adapter exists and has at least one item.
        long end = System.currentTimeMillis() + 5_000L;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            // The query runs on AsyncTask's pool, whose result Robolectric may not hand back here;
            // the same query runs on this thread and its NotesLoadedEvent goes to the calendar.
            NoteLoadTask.create().executeOnExecutor(Runnable::run, "getAllNotes", true, false);
        }
        // A further second of looper time lets the event from the inline query reach the calendar
        // and rebind its list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The height is AT_MOST, so the list measures to its content, and the layout then gives
        // findViewByPosition(0) an attached row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Dentist", ((TextView) row.findViewById(R.id.a6i)).getText().toString());
    }
}
