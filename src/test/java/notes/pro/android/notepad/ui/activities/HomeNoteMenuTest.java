/*
 * Saves notes, opens MainActivity, drives each note's long-press menu through BStart.noteMenu,
 * then checks the list and the database counts. The trash test keeps an ActivityController so it
 * can pause, stop and destroy the home before reading the counts. It then opens a second home
 * switched to Trash for the restore. List reads wait through Idle because the home loads its rows
 * asynchronously.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import qnet.note.app.R;

/**
 * A note's long-press menu on the home list pins it (it moves to the top), moves it to the
 * trash (where it stays once the home is left), restores it from the trash, and deletes it for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class HomeNoteMenuTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String titleAt(MainActivity home, int position) {
        // Returns the title text of the row bound at that position; a row that is not laid out
        // gives null and the call throws.
        RecyclerView.ViewHolder row = BStart.list(home).findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.a6i)).getText().toString();
    }

    /** Long-presses the row and taps the menu entry. */
    private static void menu(MainActivity home, int position, int entry) {
        BStart.noteMenu(home, position, entry);
    }

    /**
     * Presses the positive button of the newest AlertDialog, then runs pending main-looper work so
     * the confirmed action takes effect.
     */
    private static void confirm() {
        Tap.on(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Idle.now();
    }

    @Test
    public void pinnedNoteMovesToTheTop() {
        BStart.saveNote("First", "a");
        BStart.saveNote("Second", "b");
        MainActivity home = BStart.home();
        // Position 1 holds whichever saved note is not on top; its title is kept to check that it
        // moves up.
        String lower = titleAt(home, 1);

        menu(home, 1, R.id.a9a);
        // Polls for up to 5 s until that note reaches position 0.
        Idle.until(() -> lower.equals(titleAt(home, 0)), 5_000L);

        assertEquals(lower, titleAt(home, 0));
        List<Note> pinned = DbHelper.getInstance().getPined();
        // Exactly one note is pinned, and it is the one chosen.
        assertEquals(1, pinned.size());
        assertEquals(lower, pinned.get(0).getTitle());
    }

    /** Opens the home, its list loaded, under a controller that can leave it. */
    private static ActivityController<MainActivity> start() {
        // setup() runs through resume; the controller is returned so the caller can drive the rest
        // of the lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Waits up to 10 s for a first row, so the caller must have saved a note beforehand.
        Idle.until(() -> BStart.list(controller.get()).getAdapter().getItemCount() > 0, 10_000L, Duration.ofMillis(200));
        return controller;
    }

    /** Opens the home and picks Trash in its drawer. */
    private static MainActivity trash() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        // Index 3 of the drawer menu picks Trash; the wait below needs at least one trashed note,
        // or it times out.
        drawer.menuClick(3);
        Idle.until(() -> BStart.list(home).getAdapter().getItemCount() > 0, 5_000L, Duration.ofMillis(200));
        return home;
    }

    @Test
    public void trashedNoteStaysInTheTrashAndComesBack() {
        BStart.saveNote("Draft", "old text");
        ActivityController<MainActivity> home = start();
        menu(home.get(), 0, R.id.a9c);
        confirm();
        // The row leaves the list as soon as the action is confirmed, but the database is checked
        // only after the home is gone.
        assertEquals(0, BStart.list(home.get()).getAdapter().getItemCount());
        // Leaving the home commits the pending trash.
        home.pause().stop().destroy();

        // After destroy, the database shows one trashed note and no active ones.
        assertEquals(1, DbHelper.getInstance().getNotesTrashedSize());
        assertEquals(0, DbHelper.getInstance().getNotesActiveSize());

        MainActivity trash = trash();
        assertEquals(1, BStart.list(trash).getAdapter().getItemCount());
        // Restoring needs no confirmation dialog; the counts move straight back.
        menu(trash, 0, R.id.a9g);

        assertEquals(0, DbHelper.getInstance().getNotesTrashedSize());
        assertEquals(1, DbHelper.getInstance().getNotesActiveSize());
    }

    @Test
    public void deleteInTheTrashRemovesTheNoteForGood() {
        Note note = BStart.saveNote("Gone", "soon");
        // Trashed directly in the database, so no home screen is involved in putting it there.
        DbHelper.getInstance().trashNote(note, true);
        MainActivity trash = trash();
        menu(trash, 0, R.id.a98);
        confirm();

        assertEquals(0, BStart.list(trash).getAdapter().getItemCount());
        assertEquals(0, DbHelper.getInstance().getNotesTrashedSize());
        // A pattern search for its content finds nothing, so the record no longer exists.
        assertTrue(DbHelper.getInstance().getNotesByPattern("soon").isEmpty());
    }
}
