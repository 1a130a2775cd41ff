/*
 * Bottom, full-width dialog offering WeChat, QQ and WeChat QR-code login, gated by agreement to
 * the terms. Clicks pass ClickUtils.isValidClick and reach startLogin. Without agreement,
 * startLogin parks the media in pendingMedia and shows an AgreementDialog, whose onAgree sets
 * agreed and replays startLogin. With agreement, doLogin reports events through DataSdk and runs
 * LoginManager.login. On success it builds LoginParams and hands them to the activity-scoped
 * LoginViewModel.bindUser. The initial agreed value comes from the "agree" argument in
 * onViewCreated.
 */
package com.pridelor.libbase.login.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.AgreementDialog;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.callback.LoginMediaListener;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.error.SSOLoginError;
import com.pridelor.libbase.login.http.entity.bean.LoginParams;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录方式选择弹窗类
 *
 */
public class OtherLoginDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String LOG_TAG = "OtherLoginDialog";

    public LoginViewModel viewModel;
    public MediaSelectListener listener;
    public LOGIN_MEDIA currentMedia;
    public LOGIN_MEDIA pendingMedia; // 待登录的媒体类型
    /**
     * The false initializer is replaced in onViewCreated by the "agree" argument, which also
     * defaults to false.
     */
    public boolean agreed = false; // 用户协议同意状态

    /**
     * Stored under "agree" and read back in onViewCreated with the same key.
     */
    public static OtherLoginDialog newInstance(boolean agree) {
        OtherLoginDialog dialog = new OtherLoginDialog();
        dialog.putBooleanArgument("agree",agree);
        return dialog;
    }

    public final void initViews() {
    }

    /**
     * Without agreement, the media is parked in pendingMedia and the agreement dialog is shown.
     * Once the user agrees, onAgree calls startLogin again with the parked media.
     */
    public final void startLogin(LOGIN_MEDIA media) {
        // 如果还没有同意用户协议，先请求同意
        if (!agreed) {
            pendingMedia = media;
            showAgreementDialog();
            return;
        }

        QLog.debugWithTag(LOG_TAG, "login : " + media.toString());
        // Set before the install check, so it changes even when the login is then refused.
        currentMedia = media;

        // 先检查目标平台是否存在
        if (LOGIN_MEDIA.QQ_CODE != media && LOGIN_MEDIA.WEIXIN_CODE != media
                && !LoginManager.getInstance().isSupportedMedia(activity, media)) {
            // Reached only for a non-QR media whose platform is unsupported; neither doLogin nor
            // the listener is called.
            ToastUtils2.showSafe(activity, "尚未安装此应用！");
            return;
        }

        doLogin(media);

        // 通知监听器
        if(listener != null) {
            // The listener is told after doLogin returns, whatever doLogin did, including the
            // DEVICE case where nothing is started.
            listener.onMediaSelected(media);
        }
    }

    public final void doLogin(LOGIN_MEDIA media) {
        QLog.debugWithTag(LOG_TAG, "login : " + media.toString());

        // lgn_strt is reported for every media, DEVICE included, before any branching.
        DataSdk.reportEvent(activity, "lgn_strt");

        // For DEVICE only the start event is reported; no login runs and the dialog stays open.
        if (LOGIN_MEDIA.DEVICE == media) {
            // 设备登录不在此处理
        } else {

            if(LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.WEIXIN_CODE == media
                    || LoginManager.getInstance().isSupportedMedia(activity, media)) {
                // 扫码登录不需要判断是否安装app
            } else {
                // This repeats the check in startLogin, so it only fires when doLogin is called
                // directly; it also reports lgn_e with msg "not_installed" and closes the dialog.
                ToastUtils2.showSafe(activity, "尚未安装此应用！");
                HashMap<String, Object> params = new HashMap<>();
                params.put("msg", "not_installed");
                DataSdk.reportEventWithParams(activity, "lgn_e", params);

                dismiss();

                return;
            }

            LoginManager.getInstance().login(activity, media, new LoginMediaListener() {

                @Override
                public void onCancel(LOGIN_MEDIA media, int requestCode) {
                    QLog.debugWithTag(LOG_TAG, "onCancel");
                    // For the QR-code variants the dialog stays open after a cancel.
                    if (!(media == LOGIN_MEDIA.QQ_CODE || media == LOGIN_MEDIA.WEIXIN_CODE)) {
                        dismiss();
                    }
                }

                @Override
                public void onSuccess(LOGIN_MEDIA media, int requestCode, Map<String, String> info) {
                    QLog.debugWithTag(LOG_TAG, "onComplete");

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("type", media.toString());
                    DataSdk.reportEventWithParams(activity, "lgn_suc", params);

                    String nickname = info.get("name");
                    String imageUrl = info.get("iconurl");
                    String uuid = info.get("openid");
                    String unionId = info.get("unionid");

                    String type = "";
                    if (LOGIN_MEDIA.WEIXIN_CODE == media || LOGIN_MEDIA.WEIXIN == media) {
                        type = "wx";
                    } else if (LOGIN_MEDIA.QQ_CODE == media || LOGIN_MEDIA.QQ == media) {
                        type = "qq";
                    }

                    // openid and unionid are passed on without any empty check; only a null name
                    // or icon is replaced by "" in loginWithThirdParty.
                    loginWithThirdParty(nickname, imageUrl, uuid, unionId, type);
                }

                @Override
                public void onError(LOGIN_MEDIA media, int requestCode, Throwable error) {
                    QLog.debugWithTag(LOG_TAG, "onError : " + error.getMessage());

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("msg",error.getMessage());
                    DataSdk.reportEventWithParams(activity,"lgn_e",params);

                    // Only the message is kept in the reported SSOLoginError, not the original
                    // throwable.
                    CrashReporter.postException(new SSOLoginError("第三方登录异常 : " + error.getMessage()));

                    ToastUtils2.showSafe(activity, error.getMessage());

                    // 扫码登录时不关闭弹窗
                    if (!(media == LOGIN_MEDIA.QQ_CODE || media == LOGIN_MEDIA.WEIXIN_CODE)) {
                        dismiss();
                    }
                }

                @Override
                public void onFinish() {
                    // Dismisses for every media, so the QR-code exemption in onCancel and onError
                    // lasts only until onFinish is called.
                    dismiss();
                }

                @Override
                public void onStart(LOGIN_MEDIA media) {
                    QLog.debugWithTag(LOG_TAG, "onStart");
                }
            });
        }
    }

    public final void showAgreementDialog() {
        AgreementDialog dialog = AgreementDialog.newInstanceWithType(AgreementDialog.LOGIN_TYPE);
        dialog.setAgreementListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                // 用户同意协议，继续登录流程
                if (pendingMedia != null) {
                    // agreed is set before the replay so startLogin passes the gate instead of
                    // showing the agreement again.
                    agreed = true;
                    startLogin(pendingMedia);
                    // pendingMedia is cleared after startLogin so a second agreement cannot replay
                    // the same login.
                    pendingMedia = null;
                }
            }

            @Override
            public void onDisagree() {
                // 用户不同意，不做任何操作
            }
        });
        // Each unagreed tap shows a new AgreementDialog, and pendingMedia keeps only the latest
        // choice. For example, tapping WeChat and then QQ before agreeing logs in with QQ.
        dialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取传入的agree值
        agreed = getBooleanArgument("agree", false);

        initViews();
        // 设置监听
        view.findViewById(R.id.ll_login_wx).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qq).setOnClickListener(this);
        view.findViewById(R.id.ll_login_qrcode).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setListener(MediaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPageName() {
        return "其他登录方式弹窗";
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onInit() {
        viewModel = getActivityViewModel(LoginViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_other_login;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks rejected by ClickUtils are ignored entirely, including the cancel button.
        if(!ClickUtils.isValidClick(v)){
            return;
        }
        if(viewId == R.id.tv_cancel){
            dismissAllowingStateLoss();
        }else if(viewId == R.id.ll_login_wx){
            startLogin(LOGIN_MEDIA.WEIXIN);
        }else if(viewId == R.id.ll_login_qq){
            startLogin(LOGIN_MEDIA.QQ);
        }else if(viewId == R.id.ll_login_qrcode){
            // The QR-code entry uses WEIXIN_CODE, which skips the install checks in startLogin and
            // doLogin.
            startLogin(LOGIN_MEDIA.WEIXIN_CODE);
        }
    }

    public interface MediaSelectListener {
        void onMediaSelected(LOGIN_MEDIA media);
    }

    public final void loginWithThirdParty(String nickname, String imageUrl, String uuid, String unionId, String type) {
        QLog.debugWithTag(LOG_TAG, "登录成功bindUuidAndUnionId");
        showUploading();

        LoginParams params = LoginParams.open(uuid, unionId, imageUrl == null ? "" : imageUrl,
                nickname == null ? "" : nickname, type);

        // Binding goes through the activity-scoped view model from onInit, so the result goes to
        // the hosting activity's LoginViewModel and not to this dialog.
        viewModel.bindUser(activity, null, "login", params);
    }
}
