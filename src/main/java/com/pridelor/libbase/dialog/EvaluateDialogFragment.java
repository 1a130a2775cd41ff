/*
 * Shows a rating prompt and picks its layout per developer build. It reports a show event when its
 * view is created and a click event from either action button. onViewReady binds the buttons,
 * checkbox and close icon, and it must run before onDismiss, which reads the checkbox to turn off
 * later prompts in EvaluateDialogCache and then notifies the optional DismissListener. The first
 * button hands off to the optional EvaluateCallback, the second opens the store review through
 * MarketUtils, and only the close icon dismisses. In portrait the icon is shown; in landscape it
 * is hidden and the title is pushed down instead.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.DisplayUtils;

import com.pridelor.libbase.utils.MarketUtils;

public class EvaluateDialogFragment extends BaseDialogFragment {
    public static final String TAG = "EvaluateDialogFragment";
    public static final String SHOW_EVENT = "ct_cm_sh";
    public static final String CLICK_EVENT = "ct_cm_ck";

    public AppCompatCheckBox notTipsCheckBox;
    public TextView firstButton;
    public TextView secondButton;
    public ImageView cancelIcon;

    /**
     * Optional; when null, the first button only reports its click event.
     */
    public EvaluateCallback callback;
    public EvaluateDialogFragment.DismissListener dismissListener;

    @Override
    public int getLayoutId() {
        // Checks run in order and the first match wins; the Qnet branch and the fallback return
        // the same layout.
        if (ApiUrls.isMengtuAppDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mengtu;
        } else if (ApiUrls.isFingerpixelDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_finger;
        } else if (ApiUrls.isMabuDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_mabu;
        } else if (ApiUrls.isYanmDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_yanm;
        } else if (ApiUrls.isWindDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate_wind;
        } else if (ApiUrls.isQnetDeveloper(activity)) {
            return R.layout.dialog_lib_evaluate;
        } else {
            return R.layout.dialog_lib_evaluate;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Null until onViewReady has bound it. A checked box stores that later prompts are not
        // shown, while an unchecked box leaves the stored flag as it was, so this never re-enables
        // prompts.
        if (notTipsCheckBox.isChecked()) {
            EvaluateDialogCache.getInstance().setShowEvaluateDialog(false);
        }
        // The listener runs before the base class finishes the dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies only in portrait (width smaller than height) for this one developer build, and
        // runs in onResume because the dialog window must already exist. The width becomes screen
        // width minus 66dp: a 1080px screen at density 3 gives 1080 - 198 = 882px.
        if (ApiUrls.isYanmDeveloper(activity) && DisplayUtils.getScreenWidthFromContext(activity) < DisplayUtils.getScreenHeightFromContext(activity)) {
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidthFromContext(activity) - DisplayUtils.dpToPx(activity, 66.0f);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.debugWithTag(TAG,"onViewCreated");
        // Fires each time the view is created, so a recreated dialog reports another show.
        DataSdk.reportEvent(activity, SHOW_EVENT);
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        super.onViewReady(rootView, savedInstanceState);
        // Counted once per view setup, alongside the show event reported in onViewCreated.
        EvaluateDialogCache.getInstance().incrementDialogCount();
        firstButton = rootView.findViewById(R.id.tv_button1);
        secondButton = rootView.findViewById(R.id.tv_button2);
        notTipsCheckBox = rootView.findViewById(R.id.cb_not_tips_check);
        cancelIcon = rootView.findViewById(R.id.iv_cancel);

        // Uses the same portrait test as onResume.
        if (DisplayUtils.getScreenWidthFromContext(activity) < DisplayUtils.getScreenHeightFromContext(activity)) {
            rootView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_icon).setVisibility(View.GONE);
            TextView title = rootView.findViewById(R.id.tv_hint);
            // The cast requires tv_hint to sit directly in a ConstraintLayout in every layout
            // variant, or it throws ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) title.getLayoutParams();
            // Takes up the space the hidden icon would have used; requestLayout applies the
            // changed margin.
            params.topMargin = DisplayUtils.dpToPx(activity, 40.0f);
            title.requestLayout();
        }

        cancelIcon.setOnClickListener(this::onCloseClick);

        firstButton.setOnClickListener(this::onFirstButtonClick);

        secondButton.setOnClickListener(this::onSecondButtonClick);
    }

    private void onCloseClick(View view) {
        // Allows state loss, so a tap after the host has saved its state still closes the dialog
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    /**
     * Both buttons report the same event and leave the dialog open: "My feedback" hands over to the host's feedback
     * page, the other opens the store review.
     */
    private void onFirstButtonClick(View view) {
        QLog.debugWithTag(TAG,"点击去评论1");
        DataSdk.reportEvent(activity, CLICK_EVENT);
        if (callback != null) {
            callback.onFeedback();
        }
    }

    private void onSecondButtonClick(View view) {
        QLog.debugWithTag(TAG,"点击去评论2");
        DataSdk.reportEvent(activity, CLICK_EVENT);
        // Opens the store review without dismissing; the dialog stays until the close icon or
        // another dismissal.
        MarketUtils.getInstance().launchMarketComment(activity);
    }

    public static EvaluateDialogFragment newInstance() {
        return new EvaluateDialogFragment();
    }

    public EvaluateCallback getCallback() {
        return callback;
    }

    public void setCallback(EvaluateCallback callback) {
        this.callback = callback;
    }

    public interface EvaluateCallback {
        void onFeedback();
    }

    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public String getPageName() {
        return "评论弹窗";
    }
}
