/*
 * A single phone verification screen that serves three entry flows: binding a phone, rebinding
 * (changing) a phone and logging in by SMS code. The flow the page was opened with is stored once
 * in the "type" argument. The current step lives in bindPhoneViewModel.pageType, and its observer,
 * updateUiForStep, redraws the layout whenever the step changes. Taps arrive through ActionHandler
 * and either send an SMS code, try carrier one-key login or submit the code. The view model
 * reports back through sendCodeResult and verifyResult, and those results drive the countdown, the
 * dialogs and navigation. A LoginManager listener is added when the view is created and removed in
 * onDestroyView.
 */
package com.pridelor.libbase.login.ui.bindphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.OtherLoginDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.login.utils.CarrierConfig;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.login.view.pinview.PinCompletionListener;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.concurrent.TimeUnit;

import phoneinput.PhoneInputListener;
import phoneinput.PhoneInputWatcher;

import io.reactivex.Flowable;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 统一绑定/换绑/登录相关的手机验证码页面。
 */
public class BindPhoneFragment extends BaseFragment {

    public static final String TAG = BindPhoneFragment.class.getSimpleName();
    // 进入绑定手机流程。
    public static final String BIND_TYPE = "bind";
    // 进入换绑手机号流程。
    public static final String REBIND_TYPE = "rebind";
    // 进入验证码登录流程。
    public static final String LOGIN_TYPE = "login";
    // 输入验证码步骤。
    public static final String CODE_TYPE = "code";
    // 绑定成功后是否自动结束当前页面。
    public static final String FINISH_ACTIVITY_KEY = "FINISH_ACTIVITY";
    // 倒计时秒数。
    public long countdownSeconds = 60L;
    public BindPhoneViewModel bindPhoneViewModel;
    public UserInfoViewModel userInfoViewModel;
    public LoginViewModel loginViewModel;
    /**
     * The entry flow read from the arguments in initPage. Unlike pageType it is not changed by
     * moving to the code step, so submitCode and isAgreementAccepted decide by this value.
     */
    public String type;
    /**
     * Holds the running countdown so onDestroyView can dispose it and UI updates stop with the
     * view.
     */
    public Disposable countdownDisposable;
    public PhoneInputWatcher phoneInputWatcher;
    public OneKeyLoginManager oneKeyLoginManager;
    public BindPhoneFragmentBinding binding;
    public AppCompatImageButton agreementButton;
    /**
     * When true, navigateBack finishes the whole activity instead of popping this fragment.
     */
    public boolean finishActivity;
    /**
     * Created in getDataBindingConfig and handed to the layout as its listener. The login listener
     * and one-key callbacks also call onResendClick on it as their fallback to SMS.
     */
    public ActionHandler clickHandler;
    /**
     * Kept in a field so the same instance that observeViewModels registers can be removed in
     * onDestroyView.
     */
    public LoginManager.LoginStateListener loginListener;

    /**
     * 创建绑定流程页面。
     * @param type 页面使用模式，支持绑定、换绑或登录。
     * @return 已带流程参数的绑定手机页面实例。
     */
    public static BindPhoneFragment newInstance(String type) {
        Bundle bundle = createArguments(type);
        // newInstance always sets the finish flag, so a page made this way closes its activity on
        // success or back. Bundles built with createArguments alone do not carry the flag.
        bundle.putBoolean(BindPhoneFragment.FINISH_ACTIVITY_KEY, true);
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        bindPhoneFragment.setArguments(bundle);
        return bindPhoneFragment;
    }

    /**
     * 封装页面入参。
     * @param type 页面使用模式。
     * @return 页面参数包。
     */
    public static Bundle createArguments(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }

    /** {@inheritDoc} */
    @Override
    public DataBindingConfig getDataBindingConfig() {
        // The handler must exist before the binding config is built. bindPhoneViewModel is passed
        // as the layout's view model, so initPage has to have assigned it before this runs.
        clickHandler = new ActionHandler();
        return new DataBindingConfig(R.layout.bind_phone_fragment, BR.viewmodel, bindPhoneViewModel)
                .addBindingParam(BR.listener, clickHandler);
    }

