package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

public class UndoToDoTask implements Runnable {
    public final EditorListener editorListener;
    public final ToDoOperation toDoOperation;

    public UndoToDoTask(EditorListener editorListener, ToDoOperation toDoOperation) {
        this.editorListener = editorListener;
        this.toDoOperation = toDoOperation;
    }

    @Override
    public void run() {
        // The stored cursor selection is copied onto every rebuilt item.
        int textSelection = toDoOperation.getSelection();
        List<ToDoOperation.InsertItem> insertItems = toDoOperation.getInsertItems();
        if(insertItems != null && !insertItems.isEmpty()) {
            List<RootOperation> list = new ArrayList<>();
            int position = toDoOperation.getPosition();
            for (int i = 0; i < insertItems.size(); i++) {
                ToDoOperation.InsertItem todo = insertItems.get(i);
                int todoPos = todo.getInsertIndex();
                // Only to-do and editor entries are rebuilt; entries of any other type are
                // skipped.
                if (todo.getType() == RootOperation.TODO_TYPE) {
                    ToDoOperation op = new ToDoOperation.Builder().position(todoPos).selection(textSelection).editTextId(todo.getEditId()).todoType(ToDoOperation.TODO_TYPE_ADD).text(todo.getText()).build();
                    list.add(op);
                } else if (todo.getType() == RootOperation.EDITOR_TYPE) {
                    EditorOperation op = new EditorOperation.Builder().editTextId(todo.getEditId()).selection(textSelection).text(todo.getText()).build();
                    list.add(op);
                }
                QLog.errorWithTag("editorlog","撤销还原---插入待办---position: "+todoPos
                        + "---text: "+todo.getText());
            }
            // For this to-do type the replaced row sits one above the stored position. A stored 5
            // means row 4 is removed and the rebuilt items start at 4.
            if (toDoOperation.getTodoType() == ToDoOperation.TODO_TYPE_USE_TODO_POSITION){
                position = toDoOperation.getPosition() - 1;
            }
            // Removing first and inserting at the same index replaces exactly one row with the
            // whole rebuilt list.
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(position);
            EditNoteFragment.getAdapter(editorListener.fragment).addData(position, list);
            EditNoteFragment.forwardSelectItem(editorListener.fragment,position);
            EditNoteFragment.saveEditedState(editorListener.fragment);
            int unRefoucsPos = toDoOperation.getUnReFocusPosition();
            // With no stored refocus position, the unadjusted stored position is focused, even
            // when the rows were rebuilt one above it.
            if(unRefoucsPos == Integer.MAX_VALUE) {
                unRefoucsPos = toDoOperation.getPosition();
            }
            EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(unRefoucsPos);
            EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(unRefoucsPos);
        } else {
            int position = toDoOperation.getPosition();
            EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(position);
            RootOperation currOp = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position);
            // The row counts as the original when it is an editor item with the same edit id. In
            // that case it is turned back into a to-do in place rather than adding a row.
            boolean isOrigin = currOp instanceof EditorOperation && currOp.getEditId() == toDoOperation.getEditId();
            if(isOrigin){
                EditNoteFragment.getAdapter(editorListener.fragment).setData(position, new ToDoOperation.Builder().position(position).selection(textSelection).editTextId(toDoOperation.getEditId()).text(toDoOperation.getText()).completed(toDoOperation.isCompleted()).build());
            }
            else {
                // Otherwise the to-do is inserted at position, which pushes the existing row there
                // down by one.
                EditNoteFragment.getAdapter(editorListener.fragment).addData(position, new ToDoOperation.Builder().position(position).selection(textSelection).editTextId(toDoOperation.getEditId()).text(toDoOperation.getText()).completed(toDoOperation.isCompleted()).build());
                EditNoteFragment.forwardSelectItem(editorListener.fragment,position);
            }
            // The fragment's load step runs on both outcomes before the state is saved.
            EditNoteFragment.forwardStartLoad(editorListener.fragment);
            QLog.errorWithTag("editorlog","撤销还原---插入待办: position---"+ position +"---tag: "+toDoOperation.getEditId());
            EditNoteFragment.saveEditedState(editorListener.fragment);
        }
    }
}
