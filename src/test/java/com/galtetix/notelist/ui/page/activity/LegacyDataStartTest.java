package com.galtetix.notelist.ui.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.HomeActivity;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.Tap;
import notes.easy.android.datamigrate.utils.MigrationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Jobs A1 and A30, installed over the earlier version: with its notes.db present, the launcher opens
 * the migration screen after consent instead of the home screen; once the data is moved, its start
 * button opens the home screen, where later starts go straight.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyDataStartTest {

    @Test
    @Config(application = LegacyDataApp.class)
    public void earlierVersionDataOpensTheMigrationScreenWhoseStartButtonLeadsHome() {
        SplashActivity splash = AppStart.launch();
        AppStart.agree(splash);
        DataMigrationActivity migration = ATest.next(splash, DataMigrationActivity.class);
        assertTrue("the earlier version's data is moved", Idle.until(() -> MigrationHelper.getInstance().isMigrationFinish()));

        Tap.on(migration.findViewById(R.id.tv_sure));
        assertEquals(HomeActivity.class.getName(), AppStart.nextScreen(migration).getComponent().getClassName());
        assertTrue(migration.isFinishing());
        SplashActivity again = AppStart.launch();
        assertEquals("the next start opens the home screen", HomeActivity.class.getName(),
                AppStart.nextScreen(again).getComponent().getClassName());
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
