/*
 * Walks the emoji picker inside the note editor. A plain emoji is tapped in at the cursor. A pack
 * emoji is then tapped twice: without VIP it must start PayExecuteActivity, and with VIP it goes
 * in. After the editor is left, the stored first text block must hold both emoji, the pack one as
 * an emoji tag, and the reopened note must carry exactly one MaterialSpan for it.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.view.MaterialSpan;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A9, emoji: the toolbar's emoji function opens the picker; a plain emoji goes in at the cursor;
 * a pack emoji (VIP) opens the pay page for a user without VIP and goes in as its picture for a VIP
 * user; both are saved with the note, the picture as its emoji tag, and shown again as the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteEmojiTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void pickedEmojiAreSavedWithTheNoteAndAPackOneNeedsVip() throws Exception {
        ATest.openPayPage();

        Note note = SavedNotes.add(1_720_000_100_000L, "Trip", "Sea");
        EditNoteFragment editor = ATest.openEditor(note);
        RTEditText body = ATest.block(editor, EditorOperation.class).findViewById(R.id.rt_edit);
        body.requestFocus();
        // The cursor goes after the three characters of "Sea", so the emoji follows the existing
        // text; every later startsWith check relies on this.
        body.setSelection("Sea".length());
        // The listener's onEmoji is called directly rather than through a button. The picker is
        // then looked up among the editor's child fragments under its class name as tag.
        editor.inputViewBinding.rteToolbar.toolbarListener.onEmoji();
        Idle.now();
        DialogEmojiFragment picker = (DialogEmojiFragment) editor.getChildFragmentManager()
                .findFragmentByTag(DialogEmojiFragment.class.getName());
        assertNotNull("no emoji picker", picker);
        // The picker's view is laid out by hand so its pager can build pages before their count,
        // five, is checked.
        ATest.layout(picker.requireView());
        Idle.now();
        assertEquals(5, picker.viewPager.getAdapter().getCount());

        Tap.on(cell(picker, 0, 0));
        // Page 0, cell 0 is the plain emoji: its surrogate pair, written as escapes, must follow
        // "Sea".
        assertTrue(body.getText().toString(), body.getText().toString().startsWith("Sea\uD83D\uDE00"));

        // The finally block turns VIP off again even when an assertion between here and there
        // fails.
        try {
            Tap.on(cell(picker, 1, 0));
            // peekNextStartedActivity is polled because it leaves the intent in place, and
            // getNextStartedActivity then takes it.
            assertTrue("no pay page", Idle.until(() -> shadowOf(editor.requireActivity()).peekNextStartedActivity() != null));
            Intent opened = shadowOf(editor.requireActivity()).getNextStartedActivity();
            assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
            // Only the start of the body is checked here, so this proves the earlier text is
            // intact, not that nothing was added after it.
            assertTrue(body.getText().toString(), body.getText().toString().startsWith("Sea\uD83D\uDE00"));

            VipHelper.setVip(true);
            Tap.on(cell(picker, 1, 0));
        } finally {
            VipHelper.setVip(false);
        }
        Idle.now();
        editor.requireActivity().onBackPressed();

        String html = "Sea\uD83D\uDE00<emoji src=\"emoji_shopping_1\">";
        // Idle.until with a reader and a predicate re-reads the note until its first block's HTML
        // holds both emoji. If no match comes, the assertNotNull reports the stored content.
        Note saved = Idle.until(() -> SavedNotes.read(note.id),
                n -> body(n).contains(html));
        assertNotNull("the emoji are not saved: " + SavedNotes.read(note.id).content, saved);

        RTEditText reopened = ATest.block(ATest.openEditor(note), EditorOperation.class).findViewById(R.id.rt_edit);
        // The plain emoji is text, not a span, so the single MaterialSpan must be the pack emoji.
        MaterialSpan[] pictures = reopened.getText().getSpans(0, reopened.length(), MaterialSpan.class);
        assertEquals(1, pictures.length);
        assertEquals("emoji_shopping_1", pictures[0].getMaterialName());
    }

    /** The HTML of the note's first text block as stored. */
    private static String body(Note note) {
        try {
            // The note's content is a JSON array of blocks, and the first block's insert field
            // holds the HTML.
            return new JSONArray(note.content).getJSONObject(0).getString("insert");
        } catch (org.json.JSONException e) {
            // A parse failure or a missing field gives an empty string, so the polling predicate
            // returns false instead of throwing.
            return "";
        }
    }

    /** The emoji cell at that position of a picker page, laid out. */
    private static View cell(DialogEmojiFragment picker, int page, int position) {
        // Switching the page without smooth scrolling and then idling lets the page's fragment
        // create its grid.
        picker.viewPager.setCurrentItem(page, false);
        Idle.now();
        EmojiRecommendFragment fragment = (EmojiRecommendFragment)
                ((androidx.fragment.app.FragmentPagerAdapter) picker.viewPager.getAdapter()).getItem(page);
        RecyclerView grid = (RecyclerView) fragment.getCachedView(R.id.recommend_color_recycler);
        // The grid is laid out by hand, because findViewHolderForAdapterPosition finds only
        // laid-out rows. A null holder fails with a message instead of a later
        // NullPointerException.
        ATest.layout(grid);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("no emoji cell", holder);
        return holder.itemView;
    }
}
