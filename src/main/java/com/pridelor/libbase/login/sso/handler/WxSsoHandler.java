/*
 * Runs WeChat login for the SSO layer. init creates and registers the WeChat API client, and
 * setListener starts the login either by showing a QR-code dialog or by sending a SendAuth request
 * to the WeChat app. The WeChat result arrives through apiEventHandler into onAuthResp, which
 * turns a success code into an access-token request and then a user-info request, each run on a
 * background thread with AuthUtils. Outcomes go to the inherited listener field: cancel and denial
 * as onLoginCancel, failures as onLoginError, and the parsed profile as onUserInfoFetched. init
 * must run before the app-login path of setListener and before isSupported, since both use wxApi.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.QrcodeDialog;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import app.util3.MainThreadRunner;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the WeChat client and the QR dialog as public mutable state; listener, mediaConfig,
 * activityRef and wechatScope are not declared here and come from SsoHandler.
 */
public class WxSsoHandler extends SsoHandler {

    public static final String LOG_TAG = "WXHandlerTAG";

    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI wxApi;
    /**
     * Set either by setQrcodeDialog or by setListener in QR-code mode, which replaces any earlier
     * dialog with a new instance; nothing here clears it after login.
     */
    public QrcodeDialog qrcodeDialog;

    /**
     * Adapter handed out by getApiEventHandler; every response is cast straight to SendAuth.Resp,
     * so only auth responses may be delivered to it.
     */
    public IWXAPIEventHandler apiEventHandler = new IWXAPIEventHandler() {

        @Override
        public void onResp(BaseResp resp) {
            onAuthResp((SendAuth.Resp) resp);
        }

        @Override
        public void onReq(BaseReq baseReq) {
            // no callback for now
        }

    };

    public void setQrcodeDialog(QrcodeDialog qrcodeDialog) {
        this.qrcodeDialog = qrcodeDialog;
    }

    @Override
    public void init(Context context, SsoConfig.MediaInfo2 config) {
        super.init(context, config);
        wxApi = WXAPIFactory.createWXAPI(SsoLoginManager.getInstance().getContext(), config.getAppId(), true);
        wxApi.registerApp(config.getAppId());
    }

