/*
 * Rebuilds image and text rows in the fragment's adapter from the data stored in an
 * ImageOperation. Which of three branches runs depends on what the operation holds: insert items,
 * delete items, or else only its own image path. Each branch creates new ImageOperation and
 * EditorOperation items, inserts them into the adapter and moves focus. Every path except one
 * early return ends by saving the edited state.
 */
package com.galtetix.notelist.ui.page;

import android.text.TextUtils;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;

public class UndoImageTask implements Runnable {
    public final EditorListener editorListener;
    public final ImageOperation imageOperation;
    public UndoImageTask(EditorListener editorListener, ImageOperation imageOperation) {
        this.editorListener = editorListener;
        this.imageOperation = imageOperation;
    }

    @Override
    public void run() {
        List<ImageOperation.InsertItem> insertItems = imageOperation.getInsertItems();
        List<?> deleteItems = imageOperation.getDeleteItems();
        // This edit id is stamped on each image item rebuilt below.
        long imageTag = imageOperation.getEditId();
        //用于恢复插入前后文本内容
        if(insertItems != null && !insertItems.isEmpty()) {
            List<RootOperation> list = new ArrayList<>();
            for (int i = 0; i < insertItems.size(); i++) {
                ImageOperation.InsertItem image = insertItems.get(i);
                int imagePos = image.getInsertIndex();
                String startText = image.getStartText();
                String endText = image.getEndText();
                // A non-empty start text means the row at imagePos still exists, so only its text
                // is restored and rebound in place. Otherwise a new item is queued for the batch
                // insert.
                if (!TextUtils.isEmpty(startText)) {
                    RootOperation op = (RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(imagePos);
                    op.setText(startText);
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(imagePos);
                } else {
                    // An image entry becomes an image-add item at its old index. Any other entry
                    // with end text becomes an editor item, and an editor entry without end text
                    // becomes an empty editor item. All other entries are dropped.
                    if (image.getType() == RootOperation.IMAGES_TYPE) {
                        ImageOperation op = new ImageOperation.Builder()
                                .position(imagePos)
                                .editTextId(imageTag)
                                .unReFocusPosition(imageOperation.getUnReFocusPosition())
                                .imageType(ImageOperation.IMAGE_TYPE_ADD)
                                .path(image.getImagePath())
                                .build();
                        list.add(op);
                    } else if (!TextUtils.isEmpty(endText)) {
                        EditorOperation op = new EditorOperation.Builder().editTextId(image.getEditId()).text(endText).build();
                        list.add(op);
                    }else {
                        if(image.getType() == RootOperation.EDITOR_TYPE) {
                            EditorOperation op = new EditorOperation.Builder().editTextId(image.getEditId()).text(image.getEndText()).build();
                            list.add(op);
                        }
                    }
                }
                QLog.errorWithTag("editorlog","撤销还原---插入图片---position: "+imagePos
                        +"---startText: "+startText
                        + "---endText: "+endText);
            }
            // Integer.MAX_VALUE means no refocus position was stored. A stored one is focused
            // before the insert; otherwise the row after the operation's position gets focus
            // afterwards, if it exists.
            if(imageOperation.getUnReFocusPosition() != Integer.MAX_VALUE){
                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(imageOperation.getUnReFocusPosition());
            }
            // Queued items go in as one batch at the start position, in the order of the insert
            // items.
            EditNoteFragment.getAdapter(editorListener.fragment).addData(imageOperation.getStartPosition(), list);
            if(imageOperation.getUnReFocusPosition() == Integer.MAX_VALUE) {
                RootOperation nextOp = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(imageOperation.getPosition() + 1);
                if(nextOp != null) {
                    EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(imageOperation.getPosition() + 1);
                    EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(imageOperation.getPosition() + 1);
                }
            }
        } else if(deleteItems != null && !deleteItems.isEmpty()){
            List<RootOperation> list = new ArrayList<>();
            // This branch reads three entries. Entry 0 holds text to restore, entry 1 the image to
            // re-add and entry 2 the editor text after it, so at least three are needed.
            ImageOperation.DeleteItem deleteItem1 = (ImageOperation.DeleteItem) deleteItems.get(0);
            RootOperation defaultEditorOperation = EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(deleteItem1.getInsertIndex());
            // With no row at the first entry's index, nothing changes and the edited state is not
            // saved.
            if(defaultEditorOperation == null)
                return;
            defaultEditorOperation.setText(deleteItem1.getStartText());
            EditNoteFragment.getAdapter(editorListener.fragment).setData(deleteItem1.getInsertIndex(),defaultEditorOperation);
            ImageOperation.DeleteItem suffixMergeItem = (ImageOperation.DeleteItem) deleteItems.get(1);
            ImageOperation imgOp = new ImageOperation.Builder()
                    .imageType(ImageOperation.IMAGE_TYPE_ADD)
                    .position(suffixMergeItem.getInsertIndex())
                    .unReFocusPosition(imageOperation.getUnReFocusPosition())
                    .editTextId(imageTag)
                    .path(suffixMergeItem.getImagePath()).build();
            list.add(imgOp);
            ImageOperation.DeleteItem emptyEditItem = (ImageOperation.DeleteItem) deleteItems.get(2);
            EditorOperation nextOp = new EditorOperation.Builder().editTextId(emptyEditItem.getEditId()).text(emptyEditItem.getEndText()).build();
            list.add(nextOp);
            // The image and its trailing editor are inserted together at the operation's position,
            // with the image first.
            EditNoteFragment.getAdapter(editorListener.fragment).addData(imageOperation.getPosition(), list);
            QLog.errorWithTag("editorlog","撤销还原---onInsertImage插入图片时，有合并文本---filePosition: "+((ImageOperation.DeleteItem) deleteItems.get(1)).getInsertIndex()
                    + "mergeText: "+deleteItem1.getStartText()
                    +"<br/>"+ emptyEditItem.getEndText());
            // Refocusing is posted to the list's message queue so it runs after this adapter
            // update has finished.
            EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new RefocusCurrentPositionRunnable(this));
        }else {
            int position = imageOperation.getPosition();
            ImageOperation.Builder operationBuilder = new ImageOperation.Builder()
                    .position(position).unReFocusPosition(imageOperation.getUnReFocusPosition())
                    .editTextId(imageTag)
                    .imageType(ImageOperation.IMAGE_TYPE_ADD).path(imageOperation.getImagePath());
            EditNoteFragment.getAdapter(editorListener.fragment).addData(position, operationBuilder.build());
            // The insert shifts the rows below it, so rows position+1 through position+spanCount
            // are rebound. For example, position 2 with span 2 rebinds rows 3 and 4.
            for (int i = 1; i <= EditNoteFragment.getSpanCount(editorListener.fragment); i++) {
                EditNoteFragment.getAdapter(editorListener.fragment).notifyItemChanged(position + i);
            }
            EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new RefocusGivenPositionRunnable(this, position));
            QLog.errorWithTag("editorlog", "撤销还原---插入图片---imageList.isEmpty()---position: "+imageOperation.getPosition());
        }
        EditNoteFragment.saveEditedState(editorListener.fragment);
    }
}
