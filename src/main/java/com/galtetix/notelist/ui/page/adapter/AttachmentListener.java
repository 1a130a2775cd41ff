/*
 * Links one attachment row view to the adapter. Upload progress and upload start go straight to
 * the adapter listener. A tap opens the attachment action dialog with a new
 * AttachmentActionCallback, which reads this object's adapter, attachment and holder. Each
 * instance serves one attachment and one view holder.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.view.View;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galtetix.notelist.ui.view.AttachItemLayout;

import notes.easy.android.mynotes.models.Attachment;

import notelist.dialogs.DialogUtils;

public class AttachmentListener implements AttachItemLayout.AttachListener {
    public final EditNoteAdapter adapter;
    public final Attachment attachment;
    public final BaseViewHolder holder;

    public AttachmentListener(EditNoteAdapter adapter, Attachment attachment, BaseViewHolder holder) {
        this.adapter = adapter;
        this.attachment = attachment;
        this.holder = holder;
    }

    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {
        // The uploaded and total byte counts are passed on unchanged.
        adapter.listener.onSelectionChanged(uploadedBytes, totalBytes);
    }

    @Override
    public void onStart(OSSAsyncTask task) {
        adapter.listener.onOssResult(task);
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showAttachmentActionDialog(adapter.getContext(), attachment, new AttachmentActionCallback(this));
    }
}
