/*
 * Follows the path from the tag settings screen to a tag's note list. Two notes are saved and only
 * one is given the tag "work". The tag list is stored as comma text holding two tags. Tapping the
 * first row of the tag screen must start the common note-list screen with "work" as its tag extra.
 * That screen, created from the same intent, must list only the tagged note.
 */
package com.galtetix.notelist.ui.page;

import static notepad.beiwang.jishi.testing.ATest.addNote;
import static notepad.beiwang.jishi.testing.ATest.adapter;
import static notepad.beiwang.jishi.testing.ATest.layout;
import static notepad.beiwang.jishi.testing.ATest.noteList;
import static notepad.beiwang.jishi.testing.ATest.start;
import static notepad.beiwang.jishi.testing.ATest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.activity.AppStart;
import com.galtetix.notelist.ui.page.activity.NoteListCommonActivity;
import com.galtetix.notelist.ui.page.activity.TagSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.repository.SearchHistoryStore;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;

/** A tap on a tag in the tag screen lists the notes that carry the tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class TagNotesTest {

    @Test
    public void tagRowListsItsNotes() throws Exception {
        start();
        Note work = addNote(1_710_000_000_000L, "Report", false);
        addNote(1_710_000_100_000L, "Garden", false);
        // Only the "Report" note gets the tag; "Garden" stays untagged and must not show up in the
        // tag's list.
        NoteDataRequest.getInstance().updateTags(work.id, Collections.singletonList("work"));
        assertTrue(stored(work.id).tags.contains("work"));
        // Tags are stored as one comma-separated text with a trailing comma. The two-row wait
        // below shows that the empty piece after the last comma produces no row.
        SearchHistoryStore.getInstance().setTags("work,home,");

        TagSettingActivity tags = Robolectric.buildActivity(TagSettingActivity.class).setup().get();
        RecyclerView rows = tags.findViewById(R.id.category_recycler);
        // Polls until the tags have loaded into the adapter, since the rows are not there right
        // after setup.
        assertTrue(Idle.until(() -> rows.getAdapter().getItemCount() == 2));
        // Laying out the list creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        layout(rows);
        Tap.on(rows.findViewHolderForAdapterPosition(0).itemView);
        // Robolectric records the started intent instead of opening the screen, so the test pops
        // it and creates the screen itself.
        Intent open = shadowOf(tags).getNextStartedActivity();
        assertNotNull("the tag's note list is opened", open);
        assertEquals("work", open.getStringExtra(NoteListCommonActivity.TAG_KEY));

        NoteListCommonActivity byTag = Robolectric.buildActivity(NoteListCommonActivity.class, open).setup().get();
        AppStart.idle();
        NoteListFragment list = noteList(byTag);
        List<String> titles = new ArrayList<>();
        // Titles are cleared and collected again on each poll, so a partial read from an earlier
        // pass cannot remain in the list.
        assertTrue(Idle.until(() -> {
            titles.clear();
            for (Note n : adapter(list).notes) {
                titles.add(n.title);
            }
            return !titles.isEmpty();
        }));
        // Exactly one title shows that the untagged "Garden" note was filtered out.
        assertEquals(List.of("Report"), titles);
    }
}
