package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.pridelor.libbase.qlog.QLog;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import qnet.note.app.R;

/**
 * Installed over an earlier version (notes.db at version 7), "Get started" on the welcome screen
 * shows the update dialog while the old notes are copied (the database was first opened after that check, so the
 * dialog never showed), and the home then lists the old folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BOldDatabaseStartTest.OldVersionApp.class, shadows = BOldDatabaseStartTest.LongCopy.class,
        instrumentedPackages = "com.pridelor.libbase.qlog")
public class BOldDatabaseStartTest {

    /** A copy as long as a real one: it waits at its first log line until the test has tapped "Get started". */
    @Implements(value = QLog.class, isInAndroidSdk = false)
    public static class LongCopy {
        static final CountDownLatch TAPPED = new CountDownLatch(1);

        @Implementation
        protected static void debugWithTag(String tag, String msg) throws InterruptedException {
            if ("DbHelper".equals(tag) && msg.startsWith("update start")) {
                TAPPED.await(30, TimeUnit.SECONDS);
            }
        }
    }

    /** Installed over the earlier version: its notes.db, a folder and a note in it, is there before the app starts. */
    public static class OldVersionApp extends notepad.beiwang.jishi.testing.RobolectricBApp {
        @Override
        public void onCreate() {
            // the helper kept from an earlier test points at that test's app data directory
            ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
            File file = getDatabasePath("notes.db");
            file.getParentFile().mkdirs();
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            old.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, _title TEXT, _type INTEGER, _color INTEGER,"
                    + " _parent TEXT, _body TEXT, _pinned INTEGER, _trashed INTEGER, _modified_date INTEGER, _date INTEGER)");
            old.insert("notes", null, row(1, "Recipes", 3, null, null));
            old.insert("notes", null, row(2, "Pancakes", 1, "1", "flour, milk, eggs"));
            old.setVersion(7);
            old.close();
            super.onCreate();
        }

        private static ContentValues row(long id, String title, int type, String parent, String body) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("_title", title);
            values.put("_type", type);
            values.put("_color", 4);
            values.put("_parent", parent);
            values.put("_body", body);
            values.put("_pinned", 0);
            values.put("_trashed", 0);
            values.put("_modified_date", 1600000000000L + id);
            values.put("_date", 1600000000000L + id);
            return values;
        }
    }

    @Test
    public void getStartedShowsTheUpdateThenHomeListsTheOldFolder() {
        DbHelper upgrading = DbHelper.getInstance();
        BStart.newUser();
        // the helper the app start opened, its copy running, stays the one the screens use
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", upgrading);
        WelcomActivity welcome = BStart.follow(BStart.launch(), WelcomActivity.class);

        Tap.on(welcome.findViewById(R.id.afw));
        Idle.now();
        DialogFragment update = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog");
        assertNotNull("the update dialog shows", update);
        assertTrue(update.getDialog().isShowing());
        LongCopy.TAPPED.countDown();

        Intent[] next = {null};
        assertTrue("home opens after the update",
                Idle.until(() -> (next[0] = BStart.nextScreen(welcome)) != null, 30_000L, Duration.ofMillis(200)));
        MainActivity home = BStart.openHome(next[0]);
        assertTrue("the old folder is a tab", BStart.showsText(home.tagRecycler, "Recipes"));
    }
}
