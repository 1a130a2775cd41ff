package com.pridelor.libbase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;

/**
 * Note ids: data written by the earliest version keeps its rows in the legacy "notes_old" table of
 * notes.db (ids of that scheme); later data is keyed by creation time.
 */
public class IdUtils {

    /** Whether notes.db still holds the legacy notes table. */
    public static boolean hasLegacyId(Context context) {
        File file = context.getDatabasePath("notes.db");
        if (!file.exists()) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                    new String[]{"notes_old"})) {
                return cursor.moveToFirst();
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
