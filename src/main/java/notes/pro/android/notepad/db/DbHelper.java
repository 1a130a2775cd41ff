package notes.pro.android.notepad.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.libbase.IdUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.SyncManager;
import com.pridelor.sync.http.entity.SyncInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.StyleableRes;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.helper.MigrationFlags;
import notes.pro.android.notepad.helper.PremiumHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.InventoryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.FilterKeys;

import org.apache.commons.lang3.StringUtils;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Constant fot logger
     */
    private static final String TAG = "DbHelper";

    /**
     * Directory where schema file is stored
     */
    private static final String SQL_DIR = "db";

    /**
     * Name of the schema file
     */
    private static final String CREATE_QUERY = "notes.sql";

    /**
     * Name of table where Notes are stored
     */
    public static final String TABLE_NOTES = "notes";

    /**
     * Name of the table where categories are stored
     */
    public static final String TABLE_CATEGORY = "categories";

    public static final String TABLE_ATTACHMENTS = "attachments";

    /**
     * Notes are keyed by their creation timestamp; KEY_ID and KEY_CREATION name the same column.
     */
    public static final String KEY_ID = "creation";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CREATION = "creation";
    public static final String KEY_LAST_MODIFICATION = "last_modification";
    public static final String KEY_ARCHIVED = "archived";
    public static final String KEY_TRASHED = "trashed";
    public static final String KEY_REMINDER = "alarm";
    public static final String KEY_REMINDER_FIRED = "reminder_fired";
    public static final String KEY_RECURRENCE_RULE = "recurrence_rule";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_CATEGORY = "category_id";
    public static final String KEY_LOCKED = "locked";
    public static final String KEY_CHECKLIST = "checklist";
    public static final String KEY_PINED = "pined";
    public static final String KEY_STICKYCOLOR = "sticky_color";
    public static final String KEY_STICKY_TYPE = "sticky_type";
    public static final String KEY_FONT_NAME = "font_name";
    public static final String KEY_CALENDAR = "calendar";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_FAV = "favorite";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "name";
    public static final String KEY_CATEGORY_DESCRIPTION = "description";
    public static final String KEY_CATEGORY_COLOR = "color";
    public static final String KEY_CATEGORY_LOCK = "cate_lock";

    // Fields for Attachments table
    public static final String KEY_ATTACHMENT_ID = "attachment_id";
    /**
     * Holds the owning note's creation value.
     */
    public static final String KEY_ATTACHMENT_NOTE_ID = "note_id";
    public static final String KEY_ATTACHMENT_URI = "uri";
    public static final String KEY_ATTACHMENT_MIME_TYPE = "mime_type";
    public static final String KEY_ATTACHMENT_NAME = "name";
    public static final String KEY_ATTACHMENT_SIZE = "size";
    public static final String KEY_ATTACHMENT_LENGTH = "length";
    public static final String KEY_ATTACHMENT_ORDER = "order_id";
    public static final String KEY_ATTACHMENT_SORT = "sort_id";

    /**
     * Database version (upgrade only when db structure is changed)
     */
    private static final int DATABASE_VERSION = 10;

    private static DbHelper instance;

    private final Context mContext;

    private final SharedPreferences prefs;

    private SQLiteDatabase db;

    // Sticky colors indexed by the color column of the old notes table
    String[] color = {"#ffffe7e7", "#fffff3fe", "#ffe9e2fe", "#ffe0e8fe", "#fffffad6", "#ffeef8ff", "#ffe6fdfb",
            "#ffffeacc", "#fff4ffe6", "#ffffffff"};

    private ArrayList<Long> noteIdList = new ArrayList<>();

    private static long lastAttachmentId;

    private static synchronized long nextAttachmentId() {
        lastAttachmentId = Math.max(Calendar.getInstance().getTimeInMillis(), lastAttachmentId + 1);
        return lastAttachmentId;
    }



    /**
     * Constructor
     *
     * @param context application context
     */
    private DbHelper(final Context context) {
        super(context, "notes.db", null, 8);
        mContext = context;
        prefs = context.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Archive/dearchive notes
     *
     * @param note      note to archive/dearchive
     * @param isArchive true if note must be archived
     */
    public void archiveNote(Note note, boolean isArchive) {
        note.setArchived(isArchive);
        updateNote(note, true);
    }


    /**
     * Clear note lock
     *
     * @param note to unlock
     */
    public void clearNoteLock(Note note) {
        note.setLocked(false);
        updateNote(note, false);
    }

    /**
     * Returns the number of deleted rows, 0 when none matched; the id leaves the sync queue either
     * way. Notes pointing to the category are not changed here.
     */
    public long deleteCategory(Category category) {
        SQLiteDatabase db = getDatabase(true);
        int rowCount =
                db.delete(TABLE_CATEGORY, KEY_CATEGORY_ID + " = ?", new String[]{String.valueOf(category.getId())});
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(category.getId()));
        StyleableRes.getSyncQueue().removeIds(ids);
        return rowCount;
    }


    /**
     * Deletes the specified note, excluding its attachments
     *
     * @param note to be deleted
     * @return always true
     */
    public boolean deleteNote(Note note) {
        return deleteNote(note, false);
    }

    /**
     * Deletes the specified note
     *
     * @param note          to be deleted
     * @param keepAttachments true if attachments must be kept
     * @return always true
     */
    public boolean deleteNote(Note note, boolean keepAttachments) {
        return deleteNote(note.get_id(), keepAttachments);
    }

    /**
     * Removes the note row and its sync queue entry. Attachments are linked by a note_id equal to
     * creation. Always returns true, even when no row matched.
     */
    public boolean deleteNote(long creation, boolean keepAttachments) {
        SQLiteDatabase db = getDatabase(true);
        db.delete(DbHelper.TABLE_NOTES, DbHelper.KEY_CREATION + " = ?", new String[]{String.valueOf(creation)});
        ArrayList<String> ids = new ArrayList<>();
        ids.add(String.valueOf(creation));
        StyleableRes.getSyncQueue().removeIds(ids);
        if (!keepAttachments) {
            db.delete(DbHelper.TABLE_ATTACHMENTS, DbHelper.KEY_ATTACHMENT_NOTE_ID + " = ?",
                new String[]{String.valueOf(creation)});
        }
        return true;
    }


    /**
     * Delete definitively all the trashed notes
     */
    public void emptyTrash() {
        // Covers only the current user's trashed notes, and their attachments are deleted with
        // them.
        List<Note> notes = getNotesTrashed();
        for (Note note : notes) {
            deleteNote(note);
        }
    }

    /**
     * Doubles single quotes for a string literal and prefixes % and _ with a backslash. This only
     * works together with ESCAPE '\\' in the LIKE clause: "50%_it's" becomes "50\%\_it''s". A null
     * input ends in a NullPointerException.
     */
    static String escapeSql(String string) {
        return StringUtils.replace(string, "'", "''")
            .replace("%", "\\%")
            .replace("_", "\\_");
    }

    /**
     * Runs statements one by one and ignores failures, so one failing statement does not stop the
     * rest.
     */
    private void execSqlFile(final String file, final SQLiteDatabase db) throws SQLException, IOException {
        for (String statement : SqlParser.parseSqlFile(SQL_DIR + "/" + file, mContext.getAssets())) {
            try {
                db.execSQL(statement);
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Updates the specified attachment
     *
     * @param noteId id of the note to assign this attachment to
     * @param a      attachment to update
     * @param db     database to use
     * @return The entered attachment
     */
    public Attachment updateAttachment(long noteId, Attachment a, SQLiteDatabase db) {
        if (a == null) {
            return null;
        }
        ContentValues args = new ContentValues();
        // A new attachment takes the current time as id, kept on the attachment so a later save
        // replaces its row.
        long id = a.getId() == null ? nextAttachmentId() : a.getId();
        a.setId(id);
        args.put(KEY_ATTACHMENT_ID, id);
        args.put(KEY_ATTACHMENT_NOTE_ID, noteId);
        args.put(KEY_ATTACHMENT_URI, a.getUri().toString());
        args.put(KEY_ATTACHMENT_MIME_TYPE, a.getMime_type());
        args.put(KEY_ATTACHMENT_NAME, a.getName());
        args.put(KEY_ATTACHMENT_SIZE, a.getSize());
        args.put(KEY_ATTACHMENT_LENGTH, a.getLength());
        args.put(KEY_ATTACHMENT_ORDER, a.getOrder());
        args.put(KEY_ATTACHMENT_SORT, a.getSort());
        // Replaces any row with the same attachment id.
        db.insertWithOnConflict(TABLE_ATTACHMENTS, KEY_ATTACHMENT_ID, args, SQLiteDatabase.CONFLICT_REPLACE);
        return a;
    }

    /**
     * Writes note_id -1, so an existing row with the same id is replaced without its link to a
     * note.
     */
    public Attachment updateAttachment(Attachment a) {
        return updateAttachment(-1, a, getDatabase(true));
    }

    /**
     * where is appended right after the table name, so it must be empty or start with a space.
     * Rows are not limited to a user. A row too large for the cursor window ends the read with
     * what was loaded so far.
     */
    public ArrayList<Attachment> getAttachments(String where) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor =
                    getDatabase().rawQuery(
                            "SELECT " + KEY_ATTACHMENT_ID + "," + KEY_ATTACHMENT_URI + "," + KEY_ATTACHMENT_NAME + ","
                                    + KEY_ATTACHMENT_SIZE + "," + KEY_ATTACHMENT_LENGTH + "," + KEY_ATTACHMENT_MIME_TYPE
                                    + "," + KEY_ATTACHMENT_ORDER + "," + KEY_ATTACHMENT_SORT + " FROM "
                                    + TABLE_ATTACHMENTS + where, null);
            // Moving Cursor to the top
            if (cursor.moveToFirst()) {
                do {
                    Attachment a =
                            new Attachment(cursor.getLong(0), Uri.parse(cursor.getString(1)), cursor.getString(2),
                                    cursor.getInt(3), cursor.getInt(4), cursor.getString(5));
                    a.setOrder(cursor.getInt(6));
                    a.setSort(cursor.getInt(7));
                    attachments.add(a);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteBlobTooBigException e) {
            // fail silently
        } finally {
            // closing cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachments;
    }

    /**
     * Return all attachments from db
     *
     * @return ArrayList of attachments
     */
    public ArrayList getAllAttachments() {
        return getAttachments("");
    }

    public List getAllNotes(Boolean filtered, Boolean archived) {
        return getAllNotes(filtered, archived, -1);
    }


    /**
     * Returns the notes matching the current filter
     *
     * @return List of the notes stored in the database for the current filter
     */
    public List getAllNotes(Boolean filtered, Boolean archived, int limitSize) {

        QLog.infoWithTag("taskTest", "getAllNotes: " + archived);
        // The filter type picks the list. archived only affects the category list, and limitSize
        // only the active and category lists. Unfiltered or unknown types return every note of the
        // current user, trashed and archived included.
        if (Boolean.TRUE.equals(filtered)) {
            switch (FilterKeys.getFilterType()) {
                case 1: // archive
                    return getNotesArchived();
                case 0: // active
                    return getNotesActive(limitSize);
                case 2: // reminders
                    boolean filterPastReminders = prefs.getBoolean("settings_filter_past_reminders", false);
                    return getNotesWithReminder(filterPastReminders);
                case 3: // trash
                    return getNotesTrashed();
                case 4: // uncategorized
                    return getNotesUncategorized();
                case 5: // favorites
                    return getNotesFavorited();
                case 6: // category
                    return getNotesByCategory(FilterKeys.getCategoryId(), archived, limitSize);
                default:
                    break;
            }
        }
        return getNotes("", true);
    }

    /**
     * Returns all categories stored in application
     *
     * @return List of all the categories stored in application
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> categories = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the current user's categories are read, ordered by id. For categories made by
            // updateCategory the id is their creation time. Any error yields the categories read
            // so far.
            cursor = getDatabase().rawQuery("SELECT " + KEY_CATEGORY_ID + "," + KEY_CATEGORY_NAME + "," + KEY_CATEGORY_DESCRIPTION
                            + "," + KEY_CATEGORY_COLOR + "," + KEY_CATEGORY_LOCK + "," + KEY_LAST_MODIFICATION + ","
                            + "last_sync" + "," + "user_id" + " FROM " + TABLE_CATEGORY + " WHERE user_id =? ORDER BY "
                            + KEY_CATEGORY_ID + " COLLATE NOCASE ASC", new String[]{SyncManager.getInstance().getUserId()});

            if (cursor.moveToFirst()) {
                do {
                    Category tag =
                            new Category(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                                    cursor.getInt(5));
                    tag.setLocked(cursor.getInt(4));
                    tag.setSyncLastModification(cursor.getLong(cursor.getColumnIndex(KEY_LAST_MODIFICATION)));
                    tag.setSyncLastSync(cursor.getLong(cursor.getColumnIndex("last_sync")));
                    tag.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                    categories.add(tag);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // fail silently
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    public int getCategorizedCount(Category category) {
        SQLiteDatabase db = getDatabase();
        int number = 0;
        // A category with a null id gives "= null", which matches nothing, so the count is 0.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES + " WHERE " + KEY_CATEGORY + " = "
            + category.getId() + " AND " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1" +
                " AND user_id=?", new String[]{SyncManager.getInstance().getUserId()})) {
            if (cursor.moveToFirst()) {
                number = cursor.getInt(0);
            }
        }
        return number;
    }


    /**
     * Returns the categories identified by the specified id
     *
     * @param id Category id
     * @return Category related to the specified id
     */
    public Category getCategory(Long id) {
        SQLiteDatabase db = getDatabase();
        Category category = null;

        // Not limited to the current user. A null id matches nothing and null is returned.
        try (Cursor cursor = db.rawQuery("SELECT " + KEY_CATEGORY_ID + "," + KEY_CATEGORY_NAME + ","
            + KEY_CATEGORY_DESCRIPTION + "," + KEY_CATEGORY_COLOR + ","
            + KEY_CATEGORY_LOCK + "," + "last_sync" + "," + KEY_LAST_MODIFICATION + "," + "user_id"
            + " FROM " + TABLE_CATEGORY + " WHERE " + KEY_CATEGORY_ID + " = " + id, null)) {
            if (cursor.moveToFirst()) {
                category = new Category(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                category.setLocked(cursor.getInt(4));
                category.setSyncLastModification(cursor.getLong(cursor.getColumnIndex(KEY_LAST_MODIFICATION)));
                category.setSyncLastSync(cursor.getLong(cursor.getColumnIndex("last_sync")));
                category.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            }
        }
        return category;
    }

    /**
     * Returns all the notes with non-empty checklist in the database
     *
     * @return List of all the notes with checklist stored in the database
     */
    public List getChecklists() {
        return getNotes(" WHERE " + KEY_CHECKLIST + " = 1", false);
    }


    /**
     * Returns a readable reference to the database
     *
     * @return database SqLite database
     */
    public SQLiteDatabase getDatabase() {
        return getDatabase(false);
    }

    /**
     * Returns the reference to database allowing write operations
     *
     * @return database SqLite database
     */
    public SQLiteDatabase getDatabase(boolean forceNewIstance) {
        if (!forceNewIstance) {
            return getReadableDatabase();
        }
        // When getWritableDatabase throws, the error reaches the caller.
        return getWritableDatabase();
    }

    public static DbHelper getInstance() {
        synchronized (DbHelper.class) {
            return getInstance(App.getAppContext());
        }
    }

    /**
     * The first context creates the singleton; later contexts are ignored.
     */
    public static DbHelper getInstance(Context context) {
        synchronized (DbHelper.class) {
            if (instance == null) {
                instance = new DbHelper(context);
            }
            return instance;
        }
    }

    /**
     * With isMultiProcess true, a new helper always replaces the singleton and reuses the previous
     * context, so preferences and database are opened afresh.
     */
    public static DbHelper getInstance(boolean isMultiProcess) {
        synchronized (DbHelper.class) {
            if (instance == null || isMultiProcess) {
                Context context = instance == null || instance.mContext == null ? App.getAppContext() : instance.mContext;
                instance = new DbHelper(context);
            }
            return instance;
        }
    }

    /**
     * Returns all the notes in the database marked as "locked"
     *
     * @return List of all the notes marked as locked stored in the database
     */
    public List getMasked() {
        return getNotes(" WHERE " + KEY_LOCKED + " = 1", false);
    }

    /**
     * Returns the note identified by the specified creation date
     *
     * @param creation Note creation date
     * @return Note to be retrieved
     */
    public Note getNote(long creation) {
        // Returns null when no note has this creation or the note belongs to another user.
        List notes = getNotes(" WHERE " + KEY_CREATION + " = " + creation, true);
        return notes.isEmpty() ? null : (Note) notes.get(0);
    }

    /**
     * Returns all photos related to the current note
     *
     * @param note Note from which to retrieve the photo
     * @return array of attachments of the note
     */
    public ArrayList getNoteAttachments(Note note) {
        return getAttachments(" WHERE " + KEY_ATTACHMENT_NOTE_ID + " = " + note.get_id());
    }

    public List getNotes(String where, boolean order) {
        return getNotes(where, order, -1);
    }

    /**
     * Loads the notes of the current user matching the given where clause
     *
     * @param where     where clause, may be empty
     * @param order     true to sort by the configured sorting column
     * @param limitSize maximum number of notes, -1 for no limit
     * @return List of matching notes
     */
    public List getNotes(String where, boolean order, int limitSize) {
        QLog.debugWithTag(TAG, "getNotes start");
        List<Note> notes = new ArrayList<>();
        // The sort column and mode come from preferences. Mode 1, 3 or 4 sorts ascending, 0, 2 or
        // 5 descending, and any other value leaves the direction to SQLite's default.
        String sortColumn = prefs.getString("sorting_column", KEY_CREATION);
        int sortMode = prefs.getInt("sort_accend", 2);
        String sortOrder = " DESC ";
        if (sortMode != 0 && sortMode != 2) {
            if (sortMode == 1 || sortMode == 3 || sortMode == 4) {
                sortOrder = " ASC ";
            } else if (sortMode != 5) {
                sortOrder = "";
            }
        }
        // Sorting by title uses title concatenated with content. If either is NULL the key is
        // NULL, and such notes sort first in ascending order.
        if (KEY_TITLE.equals(sortColumn)) {
            sortColumn = KEY_TITLE + "||" + KEY_CONTENT;
        }
        // Notes without a reminder sort as 0 instead of NULL.
        if (KEY_REMINDER.equals(sortColumn)) {
            sortColumn = "IFNULL(" + KEY_REMINDER + ", 0)";
        }
        StringBuilder query = new StringBuilder();
        query.append("SELECT notes.creation,notes.last_modification,title,content,archived,trashed,alarm,"
                + "reminder_fired,recurrence_rule,latitude,longitude,address,locked,pined,sticky_color,sticky_type,"
                + "font_name,checklist,calendar,pattern,tags,favorite,category_id,name,description,color,cate_lock,"
                + "notes.last_sync,notes.user_id FROM notes LEFT JOIN categories USING( category_id) ");
        // where must be empty or start with " WHERE ". The user filter is joined with WHERE or
        // AND, so every query is limited to the current user's notes.
        query.append(TextUtils.isEmpty(where)
                ? where + " WHERE notes.user_id=?"
                : where + " AND notes.user_id=?");
        // last_modification exists in both joined tables, so the sort column names the notes
        // table.
        if (sortColumn.equals(KEY_LAST_MODIFICATION)) {
            sortColumn = TABLE_NOTES + "." + KEY_LAST_MODIFICATION;
        }
        if (sortColumn.equals(KEY_CREATION)) {
            sortColumn = TABLE_NOTES + "." + KEY_CREATION;
        }
        query.append(order ? " ORDER BY " + sortColumn + " COLLATE NOCASE " + sortOrder : "");
        // -1 means no limit; otherwise only the first limitSize rows are returned.
        if (limitSize != -1) {
            query.append("limit 0," + limitSize);
        }

        // Exceptions while preparing the query reach the caller; only reading the rows is guarded
        // below.
        Cursor cursor = getDatabase().rawQuery(query.toString(),
                new String[]{SyncManager.getInstance().getUserId()});
        try {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Note note = new Note();
                        note.setCreation(cursor.getLong(0));
                        note.setLastModification(cursor.getLong(1));
                        note.setTitle(cursor.getString(2));
                        note.setContent(cursor.getString(3));
                        // Flags are compared with "1" because Boolean values are stored as 1 or 0.
                        // NULL reads as false.
                        note.setArchived("1".equals(cursor.getString(4)));
                        note.setTrashed("1".equals(cursor.getString(5)));
                        note.setAlarm(cursor.getString(6));
                        note.setReminderFired(cursor.getInt(7));
                        note.setRecurrenceRule(cursor.getString(8));
                        note.setLatitude(cursor.getString(9));
                        note.setLongitude(cursor.getString(10));
                        note.setAddress(cursor.getString(11));
                        note.setLocked("1".equals(cursor.getString(12)));
                        note.setIsPined(cursor.getInt(13));
                        note.setStickyColor(cursor.getString(14));
                        note.setStickyType(cursor.getInt(15));
                        note.setFontName(cursor.getString(16));
                        note.setChecklist("1".equals(cursor.getString(17)));
                        note.setCalendarCreate(cursor.getInt(18));
                        note.setPattern(cursor.getString(19));
                        note.setTags(cursor.getString(20));
                        note.setFavorite(cursor.getInt(21));
                        // A NULL category_id reads as 0, which means no category.
                        long categoryId = cursor.getLong(22);
                        if (categoryId != 0) {
                            Category category = new Category(categoryId, cursor.getString(23), cursor.getString(24),
                                    cursor.getString(25));
                            category.setLocked(cursor.getInt(26));
                            note.setCategory(category);
                        }
                        note.setSyncLastSync(cursor.getLong(27));
                        note.setUserId(cursor.getString(28));
                        // Each note costs one more query for its attachments.
                        note.setAttachmentsList(getNoteAttachments(note));
                        notes.add(note);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // On a read error, the notes read so far are returned.
                EventTracker.getInstance().logEvent("database_load_error");
            }
        } catch (Throwable t) {
            // the notes read so far are still returned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notes;
    }

    /**
     * Returns all the notes that are currently "active" (all notes except those archived or deleted)
     *
     * @return List of all the active notes stored in the database
     */
    public List getNotesActive() {
        return getNotesActive(-1);
    }

    public List getNotesActive(int limitSize) {
        return getNotes(" WHERE " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1 ", true, limitSize);
    }

    /**
     * Returns all the notes archived but not yet trashed
     *
     * @return List of all the archived notes stored in the database
     */
    public List getNotesArchived() {
        return getNotes(" WHERE " + KEY_ARCHIVED + " = 1 AND " + KEY_TRASHED + " IS NOT 1 ", true);
    }

    public List getNotesByCategory(Long categoryId, Boolean archived) {
        return getNotesByCategory(categoryId, archived, -1);
    }


    /**
     * Returns all the notes related to the specified category
     *
     * @param categoryId Category to search
     * @return List of all the notes related to the specified category id
     */
    public List getNotesByCategory(Long categoryId, Boolean archived, int limitSize) {

        try {
            // With archived true, "IS NOT 0" also admits NULL archived values; false keeps only
            // unarchived notes. Trashed notes are always excluded.
            String where = " WHERE "
                    + KEY_CATEGORY_ID + " = " + categoryId + " AND "
                    + KEY_TRASHED + " IS NOT 1"
                    + (archived ? " AND " + KEY_ARCHIVED + " IS NOT 0" : " AND " + KEY_ARCHIVED + " IS NOT 1");
            return getNotes(where, true, limitSize);
        } catch (NumberFormatException e) {
            return getAllNotes(true, true);
        }
    }


    /**
     * Returns all the notes searching the pattern into title and content
     *
     * @param pattern pattern to search into notes
     * @return List of all the notes matching the pattern
     */
    public List getNotesByPattern(String pattern) {
        String escapedPattern = escapeSql(pattern);
        int filter = FilterKeys.getFilterType();
        // The filter type selects the same sets as getAllNotes. Locked notes match on title only,
        // so their content is never searched.
        String selection = " WHERE "
                + KEY_TRASHED
                + (filter == 3 ? " IS 1" : " IS NOT 1")
                + (filter == 0 ? " AND " + KEY_ARCHIVED + " IS NOT 1" : "")
                + (filter == 1 ? " AND " + KEY_ARCHIVED + " IS 1" : "")
                + (filter == 5 ? " AND " + KEY_FAV + " = 1" : "")
                + (filter == 6 ? " AND " + KEY_CATEGORY_ID + " = " + FilterKeys.getCategoryId() : "")
                + (filter == 4 ? " AND (" + KEY_CATEGORY_ID + " IS NULL OR " + KEY_CATEGORY_ID
                + " == 0) " : "")
                + (FilterKeys.isFilterEnabled(2) ? " AND " + KEY_REMINDER + " IS NOT NULL" : "")
                + " AND ( "
                + "( " + KEY_LOCKED + " IS NOT 1 AND ("
                + KEY_TITLE + " LIKE '%" + escapedPattern + "%' ESCAPE '\\' " + " OR "
                + KEY_CONTENT + " LIKE '%" + escapedPattern + "%' ESCAPE '\\' )) "
                + "OR ( "
                + KEY_LOCKED + " = 1 AND "
                + KEY_TITLE + " LIKE '%" + escapedPattern + "%' ESCAPE '\\' ))";

        return getNotes(selection, true);
    }

    /**
     * Returns all the notes not in trash whose tags contain the given tag
     *
     * @param tag Tag to search
     * @return List of all the notes related to the specified tag
     */
    public List getNotesByTags(String tag) {
        List notes = new ArrayList();
        try {
            // Only quotes are escaped, so % and _ in the tag act as wildcards. The match is a
            // substring: "work" also finds notes tagged "homework".
            String where = " WHERE " + KEY_TAGS + " LIKE '%" + StringUtils.replace(tag, "'", "''") + "%'  AND "
                    + KEY_TRASHED + " IS NOT 1 ";

            return getNotes(where, true);
        } catch (NumberFormatException e) {
            return notes;
        }
    }

    /**
     * Returns all favorite notes
     *
     * @return List of all the favorite note stored in the database
     */
    public List getNotesFavorited() {
        return getNotes(" WHERE " + KEY_FAV + " = 1 AND " + KEY_TRASHED + " IS NOT 1 ", true);
    }


    public int getNotesActiveSize() {
        try {
            // Counts only the current user's notes; NULL archived counts as not archived. This and
            // the counters below return 0 on any error.
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES
                            + " WHERE " + KEY_ARCHIVED + " IS NOT 1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?",
                    new String[]{SyncManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    public int getNotesArchivedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES
                            + " WHERE " + KEY_ARCHIVED + "=1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?",
                    new String[]{SyncManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    public int getNotesTrashedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES
                            + " WHERE " + KEY_TRASHED + "=1 AND user_id =?",
                    new String[]{SyncManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    public int getNotesFavoriteSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES
                    + " WHERE " + KEY_FAV + "=1 AND " + KEY_TRASHED + " IS NOT 1 AND user_id =?",
                    new String[]{SyncManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    public int getNotesLockedSize() {
        try {
            Cursor cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTES
                            + " WHERE " + KEY_LOCKED + " = 1 AND user_id =?",
                    new String[]{SyncManager.getInstance().getUserId()});
            if (cursor != null) {
                cursor.moveToFirst();
                int count = (int) cursor.getLong(0);
                cursor.close();
                return count;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }


    /**
     * Returns all the notes in the database marked as "trashed"
     *
     * @return List of all the notes marked as deleted stored in the database
     */
    public List getNotesTrashed() {
        return getNotes(" WHERE " + KEY_TRASHED + " = 1 ", true);
    }


    /**
     * Returns all notes without category
     *
     * @return List of all the notes without any category stored in the database
     */
    public List getNotesUncategorized() {
        String where = " WHERE (" + KEY_CATEGORY_ID + " IS NULL OR " + KEY_CATEGORY_ID + " == 0) AND " + KEY_TRASHED
                + " IS NOT 1" + " AND " + KEY_ARCHIVED + " IS NOT 1";

        return getNotes(where, true);
    }


    /**
     * Retrieves all the notes with latitude and longitude information
     *
     * @return list of notes with location information
     */
    public List getNotesWithLocation() {
        // Notes with a longitude of 0 are excluded as well as NULL ones.
        return getNotes(" WHERE " + KEY_LONGITUDE + " IS NOT NULL AND " + KEY_LONGITUDE + " != 0 ", true);
    }


    /**
     * Returns all the notes in the database grouped by status locked
     *
     * @param locked status to search
     * @return List of all the notes with the matching status stored in the database
     */
    public List getNotesWithLock(boolean locked) {
        return getNotes(" WHERE " + KEY_LOCKED + (locked ? " = 1 " : " IS NOT 1 "), true);
    }


    /**
     * Returns all the notes with reminders set
     *
     * @param filterPast true to get only notes with reminder not older than current time
     * @return List of all the notes with reminder set
     */
    public List getNotesWithReminder(boolean filterPast) {
        return getNotes(" WHERE " + KEY_REMINDER + (filterPast ? " >= " + Calendar.getInstance().getTimeInMillis()
                        : " IS NOT NULL") + " AND " + KEY_ARCHIVED + " IS NOT 1" + " AND " + KEY_TRASHED + " IS NOT 1",
                true);
    }

    public List getNotesWithReminderNotFired() {
        // NULL reminder_fired counts as not fired.
        return getNotes(" WHERE " + KEY_REMINDER + " IS NOT NULL" + " AND " + KEY_REMINDER_FIRED + " IS NOT 1" + " AND "
                + KEY_ARCHIVED + " IS NOT 1" + " AND " + KEY_TRASHED + " IS NOT 1", true);
    }


    /**
     * Returns all pinned notes
     *
     * @return List of pinned notes
     */
    public List getPined() {
        return getNotes(" WHERE " + KEY_PINED + " = 1", false);
    }

    /**
     * Returns all pinned notes not in trash
     *
     * @return List of pinned notes
     */
    public List getPinedNotTrashed() {
        return getNotes(" WHERE " + KEY_PINED + " = 1" + " AND " + KEY_TRASHED + " IS NOT 1", false);
    }

    /**
     * Returns all pinned notes not in trash, sorted
     *
     * @return List of pinned notes
     */
    public List getPinedNotTrashedSort() {
        return getNotes(" WHERE " + KEY_PINED + " = 1" + " AND " + KEY_TRASHED + " IS NOT 1", true);
    }

    /**
     * Returns the notes with today's reminders (fired or not, archived or not)
     *
     * @return List of notes
     */
    public List getTodayReminders() {
        // alarm holds milliseconds, hence the /1000. DATE('now') is the UTC date, so "today"
        // follows UTC rather than local time.
        return getNotes(" WHERE DATE(" + KEY_REMINDER + "/1000, 'unixepoch') = DATE('now') AND " + KEY_TRASHED + " IS NOT 1",
                false);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The schema comes from db/notes.sql in the assets. Failures are swallowed, leaving
            // whatever statements succeeded.
            execSqlFile(CREATE_QUERY, db);
        } catch (Exception ignored) {
        }
    }

    /**
     * Disables write-ahead logging
     *
     * @param db Database
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs on every open, before the base class hook.
        db.disableWriteAheadLogging();
        super.onOpen(db);
        // The earlier version's notes table is still there when its migration was interrupted.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NOTES + " LIMIT 0", null)) {
            if (cursor.getColumnIndex("_type") >= 0 && !MigrationFlags.getInstance().isMigrating()) {
                upgradeV8(db);
            }
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        final int lastVersion = newVersion;

        // Runs each step from oldVersion + 1 up to newVersion in order. Going from 3 to 8 runs
        // upgradeV4, V5, V6 and V8. Version 7 has no step.
        newVersion = oldVersion + 1;

        while (newVersion <= lastVersion) {

            switch (newVersion) {
                case 2:
                    upgradeV2(db);
                    break;
                case 3:
                    upgradeV3(db);
                    break;
                case 4:
                    upgradeV4(db);
                    break;
                case 5:
                    upgradeV5(db);
                    break;
                case 6:
                    upgradeV6(db);
                    break;
                case 8:
                    upgradeV8(db);
                    break;
            }

            newVersion++;
        }
    }


    /**
     * Returns all the active notes
     *
     * @param includeArchived not used
     * @return List of active notes
     */
    public List searchAllNotes(Boolean includeArchived) {
        return getNotesActive();
    }

    /**
     * Sets the specified reminder as fired in db
     *
     * @param id    note id
     * @param fired true if reminder has been fired
     */
    public void setReminderFired(long id, boolean fired) {
        ContentValues args = new ContentValues();
        args.put(KEY_REMINDER_FIRED, fired);
        // KEY_ID is the creation column, so id is the note's creation time.
        getDatabase(true).update(TABLE_NOTES, args, KEY_ID + " = ?", new String[]{String.valueOf(id)});
    }


    /**
     * Trash/untrash notes
     *
     * @param note   note to be moved to trash or restored
     * @param trashed true if note must be trashed, false if must be restored
     */
    public void trashNote(Note note, boolean trashed) {
        note.setTrashed(trashed);
        updateNote(note, true);
    }


    /**
     * Updates of insert the specified category
     *
     * @param category Category to be updated/inserted
     * @return The entered Category
     */
    public Category updateCategory(Category category) {
        ContentValues args = new ContentValues();
        // A new category takes the current time as both id and last modification; an existing one
        // gets now as its last modification. The new id is not written back into category.
        long id = category.getId() == null ? Calendar.getInstance().getTimeInMillis() : category.getId();
        args.put(KEY_CATEGORY_ID, id);
        args.put(KEY_CATEGORY_NAME, category.getName());
        args.put(KEY_CATEGORY_DESCRIPTION, category.getDescription());
        args.put(KEY_CATEGORY_COLOR, category.getColor());
        args.put(KEY_LAST_MODIFICATION, category.getId() == null ? id : System.currentTimeMillis());
        args.put(KEY_CATEGORY_LOCK, category.getLocked());
        args.put("last_sync", category.getSyncLastSync());
        if (TextUtils.isEmpty(category.getUserId())) {
            args.put("user_id", SyncManager.getInstance().getUserId());
        } else {
            args.put("user_id", category.getUserId());
        }
        // Replaces the row with the same category id.
        getDatabase(true).insertWithOnConflict(TABLE_CATEGORY, KEY_CATEGORY_ID, args, SQLiteDatabase.CONFLICT_REPLACE);
        return category;
    }


    /**
     * Updates or saves the provided note
     *
     * @param note         note to be updated if exists or inserted if not
     * @param updateLastModified true to update lastModification field to the current timestamp
     * @return the note passed in input with the creation set to the id of the note in the database (if it was a new note)
     */
    public Note updateNote(Note note, boolean updateLastModified) {
        // The writable handle is also kept in the db field, which getDatabase(true) returns when
        // opening a writable database fails.
        db = getDatabase(true);
        String content = note.getContent();
        db.beginTransaction();
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, note.getTitle());
        args.put(KEY_CONTENT, content);

        // calendar type 1 takes the time selected in the calendar for new notes
        args.put(KEY_CREATION,
                note.getCalendarCreate() != 1 ? note.getCreation() == null ? Calendar.getInstance().getTimeInMillis() : note.getCreation() : note.getCreation() == null ?
                        App.userConfig.getCalendarSelectionTime()
                        : note.getCreation());
        // For calendar type 1 the modification time is kept when set and otherwise taken from the
        // calendar selection, and updateLastModified is ignored. For other types it becomes the
        // current time when updateLastModified is true or none is set.
        long modifyTime = note.getCalendarCreate() != 1 ?
                note.getLastModification() == null || updateLastModified ? Calendar.getInstance().getTimeInMillis() : note.getLastModification() : note.getLastModification() == null ?
                App.userConfig.getCalendarSelectionTime()
                : note.getLastModification();

        if (TextUtils.isEmpty(note.getUserId())) {
            args.put("user_id", SyncManager.getInstance().getUserId());
        }

        args.put(KEY_LAST_MODIFICATION, modifyTime);
        args.put(KEY_ARCHIVED, note.isArchived());
        args.put(KEY_TRASHED, note.isTrashed());
        args.put(KEY_REMINDER, note.getAlarm());
        args.put(KEY_REMINDER_FIRED, note.isReminderFired());
        args.put(KEY_RECURRENCE_RULE, note.getRecurrenceRule());
        args.put(KEY_LATITUDE, note.getLatitude());
        args.put(KEY_LONGITUDE, note.getLongitude());
        args.put(KEY_ADDRESS, note.getAddress());
        args.put(KEY_CATEGORY, note.getCategory() != null ? note.getCategory().getId() : null);
        args.put(KEY_LOCKED, note.isLocked() != null && note.isLocked());
        args.put(KEY_PINED, note.getPinState());
        args.put(KEY_STICKYCOLOR, note.getStickyColor());
        args.put(KEY_STICKY_TYPE, note.getStickyType());
        args.put(KEY_FONT_NAME, note.getFontName());
        args.put(KEY_CHECKLIST, Boolean.valueOf(note.isChecklist() != null && note.isChecklist()));
        args.put(KEY_CALENDAR, note.getCalendarCreate());
        args.put(KEY_PATTERN, note.getPattern());
        args.put(KEY_TAGS, note.getTags());
        args.put(KEY_FAV, note.getFavorite());


        // This looks up the stored last_sync by creation. For a new note the creation is null, so
        // the argument becomes "null", no row matches, and the note's own value is written.
        Cursor cursor = db.query(DbHelper.TABLE_NOTES, new String[]{"last_sync"}, KEY_CREATION + "=?",
                new String[]{String.valueOf(note.getCreation())}, null, null, null, null);

        args.put("last_sync", note.getSyncLastSync());

        // keep the newer of the stored and the note's last sync time
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long lastSyncNow = cursor.getLong(cursor.getColumnIndex("last_sync"));
                if (note.getSyncLastSync() >= lastSyncNow) {
                    args.put("last_sync", note.getSyncLastSync());
                } else {
                    args.put("last_sync", lastSyncNow);
                }
            }
            cursor.close();
        }
        // This put replaces the user_id set above. The note's own user id wins, and the current
        // user only fills an empty one.
        args.put("user_id", !TextUtils.isEmpty(note.getUserId()) ? note.getUserId() : SyncManager.getInstance().getUserId());
        // CONFLICT_REPLACE on the creation key makes this an upsert. A replaced row keeps no
        // column that is not put here; those columns fall back to their defaults.
        db.insertWithOnConflict(TABLE_NOTES, KEY_CREATION, args, SQLiteDatabase.CONFLICT_REPLACE);


        // Attachments still present in the note are written and removed from the old list.
        // Whatever remains in the old list afterwards is deleted. The old list is changed in
        // place, and matching relies on Attachment equality.
        List oldAttachList = note.getAttachmentsListOld();
        if (note.getAttachmentsList() != null) {
            for (int i = 0; i < note.getAttachmentsList().size(); i++) {
                if (note.getAttachmentsList().get(i) != null && note.getAttachmentsList().get(i) instanceof Attachment) {
                    Long noteId = note.get_id() == null ? args.getAsLong(KEY_CREATION) : note.get_id();
                    updateAttachment(noteId, (Attachment) note.getAttachmentsList().get(i), db);
                    if (oldAttachList != null) {
                        oldAttachList.remove(note.getAttachmentsList().get(i));
                    }
                }
            }
        }
        if (oldAttachList != null) {
            for (int i = 0; i < oldAttachList.size(); i++) {
                if (oldAttachList.get(i) != null && oldAttachList.get(i) instanceof Attachment) {
                    db.delete(TABLE_ATTACHMENTS, KEY_ATTACHMENT_ID + " = ?",
                            new String[]{String.valueOf(((Attachment) oldAttachList.get(i)).getId())});
                }
            }
        }

        // Attachment writes and deletes commit together with the note row.
        db.setTransactionSuccessful();
        db.endTransaction();
        // A new note gets its generated creation written back, so the caller can address it by id
        // afterwards.
        note.setCreation(note.getCreation() == null ? args.getAsLong(KEY_CREATION) : note.getCreation());
        note.setLastModification(args.getAsLong(KEY_LAST_MODIFICATION));
        return note;
    }


    private void upgradeV2(SQLiteDatabase db) {
        // add extra column _label
        db.execSQL("ALTER TABLE notes ADD _label TEXT DEFAULT ''");
        db.execSQL("drop trigger _t1_dn");
    }

    private void upgradeV3(SQLiteDatabase db) {
        // add reminder columns
        db.execSQL("ALTER TABLE notes ADD _reminder_enabled INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE notes ADD _reminder_time LONG");
        db.execSQL("ALTER TABLE notes ADD _reminder_frequency INTEGER DEFAULT 0");
    }

    private void upgradeV4(SQLiteDatabase db) {
        // modified_date
        db.execSQL("ALTER TABLE notes ADD _modified_date LONG DEFAULT '0'");
    }

    private void upgradeV5(SQLiteDatabase db) {
        // pinned and sort
        db.execSQL("ALTER TABLE notes ADD _pinned_sort INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE notes ADD _sort INTEGER DEFAULT 0");
        // Seeds the new sort column with _id so existing notes keep their insertion order.
        db.execSQL("update notes set _sort = _id");
        // if _modified_date is 0, make it same as note create date
        db.execSQL("update notes set _modified_date = _date where _modified_date = 0");
    }

    private void upgradeV6(SQLiteDatabase db) {
        // add label sort column
        db.execSQL("ALTER TABLE notes ADD _label_sort INTEGER DEFAULT '0'");
        db.execSQL("ALTER TABLE notes ADD _label_pinned_sort INTEGER DEFAULT '0'");
        // Seeds both label sort columns with _id, as in upgradeV5.
        db.execSQL("update notes set _label_pinned_sort = _id");
        db.execSQL("update notes set _label_sort = _id");
    }

    @Override
    public String getDatabaseName() {
        return "my-notes";
    }

    public void updateLastSync(SyncInfo info) {
        // Sync ids are matched against note creation values.
        getDatabase(true).execSQL("update notes set " + "last_sync" + " = ?" +
                " where " + KEY_ID + " = ?", new Object[]{info.getSyncLastSync(), info.getSyncId()});
    }

    public void upgradeV8(SQLiteDatabase db) {


        if (db == null) {
            return;
        }
        // The list is cleared so checkNoteId only looks for duplicates within this migration.
        noteIdList.clear();
        // These flags are set before the thread starts, so onUpgrade returns while copying is
        // still running. Sync stays not pending until the copy finishes.
        MigrationFlags.getInstance().setMigrating(true);
        UserConfig.Companion.getInstance(App.getAppContext()).setInitCate(true);
        PremiumHelper.getInstance().setUpToDate(false);
        // migrate the old notes table into the new schema in the background, in one transaction:
        // an interrupted copy leaves the old notes table, which onOpen migrates again
        new Thread(() -> {
            long currentTime = System.currentTimeMillis();
            QLog.debugWithTag("DbHelper", "update start : " + currentTime);
            db.beginTransaction();
            try {
                // The old table is renamed first so notes.sql can create the new notes table under
                // its own name. A failure here is only printed, and copying still runs.
                db.execSQL("ALTER TABLE notes RENAME TO notes_old");
                execSqlFile("notes.sql", db);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Migrated categories get consecutive ids starting at the current time. Three old
            // categories at time T become T, T+1 and T+2. The counter also advances when an insert
            // fails.
            long categoryId = System.currentTimeMillis();
            Map<String, Long> maps = new LinkedHashMap<>();
            // old rows of type 3 are categories
            String sql = "_type =?";
            String typeString = "3";
            Cursor cursorCategory = db.query("notes_old", new String[]{"_id", "_title", "_modified_date"},
                    sql, new String[]{typeString}, null, null, null);
            if (cursorCategory != null) {
                ContentValues categoryValues = new ContentValues();
                while (cursorCategory.moveToNext()) {

                    try {
                        String categoryOldId = cursorCategory.getString(cursorCategory.getColumnIndex("_id"));
                        // Maps each old _id to its new category id so getSql can translate a
                        // note's _parent.
                        maps.put(categoryOldId, categoryId);
                        String name = cursorCategory.getString(cursorCategory.getColumnIndex("_title"));
                        categoryValues.put(KEY_CATEGORY_ID, categoryId);
                        // Every migrated category gets the same fixed color.
                        categoryValues.put(KEY_CATEGORY_COLOR, Integer.valueOf(-8268550));
                        categoryValues.put(KEY_CATEGORY_NAME, name);
                        categoryValues.put(KEY_LAST_MODIFICATION, categoryId);
                        categoryValues.put("user_id", SyncManager.getInstance().getUserId());
                        db.insert(TABLE_CATEGORY, null, categoryValues);
                    } catch (Exception e) {
                        CrashReporter.postException(e);
                    }
                    categoryValues.clear();
                    categoryId++;
                }
            }
            cursorCategory.close();

            Cursor cursor = db.query("notes_old", new String[]{"_id",
                            "_title", "_type", "_color", "_parent", "_body", "_pinned", "_color", "_trashed", "_modified_date", "_date"}, null,
                    null, null, null, null);

            try {
                if (cursor != null) {
                    ContentValues values = new ContentValues();
                    ArrayList<Note> list = new ArrayList<>();

                    while (cursor.moveToNext()) {


                        int type = cursor.getInt(cursor.getColumnIndex("_type"));
                        // Category rows were copied in the pass above and are not notes.
                        if (type == 3) {
                            continue;
                        }
                        try {
                            values = getSql(values, cursor, maps, type);
                            db.insert(TABLE_NOTES, null, values);
                        } catch (Exception e) {
                            CrashReporter.postException(e);
                        }
                        values.clear();
                    }
                    cursor.close();
                    QLog.infoWithTag("sqliteTime", (System.currentTimeMillis() - currentTime) + "");
                }
                db.setTransactionSuccessful();
                // Sync is enabled again only when the copy reached this point without an escaping
                // exception.
                PremiumHelper.getInstance().setUpToDate(true);
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long updateTime = System.currentTimeMillis() - currentTime;
            QLog.debugWithTag("DbHelper", "update time : " + updateTime);
        }).start();

    }

    /**
     * Returns createId, or the next higher value not yet used in this migration, and records it.
     * Two old notes both dated 1000 become 1000 and 1001, and a third becomes 1002. Additions go
     * to the field; the only caller passes that same list.
     */
    private long checkNoteId(ArrayList<Long> noteIdList, long createId) {
        if (!noteIdList.contains(createId)) {
            this.noteIdList.add(Long.valueOf(createId));
            return createId;
        } else {
            QLog.debugWithTag("DbHelper", "checkNoteId 出现重复id");
            return checkNoteId(noteIdList, createId + 1);
        }

    }

    /**
     * Builds a new note row from an old one. Type 1 copies _body as content and type 4 converts a
     * checklist; other types get no content.
     */
    private ContentValues getSql(ContentValues values, Cursor cursor, Map<String, Long> maps, int type) {

        String title = cursor.getString(cursor.getColumnIndex("_title"));
        if (type == 1) {
            values.put("content", cursor.getString(cursor.getColumnIndex("_body")));
        } else if (type == 4) {
            // checklist body is stored as JSON
            String content = cursor.getString(cursor.getColumnIndex("_body"));
            Gson gson = new Gson();
            // A null or empty _body makes Gson return null and the loop below throws. upgradeV8
            // reports that and skips the row.
            List<InventoryBean> inventoryList = gson.fromJson(content, new TypeToken<List<InventoryBean>>() {
            }.getType());

            // Each item becomes one line, "[x]" when checked and "[ ]" otherwise. A checked Milk
            // and an unchecked Eggs give "[x]Milk", a line separator, then "[ ]Eggs", and "-#-" is
            // appended.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < inventoryList.size(); i++) {
                InventoryBean inventoryBean = inventoryList.get(i);
                if (inventoryBean.isCheck()) {
                    sb.append("[x]");
                } else {
                    sb.append("[ ]");
                }
                sb.append(inventoryBean.getName());
                if (i != inventoryList.size() - 1) {
                    sb.append(System.getProperty("line.separator"));
                }
            }

            values.put(KEY_CONTENT, sb.substring(0, sb.length()) + "-#-");
            values.put(KEY_ADDRESS, "+");
            values.put(KEY_CHECKLIST, 1);
        }
        String categoryIdOld = cursor.getString(cursor.getColumnIndex("_parent"));
        String categoryId = null;
        // A _parent that is not a migrated category leaves the note without a category.
        if (maps.containsKey(categoryIdOld)) {
            categoryId = String.valueOf(maps.get(categoryIdOld));
        }
        long createTime = cursor.getLong(cursor.getColumnIndex("_date"));
        // Creation is the note key, so duplicate old dates are moved up one millisecond at a time.
        createTime = checkNoteId(noteIdList, createTime);
        values.put(KEY_CREATION, createTime);
        values.put(KEY_TITLE, title);
        values.put(KEY_LAST_MODIFICATION, cursor.getLong(cursor.getColumnIndex("_modified_date")));
        values.put(KEY_TRASHED, cursor.getInt(cursor.getColumnIndex("_trashed")));
        values.put(KEY_CATEGORY_ID, categoryId);
        values.put(KEY_PINED, cursor.getInt(cursor.getColumnIndex("_pinned")));
        // _color is an index into the color table. A value outside 0 to 9 throws, and the caller
        // skips the row.
        values.put(KEY_STICKYCOLOR, color[cursor.getInt(cursor.getColumnIndex("_color"))]);
        values.put("user_id", SyncManager.getInstance().getUserId());

        return values;
    }

    /**
     * Assigns the current user id to notes and categories that have none
     */
    public void updateUserId() {
        // Only rows with an empty user id are claimed; NULL values are not matched.
        getDatabase(true).execSQL("update " + TABLE_NOTES + " set user_id=? where user_id=''",
                new Object[]{SyncManager.getInstance().getUserId()});
        getDatabase(true).execSQL("update " + TABLE_CATEGORY + " set user_id=? where user_id=''",
                new Object[]{SyncManager.getInstance().getUserId()});
    }

    public void readOldNoteTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db != null) {

                Cursor cursor = db.query("notes_old", new String[]{"_id"}, null,
                        null, null, null, null);
                if (cursor != null){
                    cursor.moveToFirst();
                    QLog.debugWithTag(TAG,"oldNoteSize : "+ cursor.getCount());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            QLog.debugWithTag(TAG,"readOldNoteTable Exception : "+ e.getMessage());
        }
        // The report is posted every time, whether or not the table could be read.
        CrashReporter.postException(new Exception("readOldNoteTable"));
    }

    public void logoutAccountDb(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            // Attachments are not deleted here. An empty or null user id deletes nothing.
            getDatabase(true).execSQL("delete from " + TABLE_NOTES + " where user_id = ?", new Object[]{userId});
            getDatabase(true).execSQL("delete from " + TABLE_CATEGORY + " where user_id = ?", new Object[]{userId});
        }
    }

    public void clearUserAllLock(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            getDatabase(true).execSQL("update " + TABLE_NOTES + " set " + KEY_LOCKED + " = 0 where user_id = ?",
                    new Object[]{userId});
        }
    }


    public boolean isUseNewId() {
        return !IdUtils.hasLegacyId(mContext);
    }
}
