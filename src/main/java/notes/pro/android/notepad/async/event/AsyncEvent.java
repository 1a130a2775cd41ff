package notes.pro.android.notepad.async.event;

/** Posted when a note save finished: whether it succeeded and the id of the saved note. */
public class AsyncEvent {
    private final boolean success;
    private final long noteId;

    public AsyncEvent(boolean success, long noteId) {
        this.success = success;
        this.noteId = noteId;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getNoteId() {
        return noteId;
    }
}
