package notes.pro.android.notepad.async.event;

/** Asks the note list to reset its paging and read the notes again. */
public class ListRefreshEvent {
}
