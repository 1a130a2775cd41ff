package notes.pro.android.notepad.models.listeners;

/**
 * Told when a stroke has been added to or removed from a drawing surface, so undo/redo buttons can
 * follow.
 */
public interface OnDrawChangedListener {
    void onDrawChanged();
}
