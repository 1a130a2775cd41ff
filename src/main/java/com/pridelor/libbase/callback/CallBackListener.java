/*
 * Callback with one method for success and one for failure.
 */
package com.pridelor.libbase.callback;

public interface CallBackListener {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     */
    void onFailure();
}
