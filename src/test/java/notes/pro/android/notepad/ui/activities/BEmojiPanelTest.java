/*
 * Checks the editor's emoji panel, attached as a child fragment tagged "emoji" after a tap on the
 * ie tool. One test inserts a page 0 emoji at the cursor, checks that a page 1 emoji leaves the
 * text alone and starts a VIP screen, and reads the saved note back from DbHelper. One test uses a
 * large screen to bound the cell width. One test recreates the activity with the panel open and
 * expects the tag to be gone. The cell helper lays out a page's grid by hand so that its view
 * holders exist.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import notes.pro.android.notepad.utils.ScreenUtils;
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
 * The editor's emoji tool opens the emoji panel; a free emoji goes into the note at the
 * cursor and is saved with it, an emoji of a premium pack opens the VIP page instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class BEmojiPanelTest {

    @Before
    public void setUp() {
        // Every test starts as a returning user with one saved note, "Shopping" / "milk".
        BStart.returningUserInEditor();
        BStart.saveNote("Shopping", "milk");
    }

    @Test
    public void freeEmojiGoesInAtTheCursorPremiumOpensTheVipPage() {
        EditActivity edit = BStart.newNote(BStart.start());
        EditText content = edit.findViewById(R.id.lw);
        content.setText("party time");
        // Cursor at 5 sits between "party" and the space.
        content.setSelection(5);

        Tap.on(edit.findViewById(R.id.ie));
        Idle.now();
        Fragment panel = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("emoji");
        ViewPager pager = panel.getView().findViewById(R.id.jh);
        Tap.on(cell(pager, 0, 0));
        // The escape is one surrogate pair, two chars, placed right after "party".
        assertEquals("party\uD83D\uDE00 time", content.getText().toString());

        pager.setCurrentItem(1);
        Idle.now();
        Tap.on(cell(pager, 1, 0));
        // The text is unchanged after the page 1 tap, and the started screen's reason extra must
        // read "shopping_1".
        assertEquals("party\uD83D\uDE00 time", content.getText().toString());
        Intent vip = BStart.nextScreen(edit);
        assertNotNull(vip);
        assertEquals("shopping_1", vip.getStringExtra("reason"));

        edit.onBackPressed();
        Idle.now();
        // The first note matching "party" is taken; an empty result would throw rather than fail
        // an assert.
        Note saved = (Note) DbHelper.getInstance().getNotesByPattern("party").get(0);
        assertEquals("party\uD83D\uDE00 time", saved.getContent());
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletSevenEmojiCellsFitInThePanelRow() {
        EditActivity edit = BStart.newNote(BStart.start());
        Tap.on(edit.findViewById(R.id.ie));
        Idle.now();
        Fragment panel = edit.getDetailFragment().getChildFragmentManager().findFragmentByTag("emoji");
        ViewPager pager = panel.getView().findViewById(R.id.jh);
        int cellWidth = cell(pager, 0, 0).getLayoutParams().width;
        // Seven cells have to fit within 488 dp, converted to pixels with dpToPx, and a width of 0
        // or less fails.
        assertTrue("cell " + cellWidth, cellWidth > 0 && cellWidth * 7 <= ScreenUtils.dpToPx(488));
    }

    @Test
    public void rotatingWithThePanelOpenClosesIt() {
        // currentNote is set before EditActivity is built straight from an Intent, without going
        // through home.
        MainActivity.currentNote = BStart.saveNote("Party", "cake");
        ActivityController<EditActivity> edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup();
        Tap.on(edit.get().findViewById(R.id.ie));
        Idle.now();
        assertNotNull(edit.get().getDetailFragment().getChildFragmentManager().findFragmentByTag("emoji"));

        // recreate runs a configuration change, and the panel must not be restored by the fragment
        // manager.
        edit.recreate();
        Idle.now();
        assertNull(edit.get().getDetailFragment().getChildFragmentManager().findFragmentByTag("emoji"));
    }

    /** The emoji cell at position of the panel's page. */
    private static android.view.View cell(ViewPager pager, int page, int position) {
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        // getView must return the page's view here, so the fragment returned by getItem must
        // already be attached.
        RecyclerView grid = fragment.getView().findViewById(R.id.aa4);
        grid.measure(0, 0);
        // Measuring with 0 (unspecified) and laying out 1080 by 1500 binds the holders; an unbound
        // position would make findViewHolderForAdapterPosition return null.
        grid.layout(0, 0, 1080, 1500);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
