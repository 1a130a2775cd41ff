/*
 * Posted runnable that moves the fragment's focus, via forwardPosition, to a fixed index captured
 * at construction, using the fragment reachable from the UndoImageTask.
 */
package com.galtetix.notelist.ui.page;

public class RefocusGivenPositionRunnable implements Runnable {
    public final UndoImageTask undoImageTask;
    public final int position;

    public RefocusGivenPositionRunnable(UndoImageTask undoImageTask, int position) {
        this.undoImageTask = undoImageTask;
        this.position = position;
    }

    @Override
    public void run() {
        EditNoteFragment.forwardPosition(undoImageTask.editorListener.fragment, position);
    }
}
