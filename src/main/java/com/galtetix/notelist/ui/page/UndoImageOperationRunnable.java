/*
 * Reverts an image operation in the note's adapter. The operation's data picks one of three paths.
 * With insert items, it removes each inserted item, or restores the original text block where an
 * image had been placed inside text. With delete items, it joins the split text back into the
 * first block and removes two items. Otherwise it removes the item at the operation's position.
 * Each path except a missing merge target ends with saveEditedState.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.List;

public class UndoImageOperationRunnable implements Runnable {
    public final EditorListener editorListener;
    public final ImageOperation operation;

    public UndoImageOperationRunnable(EditorListener editorListener, ImageOperation operation) {
        this.editorListener = editorListener;
        this.operation = operation;
    }

    @Override
    public void run() {
        List<ImageOperation.InsertItem> insertItems = operation.getInsertItems();
        List<ImageOperation.DeleteItem> deleteItems = operation.getDeleteItems();
        if (insertItems != null && !insertItems.isEmpty()) {
            boolean hasInsert = false;
            // Walks the items from last to first. When they are in ascending index order, a
            // removal does not shift indexes still to be visited.
            for (int i = insertItems.size() - 1; i >= 0; i--) {
                ImageOperation.InsertItem insertItem = insertItems.get(i);
                int position = insertItem.getInsertIndex();
                // A non-empty start text marks an image placed inside text. The block at that
                // index gets the original text, id and selection back instead of being removed.
                if (!TextUtils.isEmpty(insertItem.getStartText())) {
                    RootOperation editorOperation = (RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(position);
                    editorOperation.setText(operation.getOriText());
                    editorOperation.setEditId(operation.getEditId());
                    editorOperation.setSelection(operation.getSelection());
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
                    hasInsert = true;
                    QLog.errorWithTag("qnetnote", "撤销还原---删除插入文字之中的图片--position: " + position + "---startText: " + insertItem.getStartText() + "---endText: " + insertItem.getEndText());
                } else {
                    QLog.errorWithTag("qnetnote", "撤销还原---删除图片---position: " + position);
                    EditNoteFragment.getAdapter(editorListener.fragment).removeAt(position);
                }
            }
            // Focus goes one before unReFocusPosition, or before startPosition when it is unset,
            // so startPosition 3 gives 2. A result of 0 moves on to index 1, when that item
            // exists, with the cursor at its start.
            int position = operation.getUnReFocusPosition() != Integer.MAX_VALUE ? operation.getUnReFocusPosition() : operation.getStartPosition();
            position--;
            if (position == 0 && EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position + 1) != null) {
                EditNoteFragment.getAdapter(editorListener.fragment).getItem(position + 1).setSelection(0);
                position++;
            }
            if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position) != null) {
                // A restored text block already carries its saved selection, so the selection is
                // set here only when every item was removed.
                if (!hasInsert) {
                    ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(position)).setSelection(operation.getSelection());
                }
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(position);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
            }
        } else if (deleteItems != null && !deleteItems.isEmpty()) {
            ImageOperation.DeleteItem startItem = deleteItems.get(0);
            // Expects at least three delete items. Index 0 gives the target index and start text,
            // index 2 gives the end text, and the indexes of items 2 and 1 are removed.
            ImageOperation.DeleteItem endItem = deleteItems.get(2);

            RootOperation editorOperation = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(startItem.getInsertIndex());
            // Returns before saving when the target block is gone.
            if (editorOperation == null) return;
            // Joins the two text halves with a br separator, for example "ab" and "cd" give
            // "ab<br/>cd".
            editorOperation.setText(startItem.getStartText() + "<br/>" + endItem.getEndText());
            editorOperation.setSelection(operation.getSelection());

            EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(startItem.getInsertIndex());
            EditNoteFragment.getAdapter(editorListener.fragment).setData(startItem.getInsertIndex(), editorOperation);
            // Item 2's index is removed before item 1's. When it is the larger index, item 1's
            // index stays valid.
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(deleteItems.get(2).getInsertIndex());
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(deleteItems.get(1).getInsertIndex());
            QLog.errorWithTag("qnetnote", "撤销还原---onDeleteImage删除图片时，有合并文本---filePosition: " + deleteItems.get(1).getInsertIndex() + "mergeText: " + startItem.getStartText() + "<br/>" + endItem.getEndText());
        } else {
            // Single-item case: removes the item, then uses the same focus rule as the insert
            // path.
            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(operation.getPosition());
            int position = operation.getUnReFocusPosition() != Integer.MAX_VALUE ? operation.getUnReFocusPosition() : operation.getStartPosition();
            position--;
            if (position == 0 && EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position + 1) != null) {
                EditNoteFragment.getAdapter(editorListener.fragment).getItem(position + 1).setSelection(0);
                position++;
            }
            if (EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(position) != null) {
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(position);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position);
            }
        }
        EditNoteFragment.saveEditedState(editorListener.fragment);
    }
}
