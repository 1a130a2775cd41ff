/*
 * Builds the earlier version's notes.db from the schema shipped in the assets before the app
 * starts, fills it with one category and three notes, then runs MigrationHelper's passes and reads
 * the results back through LocalDataSource's Room DAOs. Every Room call runs on a worker thread
 * that offMain joins, and each result comes back through a one-element array.
 */
package notes.easy.android.datamigrate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.repository.LocalDataSource;
import notes.easy.android.datamigrate.db.DbHelper;

/**
 * The earlier version's notes.db (its schema as shipped in assets/db/notes.sql) is moved
 * into the Room database by the migration's own passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MigrationHelperTest.OldVersionApp.class)
public class MigrationHelperTest {
    /** Installed over the earlier version: its notes.db is there before the app starts. */
    public static class OldVersionApp extends notepad.beiwang.jishi.testing.RobolectricApp {
        @Override
        public void onCreate() {
            // The old database must exist before super.onCreate, so anything the app does at start
            // already finds it. onCreate cannot throw checked exceptions, hence the wrap in
            // IllegalStateException.
            try {
                createOldDatabase(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }


    /**
     * The category's category_id and the creation values of the three notes. The DAOs are later
     * queried by these same values, so a moved note keeps its creation value as its id.
     */
    private static final long CATEGORY_ID = 1700000000000L;
    private static final long NOTE_ID = 1700000000001L;
    private static final long TRASHED_ID = 1700000000002L;
    private static final long TAGS_ID = 1700000000003L;

    private static void createOldDatabase(Context context) throws Exception {
        File file = context.getDatabasePath("notes.db");
        // The databases folder is made first so the file can be opened in a fresh data directory.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        String schema;
        try (InputStream in = context.getAssets().open("db/notes.sql")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            schema = out.toString(StandardCharsets.UTF_8.name());
        }
        StringBuilder sql = new StringBuilder();
        // A line whose first non-blank characters are "--" is an SQL comment and is dropped. A
        // comment after code on the same line is kept.
        for (String line : schema.split("\n")) {
            if (!line.trim().startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        // Splitting on ';' also yields the whitespace after the last statement: "A;\nB;\n" gives
        // "A", "\nB" and "\n". Blank pieces hold no statement and are skipped.
        for (String statement : sql.toString().split(";")) {
            if (!statement.trim().isEmpty()) {
                old.execSQL(statement);
            }
        }
        ContentValues category = new ContentValues();
        category.put("category_id", CATEGORY_ID);
        category.put("name", "Work");
        category.put("description", "1");
        category.put("color", "#4FABF8");
        old.insert("categories", null, category);

        // last_modification is 5000 past creation so the showDate check can tell the two apart.
        // pined, favorite and archived are all set, and tags is one comma-separated string.
        ContentValues note = new ContentValues();
        note.put("creation", NOTE_ID);
        note.put("last_modification", NOTE_ID + 5000);
        note.put("title", "Shopping");
        note.put("content", "milk\neggs");
        note.put("category_id", CATEGORY_ID);
        note.put("pined", 1);
        note.put("favorite", 1);
        note.put("archived", 1);
        note.put("tags", "home,food");
        old.insert("notes", null, note);

        ContentValues trashed = new ContentValues();
        trashed.put("creation", TRASHED_ID);
        trashed.put("last_modification", TRASHED_ID);
        trashed.put("title", "Old");
        trashed.put("content", "gone");
        trashed.put("trashed", 1);
        old.insert("notes", null, trashed);

        ContentValues tags = new ContentValues();
        tags.put("creation", TAGS_ID);
        tags.put("last_modification", TAGS_ID);
        tags.put("title", "HTML");
        tags.put("content", "Use <b> to make text bold");
        old.insert("notes", null, tags);
        old.close();
    }

    /** Runs the work on a worker thread and waits for it: Room refuses the main thread. */
    private static void offMain(Runnable work) {
        // join makes the worker's writes visible to the caller, so reading the array after offMain
        // sees the result. If the wait is interrupted, the flag is set again and the caller goes
        // on without a result.
        Thread worker = new Thread(work);
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void oldNotesAndCategoriesMoveIntoTheRoomDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
        // The passes write Room, so they run off the main thread, as the program runs them on its
        // own thread.
        offMain(() -> {
            // Both passes run in one worker, categories first, so the note's category_id is
            // checked against a moved category.
            MigrationHelper.getInstance().qnetMigrationCateqnetgory(context, db);
            MigrationHelper.getInstance().qnetMigrationNote(context, db);
        });

        // A lambda can only capture effectively final locals, so each result comes back through an
        // array slot.
        Category[] categories = {null};
        offMain(() -> categories[0] = LocalDataSource.getInstance().getCategoryDao().findById(CATEGORY_ID));
        Category category = categories[0];
        assertNotNull(category);
        assertEquals("Work", category.getName());

        Note[] notes = {null, null};
        offMain(() -> notes[0] = LocalDataSource.getInstance().getNoteDao().findById(NOTE_ID));
        Note note = notes[0];
        assertNotNull(note);
        // contains rather than equals: the moved title and content may carry more than the old
        // text.
        assertTrue(note.title.contains("Shopping"));
        assertTrue(note.content.contains("milk"));
        assertEquals(CATEGORY_ID, note.categoryId);
        assertTrue(note.isPinned);
        assertTrue(note.isFavorite);
        assertTrue(note.isStar);
        assertEquals(0, note.isDeleted);
        // The string "home,food" arrives as the list [home, food], in order.
        assertEquals(Arrays.asList("home", "food"), note.tags);
        // showDate takes the old last_modification, NOTE_ID + 5000, not the creation.
        assertEquals(NOTE_ID + 5000, note.showDate);

        offMain(() -> notes[1] = LocalDataSource.getInstance().getNoteDao().findById(TRASHED_ID));
        Note trashed = notes[1];
        // isDeleted is an int: 1 for the row with trashed set, 0 for the note above.
        assertEquals(1, trashed.isDeleted);
        assertFalse(trashed.isPinned);

        // A second run finds every row marked done and moves nothing twice.
        offMain(() -> MigrationHelper.getInstance().qnetMigrationNote(context, db));
        int[] moved = {0};
        offMain(() -> moved[0] = LocalDataSource.getInstance().getNoteDao().findNotesByIds(Arrays.asList(NOTE_ID, TRASHED_ID)).size());
        assertEquals(2, moved[0]);
    }

    @Test
    public void angleBracketsInAnOldNoteStayText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
        // Only the note pass runs here. Each test has its own application, so OldVersionApp
        // creates the old notes.db again.
        offMain(() -> MigrationHelper.getInstance().qnetMigrationNote(context, db));

        Note[] notes = {null};
        offMain(() -> notes[0] = LocalDataSource.getInstance().getNoteDao().findById(TAGS_ID));
        assertTrue(notes[0].content, notes[0].content.contains("Use &lt;b&gt; to make text bold"));
    }
}
