/*
 * VIP prompt for note locking. The close icon dismisses it. Tapping the lock button dismisses it
 * first and then opens the purchase flow through VipHelper, using the inherited activity
 * reference.
 */
package com.galtetix.notelist.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;

import app.util3.VipHelper;

/**
 * 便签锁 VIP弹窗
 */
public class NoteLockVipDialog extends BaseDialogFragment {

    public static NoteLockVipDialog newInstance8() {
        return new NoteLockVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_note_lock;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dismissal proceed even after the host has
                // saved its state.
                dismissAllowingStateLoss();
                VipHelper.openPurchase(activity);
            }
        });
    }
}
