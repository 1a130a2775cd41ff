/*
 * Tells the user that sync storage is full, with text and action chosen by VIP status, read once
 * when the view is ready. VIP users see the maximum-capacity title and hint, plus a feedback
 * button that opens the in-app browser at the feedback URL. Other users see upgrade text and a
 * button that opens the purchase flow. The button and the close icon both dismiss the dialog, and
 * onDismiss forwards to the optional listener the hosting activity sets.
 */
package com.galtetix.notelist.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.ui.browser.BrowserActivity;

import app.util3.VipHelper;

/**
 * 同步容量满了的弹窗提示dialog
 */
public class CapacityOverflowDialog extends BaseDialogFragment {
    public CapacityOverflowDismissListener dismissListener;

    public static CapacityOverflowDialog newInstance5() {
        return new CapacityOverflowDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_capacity_overflow;
    }

    @Override
    public String getPageName() {
        return "同步容量满了弹出的提示dialog";
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvButton = view.findViewById(R.id.tv_button);

        ivClose.setOnClickListener(this::onCloseClicked);

        // The flag is captured here and reused by the click handler, so a VIP change while the
        // dialog is open does not switch the button's text or action.
        boolean isVip = VipInfoManager.getInstance().getVipInfo().isVip;
        tvTitle.setText(
                getResources().getString(
                        isVip ? R.string.capacity_overflow_max_title : R.string.capacity_overflow_upgrade_title
                )
        );
        tvHint.setText(
                getResources().getString(
                        isVip ? R.string.capacity_overflow_max_hint : R.string.capacity_overflow_upgrade_hint
                )
        );
        tvButton.setText(
                getResources().getString(
                        isVip ? R.string.capacity_overflow_feedback : R.string.capacity_overflow_upgrade
                )
        );
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip) {
                    BrowserActivity.launchByUrl(BrowserActivity.FEEDBACK_URL, activity);
                } else {
                    VipHelper.openPurchase(activity);
                }
                // Dismissal follows the launch in both branches, so the dismiss listener fires
                // after the browser or purchase screen has been started.
                dismissAllowingStateLoss();
            }
        });
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public CapacityOverflowDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(CapacityOverflowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface CapacityOverflowDismissListener {
        void onDismiss();
    }
}
