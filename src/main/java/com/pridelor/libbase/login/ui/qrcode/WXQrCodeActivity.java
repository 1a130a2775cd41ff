/*
 * Shows a WeChat login QR code and turns the scan result into an access token request. onCreate
 * looks up the WeChat SSO handler, and startAuthFlow moves the work off the main thread.
 * startWeChatAuth fetches an access token, then a ticket, signs a nonce and timestamp, and starts
 * the SDK's DiffDevOAuth flow. The SDK delivers the QR image, which is drawn on the main thread,
 * and then a finish code; on success the code goes to the handler's requestAccessToken. Both
 * success and error paths finish the activity, and onDestroy detaches the OAuth object and its
 * listeners.
 */
package com.pridelor.libbase.login.ui.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WxSsoHandler;
import app.util3.MainThreadRunner;
import com.pridelor.libbase.login.utils.WxTokenHelper;
import com.pridelor.libbase.login.utils.LoginSecurityUtils;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

/**
 * 生成微信二维码
 */
public class WXQrCodeActivity extends AppCompatActivity {

    public static final String TAG = "WXQrCodeActivityTAG";
    /**
     * Stays null when SsoLoginManager has no WeChat handler, in which case startAuthFlow closes
     * the activity at once.
     */
    public WxSsoHandler wxHandler = null;

    /**
     * Created only after the token and ticket both succeed; it stays null until then, which is why
     * onDestroy checks it.
     */
    public IDiffDevOAuth diffDevOAuth;
    public ImageView qrCodeImageView;

    /**
     * Runs on a background thread via startAuthFlow; the QR image is set through runOnMain. Each
     * failure calls the listener's onLoginError if one is set, then finishes.
     */
    private void startWeChatAuth() {
        String appId = wxHandler.mediaConfig.getAppId();
        String appSecret = wxHandler.mediaConfig.getAppKey();
        String scope = SsoHandler.wechatScope;

        // The ticket below needs this token, so a failure here stops before any QR code is
        // requested.
        String accessToken = WxTokenHelper.getAccessToken(appId, appSecret);
        if (TextUtils.isEmpty(accessToken)) {
            QLog.debugWithTag(TAG, "获取accessToken 失败");
            SsoLoginListener mWxSsoListener = wxHandler.listener;
            if (mWxSsoListener != null) {
                mWxSsoListener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("获取accessToken 失败"));
            }
            finish();
            return;
        }
        String sdkTicket = WxTokenHelper.getJsapiTicket(appId, accessToken);
        if (TextUtils.isEmpty(sdkTicket)) {
            QLog.debugWithTag(TAG, "获取sdkTicket 失败");
            SsoLoginListener mWxSsoListener = wxHandler.listener;
            if (mWxSsoListener != null) {
                mWxSsoListener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable("获取sdkTicket 失败"));
            }
            finish();
            return;
        }
        // A 10-character random nonce and the current time in milliseconds are signed together
        // with the app id, scope and ticket. The same values are then passed to auth so that they
        // match the signature.
        String noncestro = LoginSecurityUtils.randomString(10);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = LoginSecurityUtils.buildSignature(appId, scope, noncestro, sdkTicket, timestamp);

        QLog.debugWithTag(TAG, "生成微信二维码");
        diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        diffDevOAuth.auth(appId, scope, noncestro, timestamp, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(final String s, final byte[] bytes) {
                Log.d(TAG, "onAuthGotQrcode");
                // Missing or empty image data is ignored, leaving the view unchanged and the
                // activity open.
                if (bytes == null || bytes.length <= 0) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // 在主线程将二维码设置为 ImageView 的图像
                MainThreadRunner.runOnMain(() -> showQrCode(bitmap));
            }

            void showQrCode(Bitmap bitmap) {
                getQrCodeImage(WXQrCodeActivity.this).setImageBitmap(bitmap);
            }


            @Override
            public void onQrcodeScanned() {
                Log.d(TAG, "onQrcodeScanned");
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
                Log.d(TAG, "onAuthFinish oAuthErrCode : " + oAuthErrCode.toString());
                Log.d(TAG, "onAuthFinish result : " + s);
                // Code 0 means success, and s then carries the auth code handed to
                // requestAccessToken; any other code sends s to the listener as the error message.
                if (oAuthErrCode.getCode() == 0) {
                    wxHandler.requestAccessToken(s);
                    finish();
                } else {
                    SsoLoginListener mWxSsoListener = wxHandler.listener;
                    if (mWxSsoListener != null) {
                        Throwable throwable = new Throwable(s);
                        mWxSsoListener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, throwable);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_qrcode_activity);


        qrCodeImageView = findViewById(R.id.iv_login_code);
        // The cast expects the WEIXIN handler to be a WxSsoHandler; a null result passes the cast
        // and is handled in startAuthFlow.
        wxHandler = (WxSsoHandler) SsoLoginManager.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
        startAuthFlow();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (diffDevOAuth != null) {
            // Clears the listener given to auth and then detaches; this is skipped when auth never
            // started.
            diffDevOAuth.removeAllListeners();
            diffDevOAuth.detach();
        }
    }

    public final void startAuthFlow() {
        if (wxHandler == null) {
            QLog.debugWithTag(TAG, "mWxHandler = null");
            finish();
            return;
        }

        // The method reference captures this activity, so the background task keeps it reachable
        // until the task returns.
        MainThreadRunner.runInBackground(this::startWeChatAuth);
    }


    /**
     * Static accessor the QR callback uses to reach the image view that onCreate found.
     */
    public static ImageView getQrCodeImage(WXQrCodeActivity activity) {
        return activity.qrCodeImageView;
    }
}
