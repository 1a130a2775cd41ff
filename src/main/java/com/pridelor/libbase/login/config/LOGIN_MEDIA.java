/*
 * Seven login methods; code that stores ordinals depends on their order.
 */
package com.pridelor.libbase.login.config;

/**
 * 登录方式
 */
public enum LOGIN_MEDIA {
    DEVICE,
    PHONE_ONE_LICK,
    PHONE_VERIFICATION_CODE,
    QQ,
    QQ_CODE,
    WEIXIN,
    WEIXIN_CODE
}
