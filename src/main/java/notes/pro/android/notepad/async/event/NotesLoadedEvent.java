package notes.pro.android.notepad.async.event;

import java.util.List;
import notes.pro.android.notepad.models.Note;

/** Posted on the EventBus when a list of notes has been read from the database. */
public class NotesLoadedEvent {
    public List<Note> notes;

    public NotesLoadedEvent(List<Note> notes) {
        this.notes = notes;
    }
}
