/*
 * VIP prompt for adding a background. The close icon dismisses it. Tapping the add-background row
 * dismisses it and then opens the purchase flow through VipHelper, using the inherited activity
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
 * (添加背景) VIP弹窗
 */
public class AddBackgroundVipDialog extends BaseDialogFragment {

    public static AddBackgroundVipDialog newInstance4() {
        return new AddBackgroundVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_background;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.rl_add_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dismissal go through even if the host has
                // already saved its state.
                dismissAllowingStateLoss();
                VipHelper.openPurchase(activity);
            }
        });
    }
}
