/*
 * Reverts the deletion side of a FileOperation on the fragment's adapter list, choosing one of
 * three paths by which item lists the operation carries. With insert items, it walks them from
 * last to first, restoring the original text into rows that had start text and removing the other
 * rows. With delete items, it merges the start and end text back into one row around a line break
 * and removes the other two rows. With neither, it removes the single row at the operation's
 * position. Each path then sets focus, and the edited state is saved at the end.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoFileDeleteRunnable implements Runnable {
    public final FileOperation fileOperation;
    public final EditorListener editorListener;

    public UndoFileDeleteRunnable(EditorListener editorListener, FileOperation fileOperation) {
        this.editorListener = editorListener;
        this.fileOperation = fileOperation;
    }

    @Override
    public void run() {
        List<FileOperation.InsertItem> insertItems = fileOperation.getInsertItems();
        List<FileOperation.DeleteItem> deleteItems = fileOperation.getDeleteItems();
        if (insertItems != null && !insertItems.isEmpty()) {
            boolean findResetText = false;
            // Iterating backwards keeps lower insert indices valid while higher rows are removed;
            // for example, removing index 5 before index 3 leaves index 3 pointing at the same
            // row.
            for (int i = insertItems.size() - 1; i >= 0; i--) {
                FileOperation.InsertItem item = insertItems.get(i);
                int insertPosition = item.getInsertIndex();
                if (!TextUtils.isEmpty(item.getStartText())) {
                    RootOperation operation = EditNoteFragment.getAdapter(editorListener.fragment).getData().get(insertPosition);
                    operation.setText(fileOperation.getOriText());
                    operation.setEditId(fileOperation.getEditId());
                    operation.setSelection(fileOperation.getSelection());
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(insertPosition);
                    findResetText = true;
                    QLog.errorWithTag("notelog", "撤销还原---onDeleteFile还原文本--position: " + insertPosition + "---startText: " + item.getStartText() + "---endText: " + item.getEndText());
                } else {//删除文件
                    EditNoteFragment.getAdapter(editorListener.fragment).removeAt(insertPosition);
                }
            }

            // Focus defaults to the row before the operation's position, and Integer.MAX_VALUE in
            // getUnReFocusPosition means no override. For example, position 4 focuses row 3, while
            // an override of 7 focuses row 6.
            int focusPosition = fileOperation.getPosition() - 1;
            if (fileOperation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                focusPosition = fileOperation.getUnReFocusPosition() - 1;
            }

            // Row 0 is passed over in favour of row 1, with its cursor at 0, whenever row 1
            // exists.
            if (focusPosition == 0 && EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(focusPosition + 1) != null) {
                EditNoteFragment.getAdapter(editorListener.fragment).getItem(focusPosition + 1).setSelection(0);
                focusPosition++;
            }

            if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(focusPosition) != null) {
                // The stored selection is applied to the focused row only when no row had its text
                // restored, since restored rows already received it.
                if (!findResetText) {
                    EditNoteFragment.getAdapter(editorListener.fragment).getData().get(focusPosition).setSelection(fileOperation.getSelection());
                }
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(focusPosition);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(focusPosition);
            }
        } else if (deleteItems != null && !deleteItems.isEmpty()) {
            FileOperation.DeleteItem startItem = deleteItems.get(0);

            // Expects at least three delete items, read as start text (0), file (1) and end text
            // (2); with fewer, get throws IndexOutOfBoundsException.
            FileOperation.DeleteItem endItem = deleteItems.get(2);
            RootOperation operation = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(startItem.getInsertIndex());
            if (operation == null) {
                return;
            }
            operation.setText(startItem.getStartText() + "<br/>" + endItem.getEndText());
            operation.setSelection(fileOperation.getSelection());
            EditNoteFragment.getAdapter(editorListener.fragment).setData(startItem.getInsertIndex(), operation);

            // Item 2's row is removed before item 1's so that, when item 2 has the higher index,
            // the first removal does not shift item 1's index.
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(deleteItems.get(2).getInsertIndex());
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(deleteItems.get(1).getInsertIndex());

            if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(fileOperation.getPosition() - 1) != null) {
                int focusPosition = fileOperation.getPosition() - 1;
                if (fileOperation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                    focusPosition = fileOperation.getUnReFocusPosition() - 1;
                }
                if (focusPosition == 0 && EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(focusPosition + 1) != null) {
                    EditNoteFragment.getAdapter(editorListener.fragment).getItem(focusPosition + 1).setSelection(0);
                    focusPosition++;
                }
                if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(focusPosition) != null) {
                    EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(focusPosition);
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(focusPosition);
                }
            }

            QLog.errorWithTag("notelog", "撤销还原---onDeleteFile删除文件时，有合并文本---filePosition: " + deleteItems.get(1).getInsertIndex() + "---mergeText: " + startItem.getStartText() + "<br/>" + endItem.getEndText());
        } else {
            // Plain case with no merge: the file row is dropped and focus moves to the row before
            // it.
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(fileOperation.getPosition());
            EditNoteFragment.forwardPosition(editorListener.fragment,fileOperation.getPosition() - 1);
        }
        EditNoteFragment.saveEditedState(editorListener.fragment);
    }
}
