/*
 * Opens MainActivity over notes saved with fixed creation times, taps home menu entries, and polls
 * with Idle.until until the list's rows or its layout manager change. titleAt reads the title text
 * of the bound row at an adapter position, so every row it reads must be laid out, which is why
 * the screen is tall. setUp prepares the start state through BStart and runs AsyncTask work
 * inline.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.time.Duration;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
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
 * Sort and list/grid: the home menu's Sort entry orders the note list by the chosen key (by
 * title, A to Z), and its view entry turns the one-column list into a two-column grid.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for the three notes under the home's backup card.
@Config(application = RobolectricBApp.class, qualifiers = "h800dp")
public class HomeListViewTest {

    @Before
    public void setUp() {
        BStart.returningUser();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
     * next call then throws, so only rows on screen can be read.
     */
    private static String titleAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.a6i)).getText().toString();
    }

    /**
     * The content is the lower-cased title; the explicit creation time fixes the default order.
     */
    private static void save(String title, long creation) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title.toLowerCase());
        note.setCreation(creation);
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void sortByTitleOrdersTheListAToZ() {
        // Creation times 100 seconds apart make Apple the newest note and Banana the oldest.
        save("Banana", 1_700_000_000_000L);
        save("Cherry", 1_700_000_100_000L);
        save("Apple", 1_700_000_200_000L);
        MainActivity home = BStart.openHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = home.findViewById(R.id.a05);
        // Newest first by default.
        assertEquals("Cherry", titleAt(list, 1));
        assertEquals("Banana", titleAt(list, 2));

        Tap.menuEntry(home, R.id.a3h);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The fifth choice in the dialog's list is the title order this test checks.
        Tap.item(choices, 4);
        // Cherry moving from position 1 to 2 marks the re-sort as done; polls every 200 ms for up
        // to 5 s.
        Idle.until(() -> "Cherry".equals(titleAt(list, 2)), 5_000L, Duration.ofMillis(200));

        assertEquals("Apple", titleAt(list, 0));
        assertEquals("Banana", titleAt(list, 1));
        assertEquals("Cherry", titleAt(list, 2));
    }

    @Test
    public void viewEntryTurnsTheListIntoAGrid() {
        save("Apple", 1_700_000_000_000L);
        MainActivity home = BStart.openHome(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = home.findViewById(R.id.a05);
        // Starts as a one-column list, not a staggered grid.
        assertFalse(list.getLayoutManager() instanceof StaggeredGridLayoutManager);

        // the overflow's View entry (its twin a2y is hidden)
        Tap.menuEntry(home, R.id.a33);
        Idle.until(() -> list.getLayoutManager() instanceof StaggeredGridLayoutManager, 5_000L, Duration.ofMillis(200));

        // Two spans, and the one saved note is still the only item.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
