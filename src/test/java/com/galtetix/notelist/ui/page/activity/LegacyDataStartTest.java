package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import notepad.beiwang.jishi.testing.RobolectricApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Job A1, installed over the earlier version: with its notes.db present, the launcher opens the
 * migration screen after consent instead of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyDataStartTest {

    @Test
    @Config(application = LegacyDataApp.class)
    public void earlierVersionDataOpensTheMigrationScreen() {
        SplashActivity splash = AppStart.launch();
        AppStart.agree(splash);
        assertEquals(DataMigrationActivity.class.getName(), AppStart.nextScreen(splash).getComponent().getClassName());
    }

    /**
     * The app as installed over the earlier version: its notes.db, with the earlier version's
     * categories table, is there before the app starts.
     */
    public static class LegacyDataApp extends RobolectricApp {
        @Override
        public void onCreate() {
            File db = getDatabasePath("notes.db");
            db.getParentFile().mkdirs();
            SQLiteDatabase legacy = SQLiteDatabase.openOrCreateDatabase(db, null);
            legacy.execSQL("CREATE TABLE IF NOT EXISTS categories (_id INTEGER PRIMARY KEY, _name TEXT)");
            legacy.close();
            super.onCreate();
        }
    }
}
