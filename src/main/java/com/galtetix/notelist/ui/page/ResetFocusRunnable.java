/*
 * Runnable posted for a ConvertTextTodoRunnable that clears the fragment's focus-change state and
 * then turns off its auto-save runnable, in that order.
 */
package com.galtetix.notelist.ui.page;

public class ResetFocusRunnable implements Runnable {
    public final ConvertTextTodoRunnable convertTextTodoRunnable;

    public ResetFocusRunnable(ConvertTextTodoRunnable convertTextTodoRunnable) {
        this.convertTextTodoRunnable = convertTextTodoRunnable;
    }

    @Override
    public void run() {
        EditNoteFragment.clearFocusChange(convertTextTodoRunnable.editorListener.fragment);
        EditNoteFragment.getAutoSaveRunnable(convertTextTodoRunnable.editorListener.fragment).setEnabled(false);
    }
}