    @Override
    public void setListener(SsoLoginListener listener) {
        super.setListener(listener);
        if (mediaConfig.isQrCodeLogin()) {
            QLog.debugWithTag(LOG_TAG, "微信二维码登录 , 跳转倒二维码页面");
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                QLog.errorWithTag(LOG_TAG, "activity 已经销毁");
            } else {
                qrcodeDialog = QrcodeDialog.newInstance24();
                qrcodeDialog.show(((BaseActivity)activity).getSupportFragmentManager(), "QrcodeDialog");
            }
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = wechatScope;
            req.state = "none";
            QLog.debugWithTag(LOG_TAG, "调起微信授权");
            wxApi.sendReq(req);
        }
    }

    //<editor-fold desc="获取 access_token">
    public void requestAccessToken(String code) {

        // Exchanges the authorization code for a token: the query carries the app id, the app
        // secret taken from getAppKey, the code and the grant type, and both the GET and the JSON
        // parsing run on a background thread.
        QLog.debugWithTag(LOG_TAG, "getAuthWithCode 开始获取token");
        final StringBuilder url = new StringBuilder();
        url.append("https://api.weixin.qq.com/sns/oauth2/access_token?")
                .append("appid=").append(mediaConfig.getAppId())
                .append("&secret=").append(mediaConfig.getAppKey())
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        MainThreadRunner.runInBackground(() -> {

            String body = AuthUtils.httpGet(url.toString());
            Map<String, String> authResutlMap = AuthUtils.jsonToMap(body);
            // An empty map means the GET failed (httpGet then returns "") or the body was not
            // JSON, because jsonToMap swallows the parse error and returns nothing; both cases end
            // in onLoginError.
            if (authResutlMap.size() > 0) {
                // WeChat reports failures as a body with errcode and errmsg; jsonToMap has already
                // turned the numeric code into a string, e.g. 123 arrives as "123".
                if (authResutlMap.get("errcode") != null) {
                    // 有错误码 表示获取错误
                    CharSequence errorMessage = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                    QLog.errorWithTag(LOG_TAG, "get access_token error :" + errorMessage);
                    // Listener callbacks are posted to the main thread because this block runs on
                    // the background worker.
                    MainThreadRunner.runOnMain(() -> {
                        if (listener != null) {
                            // 返回错误
                            listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(errorMessage.toString()));
                        }
                    });
                } else {
                    // The whole token map is passed on; requestUserInfo reads access_token and
                    // openid from it and starts its own background task from this worker thread.
                    QLog.debugWithTag(LOG_TAG, "get access_token success");
                    // 获取成功,继续获取用户信息
                    requestUserInfo(authResutlMap);
                }
            } else {
                QLog.errorWithTag(LOG_TAG, "authResutlMap = null");
                MainThreadRunner.runOnMain(() -> {
                    if (listener != null) {
                        // 返回错误
                        listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("authResutlMap = null"));
                    }
                });

            }
        });
    }

    /**
     * Same exchange as requestAccessToken, but it uses the app id and secret given by the caller
     * instead of mediaConfig; results go to the same listener and continue into requestUserInfo.
     */
    public void requestAccessTokenWithConfig(String code, String appId, String appKey) {

        QLog.debugWithTag(LOG_TAG, "getAuthWithCode 开始获取token");
        final StringBuilder url = new StringBuilder();
        url.append("https://api.weixin.qq.com/sns/oauth2/access_token?")
                .append("appid=").append(appId)
                .append("&secret=").append(appKey)
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");


        MainThreadRunner.runInBackground(() -> {

            String body = AuthUtils.httpGet(url.toString());
            Map<String, String> authResutlMap = AuthUtils.jsonToMap(body);
            if (authResutlMap.size() > 0) {
                if (authResutlMap.get("errcode") != null) {
                    // 有错误码 表示获取错误
                    CharSequence errorMessage = TextUtils.concat("weixin access_token error (", String.valueOf(authResutlMap.get("errcode")), "):", authResutlMap.get("errmsg"));
                    QLog.errorWithTag(LOG_TAG, "get access_token error :" + errorMessage);
                    MainThreadRunner.runOnMain(() -> {
                        if (listener != null) {
                            // 返回错误
                            listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(errorMessage.toString()));
                        }
                    });
                } else {
                    QLog.debugWithTag(LOG_TAG, "get access_token success");
                    // 获取成功,继续获取用户信息
                    requestUserInfo(authResutlMap);
                }
            } else {
                QLog.errorWithTag(LOG_TAG, "authResutlMap = null");
                MainThreadRunner.runOnMain(() -> {
                    if (listener != null) {
                        // 返回错误
                        listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("authResutlMap = null"));
                    }
                });

            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="获取 用户 信息">
    public final void requestUserInfo(Map<String, String> authResutlMap) {
        // Fetches the profile with the token and openid from the exchange step, with the language
        // fixed to zh_CN; a missing key is appended to the query as the text null.
        QLog.debugWithTag(LOG_TAG, "getUserInfo");

        String accessToken = authResutlMap.get("access_token");
        String openId = authResutlMap.get("openid");

        final StringBuilder userInfoUrl = new StringBuilder();
        userInfoUrl.append("https://api.weixin.qq.com/sns/userinfo?")
                .append("access_token=").append(accessToken)
                .append("&openid=").append(openId)
                .append("&lang=zh_CN");

        MainThreadRunner.runInBackground(() -> {
            String result = AuthUtils.httpGet(userInfoUrl.toString());
            QLog.debugWithTag(LOG_TAG, "getUserInfo result : " + result);
            // An empty body (httpGet failed) or one beginning with "##" is treated as failure and
            // reported with the access_token message.
            if(!TextUtils.isEmpty(result) && !result.startsWith("##")) {
                Map<String, String> parseUserInfo = parseUserInfo(result);
                // parseUserInfo returns an empty map only when the body is not valid JSON; valid
                // JSON always yields either two error keys or five profile keys.
                if (parseUserInfo.size() > 0) {
                    // An error body keeps just errcode and errmsg, so containsKey is enough to
                    // tell it from a profile.
                    if (parseUserInfo.containsKey("errcode")) {
                        // 有错误码 表示获取错误
                        CharSequence errorMessage = TextUtils.concat("weixin userinfo error (", String.valueOf(parseUserInfo.get("errcode")), "):", parseUserInfo.get("errmsg"));
                        QLog.errorWithTag(LOG_TAG, "get userinfo error : " + errorMessage);
                        MainThreadRunner.runOnMain(() -> {
                            if (listener != null) {
                                // 返回错误
                                listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(errorMessage.toString()));
                            }
                        });

                    } else {
                        QLog.debugWithTag(LOG_TAG, "get userinfo success");

                        // The listener receives the keys openid, name, iconurl, gender and unionid
                        // built by parseUserInfo.
                        MainThreadRunner.runOnMain(() -> {
                            if (listener != null) {
                                listener.onUserInfoFetched(SSO_LOGIN_MEDIA.WEIXIN, parseUserInfo);
                            }
                        });
                    }
                } else {
                    QLog.errorWithTag(LOG_TAG, "parseUserInfo = null");
                    MainThreadRunner.runOnMain(() -> {
                        if (listener != null) {
                            // 返回错误
                            listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("parseUserInfo = null"));
                        }
                    });
                }
            } else {
                MainThreadRunner.runOnMain(() -> {
                    if (listener != null) {
                        // 返回错误
                        listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("get access_token result = null"));
                    }
                });
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="用于处理微信回调">

    /**
     * onAuthResp中通过拿到code换取access_token
     */
    public void onAuthResp(SendAuth.Resp resp) {
        // 1、 拿到code
        int errCode = resp.errCode;
        // ERR_OK carries the one-time code the token exchange needs. Unlike the network steps, the
        // listener calls in this method run on the thread that delivered the response, without
        // MainThreadRunner.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            QLog.debugWithTag(LOG_TAG, "微信授权成功");
            final String code = resp.code;
            requestAccessToken(code);
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {// 2、用户取消
            QLog.debugWithTag(LOG_TAG, "微信授权取消");
            if (listener != null) {
                listener.onLoginCancel(SSO_LOGIN_MEDIA.WEIXIN);
            }
        } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) { // 3、 用户拒绝
            QLog.debugWithTag(LOG_TAG, "微信授权拒绝");
            if (listener != null) {
                listener.onLoginCancel(SSO_LOGIN_MEDIA.WEIXIN);
            }
        } else { // 4、 获取失败 有错误码 表示获取错误
            // Any other code becomes an error whose text has the form "weixin auth error
            // (<code>):<errStr>".
            CharSequence authErrorMessage = TextUtils.concat("weixin auth error (", String.valueOf(errCode), "):", resp.errStr);
            QLog.errorWithTag(LOG_TAG, "微信授权失败 : " + authErrorMessage);
            if (listener != null) {
                listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(authErrorMessage.toString()));
            }
        }
    }

    /***
     * 对获取授权信息的数据的封装
     */
    public final Map<String, String> parseUserInfo(String wxUserInfo) {
        // Renames WeChat fields to the keys listeners read (nickname to name, headimgurl to
        // iconurl, sex to gender through normalizeGender); optString yields "" for an absent
        // field, so a profile always has all five keys.
        Map<String, String> authResultMap = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(wxUserInfo);
            if (jsonObject.has("errcode")) {
                String errorCode = jsonObject.optString("errcode");
                String errorMessage = jsonObject.optString("errmsg");
                authResultMap.put("errcode", errorCode);
                authResultMap.put("errmsg", errorMessage);
            } else {
                authResultMap.put("openid", jsonObject.optString("openid"));
                authResultMap.put("name", jsonObject.optString("nickname"));
                authResultMap.put("iconurl", jsonObject.optString("headimgurl"));
                authResultMap.put("gender", normalizeGender(jsonObject.optString("sex")));
                authResultMap.put("unionid", jsonObject.optString("unionid"));
            }
        } catch (Throwable e) {
            QLog.errorWithTag(LOG_TAG, "parseUserInfo error : " + e.getMessage());
            // Invalid JSON yields an immutable empty map, which requestUserInfo reports as
            // "parseUserInfo = null".
            return Collections.emptyMap();
        }

        return authResultMap;
    }

    @Override
    public boolean isSupported() {
        // False until init has created wxApi, and false when the WeChat app is not installed.
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getApiEventHandler() {
        return apiEventHandler;
    }

    public QrcodeDialog getQrcodeDialog() {
        return qrcodeDialog;
    }
    //</editor-fold>
}
