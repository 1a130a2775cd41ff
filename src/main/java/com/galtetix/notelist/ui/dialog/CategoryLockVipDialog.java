/*
 * VIP prompt for locking a folder. The close control dismisses it. Tapping the lock row opens the
 * purchase flow through VipHelper and then dismisses.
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
 * 文件夹锁 VIP弹窗
 */
public class CategoryLockVipDialog extends BaseDialogFragment {
    public static CategoryLockVipDialog newInstance6() {
        return new CategoryLockVipDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_category_lock;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.locking_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.rl_category_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchase is opened before dismissing, while the fragment is still attached,
                // which is the reverse order of the background and note-lock prompts.
                VipHelper.openPurchase(activity);
                dismissAllowingStateLoss();
            }
        });
    }
}
