/*
 * Reads notes out of a SQLite file named "notes.db" through one shared helper instance and turns
 * each row into a MabuNote. The helper's onCreate only logs and onUpgrade does nothing, so the
 * undo and notes tables exist only after createDefaultNoteDb runs or if the file already holds
 * them. Both query methods read the columns listed in noteColumns, skip rows that fail to convert,
 * and log errors instead of throwing. queryAllNotes also drops duplicates by note id through
 * filterRepeatNotes.
 */
package notes.easy.android.datamigrate.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import notes.easy.android.datamigrate.entity.MabuNote;

public class MabuDBHelper extends SQLiteOpenHelper{
    /**
     * Projection passed to every notes query. The table created below also has _location, _weather
     * and _extra, which this list does not read.
     */
    public static String[] noteColumns = {
            "_id",
            "_user_id",
            "_parent",
            "_theme",
            "_remind",
            "_favourite",
            "_title",
            "_body",
            "_label",
            "_type",
            "_date",
            "_modified_date",
            "_trashed",
            "_archived",
            "_locked",
            "_pinned",
            "_pinned_sort",
            "_sort",
            "_pinned_sort",
            "_label_sort",
            "_label_pinned_sort",
            "_checked",
            "_color",
            "_reminder_enabled",
            "_reminder_time",
            "_reminder_frequency",
            "_counter",
            "_isSync",
            "_lastSynchTime",
            "_isRealDelete"
    };

    /**
     * Volatile so that a helper built under the lock in getInstance is seen fully built by threads
     * that read it without the lock.
     */
    private static volatile MabuDBHelper instance;

    private static final String TAG = "MabuDBHelper";

    /**
     * Keeps the first note for each note id and preserves input order, so ids A, B, A give A, B.
     * Null entries are skipped, and a null or empty input gives a new empty list rather than null.
     */
    public static ArrayList<MabuNote> filterRepeatNotes(ArrayList<MabuNote> databaseModels) {
        ArrayList<MabuNote> filtered = new ArrayList<>();
        if (databaseModels == null || databaseModels.isEmpty()) {
            return filtered;
        }
        HashSet<String> seen = new HashSet<>();
        for (MabuNote note : databaseModels) {
            if (note != null) {
                // HashSet.add returns false for an id already seen, so later duplicates are
                // dropped. A null id is stored once like any other value.
                if (seen.add(note.getNoteId())) {
                    filtered.add(note);
                }
            }
        }
        return filtered;
    }

    public static MabuDBHelper getInstance(Context context) {
        return getInstance(context, "notes.db");
    }

    /**
     * Both statements use IF NOT EXISTS, so calling this again leaves existing tables and rows
     * alone. A notes table that already exists with an older layout keeps that layout, and no
     * columns are added to it.
     */
    public void createDefaultNoteDb() {
        SQLiteDatabase writeDb = getWritableDatabase();
        writeDb.execSQL("CREATE TABLE IF NOT EXISTS undo (_sql TEXT)");
        writeDb.execSQL("CREATE TABLE IF NOT EXISTS notes (_id TEXT DEFAULT '',_user_id TEXT DEFAULT '',"
                + "_isSync INTEGER DEFAULT 0,"
                + " _lastSynchTime INTEGER DEFAULT 0,"
                + " _isRealDelete INTEGER DEFAULT 0,"
                + " _parent TEXT DEFAULT '',"
                + " _title TEXT DEFAULT ''," + " _body TEXT DEFAULT '', _type INTEGER DEFAULT 0, _checked INTEGER DEFAULT 0, _pinned INTEGER DEFAULT 0, _pinned_sort INTEGER DEFAULT 0, _sort INTEGER DEFAULT 0, _label_pinned_sort INTEGER DEFAULT 0, _label_sort INTEGER DEFAULT 0, _archived INTEGER DEFAULT 0, _trashed INTEGER DEFAULT 0, _color INTEGER DEFAULT 0, _theme TEXT DEFAULT ''," + " _remind INTEGER DEFAULT 0, _locked INTEGER DEFAULT 0, _location TEXT DEFAULT '', _weather TEXT DEFAULT '', _favourite INTEGER DEFAULT 0, _counter INTEGER DEFAULT 0, _date TEXT DEFAULT '', _modified_date LONG DEFAULT 0, _extra TEXT DEFAULT '', _label TEXT DEFAULT '', _reminder_enabled INTEGER DEFAULT 0, _reminder_time LONG DEFAULT 0, _reminder_frequency INTEGER DEFAULT 0)");
    }

    /**
     * Returns true when sqlite_master lists a table with exactly this name. The name is bound as
     * an argument, so any string can be checked.
     */
    public boolean isTableExists(SQLiteDatabase db, String tableName) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Returns every readable note with duplicates removed. If the query itself fails, for example
     * because the notes table does not exist, the result is an empty or partial list rather than
     * an exception.
     */
    public ArrayList<MabuNote> queryAllNotes() {
        ArrayList<MabuNote> res = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("notes", noteColumns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    MabuNote temp = new MabuNote(cursor);
                    res.add(temp);
                } catch (Throwable e) {
                    QLog.d(TAG, "queryAllNotes create note error : " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            QLog.d(TAG, "queryAllNotes query error : " + e.getMessage());
        }
        return filterRepeatNotes(res);
    }

    /**
     * Unlike queryAllNotes, this does not remove duplicates, and ids that match no row are simply
     * absent from the result. A null or empty id list returns an empty list without touching the
     * database.
     */
    public ArrayList<MabuNote> queryNotesByIds(List<String> ids) {
        ArrayList<MabuNote> res = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            return res;
        }
        // one "?" per id, comma separated
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append("?");
            if (i < ids.size() - 1) {
                placeholders.append(",");
            }
        }
        // For the ids ["a","b"], the selection becomes "_id IN (?,?)" and the two strings are
        // bound in order. The placeholder count therefore always matches the number of bound
        // arguments.
        try (Cursor cursor = getReadableDatabase().query("notes", noteColumns, "_id IN (" + placeholders + ")",
                ids.toArray(new String[0]), null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    MabuNote temp = new MabuNote(cursor);
                    res.add(temp);
                } catch (Throwable e) {
                    QLog.d(TAG, "queryNotesByIds create note error : " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            QLog.d(TAG, "queryNotesByIds query error : " + e.getMessage());
        }
        return res;
    }

    /**
     * Double-checked locking ensures only one instance is built even when several threads race on
     * the first call. The application context is stored so the helper does not hold on to a
     * shorter-lived context.
     */
    private static MabuDBHelper getInstance(final Context context, final String database) {
        if (instance == null) {
            synchronized (MabuDBHelper.class) {
                if (instance == null) {
                    instance = new MabuDBHelper(context.getApplicationContext(), database);
                }
            }
        }
        return instance;
    }

    /**
     * Schema version 9 is passed to SQLiteOpenHelper. A file with a lower version goes through the
     * empty onUpgrade, so the version number is raised without any schema change.
     */
    public MabuDBHelper(Context appContext, String database) {
        super(appContext, database, null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
