/*
 * Runs QQ login through the Tencent SDK in stages. init creates a Tencent instance from the
 * config's appId, and setListener launches tencent.login with a fresh auth listener. On success
 * that listener dismisses any QR dialog held by the WEIXIN handler and parses the token. On a
 * background thread it then requests the unionid, stores the token and openid on the Tencent
 * instance, and fetches the profile. The profile is reduced to openid, unionid, name, iconurl and
 * gender and delivered through onUserInfoFetched. Cancels and failures reach onLoginCancel or
 * onLoginError on the main thread.
 */
package com.pridelor.libbase.login.sso.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.login.QrcodeDialog;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.utils.AuthUtils;
import app.util3.MainThreadRunner;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QqSsoHandler extends SsoHandler {

    public static final String TAG = "QQHandlerTAG";

    public Tencent tencent;
    /**
     * The auth listener of the current login, replaced on every setListener. onActivityResult
     * hands it back to the SDK.
     */
    public IUiListener loginListener;

    /**
     * Besides storing the listener, this starts the login, so it must follow init.
     */
    @Override
    public void setListener(SsoLoginListener listener) {
        super.setListener(listener);
        if (tencent!= null) {
            loginListener = createAuthListener();
            final Activity activity = activityRef.get();

            // The weak reference yields null once the activity has been collected. That case is
            // reported the same way as a finishing activity.
            if (activity != null && !activity.isFinishing()) {
                QLog.errorWithTag(TAG, "调起qq授权");
                // Writes the config's QR flag into the activity's intent under KEY_FORCE_QR_LOGIN
                // before the SDK login call.
                activity.getIntent().putExtra("KEY_FORCE_QR_LOGIN", mediaConfig.isQrCodeLogin());
                tencent.login(activity, "all", loginListener, true);
            } else {
                failWith("Activity isFinishing");
            }
        } else {
            failWith("tencent 初始化异常");
        }
    }


    @Override
    public void init(Context activityContext, SsoConfig.MediaInfo2 mediaConfig) {
        super.init(activityContext, mediaConfig);
        // Called before createInstance on every init.
        Tencent.setIsPermissionGranted(true);
        // Each init builds a new Tencent instance from the current appId, including the init done
        // by isMediaAvailable.
        tencent = Tencent.createInstance(mediaConfig.getAppId(), activityContext);
    }


    /**
     * 登录失败
     */
    public void failWith(String error) {
        QLog.errorWithTag(QqSsoHandler.TAG, error);
        MainThreadRunner.runOnMain(() -> notifyError(error));
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo(String openId, String unionid) {
        UserInfo info = new UserInfo(SsoLoginManager.getInstance().getContext(), tencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Map<String, String> userInfo = AuthUtils.jsonToMap(o.toString().trim());
                // An empty parsed map counts as a failure rather than an empty profile.
                if (!userInfo.isEmpty()) {
                    QLog.errorWithTag(QqSsoHandler.TAG, "fetchUserInfo success");
                    HashMap<String, String> info = new HashMap<>();
                    info.put("openid", openId);
                    info.put("unionid", unionid);
                    // name comes from the shared nicknameKey and iconurl from figureurl_qq_2.
                    // gender is normalized, so "男" stays "男", and an unrecognized value is passed
                    // through unchanged.
                    info.put("name", userInfo.get(nicknameKey));
                    info.put("iconurl", userInfo.get("figureurl_qq_2"));
                    info.put("gender", normalizeGender(userInfo.get("gender")));

                    MainThreadRunner.runOnMain(() -> notifyUserInfo(info));
                } else {
                    failWith( "fetchUserInfo = null");
                }
            }

            @Override
            public void onCancel() {
                QLog.debugWithTag(TAG, "fetchUserInfo onCancel ");
                cancelOnMainThread();
            }

            @Override
            public void onError(UiError uiError) {
                failWith("onError code :" + uiError.errorCode + "msg :" + uiError.errorMessage);
            }

            @Override
            public void onWarning(int i) {
                // Warnings are only logged and do not end the login.
                QLog.debugWithTag(TAG, "fetchUserInfo onWarning : " +i);
            }

            private void notifyUserInfo(HashMap userInfo) {
                if (listener != null) {
                    listener.onUserInfoFetched(SSO_LOGIN_MEDIA.QQ, userInfo);
                }
            }
       });
    }

    /**
     * Cancel notifications are always posted to the main thread, whichever thread the SDK callback
     * used.
     */
    public void cancelOnMainThread() {
        MainThreadRunner.runOnMain(this::notifyCancel);
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onLoginCancel(SSO_LOGIN_MEDIA.QQ);
        }
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onLoginError(SSO_LOGIN_MEDIA.QQ, new Throwable(error));
        }
    }

    /**
     * A new listener is built for each login, so onActivityResult always feeds the one from the
     * latest setListener.
     */
    public final IUiListener createAuthListener() {
        return new IUiListener() {
            @Override
            public void onCancel() {
                QLog.debugWithTag(TAG, "onCancel");
                cancelOnMainThread();
            }

            @Override
            public void onComplete(Object o) {

                //关闭微信二维码弹窗
                WxSsoHandler qqHandler = (WxSsoHandler) SsoLoginManager.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
                if (qqHandler != null) {
                    QrcodeDialog dialog = qqHandler.getQrcodeDialog();
                    // dismissAllowingStateLoss does not throw when the host's state has already
                    // been saved.
                    if (dialog != null && !dialog.isDetached()) {
                        dialog.dismissAllowingStateLoss();
                    }
                }

                QLog.errorWithTag(QqSsoHandler.TAG, "授权成功 onComplete");
                Map<String, String> tokenMap = AuthUtils.jsonToMap(o.toString().trim());
                String token = tokenMap.get("access_token");
                String expires = tokenMap.get("expires_in");
                String openId = tokenMap.get("openid");
                // The unionid request is network I/O, which Android does not allow on the main
                // thread, so the rest of the flow runs in the background.
                MainThreadRunner.runInBackground(() -> {
                    handleAccessToken(tokenMap, token, expires, openId);
                });
            }

            @Override
            public void onError(UiError uiError) {
                failWith("onError code :" + uiError.errorCode + "msg :" + uiError.errorMessage);
            }

            @Override
            public void onWarning(int i) {
                QLog.debugWithTag(TAG, "onWarning : " + i);
            }

            private void handleAccessToken(Map<String, String> tokenMap, String token, String expires, String openId) {

                QLog.errorWithTag(QqSsoHandler.TAG, "开始请求token");
                //取得unionid
                String urlOpenUnion = "https://graph.qq.com/oauth2.0/me?access_token=" + tokenMap.get("access_token") + "&unionid=1";

                String unionIds = AuthUtils.httpGet(urlOpenUnion);

                if (!TextUtils.isEmpty(unionIds)) {
                    try {
                        // The reply is wrapped in a callback like callback( {...} );. Every
                        // occurrence of "callback", "(", ")" and ";" is removed, leaving the bare
                        // JSON object to parse.
                        JSONObject jo = new JSONObject(unionIds.replace("callback", "").replace("(", "").replace(")", "").replace(";", ""));
                        // optString returns "" when the key is absent, so a missing unionid is
                        // passed on as an empty string.
                        String unionid = jo.optString("unionid");
                        String errorDescription = jo.optString("error_description");
                        // The error description is only logged. The flow continues with the token
                        // from the login result.
                        if (!TextUtils.isEmpty(errorDescription)) {
                            QLog.errorWithTag(QqSsoHandler.TAG, "access_token error : " + errorDescription);
                        }
                        Tencent handler = QqSsoHandler.this.tencent;
                        // All three values from the login result must be present. The unionid may
                        // be empty.
                        if (handler != null && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                            QLog.errorWithTag(QqSsoHandler.TAG, "开始获取用户信息");
                            QqSsoHandler.this.tencent.setAccessToken(token, expires);
                            QqSsoHandler.this.tencent.setOpenId(openId);
                            QqSsoHandler.this.fetchUserInfo(openId, unionid);
                        } else {
                            failWith( "token || expires || openId 为空");
                        }
                    } catch (JSONException e) {
                        QqSsoHandler.this.failWith("get access_token error: " + e.getMessage());
                    }
                } else {
                    failWith("请求token 返回空");
                }
            }
        };
    }

    @Override
    public boolean isSupported() {
        // Returns false when init has not created a Tencent instance.
        return tencent != null && tencent.isSupportSSOLogin(activityRef.get());
    }

    //登陆回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before any setListener are dropped, because there is no listener to
        // route them to.
        if (loginListener != null){
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

}
