/*
 * Lets the user confirm the phone number already on the account before rebinding. It requests an
 * SMS code for the entered number, runs a 60-second resend countdown, and submits phone and code
 * to BindPhoneViewModel.verifyOriginalPhone. Clicks arrive through ClickHandler, which is bound
 * into the layout alongside the view model. Results come back through the sendCodeResult and
 * verifyResult LiveData observed in observeResults, and each handler posts null back so a consumed
 * result is ignored when redelivered. A successful check opens BindPhoneActivity with "rebind" and
 * finishes the current activity; failures show toasts or BindPhoneRepeatDialog.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.DataBindingConfig;

import java.util.concurrent.TimeUnit;

import phoneinput.PhoneInputWatcher;
import phoneinput.PhoneInputListener;

import io.reactivex.Flowable;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * 换绑前验证原来的手机号
 */
public class VerifyOriPhoneFragment extends BaseFragment  {

    public static final String TAG = VerifyOriPhoneFragment.class.getSimpleName();
    /**
     * Argument key read in initPage; newInstance always sets it to true.
     */
    public static final String KEY_FINISH_ACTIVITY ="FINISH_ACTIVITY";
    public static final String TYPE_VERIFY_ORI = "verify_ori";
    public BindPhoneViewModel bindViewModel;
    public LoginViewModel loginViewModel;
    public UserInfoViewModel userInfoViewModel;
    public VerifyOriPhoneFragmentBinding binding;
    public AppCompatImageButton toggleButton;
    public PhoneInputWatcher phoneWatcher;
    /**
     * When true, navigateBack finishes the host activity instead of taking the default back path.
     */
    public boolean finishActivity;

    /**
     * Kept so onDestroyView can stop a running countdown before the binding it writes to goes
     * away.
     */
    public Disposable countdownDisposable;
    /**
     * Length of the resend countdown in seconds, which is also the first number shown; see
     * startCountdown.
     */
    public long countdownSeconds = 60L;

    @Override
    public boolean isBackPressedEnabled() {
        return true;
    }

