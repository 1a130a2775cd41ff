/*
 * Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry here
 * serves. Only the members the project calls. There is no QQ client or QQ server to authorize against,
 * so an authorization or user-info request ends in IUiListener.onError and the login flow reports
 * the failure.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-1, "QQ 用户信息服务不可用", token != null && token.isSessionValid() ? "" : "no valid session")));
    }
}
