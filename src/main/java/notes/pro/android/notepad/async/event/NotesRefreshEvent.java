package notes.pro.android.notepad.async.event;

/** Posted when widget note selections changed and note lists must refresh. */
public class NotesRefreshEvent {
    public boolean refresh;

    public NotesRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
