/*
 * Applies the undo or redo of one editor operation to the note's adapter, with isUndo picking the
 * direction and the operation's editor type picking the case. Merge operations are reverted by
 * deleting a character range from the bound EditText, and redone by joining text in the model. Add
 * and the fallback branch mirror each other: undoing an add removes the item and redoing it
 * re-inserts it, while the fallback does the opposite. After the merge, add and fallback cases,
 * saveEditedState runs. Merge-add returns without saving, and so does a merge that throws.
 */
package com.galtetix.notelist.ui.page;

import android.view.View;
import android.widget.EditText;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

public class UndoEditorOperationRunnable implements Runnable {
    public final EditorListener editorListener;
    public final EditorOperation operation;
    /**
     * True for undo, false for redo.
     */
    public final boolean isUndo;

    public UndoEditorOperationRunnable(EditorListener editorListener, EditorOperation operation, boolean isUndo) {
        this.editorListener = editorListener;
        this.operation = operation;
        this.isUndo = isUndo;
    }

    /**
     * 编辑器操作处理类
     */
    @Override
    public void run() {
        if (operation.getEditorType() == com.onegravity.rteditor.bean.EditorOperation.EDITOR_TYPE_MERGE) {// 合并文本操作
            try {
                int fromTextIndex = operation.getFromTextIndex();
                int toTextIndex = operation.getToTextIndex();
                int requestFocusIndex = operation.getUnReFocusPosition();
                int position = operation.getEditIndex();
                // On redo, true puts the operation's text before the kept block's text and moves
                // the cursor to the end of it. For example, op "a" and block "b" give "a<br/>b"
                // with selection 1; false gives "b<br/>a".
                boolean delete_position = position >= requestFocusIndex;
                if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position) instanceof EditorOperation) {
                    View view = EditNoteFragment.getAdapter(editorListener.fragment).getViewByPosition(position, R.id.rt_edit);
                    if (view instanceof android.widget.EditText) {
                        if (!isUndo) {
                            String restoreText;
                            if (!delete_position) {
                                restoreText = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(position)).getText() + "<br/>" + operation.getText();
                            } else {
                                restoreText = operation.getText() + "<br/>" + ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(position)).getText();
                            }
                            RootOperation restoreOperation = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(position));
                            restoreOperation.setText(restoreText);
                            if (delete_position) {
                                restoreOperation.setSelection(operation.getText().length());
                            }
                        } else {
                            EditText editText = (EditText) view;
                            // Undo cuts the range from fromTextIndex up to toTextIndex straight
                            // out of the live editable, then focus moves to requestFocusIndex.
                            editText.getText().delete(fromTextIndex, toTextIndex);
                            position = requestFocusIndex;
                        }
                    } else {
                        // With no bound EditText, no text changes and only the focus moves.
                        position = requestFocusIndex;
                    }
                } else {
                    position = requestFocusIndex;
                }
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(position);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
            } catch (Exception e) {
                QLog.errorWithTag("qnetnote", "撤销还原---合并操作失败: " + e);
                return;
            }
        } else if (operation.getEditorType() == com.onegravity.rteditor.bean.EditorOperation.EDITOR_TYPE_ADD) {//EditText插入操作
            int position = operation.getPosition();
            int operPosition;
            if (isUndo) {
                // Undoing an add removes the item and focuses the one before it: position 4
                // removes index 4 and focuses 3.
                operPosition = position - 1;
                EditNoteFragment.getAdapter(editorListener.fragment).removeAt(position);
            } else {
                // The re-inserted item keeps the operation's id, text and goneView flag.
                com.onegravity.rteditor.bean.EditorOperation insertOperation = new com.onegravity.rteditor.bean.EditorOperation.Builder().position(position).editTextId(operation.getEditId()).text(operation.getText()).goneView(operation.isGoneView()).build();
                EditNoteFragment.getAdapter(editorListener.fragment).addData(position, insertOperation);
                operPosition = position;
            }
            // Rebinds up to getSpanCount items after position, whose indexes changed after the
            // insert or removal.
            for (int i = 1; i <= EditNoteFragment.getSpanCount(editorListener.fragment); i++) {
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position + i);
            }
            EditNoteFragment.forwardPosition(editorListener.fragment, operPosition);
            QLog.errorWithTag("qnetnote", "撤销还原---删除整个插入的EditText---position: " + position + "----focusPosition: " + operPosition);
        } else if (operation.getEditorType() == com.onegravity.rteditor.bean.EditorOperation.EDITOR_TYPE_MERGE_ADD) {// 合并 + EditText插入操作
            int position = operation.getPosition();
            if (isUndo) {
                int operPosition;
                // Integer.MAX_VALUE marks an unset focus target, and then the item after position
                // is focused.
                if (operation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                    operPosition = operation.getUnReFocusPosition();
                } else {
                    operPosition = position + 1;
                }
                if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position) != null) {
                    // Undo only empties the item's text and keeps the item in place.
                    EditNoteFragment.getAdapter(editorListener.fragment).getItem(position).setText("");
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
                }
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(operPosition);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(operPosition);
            } else {
                if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position) != null) {
                    EditNoteFragment.getAdapter(editorListener.fragment).getItem(position).setText(operation.getText());
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
                }
            }
            return;
        } else {// 其他撤销操作EditText删除操作
            // Covers the delete case and any other editor type. A redo removes the item and an
            // undo re-inserts it, the reverse of the add branch.
            int position = operation.getPosition();
            int operPosition;
            if (!isUndo) {
                operPosition = position - 1;
                EditNoteFragment.getAdapter(editorListener.fragment).removeAt(position);
            } else {
                com.onegravity.rteditor.bean.EditorOperation insertOperation = new com.onegravity.rteditor.bean.EditorOperation.Builder().position(position).editTextId(operation.getEditId()).text(operation.getText()).goneView(operation.isGoneView()).build();
                EditNoteFragment.getAdapter(editorListener.fragment).addData(position, insertOperation);
                operPosition = position;
            }
            for (int i = 1; i <= EditNoteFragment.getSpanCount(editorListener.fragment); i++) {
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position + i);
            }
            EditNoteFragment.forwardPosition(editorListener.fragment, operPosition);
            QLog.errorWithTag("qnetnote", "撤销还原---删除整个插入的EditText---position: " + position + "----focusPosition: " + operPosition);
        }
        EditNoteFragment.saveEditedState(editorListener.fragment);
    }
}
