/*
 * Coordinates third-party login through one shared LoginManager. init or initLite prepares MMKV
 * and the SSO manager, then asks the server whether this device is still bound and logs out when
 * it is not. initQq and initWechat read platform credentials from resources into SsoConfig. login
 * translates LOGIN_MEDIA to SSO_LOGIN_MEDIA, runs the SSO flow, and forwards its start, error,
 * cancel and user-info events to a LoginMediaListener. The class also keeps an access token and
 * two listener lists that callers notify explicitly; flags such as loginDisabled and the API path
 * are static and shared.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.gatewayauth.PrivacyDialogActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import java.util.ArrayList;
import java.util.Map;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

/**
 * 登录管理器。
 */
public class LoginManager {
    public static final String TAG = "LoginManager";
    /**
     * Read by checkLoginValid: when true, a server report that the device is no longer bound is
     * only logged instead of forcing a logout.
     */
    public boolean multiDeviceEnabled = false;
    public static String loginApiPath = "/api/v1/user/login";
    /**
     * Static, so setDisabled on any instance changes it for all of them; init, initQq and
     * initWechat return early while it is true.
     */
    public static boolean loginDisabled = false;
    /**
     * Set by init or initLite to the context exactly as passed, unlike the application context
     * handed to SsoLoginManager; getLoginTypeName reads it.
     */
    public static Context appContext = null;
    public static boolean loggedIn = false;
    public String accessToken;
    public UserInfoPageStarter userInfoPageStarter;

    public interface LoginSuccessListener {
        void onSuccess();
    }

    public interface LoginStateListener {
        void onSuccess(String token);

        void onTokenReceived(String token);

        void onError(Throwable throwable);
    }

    /**
     * Adding the same listener twice makes it fire twice, and remove drops one occurrence.
     */
    public ArrayList<LoginSuccessListener> loginSuccessListeners = new ArrayList<>();
    public ArrayList<LoginStateListener> loginStateListeners = new ArrayList<>();

    public void setMultiDeviceEnabled(boolean enabled) {
        multiDeviceEnabled = enabled;
    }

    public boolean isMultiDeviceEnabled() {
        return multiDeviceEnabled;
    }

