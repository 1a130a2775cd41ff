/*
 * Tracks the migration of each row of a source table whose ids are integers by using a separate
 * mapping table. That table holds a status for each id (PENDING 0, SUCCESS 1 or FAILED 2), an
 * optional error text and an update time in milliseconds. A caller seeds the table once with every
 * source id as PENDING, reads the pending ids, and then marks them SUCCESS or FAILED in batches or
 * one at a time. Config supplies the table and column names, which are pasted directly into the
 * SQL, so they must be valid SQLite identifiers.
 */
package notes.easy.android.datamigrate.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.util3.CrashReporter;

import com.galtetix.notelist.exception.NoteMigrationException;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.datamigrate.utils.MigrationHelper;

/** 基于 long id 的迁移工具 */
public final class OldDbMigration {

    public static final int PENDING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private OldDbMigration() {}

    /**
     * Pairs a mapping-table id with the error text to store when that row is marked FAILED.
     */
    public static final class IdErr {
        public final long id;
        public final String err;
        public IdErr(long id, String err) { this.id = id; this.err = err; }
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

    /** 建映射表 + 索引（幂等） */
    public static void ensureTable(SQLiteDatabase db, Config c) {
        // Checks whether the table exists and creates it inside one transaction, so repeated calls
        // are harmless. The status index serves the WHERE status=? lookup in pickAllPendings.
        db.beginTransaction();
        try {
            if (!hasTable(db, c.migTable)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + c.migTable
                        + " (" + c.migIdCol + " INTEGER PRIMARY KEY NOT NULL,"
                        + "status INTEGER NOT NULL,"
                        + "error  TEXT,"
                        + "updatedAt INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_" + c.migTable + "_status ON " + c.migTable + "(status)");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 种源全量到迁移表 PENDING（已有数据则跳过，幂等；随时可重复调用） */
    public static void seedAllAtOnceIfEmpty(SQLiteDatabase db, Config c) {
        // Seeding runs only while the mapping table is empty. Source rows added after a successful
        // seed are never added later, and a table that already has rows is not topped up.
        ensureTable(db, c);
        if (total(db, c) > 0) return;                        // 既有数据 → 跳过
        if (!hasTable(db, c.sourceTable)) return;            // 源表不存在 → 跳过

        long oldTotal = scalarLong(db, "SELECT COUNT(*) FROM " + c.sourceTable);
        if (oldTotal == 0) return;                           // 源无数据 → 直接跳过

        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            // INSERT OR REPLACE folds duplicate source ids into a single row. For example, ten
            // source rows that contain one repeated id leave nine mapping rows, which triggers the
            // mismatch warning below.
            db.execSQL(
                    "INSERT OR REPLACE INTO " + c.migTable +
                            " (" + c.migIdCol + ",status,error,updatedAt)" +
                            " SELECT " + c.sourceIdCol + ", ?, NULL, ? FROM " + c.sourceTable,
                    new Object[]{PENDING, now}
            );
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            QLog.d(MigrationHelper.TAG, "seedAllAtOnceIfEmpty error : " + e.getMessage());
            CrashReporter.reportCrash(new NoteMigrationException("seedAllAtOnceIfEmpty error : " + e.getMessage()));
        } finally {
            db.endTransaction();
        }

        // 自检
        long migCount = total(db, c);
        // The warning is only a log entry. Neither a count mismatch nor an empty table after a
        // failed insert changes what the method does.
        if (migCount != oldTotal) {
            Log.w("OldDbMigration", "seed mismatch: old=" + oldTotal + ", mig=" + migCount + " for " + c.migTable);
        }
    }

    /** 总量 */
    public static long total(SQLiteDatabase db, Config c) {
        return scalarLong(db, "SELECT COUNT(*) FROM " + c.migTable);
    }

    /** 取所有 PENDING 的 id（一次取全量） */
    public static List<Long> pickAllPendings(SQLiteDatabase db, Config c) {
        // Loads every pending id into memory in a single query, with no paging.
        ArrayList<Long> out = new ArrayList<>();
        String sql = "SELECT " + c.migIdCol + " FROM " + c.migTable + " WHERE status=?";
        try (Cursor cur = db.rawQuery(sql, new String[]{ String.valueOf(PENDING) })) {
            while (cur.moveToNext()) out.add(cur.getLong(0));
        }
        return out;
    }

    /** 整批 ids 更新为指定状态 */
    public static void updateStatusBatch(SQLiteDatabase db, Config c, List<Long> ids, int newStatus) {
        // Sets the same status, a cleared error and one shared timestamp on every id. The
        // statement is compiled once and rebound for each id. One transaction covers the whole
        // batch, so a throwing update rolls back the batch and the exception reaches the caller.
        if (ids == null || ids.isEmpty()) return;
        String sql = "UPDATE " + c.migTable + " SET status=?, error=NULL, updatedAt=? WHERE " + c.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();
        db.beginTransactionNonExclusive();
        try {
            // A null element fails when it is unboxed for bindLong. An id that is missing from the
            // table updates zero rows and is silently ignored.
            for (Long id : ids) {
                st.clearBindings();
                st.bindLong(1, newStatus);
                st.bindLong(2, now);
                st.bindLong(3, id);
                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /** PENDING -> FAILED（整批 IdErr） */
    public static void updateFailedBatch(SQLiteDatabase db, Config c, List<IdErr> fails) {
        // Marks each listed id as FAILED whatever its current status. Error text longer than 400
        // characters is cut to its first 400, so a 1000-character message is stored as 400
        // characters, and a null error is stored as NULL.
        if (fails == null || fails.isEmpty()) return;
        String sql = "UPDATE " + c.migTable + " SET status=?, error=?, updatedAt=? WHERE " + c.migIdCol + "=?";
        SQLiteStatement st = db.compileStatement(sql);
        long now = System.currentTimeMillis();
        db.beginTransactionNonExclusive();
        try {
            for (IdErr e : fails) {
                st.clearBindings();
                st.bindLong(1, FAILED);
                if (e.err == null) st.bindNull(2);
                else st.bindString(2, e.err.length() > 400 ? e.err.substring(0, 400) : e.err);
                st.bindLong(3, now);
                st.bindLong(4, e.id);
                st.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    /** 任意状态 -> 指定状态（一般 PENDING -> SUCCESS / FAILED） */
    public static void updateStatus(SQLiteDatabase db, Config c, long id, int newStatus, String err) {
        // Updates one row to any status without checking its previous status, and applies the same
        // 400-character limit to the error as the batch method. Unlike the batch methods, it opens
        // a regular exclusive transaction.
        String sql = "UPDATE " + c.migTable + " SET status=?, error=?, updatedAt=? WHERE " + c.migIdCol + "=?";

        SQLiteStatement st = db.compileStatement(sql);
        db.beginTransaction();
        try {
            st.bindLong(1, newStatus);
            if (err == null) st.bindNull(2);
            else st.bindString(2, err.length() > 400 ? err.substring(0, 400) : err);
            st.bindLong(3, System.currentTimeMillis());
            st.bindLong(4, id);
            st.executeUpdateDelete(); // 返回受影响行数，此处无需判断
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            st.close();
        }
    }

    // ================== Internal ==================

    private static long scalarLong(SQLiteDatabase db, String sql) {
        // Returns the first column of the first row, or 0 when there is no row.
        try (Cursor cur = db.rawQuery(sql, null)) {
            if (cur.moveToFirst()) return cur.getLong(0);
            return 0L;
        }
    }

    public static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            return c.moveToFirst();
        }
    }
}
