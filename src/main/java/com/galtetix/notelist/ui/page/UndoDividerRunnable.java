/*
 * Restores focus after a divider undo. When getSelectedColor does not hold -1, its value takes
 * precedence over the current focus position: that item is focused, and the slot is reset to -1.
 */
package com.galtetix.notelist.ui.page;

import com.pridelor.libbase.qlog.QLog;

public class UndoDividerRunnable implements Runnable {
    public final EditorListener editorListener;

    public UndoDividerRunnable(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    @Override
    public void run() {
        int focusPosition = EditNoteFragment.getFocusPosition(editorListener.fragment);
        if (EditNoteFragment.getSelectedColor(editorListener.fragment) != -1) {
            EditNoteFragment.focusItemAt(editorListener.fragment,EditNoteFragment.getSelectedColor(editorListener.fragment), false);
            focusPosition = EditNoteFragment.getSelectedColor(editorListener.fragment);
            EditNoteFragment.setSelectedColor(editorListener.fragment,-1);
        }
        QLog.errorWithTag("notelog", "onInsertDivider---focusPosition: " + focusPosition);
        EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(focusPosition);
        // Rebinds that row so the adapter's new focused position takes effect.
        EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(focusPosition);
    }
}
