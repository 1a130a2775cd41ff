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

import java.util.Collections;

import app.repository.SearchHistoryStore;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;
import notepad.beiwang.jishi.testing.SavedNotes;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job A10 in the editor: the top bar's more button lists the user's tags; a tag picked there is
 * put on the note, shown in the tag bar and saved; a tap on its chip takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
public class EditNoteTagTest {

    @Test
    public void aTagPickedInTheEditorIsShownAndSavedAndItsChipTakesItOff() throws Exception {
        SearchHistoryStore.getInstance().setTags("work,home,");
        EditNoteFragment editor = ATest.newNote(ATest.start());
        ATest.type(editor, 0, "Report");
        ATest.type(editor, 1, "Numbers for May");

        Tap.on(editor.getBinding().moreAction);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("the tag menu opens", menu);
        Menu tags = menu.getMenu();
        assertEquals("work", tags.getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(tags.getItem(0));

        RecyclerView bar = ((ViewEditTagBinding) editor.getBinding().vsTagLayout.getBinding()).tagList;
        assertTrue(Idle.until(() -> bar.getAdapter().getItemCount() == 1));
        ATest.layout(bar);
        assertEquals("#work", ((TextView) bar.getChildAt(0).findViewById(R.id.item_btn)).getText().toString());
        long id = ATest.leave(editor).id;
        assertEquals(Collections.singletonList("work"), SavedNotes.read(id).tags);

        EditNoteFragment again = ATest.openEditor(SavedNotes.read(id));
        RecyclerView chips = ((ViewEditTagBinding) again.getBinding().vsTagLayout.getBinding()).tagList;
        assertTrue(Idle.until(() -> chips.getAdapter().getItemCount() == 1));
        ATest.layout(chips);
        Tap.on(chips.getChildAt(0));
        again.requireActivity().onBackPressed();
        assertTrue(Idle.until(() -> SavedNotes.read(id), n -> n.tags.isEmpty()).tags.isEmpty());
    }
}
