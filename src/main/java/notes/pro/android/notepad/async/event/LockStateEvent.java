package notes.pro.android.notepad.async.event;

/** Posted when the list enters or leaves a locked section. */
public class LockStateEvent {
    public boolean locked;

    public LockStateEvent(boolean locked) {
        this.locked = locked;
    }
}
