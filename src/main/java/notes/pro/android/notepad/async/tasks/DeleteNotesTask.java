package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Deletes the given notes in the background: for good, or by moving them to the trash. */
public class DeleteNotesTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final boolean forever;

    public DeleteNotesTask(List<Note> notes, boolean forever) {
        this.notes = new ArrayList<>(notes);
        this.forever = forever;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DbHelper db = DbHelper.getInstance();
        for (Note note : notes) {
            if (forever) {
                db.deleteNote(note);
            } else {
                db.trashNote(note, true);
            }
        }
        return null;
    }
}
