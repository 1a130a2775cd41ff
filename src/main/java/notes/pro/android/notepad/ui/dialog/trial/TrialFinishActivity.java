/*
 * Hosts the trial-finished dialog flow and closes itself when the user becomes VIP or when the
 * App's finish listener fires. onCreate registers that listener, observes VIP info without a
 * lifecycle owner and shows TrialFinishDialog. A close through its CONFIRM action swaps it for
 * TrialFinishReconfirmDialog, whose dismissal finishes the activity. The VIP observer is removed
 * in onDestroy because observeForever is not tied to the activity's lifecycle.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

import notes.pro.android.notepad.App;

public class TrialFinishActivity extends BaseActivity {

    private Observer<VipInfoEntity> vipObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App) App.getAppContext()).setFinishListener(new App.FinishListener() {
            @Override
            public void onFinish() {
                // The isFinishing guard prevents a second finish and listener reset if both VIP
                // info and the App listener fire.
                if (!isFinishing()) {
                    TrialFinishActivity.this.finish();
                    ((App) App.getAppContext()).setFinishListener(null);
                }
            }
        });
        vipObserver = entity -> {
            onVipInfo(entity);
        };
        // observeForever delivers updates even while the activity is in the background, so a VIP
        // change can close it at any time until onDestroy.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

        TrialFinishDialog dialog = TrialFinishDialog.newInstance();
        dialog.setCloseListener((closeAction, closeDialog) -> {
            handleClose(closeAction, closeDialog);
        });
        dialog.showDialog(getSupportFragmentManager());

    }

    private void onVipInfo(VipInfoEntity entity) {
        if (entity.isVip) {
            if (!isFinishing()) {
                finish();
                ((App) App.getAppContext()).setFinishListener(null);
            }
        }
    }

    private void handleClose(TrialFinishDialog.CloseAction closeAction, TrialFinishDialog dialog) {
        // Only CONFIRM is handled here. DIRECT leaves the trial dialog open, and the activity is
        // then finished by VIP info or by the App listener.
        if (closeAction == TrialFinishDialog.CloseAction.CONFIRM) {
            // 关闭按钮，二次确认弹窗
            dialog.dismissAllowingStateLoss();
            showReconfirmDialog();
        }
    }

    private void showReconfirmDialog() {
        TrialFinishReconfirmDialog dialog = TrialFinishReconfirmDialog.newInstance();
        dialog.setDismissListener(new TrialFinishReconfirmDialog.DismissListener() {
            @Override
            public void onDismissed() {
                // Any dismissal of the reconfirm dialog ends the activity.
                finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }
}
