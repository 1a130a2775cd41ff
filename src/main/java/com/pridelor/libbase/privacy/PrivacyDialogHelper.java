/*
 * Shows the privacy-policy dialog until it is agreed to. Agreeing clears the show flag in
 * ConfigStore, so later calls return at once, then notifies update listeners and runs the optional
 * callback.
 */
package com.pridelor.libbase.privacy;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

public class PrivacyDialogHelper {
    public static void show(FragmentManager fm,final ConfirmCallback callback) {
        // When the flag is already off, nothing is shown and the callback is never called.
        if (!ConfigStore.getInstance().isShowPrivacy()) {
            return;
        }
        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.newInstance();
        dialog.setAgreeListener(new PrivacyPolicyDialog.AgreeListener() {
            @Override
            public void onAgree() {
                // The flag is cleared before listeners run, so they see the new state.
                ConfigStore.getInstance().setShowPrivacy(false);
                PrivacyUpdateCallBackManager.getInstance().notifyUpdate();
                if (callback!=null){
                    callback.onConfirm();
                }
            }
        });

        dialog.show(fm, "PrivacyPolicyDialog");
    }

    public interface ConfirmCallback{
        void onConfirm();
    }
}
