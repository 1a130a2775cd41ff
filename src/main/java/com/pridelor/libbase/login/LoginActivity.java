/*
 * Runs the login flow. startLogin starts one fresh copy of this activity with a required login
 * type. onCreate then shows a LoginDialog unless the user is already logged in, and login sends
 * the chosen LOGIN_MEDIA to one-key phone login, to LoginManager for third-party media, or to
 * nothing at all for DEVICE. Both the one-key token and third-party account info end in
 * loginViewModel.bindUser, together with the static payExecuteActivity that startLogin stored. A
 * LoginStateListener, registered in onCreate and removed in onDestroy, closes the one-key page and
 * finishes the activity when login succeeds.
 */
package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.login.utils.CarrierConfig;
import com.pridelor.libbase.login.utils.OneKeyLoginManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import qcom.common.activity.ActivityProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录入口，主要负责登录方式的选择
 */
public class LoginActivity extends BaseActivity {
    public static final String TAG = "LoginActivity";
    public static final String LOGIN = "login";
    public static final String SPLASH_LOGIN = "splash_login";
    public static final String PAY_LOGIN = "payLogin";
    public static final String CHECK_VIP_LOGIN = "checkVipLogin";
    public static final String CHECK_USER_ID = "checkUserId";
    /**
     * Read from the "loginType" extra in onCreate and passed on to LoginManager, bindUser and
     * notifyTokenReceived; an empty value ends the activity at once.
     */
    public String loginType;
    /**
     * Set just before this activity dismisses the dialog itself, so onDialogDismissed can tell
     * that dismissal from one the user made and keep the activity open.
     */
    public boolean dialogDismissed;
    /**
     * Guards the delayed full-screen finish, so repeated finish calls schedule only one
     * finishImmediately until it has run.
     */
    public boolean finishing;
    public LoginDialog loginDialog;
    /**
     * Static, so every instance shares it; each startLogin call overwrites it, with null when the
     * caller is not a PayExecuteActivity, and bindUser receives whatever the last call left.
     */
    public static PayExecuteActivity payExecuteActivity;
    public LoginManager.LoginStateListener loginListener;
    public LoginViewModel loginViewModel;
    /**
     * Created only by initOneKeyLogin, so it stays null unless one-key phone login was chosen; the
     * success listener checks for that.
     */
    public OneKeyLoginManager oneKeyLoginManager;


