/*
 * Re-adds the file content of a FileOperation to the fragment's adapter list. The lists carried by
 * the operation choose the path. With neither insert nor delete items, a plain file row is added
 * at the operation's position and focus is posted for later. With delete items, a text row that
 * was merged around a file is split back into start text, a file row and an end-text row. With
 * insert items, rows with start text get that text back, and the others are rebuilt as file or
 * editor rows and added together. The edited state is saved after any path that completes.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

public class UndoFileInsertRunnable implements Runnable {
    public final FileOperation fileOperation;
    public final EditorListener editorListener;

    public UndoFileInsertRunnable(EditorListener editorListener, FileOperation fileOperation) {
        this.editorListener = editorListener;
        this.fileOperation = fileOperation;
    }

    @Override
    public void run() {
        List<FileOperation.InsertItem> insertItems = fileOperation.getInsertItems();
        List<FileOperation.DeleteItem> deleteItems = fileOperation.getDeleteItems();
        // Every rebuilt file row reuses this edit id, while rebuilt text rows take the edit id of
        // their own item.
        long finalEditNoteId = fileOperation.getEditId();

        if (insertItems == null || insertItems.isEmpty()) {
            if (deleteItems == null || deleteItems.isEmpty()) {
                //没有插入数据且没有删除数据，正常插入创建文件
                int filePosition = fileOperation.getPosition();
                FileOperation fileOperationItem = new FileOperation.Builder()
                        .position(filePosition)
                        .editTextId(finalEditNoteId)
                        .rootType(fileOperation.getRootType())
                        .fileType(FileOperation.FILE_TYPE_ADD)
                        .file(fileOperation.getFile())
                        .build();
                EditNoteFragment.getAdapter(editorListener.fragment).addData(filePosition, fileOperationItem);
                // Focus moves on a later pass of the RecyclerView's message queue, after this
                // addData call has returned.
                EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new UndoFileFocusRunnable(UndoFileInsertRunnable.this,filePosition));
                QLog.errorWithTag("notelog", "撤销还原---插入文件---insertItems.isEmpty()---position: " + fileOperation.getPosition());
            } else {
                //要操作前面的合并并恢复自己的插入
                List<RootOperation> newUpdateItemList = new ArrayList<>();
                //回退插入的文本删除，恢复原文本
                FileOperation.DeleteItem startItem = deleteItems.get(0);
                RootOperation startOperation = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(startItem.getInsertIndex());
                // If the start row is missing, nothing is restored and the edited state is not
                // saved.
                if (startOperation==null){
                    return;
                }
                // The start row keeps only its start text, which undoes the merge with the end
                // text.
                startOperation.setText(startItem.getStartText());
                EditNoteFragment.getAdapter(editorListener.fragment).setData(startItem.getInsertIndex(), startOperation);

                //恢复文件插入
                FileOperation.DeleteItem fileDeleteItem = deleteItems.get(1);
                FileOperation fileItem = new FileOperation.Builder()
                        .position(fileDeleteItem.getInsertIndex())
                        .editTextId(finalEditNoteId)
                        .rootType(fileOperation.getRootType())
                        .fileType(FileOperation.FILE_TYPE_ADD)
                        .file(fileDeleteItem.getFile()).build();
                newUpdateItemList.add(fileItem);

                //文本插入
                FileOperation.DeleteItem endItem = deleteItems.get(2);
                EditorOperation importOperationItem = new EditorOperation.Builder()
                        .editTextId(endItem.getEditId())
                        .text(endItem.getEndText()).build();
                newUpdateItemList.add(importOperationItem);
                // The file row and the end-text row are inserted as one batch at the operation's
                // position, so the file lands there and the text row directly after it.
                EditNoteFragment.getAdapter(editorListener.fragment).addData(fileOperation.getPosition(), newUpdateItemList);

                // Focus goes to the row after the file (for example, position 3 focuses row 4)
                // unless getUnReFocusPosition holds an override other than Integer.MAX_VALUE.
                int focusPosition = fileOperation.getPosition() + 1;
                if (fileOperation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                    focusPosition = fileOperation.getUnReFocusPosition();
                }
                // Focus is set only when the list has a row after the operation's position.
                if (fileOperation.getPosition() + 1 < EditNoteFragment.getAdapter(editorListener.fragment).getData().size()) {
                    EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(focusPosition);
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(focusPosition);
                }
                QLog.errorWithTag("notelog", "撤销还原---onInsertFile插入文件时，有合并文本---filePosition: " + deleteItems.get(1).getInsertIndex() + "mergeText: " + startItem.getStartText() + "<br/>" + endItem.getEndText());
            }
        } else {
            int itemSize = insertItems.size();
            List<RootOperation> newUpdateItemList = new ArrayList<>();
            // Items with start text are updated in place at their index; all others are collected
            // and inserted afterwards in list order.
            for (int i = 0; i < itemSize; i++) {
                FileOperation.InsertItem item = insertItems.get(i);
                int insertPosition = item.getInsertIndex();
                String startText = item.getStartText();
                String endText = item.getEndText();
                if (!TextUtils.isEmpty(startText)) {
                    // The index must already exist in the adapter, or get throws.
                    RootOperation operation = EditNoteFragment.getAdapter(editorListener.fragment).getData().get(insertPosition);
                    operation.setText(startText);
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(insertPosition);
                } else {
                    // File items become new FILE_TYPE_ADD rows carrying the override focus index.
                    // Text items become editor rows only when they have end text or are
                    // EDITOR_TYPE; otherwise they are dropped.
                    if (item.getType() == RootOperation.FILE_TYPE) {
                        FileOperation fileOperationItem = new FileOperation.Builder()
                                .position(insertPosition)
                                .editTextId(finalEditNoteId)
                                .unReFocusPosition(fileOperation.getUnReFocusPosition())
                                .rootType(fileOperation.getRootType())
                                .fileType(FileOperation.FILE_TYPE_ADD)
                                .file(item.getFile()).build();
                        newUpdateItemList.add(fileOperationItem);
                    } else if (!TextUtils.isEmpty(endText)) {
                        EditorOperation importOperationItem = new EditorOperation.Builder()
                                .editTextId(item.getEditId())
                                .text(endText).build();
                        newUpdateItemList.add(importOperationItem);
                    } else if (item.getType() == RootOperation.EDITOR_TYPE) {
                        EditorOperation importOperationItem = new EditorOperation.Builder()
                                .editTextId(item.getEditId())
                                .text(item.getEndText()).build();
                        newUpdateItemList.add(importOperationItem);
                    }
                }
                QLog.errorWithTag("notelog", "撤销还原---插入文件---position: " + insertPosition + "---startText: " + startText + "---endText: " + endText);
            }
            // With an override, the focused position is set before the insert. Without one, the
            // row after the operation's position is focused after the insert, if that row exists.
            if (fileOperation.getUnReFocusPosition() != Integer.MAX_VALUE) {
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(fileOperation.getUnReFocusPosition());
            }
            // The collected rows are inserted as one batch starting at the operation's position,
            // in the order the items appeared.
            EditNoteFragment.getAdapter(editorListener.fragment).addData(fileOperation.getPosition(), newUpdateItemList);
            if (fileOperation.getUnReFocusPosition() == Integer.MAX_VALUE && EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(fileOperation.getPosition() + 1) != null) {
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(fileOperation.getPosition() + 1);
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(fileOperation.getPosition() + 1);
            }
        }
        EditNoteFragment.saveEditedState(editorListener.fragment);
    }
}
