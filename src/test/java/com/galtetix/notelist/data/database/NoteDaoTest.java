/*
 * Tests NoteDao and CategoryDao against a fresh in-memory Room AppDatabase that each test opens
 * and closes. The areas covered are: a note's round trip with tags and sync time, the trash with
 * restore and a 60-day purge threshold, pin, favorite and star counts with sort maxima, taking
 * ownership of unowned notes, and category ordering, locking and removal. Notes and categories
 * built here have no user id, and the DAO queries given a null user select exactly those.
 */
package com.galtetix.notelist.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dao.CategoryDao;
import app.dao.NoteDao;

@RunWith(RobolectricTestRunner.class)
public class NoteDaoTest {

    private AppDatabase db;
    private NoteDao notes;
    private CategoryDao categories;

    @Before
    public void open() {
        // In memory, so every test starts empty and nothing outlives close().
        // allowMainThreadQueries is needed because the DAO calls run on the test thread, which
        // Room otherwise rejects.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        notes = db.noteDao();
        categories = db.categoryDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds a note with empty content "[]", createdTime equal to its id and no owner, which is
     * why the checks below pass null as the user.
     */
    private static Note note(long id, String title) {
        Note note = new Note();
        note.id = id;
        note.title = title;
        note.content = "[]";
        note.createdTime = id;
        return note;
    }

    @Test
    public void savedNoteLoadsBackWithItsTagsAndSyncTime() {
        Note note = note(10L, "groceries");
        // The tags list must come back equal after loading, so it is stored and read back as a
        // list, not lost.
        note.tags = Arrays.asList("home", "food");
        note.syncLastModification = 1234L;
        notes.insert(note);

        Note loaded = notes.findById(10L);
        assertEquals("groceries", loaded.title);
        assertEquals(Arrays.asList("home", "food"), loaded.tags);
        assertEquals(1234L, loaded.getSyncLastModification());
        // findByTag with a null user finds the unowned note by one of its two tags.
        assertEquals(1, notes.findByTag(null, "food").size());
        assertNull(notes.findById(11L));
    }

    @Test
    public void trashRestoreAndSixtyDayPurge() {
        notes.insertAll(Arrays.asList(note(1L, "a"), note(2L, "b")));
        // One day in milliseconds is 86,400,000. The 24L makes every product long; 160 days
        // (13,824,000,000 ms) would overflow int.
        long day = 24L * 60 * 60 * 1000;
        // Only note 1 is trashed, at day 100, so one note counts as deleted and one as active.
        notes.moveToTrash(Collections.singletonList(1L), 100 * day);
        assertEquals(1, notes.countDeletedForUser(null));
        assertEquals(1, notes.countActiveForUser(null));

        // Trashed at day 100, purged 60 days later: the threshold is now minus 60 days.
        long sixtyDays = 60 * day;
        // The threshold 159 − 60 = 99 days is below the trash time of 100 days, so nothing is
        // returned. At 160 − 60 = 100 days, note 1 is returned, so a threshold equal to the trash
        // time already counts as expired.
        assertTrue(notes.findExpiredUnownedTrashIds(159 * day - sixtyDays).isEmpty());
        assertEquals(Collections.singletonList(1L), notes.findExpiredUnownedTrashIds(160 * day - sixtyDays));

        // Restoring resets deletedTime to 0, so even a threshold of Long.MAX_VALUE finds no
        // expired trash.
        notes.restore(Collections.singletonList(1L), 200 * day);
        assertEquals(0, notes.countDeletedForUser(null));
        assertEquals(0, notes.findById(1L).deletedTime);
        assertTrue(notes.findExpiredUnownedTrashIds(Long.MAX_VALUE).isEmpty());
    }

    @Test
    public void pinFavoriteArchiveAndSortMaxima() {
        notes.insertAll(Arrays.asList(note(1L, "a"), note(2L, "b"), note(3L, "c")));
        // With no pinned notes, the pinned maximum is null, not 0.
        assertNull(notes.maxPinnedSort(null));
        notes.pinNote(2L, 5L);
        // The assertions read the second and third values back as the pinned and default sort
        // maxima, 7 and 3.
        notes.updateSortOrders(2L, 7, 3, 0, 0, 0, 0, 0, 0, 6L);
        assertEquals(Integer.valueOf(7), notes.maxPinnedSort(null));
        assertEquals(Integer.valueOf(3), notes.maxDefaultSort(null));

        // Notes 1 and 3 become favorites (count 2). Starring note 3 then gives one starred note
        // and drops the active count from 3 to 2.
        notes.favorite(Arrays.asList(1L, 3L), 8L);
        assertEquals(2, notes.countFavorite(null));
        notes.star(Collections.singletonList(3L), 9L);
        assertEquals(1, notes.countStarred(null));
        // starred (archived) notes leave the active count
        assertEquals(2, notes.countActiveForUser(null));

        List<Note> active = notes.findActiveForUser(null);
        // Of the two remaining active notes, the pinned note "b" comes first.
        assertEquals("b", active.get(0).title);
    }

    @Test
    public void notesFollowTheirOwnerAfterLogin() {
        notes.insert(note(1L, "mine"));
        // claimUnowned gives the unowned note to "open-1": afterwards the null user counts 0,
        // "open-1" counts 1 and another user counts 0.
        notes.claimUnowned("open-1");
        assertEquals(0, notes.countActiveForUser(null));
        assertEquals(1, notes.countActiveForUser("open-1"));
        assertEquals(0, notes.countActiveForUser("open-2"));
    }

    @Test
    public void categoriesOrderMoveAndDelete() {
        Category all = new Category("All");
        all.setId(1L);
        all.setOrder(1);
        categories.insert(all);
        Category work = new Category("Work");
        work.setId(50L);
        // maxOrderForUser returns 1 here (from "All"), so "Work" gets order 2 and is second in
        // findAllForUser.
        work.setOrder(categories.maxOrderForUser(null) + 1);
        work.setColor(3);
        categories.insert(work);

        assertEquals(2, categories.countForUser(null));
        assertEquals(2, categories.findAllForUser(null).get(1).getOrder());
        // "All" is left out of findAllExceptDefault, so "Work" is first there.
        assertEquals("Work", categories.findAllExceptDefault(null).get(0).getName());

        Note note = note(1L, "report");
        note.categoryId = 50L;
        notes.insert(note);
        work.setLocked(true);
        categories.update(work);
        assertTrue(categories.isLocked(50L));

        // Both calls run: the category row is gone, the note that pointed to it has categoryId 0
        // again, and "All" remains.
        categories.removeCategory(work);
        categories.clearNotesCategory(50L);
        assertNull(categories.findById(50L));
        assertEquals(0, notes.findById(1L).categoryId);
        assertFalse(categories.findAllForUser(null).isEmpty());
    }
}
