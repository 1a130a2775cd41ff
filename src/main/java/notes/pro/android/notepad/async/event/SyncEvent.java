package notes.pro.android.notepad.async.event;

/** Posted when a sync started or its state changed. */
public class SyncEvent {
}
