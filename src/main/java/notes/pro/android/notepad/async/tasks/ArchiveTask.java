/*
 * Runs archiveNote with the same flag for each note of a list copied at construction. Later
 * changes to the caller's list do not affect the run.
 */
package notes.pro.android.notepad.async.tasks;

import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/** Archives or restores the given notes in the background. */
public class ArchiveTask extends AsyncTask<Void, Void, Void> {
    private final List<Note> notes;
    private final boolean archive;

    public ArchiveTask(List<Note> notes, boolean archive) {
        this.notes = new ArrayList<>(notes);
        this.archive = archive;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (Note note : notes) {
            DbHelper.getInstance().archiveNote(note, archive);
        }
        return null;
    }
}