    public static VerifyOriPhoneFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FINISH_ACTIVITY,true);
        VerifyOriPhoneFragment fragment = new VerifyOriPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void navigateBack() {
        if (finishActivity) {
            activity.finish();
        }else{
            super.navigateBack();
        }
    }

    @Override
    public String getPagePrefix() {
        return "换绑手机页面";
    }

    /**
     * bindViewModel is handed to the layout as BR.viewModel, so initPage must already have
     * assigned it when this runs.
     */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.verify_ori_phone_fragment, BR.viewModel, bindViewModel)
            .addBindingParam(BR.listener, new ClickHandler());
    }

    @Override
    public void initPage() {
        bindViewModel = getFragmentViewModel(BindPhoneViewModel.class);
        loginViewModel = getFragmentViewModel(LoginViewModel.class);
        userInfoViewModel = getActivityViewModel(UserInfoViewModel.class);
        // Without arguments neither type nor finishActivity is set, so finishActivity stays false
        // and back uses the default path.
        if (getArguments() != null) {
            String type = getStringArg("type");
            finishActivity = getBooleanArg(KEY_FINISH_ACTIVITY);
            bindViewModel.type.setValue(type);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews and observeResults use getViewLifecycleOwner, which is only valid from
        // onViewCreated on.
        binding = (VerifyOriPhoneFragmentBinding) getBinding();
        hideDivider();
        binding.toolbarBinding.toolbar.setElevation(0);
        initViews();
        observeResults();
    }

    @Override
    public void onResume() {
        super.onResume();
        enableLightStatusBar();
    }

    /**
     * Null means there is no pending result, either before any request or after this handler
     * posted null to consume one.
     */
    private void onVerifyResult(Object o) {
        if (o != null) {
            // Every non-null result closes the uploading view that onBindPhoneClick showed.
            dismissUploadingView();
            if (o instanceof ApiException) {
                bindViewModel.loading.postValue(false);
                ApiException e = (ApiException)o;
                int errorCode = e.getCode();
                String errorTip = getResources().getString(R.string.bind_phone_check_verification_code_error);
                // Code 502 shows the repeat dialog instead of a toast, and this branch consumes
                // the result itself before returning.
                if (errorCode == 502) {
                    showRepeatDialog();
                    bindViewModel.verifyResult.postValue(null);
                    return;
                }
                // Other failures toast the error text with the code appended, for example "<error
                // text> code : 400".
                String message = errorTip + " code : " + errorCode;
                ToastUtils2.postShortText(activity, message);
            }else{
                // Success moves on to BindPhoneActivity in rebind mode and finishes this activity,
                // so back does not return to the verify step.
                BindPhoneActivity.start(activity, "rebind");
                activity.finish();
            }
            bindViewModel.verifyResult.postValue(null);
        }
    }

    public final void observeResults() {
        bindViewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::onSendCodeResult);
        bindViewModel.verifyResult.observe(getViewLifecycleOwner(), this::onVerifyResult);
    }

    public final void initViews() {
        // actionText is made visible only when isPayUnlocked is true; otherwise it keeps the
        // layout's visibility.
        if (loginViewModel.isPayUnlocked()) {
            binding.actionText.setVisibility(View.VISIBLE);
        }
        bindViewModel.type.observe(getViewLifecycleOwner(), (String type) -> onTypeChanged(type));
        setupTitleBar();
        setupPhoneWatcher();

        toggleButton = binding.backButton;
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking this button only flips its selected state; it does not navigate.
                toggleButton.setSelected(!toggleButton.isSelected());
            }
        });
        //获取到用户手机号在 sendCodeText 显示
        UserInfoBean userInfoBean = UserInfoManager.getInstance().toUserInfoBean();
        // The phone is shown as stored and only if present; the bind flows in BindPhoneViewModel
        // store it masked.
        if(userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getPhone())) {
            String maskPhoneNumber = userInfoBean.getPhone();
            binding.sendCodeText.setText(getResources().getString(R.string.change_phone_desc, maskPhoneNumber));
        }
    }
    public static void onTypeChanged(String type) {
        boolean showBackButton = !TextUtils.isEmpty(type);

    }

    public void setupTitleBar() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    /**
     * RestrictedApi is suppressed because TextWatcherAdapter comes from Material's internal
     * package.
     */
    @SuppressLint("RestrictedApi")
    public final void setupPhoneWatcher() {
        phoneWatcher = new PhoneInputWatcher();
        binding.phoneEditText.addTextChangedListener(phoneWatcher);
        phoneWatcher.setListener(new PhoneInputListener() {
            @Override
            public void onPhoneChanged(String phone, boolean valid) {
                // The clear icon shows only while the phone field has text.
                binding.iconView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                bindViewModel.phoneValid.postValue(valid);
            }
        });

        binding.codeEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence code, int start, int before, int count) {
                super.onTextChanged(code, start, before, count);
                // Exactly six characters count as valid; for example, "12345" and "1234567" both
                // give false.
                bindViewModel.codeValid.postValue(code.length() == 6);
            }
        });
    }

    /**
     * Error branches clear loading, while a successful send leaves it true, because startCountdown
     * keeps it on until the countdown completes.
     */
    private void onSendCodeResult(Object o) {
        if (o != null) {
            if (o instanceof ApiException) {
                bindViewModel.loading.postValue(false);
                ApiException e = (ApiException)o;
                String tipError = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int errorCode = e.getCode();
                tipError = tipError + " code : " + errorCode;
                // Code 506 is handled like a successful send: the success toast plus a countdown.
                if (errorCode == 506) {
                    ToastUtils2.postShortText(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    startCountdown();
                }else if(errorCode == 631){
                    BindPhoneRepeatDialog dlg = BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE);
                    dlg.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                }else {
                    ToastUtils2.postShortText(activity, tipError);
                }
            }else{
                ToastUtils2.postShortText(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
            }
            // Posting null consumes the result, so a recreated view, which LiveData hands the
            // latest value again, does not replay the toast or restart the countdown.
            bindViewModel.sendCodeResult.postValue(null);
        }
    }
    /**
     * Unlike the 631 path in onSendCodeResult, this dialog is built without a media argument.
     */
    public final void showRepeatDialog(){
        BindPhoneRepeatDialog dlg = new BindPhoneRepeatDialog();
        dlg.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops ticks that would otherwise call setText on the binding of a destroyed
        // view.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    public void startCountdown() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59 one second apart, starting at
        // once, so the label reads 60, 59 and so on down to 1. doOnSubscribe sets loading true;
        // after the last tick, onComplete clears loading and restores the request-code label.
        countdownDisposable = Flowable
            .intervalRange(0L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(times -> binding.countdownText
                .setText(getResources().getString(R.string.verify_phone_countdown_hint, String.valueOf(countdownSeconds - times))))
            .doOnSubscribe(r -> {
                QLog.debugWithTag(TAG, "doOnSubscribe");
                bindViewModel.loading.postValue(true);
            })
            .doOnComplete(() -> {
                bindViewModel.loading.postValue(false);
                binding.countdownText.setText(getResources().getString(R.string.bind_phone_request_verification_code));
            })
            .subscribe();
    }
    public final void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    public class ClickHandler {
        public void onBindPhoneClick() {
            QLog.debugWithTag(TAG, "onBindPhoneClick");
            // The phone is normalized by PhoneInputWatcher before the checks. Only emptiness is
            // tested here, not phoneValid or the six-character codeValid rule.
            String phone = phoneWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim());
            String code = binding.codeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.postLongText(activity, getString(R.string.error_phone_empty));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils2.postLongText(activity, getString(R.string.error_phone_code_empty));
                return;
            }
            QLog.debugWithTag(TAG, "验证原手机号");
            // The uploading view stays up until onVerifyResult receives a result.
            showUploadingView();
            bindViewModel.verifyOriginalPhone(phone, code); //验证原手机号
        }

        public void onCountdownClick() {
            String phone = phoneWatcher.normalizePhone(binding.phoneEditText.getText().toString().trim());
            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.postLongText(activity, getString(R.string.error_phone_empty));
                return;
            }

            QLog.debugWithTag(TAG, "onCountdownClick");
            // loading goes true before the request. onSendCodeResult clears it on an error, and on
            // success the countdown clears it when it ends.
            bindViewModel.loading.postValue(true);
            bindViewModel.sendVerificationCode(phone, "rebind");//发送验证码
        }

        public void onClearClick() {
            binding.phoneEditText.setText("");
        }

        public void onPrivacyClick() {
            openBrowser(BrowserActivity.PRIVACY_URL);
        }

        public void onAgreementClick() {
            openBrowser(BrowserActivity.TERMS_URL);
        }


    }
}
