/*
 * Loads program B's note list through NoteLoadTask, as the home screen does, and catches the
 * NotesLoadedEvent it posts on the EventBus. Notes are saved and trashed through DbHelper. The
 * "navigation" preference that navigate writes picks which list a load returns: Notes or Trash.
 * The last test builds a version 8 notes.db by hand and waits for the copy that the next opening
 * of the database brings about.
 */
package notes.pro.android.notepad.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.util.List;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.helper.MigrationFlags;
import notes.pro.android.notepad.helper.PremiumHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Program B's note list is read from notes.db the way its home screen loads it (NoteLoadTask ->
 * NotesLoadedEvent): empty at first, then a saved note shows, and the stored navigation filters it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class NoteListTest {
    /**
     * The notes of the last NotesLoadedEvent; null while no load has answered.
     */
    private List<Note> loaded;

    /**
     * EventBus calls this public onEvent on each registered subscriber when a NotesLoadedEvent is
     * posted.
     */
    public void onEvent(NotesLoadedEvent event) {
        loaded = event.notes;
    }

    @Before
    public void register() {
        // Each test has a fresh app data directory; the helper held from an earlier test points at the old one.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // Registration must come before any load, or the event finds no subscriber and loaded
        // stays null.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering keeps this instance from receiving the events of later tests.
        EventBus.getDefault().unregister(this);
    }

    private List<Note> load(Object... query) {
        // Cleared first so a result left from an earlier load cannot pass the check below.
        loaded = null;
        // The executor Runnable::run runs the background work at once on the calling thread.
        // Idling the main looper then delivers what the task posted there, which ends in the
        // event.
        NoteLoadTask.create().executeOnExecutor(Runnable::run, query);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded);
        return loaded;
    }

    private void navigate(String navigation) {
        // Written to BaseActivity's preferences, where the load reads the navigation from.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit().putString("navigation", navigation).commit();
    }

    @Test
    public void listIsEmptyThenShowsTheSavedNote() {
        navigate("Notes");
        assertTrue(load("getAllNotes", true, false).isEmpty());

        Note note = new Note();
        note.setTitle("Shopping");
        note.setContent("milk, eggs");
        DbHelper.getInstance().updateNote(note, true);

        List<Note> notes = load("getAllNotes", true, false);
        assertEquals(1, notes.size());
        assertEquals("Shopping", notes.get(0).getTitle());
        assertEquals("milk, eggs", notes.get(0).getContent());
    }

    @Test
    public void trashedNoteMovesFromNotesToTrash() {
        Note note = new Note();
        note.setTitle("Old");
        // The note that updateNote returns is the one passed to trashNote.
        note = DbHelper.getInstance().updateNote(note, true);
        DbHelper.getInstance().trashNote(note, true);

        navigate("Notes");
        // After trashNote the Notes list is empty and the Trash list holds the note.
        assertTrue(load("getAllNotes", true, false).isEmpty());
        navigate("Trash");
        List<Note> trash = load("getAllNotes", true, false);
        assertEquals(1, trash.size());
        assertEquals("Old", trash.get(0).getTitle());
    }

    @Test
    public void searchFindsTheNoteByItsContent() {
        navigate("Notes");
        Note note = new Note();
        note.setTitle("Trip");
        note.setContent("passport and tickets");
        DbHelper.getInstance().updateNote(note, true);
        // "tickets" matches the content "passport and tickets"; "umbrella" matches nothing.
        assertEquals(1, load("getNotesByPattern", "tickets").size());
        assertTrue(load("getNotesByPattern", "umbrella").isEmpty());
    }

    @Test
    public void notesLeftByAnInterruptedUpgradeAreCopiedOnTheNextStart() {
        // the upgrade was cut off on an earlier start: notes.db is at version 8 with the earlier version's notes table
        File file = RuntimeEnvironment.getApplication().getDatabasePath("notes.db");
        // Any notes.db left from startup is deleted, so the file holds only the old table.
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, _title TEXT, _type INTEGER, _color INTEGER,"
                + " _parent TEXT, _body TEXT, _pinned INTEGER, _trashed INTEGER, _modified_date INTEGER, _date INTEGER)");
        old.execSQL("INSERT INTO notes VALUES (1, 'Pancakes', 1, 4, NULL, 'flour, milk, eggs', 0, 0, 1600000000001,"
                + " 1600000000001)");
        // Version 8, with the earlier table and one row, is the state the next opening starts
        // from.
        old.setVersion(8);
        old.close();
        // The migrating flag is cleared, as after an interrupted upgrade.
        MigrationFlags.getInstance().setMigrating(false);

        // The database is opened, then the test waits, bounded by Idle.until, for PremiumHelper to
        // report it is up to date.
        DbHelper.getInstance().getDatabase(true);
        assertTrue(Idle.until(() -> PremiumHelper.getInstance().isUpToDate()));
        navigate("Notes");
        List<Note> notes = load("getAllNotes", true, false);
        assertEquals(1, notes.size());
        // The old row's _body arrives as the note's content.
        assertEquals("flour, milk, eggs", notes.get(0).getContent());
    }
}
