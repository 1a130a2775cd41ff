/*
 * Shows a dialog that fetches a WeChat scan-to-login QR code and reports the outcome to the WeChat
 * SSO handler's listener. onCreateDialog inflates the layout and calls onViewReady, which binds
 * the views, looks up the WEIXIN handler and starts authorization. requestWxQrcode runs on a
 * background thread: it fetches an access token and a ticket, signs the request and starts
 * DiffDevOAuth. The DiffDevOAuth callbacks put the QR bitmap on screen and, when scanning ends,
 * either pass the auth code to the handler or report an error. The dismissed flag, guarded by the
 * dialog's own lock, keeps authorization from starting after onDismiss has detached it.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;
import com.pridelor.libbase.login.sso.handler.SsoHandler;
import com.pridelor.libbase.login.sso.handler.WxSsoHandler;
import app.util3.MainThreadRunner;
import com.pridelor.libbase.login.utils.LoginSecurityUtils;
import com.pridelor.libbase.login.utils.WxTokenHelper;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DisplayUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

public class QrcodeDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = QrcodeDialog.class.getSimpleName();
    public TextView titleView, tipsView, changeTextView;
    public ImageView qrCodeView, changeIconView;
    public DismissListener dismissListener;
    public ResultListener resultListener;
    public IDiffDevOAuth diffDevOAuth;
    /**
     * Set true by onDismiss and false by startWxAuth, always under this object's lock;
     * requestWxQrcode checks it before creating diffDevOAuth.
     */
    private boolean dismissed = false;
    public String type;
    public WxSsoHandler wxHandler = null;
    /**
     * Flipped by applyConfig on every call, whichever config is passed, so it matches the shown
     * config only when calls alternate between wxConfig and qqConfig.
     */
    public boolean isWxMode = true;
    public Dialog dialog;

    /**
     * Each config holds, in order, the title text, title icon, tips text, and the icon and label
     * of the switch button; the two configs swap their icons so the switch button shows the other
     * platform.
     */
    public final DialogConfig wxConfig = new DialogConfig(
            R.string.login_qrcode_wx,
            R.drawable.qrcode_wx,
            R.string.login_qrcode_wx_tips,
            R.drawable.qrcode_qq,
            R.string.login_qrcode_qq_btn
    );

    public final DialogConfig qqConfig = new DialogConfig(
            R.string.login_qrcode_qq,
            R.drawable.qrcode_qq,  // 与 wxConfig.changeIconRes 互换
            R.string.login_qrcode_qq_tips,
            R.drawable.qrcode_wx,  // 与 wxConfig.iconRes 互换
            R.string.login_qrcode_wx_btn
    );

    public static QrcodeDialog newInstance24() {
        return new QrcodeDialog();
    }

    public final int getLayoutRes() {
        return R.layout.dialog_login_qrcode;
    }

    @Override
    public void onViewReady(View rootView, Bundle bundle) {
        type = getStringArgument("type");

        TextView cancelTextView = rootView.findViewById(R.id.tv_cancel);
        titleView = rootView.findViewById(R.id.tv_title);
        tipsView = rootView.findViewById(R.id.tv_tips);
        qrCodeView = rootView.findViewById(R.id.iv_qr_code);
        changeIconView = rootView.findViewById(R.id.iv_change);
        changeTextView = rootView.findViewById(R.id.tv_change);
        View changeLayout = rootView.findViewById(R.id.layout_change);

        if (changeLayout != null) changeLayout.setOnClickListener(this);
        if (cancelTextView != null) cancelTextView.setOnClickListener(this);

        // The cast expects the WEIXIN handler to be a WxSsoHandler; a null result makes
        // startWxAuth dismiss the dialog.
        wxHandler = (WxSsoHandler) SsoLoginManager.getInstance().getHandler(SSO_LOGIN_MEDIA.WEIXIN);
        startWxAuth();
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses; onDismiss then detaches any running authorization.
        if (view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.layout_change) {
            // Starts QQ login with the WeChat handler's listener, so QQ results reach the same
            // listener; this dialog is not dismissed here.
            if (wxHandler != null) {
                SsoLoginManager.getInstance().loginWithMode(SSO_LOGIN_MEDIA.QQ, activity, wxHandler.listener, true);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        requireActivity().getLayoutInflater();
        View rootView = LayoutInflater.from(requireContext()).inflate(getLayoutRes(), null);
        // onViewReady runs before the view is set on the dialog, so authorization is already
        // started on a background thread while the dialog is still being built.
        onViewReady(rootView, savedInstanceState);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the window width at 300dp converted to pixels.
        params.width = DisplayUtils.dpToPx(activity, 300f);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 启动微信授权流程（协调器）
     */
    private void requestWxQrcode() {
        // Runs on a background thread, so the token and ticket calls may block; each failure path
        // goes through showError, which moves back to the main thread.
        WxSsoHandler handler = wxHandler;
        String appId    = handler.mediaConfig.getAppId();
        String secret   = handler.mediaConfig.getAppKey();
        String scope    = SsoHandler.wechatScope;

        // 1. 获取 Access Token
        String accessToken = WxTokenHelper.getAccessToken(appId, secret);
        // An empty token or ticket ends the flow: the listener gets a WEIXIN error and the dialog
        // closes.
        if (TextUtils.isEmpty(accessToken)) {
            QLog.debugWithTag(TAG, "获取accessToken 失败");
            showError("获取accessToken 失败");
            return;
        }

        // 2. 获取 SDK Ticket
        String ticket = WxTokenHelper.getJsapiTicket(appId, accessToken);
        if (TextUtils.isEmpty(ticket)) {
            QLog.debugWithTag(TAG, "获取sdkTicket 失败");
            showError("获取sdkTicket 失败");
            return;
        }

        // 3. 生成签名和时间戳
        String nonceStr  = LoginSecurityUtils.randomString(10);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = LoginSecurityUtils.buildSignature(appId, scope, nonceStr, ticket, timestamp);

        QLog.debugWithTag(TAG, "生成微信二维码");
        // 4. 初始化扫码授权
        synchronized (this) {
        if (dismissed) return;
        diffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        diffDevOAuth.auth(appId, scope, nonceStr, timestamp, signature, new OAuthListener() {
            @Override
            public void onAuthGotQrcode(String path, byte[] qrcode) {
                Log.d(getLogTag(), "onAuthGotQrcode");
                // A null or empty byte array is ignored; decoding happens on the callback thread,
                // and only the view update is posted to the main thread.
                if (qrcode != null && qrcode.length > 0) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(qrcode, 0, qrcode.length);
                    MainThreadRunner.runOnMain(() -> setQrBitmap(bmp));
                }
            }

            @Override
            public void onQrcodeScanned() {
                Log.d(getLogTag(), "onQrcodeScanned");
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                Log.d(getLogTag(), "onAuthFinish oAuthErrCode : " + errCode.toString());
                Log.d(getLogTag(), "onAuthFinish result : " + authCode);
                // Code 0 is treated as success: the auth code goes to the handler to be exchanged
                // for a token, then the dialog closes.
                if (errCode.getCode() == 0) {
                    wxHandler.requestAccessToken(authCode);
                    dismissAllowingStateLoss();
                } else {
                    if (wxHandler.listener != null) {
                        // The auth code string, if present, becomes the error text; otherwise the
                        // error resource is read through getStringSafely, because the fragment may
                        // be detached by then.
                        String errorMessage = authCode == null ? getStringOf(QrcodeDialog.this, R.string.qrcode_dialog_error) : authCode;
                        Throwable throwable = new Throwable(errorMessage);
                        wxHandler.listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, throwable);
                    }
                    dismissAllowingStateLoss();
                }
            }

            private void setQrBitmap(Bitmap bmp) {
                // Clearing the background removes the placeholder drawable behind the bitmap.
                getQrCodeView(QrcodeDialog.this).setBackground(null);
                getQrCodeView(QrcodeDialog.this).setImageBitmap(bmp);
            }
        });
        }
    }

    /**
     * Error reporting is skipped when there is no handler or listener, but the dialog is dismissed
     * in every case.
     */
    private void notifyAuthFailed(String message) {
        if (wxHandler != null && wxHandler.listener != null) {
            wxHandler.listener.onLoginError(SSO_LOGIN_MEDIA.WEIXIN, new Throwable(message));
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Set under the lock so that a background requestWxQrcode that has not yet created
        // diffDevOAuth sees it and returns.
        synchronized (this) {
            dismissed = true;
        }
        // Removing the listeners first keeps late QR or finish callbacks from reaching this
        // dismissed dialog.
        if (diffDevOAuth != null) {
            diffDevOAuth.removeAllListeners();
            diffDevOAuth.detach();
        }
        if (resultListener != null) {
            resultListener = null;
        }
        // Called once and then dropped, so a repeated onDismiss does not call it again.
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    /**
     * Uses the fragment context only while the fragment is added, falls back to SsoLoginManager's
     * context, and returns an empty string if neither exists.
     */
    public final String getStringSafely(int resId) {
        // 安全：只在有效上下文中取资源
        Context ctx =
                isAdded() ? getContext() : null;
        if (ctx == null) ctx = SsoLoginManager.getInstance().getContext();
        return ctx != null ? ctx.getString(resId) : "";
    }

    public final void startWxAuth() {
        // Without a WeChat handler there is nothing to authorize, so the dialog closes at once.
        if (wxHandler == null) {
            QLog.debugWithTag(TAG, "mWxHandler = null");
            dismissAllowingStateLoss();
            return;
        }
        // Resetting the flag lets authorization start again after an earlier dismissal.
        synchronized (this) {
            dismissed = false;
        }
        MainThreadRunner.runInBackground(() -> requestWxQrcode());
    }

    public final void openBrowser(String url) {
        if (requireActivity() == null) return;
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * Each null view is skipped on its own; the title icon is drawn at its intrinsic size to the
     * left of the title text.
     */
    public final void applyConfig(DialogConfig config) {
        if (titleView != null) {
            titleView.setText(config.titleRes);
            Drawable iconDrawable = ContextCompat.getDrawable(activity, config.iconRes);
            titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
        if (tipsView != null) tipsView.setText(config.tipsRes);
        if (changeIconView != null) changeIconView.setImageResource(config.changeIconRes);
        if (changeTextView != null) changeTextView.setText(config.changeTextRes);
        isWxMode = !isWxMode;
    }

    /**
     * Lets the background thread report a failure while the listener call and the dismissal still
     * happen on the main thread.
     */
    public final void showError(String message) {
        MainThreadRunner.runOnMain(() -> notifyAuthFailed(message));
    }


    /**
     * Static accessors used from inside the anonymous OAuthListener to reach the dialog's view and
     * strings.
     */
    public static ImageView getQrCodeView(QrcodeDialog qrcodeDialog) {
        return qrcodeDialog.qrCodeView;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static String getStringOf(QrcodeDialog qrcodeDialog, int resId) {
        return qrcodeDialog.getStringSafely(resId);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public String getPageName() {
        return "扫码登录弹窗";
    }

    public interface ResultListener {
        void onResult(LOGIN_MEDIA loginMedia);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public static class DialogConfig {
        public int titleRes;
        public int iconRes;
        public int tipsRes;
        public int changeIconRes;
        public int changeTextRes;

        public DialogConfig(int titleRes, int iconRes, int tipsRes, int changeIconRes, int changeTextRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.tipsRes = tipsRes;
            this.changeIconRes = changeIconRes;
            this.changeTextRes = changeTextRes;
        }
    }

}
