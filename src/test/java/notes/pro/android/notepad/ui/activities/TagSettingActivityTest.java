/*
 * Covers the tag settings in two ways. One test adds a tag through the screen's dialog and checks
 * the list and App.userConfig. The other calls the static removeTagFromNotes directly on a note
 * saved with two tags, showing that removal matches whole tags only.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import notepad.beiwang.jishi.testing.Tap;

/** A tag added in the tag settings (from the home's drawer) is stored and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class TagSettingActivityTest {

    @Test
    public void addedTagIsStoredAndListed() {
        BStart.returningUser();
        App.userConfig.setTags("home,");
        TagSettingActivity activity = BStart.drawerOpens(BStart.home(), qnet.note.app.R.id.air);
        RecyclerView list = activity.findViewById(qnet.note.app.R.id.hc);
        // With the config holding only "home,", the list starts with one row, so the added tag
        // must make it two.
        assertEquals(1, list.getAdapter().getItemCount());

        Tap.on(activity.findViewById(qnet.note.app.R.id.cf));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = BStart.findEditText(dialog.getWindow().getDecorView());
        input.setText("work");
        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(App.userConfig.getTags().contains("work"));
    }

    @Test
    public void deletingATagLeavesALongerTagThatContainsIt() {
        BStart.returningUser();
        Note note = BStart.saveNote("Plan", "text");
        note.setTags("homework,work");
        DbHelper.getInstance().updateNote(note, false);

        // Removing "work" must leave "homework", which contains it as a substring, and the
        // separating comma must go too.
        TagSettingActivity.removeTagFromNotes("work");

        assertEquals("homework", DbHelper.getInstance().getNote(note.getCreation()).getTags());
    }

}
