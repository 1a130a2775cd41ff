/*
 * Opens EditActivity in several ways and checks what the database holds after back and a
 * main-looper idle: a typed new note is saved with its title, an untouched new note is not saved,
 * and an existing note that was emptied is kept with empty content. The checklist tests call
 * DetailFragment's checklist methods directly on the content field and check the resulting text
 * and spans, both live and as saved. setUp clears MainActivity.currentNote and runs AsyncTask work
 * inline, so each test starts with no open note.
 */
package notes.pro.android.notepad.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import java.util.List;

import notepad.beiwang.jishi.testing.RobolectricBApp;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A note written in the editor is saved when the editor is left, and a checklist
 * note (note_type 1) keeps its items as checklist lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RobolectricBApp.class)
public class EditActivityTest {

    @Before
    public void setUp() {
        // The editor opens whatever note this static holds; clearing it makes each test start from
        // a new note unless the test sets one, as emptiedNoteIsSavedEmpty does.
        MainActivity.currentNote = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() runs create, start and resume, so the views and the detail fragment exist when this
     * returns.
     */
    private EditActivity open(Intent intent) {
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void writtenNoteIsSavedOnBack() {
        int before = DbHelper.getInstance().getNotesActiveSize();
        EditActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("edit_from", "Home"));
        // Kept before back so its note can still be inspected after the activity finishes.
        DetailFragment fragment = activity.getDetailFragment();
        ((android.widget.EditText) activity.findViewById(qnet.note.app.R.id.m1)).setText("Shopping");
        ((android.widget.EditText) activity.findViewById(qnet.note.app.R.id.lw)).setText("milk");

        activity.onBackPressed();
        // Saving completes through posts on the main looper, so the looper is idled before the
        // database is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(before + 1, DbHelper.getInstance().getNotesActiveSize());
        // Finding the note by its content and reading back "Shopping" as its title shows both
        // fields went into the same record.
        List<Note> notes = DbHelper.getInstance().getNotesByPattern("milk");
        assertEquals("Shopping", notes.get(0).getTitle());
        // The in-memory note received an id from the save.
        assertTrue(fragment.getNote().get_id() != null);
    }

    @Test
    public void emptyNoteIsNotSaved() {
        int before = DbHelper.getInstance().getNotesActiveSize();
        // No extras and nothing typed: back must leave the note count as it was.
        EditActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        activity.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, DbHelper.getInstance().getNotesActiveSize());
    }

    @Test
    public void emptiedNoteIsSavedEmpty() {
        // Saved first and put in currentNote, so the editor opens this existing note.
        Note note = BStart.saveNote("Shopping", "milk");
        MainActivity.currentNote = note;
        EditActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        ((android.widget.EditText) activity.findViewById(qnet.note.app.R.id.m1)).setText("");
        ((android.widget.EditText) activity.findViewById(qnet.note.app.R.id.lw)).setText("");

        activity.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Looked up by its creation value; the record still exists, with empty content, rather
        // than being removed.
        assertEquals("", DbHelper.getInstance().getNote(note.getCreation()).getContent());
    }

    @Test
    public void turningColouredTextIntoAChecklistKeepsItsColour() {
        EditActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
        android.widget.EditText content = activity.findViewById(qnet.note.app.R.id.lw);
        content.setText("eggs\ntea");
        // The span covers "tea", offsets 5 to 8 of "eggs\ntea".
        content.getText().setSpan(new android.text.style.ForegroundColorSpan(0xFFFF0000), 5, 8,
                android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        activity.getDetailFragment().toggleChecklist();

        // Each line gets a four-character "[ ] " prefix.
        assertEquals("[ ] eggs\n[ ] tea", content.getText().toString());
        Object[] colour = content.getText().getSpans(0, content.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, colour.length);
        // The colour moves with its text: 5 plus two prefixes of 4 gives 13, where "tea" starts in
        // the new text.
        assertEquals(13, content.getText().getSpanStart(colour[0]));
    }

    @Test
    public void checklistNoteKeepsItemsAsCheckLines() {
        EditActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("note_type", 1));
        DetailFragment fragment = activity.getDetailFragment();
        android.widget.EditText content = activity.findViewById(qnet.note.app.R.id.lw);
        // The first item is typed, addChecklistItem starts a second one, and "tea" is typed into
        // it.
        content.append("eggs");
        fragment.addChecklistItem();
        content.append("tea");
        // Indexes are zero-based, so 1 is the second item: "tea" is ticked and "eggs" stays open,
        // as the saved text shows.
        fragment.toggleChecklistItem(1);

        activity.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Note saved = (Note) DbHelper.getInstance().getNotesByPattern("eggs").get(0);
        assertTrue(saved.isChecklist());
        assertEquals("[ ] eggs\n[x] tea", saved.getContent());
    }
}
