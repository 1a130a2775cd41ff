/*
 * Builds a confirmation dialog whose title, hint and button texts depend on a type string passed
 * through fragment arguments. The two factories store the type, and for the change-limit case a
 * time string, in the arguments Bundle. onViewCreated first runs the inherited view setup, then
 * reads the values back into keyType and keyTime, then calls bindTexts to fill the inherited
 * title, hint, cancel and confirm views. Keeping the values in arguments rather than plain fields
 * lets them survive the fragment being recreated.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.R;

/** 解绑三方/手机号确认弹窗。 */
public class UnbindConfirmDialog extends DefaultConfirmDialog {

    /**
     * Values accepted for KEY_TYPE; each one matches one case in bindTexts.
     */
    public static final String ONLY_WX = "only_wx";
    public static final String ONLY_QQ = "only_qq";
    public static final String UNBIND_WX = "unbind_wx";
    public static final String UNBIND_QQ = "unbind_qq";
    public static final String PHONE = "phone";
    public static final String CHANGE_LIMIT = "changeLimit";

    /**
     * Argument key for the dialog type, read into keyType in onViewCreated.
     */
    public static final String KEY_TYPE = "key_type";
    public String keyType;
    /**
     * Argument key for the time text, which only the change-limit hint uses.
     */
    public static final String KEY_TIME = "key_time";
    public String keyTime;


    public static UnbindConfirmDialog newInstance(String keyType) {
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, keyType);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Fixes the type to CHANGE_LIMIT and also stores keyTime, which is substituted into the hint
     * string.
     */
    public static UnbindConfirmDialog newChangeLimitInstance(String keyTime) {
        UnbindConfirmDialog dialog = new UnbindConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, CHANGE_LIMIT);
        bundle.putString(KEY_TIME, keyTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_confirm;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, both fields stay null.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            keyType = bundle.getString(KEY_TYPE);
            keyTime = bundle.getString(KEY_TIME);
        }
        // Runs after super.onViewCreated, so the inherited views are set up before any text is
        // written to them.
        bindTexts();
    }

    /**
     * keyType must be non-null here, because a switch on a null String throws
     * NullPointerException; both factories set it. A type that matches no case leaves the views
     * with their layout texts.
     */
    public final void bindTexts() {
        switch (keyType) {
            case CHANGE_LIMIT:
                titleView.setText(R.string.unbind_third_confirm_title_phone_limit);
                hintView.setText(getString(R.string.unbind_third_confirm_hint_phone_limit,keyTime));
                // Only one button remains in this case: the cancel button and the divider are
                // hidden.
                cancelView.setVisibility(View.GONE);
                centerLineView.setVisibility(View.GONE);
                sureView.setText(R.string.unbind_confirm_sure_phone_limit);

                // Weight 1 lets the confirm button take the row space left by the hidden cancel
                // button. The cast requires its parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)sureView.getLayoutParams();
                params.weight = 1;
                sureView.setLayoutParams(params);
                break;
            case ONLY_WX:
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_wx);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_only_sure);
                break;
            case ONLY_QQ:
                titleView.setText(R.string.unbind_third_only_title);
                hintView.setText(R.string.unbind_third_only_hint_qq);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_only_sure);
                break;
            case UNBIND_WX:
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_wx);
                cancelView.setText(R.string.unbind_confirm_cancel);
                sureView.setText(R.string.unbind_confirm_sure);
                break;
            case UNBIND_QQ:
                titleView.setText(R.string.unbind_third_confirm_title);
                hintView.setText(R.string.unbind_third_confirm_hint_qq);
                cancelView.setText(R.string.unbind_confirm_cancel);
                sureView.setText(R.string.unbind_confirm_sure);
                break;
            case PHONE:
                titleView.setText(R.string.unbind_third_confirm_title_phone);
                hintView.setText(R.string.unbind_third_confirm_hint_phone);
                cancelView.setText(R.string.unbind_only_cancel);
                sureView.setText(R.string.unbind_confirm_sure_phone);
                break;
        }

    }

}
