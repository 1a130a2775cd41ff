/*
 * Dialog fragment for the free save by watching a video. It uses layout
 * appbase_dialog_video_edit_save and ignores touches outside. Tapping the ll_ad view notifies the
 * SaveListener, if one is set, and then dismisses the dialog.
 */
package com.pridelor.libbase.appbase.ad.dialog;

import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.R;

public class VideoEditSaveDialog extends BaseDialogFragment {
    public static final String TAG = VideoEditSaveDialog.class.getSimpleName();
    /**
     * May stay null; onSaveClicked still dismisses the dialog without notifying anyone.
     */
    public SaveListener listener;

    @Override
    public String getPageName() {
        return "看视频免费保存弹框";
    }

    public interface SaveListener {
        void onSaveConfirmed();
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public VideoEditSaveDialog() {
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appbase_dialog_video_edit_save;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.ll_ad).setOnClickListener(this::onSaveClicked);
    }

    /**
     * The listener runs before dismissing. dismissAllowingStateLoss lets the dismiss proceed even
     * after the host's state has been saved.
     */
    private void onSaveClicked(View view) {
        if (listener != null) {
            listener.onSaveConfirmed();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
