/*
 * Shows the first trial-finished prompt with the trial length in days. The length comes from
 * AppConfigManager's experience time in seconds, rounded up to whole days. Tapping upgrade opens
 * the pay entry and marks the close as DIRECT. Any other dismissal leaves closeType unset, so
 * onDismiss reports CONFIRM, and the listener gets that type to decide what the host does next.
 */
package com.galtetix.notelist.trial;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtetix.notelist.R;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.utils.AppConfigManager;

/**
 * 第一个弹窗：试用结束，提醒升级，点击“去升级”进入付费页，关闭则弹出第二个确认弹窗。
 */
public class TrialFinishDialog extends BaseDialogFragment {

    public CloseListener listener;
    public CloseType closeType;

    public static TrialFinishDialog newInstance2() {
        return new TrialFinishDialog();
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_dialog;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Taps outside the prompt do not close it.
        return false;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        TextView contentTextView = view.findViewById(R.id.tv_trial_finish_content);
        int days = daysFromSeconds(AppConfigManager.getInstance().getExperienceTime());
        bindDaysText(contentTextView, days);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(v -> {
            new PayEntryManager().onEntryClick(v.getContext());
            // Set before dismissing, because onDismiss reads this field to pick the close type it
            // reports.
            closeType = CloseType.DIRECT;
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeType == null) {
            closeType = CloseType.CONFIRM;
        }
        if (listener != null) {
            listener.onClose(closeType, this);
        }
    }

    /**
     * The day count and the fixed suffix get separate styles. The digits, span [0, len), get one
     * color at 40dp, and the rest gets another color at 24dp. For days = 15, the digit span is [0,
     * 2) and the rest starts at index 2.
     */
    public void bindDaysText(TextView contentTextView, int days) {
        String daysText = String.valueOf(days);
        String fullText = days + "天免费VIP\n试用已结束";
        SpannableStringBuilder spanString = new SpannableStringBuilder(fullText);
        spanString.setSpan(
            new ForegroundColorSpan(Color.parseColor("#F54016")),
            0,
            daysText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spanString.setSpan(
            new AbsoluteSizeSpan(40, true),
            0,
            daysText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spanString.setSpan(
            new ForegroundColorSpan(Color.parseColor("#262626")),
            daysText.length(),
            fullText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spanString.setSpan(
            new AbsoluteSizeSpan(24, true),
            daysText.length(),
            fullText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        contentTextView.setText(spanString);
    }

    /**
     * Ceiling division by 86400: 0 gives 0, 1 through 86400 give 1, and 86401 gives 2 since (86401
     * + 86399) / 86400 = 2.
     */
    public static int daysFromSeconds(long seconds) {
        return (int) ((seconds + 86399L) / 86400L);
    }

    public interface CloseListener {
        void onClose(CloseType closeType, TrialFinishDialog dialog);
    }

    public enum CloseType {
        /**
         * 点击了“去升级”
         */
        DIRECT,
        /**
         * 直接关闭
         */
        CONFIRM
    }
}
