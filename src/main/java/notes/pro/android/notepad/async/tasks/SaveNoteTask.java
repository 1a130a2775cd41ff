/*
 * Saves the first note passed to execute on a worker thread. Back on the main thread, it posts an
 * AsyncEvent: success with the saved note's id, or failure with -1 when updateNote returned null
 * or a note without an id.
 */
package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.async.event.AsyncEvent;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Writes a note to the database in the background and posts an AsyncEvent with the outcome. */
public class SaveNoteTask extends AsyncTask<Note, Void, Note> {
    private final boolean updateLastModified;

    public SaveNoteTask(boolean updateLastModified) {
        this.updateLastModified = updateLastModified;
    }

    @Override
    protected Note doInBackground(Note... params) {
        Note note = params[0];
        return DbHelper.getInstance().updateNote(note, updateLastModified);
    }

    @Override
    protected void onPostExecute(Note note) {
        super.onPostExecute(note);
        boolean success = note != null && note.get_id() != null;
        EventBus.getDefault().post(new AsyncEvent(success, success ? note.get_id() : -1L));
    }
}
