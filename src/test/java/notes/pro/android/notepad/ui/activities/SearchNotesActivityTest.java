package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 9: typing a keyword lists the notes whose title, text or tags hold it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SearchNotesActivityTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void save(String title, String content, String tags) {
        Note note = new Note();
        note.setTitle(title);
        note.setContent(content);
        note.setTags(tags);
        DbHelper.getInstance().updateNote(note, true);
    }

    @Test
    public void keywordFindsNotesByTitleContentAndTag() {
        save("Groceries", "milk and eggs", "");
        save("Work", "call Anna", "");
        save("Ideas", "garden", "milkshake,");
        SearchNotesActivity activity = Robolectric.buildActivity(SearchNotesActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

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
