/*
 * Shows the signed-in user's profile screen (avatar, name, phone, third-party account, user ID,
 * VIP entry) and routes row taps to sub-screens and to the phone and third-party bind flows.
 * refreshUserInfo fills every view from the UserInfoManager snapshot, while viewModel.loadUserInfo
 * fetches fresh data in the background, stores it in that manager and posts userInfoLiveData,
 * whose observer calls refreshUserInfo again. The bind flows send requests through
 * bindPhoneViewModel, and its verifyResult and bindResult LiveData feed onBindPhoneResult and
 * onBindThirdResult, which reset them to null after handling. The view-model fields set in
 * initPage must exist before getDataBindingConfig and onViewCreated use them, and initViews must
 * run before anything writes to the views.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.bindphone.BindInfoActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.dialog.BindThirdDialog;
import com.pridelor.libbase.login.utils.LoginHelper;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.login.view.TipsToast;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.libbase.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.zhouyou.http.exception.ApiException;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = UserInfoFragment.class.getSimpleName();

    public UserInfoViewModel viewModel;
    /**
     * Same class as viewModel but scoped to the activity; only its bindPhoneSuccess is observed,
     * so a value set on the activity-scoped instance elsewhere reaches this screen.
     */
    public UserInfoViewModel activityViewModel;
    public BindPhoneViewModel bindPhoneViewModel;

    public TextView tvUserName;
    public TextView tvVip;
    public TextView tvLoginType;
    public TextView tvPhone;
    public ImageView ivUnbindPhone;
    public ShapeableImageView ivUserIcon;
    public TextView tvUserId;
    public View layoutToVip;
    public View layoutBindPhone;
    public ImageView ivLoginType;
    public View layoutLoginType;

    /**
     * Kept in a field so onDestroyView removes the same instance that observeViewModels added.
     */
    public LoginManager.LoginSuccessListener loginStateListener;
    /**
     * Null until the first startOneKeyBind, so observers check it before closing the one-key auth
     * page.
     */
    public OneKeyLoginManager oneKeyLoginManager;
    /**
     * Media of the last third-party bind request, saved in onLoginParams and read by
     * onBindThirdResult, because the async bind result carries no media.
     */
    public LOGIN_MEDIA loginMedia;

    @Override
    public String getPagePrefix() {
        return "用户信息页面";
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Hands viewModel to the layout as its vm variable, so initPage must have set it before
        // this is called.
        return new DataBindingConfig(R.layout.user_info_fragment, BR.vm, viewModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts an async refresh whose result arrives through userInfoLiveData; the
        // refreshUserInfo call below shows the cached data in the meantime.
        viewModel.loadUserInfo();
        refreshUserInfo();
        // Restores the light status bar that showHeadPreview switches off.
        enableLightStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
        // Views are bound before observeViewModels, because its observers and the refreshUserInfo
        // call below write into them.
        initViews(view);
        observeViewModels();
        refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addLoginSuccessListener in observeViewModels, so each view creation adds one
        // listener and each view destruction removes it.
        LoginManager.getInstance().removeLoginSuccessListener(loginStateListener);
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(UserInfoViewModel.class);
        // Fragment scope and activity scope give two separate UserInfoViewModel instances.
        activityViewModel = getActivityViewModel(UserInfoViewModel.class);
        bindPhoneViewModel = getFragmentViewModel(BindPhoneViewModel.class);
    }

    public final void toBindInfo(LOGIN_MEDIA media) {
        BindInfoActivity.start(activity, media);
    }

    public void toSafeCenter() {
        QLog.debugWithTag(TAG, "toSafeCenter");
        getNavController().navigate(R.id.showSafeCenterFragment);
    }

    public void toVipPage() {
        QLog.debugWithTag(TAG, "toVipPage");
        new PayEntryManager().onEntryClick(activity);
    }

    public final void toUpdateName() {
        // Renaming needs a bound phone; without one, a 2000 ms tip is shown and nothing is pushed.
        if (!LoginHelper.hasBoundPhone()) {
            TipsToast.with(activity).setMessage(getResources().getString(R.string.login_unbind_phone_tips)).setDuration(2000L).show();
            return;
        }
        UserInfoBean bean = UserInfoManager.getInstance().toUserInfoBean();
        // No cached user means there is no current name to edit, so the tap is ignored.
        if (bean == null) {
            return;
        }
        pushFragment(UpdateNameFragment.newInstance(bean.getUserName()));
    }

    public final void showHeadPreview() {
        UserInfoBean bean = UserInfoManager.getInstance().toUserInfoBean();
        if (bean == null) {
            return;
        }

        PreviewHeadFragment fragment = PreviewHeadFragment.newInstance(bean.getIconUrl());
        pushFragment(fragment);
        // Darkens the status bar and toolbar for the preview 250 ms after the push, posted on the
        // avatar view's queue; onPreviewHeadResult switches both back.
        ivUserIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                disableLightStatusBar();
                setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.color_select_pic_view_top_bg));
            }
        }, 250L);
    }

    public void logOut() {
        QLog.debugWithTag(TAG, "outLogin");
        LogoutManager.getInstance().showLogoutDialog(activity, new LogoutManager.LogoutListener() {
            @Override
            public void onLogout() {
                navigateBack();
            }
        });
    }

    public final boolean hasThirdLogin() {
        // A user counts as having a third-party login whenever UserInfoManager holds a non-empty
        // third type.
        return !TextUtils.isEmpty(UserInfoManager.getInstance().getThirdType());
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickUtils.isValidClick are dropped before any routing.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.layout_safe_center) {
            toSafeCenter();
        } else if (id == R.id.layout_bind_phone) {
            boolean enablePhoneOnClick = activity.getResources().getBoolean(R.bool.enable_phone_one_click);
            // A bound phone opens its bind info; otherwise the enable_phone_one_click resource
            // picks between BindPhoneActivity (false) and the one-key flow (true).
            if (LoginHelper.hasBoundPhone()) {
                toBindInfo(LOGIN_MEDIA.PHONE_VERIFICATION_CODE);
            } else {
                if (!enablePhoneOnClick) {
                    BindPhoneActivity.start(activity, "bind");
                } else {
                    startOneKeyBind();
                }
            }

        } else if (id == R.id.layout_to_vip) {
            toVipPage();
        } else if (id == R.id.tv_outlogin) {
            logOut();
        } else if (id == R.id.layout_head) {
            showHeadPreview();
        } else if (id == R.id.layout_name) {
            toUpdateName();
        } else if (id == R.id.layout_login_type) {
            boolean enablePhoneOnClick = activity.getResources().getBoolean(R.bool.enable_phone_one_click);
            // The login-type row is inert unless enable_phone_one_click is true.
            if (!enablePhoneOnClick) {
                return;
            }
            if (hasThirdLogin()) {
                UserInfoBean bean = UserInfoManager.getInstance().toUserInfoBean();
                // Matched exactly against "wx" and "qq"; any other non-empty type does nothing on
                // tap.
                String type = bean.getThirdType();
                if ("wx".equals(type)) {
                    toBindInfo(LOGIN_MEDIA.WEIXIN);
                } else if ("qq".equals(type)) {
                    toBindInfo(LOGIN_MEDIA.QQ);
                }
            } else {
                //绑定第三方登录
                showBindThirdDialog();
            }
        }
    }

    /**
     * The dialog produces login params; onLoginParams sends them through bindThird, and the server
     * result returns via bindResult to onBindThirdResult, while errors raised inside the dialog go
     * straight to handleBindThirdError.
     */
    public final void showBindThirdDialog() {
        BindThirdDialog bindDialog = BindThirdDialog.newInstance();
        bindDialog.setListener(new BindThirdDialog.BindResultListener() {
            @Override
            public void onLoginParams(LoginParams params, LOGIN_MEDIA loginMedia) {
                // The callback may arrive after the activity is closing, so it is ignored then.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                showUploadingView();
                //绑定第三方登录
                UserInfoFragment.this.loginMedia = loginMedia;
                bindPhoneViewModel.bindThird(params);
            }

            @Override
            public void onLoginError(Throwable e, LOGIN_MEDIA loginMedia) {
                handleBindThirdError(e, loginMedia);
            }

            @Override
            public void onCancel() {
                QLog.debugWithTag(TAG, "bindThird 取消");
            }
        });
        bindDialog.show(getChildFragmentManager(), "BindThirdDialog");
    }

    public void startOneKeyBind() {
        QLog.debugWithTag(TAG, "toBindPhone");
        // A new manager replaces any earlier one; the field lets the observers and
        // closeOneKeyLoginPage close its auth page later.
        oneKeyLoginManager = new OneKeyLoginManager(activity);
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                Log.d(TAG, "onTokenFailed : " + s);
                OneKeyLoginManager.parseErrorMessage(s);
                // Token failure falls back to BindPhoneActivity, then hides the loading indicator
                // and closes the one-key page.
                BindPhoneActivity.start(activity, "bind");
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                oneKeyLoginManager.getAuthHelper().quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String s) {
                Log.d(TAG, "onTokenSuccess : " + s);
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();

                try {
                    // The payload is JSON; the bind proceeds only when code equals "600000" and
                    // token is non-empty, and then the result comes back through verifyResult to
                    // onBindPhoneResult. For any other code, only the loading indicator is hidden
                    // and the auth page stays open.
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String token = jsonObject.optString("token");
                    if ("600000".equals(code)) {
                        if (!TextUtils.isEmpty(token)) {
                            QLog.debugWithTag(TAG, "登录成功, 拿到token ");
                            oneKeyLoginManager.getAuthHelper().quitLoginPage();
                            bindPhoneViewModel.bindPhoneByOneClick(token);
                        }

                    }
                } catch (JSONException e) {
                    QLog.debugWithTag(TAG, "一键登录绑定失败 : " + e.getMessage());
                    // A malformed payload is logged, toasted if the activity is still alive, and
                    // the auth page is closed.
                    if (!activity.isFinishing()) {
                        ToastUtils2.showShort(activity, "一键绑定失败 : " + e.getMessage());
                    }
                    e.printStackTrace();
                    oneKeyLoginManager.getAuthHelper().quitLoginPage();
                }
            }
        };
        oneKeyLoginManager.startOneKeyLogin(mTokenResultListener, "bind");
    }

    public final void observeViewModels() {
        // All observers use the view lifecycle, so each re-created view attaches a fresh set and
        // stops receiving when its view is destroyed.
        activityViewModel.bindPhoneSuccess.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                QLog.errorWithTag(TAG, "activityBindPhoneSuccessCallback : " + success + "---oneKeyLoginManager: " + (oneKeyLoginManager == null) + (oneKeyLoginManager == null || oneKeyLoginManager.getAuthHelper() == null));
                // Null is the cleared state posted at the end of this callback, so it is skipped.
                if (success == null) return;
                if (success) {
                    if (oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {
                        oneKeyLoginManager.getAuthHelper().quitLoginPage();
                        oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                        QLog.errorWithTag(TAG, "activityBindPhoneSuccessCallback :quitLoginPage ");
                    }
                    ToastUtils2.showToast(activity, getResources().getString(R.string.bind_phone_success));
                    refreshUserInfo();
                }
                // Cleared after handling so the last value is not redelivered when a re-created
                // view observes again.
                activityViewModel.bindPhoneSuccess.postValue(null);
            }
        });
        viewModel.userInfoLiveData.observe(getViewLifecycleOwner(), new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                // Redraws from UserInfoManager rather than from the bean; loadUserInfo writes the
                // manager before posting.
                if (userInfoBean == null) return;
                refreshUserInfo();
            }
        });
        // Results from the pushed preview and rename screens arrive here, keyed "preview_head" and
        // "update_name".
        getParentFragmentManager().setFragmentResultListener("preview_head", this, (requestKey, result) -> onPreviewHeadResult(requestKey, result));
        getParentFragmentManager().setFragmentResultListener("update_name", this, (requestKey, result) -> onUpdateNameResult(requestKey, result));

        bindPhoneViewModel.verifyResult.observe(getViewLifecycleOwner(), result -> onBindPhoneResult(result));
        bindPhoneViewModel.bindResult.observe(getViewLifecycleOwner(), result -> onBindThirdResult(result));

        loginStateListener = new LoginManager.LoginSuccessListener() {
            @Override
            public void onSuccess() {
                // A login success reported by LoginManager closes any open one-key auth page.
                closeOneKeyLoginPage();
            }
        };
        LoginManager.getInstance().addLoginSuccessListener(loginStateListener);
    }

    public final void closeOneKeyLoginPage() {
        // Skipped when the activity is gone, since the listener can fire at any time.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {
            oneKeyLoginManager.getAuthHelper().quitLoginPage();
            oneKeyLoginManager.getAuthHelper().hideLoginLoading();
        }
    }

    public final void pushFragment(Fragment fragment) {
        // Replaces the contents of R.id.container and adds the transaction to the back stack, so
        // Back returns here and onResume refreshes the data.
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right,  // enter
                        R.anim.slide_out_left,  // exit
                        R.anim.slide_in_left,   // popEnter
                        R.anim.slide_out_right) // popExit
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public final void refreshUserInfo() {
        // Only reads the cached snapshot and never fetches; a null snapshot leaves every view
        // unchanged.
        UserInfoBean bean = UserInfoManager.getInstance().toUserInfoBean();
        if (bean == null) return;
        // An empty phone shows the warning icon and the not-bound text in the remind color;
        // otherwise the phone is shown in the normal color.
        if (TextUtils.isEmpty(bean.getPhone())) {
            ivUnbindPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(getString(R.string.user_info_not_bind_phone));
            tvPhone.setTextColor(ContextCompat.getColor(activity, R.color.color_login_remind));
        } else {
            ivUnbindPhone.setVisibility(View.GONE);
            tvPhone.setText(bean.getPhone());
            tvPhone.setTextColor(ContextCompat.getColor(activity, R.color.color_login_normal));
        }
        // The bind-phone row is shown only when LoginManager reports not logged in.
        layoutBindPhone.setVisibility(LoginManager.isLoggedIn() ? View.GONE : View.VISIBLE);
        String thirdType = bean.getThirdType();
        // Empty type shows the not-bound text and hides the icon; "wx" or "qq" in any case picks
        // its name and icon; other values get empty text and icon id 0.
        if (TextUtils.isEmpty(thirdType)) {
            tvLoginType.setText(getResources().getString(R.string.userinfo_not_bind_third));
            ivLoginType.setVisibility(View.GONE);
        } else {
            ivLoginType.setVisibility(View.VISIBLE);
            String showName = "";
            int icon = 0;
            if ("wx".equalsIgnoreCase(thirdType)) {
                showName = getResources().getString(R.string.userinfo_third_wx);
                icon = R.mipmap.ic_userinfo_third_wx;
            } else if ("qq".equalsIgnoreCase(thirdType)) {
                showName = getResources().getString(R.string.userinfo_third_qq);
                icon = R.mipmap.ic_userinfo_third_qq;
            }
            tvLoginType.setText(showName);
            ivLoginType.setImageResource(icon);
        }
        String userId = UserInfoManager.getInstance().getDisplayId();
        // An empty display ID leaves the previous text in place.
        if (!TextUtils.isEmpty(userId)) {
            tvUserId.setText(userId);
        }
        tvVip.setText(getString(bean.isVip() ? R.string.user_info_vip_status_yes : R.string.user_info_vip_status_no));
        tvVip.setSelected(bean.isVip());
        // Pay closed hides the VIP row. With pay open, the row shows if VipInfoManager reports
        // VIP, if the config enables the entry, or if either lookup throws. Example: pay open, not
        // VIP, entry disabled gives GONE.
        if (new PayEntryManager().isPayOpen()) {
            try {
                if (VipInfoManager.getInstance().getVipInfo().isVip) {
                    layoutToVip.setVisibility(View.VISIBLE);
                } else {
                    if (AppConfigManager.getInstance().isVipEntryEnabled()) {
                        layoutToVip.setVisibility(View.VISIBLE);
                    } else {
                        layoutToVip.setVisibility(View.GONE);
                    }
                }
            } catch (Throwable e) {
                layoutToVip.setVisibility(View.VISIBLE);
            }
        } else {
            layoutToVip.setVisibility(View.GONE);
        }
        tvUserName.setText(bean.getUserName());
        // An empty avatar URL falls back to the default icon instead of a Glide load.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            Glide.with(activity)
                    .load(bean.getIconUrl())
                    .into(ivUserIcon);
        } else {
            ivUserIcon.setImageResource(R.mipmap.ic_user_info_header_default);
        }
    }

    public final void initViews(View root) {
        // Sets this fragment as the click listener on seven rows, all dispatched by view id in
        // onClick.
        setToolbarTitle(getString(R.string.user_info_title));
        tvUserName = root.findViewById(R.id.tv_user_name);
        tvVip = root.findViewById(R.id.tv_vip);
        layoutLoginType = root.findViewById(R.id.layout_login_type);
        tvLoginType = root.findViewById(R.id.tv_login_type);
        tvPhone = root.findViewById(R.id.tv_number);
        ivUnbindPhone = root.findViewById(R.id.ic_login_unbind_phone);
        ivUserIcon = root.findViewById(R.id.iv_user_icon);
        tvUserId = root.findViewById(R.id.tv_userid);

        View safeCenter = root.findViewById(R.id.layout_safe_center);
        safeCenter.setOnClickListener(this);

        layoutBindPhone = root.findViewById(R.id.layout_bind_phone);
        layoutBindPhone.setOnClickListener(this);

        layoutToVip = root.findViewById(R.id.layout_to_vip);
        ivLoginType = root.findViewById(R.id.iv_login_type);
        layoutToVip.setOnClickListener(this);
        root.findViewById(R.id.tv_outlogin).setOnClickListener(this);
        root.findViewById(R.id.layout_head).setOnClickListener(this);
        root.findViewById(R.id.layout_name).setOnClickListener(this);
        layoutLoginType.setOnClickListener(this);



        // 添加UserID长按复制功能
        tvUserId.setOnLongClickListener(v -> {
            // 复制到剪贴板
            ClipboardManager clipboard = (ClipboardManager)
                    v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the user ID currently shown as plain text; returning true consumes the long
            // press so no click follows.
            ClipData clip = ClipData.newPlainText("text", tvUserId.getText());
            clipboard.setPrimaryClip(clip);

            ToastUtils2.showToast(activity, "已复制");
            return true;
        });
    }

    /**
     * Toolbar color and light status bar are restored whatever the result; only a non-empty
     * cropped path shows the local file at once and reloads from the server.
     */
    private void onPreviewHeadResult(String requestKey, Bundle bundle) {
        String newHeadPath = bundle.getString("cropHeadPath");
        setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
        enableLightStatusBar();
        if (!TextUtils.isEmpty(newHeadPath)) {
            Glide.with(activity).load(newHeadPath).into(ivUserIcon);
            viewModel.loadUserInfo();
        }
    }

    private void onUpdateNameResult(String requestKey, Bundle bundle) {
        String newName = bundle.getString("name");
        setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
        enableLightStatusBar();
        // An empty name keeps the current text and skips the reload.
        if (!TextUtils.isEmpty(newName)) {
            tvUserName.setText(newName);
            viewModel.loadUserInfo();
        }
    }

    /**
     * Any result that is not an ApiException counts as success and reloads user info, which
     * reaches the views through userInfoLiveData. Failures close the one-key page and the
     * uploading view first, then branch on the code.
     */
    private void onBindPhoneResult(Object result) {
        if (result == null) return;
        // Cleared first, so no result is replayed to a re-created view, whichever branch returns.
        bindPhoneViewModel.verifyResult.postValue(null);
        if (oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {
            oneKeyLoginManager.getAuthHelper().hideLoginLoading();
            oneKeyLoginManager.getAuthHelper().quitLoginPage();
        }
        dismissUploadingView();
        if (result instanceof ApiException) {
            ApiException e = (ApiException) result;
            int code = e.getCode();
            String errorPrefix = getResources().getString(R.string.bind_phone_check_verification_code_error);
            // 502 shows the repeat dialog without a media, 633 shows the server message, and 631
            // shows the dialog for phone verification; each returns without a reload.
            if (code == 502) {
                new BindPhoneRepeatDialog().show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            } else if (code == 633) {
                ToastUtils2.showToast(activity, e.getMessage());
                return;
            } else if (code == 631) {
                BindPhoneRepeatDialog.newInstance(LOGIN_MEDIA.PHONE_VERIFICATION_CODE).show(getChildFragmentManager(), "BindPhoneRepeatDialog");
                return;
            } else {
                // Any other code shows the check error prefix with the code, for example "<prefix>
                // code : 500".
                ToastUtils2.showToast(activity, errorPrefix + " code : " + code);
            }

        } else {
            viewModel.loadUserInfo();
        }
    }

    /**
     * Same outcome split as onBindPhoneResult, but errors go through handleBindThirdError with the
     * media saved in loginMedia.
     */
    private void onBindThirdResult(Object result) {
        if (result == null) return;
        dismissUploadingView();
        if (result instanceof ApiException) {
            ApiException e = (ApiException) result;
            handleBindThirdError(e, loginMedia);
        } else {
            QLog.debugWithTag(TAG, "绑定成功");
            onBindThirdSuccess();
        }
        // Cleared after handling so a re-created view does not replay the result.
        bindPhoneViewModel.bindResult.postValue(null);
    }

    /**
     * Reached from dialog errors (any Throwable) and from server results; the loginMedia parameter
     * hides the field of the same name.
     */
    public final void handleBindThirdError(Throwable e, LOGIN_MEDIA loginMedia) {
        if (activity == null || activity.isFinishing()) return;
        boolean showSureDg = false;
        if (e instanceof ApiException) {
            int code = ((ApiException) e).getCode();
            QLog.debugWithTag(TAG, "绑定失败 code : " + code + " msg : " + ((ApiException) e).getMessage());
            // 635 or 631 opens the repeat dialog for this media; other codes show a long toast
            // with the code and message.
            if (code == 635 || code == 631) {
                showSureDg = true;
            }
            if (showSureDg) {
                BindPhoneRepeatDialog dialog = BindPhoneRepeatDialog.newInstance(loginMedia);
                dialog.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
            } else {
                ToastUtils2.showLong(activity, getResources().getString(R.string.qnet_bind_third_error) + " code : " + code + " msg : " + e.getMessage());
            }

        } else {
            // Non-API errors show the prefix followed directly by the message.
            ToastUtils2.showLong(activity, getResources().getString(R.string.qnet_bind_third_error) + e.getMessage());
        }
    }

    public final void onBindThirdSuccess() {
        QLog.debugWithTag(TAG, "bindThirdSuccess");
        ToastUtils2.showShort(activity, getString(R.string.bind_third_success));
        // Redraws from the cached UserInfoManager data and does not fetch from the server.
        refreshUserInfo();
    }

}
