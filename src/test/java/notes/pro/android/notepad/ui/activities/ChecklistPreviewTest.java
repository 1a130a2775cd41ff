/*
 * Stores a two-item checklist note with one item ticked, opens the home list, and checks the row's
 * checklist preview. The preview must take the place of the plain text view, show each item on its
 * own line, and strike through only the ticked item.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.view.CheckListView;
import notepad.beiwang.jishi.testing.Idle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import qnet.note.app.R;

/**
 * A checklist note's row on the home list previews its items, one a line, the ticked one
 * struck through, in place of the plain text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class ChecklistPreviewTest {

    @Test
    public void homeRowPreviewsTheChecklistItems() {
        BStart.returningUser();
        Note note = new Note();
        note.setTitle("Groceries");
        // The stored form of a checklist: one item a line, "-#-" after the last.
        note.setContent("[x]milk\n[ ]eggs-#-");
        // Without the checklist flag the content would be treated as plain text, and the row would
        // not build the item preview.
        note.setChecklist(true);
        DbHelper.getInstance().updateNote(note, true);

        // Launching as a returning user leads straight to the home screen, which this test then
        // opens.
        MainActivity home = BStart.openHome(BStart.nextScreen(BStart.launch()));
        RecyclerView list = home.findViewById(R.id.a05);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CheckListView preview = row.findViewById(R.id.a6f);
        assertTrue("the preview was not filled",
                Idle.until(() -> "eggs".contentEquals(preview.textViews.get(1).getText()), 10_000L));

        assertEquals(View.VISIBLE, preview.getVisibility());
        // While the checklist preview shows, the row's plain text view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.a6e).getVisibility());
        // Two lines of stored content give exactly two items.
        assertEquals(2, preview.items.size());
        assertEquals("milk", preview.textViews.get(0).getText().toString());
        // The [x] item is struck through and the [ ] item is not.
        assertTrue((preview.textViews.get(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0, preview.textViews.get(1).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // The preview holds more rows than this note has items, and the third row stays hidden
        // because only two are filled.
        assertEquals(View.GONE, preview.rootViews.get(2).getVisibility());
    }
}
