/*
 * Second trial prompt, shown after the first is closed without upgrading. The upgrade button opens
 * the pay entry but leaves this dialog open, and the close button dismisses it. Every dismissal
 * calls the DismissListener, which the host uses to finish.
 */
package com.galtetix.notelist.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayEntryManager;

/**
 * 第二个弹窗：再次确认要不要升级，关闭后会退出 TrialFinishActivity。
 */
public class TrialFinishReconfirmDialog extends BaseDialogFragment {

    public DismissListener dismissListener;

    public static TrialFinishReconfirmDialog newInstance3() {
        return new TrialFinishReconfirmDialog();
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_reconfirm_dialog;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(v -> {
            // No dismiss here, so the prompt stays up behind the pay entry and the host activity
            // is not finished by this tap.
            new PayEntryManager().onEntryClick(v.getContext());
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
