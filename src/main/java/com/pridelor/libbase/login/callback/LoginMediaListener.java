package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LOGIN_MEDIA;

import java.util.Map;

/**
 * Callbacks for one third-party login attempt. onStart and onFinish receive no requestCode.
 */
public interface LoginMediaListener {
    default void onStart(LOGIN_MEDIA media) {
    }

    void onSuccess(LOGIN_MEDIA media, int requestCode, Map<String, String> resultMap);
    void onError(LOGIN_MEDIA media, int requestCode, Throwable throwable);
    void onCancel(LOGIN_MEDIA media, int requestCode);
    default void onFinish() {
    }
}
