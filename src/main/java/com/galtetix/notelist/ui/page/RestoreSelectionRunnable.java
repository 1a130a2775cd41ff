/*
 * Posted runnable that puts a saved selection range back on an RTEditText from an EditorOperation,
 * then sets EditNoteFragment.isFabMenuOpen to false.
 */
package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;

public class RestoreSelectionRunnable implements Runnable {
    public final EditorListener editorListener;
    public final RTEditText editText;
    public final EditorOperation operation;

    public RestoreSelectionRunnable(EditorListener editorListener, RTEditText editText, EditorOperation operation) {
        this.editorListener = editorListener;
        this.editText = editText;
        this.operation = operation;
    }

    @Override
    public void run() {
        // Start and end are read from the operation when the runnable runs, not when it is
        // created.
        editText.setSelection(operation.getSelectStart(), operation.getSelectEnd());
        EditNoteFragment.isFabMenuOpen = false;
    }
}
