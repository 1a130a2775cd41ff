/*
 * Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry here
 * serves. Only the members the project calls. There is no QQ client or QQ server to authorize against,
 * so an authorization or user-info request ends in IUiListener.onError and the login flow reports
 * the failure.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;

    private static boolean permissionGranted;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Like the SDK: no instance before the user has granted the privacy permission, or without an app id. */
    public static Tencent createInstance(String appId, Context context) {
        if (!permissionGranted || appId == null || appId.isEmpty()) {
            return null;
        }
        return new Tencent(appId);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Authorization cannot reach QQ here; the listener hears an error on the main thread. */
    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(-6, "QQ 授权不可用", "scope=" + scope)));
        }
        return -1;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        listener.onCancel();
        return true;
    }
}
