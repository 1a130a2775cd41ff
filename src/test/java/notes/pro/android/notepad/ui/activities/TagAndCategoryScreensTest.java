/*
 * Opens the tag and category settings from the home screen's drawer and checks them against the
 * database. setUp makes paused AsyncTasks run on the calling thread, so work started that way
 * finishes within each tap. The tag test stores one tagged and one untagged note, taps the tag's
 * row and follows the started intent into TagNotesActivity, which must show only the tagged note.
 * The category test adds a category through the dialog and checks both the list and the stored
 * categories.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import notepad.beiwang.jishi.testing.Tap;

/**
 * From the home's drawer: a tag's row in the tag settings opens the notes carrying that tag; the category
 * settings add a category that is stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class TagAndCategoryScreensTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        // With Runnable::run as the executor, each AsyncTask executes at once on the thread that
        // starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void tagRowOpensTheNotesWithThatTag() {
        Note tagged = new Note();
        tagged.setTitle("Tent");
        tagged.setContent("pack it");
        tagged.setTags("trip");
        DbHelper.getInstance().updateNote(tagged, true);
        BStart.saveNote("Milk", "buy");
        // The config's tag list is set to this one comma-ended tag before the screen opens, so the
        // row at position 0 is expected to be "trip".
        App.userConfig.setTags("trip,");
        TagSettingActivity tags = BStart.drawerOpens(BStart.home(), qnet.note.app.R.id.air);
        RecyclerView rows = tags.findViewById(qnet.note.app.R.id.hc);
        Tap.on(rows.findViewHolderForAdapterPosition(0).itemView);

        Intent open = BStart.nextScreen(tags);
        assertEquals(TagNotesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("trip", open.getStringExtra("tags"));
        TagNotesActivity notes = Robolectric.buildActivity(TagNotesActivity.class, open).setup().get();
        // Half a second of looper time lets the notes for the tag load before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        RecyclerView list = notes.findViewById(notepad.beiwang.jishi.R.id.a6l);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the note tagged "trip" may appear; the untagged "Milk" note is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(qnet.note.app.R.id.a6i);
        assertEquals("Tent", title.getText().toString());
    }

    @Test
    public void addedCategoryIsStoredAndListed() {
        CategorySettingActivity screen = BStart.drawerOpens(BStart.home(), qnet.note.app.R.id.h8);
        RecyclerView list = screen.findViewById(qnet.note.app.R.id.hc);
        // The count is taken before the dialog as a baseline, since the screen may already list
        // categories.
        int before = list.getAdapter().getItemCount();

        Tap.on(screen.findViewById(qnet.note.app.R.id.cf));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        BStart.findEditText(dialog.getWindow().getDecorView()).setText("Garden");
        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before + 1, list.getAdapter().getItemCount());
        boolean stored = false;
        for (Category category : DbHelper.getInstance().getCategories()) {
            stored |= "Garden".equals(category.getName());
        }
        assertTrue(stored);
    }

}
