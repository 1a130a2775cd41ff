/*
 * Enum of three sign-in platforms: WEIXIN, QQ and MORE.
 */
package com.pridelor.libbase.login.sso.bean;

/**
 * 第三方登录平台
 */
public enum SSO_LOGIN_MEDIA {
    WEIXIN,
    QQ,
    MORE
}
