/*
 * Shared helpers for the calendar tests. at builds repeatable local times, and titles reads the
 * note titles the calendar's note list shows by finding its NoteAdapter in the view tree.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.adapter.NoteAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar screen's note list for the calendar tests. */
final class CalendarNotes {

    /**
     * No instances; only the static helpers are used.
     */
    private CalendarNotes() {
    }

    /**
     * clear zeroes all fields, so minutes, seconds and milliseconds are 0 and the same arguments
     * always give the same instant.
     */
    static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    /** The titles the calendar lists for its picked day. */
    static List<String> titles(CalendarFragment calendar) {
        RecyclerView list = findList(calendar.noteListFragment.getView());
        // Fails the calling test when no NoteAdapter list sits under the note list fragment.
        assertNotNull(list);
        List<String> titles = new ArrayList<>();
        for (Note note : ((NoteAdapter) list.getAdapter()).notes) {
            titles.add(note.title);
        }
        return titles;
    }

    /**
     * Depth-first search that returns the first RecyclerView with a NoteAdapter, or null.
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
