/*
 * Posted runnable that moves the fragment's focus, via forwardPosition, to the position of the
 * image operation held by the given UndoImageTask.
 */
package com.galtetix.notelist.ui.page;

public class RefocusCurrentPositionRunnable implements Runnable {
    public final UndoImageTask undoImageTask;

    public RefocusCurrentPositionRunnable(UndoImageTask undoImageTask) {
        this.undoImageTask = undoImageTask;
    }

    @Override
    public void run() {
        EditNoteFragment.forwardPosition(undoImageTask.editorListener.fragment, undoImageTask.imageOperation.getPosition());
    }
}
