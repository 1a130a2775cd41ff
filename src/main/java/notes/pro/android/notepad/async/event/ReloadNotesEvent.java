package notes.pro.android.notepad.async.event;

/** Asks the note list (and the drawer) to read the notes again. */
public class ReloadNotesEvent {
}
