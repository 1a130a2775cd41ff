/*
 * Singleton that owns one SsoHandler per platform and starts logins. init must run first: it
 * records the context and registers the WEIXIN and QQ handlers. loginWithMode checks the
 * platform's SsoConfig entry and the listener, stores the QR flag on that config, and fires
 * onLoginStart. It then calls handler.init followed by handler.setListener; for QQ, setListener is
 * what launches authorization. onActivityResult forwards results to the QQ handler.
 */
package com.pridelor.libbase.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.QqSsoHandler;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WxSsoHandler;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;

/**
 * 登录管理类
 */
public class SsoLoginManager {

    public static final String TAG = "QNetSSOLoginTAG";
    /**
     * Non-null once init has run, and doubles as the initialized flag. QqSsoHandler uses this
     * context to fetch user info.
     */
    public Context appContext = null;

    public HashMap<SSO_LOGIN_MEDIA, SsoHandler> handlers = new HashMap<>();


    public SsoLoginManager() {

    }

    public static SsoLoginManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化SDK
     *
     * @param _appContext 整个应用的上下文
     */
    public void init(Context _appContext) {
        // init runs only once. A later call with another context is ignored, and the handlers are
        // not recreated.
        if (appContext == null) {
            appContext = _appContext;
            // 初始化平台
            this.handlers.put(SSO_LOGIN_MEDIA.WEIXIN, new WxSsoHandler());
            this.handlers.put(SSO_LOGIN_MEDIA.QQ, new QqSsoHandler());
        }
    }

    public Context getContext() {
        return appContext;
    }

    public SsoHandler getHandler(SSO_LOGIN_MEDIA media) {
        return this.handlers.get(media);
    }

    /**
     * 登录平台
     *
     * @param mode     哪个平台发起登录
     * @param activity 请求登录的页面
     * @param listener 登录回调
     */
    public void login(SSO_LOGIN_MEDIA mode, Activity activity, SsoLoginListener listener) {
        // Plain login: delegates with isQrCodeLogin set to false.
        loginWithMode(mode, activity, listener, false);
    }

    /**
     * Calls handler.init before asking isSupported, because the QQ check needs the Tencent
     * instance and the activity that init sets up. Media with no registered handler gives false.
     */
    public boolean isMediaAvailable(Activity activity, SSO_LOGIN_MEDIA media) {
        SsoHandler handler =  this.handlers.get(media);
        if (handler == null){
            return false;
        }
        SsoConfig.MediaInfo2 mediaConfig = SsoConfig.getMediaConfig(media);
        handler.init(activity, mediaConfig);
        return handler.isSupported();
    }


    public void loginWithMode (SSO_LOGIN_MEDIA mode, Activity activity, SsoLoginListener listener, boolean isQrCodeLogin) {
        if (appContext == null) {
            // Thrown when login is attempted before init.
            throw new RuntimeException("QNetSSOLogin 未初始化");
        }

        // 判断平台
        SsoHandler handler = this.handlers.get(mode);
        SsoConfig.MediaInfo2 config = SsoConfig.getMediaConfig(mode);
        // An unconfigured platform returns quietly after a debug log, and the listener gets no
        // callback.
        if (!config.isConfigured()){
            QLog.debugWithTag(TAG, (mode.name() + "未配置appid或者appkey"));
            return;
        }
        
        if (listener == null){
            QLog.debugWithTag(TAG, "listener = null");
            return;
        }

        QLog.debugWithTag(TAG, "isQrCodeLogin : " + isQrCodeLogin);
        // The flag is stored on the shared config object, so it persists until the next login
        // overwrites it.
        config.setQrCodeLogin(isQrCodeLogin);
        QLog.debugWithTag(TAG, "login type : " + mode);

        // onLoginStart fires before the handler is initialized, so a listener can get a start
        // callback followed at once by an error.
        listener.onLoginStart(mode);
        
        // init must come before setListener, because QqSsoHandler.setListener reads the tencent
        // instance and activityRef that init sets.
        handler.init(activity, config);
        handler.setListener(listener);

    }

    /**
     * Only the QQ handler receives results. The host activity must forward its results here so the
     * Tencent SDK can deliver them to the auth listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SsoHandler handler = this.handlers.get(SSO_LOGIN_MEDIA.QQ);
        if (handler != null) {
            ((QqSsoHandler) handler).onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * instance is built in the holder's static block, so it is created on first getInstance.
     */
    public static class InstanceHolder {
        public static final SsoLoginManager instance;
        static {
            instance = new SsoLoginManager();
        }

        public static SsoLoginManager getInstance() {
            return instance;
        }
    }
}
