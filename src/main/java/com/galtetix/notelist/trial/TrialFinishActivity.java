/*
 * Runs the trial-finished flow. onCreate registers a pay-success callback on the App singleton,
 * observes the VIP LiveData and shows TrialFinishDialog. The activity finishes when payment
 * succeeds, when the observed info reports VIP, or when the first dialog closes through its
 * upgrade button. A plain close of the first dialog shows the reconfirm dialog instead, and
 * dismissing that one finishes the activity.
 */
package com.galtetix.notelist.trial;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galtetix.notelist.App;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

public class TrialFinishActivity extends BaseActivity {

    public Observer<VipInfoEntity> vipObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().setPaySuccessListener(new App.PaySuccessListener() {
            @Override
            public void onPaySuccess() {
                if (!isFinishing()) {
                    finish();
                    App.getInstance().setPaySuccessListener(null);
                }
            }
        });

        vipObserver = vipInfo -> handleVipInfo(vipInfo);
        // observeForever is not bound to the lifecycle, so onDestroy must remove this observer.
        // LiveData also delivers its current value at once if one is set, so a user who is already
        // VIP finishes the activity immediately.
        VipInfoManager.getInstance().getVipLiveData().observeForever(vipObserver);

        TrialFinishDialog dialog = TrialFinishDialog.newInstance2();
        dialog.setListener((closeType, d) -> handleDialogClose(closeType, d));
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipLiveData().removeObserver(vipObserver);
        }
    }

    private void handleVipInfo(VipInfoEntity vipInfo) {
        // The isFinishing guard stops a repeated VIP update, or the pay callback, from running
        // finish and the listener reset a second time.
        if (vipInfo.isVip && !isFinishing()) {
            finish();
            App.getInstance().setPaySuccessListener(null);
        }
    }

    private void handleDialogClose(TrialFinishDialog.CloseType closeType, TrialFinishDialog dialog) {
        if (closeType == TrialFinishDialog.CloseType.DIRECT) {
            finish();
        } else if (closeType == TrialFinishDialog.CloseType.CONFIRM) {
            showReconfirmDialog();
        }
    }

    /**
     * 展示第二个弹窗：再确认要不要升级
     */
    public final void showReconfirmDialog() {
        TrialFinishReconfirmDialog dialog = TrialFinishReconfirmDialog.newInstance3();
        dialog.setDismissListener(new TrialFinishReconfirmDialog.DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }
}
