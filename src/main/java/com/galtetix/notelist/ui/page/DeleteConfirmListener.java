/*
 * Dismiss hook for the gallery's delete dialog. It clears dialogShowing so the dialog can open
 * again, and re-applies the immersive bars while the fragment is attached.
 */
package com.galtetix.notelist.ui.page;

public class DeleteConfirmListener implements CustomDialog.DismissListener {

    public final GalleryFragment fragment;

    public DeleteConfirmListener(final GalleryFragment galleryFragment) {
        fragment = galleryFragment;
    }

    @Override
    public void onDismiss(CustomDialog customDialog) {
        fragment.dialogShowing = false;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.refreshImmersionBar();
    }
}
