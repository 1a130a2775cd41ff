/*
 * Robolectric tests of the note search screen, each reached through the home menu entry after a
 * returning user is set up. Notes go straight into the database through DbHelper.updateNote, or,
 * in one test, through the editor's colour picker. The tests then type into the search field or
 * tap tiles, and read the result list, the empty label and the shortcut area. cell() measures and
 * lays out a grid by hand before returning the view at a position. One test runs with native
 * graphics so that text layout yields real line counts for the type tiles.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Typing a keyword lists the notes whose title, text or tags hold it; a colour tile lists the notes given
 * that colour in the editor; the note type tiles read their names whole on a 320 dp phone; delete and reset bring
 * back the shortcuts without the empty label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class SearchNotesActivityTest {

    private static void save(String title, String content, String tags) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        note.setTags(tags);
        // The flag true is passed unchanged to updateNote for every note these tests store.
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void keywordFindsNotesByTitleContentAndTag() {
        BStart.returningUserInEditor();
        save("Groceries", "milk and eggs", "");
        save("Work", "call Anna", "");
        // Here the keyword appears only in the tags, and only as part of milkshake, so this note
        // matches only if tags are searched and substrings count.
        save("Ideas", "garden", "milkshake,");
        Category trips = new Category();
        trips.setId(42L);
        trips.setName("Trips");
        trips.setColor("-8268550");
        DbHelper.getInstance().updateCategory(trips);
        MainActivity home = BStart.start();

        Tap.menuEntry(home, qnet.note.app.R.id.a3e);
        SearchNotesActivity activity = BStart.follow(home, SearchNotesActivity.class);
        // The category shortcut chips (layout jr) read their names.
        assertTrue(BStart.showsText(activity.getWindow().getDecorView(), "Trips"));

        EditText field = activity.findViewById(qnet.note.app.R.id.aco);
        // MILK in capitals still finds the lower-case milk, so matching must ignore case.
        field.setText("MILK");

        RecyclerView list = activity.findViewById(qnet.note.app.R.id.a6l);
        assertEquals(View.VISIBLE, list.getVisibility());
        // 2 is Groceries (milk in its content) plus Ideas (the milkshake tag); Work holds no milk
        // and is left out.
        assertEquals(2, list.getAdapter().getItemCount());

        field.setText("nothing like this");
        assertEquals(View.GONE, list.getVisibility());
        // A query with no hits hides the list entirely and shows the empty label in its place.
        assertEquals(View.VISIBLE, activity.findViewById(qnet.note.app.R.id.of).getVisibility());
    }

    @Test
    public void colourTileFindsTheNoteColouredInTheEditor() {
        BStart.returningUserInEditor();
        EditActivity edit = BStart.newNote(BStart.start());
        ((EditText) edit.findViewById(qnet.note.app.R.id.lw)).setText("beach trip");
        Tap.on(edit.findViewById(qnet.note.app.R.id.i6));
        Idle.now();
        // The colour picker is a child fragment of the editor's detail fragment, looked up by its
        // tag.
        Fragment picker = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("color");
        // Tab 1 and pager page 1 go together, so the colour grid is taken from the second page.
        Tap.on(((TabLayout) picker.getView().findViewById(qnet.note.app.R.id.jf)).getTabAt(1).view);
        ViewPager pager = picker.getView().findViewById(qnet.note.app.R.id.jh);
        RecyclerView colours = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(qnet.note.app.R.id.aa4);
        // Colour cell 2 in the editor and colour tile 2 in search are linked only by position, so
        // both grids must list their colours in the same order.
        Tap.on(cell(colours, 2));
        // The test relies on leaving the editor with back to save the note with its colour before
        // the home is started again.
        edit.onBackPressed();
        Idle.now();

        MainActivity home = BStart.start();
        Tap.menuEntry(home, qnet.note.app.R.id.a3e);
        SearchNotesActivity search = BStart.follow(home, SearchNotesActivity.class);
        Tap.on(cell(search.findViewById(qnet.note.app.R.id.ji), 2));
        RecyclerView list = search.findViewById(qnet.note.app.R.id.a6l);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the coloured note exists, so the tile must list exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteAndResetBringBackTheShortcutsAndATileFindsWithoutTheEmptyLabel() {
        BStart.returningUserInEditor();
        Note list = new Note();
        list.setContent("[ ]milk");
        list.setChecklist(true);
        DbHelper.getInstance().updateNote(list, true);
        MainActivity home = BStart.start();
        Tap.menuEntry(home, qnet.note.app.R.id.a3e);
        SearchNotesActivity search = BStart.follow(home, SearchNotesActivity.class);
        View empty = search.findViewById(qnet.note.app.R.id.of);
        View shortcuts = search.findViewById(qnet.note.app.R.id.acz);
        EditText field = search.findViewById(qnet.note.app.R.id.aco);

        field.setText("nothing like this");
        assertEquals(View.VISIBLE, empty.getVisibility());
        ImageView delete = search.findViewById(qnet.note.app.R.id.act);
        assertNotNull(delete.getDrawable());
        Tap.on(delete);
        // The delete icon clears the field, and the emptied query brings the shortcuts back and
        // hides the empty label.
        assertEquals("", field.getText().toString());
        assertTrue(shortcuts.isShown());
        assertEquals(View.GONE, empty.getVisibility());

        // The Checklists tile finds the checklist; its results show alone.
        Tap.on(cell(search.findViewById(qnet.note.app.R.id.an4), 1));
        RecyclerView results = search.findViewById(qnet.note.app.R.id.a6l);
        assertTrue(results.isShown());
        assertEquals(1, results.getAdapter().getItemCount());
        // The empty label stays hidden even though the search field was cleared beforehand.
        assertEquals(View.GONE, empty.getVisibility());

        ImageView reset = search.findViewById(qnet.note.app.R.id.ab3);
        assertNotNull(reset.getDrawable());
        Tap.on(reset);
        assertTrue(shortcuts.isShown());
        // Reset hides the result list again and shows the shortcuts.
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(search.findViewById(qnet.note.app.R.id.h1).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typeTilesReadTheirWholeNames() {
        BStart.returningUser();
        BStart.saveNote("Groceries", "milk");
        MainActivity home = BStart.start();
        Tap.menuEntry(home, qnet.note.app.R.id.a3e);
        SearchNotesActivity search = BStart.follow(home, SearchNotesActivity.class);
        RecyclerView tiles = search.findViewById(qnet.note.app.R.id.an4);
        // All five type tiles must be attached as children at once; if the grid showed fewer, the
        // loop below would fail on a missing child.
        assertEquals(5, tiles.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView name = tiles.getChildAt(i).findViewById(qnet.note.app.R.id.an3);
            // Each name must fit on one line with nothing ellipsized; getEllipsisCount(0) counts
            // the characters cut from the first line, and it needs a layout, which native graphics
            // supplies.
            assertEquals(name.getText() + " is broken", 1, name.getLineCount());
            assertEquals(name.getText() + " is cut", 0, name.getLayout().getEllipsisCount(0));
        }
    }

    /** The grid's cell at position, laid out again after the last pick rebound the grid. */
    private static View cell(RecyclerView grid, int position) {
        // measure(0, 0) passes UNSPECIFIED specs of size 0, then a fixed 1080x1500 layout binds
        // the cells, so a view holder exists at the position asked for.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1500);
        // A position the layout did not bind gives null here, and reading itemView then throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
