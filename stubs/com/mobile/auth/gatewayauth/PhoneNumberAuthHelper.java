/*
 * Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth, one-click login with the SIM's
 * number), which no registry here serves. It carries only the members the project calls. There is no
 * carrier gateway to ask, so every token request answers onTokenFailed with the SDK's
 * "environment unavailable" reply and the project falls back to SMS-code login.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /** The SDK's reply code for "terminal environment check failed" (no usable carrier network). */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;
    private AuthUIControlClickListener uiClickListener;
    private final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.authSdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        registeredViews.put(id, config);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void userControlAuthPageCancel() {
    }

    public void checkEnvAvailable(int type) {
    }

    public void getLoginToken(Context context, int timeout) {
        replyUnavailable();
    }

    public void getVerifyToken(int timeout) {
        replyUnavailable();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    /** No SIM carrier is known to the stand-in. */
    public String getCurrentCarrierName() {
        return "";
    }

    private void replyUnavailable() {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        final String ret = "{\"code\":\"" + CODE_ENV_UNAVAILABLE + "\",\"msg\":\"终端环境检查失败\"}";
        mainHandler.post(() -> target.onTokenFailed(ret));
    }
}
