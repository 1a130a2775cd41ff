/*
 * Bottom, full-width dialog that lets the user pick WeChat or QQ, runs that platform's login
 * through LoginManager and hands the result to a BindResultListener instead of using it itself.
 * Both buttons pass through one shared 700 ms debounce before calling login, which records
 * selectedMedia, checks that the platform is supported and starts the login. On success the
 * returned info map becomes LoginParams, the dialog closes and the params go to the listener;
 * errors and cancels are forwarded and also close the dialog.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.Map;

/**
 * 绑定第三方账号弹窗类
 *
 */
public class BindThirdDialog extends BaseDialogFragment {
    public static final String LOG_TAG = "BindThirdDialogTAG";

    public BindPhoneViewModel viewModel;
    public BindResultListener listener;
    /**
     * Shared by both platform buttons, so a QQ tap right after a WeChat tap is dropped as well.
     */
    public long lastClickTime = 0; // 上次点击时间
    public static final long CLICK_INTERVAL_MS = 700; // 点击间隔阈值，单位毫秒

    public LOGIN_MEDIA selectedMedia;

    public static BindThirdDialog newInstance() {
        return new BindThirdDialog();
    }

    public final void initViews() {

    }

    /**
     * Called only from the debounced click handlers; the LoginManager callback reports back
     * through the listener field.
     */
    public final void login(LOGIN_MEDIA media) {

        QLog.debugWithTag(LOG_TAG, "login : " + media.toString());
        selectedMedia = media;

        // 先检查目标平台是否存在
        if (!LoginManager.getInstance().isSupportedMedia(activity, media)) {
            ToastUtils2.showSafe(activity, "尚未安装此应用！");
            return;
        }

        LoginManager.getInstance().login(activity, media, new LoginMediaListener() {
            @Override
            public void onStart(LOGIN_MEDIA media) {
                QLog.debugWithTag(LOG_TAG, "onStart");
            }

            @Override
            public void onSuccess(LOGIN_MEDIA media, int requestCode, Map<String, String> info) {
                QLog.debugWithTag(LOG_TAG, "onComplete");

                // The four keys are read straight from the map, so info must not be null; any key
                // may be absent and yield null.
                String nickname = info.get("name");
                String imageUrl = info.get("iconurl");
                String uuid = info.get("openid");
                String unionId = info.get("unionid");

                // type stays "" for any media other than the WeChat and QQ variants.
                String type = "";
                if (LOGIN_MEDIA.WEIXIN_CODE == media || LOGIN_MEDIA.WEIXIN == media) {
                    type = "wx";
                } else if (LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.QQ == media) {
                    type = "qq";
                }

                if (nickname == null) {
                    nickname = "";
                }
                if (imageUrl == null) {
                    imageUrl = "";
                }

                // Dismissal comes before the id check, so when openid or unionid is null or empty
                // the dialog closes without any listener call.
                dismissAllowingStateLoss();

                if(!TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(uuid)){
                    LoginParams params = LoginParams.open(uuid,unionId,imageUrl,nickname,type);
                    if(listener!=null){
                        // Passes selectedMedia, the value stored by the latest login call, not the
                        // callback's media argument.
                        listener.onLoginParams(params, selectedMedia);
                    }
                }

            }

            @Override
            public void onError(LOGIN_MEDIA media, int requestCode, Throwable error) {
                QLog.debugWithTag(LOG_TAG, "onError : " + error.getMessage());
                if(listener!=null){
                    // Forwarded before dismissal, so the listener runs while the dialog is still
                    // attached.
                    listener.onLoginError(error, media);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onCancel(LOGIN_MEDIA media, int requestCode) {
                QLog.debugWithTag(LOG_TAG, "onCancel");
                if(listener!=null){
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width, together with Gravity.BOTTOM from getGravity, makes the dialog span the
            // screen at the bottom; it is reapplied on every resume.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bind_third;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // 设置监听
        view.findViewById(R.id.tv_login_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // lastClickTime starts at 0, so the first tap passes. A second tap 500 ms later
                // gives 500 < 700 and is ignored; a tap 800 ms later passes and resets the timer.
                if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
                    // 快速点击，忽略本次点击
                    return;
                }
                lastClickTime = currentTime;
                login(LOGIN_MEDIA.WEIXIN);
            }
        });

        view.findViewById(R.id.tv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
                    // 快速点击，忽略本次点击
                    return;
                }
                lastClickTime = currentTime;
                login(LOGIN_MEDIA.QQ);
            }
        });

        // The close icon dismisses without notifying the listener, unlike onCancel from the login
        // flow.
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    public void setListener(BindResultListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPageName() {
        return "绑定手机更换弹窗";
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onInit() {
        viewModel = getFragmentViewModel(BindPhoneViewModel.class);
    }


    /**
     * onLoginParams is called only when both openid and unionid are non-empty; onCancel and
     * onLoginError mirror the login callback.
     */
    public interface BindResultListener {
        void onCancel();
        void onLoginError(Throwable error, LOGIN_MEDIA media);
        void onLoginParams(LoginParams info, LOGIN_MEDIA media);
    }
}