    public void setupToolbar() {
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    /** {@inheritDoc} */
    @Override
    public String getPagePrefix() {
        // The fixed label used as this page's prefix.
        return "\u7ed1\u5b9a\u624b\u673a\u9875\u9762";
    }

    /**
     * Guards the countdown callbacks and loginWithPhone, which can run after the user has left the
     * page.
     */
    public final boolean isActivityGone() {
        Activity activityRef = activity;
        return activityRef == null || activityRef.isFinishing();
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the countdown is disposed. A later login success or token
        // error then no longer finishes the activity or resends a code for a dead view.
        LoginManager.getInstance().removeLoginStateListener(loginListener);
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        enableLightStatusBar();
        // On return to the code step the keyboard is shown right away and again after 200 ms. The
        // delayed call covers the case where the pin view is not ready to take focus yet.
        if (CODE_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
            if (!KeyboardUtils.isSoftInputVisible(activity)) {
                binding.pinView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput();
                    }
                }, 200);
                KeyboardUtils.showSoftInput();
            }
        }
    }

    /**
     * This observes pageType. An empty or null step changes nothing. While LoginManager
     * reports logged in, every step, code included, gets the login layout.
     */
    private void updateUiForStep(String type) {
        if (!TextUtils.isEmpty(type)) {
            // Login entry, or any step while a user is logged in, gets the SMS-login layout in the
            // outer else. The remaining steps split between the code-entry layout and the
            // phone-entry layout used for bind or rebind.
            if (!LoginManager.isLoggedIn() && !LOGIN_TYPE.equals(type)) {
                if (CODE_TYPE.equals(type)) {
                    // The phone layout is made INVISIBLE rather than GONE, so phoneInput keeps its
                    // text. The pin listener and the phone line below read that text.
                    binding.phoneLayout.setVisibility(View.INVISIBLE);
                    binding.agreementLayout.setVisibility(View.GONE);
                    binding.otherLoginLayout.setVisibility(View.GONE);
                    binding.clearPhoneButton.setVisibility(View.GONE);
                    binding.countdownText.setVisibility(View.VISIBLE);
                    binding.phoneText.setVisibility(View.VISIBLE);
                    binding.pinView.setVisibility(View.VISIBLE);
                    // 按钮文案取决于进入页面时的流程，而不是当前步骤
                    if (this.type.equals(BIND_TYPE) || this.type.equals(REBIND_TYPE)) {
                        binding.submitButton.setText(getString(R.string.bind_phone_sure));
                    } else {
                        binding.submitButton.setText(getString(R.string.login));
                    }
                    // Focus starts at the first pin box, so the keyboard opens on the first digit.
                    binding.pinView.focusAt(0);
                    KeyboardUtils.showSoftInput();
                    // The listener submits on its own once all digits are entered. It checks the
                    // step again because the user may have gone back to the phone step since this
                    // listener was set.
                    binding.pinView.setOnPinCompletionListener(new PinCompletionListener() {
                        @Override
                        public void onPinCompleted(String code) {
                            String step = bindPhoneViewModel.pageType.getValue();
                            if (CODE_TYPE.equals(step)) {
                                String phoneNumber = phoneInputWatcher.normalizePhone(binding.phoneInput.getText().toString().trim());
                                submitCode(phoneNumber, code);
                            }
                        }
                    });
                    String addText = getString(R.string.bind_phone_title_code);
                    binding.titleText.setText(addText);

                    addText = getString(R.string.bind_phone_title_code_tips);
                    binding.tipText.setText(addText);

                    String phoneNumber = binding.phoneInput.getText().toString().trim();
                    // The shown number is the raw input text with a fixed prefix. The number that
                    // is submitted is normalized by phoneInputWatcher instead.
                    addText = "+ 86 " + phoneNumber;
                    binding.phoneText.setText(addText);

                } else {
                    // Phone-entry layout for bind or rebind. The title, tip and button use the
                    // rebind strings only when the step is REBIND_TYPE; any other step value gets
                    // the bind strings.
                    binding.countdownText.setVisibility(View.GONE);
                    binding.phoneText.setVisibility(View.GONE);
                    binding.pinView.setVisibility(View.GONE);
                    binding.otherLoginLayout.setVisibility(View.GONE);
                    binding.agreementLayout.setVisibility(View.GONE);
                    binding.phoneLayout.setVisibility(View.VISIBLE);
                    binding.titleText.setText(REBIND_TYPE.equals(type) ? R.string.update_phone_title : R.string.bind_phone_title);
                    binding.tipText.setText(getString(REBIND_TYPE.equals(type) ? R.string.update_phone_title_tips : R.string.bind_phone_title_tips));
                    binding.submitButton.setText(getString(REBIND_TYPE.equals(type) ? R.string.update_phone_btn : R.string.bind_phone_btn));
                }
            } else {
                // SMS-login layout. It is the only layout that shows the agreement checkbox and
                // the other-login entry.
                String addText = getString(R.string.text_message_code_login);
                binding.titleText.setText(addText);

                addText = getString(R.string.login_title);
                binding.submitButton.setText(addText);

                binding.countdownText.setVisibility(View.GONE);
                binding.pinView.setVisibility(View.GONE);
                binding.phoneText.setVisibility(View.GONE);
                binding.phoneLayout.setVisibility(View.VISIBLE);
                binding.otherLoginLayout.setVisibility(View.VISIBLE);
                binding.agreementLayout.setVisibility(View.VISIBLE);

                addText = getString(R.string.text_message_code_login_tips);
                binding.tipText.setText(addText);
                addText = getString(R.string.login_phone_btn);
                binding.submitButton.setText(addText);
            }
        }
    }

    public final boolean isAgreementAccepted() {
        // Bind and rebind skip the agreement check. For login entry an unchecked box opens the
        // dialog and returns false, so the caller stops; agreeing in the dialog resumes through
        // onAgree.
        if (REBIND_TYPE.equals(type) || BIND_TYPE.equals(type)) {
            return true;
        }
        boolean accepted = agreementButton.isSelected();
        if (!accepted) {
            showAgreementDialog();
        }
        return accepted;
    }

    public final void openUrl(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    public final void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.newInstance();
        dialog.setAgreementListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                // After agreeing, the box is checked first and then the submit button is clicked
                // again. The repeated check now passes and the user does not have to tap a second
                // time.
                agreementButton.setSelected(true);
                binding.submitButton.performClick();
            }

            @Override
            public void onDisagree() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    private void onSendCodeResult(Object error) {
        // A null value is the cleared state that is posted at the end, so it is ignored. That
        // keeps the observer from handling the same result twice.
        if (error != null) {
            if (error instanceof ApiException) {
                bindPhoneViewModel.loading.postValue(false);
                String errorHint = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int code = ((ApiException) error).getCode();
                String message = errorHint + " code : " + code;
                // Code 506 is treated like a successful send: the success toast is shown and the
                // countdown starts, but the page does not move to the code step. 631 opens the
                // repeat dialog, and any other code shows the error text with the code appended.
                if (code == 506) {
                    message = getResources().getString(R.string.bind_phone_request_verification_code_success);
                    ToastUtils2.postShortText(activity, message);
                    startCountdown();
                } else if (code == 631) {
                    BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE)
                            .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                } else {
                    ToastUtils2.postShortText(activity, message);
                }
            } else {
                // Any non-null result that is not an ApiException counts as a successful send. The
                // countdown starts and the page moves to the code step.
                String showMessage = getResources().getString(R.string.bind_phone_request_verification_code_success);
                ToastUtils2.postShortText(activity, showMessage);
                startCountdown();
                showCodeStep();
            }
            bindPhoneViewModel.sendCodeResult.postValue(null);
        }
    }

    /**
     * The uploading view is dismissed for every outcome. verifyResult is cleared first, so the
     * 502, 633 and 631 branches that return early leave no result to replay.
     */
    private void onCheckCodeResult(Object error) {
        if (error != null) {
            dismissUploadingView();
            bindPhoneViewModel.verifyResult.postValue(null);
            if (error instanceof ApiException) {
                bindPhoneViewModel.loading.postValue(false);
                ApiException apiException = (ApiException) error;
                int code = apiException.getCode();
                String errorHint = getResources().getString(R.string.bind_phone_check_verification_code_error);
                // Each listed code gets its own response and returns at once, so only unlisted
                // codes reach the generic error toast below.
                if (code == 502) {
                    showRepeatDialog();
                    return;
                }
                if (code == 633) {
                    String message = apiException.getMessage();
                    ToastUtils2.postShortText(activity, message);
                    return;
                }
                if (code == 631) {
                    BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE)
                            .show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                    return;
                }
                String message = errorHint + " code : " + code;
                ToastUtils2.postShortText(activity, message);
            } else {
                // On success the number is normalized, masked with CarrierConfig and stored in
                // UserInfoManager. bindPhoneSuccess is posted to the activity-scoped
                // UserInfoViewModel so other screens sharing that model can react before this page
                // navigates back.
                LoginManager.getInstance().notifySuccess();
                String phoneNumber = phoneInputWatcher.normalizePhone(binding.phoneInput.getText().toString().trim());
                phoneNumber = CarrierConfig.maskPhoneNumber(phoneNumber);
                UserInfoManager.getInstance().setPhone(phoneNumber);
                userInfoViewModel.bindPhoneSuccess.postValue(true);
                navigateBack();
            }
        }
    }

    public final void showRepeatDialog() {
        new BindPhoneRepeatDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * The pin is cleared before the step changes, so the code step always opens empty. postValue
     * hands the change to the observer on the main thread.
     */
    public final void showCodeStep() {
        binding.pinView.clearPin();
        bindPhoneViewModel.pageType.postValue(CODE_TYPE);
    }

    public void startCountdown() {
        // Ticks start at once and come every second, from 0 up to countdownSeconds minus 1. They
        // are observed on the main thread because each tick writes to views.
        countdownDisposable = Flowable.intervalRange(0L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long timer) throws Exception {
                        if (isActivityGone()) {
                            return;
                        }
                        // Remaining time is countdownSeconds minus the tick. Ticks 0 to 59 with 60
                        // seconds show 60 down to 1.
                        String showMessage = getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - timer));
                        binding.countdownText.setText(showMessage);
                        binding.countdownText.setTextColor(
                                ContextCompat.getColor(activity, R.color.color_login_count_down_code));
                    }
                })
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        QLog.debugWithTag(TAG, "doOnSubscribe");
                        // loading stays true for the whole countdown. onResendClick and
                        // startOneKeyLogin read it as a sign that a code was already sent and go
                        // straight to the code step instead of requesting a new one.
                        bindPhoneViewModel.loading.postValue(true);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isActivityGone()) {
                            return;
                        }
                        // Once the countdown ends, loading goes back to false and the label
                        // changes to the retry text, so the next resend really requests a code.
                        bindPhoneViewModel.loading.postValue(false);
                        String retryCode = getResources().getString(R.string.bind_phone_request_verification_code_retry);
                        binding.countdownText.setText(retryCode);
                        binding.countdownText.setTextColor(ContextCompat.getColor(activity, R.color.color_login_retry_code));
                    }
                })
                .subscribe();
    }

    /** {@inheritDoc} */
    @Override
    public void navigateBack() {
        // A page made by newInstance ends its activity here, which also ends the flow after a
        // successful code check.
        if (finishActivity) {
            activity.finish();
        } else {
            super.navigateBack();
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isBackPressedEnabled() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void initPage() {
        // The page view model and the login view model are scoped to this fragment.
        // UserInfoViewModel is scoped to the activity so the bind result reaches other fragments
        // there.
        bindPhoneViewModel = getFragmentViewModel(BindPhoneViewModel.class);
        loginViewModel = getFragmentViewModel(LoginViewModel.class);
        userInfoViewModel = getActivityViewModel(UserInfoViewModel.class);
        if (getArguments() != null) {
            type = getStringArg("type");
            finishActivity = getBooleanArg(FINISH_ACTIVITY_KEY);
            // setValue runs synchronously, so the entry flow is already in pageType when
            // setupViews later reads it and starts observing.
            bindPhoneViewModel.pageType.setValue(type);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout binding is cached here, so every method that touches views assumes
        // onViewCreated has run.
        binding = (BindPhoneFragmentBinding) getBinding();
        hideDivider();
        binding.toolbarBinding.toolbarContainer.setElevation(0);
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证码步骤时返回到进入页面时的流程
                if (CODE_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
                    bindPhoneViewModel.pageType.postValue(type);
                    binding.clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    navigateBack();
                }
            }
        });
        setupViews();
        observeViewModels();
    }

    public final void observeViewModels() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and do not fire on a detached view.
        bindPhoneViewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::onSendCodeResult);
        bindPhoneViewModel.verifyResult.observe(getViewLifecycleOwner(), this::onCheckCodeResult);

        loginListener = new LoginManager.LoginStateListener() {
            @Override
            public void onSuccess(String type) {
                // Any login success reported by LoginManager finishes the activity, whatever the
                // step.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable error) {
                // Only this one error message triggers a fallback: onResendClick either returns to
                // the code step or sends a new code. Other errors are ignored here.
                if (error != null && "verifytokenerror".equals(error.getMessage())) {
                    clickHandler.onResendClick();
                }
            }

            @Override
            public void onTokenReceived(String token) {

            }
        };
        LoginManager.getInstance().addLoginStateListener(loginListener);
    }

    public final void setupViews() {
        // The link text starts hidden in this code path and is shown only when the login view
        // model reports pay unlocked.
        if (loginViewModel.isPayUnlocked()) {
            binding.linkText.setVisibility(View.VISIBLE);
        }
        // Observing pageType redraws the layout for the current value right away. The check below
        // then overrides the button text for a logged-in user or a login entry.
        bindPhoneViewModel.pageType.observe(getViewLifecycleOwner(), this::updateUiForStep);
        if (LoginManager.isLoggedIn() || LOGIN_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
            String addText = getString(R.string.login_title);
            binding.submitButton.setText(addText);
        }
        setupToolbar();
        setupInputWatchers();

        // The checkbox and the whole agreement row toggle the same selected state.
        // isAgreementAccepted reads that state.
        agreementButton = binding.agreementCheck;
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementButton.setSelected(!agreementButton.isSelected());
            }
        });

        binding.agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementButton.setSelected(!agreementButton.isSelected());
            }
        });
    }

    @SuppressLint("RestrictedApi")
    public final void setupInputWatchers() {
        // The watcher formats the typed number and reports changes. Its normalizePhone is also
        // used to strip that formatting before every send, submit and bind.
        phoneInputWatcher = new PhoneInputWatcher();
        binding.phoneInput.addTextChangedListener(phoneInputWatcher);
        phoneInputWatcher.setListener(new PhoneInputListener() {
            @Override
            public void onPhoneChanged(String phone, boolean isValid) {
                // The clear button follows whether there is any text. The view model only gets the
                // validity flag reported by the watcher.
                boolean enabled = !TextUtils.isEmpty(phone);
                binding.clearPhoneButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
                bindPhoneViewModel.phoneValid.postValue(isValid);
            }
        });

        binding.codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The code counts as valid only at exactly 6 characters. Both shorter and longer
                // input post false.
                bindPhoneViewModel.codeValid.postValue(s.length() == 6);
            }
        });
    }

    public final void submitCode(String phone, String code) {
        // The endpoint is chosen by the entry flow, not the current step. Login uses an empty
        // token, rebind calls rebindPhone, and bind or any other flow binds with an empty token.
        if (LOGIN_TYPE.equals(type)) {
            loginWithPhone(phone, code, "");
        } else if (REBIND_TYPE.equals(type)) {
            QLog.debugWithTag(TAG, "换绑手机号");
            showUploadingView();
            bindPhoneViewModel.rebindPhone(phone, code);
        } else {
            bindPhoneNumber(phone, code, "");
        }
    }

    /**
     * Skipped when the activity is gone. phoneCodeLogin receives either an SMS code with an empty
     * token or a one-key token with an empty code.
     */
    public final void loginWithPhone(String phone, String code, String token) {
        if (isActivityGone()) {
            return;
        }
        QLog.debugWithTag(TAG, "手机号登录");
        loginViewModel.phoneCodeLogin(activity, LoginActivity.payExecuteActivity, phone, code, token);
    }

    /**
     * Shows the uploading view before the request. onCheckCodeResult dismisses it when a non-null
     * result comes back.
     */
    public final void bindPhoneNumber(String phoneNumber, String code, String accessToken) {
        QLog.debugWithTag(TAG, "绑定手机号");
        showUploadingView();
        bindPhoneViewModel.bindPhone(phoneNumber, code, accessToken);
    }

    /**
     * Click handler bound into the layout as its listener. Inner so it can use the fragment's
     * binding, view models and type.
     */
    public class ActionHandler {

        public void onOtherLoginClick() {
            // The dialog gets the current agreement state. Choosing any media checks the agreement
            // box here.
            OtherLoginDialog otherLoginDialog = OtherLoginDialog.newInstance(agreementButton.isSelected());
            otherLoginDialog.setListener(new OtherLoginDialog.MediaSelectListener() {
                @Override
                public void onMediaSelected(LOGIN_MEDIA media) {
                    if (agreementButton != null) {
                        agreementButton.setSelected(true);
                    }
                }
            });
            otherLoginDialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
        }

        public void clearPhoneInput() {
            binding.phoneInput.setText("");
        }

        public void onCountdownClick() {
            QLog.debugWithTag(TAG, "onCountdownClick");
            // loading is set before the request, so a second tap on resend during the request goes
            // to the code step instead of sending again. onSendCodeResult sets it back to false on
            // an ApiException.
            if (isAgreementAccepted()) {
                bindPhoneViewModel.loading.postValue(true);
                bindPhoneViewModel.sendVerificationCode(
                        phoneInputWatcher.normalizePhone(binding.phoneInput.getText().toString().trim()), type);
            }
        }

        public void onResendClick() {
            // 倒计时进行中时直接回到验证码步骤，否则重新发送
            if (Boolean.TRUE.equals(bindPhoneViewModel.loading.getValue())) {
                showCodeStep();
            } else {
                onCountdownClick();
            }
        }

        public void onBindPhoneClick() {
            QLog.debugWithTag(TAG, "onBindPhoneClick");
            if (isAgreementAccepted()) {
                String phoneNumber = phoneInputWatcher.normalizePhone(binding.phoneInput.getText().toString().trim());
                String code = binding.pinView.getText();
                // An empty normalized phone stops every branch below with a toast, including the
                // code-step submit.
                if (TextUtils.isEmpty(phoneNumber)) {
                    String errorHint = getString(R.string.error_phone_empty);
                    ToastUtils2.postLongText(activity, errorHint);
                    return;
                }
                // This local type shadows the field: it is the current step, not the entry flow,
                // so each branch here decides by the step being shown.
                String type = bindPhoneViewModel.pageType.getValue();
                if (CODE_TYPE.equals(type)) {
                    submitCode(phoneNumber, code);
                } else if (LoginManager.isLoggedIn() || LOGIN_TYPE.equals(type)) {
                    //逻辑：点击登录按钮
                    QLog.debugWithTag(TAG, "手机号登录");
                    // For a logged-in user or a login step, one-key login is tried first.
                    // startOneKeyLogin falls back to SMS through onResendClick when it fails.
                    startOneKeyLogin();
                } else if (REBIND_TYPE.equals(type)) {
                    QLog.debugWithTag(TAG, "换绑手机号");
                    // Rebind does not try one-key login. It goes straight to sending or reusing an
                    // SMS code.
                    onResendClick();
                } else {
                    QLog.debugWithTag(TAG, "绑定手机号");
                    startOneKeyLogin();
                }
            }
        }

        public void openPrivacyPolicy() {
            openUrl(BrowserActivity.PRIVACY_URL);
        }

        public void openUserAgreement() {
            openUrl(BrowserActivity.TERMS_URL);
        }
    }

    /**
     * 启动一键本机登录流程；倒计时进行中时直接进入验证码步骤。
     */
    public final void startOneKeyLogin() {
        // If a code was already sent and the countdown is running, the page only switches to the
        // code step. Otherwise one-key login is attempted only for bind and login steps; other
        // steps do nothing here.
        if (Boolean.TRUE.equals(bindPhoneViewModel.loading.getValue())) {
            showCodeStep();
        }
        else if (BIND_TYPE.equals(bindPhoneViewModel.pageType.getValue())
             || LOGIN_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
            // A new OneKeyLoginManager is made for each attempt and kept in the field, so the
            // success callback can reach its auth helper.
            oneKeyLoginManager = new OneKeyLoginManager(activity);
            oneKeyLoginManager.checkAuthEnvironment(new TokenResultListener() {

                @Override
                public void onTokenFailed(String message) {
                    String errorMsg = OneKeyLoginManager.parseErrorMessage(message);
                    Log.d(TAG, "onTokenFailed : " + message + "---errorMsg:" + errorMsg);
                    // A failed environment check falls back to the SMS path: the code step if a
                    // code is pending, otherwise a new code request.
                    clickHandler.onResendClick();
                }

                @Override
                public void onTokenSuccess(String message) {
                    Log.d(TAG, "initVerify--onTokenSuccess : " + message);
                    // 成功后会回调这个接口
                    oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                    try {
                        JSONObject json = new JSONObject(message);
                        String code = json.optString("code");
                        String token = json.optString("token");
                        // A token is used only when the reply's code equals this exact string and
                        // the token is non-empty. Other replies leave the page unchanged.
                        if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                            QLog.debugWithTag(TAG, "initVerify, 拿到token");
                            String phoneNumber = phoneInputWatcher.normalizePhone(binding.phoneInput.getText().toString().trim());
                            // The step is read again at callback time, so the token goes to bind
                            // or to login according to the step shown then.
                            if (BIND_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
                                bindPhoneNumber(phoneNumber, "", token);
                            } else if (LOGIN_TYPE.equals(bindPhoneViewModel.pageType.getValue())) {
                                loginWithPhone(phoneNumber, "", token);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is logged and handled like a token
                        // failure, falling back to SMS.
                        QLog.debugWithTag(TAG, "initVerify 手机号验证失败 : " + e.getMessage());
                        e.printStackTrace();
                        clickHandler.onResendClick();
                    }
                }

            });
        }
    }
}
