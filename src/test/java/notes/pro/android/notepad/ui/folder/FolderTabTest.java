/*
 * The test clears the cached database helper, makes Lottie tasks run inline, and saves two notes.
 * It then attaches a FolderFragment to a live MainActivity and finds folder rows by the text of
 * their title view. It reads the counts before and after one note is archived, with onResume
 * called by hand in between. Finally it taps rows and checks the Intent each tap starts. The row
 * helper only sees attached children, so layout must run after every change and before any row is
 * searched.
 */
package notes.pro.android.notepad.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import qnet.note.app.R;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Program B's folder tab, hosted by the home screen, binds its own layout through the qnet
 * mapper, lists the folders with their note counts (kept current when the tab comes back), and
 * opens the category settings and a folder's notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class FolderTabTest {

    /**
     * Saves a note that has only a title through the DbHelper singleton. It returns what
     * updateNote gives back, and the test later passes that object to archiveNote.
     */
    private static Note save(String title) {
        Note note = new Note();
        note.setTitle(title);
        return DbHelper.getInstance().updateNote(note, true);
    }

    /**
     * Only rows the RecyclerView has attached as children are searched, so the list must be laid
     * out first. A field of 0 returns the row's title view, and any other value returns its count
     * view. A title that matches no row fails with an AssertionError naming it, rather than
     * returning null.
     */
    private static TextView row(RecyclerView list, String title, int field) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.title)).getText().toString())) {
                return field == 0 ? child.findViewById(R.id.title) : child.findViewById(R.id.count);
            }
        }
        throw new AssertionError("no folder row " + title);
    }

    /**
     * Measures and lays out the view at a fixed 800 by 1200 pixels, so the RecyclerView creates
     * and attaches the rows that row() looks through.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 1200);
    }

    @Test
    public void folderTabCountsAndOpensFolders() {
        // Drops the cached DbHelper so the next getInstance opens the database in this test's app
        // data directory.
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        LottieTask.EXECUTOR = Runnable::run;
        App.userConfig.setWelcomeShown(true);
        // commit() writes synchronously, so the value is stored before MainActivity is built and
        // reads these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit().putString("navigation", "Notes").commit();
        // Two notes are saved, so the all-notes folder starts at a count of 2 and the archive
        // folder at 0.
        save("Shopping");
        Note archived = save("Old trip");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FolderFragment folders = FolderFragment.newInstance();
        // commitNow attaches the fragment and creates its view at once, and idling the main looper
        // then runs any work it posted.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, folders).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = folders.getView().findViewById(R.id.recyclerView);
        layout(folders.getView());
        assertEquals(6, list.getAdapter().getItemCount());
        String all = home.getString(R.string.folder_all_note);
        String archive = home.getString(R.string.folder_archive);
        assertEquals("2", row(list, all, 1).getText().toString());
        assertEquals("0", row(list, archive, 1).getText().toString());

        // Archiving moves one note between the two folders, so the counts go from 2 and 0 to 1 and
        // 1. onResume is called directly to refresh the counts, and the view is laid out again
        // before the rows are read.
        DbHelper.getInstance().archiveNote(archived, true);
        folders.onResume();
        layout(folders.getView());
        assertEquals("1", row(list, all, 1).getText().toString());
        assertEquals("1", row(list, archive, 1).getText().toString());

        // The row is found through its title view, and the tap goes to that view's parent so it
        // lands on the row itself.
        Tap.on(((View) row(list, home.getString(R.string.folder_category), 0).getParent()));
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(CategorySettingActivity.class.getName(), category.getComponent().getClassName());

        Tap.on(((View) row(list, archive, 0).getParent()));
        Intent folder = shadowOf(home).getNextStartedActivity();
        assertEquals(DataMainActivity.class.getName(), folder.getComponent().getClassName());
        // The archive folder opens DataMainActivity with the folder's displayed title passed as
        // the "note_type" extra.
        assertEquals(archive, folder.getStringExtra("note_type"));
    }
}
