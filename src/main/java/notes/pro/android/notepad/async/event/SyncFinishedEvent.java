package notes.pro.android.notepad.async.event;

/** Posted when a sync finished. */
public class SyncFinishedEvent {
}
