/*
 * Sends a login request for phone-code, verify-token, third-party or one-click credentials, then
 * spreads the result through the app. bindUser builds a JSON body from LoginParams and posts it
 * with EasyHttp. On success it writes the returned profile into UserInfoManager, reports an
 * analytics event and hands off to notifyLoginSuccess, which sets the userId common header,
 * notifies LoginManager, resumes the pay flow and finishes the activity. On failure
 * handleLoginError clears or keeps the stored session, reports the error and notifies
 * LoginManager. resolveLoginType maps the params to the short tag used in the event name.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.LoginEntity;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.utils.LoginSecurityUtils;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.request.BaseBodyRequest;

import qcom.zhouyou.http.EasyHttp;

public class LoginViewModel extends ViewModel {

    public static final String TAG = "LoginViewModel";

    /**
     * Message of the extra Throwable sent to LoginManager error listeners when a login that
     * carried a verify token fails, so they can tell that case apart from the ApiException that
     * follows it.
     */
    public static final String VERIFY_TOKEN_ERROR = "verifytokenerror";

    /**
     * Passes "login" as the login type, which is non-empty, so a successful login also notifies
     * LoginManager listeners.
     */
    public void phoneCodeLogin(Activity mActivity,
                               PayExecuteActivity payExecuteActivity,
                               String phone,
                               String code,
                               String verifyToken) {
        QLog.debugWithTag(TAG, "phoneCodeLoginBindUser");
        bindUser(mActivity,
                payExecuteActivity,
                "login",
                LoginParams.phone(phone, code, verifyToken));
    }

    /**
     * Delegates to UserInfoManager, so it is true only while both a non-empty stored openId and a
     * true stored login flag are present.
     */
    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    public boolean isPayUnlocked() {
        return PaySdk.getInstance().isCloseOnBack();
    }

    /**
     * Returns as soon as the request is queued; all result handling happens in the callbacks
     * below, which capture activity, loginParams and the built jsonObject.
     */
    public void bindUser(Activity activity, PayExecuteActivity mPayExecuteActivity, String loginType, LoginParams loginParams) {

        QLog.debugWithTag(TAG, "登录成功bindUser loginType : " + loginType);
        // The flag is cleared before sending the request, so stored state reads logged-out until
        // onSuccess sets it true again or onError restores the earlier value.
        final boolean wasLogin = UserInfoManager.getInstance().isLogin();
        UserInfoManager.getInstance().setLogin(false);
        BaseBodyRequest request = EasyHttp.post("/api/v1/user/login");
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, phone P with verify token T gives identifier=P,
            // identityType=mobile_verify and credential=T; without a token the SMS code becomes
            // the credential and identityType is phone. An unmatched type leaves the body as {}.
            switch (loginParams.getType()) {
                case PHONE_LOGIN:
                    jsonObject.put("identifier", loginParams.getPhone());
                    if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                        jsonObject.put("identityType", "mobile_verify");
                        jsonObject.put("credential", loginParams.getVerifyToken());
                    } else {
                        jsonObject.put("identityType", "phone");
                        jsonObject.put("credential", loginParams.getCode());
                    }
                    break;
                case THIRD_PARTY_LOGIN:
                    jsonObject.put("openId", loginParams.getOpenId());
                    jsonObject.put("identifier", loginParams.getUnionId());
                    jsonObject.put("nickname", loginParams.getNickname());
                    jsonObject.put("avatar", loginParams.getAvatarUrl());
                    jsonObject.put("platform", loginParams.getThirdPlatform());
                    jsonObject.put("identityType", "third_party");
                    break;
                case ONE_CLICK_LOGIN:
                    jsonObject.put("credential", loginParams.getToken());
                    jsonObject.put("identityType", "one_click");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            QLog.debugWithTag(TAG, "loginParams to json error");
            e.printStackTrace();
        }

        ((PostRequest)
                request.upJson(jsonObject.toString()))
                        .execute(new CallBackProxy<QApiResult<LoginEntity>, LoginEntity>(new SimpleCallBack<LoginEntity>() {
                            /**
                             * 接口错误回调
                             */
                            @Override
                            public void onError(ApiException e) {
                                QLog.debugWithTag(TAG, "bindUser error : " + e.getMessage());
                                // Restored before handleLoginError runs, so its isLogin check sees
                                // the state from before this attempt rather than the forced false.
                                UserInfoManager.getInstance().setLogin(wasLogin);

                                handleLoginError(e, loginParams, activity);
                            }

                            @Override
                            public void onSuccess(LoginEntity loginEntity) {
                                LoginSecurityUtils.saveLoginParamsType(loginParams);

                                QLog.debugWithTag(TAG, "绑定unionId成功 : 登录成功");
                                QLog.debugWithTag(TAG, "校验是否是vip , 如果是vip不让重新购买 ,刷新登录页");

                                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                                // The flag alone does not make isLogin true; setOpenId below must
                                // also store a non-empty uid for the session to read as signed in.
                                userInfoManager.setLogin(true);
                                userInfoManager.setPhone(loginEntity.getMaskedPhone());
                                userInfoManager.setIconUrl(loginEntity.getAvatar());
                                userInfoManager.setUserName(loginEntity.getNickName());
                                userInfoManager.setOpenId(loginEntity.getUid());
                                userInfoManager.setUserDirectory(loginEntity.getUserDirectory());
                                userInfoManager.setThirdUserName(loginEntity.getThirdPartyNickname());
                                userInfoManager.setThirdAvatar(loginEntity.getThirdPartyAvatar());
                                userInfoManager.setThirdType(loginEntity.getThirdPartyType());
                                userInfoManager.setVip(loginEntity.isMember());
                                try {
                                    // Reads back the identityType this method put into the request
                                    // body; for a type that put none, getString throws and the
                                    // stored identity type is left unchanged.
                                    userInfoManager.setIdentityType(jsonObject.getString("identityType"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                QLog.debugWithTag(TAG, "bindOpenLoginUuid success : " + loginEntity.toString());
                                // Must happen before notifyLoginSuccess, which reads this id into
                                // the userId request header.
                                loginParams.setUserId(loginEntity.getUid());

                                // Skipped for new users and for a finishing activity;
                                // notifyLoginSuccess later shows its own toast whenever the
                                // activity is not destroyed.
                                if (!activity.isFinishing() && !loginEntity.isNewUser()) {
                                    // 注册用户, 不提示"登录成功"Toast
                                    ToastUtils2.postLongRes(activity, R.string.qnet_login_success);
                                }

                                //登陆成功上报
                                String eventName = "ct_lgn_" + getLoginType(loginParams);
                                // The name is the prefix plus resolveLoginType, e.g. ct_lgn_phone
                                // for a phone or one-click login, and just ct_lgn_ when the type
                                // resolves to empty.
                                DataSdk.reportEvent(LoginManager.getAppContext(), eventName);

                                notifyLoginSuccess(loginParams, activity, mPayExecuteActivity, loginType);

                            }
                        }) {
                        });

    }


    public final void notifyLoginSuccess(LoginParams loginParams,
                                    Activity mActivity,
                                    PayExecuteActivity mPayExecuteActivity,
                                    String loginType) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("userId", loginParams.getUserId());
        // Added as a common header, so every later EasyHttp request carries this user id.
        EasyHttp.getInstance().addCommonHeaders(headers);

        // Callers that pass an empty or null loginType complete the login without notifying
        // LoginManager listeners.
        if (!TextUtils.isEmpty(loginType)) {
            LoginManager.getInstance().notifyLoginSuccess(loginType);
        }

        closePayPage(mPayExecuteActivity);

        // The callback may outlive the activity; when it is destroyed, hiding the loading view,
        // the toast and finish are all skipped.
        if (!mActivity.isDestroyed()) {
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).hideLoading();
            }
            ToastUtils2.postShowText(mActivity, mActivity.getString(R.string.login_success), 1500);
            mActivity.finish();
        }

    }

    /**
     * With a pay page open, that page is asked to re-check payment; with none, PayEntryManager
     * starts the pay entry flow instead.
     */
    public final void closePayPage(PayExecuteActivity mPayExecuteActivity) {
        if (mPayExecuteActivity != null) {
            mPayExecuteActivity.checkPaySuccessLater();
        } else {
            new PayEntryManager().loadGoPay();
        }
    }

    // 获取登录方式
    public static String getLoginType(LoginParams loginParams) {
        return resolveLoginType(loginParams);
    }

    /**
     * 处理登录接口错误
     */
    public final void handleLoginError(ApiException e, LoginParams loginParams, Activity activity) {
        if (loginParams != null) {
            QLog.debugWithTag(TAG, "loginError loginParams : " + loginParams.toString());
            // Verify-token failures notify listeners twice, first with VERIFY_TOKEN_ERROR and then
            // with the ApiException at the end, and they show no toast.
            if (!TextUtils.isEmpty(loginParams.getVerifyToken())) {
                Throwable error = new Throwable(VERIFY_TOKEN_ERROR);
                LoginManager.getInstance().notifyLoginError(error);
            }
        }
        QLog.debugWithTag(TAG, "登录失败 :" + e.getMessage());
        CrashReporter.postException(new SSOLoginError("登录失败 : " + e.getMessage()));
        // clear() wipes the stored profile only while the state still reads signed in; when this
        // is reached from bindUser's onError, that happens when the user was signed in before the
        // attempt.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoManager.getInstance().clear();
        }

        if (!activity.isDestroyed()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoading();
            }
            String msg = e.getMessage();
            // Fallback text so the toast is never blank.
            if (TextUtils.isEmpty(msg)) {
                msg = "msg为空";
            }
            if (loginParams != null && TextUtils.isEmpty(loginParams.getVerifyToken())){
                ToastUtils2.showShortText(activity.getApplicationContext(), msg);
            }
        }
        LoginManager.getInstance().notifyLoginError(e);
    }

    /** 解析登录参数，返回统一的登录方式标识 */
    public static String resolveLoginType(LoginParams loginParams) {
        // The null check must come first, because switching on a null enum throws
        // NullPointerException.
        if (loginParams == null || loginParams.getType() == null) return "";
        switch (loginParams.getType()) {
            // Phone-code and one-click logins share the tag phone.
            case PHONE_LOGIN:
            case ONE_CLICK_LOGIN:
                return "phone";
            case THIRD_PARTY_LOGIN:
                // Third-party logins use the platform name as given, or an empty string when it is
                // missing.
                return !TextUtils.isEmpty(loginParams.getThirdPlatform()) ? loginParams.getThirdPlatform() : "";
            default:
                return "";
        }
    }


    /**
     * Saves an SSO_LOGIN_MEDIA.MORE login record from the entity's nickname and uid, with a fixed
     * bundled avatar and gender; a null entity is ignored.
     */
    public final void loginWithSsoMedia(LoginEntity loginEntity) {
        if (loginEntity != null) {
            LoginManager.getInstance().saveLoginType(SSO_LOGIN_MEDIA.MORE,
                    loginEntity.getNickName(),
                    "file:///android_asset/ic_user_info_header_login.png",
                    "男",
                    loginEntity.getUid(),
                    "");
        }
    }

}
