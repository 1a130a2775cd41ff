/*
 * Undoes a to-do conversion on the fragment's adapter list. Without insert items, it works on the
 * single row at the operation's position. That row is removed, with focus moved to the row before
 * it, when the operation covers the whole item or the row's text is empty. Otherwise, it is
 * replaced by a plain editor row holding the span text, or the current text if the span text is
 * empty. With insert items, the inserted rows are removed and a plain editor row rebuilt from the
 * operation's text and selection is added back. Both paths save the edited state.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoToDoRunnable implements Runnable {
    public final ToDoOperation toDoOperation;
    public final EditorListener editorListener;

    public UndoToDoRunnable(EditorListener editorListener, ToDoOperation toDoOperation) {
        this.editorListener = editorListener;
        this.toDoOperation = toDoOperation;
    }

    @Override
    public void run() {
        List<ToDoOperation.InsertItem> insertItems = toDoOperation.getInsertItems();
        if (insertItems == null || insertItems.isEmpty()) {
            int position = toDoOperation.getPosition();
            RootOperation currentOperation = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position);
            // A missing row ends the undo without saving.
            if (currentOperation == null) {
                return;
            }
            long editTextId = toDoOperation.getEditId();
            if (toDoOperation.isWhole() || TextUtils.isEmpty(currentOperation.getText())) {//需要删除待办
                //若是删除待办，则聚焦到前面一个item
                int prePosition = position - 1;
                // Focus and the rebind are applied to the previous row before the removal; at
                // position 0 the previous index is -1.
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(prePosition);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(prePosition);
                EditNoteFragment.getAdapter(editorListener.fragment).removeAt(position);
                EditNoteFragment.forwardSelectItem(editorListener.fragment, position);
            } else {//不需要删除待办，进行
                String updateText = currentOperation.getText();
                if (!TextUtils.isEmpty(toDoOperation.getSpanText())) {
                    updateText = toDoOperation.getSpanText();
                }
                RootOperation operation = new EditorOperation.Builder()
                        .editTextId(editTextId)
                        .text(updateText).build();
                EditNoteFragment.getAdapter(editorListener.fragment).setData(position, operation);
            }
            QLog.errorWithTag("notelog", "撤销还原---删除待办---position：" + position + "---当前text: " + currentOperation.getText() + "---回退栈text: " + toDoOperation.getText());
            EditNoteFragment.saveEditedState(editorListener.fragment);
            return;
        }
        // The operation's selection becomes the cursor offset of the rebuilt row.
        int focusPosition = toDoOperation.getSelection();
        // Rows are removed from last to first, so each earlier insert index still points at the
        // row it named.
        for (int i = insertItems.size() - 1; i >= 0; i--) {
            ToDoOperation.InsertItem item = insertItems.get(i);
            int insertIndex = item.getInsertIndex();
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(insertIndex);
            QLog.errorWithTag("notelog", "撤销还原---删除待办InsertItem---position: " + insertIndex);
        }
        int updatePosition = toDoOperation.getPosition();
        if (toDoOperation.getTodoType() == ToDoOperation.TODO_TYPE_USE_TODO_POSITION) {
            updatePosition = toDoOperation.getPosition() - 1;
        }
        long finalEditNoteId = toDoOperation.getEditId();
        RootOperation operation = new EditorOperation.Builder()
                .position(updatePosition)
                .selection(focusPosition)
                .editTextId(finalEditNoteId)
                .text(toDoOperation.getText()).build();
        EditNoteFragment.getAdapter(editorListener.fragment).addData(updatePosition, operation);
        EditNoteFragment.forwardSelectItem(editorListener.fragment, updatePosition);
        EditNoteFragment.saveEditedState(editorListener.fragment);
        EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(updatePosition);
        EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(updatePosition);
    }
}
