/*
 * Posted by UndoFileInsertRunnable after it re-adds a file row; it moves the fragment's focus to
 * that position on a later pass of the view's message queue.
 */
package com.galtetix.notelist.ui.page;

public class UndoFileFocusRunnable implements Runnable {
    public final UndoFileInsertRunnable undoFileInsertRunnable;
    public final int lastPosition;

    public UndoFileFocusRunnable(UndoFileInsertRunnable undoFileInsertRunnable, int lastPosition) {
        this.undoFileInsertRunnable = undoFileInsertRunnable;
        this.lastPosition = lastPosition;
    }

    @Override
    public void run() {
        EditNoteFragment.forwardPosition(undoFileInsertRunnable.editorListener.fragment,lastPosition);
    }
}
