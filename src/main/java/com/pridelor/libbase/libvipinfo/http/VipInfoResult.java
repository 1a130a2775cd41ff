/*
 * Response wrapper that keeps the message in its own message field, backing getMsg and setMsg with
 * it, and treats a response as successful only when its code equals 600.
 */
package com.pridelor.libbase.libvipinfo.http;

import qcom.zhouyou.http.model.ApiResult;

/**
 * VIP信息的返回接口的全局处理类
 */
public class VipInfoResult<T> extends ApiResult<T> {

    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsg() {
        return getMessage();
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    @Override
    public boolean isOk() {
        return getCode() == 600;
    }
}
