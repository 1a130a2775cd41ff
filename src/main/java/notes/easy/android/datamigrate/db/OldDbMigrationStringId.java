/*
 * Provides the same mapping-table migration as the integer-id version for source tables whose ids
 * are text. Ids are read with getString and bound with bindString, and the mapping key is a TEXT
 * primary key. The expected order of calls is seedAllIfEmpty, then pickAllPendings, then
 * updateSuccessBatch, updateFailedBatch or updateStatus as each id finishes. Seeding here neither
 * counts the source rows beforehand nor compares counts afterwards.
 */
package notes.easy.android.datamigrate.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util3.CrashReporter;

import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

/** 基于 TEXT id 的迁移工具 */
public final class OldDbMigrationStringId {

    public static final int PENDING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED  = 2;

    private OldDbMigrationStringId() {}

    /**
     * Returns the row count of the named table, or 0 if the count query gives no row. The name is
     * concatenated into the SQL, so it must be a valid identifier.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }


    /**
     * Holds a text id and the error text to store when that id is marked FAILED.
     */
    public static final class IdErr {
        public final String id;
        public final String error;
        public IdErr(String id, String err) { this.id = id; this.error = err; }
    }

    public static final class Config {
        public final String sourceTable;
        public final String sourceIdCol;
        public final String migTable;
        public final String migIdCol;
        public Config(String sourceTable, String sourceIdCol, String migTable, String migIdCol) {
            this.sourceTable = sourceTable;
            this.sourceIdCol = sourceIdCol;
            this.migTable = migTable;
            this.migIdCol = migIdCol;
        }
    }

    /** 建映射表（幂等） */
    public static void ensureTable(SQLiteDatabase db, Config c) {
        // Checks whether the table exists and creates it together with its status index inside one
        // transaction, so calling it again has no effect.
        db.beginTransaction();
        try {
            if (!hasTable(db, c.migTable)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + c.migTable +
                        " (" + c.migIdCol + " TEXT PRIMARY KEY NOT NULL," +
                        "status INTEGER NOT NULL," +
                        "error TEXT," +
                        "updatedAt INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_" + c.migTable + "_status ON " + c.migTable + "(status)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 迁移表为空时，从源表一次性灌 PENDING（INSERT OR REPLACE，重复id覆盖） */
    public static void seedAllIfEmpty(SQLiteDatabase db, Config c) {
        // Always creates the mapping table first, even when the source table is missing and the
        // method returns early. Seeding happens only while the mapping table has zero rows.
        ensureTable(db, c);
        if (!hasTable(db, c.sourceTable)) {
            return;
        }
        if (count(db, c.migTable) > 0) return;

        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            // Duplicate source ids collapse into one row through INSERT OR REPLACE. If the insert
            // throws, it is reported and swallowed, the transaction rolls back, and a later call
            // sees an empty table and tries again.
            db.execSQL(
                    "INSERT OR REPLACE INTO " + c.migTable +
                            " (" + c.migIdCol + ", status, error, updatedAt)" +
                            " SELECT " + c.sourceIdCol + ", ?, NULL, ? FROM " + c.sourceTable,
                    new Object[]{PENDING, now}
            );
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            QLog.d("Migration", "seedAllIfEmpty error : " + e.getMessage());
            CrashReporter.reportCrash(new NoteMigrationException("seedAllIfEmpty error : " + e.getMessage()));
        } finally {
            db.endTransaction();
        }
    }

    /** 取所有 PENDING 的 id（一次性，不分批） */
    public static List<String> pickAllPendings(SQLiteDatabase db, Config c) {
        // Reads every pending id in one query, with no batching.
        ArrayList<String> out = new ArrayList<>();
        final String sql = "SELECT " + c.migIdCol + " FROM " + c.migTable + " WHERE status=?";
        try (Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(PENDING)})) {
            while (cur.moveToNext()) out.add(cur.getString(0));
        }
        return out;
    }

    /** PENDING -> SUCCESS（一次性提交一批 id） */
    public static void updateSuccessBatch(SQLiteDatabase db, Config c, List<String> ids) {
        // Always writes SUCCESS and clears the error. Every row in the batch gets the same
        // timestamp, and a single transaction makes the batch all or nothing. Ids that are not in
        // the table update no row.
        if (ids == null || ids.isEmpty()) return;
        final String sql = "UPDATE " + c.migTable + " SET status=?, error=NULL, updatedAt=? WHERE " + c.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();

        db.beginTransactionNonExclusive();
        try {
            for (String id : ids) {
                st.clearBindings();
                st.bindLong(1, SUCCESS);
                st.bindLong(2, now);
                st.bindString(3, id);
                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            // The statement is closed before the transaction ends. The integer-id version does
            // these two steps in the opposite order.
            st.close();
            db.endTransaction();
        }
    }

    /** PENDING -> FAILED（一次性提交一批；err 过长截断） */
    public static void updateFailedBatch(SQLiteDatabase db, Config c, List<IdErr> fails) {
        // Sets each listed id to FAILED whatever its current status, with the error text passed
        // through limit and a null error stored as NULL.
        if (fails == null || fails.isEmpty()) return;
        final String sql = "UPDATE " + c.migTable + " SET status=?, error=?, updatedAt=? WHERE " + c.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();

        db.beginTransactionNonExclusive();
        try {
            for (IdErr e : fails) {
                st.clearBindings();
                st.bindLong(1, FAILED);
                if (e.error == null) st.bindNull(2);
                else st.bindString(2, limit(e.error));
                st.bindLong(3, now);
                st.bindString(4, e.id);
                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            st.close();
            db.endTransaction();
        }
    }

    /** 任意状态 -> 指定状态（单条兜底） */
    public static void updateStatus(SQLiteDatabase db, Config c, String id, int newStatus, String err) {
        // Changes a single row to any status, without checking its previous status, inside its own
        // exclusive transaction.
        final String sql = "UPDATE " + c.migTable + " SET status=?, error=?, updatedAt=? WHERE " + c.migIdCol + "=?";
        SQLiteStatement st= db.compileStatement(sql);
        db.beginTransaction();
        try {
            st.bindLong(1, newStatus);
            if (err == null) st.bindNull(2);
            else st.bindString(2, limit(err));
            st.bindLong(3, System.currentTimeMillis());
            st.bindString(4, id);
            st.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            st.close();
            db.endTransaction();
        }
    }

    // ================= Internal =================
    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            return c.moveToFirst();
        }
    }


    /**
     * Keeps at most the first 400 characters, so a 450-character message is stored as its first
     * 400 characters. The string must not be null, and callers check for null before calling.
     */
    private static String limit(String s) {
        return (s.length() > 400) ? s.substring(0, 400) : s;
    }
}
