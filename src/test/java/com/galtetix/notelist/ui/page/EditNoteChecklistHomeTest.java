/*
 * Drives one note from the editor to the home list. A title and one body line are typed, the
 * checklist function is applied, and the note is left. The home row for that title must then show
 * the line as its to-do text with a visible checkbox, and the returned note's content must hold
 * the line.
 */
package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.onegravity.rteditor.bean.ToDoOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.RobolectricApp;

/**
 * Job A5 on the home list: a note whose line is turned into a to-do with the toolbar's checklist function is listed on
 * home with its row's box and text (the list draws it with ChecklistLinearLayout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditNoteChecklistHomeTest {

    @Test
    public void aSavedChecklistIsDrawnOnHomeWithItsRow() throws Exception {
        HomeActivity home = ATest.start();
        EditNoteFragment editor = ATest.newNote(home);
        ATest.type(editor, 0, "Errands");
        ATest.type(editor, 1, "post office");
        ATest.function(editor, SettingsHelper.EditorSettings.FUNCTION_CHECKLIST);
        assertTrue(Idle.until(() -> editor.getAdapter().getData().get(1) instanceof ToDoOperation));
        Note saved = ATest.leave(editor);

        NoteListFragment list = ATest.noteList(home);
        assertTrue(Idle.until(() -> ATest.titles(list).contains("Errands")));
        RecyclerView rows = list.getView().findViewById(R.id.recycle_list);
        Idle.now();
        // The title's index in ATest.titles serves as the adapter position. The Idle.now above
        // lets the list lay out its rows first, since findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        View row = rows.findViewHolderForAdapterPosition(ATest.titles(list).indexOf("Errands")).itemView;
        TextView text = row.findViewById(R.id.checklist_textview);
        assertNotNull("the row shows its to-do", text);
        assertEquals("post office", text.getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.checklist_checkbox).getVisibility());
        assertTrue(saved.content, saved.content.contains("post office"));
    }
}
