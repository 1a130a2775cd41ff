/*
 * Two-button confirm dialog whose title, hint, confirm text and confirm colour are set through
 * setters before it is shown. onViewReady finds the views, wires the buttons and copies the stored
 * values onto them. The confirm button calls ConfirmListener.onConfirm when a listener is set and
 * then dismisses; cancel only dismisses. The setters only store fields, so values set after
 * onViewReady has run never reach the views.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.R;

/**
 * 通用确认弹窗类
 *
 */
public class DefaultConfirmDialog extends BaseDialogFragment {

    /**
     * Optional; with no listener, confirm just closes the dialog.
     */
    public ConfirmListener listener;

    public TextView titleView;
    public TextView hintView;
    public TextView cancelView;
    public TextView sureView;
    public View centerLineView;

    public String title;
    public String hint;
    public String sureText;
    /**
     * 0 means "keep the layout's colour", so a fully transparent colour (0x00000000) cannot be
     * chosen, while a value such as 0xFFFF0000 is applied.
     */
    public int sureColor;

    public static DefaultConfirmDialog newInstance() {
        return new DefaultConfirmDialog();
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        cancelView = view.findViewById(R.id.tv_cancle);
        sureView = view.findViewById(R.id.tv_sure);
        centerLineView = view.findViewById(R.id.view_center_line);

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onConfirm();
                }
                // onConfirm runs before dismissal, while the dialog is still attached.
                dismissAllowingStateLoss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // A null or empty value leaves the text from the layout; the same rule holds for hint and
        // sureText below.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if(!TextUtils.isEmpty(hint)){
            hintView.setText(hint);
        }

        if(sureColor!=0){
            sureView.setTextColor(sureColor);
        }

        if(!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setSureColor(int sureColor) {
        this.sureColor = sureColor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unbind_confirm;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    /**
     * Adds nothing to the base call; all view setup happens in onViewReady.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public interface ConfirmListener{
        public void onConfirm();
    }
}
