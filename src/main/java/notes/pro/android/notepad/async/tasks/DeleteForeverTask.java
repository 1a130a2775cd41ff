/*
 * Calls deleteNote for each note of a list copied when the task is built, one after another on the
 * worker thread. Nothing is posted when it ends.
 */
package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Deletes the given notes and their attachments for good, in the background. */
public class DeleteForeverTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;

    public DeleteForeverTask(List<Note> notes) {
        this.notes = new ArrayList<>(notes);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (Note note : notes) {
            DbHelper.getInstance().deleteNote(note);
        }
        return null;
    }
}
