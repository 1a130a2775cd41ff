/*
 * Saves notes or a category, opens MainActivity, taps through its select mode and a note's popup
 * menu, then checks the database. The menu helper long-presses the first row, takes the latest
 * PopupWindow recorded by the application shadow, and taps an entry inside it. Each action ends in
 * Idle.now(), so posted work finishes before the next tap or check.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import qnet.note.app.R;

/**
 * On the home list, select mode archives the checked notes; a note's long-press menu moves it
 * to a category (the menu shows no colour entry: a note's colour is picked in its editor, BNewNoteTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class HomeOrganiseTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void menu(MainActivity home, int entry) {
        // Long-presses the row at position 0; the menu is then looked up as a popup window, not as
        // a dialog.
        Tap.hold(BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails with a message if no popup window appeared.
        assertNotNull("no note menu", popup);
        Tap.on(popup.getContentView().findViewById(entry));
        Idle.now();
    }

    @Test
    public void selectModeArchivesTheCheckedNotes() {
        BStart.saveNote("One", "a");
        BStart.saveNote("Two", "b");
        BStart.saveNote("Three", "c");
        MainActivity home = BStart.home();

        // Enters select mode; the row taps that follow check notes 0 and 1.
        Tap.menuEntry(home, R.id.a3f);
        Idle.now();
        Tap.on(BStart.list(home).findViewHolderForAdapterPosition(0).itemView);
        Tap.on(BStart.list(home).findViewHolderForAdapterPosition(1).itemView);
        Idle.now();
        // A toolbar action followed by the confirm dialog archives the two checked rows.
        Tap.on(home.getToolbarLayout().findViewById(R.id.al1));
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.now();

        // Two of the three notes are archived and one stays active.
        assertEquals(2, DbHelper.getInstance().getNotesArchived().size());
        assertEquals(1, DbHelper.getInstance().getNotesActiveSize());
    }

    @Test
    public void categoryEntryMovesTheNote() {
        Category work = new Category();
        // The fixed id 42 lets the final query name the category directly.
        work.setId(42L);
        work.setName("Trips");
        work.setColor("-8268550");
        DbHelper.getInstance().updateCategory(work);
        BStart.saveNote("Tent", "pack it");
        MainActivity home = BStart.home();

        menu(home, notepad.beiwang.jishi.R.id.a96);
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the dialog's list holds the saved category's name.
        assertEquals("Trips", names.getAdapter().getItem(1));
        Tap.item(names, 1);
        Idle.now();

        // The note now counts under category 42.
        assertEquals(1, DbHelper.getInstance().getNotesByCategory(42L, false).size());
    }
}
