/*
 * Reads rows from a notes SQLite database into OldNote, OldCategory and Attachment objects, and
 * can insert notes back. One shared instance comes from getInstance. Callers open the file with
 * openExisting, pass the returned SQLiteDatabase to each query or insert method, and release it
 * with close(db); the query methods never close it themselves. Note queries left-join categories,
 * then run one extra attachment query per note on the same database. Query failures are logged,
 * and the method returns whatever rows were read before the error.
 */
package notes.easy.android.datamigrate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galtetix.notelist.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notes.easy.android.datamigrate.entity.Attachment;
import notes.easy.android.datamigrate.entity.OldCategory;
import notes.easy.android.datamigrate.entity.OldNote;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = "DbHelper";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built helper to
     * other threads.
     */
    private static volatile DbHelper instance;

    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_CATEGORY = "categories";
    public static final String TABLE_ATTACHMENTS = "attachments";

    // 通用 key
    public static final String KEY_CREATION = "creation";
    public static final String KEY_LAST_MODIFICATION = "last_modification";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ARCHIVED = "archived";
    public static final String KEY_TRASHED = "trashed";
    public static final String KEY_REMINDER = "alarm";
    public static final String KEY_REMINDER_FIRED = "reminder_fired";
    public static final String KEY_RECURRENCE_RULE = "recurrence_rule";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_LOCKED = "locked";
    public static final String KEY_PINED = "pined";
    public static final String KEY_STICKYCOLOR = "sticky_color";
    public static final String KEY_STICKY_TYPE = "sticky_type";
    public static final String KEY_FONT_NAME = "font_name";
    public static final String KEY_CHECKLIST = "checklist";
    public static final String KEY_CALENDAR = "calendar";
    public static final String KEY_PATTERN = "pattern";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_FAV = "favorite";
    /**
     * This is the same string as KEY_CATEGORY_ID, so USING(category_id) joins notes and categories
     * on one shared column name.
     */
    public static final String KEY_CATEGORY = "category_id";

    // category 表字段
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_CATEGORY_NAME = "name";
    public static final String KEY_CATEGORY_DESCRIPTION = "description";
    public static final String KEY_CATEGORY_COLOR = "color";
    public static final String KEY_CATEGORY_LOCK = "cate_lock";

    // attachment 表字段
    public static final String KEY_ATTACHMENT_ID = "attachment_id";
    public static final String KEY_ATTACHMENT_URI = "uri";
    public static final String KEY_ATTACHMENT_NAME = "name";
    public static final String KEY_ATTACHMENT_SIZE = "size";
    public static final String KEY_ATTACHMENT_LENGTH = "length";
    public static final String KEY_ATTACHMENT_MIME_TYPE = "mime_type";
    public static final String KEY_ATTACHMENT_ORDER = "order_id";
    public static final String KEY_ATTACHMENT_SORT = "sort_id";
    public static final String KEY_ATTACHMENT_NOTE_ID = "note_id";

    private final Context context;
    /**
     * A bare file name or an absolute path; resolvePath decides which at open time.
     */
    private final String dbPathOrName;

    public static DbHelper getInstance(Context context) {
        // Uses "notes.db", which resolvePath places in the app's databases directory.
        return getInstance(context, "notes.db");
    }

    /**
     * The first call fixes the context and name. A later call with a different dbPathOrName still
     * returns that first instance.
     */
    public static DbHelper getInstance(Context context, String dbPathOrName) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    // Holding the application context means the shared helper does not keep a
                    // shorter-lived context such as an Activity.
                    instance = new DbHelper(context.getApplicationContext(), dbPathOrName);
                }
            }
        }
        return instance;
    }

    public DbHelper(Context context, String dbPathOrName) {
        // Version 9 with the default cursor factory. onCreate and onUpgrade run only through the
        // helper's own getReadableDatabase or getWritableDatabase, not through openExisting.
        super(context, dbPathOrName, null, 9);
        // Kept for resolvePath, which needs getDatabasePath.
        this.context = context.getApplicationContext();
        this.dbPathOrName = dbPathOrName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement do nothing when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS undo (_sql TEXT)");
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS notes (" +
                        "_id TEXT DEFAULT ''," +
                        "_user_id TEXT DEFAULT ''," +
                        "_isSync INTEGER DEFAULT 0, " +
                        "_lastSynchTime INTEGER DEFAULT 0, " +
                        "_isRealDelete INTEGER DEFAULT 0, " +
                        "_parent TEXT DEFAULT '', " +
                        "_title TEXT DEFAULT '', " +
                        "_body TEXT DEFAULT '', " +
                        "_type INTEGER DEFAULT 0, " +
                        "_checked INTEGER DEFAULT 0, " +
                        "_pinned INTEGER DEFAULT 0, " +
                        "_pinned_sort INTEGER DEFAULT 0, " +
                        "_sort INTEGER DEFAULT 0, " +
                        "_label_pinned_sort INTEGER DEFAULT 0, " +
                        "_label_sort INTEGER DEFAULT 0, " +
                        "_archived INTEGER DEFAULT 0, " +
                        "_trashed INTEGER DEFAULT 0, " +
                        "_color INTEGER DEFAULT 0, " +
                        "_theme TEXT DEFAULT '', " +
                        "_remind INTEGER DEFAULT 0, " +
                        "_locked INTEGER DEFAULT 0, " +
                        "_location TEXT DEFAULT '', " +
                        "_weather TEXT DEFAULT '', " +
                        "_favourite INTEGER DEFAULT 0, " +
                        "_counter INTEGER DEFAULT 0, " +
                        "_date TEXT DEFAULT '', " +
                        "_modified_date LONG DEFAULT 0, " +
                        "_extra TEXT DEFAULT '', " +
                        "_label TEXT DEFAULT '', " +
                        "_reminder_enabled INTEGER DEFAULT 0, " +
                        "_reminder_time LONG DEFAULT 0, " +
                        "_reminder_frequency INTEGER DEFAULT 0)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs both versions; no schema change is made on upgrade.
        Log.d(App.TAG, "oldVersion : " + oldVersion);
        Log.d(App.TAG, "newVersion : " + newVersion);
    }

    public void close(SQLiteDatabase db) {
        // Skips null or already closed handles, so a second call does nothing.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        // Table name is bound as an argument. Any matching row in sqlite_master makes moveToFirst
        // true. try-with-resources closes the cursor on every path.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName})) {
            return cursor.moveToFirst();
        }
    }

    @NonNull
    private static String getString(List<Long> creationList) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < creationList.size(); i++) {
            placeholders.append("?");
            // Adds a comma after every placeholder except the last.
            if (i < creationList.size() - 1) {
                placeholders.append(",");
            }
        }
        return "SELECT " +
                TABLE_NOTES + "." + KEY_CREATION + "," +
                TABLE_NOTES + "." + KEY_LAST_MODIFICATION + "," +
                KEY_TITLE + "," +
                KEY_CONTENT + "," +
                KEY_ARCHIVED + "," +
                KEY_TRASHED + "," +
                KEY_REMINDER + "," +
                KEY_REMINDER_FIRED + "," +
                KEY_RECURRENCE_RULE + "," +
                KEY_LATITUDE + "," +
                KEY_LONGITUDE + "," +
                KEY_ADDRESS + "," +
                KEY_LOCKED + "," +
                KEY_PINED + "," +
                KEY_STICKYCOLOR + "," +
                KEY_STICKY_TYPE + "," +
                KEY_FONT_NAME + "," +
                KEY_CHECKLIST + "," +
                KEY_CALENDAR + "," +
                KEY_PATTERN + "," +
                KEY_TAGS + "," +
                KEY_FAV + "," +
                KEY_CATEGORY + "," +
                KEY_CATEGORY_NAME + "," +
                KEY_CATEGORY_DESCRIPTION + "," +
                KEY_CATEGORY_COLOR + "," +
                KEY_CATEGORY_LOCK + ","+
                TABLE_NOTES + "." + "last_sync" + "," +
                TABLE_NOTES + "." + "user_id" +
                " FROM " + TABLE_NOTES +
                " LEFT JOIN " + TABLE_CATEGORY + " USING(" + KEY_CATEGORY + ")" +
                " WHERE " + TABLE_NOTES + "." + KEY_CREATION + " IN (" + placeholders + ")";
    }

    /**
     * Opens the file directly, without CREATE_IF_NECESSARY, so a missing file returns null instead
     * of an empty database being created. It also skips onCreate and onUpgrade. The caller owns
     * the handle and should pass it to close(db). Any open failure is logged and yields null.
     */
    public SQLiteDatabase openExisting(boolean forWritable) {
        String resolvedPath = resolvePath(dbPathOrName);
        if (!new File(resolvedPath).exists()) {
            Log.w(TAG, "Database not found: " + resolvedPath);
            return null;
        }
        int flags = forWritable ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY;
        try {
            return SQLiteDatabase.openDatabase(resolvedPath, null, flags);
        } catch (Exception e) {
            Log.e(TAG, "openExisting failed: " + resolvedPath + ", writable=" + forWritable, e);
            return null;
        }
    }

    private String resolvePath(String dbPathOrName) {
        File file = new File(dbPathOrName);
        // An absolute path is used as given. A bare name like "notes.db" resolves under the app's
        // databases directory.
        if (file.isAbsolute()) {
            return file.getAbsolutePath();
        }
        return context.getDatabasePath(dbPathOrName).getAbsolutePath();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /// 根据创建时间列表批量获取笔记
    /// @param creationList 笔记创建时间列表
    /// @return 笔记列表
    public List<OldNote> getNotesByCreationList(SQLiteDatabase db, List<Long> creationList) {
        List<OldNote> notes = new ArrayList<>();
        
        // Returns an empty list without querying for a null or closed db or an empty list, which
        // also avoids the "IN ()" syntax error.
        if (db == null || !db.isOpen() || creationList == null || creationList.isEmpty()) {
            return notes;
        }

        Cursor cursor = null;
        try {
            // 构建IN查询的SQL
            String sql = getString(creationList);

            // 构建参数数组
            String[] selectionArgs = new String[creationList.size()];
            for (int i = 0; i < creationList.size(); i++) {
                // Each creation time is bound as its decimal text, in the same order as the
                // placeholders.
                selectionArgs[i] = String.valueOf(creationList.get(i));
            }

            cursor = db.rawQuery(sql, selectionArgs);

            if (cursor.moveToFirst()) {
                do {
                    int col = 0;
                    OldNote note = new OldNote();
                    // col advances in select-list order, so adding or reordering a column in
                    // getString means changing these reads to match.
                    note.setCreation(cursor.getLong(col++));
                    note.setLastModification(cursor.getLong(col++));
                    note.setTitle(cursor.getString(col++));
                    note.setContent(cursor.getString(col++));
                    // The flag counts as set only when the column text is exactly "1". "0", any
                    // other text or null all read as false.
                    note.setArchived("1".equals(cursor.getString(col++)));
                    note.setTrashed("1".equals(cursor.getString(col++)));
                    note.setAlarm(cursor.getString(col++));
                    note.setReminderFired(cursor.getInt(col++));
                    note.setRecurrenceRule(cursor.getString(col++));
                    note.setLatitude(cursor.getString(col++));
                    note.setLongitude(cursor.getString(col++));
                    note.setAddress(cursor.getString(col++));
                    note.setLocked("1".equals(cursor.getString(col++)));
                    note.setIsPined(cursor.getInt(col++));
                    note.setStickyColor(cursor.getString(col++));
                    note.setStickyType(cursor.getInt(col++));
                    note.setFontName(cursor.getString(col++));
                    note.setChecklist("1".equals(cursor.getString(col++)));
                    note.setCalendarCreate(cursor.getInt(col++));
                    note.setPattern(cursor.getString(col++));
                    note.setTags(cursor.getString(col++));
                    note.setFavorite(cursor.getInt(col++));

                    // A note with no matching category reads 0 here and gets no category object.
                    long catId = cursor.getLong(col++);
                    if (catId != 0) {
                        // Java evaluates the arguments left to right, so the three col++ reads
                        // take name, description and color from 23, 24 and 25; cate_lock then
                        // comes from 26.
                        OldCategory category = new OldCategory(catId, cursor.getString(col++), cursor.getString(col++), cursor.getString(col++));
                        category.setLocked(cursor.getInt(col++));
                        note.setCategory(category);
                    }
                    // Fixed indexes 27 and 28 are used because col stops at 23 when there is no
                    // category, so a col++ read would land on the wrong column.
                    note.setSyncLastSync(cursor.getLong(27));
                    note.setUserId(cursor.getString(28));
                    // Runs a further query on the same db while this cursor is still open, one per
                    // note returned.
                    note.setAttachmentsList(getAttachmentsByNoteId(db, note.get_id()));
                    notes.add(note);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Notes added before the exception stay in the returned list, so a failure can give a
            // partial result.
            Log.e(TAG, "getNotesByCreationList error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return notes;
    }

    /**
     * 根据分类ID列表批量获取Category
     * @param categoriesList 分类id列表
     * @return Category列表
     */
    public ArrayList<OldCategory> getCategoriesByIds(SQLiteDatabase db, List<Long> categoriesList) {
        ArrayList<OldCategory> categories = new ArrayList<>();
        if (db == null || !db.isOpen() || categoriesList == null || categoriesList.isEmpty()) {
            return categories;
        }

        // 构建IN查询的占位符
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < categoriesList.size(); i++) {
            // Puts a comma before every placeholder except the first; for two ids this gives
            // "?,?".
            if (i > 0) placeholders.append(",");
            placeholders.append("?");
        }
        // 构建查询SQL
        String sql = "SELECT " +
                KEY_CATEGORY_ID + "," +
                KEY_CATEGORY_NAME + "," +
                KEY_CATEGORY_DESCRIPTION + "," +
                KEY_CATEGORY_COLOR + "," +
                KEY_CATEGORY_LOCK + "," +
                "last_modification" + "," +
                "last_sync" + "," +
                "user_id" +
                " FROM " + TABLE_CATEGORY +
                " WHERE " + KEY_CATEGORY_ID + " IN (" + placeholders + ")" +
                " ORDER BY " + KEY_CATEGORY_ID + " COLLATE NOCASE ASC";
        // 构建参数数组
        String[] selectionArgs = new String[categoriesList.size()];
        for (int i = 0; i < categoriesList.size(); i++) {
            selectionArgs[i] = String.valueOf(categoriesList.get(i));
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    int col = 0;
                    // Reads the eight selected columns in order; the last read uses col without
                    // incrementing it, at index 7.
                    Long id = cursor.getLong(col++);
                    String nameStr = cursor.getString(col++);
                    String descriptionStr = cursor.getString(col++);
                    String colorStr = cursor.getString(col++);
                    OldCategory category = new OldCategory(id, nameStr, descriptionStr, colorStr);
                    category.setLocked(cursor.getInt(col++));
                    category.setSyncLastModification(cursor.getLong(col++));
                    category.setSyncLastSync(cursor.getLong(col++));
                    category.setUserId(cursor.getString(col));
                    categories.add(category);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "getCategoriesByIds error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * 获取所有分类
     *
     * @return 分类列表
     */
    public ArrayList<OldCategory> getAllCategory(SQLiteDatabase db) {
        // Same columns and mapping as getCategoriesByIds, with no filter. An empty table gives an
        // empty list.
        ArrayList<OldCategory> categories = new ArrayList<>();
        if (db == null || !db.isOpen()) {
            return categories;
        }

        Cursor cursor = null;
        try {
            String sql = "SELECT " +
                    KEY_CATEGORY_ID + "," +
                    KEY_CATEGORY_NAME + "," +
                    KEY_CATEGORY_DESCRIPTION + "," +
                    KEY_CATEGORY_COLOR + "," +
                    KEY_CATEGORY_LOCK + "," +
                    "last_modification" + "," +
                    "last_sync" + "," +
                    "user_id" +
                    " FROM " + TABLE_CATEGORY +
                    " ORDER BY " + KEY_CATEGORY_ID + " COLLATE NOCASE ASC";
            cursor = db.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                do {
                    int col = 0;
                    Long id = cursor.getLong(col++);
                    String name = cursor.getString(col++);
                    String description = cursor.getString(col++);
                    String color = cursor.getString(col++);

                    OldCategory cat = new OldCategory(id, name, description, color);
                    cat.setLocked(cursor.getInt(col++));
                    cat.setSyncLastModification(cursor.getLong(col++));
                    cat.setSyncLastSync(cursor.getLong(col++));
                    cat.setUserId(cursor.getString(col));

                    categories.add(cat);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "getCategories error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return categories;
    }

    /**
     * 获取所有笔记原始数据（含附件）
     */
    public List<OldNote> getAllNotes(SQLiteDatabase db) {
        List<OldNote> notes = new ArrayList<>();
        Cursor cursor = null;
        if (db == null || !db.isOpen()) {
            return notes;
        }

        
        try {
            String sql = "SELECT " + 
                    TABLE_NOTES + "." + KEY_CREATION + "," +
                    TABLE_NOTES + "." + KEY_LAST_MODIFICATION + "," +
                    KEY_TITLE + "," +
                    KEY_CONTENT + "," +
                    KEY_ARCHIVED + "," +
                    KEY_TRASHED + "," +
                    KEY_REMINDER + "," +
                    KEY_REMINDER_FIRED + "," +
                    KEY_RECURRENCE_RULE + "," +
                    KEY_LATITUDE + "," +
                    KEY_LONGITUDE + "," +
                    KEY_ADDRESS + "," +
                    KEY_LOCKED + "," +
                    KEY_PINED + "," +
                    KEY_STICKYCOLOR + "," +
                    KEY_STICKY_TYPE + "," +
                    KEY_FONT_NAME + "," +
                    KEY_CHECKLIST + "," +
                    KEY_CALENDAR + "," +
                    KEY_PATTERN + "," +
                    KEY_TAGS + "," +
                    KEY_FAV + "," +
                    KEY_CATEGORY + "," +
                    KEY_CATEGORY_NAME + "," +
                    KEY_CATEGORY_DESCRIPTION + "," +
                    KEY_CATEGORY_COLOR + "," +
                    KEY_CATEGORY_LOCK + ","+
                    TABLE_NOTES + "."+ "last_sync" + "," +
                    TABLE_NOTES + "."+ "user_id" + 
                    " FROM " + TABLE_NOTES +
                    " LEFT JOIN " + TABLE_CATEGORY + " USING(" + KEY_CATEGORY + ")";

            cursor = db.rawQuery(sql, null);
            
            if (cursor.moveToFirst()) {
                do {
                    int col = 0;
                    OldNote note = new OldNote();
                    note.setCreation(cursor.getLong(col++));
                    note.setLastModification(cursor.getLong(col++));
                    note.setTitle(cursor.getString(col++));
                    note.setContent(cursor.getString(col++));
                    note.setArchived("1".equals(cursor.getString(col++)));
                    note.setTrashed("1".equals(cursor.getString(col++)));
                    note.setAlarm(cursor.getString(col++));
                    note.setReminderFired(cursor.getInt(col++));
                    note.setRecurrenceRule(cursor.getString(col++));
                    note.setLatitude(cursor.getString(col++));
                    note.setLongitude(cursor.getString(col++));
                    note.setAddress(cursor.getString(col++));
                    note.setLocked("1".equals(cursor.getString(col++)));
                    note.setIsPined(cursor.getInt(col++));
                    note.setStickyColor(cursor.getString(col++));
                    note.setStickyType(cursor.getInt(col++));
                    note.setFontName(cursor.getString(col++));
                    note.setChecklist("1".equals(cursor.getString(col++)));
                    note.setCalendarCreate(cursor.getInt(col++));
                    note.setPattern(cursor.getString(col++));
                    note.setTags(cursor.getString(col++));
                    note.setFavorite(cursor.getInt(col++));

                    long catId = cursor.getLong(col++);
                    if (catId != 0) {
                        OldCategory category = new OldCategory(catId, 
                                cursor.getString(col++), 
                                cursor.getString(col++), 
                                cursor.getString(col++));
                        category.setLocked(cursor.getInt(col++));
                        note.setCategory(category);
                    }
                    // Read by fixed index for the same reason as in getNotesByCreationList: col
                    // stops at 23 when the category branch is skipped.
                    note.setSyncLastSync(cursor.getLong(27));
                    note.setUserId(cursor.getString(28));
                    
                    // 单独设置附件列表
                    note.setAttachmentsList(getAttachmentsByNoteId(db, note.get_id()));
                    
                    notes.add(note);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Logs the error and keeps the notes read so far.
            Log.e(TAG, "getAllNotes error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return notes;
    }

    
    /**
     * 根据提供的数据插入笔记
     * @param item OldNote对象
     * @return 插入的行ID，失败返回-1
     */
    public long insertNote(SQLiteDatabase db, OldNote item) {
        if (db == null || !db.isOpen() || item == null) {
            return -1;
        }
        
        ContentValues values = new ContentValues();

        values.put(KEY_CREATION, item.getCreation());
        values.put(KEY_LAST_MODIFICATION, item.getLastModification());
        values.put(KEY_TITLE, item.getTitle());
        values.put(KEY_CONTENT, item.getContent());
        // Booleans are written as the text "1" or "0", the form the read methods test with
        // "1".equals.
        values.put(KEY_ARCHIVED, item.isArchived() ? "1" : "0");
        values.put(KEY_TRASHED, item.isTrashed() ? "1" : "0");
        values.put(KEY_REMINDER, item.getAlarm());
        values.put(KEY_REMINDER_FIRED, item.isReminderFired() ? "1" : "0");
        values.put(KEY_RECURRENCE_RULE, item.getRecurrenceRule());
        values.put(KEY_LATITUDE, item.getLatitude());
        values.put(KEY_LONGITUDE, item.getLongitude());
        values.put(KEY_ADDRESS, item.getAddress());
        values.put(KEY_LOCKED, item.isLocked() ? "1" : "0");
        values.put(KEY_PINED, item.getPinState());
        values.put(KEY_STICKYCOLOR, item.getStickyColor());
        values.put(KEY_STICKY_TYPE, item.getStickyType());
        values.put(KEY_FONT_NAME, item.getFontName());
        values.put(KEY_CHECKLIST, item.isChecklist() ? "1" : "0");
        values.put(KEY_CALENDAR, item.getCalendarCreate());
        values.put(KEY_PATTERN, item.getPattern());
        values.put(KEY_TAGS, item.getTags());
        values.put(KEY_FAV, item.getFavorite());
        // Without a category the column is left out of the insert and takes whatever default the
        // table gives it.
        if (item.getCategory() != null) {
            values.put(KEY_CATEGORY, item.getCategory().getId());
        }
        // Written by literal column name, as the read queries select them.
        values.put("last_sync", item.getSyncLastSync());
        values.put("user_id", item.getUserId());
        return db.insert(TABLE_NOTES, null, values);
    }

    /**
     * 根据笔记ID获取附件列表
     * @param noteId 笔记ID
     * @return List<Attachment> 附件列表
     * */
    public ArrayList<Attachment> getAttachmentsByNoteId(SQLiteDatabase db, long noteId) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        if (db == null || !db.isOpen()) {
            return attachments;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT " +
                    KEY_ATTACHMENT_ID + "," +
                    KEY_ATTACHMENT_URI + "," +
                    KEY_ATTACHMENT_NAME + "," +
                    KEY_ATTACHMENT_SIZE + "," +
                    KEY_ATTACHMENT_LENGTH + "," +
                    KEY_ATTACHMENT_MIME_TYPE + "," +
                    KEY_ATTACHMENT_ORDER + "," +
                    KEY_ATTACHMENT_SORT +
                    " FROM " + TABLE_ATTACHMENTS +
                    " WHERE " + KEY_ATTACHMENT_NOTE_ID + " = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(noteId)});
            
            if (cursor.moveToFirst()) {
                do {
                    // Columns 0 to 5 are passed in select order: attachment id, parsed uri, name,
                    // size, length and mime type.
                    Attachment attachment = new Attachment(
                            cursor.getLong(0),
                            Uri.parse(cursor.getString(1)),
                            cursor.getString(2),
                            cursor.getInt(3),
                            cursor.getInt(4),
                            cursor.getString(5)
                    );
                    // order_id and sort_id are set after construction from columns 6 and 7.
                    attachment.setOrder(cursor.getInt(6));
                    attachment.setSort(cursor.getInt(7));
                    attachments.add(attachment);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Attachments added before the exception are still returned.
            Log.e(TAG, "getAttachmentsByNoteId error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attachments;
    }
}
