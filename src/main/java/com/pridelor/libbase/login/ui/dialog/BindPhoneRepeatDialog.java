/*
 * Shows a dialog whose title and hint are chosen by the login media it was created for.
 * newInstance stores the media's enum name in the arguments. onViewCreated finds the two text
 * views, turns the stored name back into a LOGIN_MEDIA and passes it to showTipsForMedia, which
 * sets the matching pair of string resources. Closing is wired through data binding:
 * getDataBindingConfig gives the layout a DismissClickHandler as its listener variable, and onInit
 * fills viewModel from the fragment's view model store.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.BindingVariable;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;

/**
 * 重复绑定提示弹窗类
 *
 */
public class BindPhoneRepeatDialog extends BaseDialogFragment {
    /**
     * Argument key holding LOGIN_MEDIA.name(), so onViewCreated can restore the media with
     * valueOf.
     */
    public static final String TYPE_KEY = "key_type";

    public BindPhoneRepeatViewModel viewModel;

    public TextView hintView;
    public TextView titleView;


    public class DismissClickHandler {

        public void onDismissClick() {
            dismissAllowingStateLoss();
        }
    }


    public static BindPhoneRepeatDialog newInstance(LOGIN_MEDIA media) {
        BindPhoneRepeatDialog dialog = new BindPhoneRepeatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY,media.name());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Only WEIXIN, PHONE_VERIFICATION_CODE and QQ change the texts; any other media, such as
     * WEIXIN_CODE, keeps the layout's default texts. titleView and hintView must already be
     * assigned, so call this only after onViewCreated has found them.
     */
    public void showTipsForMedia(LOGIN_MEDIA media){
        if(media == LOGIN_MEDIA.WEIXIN){
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_wx));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_wx));
        }else if(media == LOGIN_MEDIA.PHONE_VERIFICATION_CODE){
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_phone));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_phone));
        }else if(media == LOGIN_MEDIA.QQ){
            titleView.setText(activity.getResources().getString(R.string.bind_dialog_error_title_repeat_bind_qq));
            hintView.setText(activity.getResources().getString(R.string.bind_dialog_error_hint_repeat_bind_qq));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        hintView = view.findViewById(R.id.tv_hint);
        BaseBundle bundle = getArguments();
        if(bundle!=null){
            String type = bundle.getString(TYPE_KEY);
            // valueOf throws if the key is missing or the string is not a constant name; arguments
            // built by newInstance always hold a valid name.
            LOGIN_MEDIA media = LOGIN_MEDIA.valueOf(type);
            showTipsForMedia(media);
        }
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The layout reaches the dismiss action only through the listener binding variable; no
        // click listener is set in code.
        return new DataBindingConfig(R.layout.bind_phone_repeat_bind_dialog, BindingVariable.viewModel, viewModel)
                .addBindingParam(BindingVariable.listener, new DismissClickHandler());
    }

    @Override
    public void onInit() {
        viewModel = getFragmentViewModel(BindPhoneRepeatViewModel.class);
    }
}
