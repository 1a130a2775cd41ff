/*
 * Carries out the view, share and delete actions from the attachment dialog for one attachment. It
 * reads the attachment, adapter and holder from the AttachmentListener that created it. View and
 * share both resolve the stored path to a local file, pass it to the adapter's backupFile, build a
 * content Uri, grant the app's own package read access to it, and then open or share it. An empty
 * path or missing context ends the action with a debug log, and a null Uri ends it with a "failed"
 * toast. Delete asks for confirmation before anything reaches the adapter listener.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.R;
import com.pridelor.libbase.utils.ToastUtils2;

import app.files.FileUtils;
import app.log2.FireflyLogger;

import java.io.File;

import notelist.dialogs.DialogUtils;

import affix.AffixActionCallback;

public class AttachmentActionCallback implements AffixActionCallback {
    public final AttachmentListener outer;

    public AttachmentActionCallback(AttachmentListener outer) {
        this.outer = outer;
    }

    @Override
    public void onView() {

        // Both failures only write a debug log, so the user sees nothing in these cases.
        if (TextUtils.isEmpty(outer.attachment.getPath()) || outer.adapter.getContext() == null) {
            FireflyLogger.debug("view failed");
            return;
        }
        String filePath = FileUtils.resolveLocalPath(outer.attachment.getPath());
        // The backup runs before the Uri is built, so it happens even when no Uri can be made and
        // the action then fails.
        outer.adapter.backupFile(new File(filePath));
        File file = new File(filePath);

        Uri fileUri = FileUtils.getUriForFile(outer.adapter.getContext(), file);
        if (fileUri == null) {
            ToastUtils2.showSafe(outer.adapter.getContext(), outer.adapter.getContext().getString(R.string.failed));
            return;
        }

        // The read grant is made on the Uri before it is handed to the open call.
        outer.adapter.getContext().grantUriPermission(
                outer.adapter.getContext().getPackageName(),
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
        );

        FileUtils.openFileOrFallback(outer.adapter.getContext(), fileUri, filePath, true);
    }

    @Override
    public void onShare() {
        // Same checks, backup and grant as onView; only the final share call differs.
        if (TextUtils.isEmpty(outer.attachment.getPath()) || outer.adapter.getContext() == null) {
            FireflyLogger.debug("share() failed");
            return;
        }
        String filePath = FileUtils.resolveLocalPath(outer.attachment.getPath());
        // The backup order and the null-Uri toast match onView exactly.
        outer.adapter.backupFile(new File(filePath));
        File file = new File(filePath);
        Uri fileUri = FileUtils.getUriForFile(outer.adapter.getContext(), file);
        if (fileUri == null) {
            ToastUtils2.showSafe(outer.adapter.getContext(), outer.adapter.getContext().getString(R.string.failed));
            return;
        }
        outer.adapter.getContext().grantUriPermission(
                outer.adapter.getContext().getPackageName(),
                fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
        );

        FileUtils.shareFileOrFallback(outer.adapter.getContext(), fileUri, true);
    }

    @Override
    public void delete() {
        // The position is read when the user confirms, not when the dialog opens, and is passed on
        // as is. If the row was unbound by then, it may be NO_POSITION.
        DialogUtils.showOneTitleDialog(outer.adapter.getContext(), R.string.edit_tip_delete_file, 0, (view) -> {
            outer.adapter.listener.onFileClicked(RootOperation.FILE_TYPE, outer.holder.getBindingAdapterPosition(), outer.attachment);
        });
    }
}
