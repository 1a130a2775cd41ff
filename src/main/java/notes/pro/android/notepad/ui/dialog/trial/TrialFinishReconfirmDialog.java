/*
 * Asks the user a second time after the trial-ended dialog is closed, offering a close button and
 * a go-VIP button. The close button dismisses the dialog, and onDismiss reports the dismissal
 * through the DismissListener however it was triggered. The go-VIP button only opens the pay entry
 * and leaves this dialog showing.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayEntryManager;

import qnet.note.app.R;

public class TrialFinishReconfirmDialog extends BaseDialogFragment {

    private DismissListener dismissListener;

    public static TrialFinishReconfirmDialog newInstance() {
        TrialFinishReconfirmDialog dialog = new TrialFinishReconfirmDialog();

        return dialog;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // 关闭
        View tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // 去开通会员
        View tv_go_to_vip = view.findViewById(R.id.tv_go_to_vip);
        tv_go_to_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayEntryManager().onEntryClick(v.getContext());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_reconfirm_dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional. Without one, dismissal only closes the dialog.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside touches do not dismiss this dialog.
        return false;
    }

    public interface DismissListener {
        /**
         * 弹窗消失
         */
        void onDismissed();
    }
}
