package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notepad.beiwang.jishi.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: typing a keyword lists the notes whose title, text or tags hold it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SearchNotesActivityTest {

    private static void save(String title, String content, String tags) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        note.setTags(tags);
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void keywordFindsNotesByTitleContentAndTag() {
        BStart.returningUserInEditor();
        save("Groceries", "milk and eggs", "");
        save("Work", "call Anna", "");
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
        field.setText("MILK");

        RecyclerView list = activity.findViewById(qnet.note.app.R.id.a6l);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        field.setText("nothing like this");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(qnet.note.app.R.id.of).getVisibility());
    }
}