    /**
     * Runs only when UserInfoManager reports a logged-in user. The server's device check returns
     * isBind; false leads to logout(null) followed by a VIP refresh, unless multi-device mode is
     * on. Network or API errors are only logged and leave the session as it is.
     */
    public static void checkLoginValid() {
        if (UserInfoManager.getInstance().isLogin()) {
            QLog.debugWithTag(TAG, "checkLoginValid");
            // The empty braces after the proxy create an anonymous subclass, whose generic type
            // arguments stay readable through reflection.
            EasyHttp.get("/api/v1/user/device/check")
                    .execute(new CallBackProxy<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(new SimpleCallBack<CheckLoginValidBean>() {
                        @Override
                        public void onSuccess(CheckLoginValidBean checkLoginValidBean) {
                            QLog.debugWithTag(TAG, "检查登录是否失效成功 : " + checkLoginValidBean.isBind());
                            if (!checkLoginValidBean.isBind()) {
                                if (LoginManager.getInstance().isMultiDeviceEnabled()) {
                                    QLog.debugWithTag(TAG, "支持多设备");
                                } else {
                                    // Logout runs first, so refreshVipInfo runs with
                                    // UserInfoManager already cleared.
                                    LogoutManager.getInstance().logout(null);
                                    //刷新VIP信息
                                    VipInfoManager.getInstance().refreshVipInfo();
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.debugWithTag(TAG, "检查登录是否失效失败 : " + e.getMessage());
                        }
                    }) {
                    });
        }
    }

    public static void configure(Context context, String appId, String appKey) {
    }

    public static void configureSdk(Context context, String appId, String appKey) {

    }

    public static void setDebug(boolean debug) {
    }

    /**
     * MMKV and SsoLoginManager are set up before the loginDisabled check, so a disabled build
     * still initializes both but skips the device check and the lifecycle hook. Each call
     * registers one more lifecycle callback.
     */
    public static void init(Context context) {
        LoginManager.appContext = context;
        MMKV.initialize(context);
        Context appContext = context.getApplicationContext();
        SsoLoginManager.getInstance().init(appContext);
        if (loginDisabled) {
            return;
        }
        checkLoginValid();
        Application app = BaseApplication.getAppContext();
        // The callback is registered only when BaseApplication returns an application instance;
        // otherwise PrivacyDialogActivity gets no ImmersionBar setup from here.
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    if (activity instanceof PrivacyDialogActivity) {
                        // This runs ImmersionBar's init every time a PrivacyDialogActivity starts,
                        // not only when it is first created.
                        ImmersionBar.with(activity).init();
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }
            });
        }
    }

    public static void initSdk(Context context) {
    }

    /**
     * Same MMKV, SSO and device-check setup as init, but without the loginDisabled check and
     * without the lifecycle callback.
     */
    public static void initLite(Context context, String qqAppId, String wechatAppKey) {
        LoginManager.appContext = context;
        MMKV.initialize(context);
        SsoLoginManager.getInstance().init(context.getApplicationContext());
        checkLoginValid();
    }

    public interface UserInfoPageStarter {
        void startPage(Context context);
    }

    public void setUserInfoPageStarter(UserInfoPageStarter userInfoPageStarter) {
        this.userInfoPageStarter = userInfoPageStarter;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Delegates to whatever setUserInfoPageStarter stored; without one it only logs an error and
     * opens nothing.
     */
    public void startUserInfoPage(Context context) {
        if (userInfoPageStarter != null) {
            userInfoPageStarter.startPage(context);
        } else {
            Log.e(TAG, "UserInfoPageStarter not set!");
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Code variants collapse onto their platform: WEIXIN_CODE gives WEIXIN and QQ_CODE gives QQ.
     * Any other value gives MORE, which login rejects. A null argument throws NullPointerException
     * from the switch.
     */
    public final SSO_LOGIN_MEDIA toSsoMedia(LOGIN_MEDIA loginMedia) {
        switch (loginMedia) {
            case WEIXIN:
            case WEIXIN_CODE:
                return SSO_LOGIN_MEDIA.WEIXIN;
            case QQ:
            case QQ_CODE:
                return SSO_LOGIN_MEDIA.QQ;
        }
        return SSO_LOGIN_MEDIA.MORE;
    }

    /**
     * Returns an empty string until init or initLite has set appContext. MORE and any other value
     * that is not QQ or WEIXIN get the phone-verification label.
     */
    public final String getLoginTypeName(SSO_LOGIN_MEDIA ssoMedia) {
        if (appContext != null) {
            switch (ssoMedia) {
                case WEIXIN:
                    return appContext.getResources().getString(R.string.login_type_wx);
                case QQ:
                    return appContext.getResources().getString(R.string.login_type_qq);
                default:
                    return appContext.getResources().getString(R.string.login_type_verify_phone);
            }
        }
        return "";
    }

    /**
     * Not the inverse of toSsoMedia: only QQ maps to QQ, and every other value, MORE included,
     * becomes WEIXIN. A WEIXIN_CODE login is therefore reported to callbacks as WEIXIN.
     */
    public final LOGIN_MEDIA toLoginMedia(SSO_LOGIN_MEDIA ssoMedia) {
        return ssoMedia == SSO_LOGIN_MEDIA.QQ ? LOGIN_MEDIA.QQ : LOGIN_MEDIA.WEIXIN;
    }

    public void setToken(String token) {
        this.accessToken = token;
    }

    public String getToken() {
        return accessToken;
    }

    public String getLoginApiPath() {
        return loginApiPath;
    }

    /**
     * Reads the QQ id and key from string resources and hands them to SsoConfig. An empty value
     * throws NullPointerException with a message naming the field. A disabled manager returns
     * before any check, even the null-context one.
     */
    public void initQq(Context context) {
        if (loginDisabled) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        // replace strips every occurrence of "tencent", so "tencent123" becomes "123"; a value
        // that is only that word becomes empty and fails the check below.
        String qqAppId = context.getResources()
                .getString(R.string.qq_app_id)
                .replace("tencent", "");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQq(qqAppId, qqAppKey);
    }

    /**
     * Same as initQq for the WeChat id and secret, which go to SsoConfig.setWeixin with no prefix
     * stripping.
     */
    public void initWechat(Context context) {
        if (loginDisabled) {
            return;
        }
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixin(wxAppId, wxAppSecret);
    }

    /**
     * Identical to initQq except that it ignores loginDisabled, so it configures QQ even when
     * login is disabled.
     */
    public void initQqSdk(Context context) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String qqAppId = context.getResources()
                .getString(R.string.qq_app_id)
                .replace("tencent", "");
        String qqAppKey = context.getResources().getString(R.string.qq_app_key);
        if (TextUtils.isEmpty(qqAppId)) {
            throw new NullPointerException("qqAppId = null");
        }
        if (TextUtils.isEmpty(qqAppKey)) {
            throw new NullPointerException("qqAppKey = null");
        }
        SsoConfig.setQq(qqAppId, qqAppKey);
    }

    /**
     * Identical to initWechat except that it ignores loginDisabled.
     */
    public void initWechatSdk(Context context) {
        if (context == null) {
            throw new NullPointerException("context = null");
        }
        String wxAppId = context.getResources().getString(R.string.wx_app_id);
        String wxAppSecret = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(wxAppId)) {
            throw new NullPointerException("wxAppId = null");
        }
        if (TextUtils.isEmpty(wxAppSecret)) {
            throw new NullPointerException("wxAppSecret = null");
        }
        SsoConfig.setWeixin(wxAppId, wxAppSecret);
    }

    /**
     * Maps the requested media and rejects MORE with a log entry and no callback. It then starts
     * the SSO flow with isCodeMode true for the _CODE variants. Each SSO event reaches callback
     * with its media converted back through toLoginMedia and a code of 0; with a null callback,
     * events are only logged.
     */
    public void login(Activity activity, LOGIN_MEDIA loginMedia, LoginMediaListener callback) {
        SSO_LOGIN_MEDIA ssoMedia = toSsoMedia(loginMedia);
        if (ssoMedia == SSO_LOGIN_MEDIA.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }
        boolean isCodeMode = LOGIN_MEDIA.WEIXIN_CODE == loginMedia || LOGIN_MEDIA.QQ_CODE == loginMedia;
        SsoLoginManager.getInstance().loginWithMode(ssoMedia, activity, new SsoLoginListener() {
            @Override
            public void onLoginStart(SSO_LOGIN_MEDIA sso_login_media) {
                QLog.debugWithTag(TAG, "onStart : " + ssoMedia);
                if (callback != null) {
                    callback.onStart(convertMedia(LoginManager.this, sso_login_media));
                }
            }

            @Override
            public void onLoginError(SSO_LOGIN_MEDIA sso_login_media, Throwable throwable) {
                QLog.debugWithTag(TAG, "onError : " + throwable.getMessage());
                if (callback != null) {
                    // The incoming throwable is rewrapped as a plain Exception that carries only
                    // its message, so its type and stack trace do not reach the callback.
                    callback.onError(convertMedia(LoginManager.this, sso_login_media), 0, new Exception(throwable.getMessage()));
                }
            }

            @Override
            public void onLoginCancel(SSO_LOGIN_MEDIA sso_login_media) {
                QLog.debugWithTag(TAG, "onCancel");
                if (callback != null) {
                    callback.onCancel(convertMedia(LoginManager.this, sso_login_media), 0);
                }
            }

            @Override
            public void onUserInfoFetched(SSO_LOGIN_MEDIA sso_login_media, Map<String, String> map) {
                // 只记录字段名，避免把第三方登录凭据写入日志
                QLog.debugWithTag(TAG, "loginInfo : " + map.keySet());
                if (callback != null) {
                    // The same map instance received from SSO is passed to the caller's onSuccess.
                    callback.onSuccess(convertMedia(LoginManager.this, sso_login_media), 0, map);
                }
            }
        }, isCodeMode);
    }

    public void loginWithCallback(Activity activity, LOGIN_MEDIA loginMedia, LoginMediaListener callback) {
    }

    /**
     * Stores the display name from getLoginTypeName, which is empty if appContext has not been
     * set.
     */
    public void saveLoginType(SSO_LOGIN_MEDIA ssoMedia, String openId, String uid, String name, String avatar, String token) {
        UserInfoManager.getInstance().setLoginType(getLoginTypeName(ssoMedia));
    }

    public static LOGIN_MEDIA convertMedia(LoginManager manager, SSO_LOGIN_MEDIA ssoMedia) {
        return manager.toLoginMedia(ssoMedia);
    }

    /**
     * Relays the result to SsoLoginManager without filtering by request code.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SsoLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A _CODE variant is checked as its base platform, and any other value is checked as MORE.
     */
    public boolean isSupportedMedia(Activity activity, LOGIN_MEDIA mediaType) {
        return SsoLoginManager.getInstance().isMediaAvailable(activity, toSsoMedia(mediaType));
    }

    /**
     * Writes the static path, so the change is seen by every instance and by getLoginApiPath.
     */
    public void setLoginApiPath(String apiPath) {
        loginApiPath = apiPath;
    }

    public void setDisabled(boolean disabled) {
        LoginManager.loginDisabled = disabled;
    }

    public boolean isDisabled() {
        return loginDisabled;
    }

    /**
     * 添加登录成功监听（不带参数）。
     */
    public void addLoginSuccessListener(LoginSuccessListener listener) {
        if (listener != null) {
            loginSuccessListeners.add(listener);
        }
    }

    /**
     * 移除登录成功监听（不带参数）。
     */
    public void removeLoginSuccessListener(LoginSuccessListener listener) {
        if (listener != null) {
            loginSuccessListeners.remove(listener);
        }
    }

    /**
     * 通知所有监听者登录成功。
     */
    public void notifySuccess() {
        // Iterates the live list, so a listener must not add or remove success listeners from
        // onSuccess; doing so would throw ConcurrentModificationException.
        for (LoginSuccessListener l : loginSuccessListeners) {
            if (l != null) {
                l.onSuccess();
            }
        }
    }

    /**
     * 添加登录状态监听器（带 token/error 回调）。
     */
    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null) {
            loginStateListeners.add(listener);
        }
    }

    /**
     * 移除登录状态监听器。
     */
    public void removeLoginStateListener(LoginStateListener listener) {
        if (listener != null) {
            loginStateListeners.remove(listener);
        }
    }

    /**
     * Aliases for addLoginStateListener and removeLoginStateListener that share the same list.
     */
    public void addLoginListener(LoginStateListener listener) {
        addLoginStateListener(listener);
    }

    public void removeLoginListener(LoginStateListener listener) {
        removeLoginStateListener(listener);
    }

    /**
     * 通知所有登录状态监听器登录成功（带 token）。
     */
    public void notifyLoginSuccess(String token) {
        // notifyLoginSuccess, notifyTokenReceived and notifyLoginError are independent and none
        // calls another, so a caller that wants both token and success events must call both.
        for (LoginStateListener l : loginStateListeners) {
            if (l != null) {
                l.onSuccess(token);
            }
        }
    }

    /**
     * 通知所有登录状态监听器收到 token。
     */
    public void notifyTokenReceived(String token) {
        for (LoginStateListener l : loginStateListeners) {
            if (l != null) {
                l.onTokenReceived(token);
            }
        }
    }

    /**
     * 通知所有登录状态监听器登录错误。
     */
    public void notifyLoginError(Throwable error) {
        for (LoginStateListener l : loginStateListeners) {
            if (l != null) {
                l.onError(error);
            }
        }
    }

    /**
     * Returns the live list, so changes made through it affect who is notified.
     */
    public ArrayList<LoginStateListener> getLoginStateListeners() {
        return loginStateListeners;
    }

    /**
     * 登录结果回调。
     */
    public interface LoginResultCallback {
        boolean onSuccess(String token);

        void onError(Throwable error);

        void onCancel();
    }

    public static class LoginManagerHolder {
        /**
         * Created once, on first use of the holder class. The public constructor still allows
         * other instances, which share the static fields but not the listener lists or the token.
         */
        public static final LoginManager INSTANCE = new LoginManager();

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.getInstance();
    }
}