    /**
     * Stores or clears the payment caller, finishes an already tracked LoginActivity, then starts
     * a new one carrying loginType; FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
     * start it.
     */
    public static void startLogin(Context context, String loginType) {
        if (context instanceof PayExecuteActivity) {
            payExecuteActivity = (PayExecuteActivity) context;
        } else {
            payExecuteActivity = null;
        }
        // 关闭已经打开的登录页
        for (ActivityProvider.ActivityClass record : ActivityProvider.getInstance().get()) {
            Activity activity = record.activityReference.get();
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
                // Stops at the first match, so if several login pages are tracked only one of them
                // is closed here.
                break;
            }
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * In dialog mode the flag is raised before dismissing, so the dismiss callback does not finish
     * the activity while the login runs; in full-screen mode the dialog stays up behind the login
     * flow.
     */
    private void onMediaSelected(boolean fullScreen, LOGIN_MEDIA media) {
        if (!fullScreen) {
            dialogDismissed = true;
            loginDialog.dismiss();
        }
        login(media);
    }


    /**
     * Called on every dialog dismissal. A dismissal flagged by onMediaSelected, or one arriving
     * after destruction, only resets the flag; any other dismissal, such as the user closing the
     * dialog, finishes the activity. The flag is cleared on both paths so it covers a single
     * dismissal.
     */
    private void onDialogDismissed() {
        if (dialogDismissed || isDestroyed()) {
            dialogDismissed = false;
            return;
        }
        dialogDismissed = false;
        finish();
    }

    /**
     * In dialog mode this finishes at once. In full-screen mode it dismisses a showing dialog with
     * state loss allowed and posts finishImmediately 420 ms later on the main looper; further
     * calls in that window return early.
     */
    @Override
    public void finish() {
        resumeTrackingEnabled = false;
        boolean full = getResources().getBoolean(R.bool.full_screen_login);
        if (!full) {
            super.finish();
            return;
        }
        if (finishing) {
            return;
        }
        finishing = true;
        if (loginDialog != null && loginDialog.getDialog() != null &&
                loginDialog.getDialog().isShowing()) {
            loginDialog.dismissAllowingStateLoss();
        }
        new Handler(Looper.getMainLooper())
                .postDelayed(this::finishImmediately, 420);
    }

    /**
     * Runs from the delayed post; it clears finishing first and skips super.finish if the activity
     * was destroyed while waiting.
     */
    private void finishImmediately() {
        finishing = false;
        if (!isDestroyed()) {
            super.finish();
            // 去除默认切换动画
            overridePendingTransition(0, 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to LoginManager, so a login flow started from this activity can
        // receive its result.
        LoginManager.onActivityResult(this,
                requestCode, resultCode, data);
        boolean full = getResources().getBoolean(R.bool.full_screen_login);
        if (full) {
            // 去除默认切换动画
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except O, which keeps whatever orientation the
        // activity otherwise has.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setFinishOnTouchOutside(true);
        loginViewModel = getViewModel(LoginViewModel.class);

        // Read before the intent is parsed; together with loginType it decides below whether the
        // dialog is shown.
        boolean logined = UserInfoManager.getInstance().isLogin();

        Intent intent = getIntent();
        loginType = intent.getStringExtra("loginType");
        // The login type reaches LoginManager before the empty check, so an empty value is passed
        // on too.
        LoginManager.getInstance().setToken(loginType);

        // loginType 为必传参数，为空打开页面就结束
        if (TextUtils.isEmpty(loginType)) {
            QLog.debugWithTag(TAG, "orderNum : 获取orderNum异常");
            if (!isDestroyed()) {
                finish();
            }
            return;
        }

        QLog.debugWithTag(TAG, "isLogin : " + logined);
        DataSdk.reportEvent(this, "ct_lg_create");

        // 已登录不进行重复登录
        if (logined && !CHECK_USER_ID.equals(loginType)) {
            if (!isDestroyed()) {
                finish();
            }
        } else {
            // Reached when not logged in, or when logged in with CHECK_USER_ID; for example, a
            // logged-in user with PAY_LOGIN finishes above without a dialog.
            boolean fullScreen = getResources().getBoolean(R.bool.full_screen_login);
            if (fullScreen) {
                // 去除默认切换动画
                overridePendingTransition(0, 0);
            }
            loginDialog = LoginDialog.newInstance(loginType);
            loginDialog.setLoginListener(media -> onMediaSelected(fullScreen, media));
            loginDialog.setDismissListener(this::onDialogDismissed);
            loginDialog.show(getSupportFragmentManager(), "loginDialog");
        }

        // 登录成功后关闭一键登录页并结束当前页面
        loginListener = new LoginManager.LoginStateListener() {
            @Override
            public void onSuccess(String loginType) {
                // oneKeyLoginManager is null unless one-key login ran, so only that path closes an
                // auth page here.
                if (oneKeyLoginManager != null && oneKeyLoginManager.getAuthHelper() != null) {
                    oneKeyLoginManager.getAuthHelper().quitLoginPage();
                }

                // Skips finish when the activity is already finishing, for example after a
                // third-party onFinish callback.
                if (!isFinishing()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onTokenReceived(String token) {

            }
        };
        // Registered on every path past the empty-type check, including the already-logged-in path
        // that just called finish; onDestroy removes it again.
        LoginManager.getInstance().addLoginStateListener(loginListener);
    }

    /**
     * 手机号一键登录login接口
     *
     * @param token 登录成功后返回的token
     */
    public final void phoneOneClickLogin(String token) {
        QLog.debugWithTag(TAG, "phoneOneClickLoginUindUser");
        if (!isFinishing() && !isDestroyed()) {
            // The loading view appears only while the activity is alive, but the bind request is
            // sent either way, with the current loginType and the static payment caller.
            showUploadingView();
        }
        LoginParams params = LoginParams.token(token);
        loginViewModel.bindUser(this, payExecuteActivity, loginType, params);
    }

    /**
     * 手机号一键登陆
     */
    public final void initOneKeyLogin() {
        // 第三方登陆页面
        resumeTrackingEnabled = false;
        // Each call builds a new manager and replaces any earlier one in the field.
        oneKeyLoginManager = new OneKeyLoginManager(this);
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) {
                // On failure the error text is parsed, BindPhoneActivity is started as a fallback
                // with LOGIN, and the auth page's loading and page are closed.
                Log.d("LoginActivity", "onTokenFailed : " + s);
                OneKeyLoginManager.parseErrorMessage(s);
                BindPhoneActivity.start(LoginActivity.this, LOGIN);
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                oneKeyLoginManager.getAuthHelper().quitLoginPage();
            }

            @Override
            public void onTokenSuccess(String s) {
                Log.d("LoginActivity", "onTokenSuccess : " + s);
                oneKeyLoginManager.getAuthHelper().hideLoginLoading();
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    String code = jsonObj.optString("code");
                    String token = jsonObj.optString("token");
                    // Binding happens only when the code field is exactly "600000" and a token is
                    // present; any other parsed result just hides the loading and leaves the auth
                    // page open.
                    if ("600000".equals(code) && !TextUtils.isEmpty(token)) {
                        QLog.debugWithTag(TAG, "登录成功, 拿到token ");
                        oneKeyLoginManager.getAuthHelper().quitLoginPage();
                        phoneOneClickLogin(token);
                    }
                } catch (JSONException e) {
                    // A result that is not valid JSON closes the auth page without binding.
                    QLog.debugWithTag(TAG, "一键登录登录失败 : " + e.getMessage());
                    e.printStackTrace();
                    oneKeyLoginManager.getAuthHelper().quitLoginPage();
                }
            }
        };
        oneKeyLoginManager.startOneKeyLogin(tokenResultListener, LOGIN);
        // The carrier name is saved right after the start call, read from the helper this manager
        // holds.
        CarrierConfig.saveCarrierName(oneKeyLoginManager.getAuthHelper().getCurrentCarrierName());
    }

    /**
     * 开放平台登录login接口
     *
     * @param nickName    昵称
     * @param profile     头像
     * @param openId      第三方openId
     * @param unionId     第三方unionId
     * @param accountType 开放平台类型 qq wx ''
     */
    public final void loginWithOpenId(String nickName, String profile, String openId, String unionId, String accountType) {
        // Null nickname and profile become empty strings before the params are built; openId,
        // unionId and accountType pass through unchanged.
        QLog.debugWithTag(TAG, "登录成功bindUuidAndUnionId");

        if (!isFinishing() && !isDestroyed()) {
            showUploadingView();
        }

        if (nickName == null) {
            nickName = "";
        }

        if (profile == null) {
            profile = "";
        }

        LoginParams params = LoginParams.open(openId, unionId, profile, nickName, accountType);
        loginViewModel.bindUser(this, payExecuteActivity, loginType, params);
    }

    public final void login(LOGIN_MEDIA media) {
        QLog.debugWithTag(TAG, "login : " + media.toString());
        DataSdk.reportEvent(this, "lgn_strt");

        // DEVICE only logs and reports the start event here; PHONE_ONE_LICK goes to
        // initOneKeyLogin; every other media goes through LoginManager below.
        if (LOGIN_MEDIA.DEVICE == media) {
            // 快速登录
        } else if (LOGIN_MEDIA.PHONE_ONE_LICK == media) {
            // 手机号一键登录
            initOneKeyLogin();
        } else {
            if (LOGIN_MEDIA.QQ == media || LOGIN_MEDIA.WEIXIN == media) {
                // Only QQ and WEIXIN get this check; when unsupported, listeners are notified, a
                // toast and an "lgn_e" event with "not_installed" are issued, and the activity
                // finishes without calling LoginManager.login.
                if (!LoginManager.getInstance().isSupportedMedia(this, media)) {
                    LoginManager.getInstance().notifyTokenReceived(loginType);
                    ToastUtils2.showSafe(this, "尚未安装此应用！");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", "not_installed");
                    DataSdk.reportEventWithParams(this, "lgn_e", map);
                    finish();
                    return;
                }
            }

            // 第三方登陆页面
            resumeTrackingEnabled = false;
            LoginMediaListener listener = new LoginMediaListener() {
                @Override
                public void onStart(LOGIN_MEDIA media) {
                    QLog.debugWithTag(TAG, "onStart");
                }

                @Override
                public void onCancel(LOGIN_MEDIA media, int requestCode) {
                    QLog.debugWithTag(TAG, "onCancel");
                    // A cancel notifies listeners through notifyTokenReceived; the activity
                    // finishes only in dialog mode, because in full-screen mode the dialog is
                    // still showing for another choice.
                    LoginManager.getInstance().notifyTokenReceived(loginType);
                    // runOnUiThread keeps the finish on the main thread whichever thread delivers
                    // the callback.
                    runOnUiThread(this::finishIfNeeded);
                }

                private void finishIfNeeded() {
                    boolean full = getResources().getBoolean(R.bool.full_screen_login);
                    if (!full && !isDestroyed()) {
                        finish();
                    }
                }

                @Override
                public void onError(LOGIN_MEDIA media, int requestCode, Throwable t) {
                    QLog.debugWithTag(TAG, "onError : " + t.getMessage());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("msg", t.getMessage());
                    DataSdk.reportEventWithParams(LoginActivity.this, "lgn_e", map);
                    // The error goes to analytics, to login listeners and to the crash reporter
                    // before the toast; as with cancel, only dialog mode finishes.
                    LoginManager.getInstance().notifyLoginError(t);
                    CrashReporter.postException(new SSOLoginError("第三方登录异常 : " + t.getMessage()));
                    runOnUiThread(() -> this.showLoginError(t));
                }

                private void showLoginError(final Throwable t) {
                    ToastUtils2.showSafe(LoginActivity.this, t.getMessage());
                    boolean full = getResources().getBoolean(R.bool.full_screen_login);
                    if (!full && !isDestroyed()) {
                        finish();
                    }
                }

                @Override
                public void onSuccess(final LOGIN_MEDIA media, int requestCode, Map<String, String> info) {
                    QLog.debugWithTag(TAG, "onComplete");
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("type", media.toString());
                    DataSdk.reportEventWithParams(LoginActivity.this, "lgn_suc", map);
                    runOnUiThread(() -> handleLoginResult(info, media));
                }

                private void handleLoginResult(Map<String, String> info, final LOGIN_MEDIA media) {
                    // Missing keys yield null; null name and iconurl are turned into empty strings
                    // in loginWithOpenId.
                    String nickName = info.get("name");
                    String profile = info.get("iconurl");
                    String openId = info.get("openid");
                    String unionId = info.get("unionid");
                    // The platform is "wx" for WEIXIN or WEIXIN_CODE and "qq" for QQ or QQ_CODE;
                    // any other media sends an empty string.
                    String plat = "";
                    if (LOGIN_MEDIA.WEIXIN_CODE == media || LOGIN_MEDIA.WEIXIN == media) {
                        plat = "wx";
                    } else if (LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.QQ == media) {
                        plat = "qq";
                    }
                    loginWithOpenId(nickName, profile, openId, unionId, plat);
                }

                @Override
                public void onFinish() {
                    // Unlike cancel and error, this finishes in both dialog and full-screen mode.
                    runOnUiThread(this::finishIfAlive);
                }

                private void finishIfAlive() {
                    if (!isDestroyed()) {
                        finish();
                    }
                }
            };

            LoginManager.getInstance().login(this, media, listener);
        }
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.alarm_login);
    }

    @Override
    public String getPageCategory() {
        return "登录页面";
    }

    @Override
    public String getPageSuffix() {
        return TAG;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so LoginManager no longer calls back into this
        // destroyed activity.
        LoginManager.getInstance().removeLoginStateListener(loginListener);
    }
}
