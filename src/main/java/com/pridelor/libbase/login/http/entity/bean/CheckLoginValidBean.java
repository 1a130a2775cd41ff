/*
 * Single flag from the device check; bind reads false unless the response sets it.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * GET /api/v1/user/device/check 返回：当前设备是否仍绑定该账号
 */
public class CheckLoginValidBean {
    private boolean bind;

    public boolean isBind() { return bind; }
}
