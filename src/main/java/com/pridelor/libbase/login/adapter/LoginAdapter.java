package com.pridelor.libbase.login.adapter;

import com.pridelor.libbase.login.LoginManager;

/**
 * A {@link LoginManager.LoginStateListener} whose callbacks are all optional: a successful login is
 * handed to {@link #onLoginSuccess} and {@link #onLoginChanged}; the token and error callbacks do
 * nothing unless overridden.
 */
public abstract class LoginAdapter implements LoginManager.LoginStateListener {

    public void onLoginSuccess(String userId) {
    }

    public void onLoginChanged(String loginInfo) {
    }

    @Override
    public void onSuccess(String token) {
        onLoginSuccess(token);
        onLoginChanged(token);
    }

    @Override
    public void onTokenReceived(String token) {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
