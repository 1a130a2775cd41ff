/*
 * Shows a two-button confirmation dialog in which the confirm button only forwards to a
 * ConfirmCallback set by the caller, and the cancel button dismisses the dialog. The dialog does
 * not close itself on confirm, so whoever sets the callback must dismiss it.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.R;

public class LogoutAccountConfirmDialog extends BaseDialogFragment {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Null until setConfirmCallback is called; a confirm tap with no callback does nothing.
     */
    public ConfirmCallback confirmCallback;

    public static LogoutAccountConfirmDialog newInstance() {
        return new LogoutAccountConfirmDialog();
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_logout_account_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids an exception if the tap arrives after the
                // fragment state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }
}
