/*
 * Robolectric tests for the editor's background picker and what it stores with the note. setUp
 * gives each test a returning user and one stored note. The first test opens a new note, types
 * text, and opens the picker. It walks from the detail fragment's "color" child fragment through
 * the ViewPager's first page to the grid, and taps a free cell and then a VIP cell. It then backs
 * out so the note is saved, and reads the note back by pattern. The second test recreates the
 * activity while the picker is open. The cell helper forces a layout so that view holders exist
 * before they are tapped.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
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

import qnet.note.app.R;

/**
 * The editor's background picker sets the note's background, saved with the note; a VIP
 * background opens the VIP page for an unpaid user and leaves the note as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BNoteBackgroundTest {

    @Before
    public void setUp() {
        // Runs before each test, so each test starts from the same user state with the same stored
        // note.
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
    }

    @Test
    public void pickedBackgroundIsSavedVipOneOpensTheVipPage() {
        // The text set here is what getNotesByPattern("beach") finds after the note is saved.
        EditActivity edit = BStart.newNote(BStart.start());
        ((EditText) edit.findViewById(R.id.lw)).setText("beach trip");

        Tap.on(edit.findViewById(R.id.i6));
        // Lets the tap's work finish, so the picker fragment is attached before it is looked up by
        // its tag.
        Idle.now();
        Fragment picker = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("color");
        ViewPager pager = picker.getView().findViewById(R.id.jh);
        // The grid is read from the fragment the adapter returns for page 0, the first tab of the
        // picker.
        Fragment hot = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView grid = hot.getView().findViewById(R.id.aa4);

        // position 0 is the add-picture cell; 1 is a free background, 4 a VIP one
        Tap.on(cell(grid, 1));
        // For an unpaid user this tap starts another screen, and a non-null next intent confirms
        // it.
        Tap.on(cell(grid, 4));
        assertNotNull(BStart.nextScreen(edit));

        // Backing out of the editor saves the note; Idle.now lets the save finish before the
        // database is queried.
        edit.onBackPressed();
        Idle.now();
        Note saved = (Note) DbHelper.getInstance().getNotesByPattern("beach").get(0);
        // The stored values are those of cell 1, the free background, because the VIP tap did not
        // change the note.
        assertEquals("grid_bg12", saved.getStickyColor());
        assertEquals(2, saved.getStickyType());
    }

    @Test
    public void rotatingWithThePickerOpenClosesIt() {
        MainActivity.currentNote = BStart.saveNote("Trip", "beach");
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup();
        Tap.on(edit.get().findViewById(R.id.i6));
        Idle.now();
        assertNotNull(edit.get().getDetailFragment().getChildFragmentManager().findFragmentByTag("color"));

        edit.recreate();
        Idle.now();
        assertNull(edit.get().getDetailFragment().getChildFragmentManager().findFragmentByTag("color"));
    }

    /** The grid's cell at position, laid out again after the last pick rebound the grid. */
    private static android.view.View cell(RecyclerView grid, int position) {
        // measure with spec 0 (unspecified), then a layout at 1080x1500, makes the RecyclerView
        // bind its children. findViewHolderForAdapterPosition returns null for a position with no
        // laid-out holder, and the .itemView below would then throw.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1500);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
