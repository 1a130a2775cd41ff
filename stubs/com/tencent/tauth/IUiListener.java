/*
 * Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth / com.tencent.connect), which no registry here
 * serves. Only the members the project calls. There is no QQ client or QQ server to authorize against,
 * so an authorization or user-info request ends in IUiListener.onError and the login flow reports
 * the failure.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
