/*
 * One test covers tags in the editor from start to finish. It stores two tags, picks both from the
 * more button's popup menu, and checks their chips sit under the date. It then checks the note
 * saved on leaving lists both tags in order. The test then reopens the saved note, taps the first
 * chip, leaves again and polls until only the other tag is stored.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.databinding.ViewEditTagBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Collections;

import app.repository.SearchHistoryStore;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A10 in the editor: the top bar's more button lists the user's tags; tags picked there are
 * put on the note, shown in the tag bar under the date and saved; a tap on a chip takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteTagTest {

    @Test
    public void aTagPickedInTheEditorIsShownAndSavedAndItsChipTakesItOff() throws Exception {
        // With the trailing comma, the stored list gives the menu "work" at item 0 and "home" at
        // item 1.
        SearchHistoryStore.getInstance().setTags("work,home,");
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Report");
        ATest.type(editor, 1, "Numbers for May");

        // The menu is opened twice, and pass i picks item i: "work" first, then "home".
        for (int i = 0; i < 2; i++) {
            Tap.on(editor.getBinding().moreAction);
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            assertNotNull("the tag menu opens", menu);
            Menu tags = menu.getMenu();
            assertEquals(i == 0 ? "work" : "home", tags.getItem(i).getTitle().toString());
            // The shadow's click listener is called directly with the item, in place of tapping a
            // menu view.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(tags.getItem(i));
        }

        // both chips show, under the date
        RecyclerView bar = ((ViewEditTagBinding) editor.getBinding().vsTagLayout.getBinding()).tagList;
        // The chips come in as the bar's children, so the test polls until both are present.
        assertTrue(Idle.until(() -> bar.getChildCount() == 2));
        int[] date = new int[2];
        int[] chip = new int[2];
        editor.getBinding().detailTopTime.getLocationInWindow(date);
        for (int i = 0; i < 2; i++) {
            Tap.tappable(bar.getChildAt(i));
            bar.getChildAt(i).getLocationInWindow(chip);
            // A chip's top must be at or below the date's bottom edge, that is, its top plus its
            // height.
            assertTrue(chip[1] >= date[1] + editor.getBinding().detailTopTime.getHeight());
        }
        assertEquals("#work", ((TextView) bar.getChildAt(0).findViewById(R.id.item_btn)).getText().toString());
        assertEquals("#home", ((TextView) bar.getChildAt(1).findViewById(R.id.item_btn)).getText().toString());
        // The note returned on leaving carries the id used to read it back and to reopen it.
        long id = ATest.leave(editor).id;
        assertEquals(Arrays.asList("work", "home"), SavedNotes.read(id).tags);

        EditNoteFragment again = ATest.openEditor(SavedNotes.read(id));
        RecyclerView chips = ((ViewEditTagBinding) again.getBinding().vsTagLayout.getBinding()).tagList;
        assertTrue(Idle.until(() -> chips.getChildCount() == 2));
        // Tapping the first chip removes "work"; the back press then saves, and the poll waits for
        // exactly one tag.
        Tap.on(chips.getChildAt(0));
        again.requireActivity().onBackPressed();
        assertEquals(Collections.singletonList("home"),
                Idle.until(() -> SavedNotes.read(id), n -> n.tags.size() == 1).tags);
    }
}
