package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * Moves the given notes to the trash (true) or back out of it (false) in the background; deleting
 * for good is DeleteForeverTask.
 */
public class DeleteNotesTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final boolean trash;

    public DeleteNotesTask(List<Note> notes, boolean trash) {
        this.notes = new ArrayList<>(notes);
        this.trash = trash;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DbHelper db = DbHelper.getInstance();
        for (Note note : notes) {
            db.trashNote(note, trash);
        }
        return null;
    }
}
