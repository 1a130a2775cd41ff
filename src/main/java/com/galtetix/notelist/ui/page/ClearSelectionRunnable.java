/*
 * Runnable that clears the fragment's focus-change state through the owning
 * ConvertTextTodoRunnable's editor listener, and then disables the fragment's auto-save runnable.
 */
package com.galtetix.notelist.ui.page;

public class ClearSelectionRunnable implements Runnable {
    public final ConvertTextTodoRunnable convertTextTodoRunnable;

    public ClearSelectionRunnable(ConvertTextTodoRunnable convertTextTodoRunnable) {
        this.convertTextTodoRunnable = convertTextTodoRunnable;
    }

    @Override
    public void run() {
        EditNoteFragment.clearFocusChange(convertTextTodoRunnable.editorListener.fragment);
        EditNoteFragment.getAutoSaveRunnable(convertTextTodoRunnable.editorListener.fragment).setEnabled(false);
    }
}
