/*
 * Carries out the actions of one recording's player for a single row. The adapter, holder, item
 * and dialog are captured when the listener is built. onDelete hands the removal back to the
 * adapter's listener, while download and share work only on the file of the resource they are
 * passed.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.AudioItem;
import com.galtetix.notelist.data.bean.NoteResourceBean;
import com.galtetix.notelist.record.PlayAudioDialog;
import com.pridelor.libbase.utils.ToastUtils2;

import app.files.FileUtils;
import app.util3.AudioSaver;

/**
 * Actions of a recording's player (PlayAudioDialog) opened from its row: delete the record block,
 * share the file, or save it to the phone's music.
 */
public class AudioActionListener implements PlayAudioDialog.RecordActionInterface {
    /**
     * Gives the context and the listener that removes the block.
     */
    public final EditNoteAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioItem audioItem;
    public final PlayAudioDialog dialog;

    public AudioActionListener(EditNoteAdapter adapter, BaseViewHolder holder, AudioItem audioItem, PlayAudioDialog dialog) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioItem = audioItem;
        this.dialog = dialog;
    }

    @Override
    public void onDownload(NoteResourceBean noteResourceBean) {
        Context context = adapter.getContext();
        // The save runs through AudioSaver under the "Note" label, and each outcome only shows a
        // toast, so a failure tells the user nothing more than the generic failed text.
        AudioSaver.saveAudio(context, noteResourceBean.getFile(), "Note", new AudioSaver.SaveCallback() {
            @Override
            public void onSaved(Uri uri) {
                ToastUtils2.showSafe(context, context.getString(R.string.down_success));
            }

            @Override
            public void onError(String message) {
                ToastUtils2.showSafe(context, context.getString(R.string.failed));
            }
        });
    }

    @Override
    public void onDelete(NoteResourceBean noteResourceBean) {
        // The position is read at click time, so it follows any moves made since binding; it is
        // RecyclerView.NO_POSITION when the row is no longer bound.
        adapter.listener.onAudioClosed(holder.getBindingAdapterPosition(), dialog, audioItem);
    }

    @Override
    public void onShare(NoteResourceBean noteResourceBean) {
        Context context = adapter.getContext();
        Uri fileUri = FileUtils.getUriForFile(context, noteResourceBean.getFile());
        // Read access to the content Uri is granted to the app's own package before the share is
        // attempted.
        context.grantUriPermission(context.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        FileUtils.shareFileOrFallback(context, fileUri, true);
    }

    @Override
    public void dismiss() {
    }
}
