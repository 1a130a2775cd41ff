/*
 * Gives one category to each note of a copied list and saves it through updateNote with false.
 * That is the flag SaveNoteTask forwards as updateLastModified.
 */
package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;

/** Moves the given notes into a category and saves them, in the background. */
public class MoveNotesTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final Category category;

    public MoveNotesTask(List<Note> notes, Category category) {
        this.notes = new ArrayList<>(notes);
        this.category = category;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (Note note : notes) {
            // The caller's Note objects are changed in place. Copying the list only shields the
            // loop from changes to the list itself.
            note.setCategory(category);
            DbHelper.getInstance().updateNote(note, false);
        }
        return null;
    }
}
