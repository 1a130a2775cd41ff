/*
 * Receives the gallery-save result started by DialogUtils.downloadAttachment: onSaved shows the
 * down_success toast, while onError does nothing.
 */
package notelist.dialogs;

import android.content.Context;
import android.net.Uri;

import com.galtetix.notelist.R;

import com.pridelor.libbase.utils.ToastUtils2;

import app.util3.VideoGallerySaver;

/**
 * 笔记下载监听
 */
public class NoteDownloadListener implements VideoGallerySaver.SaveCallback {
    /**
     * This context is used only to look up and show the success toast.
     */
    private final Context context;

    public NoteDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSaved(Uri galleryUri) {
        ToastUtils2.showSafe(context, context.getResources().getString(R.string.down_success));

    }

    @Override
    public void onError(String message) {

    }

}
