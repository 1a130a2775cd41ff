package com.pridelor.libbase.login.sso;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;

import java.util.Map;

/**
 * 平台登录回调接口
 */
public interface SsoLoginListener {

    // 登录取消
    void onLoginCancel(SSO_LOGIN_MEDIA media);

    // 登录出错
    void onLoginError(SSO_LOGIN_MEDIA media, Throwable e);


    // 拉取用户信息
    void onUserInfoFetched(SSO_LOGIN_MEDIA media, Map<String, String> userInfo);

    
    /**
     * 登录开始
     * @param media 平台
     */
    void onLoginStart(SSO_LOGIN_MEDIA media);
    
}
