package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SavedNotes;

/**
 * Job A20: a note added from the calendar's button while a day is picked is written on that day
 * and listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarNewNoteTest {

    @Test
    public void aNoteAddedOnAPickedDayIsListedUnderThatDay() throws Exception {
        AppStart.firstStartToHome();
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        Idle.now();
        CalendarFragment calendar = (CalendarFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        calendar.binding.calendarView.scrollToCalendar(2024, 3, 5);
        Idle.settle();

        menuButton(calendar.binding.noteFab2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the add button opens the editor", intent);
        assertEquals(EditNoteActivity.class.getName(), intent.getComponent().getClassName());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(intent.getLongExtra("note_time", 0));
        assertEquals(2024, day.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, day.get(Calendar.MONTH));
        assertEquals(5, day.get(Calendar.DAY_OF_MONTH));

        EditNoteActivity editorScreen = Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
        Idle.now();
        NavHostFragment host = (NavHostFragment) editorScreen.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_host);
        EditNoteFragment editor = (EditNoteFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        type(editor, 0, "Dentist");
        type(editor, 1, "Appointment at ten");
        editorScreen.onBackPressed();
        assertTrue("the note is saved", Idle.until(() -> editor.getNote().id != 0L));
        long id = editor.getNote().id;
        Note saved = Idle.until(() -> SavedNotes.read(id), n -> n != null);
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(saved.createdTime);
        assertEquals(5, created.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.MARCH, created.get(Calendar.MONTH));

        Idle.settle();
        assertEquals(List.of("Dentist"), CalendarNotes.titles(calendar));
    }

    /** Types into a block of the editor as the user does; the editor converts it on its own thread. */
    private static void type(EditNoteFragment editor, int position, String text) throws Exception {
        RecyclerView blocks = editor.getBinding().rvNote;
        blocks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        blocks.layout(0, 0, 1080, 1920);
        EditText block = blocks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rt_edit);
        block.requestFocus();
        block.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Idle.await(editor.getAdapter().executor.submit(() -> { }));
    }

    /** The menu's own round button (the menu adds it as a child of its own). */
    private static View menuButton(ViewGroup menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() != R.id.fabAddNote && child.getId() != R.id.fabList) {
                return child;
            }
        }
        throw new AssertionError("no menu button");
    }
}
