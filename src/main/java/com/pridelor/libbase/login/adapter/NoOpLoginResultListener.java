/*
 * Implements the three LoginManager.LoginStateListener callbacks it overrides with empty bodies,
 * for callers that need a listener but ignore token, success and error events.
 */
package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager;

/**
 * 空实现的登录结果监听
 */
public class NoOpLoginResultListener implements LoginManager.LoginStateListener {

    @Override
    public void onTokenReceived(String token) {
        // 占位空实现
    }

    @Override
    public void onError(Throwable error) {
        // 占位空实现
    }

    @Override
    public void onSuccess(String token) {
        // 占位空实现
    }
}
