/*
 * Shows the login sheet or dialog and passes the chosen login method to a LoginListener.
 * onCreateDialog picks a theme, width and layout from the "type" argument, a full-screen resource
 * flag and the developer_path string, then wires the views through onViewReady. Clicks go through
 * onClick. Most methods require the agreement checkbox to be selected first. If it is not, the
 * pending method is held in mLoginMedia, and it is sent once the AgreementDialog is accepted. A
 * "last used" badge is drawn from a locally saved login type, and that type is fetched from the
 * server when nothing is saved yet.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.event.EventLabels;
import com.pridelor.libbase.login.config.LOGIN_MEDIA;
import com.pridelor.libbase.login.event.LoginEventTracker;
import com.pridelor.libbase.login.utils.LoginSecurityUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.PackageUtils;

import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;

import qcom.zhouyou.http.request.GetRequest;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.EasyHttp;

public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = LoginDialog.class.getSimpleName();

    public LoginListener mLoginListener;
    public DismissListener mDismissListener;
    /**
     * Login method picked before the agreement was accepted. showAgreementDialog's onAgree sends
     * it and then clears it.
     */
    public LOGIN_MEDIA mLoginMedia;

    /**
     * Read from the "type" argument. "login" makes the dialog cancelable. "payLogin" and
     * "checkVipLogin" block the back key and turn the close icon into a confirm prompt.
     * "splash_login" forces the full-screen theme and the splash layout.
     */
    public String mLoginType;
    public Dialog mDialog;
    public AppCompatImageButton mCheckBox;

    public boolean mFullScreen;
    /**
     * Set on the first onStart, so later starts can tell the dialog has already been shown once.
     */
    public boolean animationShown = false;

    /**
     * Negative action of the bind-VIP prompt. It notifies LoginManager with the current type and
     * closes the prompt. It closes this fragment only if it is still attached. The Unit return
     * matches the Kotlin callback signature MaterialDialog expects.
     */
    private Unit logoutAndDismiss(MaterialDialog dialog, MaterialDialog it){
        LoginManager.getInstance().notifyTokenReceived(mLoginType);
        dialog.dismiss();
        if(!isDetached()){
            dismiss();
        }
        return null;
    }

    /**
     * Returning true consumes the back key. Paid and VIP-check logins therefore cannot be closed
     * with back, while other types fall through to the default handling.
     */
    private boolean shouldInterceptKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("payLogin".equals(mLoginType) || "checkVipLogin".equals(mLoginType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Positive action of the bind-VIP prompt. It closes only the prompt and leaves the login
     * dialog open.
     */
    public static Unit dismissMaterialDialog(MaterialDialog dialog, MaterialDialog it){
        dialog.dismiss();
        return null;
    }

    /**
     * The type is stored as a fragment argument, not a field, so it is read again from the
     * arguments in onCreateDialog and onViewReady.
     */
    public static LoginDialog newInstance(String type) {
        LoginDialog fragment = new LoginDialog();
        fragment.putStringArgument("type", type);
        return fragment;
    }

    public interface LoginListener {
        void onLogin(LOGIN_MEDIA media);
    }

    public void setLoginListener(LoginListener listener) {
        this.mLoginListener = listener;
    }
    public interface DismissListener {
        void onDismiss();
    }
    public void setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
    }

    public TextView tipView;

    public View wxLastView;

    public View qqLastView;

    public View phoneLastView;

    public View qrcodeLastView;

    /**
     * A non-empty locally saved type is used at once and no request is made. Otherwise the server
     * is asked a single time (retryCount 0), and the answer is saved so later dialogs skip the
     * request.
     */
    public final void fetchLastLoginType() {

        if (!TextUtils.isEmpty(LoginSecurityUtils.getLastLoginType())) {
            updateLastLoginView();
            return;
        }

        ((GetRequest) EasyHttp.get("/api/v1/user/last-login-type").retryCount(0)).execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                QLog.errorWithTag(TAG, "getLastLogin=" + result);
                try {
                    // The success payload is parsed again as JSON. Only a body whose code equals
                    // 600 is applied; any other code leaves the saved type and badges unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 600) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Example: {"loginType":"phone"} saves "PHONE_LOGIN", while
                        // {"loginType":"third_party","platform":"QQ"} saves "QQ". Any other
                        // loginType saves an empty string, so the next dialog will fetch again.
                        String platform = "";
                        String loginType = (String) data.get("loginType");
                        if ("third_party".equals(loginType)) {
                            platform = (String) data.get("platform");
                        } else if ("phone".equals(loginType)) {
                            platform = "PHONE_LOGIN";
                        }
                        LoginSecurityUtils.saveLastLoginType(platform);
                        updateLastLoginView();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or missing keys only print a stack trace; no badge is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network or API failures are only logged, so the dialog still works, just without
                // a last-login badge.
                QLog.errorWithTag(TAG, "error=" + e.getMessage());
            }
        }){});
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mLoginType and mFullScreen must be set before any inflation, because getLayoutResId
        // reads both to choose the layout.
        String developerPath = getString(R.string.developer_path);
        mFullScreen = getResources().getBoolean(R.bool.full_screen_login);
        mLoginType = getStringArgument("type");
        // The splash type and the full-screen resource flag share the full-screen theme. The other
        // branches depend on developer_path and the centered-dialog flag.
        if ("splash_login".equals(mLoginType) || mFullScreen) {
            mDialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
            requireActivity().getLayoutInflater();
            View view = LayoutInflater.from(requireContext()).
                    inflate(getLayoutResId(), null, false);
            // mDialog is assigned before onViewReady in every branch, so the cancelable and
            // back-key setup at the end of onViewReady actually runs.
            onViewReady(view, savedInstanceState);
            mDialog.setContentView(view);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width only; the window height is left as the theme defines it.
            window.setAttributes(attributes);
            if (mFullScreen) {
                window.setWindowAnimations(R.style.LoginFullScreenAnimStyle);
            }

            // 独立处理 statusBarView
            View statusBarView = view.findViewById(R.id.status_bar_view);
            // Stored in the inherited statusBarView field and handed to ImmersionBar so the bar
            // area is sized for the status bar. Layouts without this view skip it.
            this.statusBarView = statusBarView;
            if (statusBarView != null) {
                ImmersionBar.setStatusBarView(this, statusBarView);
            }
        } else {
            // This condition matches getGravity, so a 330dp-wide dialog is always centered rather
            // than attached to the bottom.
            if("/wind".equals(developerPath) || getResources().getBoolean(R.bool.login_center_dialog)) {
                mDialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
                requireActivity().getLayoutInflater();
                View view = LayoutInflater.from(requireContext()).
                        inflate(getLayoutResId(), null, false);
                onViewReady(view, savedInstanceState);
                mDialog.setContentView(view);

                Window window = mDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Converts 330dp to pixels with the host activity's density, giving a fixed-width
                // card instead of full width.
                attributes.width = DisplayUtils.dpToPx(activity, 330);
                window.setAttributes(attributes);

            }else if ("/fingerpixel".equals(developerPath) || "/mengtuapp".equals(developerPath)) {
                mDialog = new Dialog(requireContext(), R.style.FullSreenDialogTheme);
                requireActivity().getLayoutInflater();
                View view = "/mengtuapp".equals(developerPath)
                        ?LayoutInflater.from(requireContext()).
                        inflate(getLayoutResId(), null, false)
                        :LayoutInflater.from(requireContext()).
                        inflate(getLayoutResId(), null, false);
                onViewReady(view, savedInstanceState);
                mDialog.setContentView(view);

                Window window = mDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);

                // 独立处理 statusBarView
                View statusBarView = view.findViewById(R.id.status_bar_view);
                this.statusBarView = statusBarView;
                if (statusBarView != null) {
                    ImmersionBar.setStatusBarView(this, statusBarView);
                }

            } else {
                //创建一个自定义主题的Dialog
                mDialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
                requireActivity().getLayoutInflater();
                View view = LayoutInflater.from(requireContext()).
                        inflate(getLayoutResId(), null, false);
                onViewReady(view, savedInstanceState);
                mDialog.setContentView(view);

                Window window = mDialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
            }
        }
        return mDialog;
    }

    /**
     * Order decides: the splash type wins over the full-screen flag. Example: type "splash_login"
     * with full_screen_login true still returns dialog_login_splash.
     */
    public final int getLayoutResId() {
        if ("splash_login".equals(mLoginType)) {
            return R.layout.dialog_login_splash;
        }

        if (mFullScreen) {
            // When full screen, the app-store installer package is checked before developer_path,
            // so that installer gets its own layout on every developer path.
            String installerPackageName = PackageUtils.getInstallerPackageName(activity);
            if ("com.zhuoyi.appstore.lite".equals(installerPackageName)) {
                return R.layout.dialog_login_full_screen_hmos;
            } else {
                String developerPath = getString(R.string.developer_path);
                switch (developerPath) {
                    case "/qnet" :
                        return R.layout.dialog_login_full_screen_qnet;
                    default:
                        return R.layout.dialog_login_full_screen;
                }
            }

        } else {
            String developerPath = getString(R.string.developer_path);
            switch (developerPath) {
                case "/mengtuapp":
                    return R.layout.dialog_login_mengtu;
                case "/fingerpixel":
                    return R.layout.dialog_login_finger;
                default:
                    return R.layout.dialog_login;
            }
        }
    }

    /**
     * The login listener is only dropped. The dismiss listener is fired once and then cleared, so
     * a second dismiss does not notify again.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mLoginListener != null) {
            mLoginListener = null;
        }

        if (mDismissListener != null) {
            mDismissListener.onDismiss();
            mDismissListener = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        String developerPath = getString(R.string.developer_path);
        // Dark status bar icons are used for the layouts drawn under the status bar: the two
        // custom developer paths and full screen.
        if ("/fingerpixel".equals(developerPath) || "/mengtuapp".equals(developerPath) || mFullScreen) {
            enableStatusBarDarkFont();
        }
        if(mFullScreen && getDialog() != null && getDialog().getWindow()!=null){
            // The first start keeps the full-screen style set in onCreateDialog. Every later
            // start, such as coming back from the browser, switches the window to the exit-only
            // style.
            if (animationShown) {
                getDialog().getWindow().setWindowAnimations(R.style.LoginFullScreenExitOnlyAnimStyle);
            }
            animationShown = true;
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Read again here as well, since this method can run while onCreateDialog is building the
        // dialog.
        mLoginType = getStringArgument("type");
        ImageView ivDismiss = view.findViewById(R.id.iv_dismiss);
        TextView tvFeed = view.findViewById(R.id.tv_feed);
        View viewWX = view.findViewById(R.id.layout_login_item_wx);
        View viewQQ = view.findViewById(R.id.layout_login_item_qq);
        TextView tvQQ = view.findViewById(R.id.tv_login_qq);
        TextView tvWX = view.findViewById(R.id.tv_login_weixin);
        TextView tvService = view.findViewById(R.id.tv_login_service);
        TextView tvPrivate = view.findViewById(R.id.tv_login_private);
        TextView tvDeviceLogin = view.findViewById(R.id.tv_device_login);
        View viewQRCode = view.findViewById(R.id.qnet_qrcode_login);
        View viewOneClick = view.findViewById(R.id.qnet_phone_one_click_login);
        // The four badge views and the tip view are kept in fields because updateLastLoginView may
        // run later from the network callback.
        tipView = view.findViewById(R.id.tv_login_tip);
        wxLastView = view.findViewById(R.id.tv_login_wx_last);
        qqLastView = view.findViewById(R.id.tv_login_qq_last);
        phoneLastView = view.findViewById(R.id.tv_login_phone_last);
        qrcodeLastView = view.findViewById(R.id.tv_login_qrcode_last);

        // Starts before the click listeners are set. With a locally saved type the badges update
        // right away; otherwise they update when the request answers.
        fetchLastLoginType();
        // Layouts differ in which entry points they contain, so every optional view is
        // null-checked before a listener is attached.
        if (viewQRCode != null) {
            viewQRCode.setOnClickListener(this);
        }
        if (viewOneClick != null) {
            viewOneClick.setOnClickListener(this);
        }
        if (tvDeviceLogin != null) {
            tvDeviceLogin.setOnClickListener(this);
        }
        LinearLayout layoutAgree = view.findViewById(R.id.layout_agree);
        if (layoutAgree != null) {
            layoutAgree.setOnClickListener(this);
        }
        // The checkbox is used without a null check here and in isAgreementChecked, so every
        // layout this dialog inflates needs a check_box view.
        mCheckBox = view.findViewById(R.id.check_box);
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected state stands for agreement; tapping the box or the surrounding
                // layout_agree row toggles it.
                mCheckBox.setSelected(!mCheckBox.isSelected());
            }
        });

        if (ivDismiss != null) {
            ivDismiss.setOnClickListener(this);
        }
        if (tvPrivate != null) {
            tvPrivate.setOnClickListener(this);
        }
        if (tvService != null) {
            tvService.setOnClickListener(this);
        }
        if (tvQQ != null) {
            tvQQ.setOnClickListener(this);
        }
        if (tvWX != null) {
            tvWX.setOnClickListener(this);
        }
        if (tvFeed != null) {
            tvFeed.setOnClickListener(this);
        }

        if (viewWX != null) {
            viewWX.setOnClickListener(this);
        }

        if (viewQQ != null) {
            viewQQ.setOnClickListener(this);
        }
        if(mDialog!=null) {
            // Only the plain "login" type can be cancelled by outside touch or back. The key
            // listener additionally consumes back for the paid types.
            setCancelable("login".equals(mLoginType));
            mDialog.setOnKeyListener((dialog, keyCode, event) -> shouldInterceptKey(dialog, keyCode, event));
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Repeated taps rejected by ClickUtils are ignored before any branch runs, so events are
        // not reported twice.
        if (!ClickUtils.isValidClick(view)) {
            return;
        }
        if (id == R.id.qnet_qrcode_login) {
            DataSdk.reportEvent(activity, "ct_lg_cqr");
            // The media is set before the agreement check so that, if the agreement dialog opens,
            // accepting it can still send this choice.
            mLoginMedia = LOGIN_MEDIA.WEIXIN_CODE;
            if (isAgreementChecked() && mLoginListener != null) {
                mLoginListener.onLogin(mLoginMedia);
            }
        } else if (id == R.id.qnet_phone_one_click_login) {
            DataSdk.reportEvent(activity, "ct_lg_cph");
            if (mLoginListener != null) {
                // One-click phone login skips the agreement check and does not set mLoginMedia, so
                // it is sent straight away whatever the checkbox state.
                mLoginListener.onLogin(LOGIN_MEDIA.PHONE_ONE_LICK);
            }
        } else if (id == R.id.tv_device_login) {
            mLoginMedia = LOGIN_MEDIA.DEVICE;
            if (isAgreementChecked() && mLoginListener != null) {
                mLoginListener.onLogin(mLoginMedia);
            }
        } else if (id == R.id.iv_dismiss) {
            if ("payLogin".equals(mLoginType) || "checkVipLogin".equals(mLoginType)) {
                // Paid and VIP-check logins ask for confirmation instead of closing. The cancel
                // choice in that prompt notifies LoginManager and closes both dialogs.
                showBindVipDialog(getContext());
            }else {
                // Allowing state loss lets the close icon work even after the host has saved its
                // state.
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.tv_login_private) {
            LoginEventTracker.getInstance().reportSettingItemClick(requireActivity(), EventLabels.SettingsLabels.privacyPolicy);
            openBrowser(BrowserActivity.PRIVACY_URL);
            // Opening a policy page turns off the host's resume tracking before the browser covers
            // the activity.
            clearActivityFlag();
        } else if (id == R.id.tv_login_service) {
            LoginEventTracker.getInstance().reportSettingItemClick(requireActivity(), EventLabels.SettingsLabels.termsOfService);
            openBrowser(BrowserActivity.TERMS_URL);
            clearActivityFlag();
        } else if (id == R.id.tv_login_qq || id == R.id.layout_login_item_qq) {
            DataSdk.reportEvent(activity, "ct_lg_cqq");
            mLoginMedia = LOGIN_MEDIA.QQ;
            if (isAgreementChecked() && mLoginListener != null) {
                mLoginListener.onLogin(mLoginMedia);
            }
        } else if (id == R.id.tv_login_weixin || id == R.id.layout_login_item_wx) {
            DataSdk.reportEvent(activity, "ct_lg_cwx");
            mLoginMedia = LOGIN_MEDIA.WEIXIN;
            if (isAgreementChecked() && mLoginListener != null) {
                mLoginListener.onLogin(mLoginMedia);
            }
        } else if (id == R.id.tv_feed) {
            LoginEventTracker.getInstance().reportSettingItemClick(activity, EventLabels.SettingsLabels.feedback);
            clearActivityFlag();
            openBrowser(BrowserActivity.FEEDBACK_URL);
        } else if (id == R.id.layout_agree) {
            mCheckBox.setSelected(!mCheckBox.isSelected());
        }

    }

    /**
     * Has a side effect: when the box is unchecked it opens the agreement dialog and returns
     * false, so callers just stop and let onAgree finish the login.
     */
    public final boolean isAgreementChecked() {
        boolean checked = mCheckBox.isSelected();
        if (!checked) {
            showAgreementDialog();
        }
        return checked;
    }

    // 将宿主 BaseActivity 的标志位置为 false
    public void clearActivityFlag() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).resumeTrackingEnabled = false;
        }
    }

    @Override
    public String getPageName() {
        return "登录弹窗";
    }

    @Override
    public int getGravity() {
        // Must agree with the width choice in onCreateDialog: CENTER goes with the 330dp dialog,
        // BOTTOM with the full-width sheet.
        String developerPath = getString(R.string.developer_path);
        if("/wind".equals(developerPath) || getResources().getBoolean(R.bool.login_center_dialog)){
            return Gravity.CENTER;
        }
        return Gravity.BOTTOM;
    }


    /**
     * Both cancel paths are turned off, so the user must pick one of the two buttons. A null
     * context, such as after detachment, shows nothing.
     */
    public void showBindVipDialog(Context context) {
        if (context == null) {
            return;
        }

        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        dialog.title(null,context.getResources().getString(R.string.dialog_bind_vip_title));
        dialog.message(null,context.getResources().getString(R.string.dialog_bind_vip_hint),null);
        dialog.positiveButton(null,context.getResources().getString(R.string.dialog_bind_vip_sure),it -> dismissMaterialDialog(dialog, it));
        dialog.negativeButton(null,context.getResources().getString(R.string.dialog_bind_vip_cancel),it -> logoutAndDismiss(dialog, it));
        dialog.show();
    }

    public final void showAgreementDialog() {
        AgreementDialog agreementDialog = AgreementDialog.newInstanceWithType(AgreementDialog.LOGIN_TYPE);
        agreementDialog.setAgreementListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onAgree() {
                // Accepting ticks the checkbox and sends the pending media, then clears it so a
                // later accept does not send the same login again. Declining leaves everything
                // unchanged.
                mCheckBox.setSelected(true);
                if (mLoginMedia != null && mLoginListener != null) {
                    mLoginListener.onLogin(mLoginMedia);
                    mLoginMedia = null;
                }
            }

            @Override
            public void onDisagree() {
            }
        });
        // Shown on the host activity's fragment manager rather than a child manager, so it sits
        // above this dialog.
        agreementDialog.show(activity.getSupportFragmentManager(), "AgreementDialog");
    }

    public final void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * All four badges are hidden first, so at most one is visible. Example: a saved "wx" becomes
     * "WX" and shows only the WeChat badge. Phone and one-click types share the phone badge.
     */
    public final void updateLastLoginView() {
        try {
            String lastLoginType = LoginSecurityUtils.getLastLoginType();
            String upperType = lastLoginType;
            if(!TextUtils.isEmpty(lastLoginType)) {
                upperType = lastLoginType.toUpperCase();
            }
            wxLastView.setVisibility(View.GONE);
            qqLastView.setVisibility(View.GONE);
            phoneLastView.setVisibility(View.GONE);
            qrcodeLastView.setVisibility(View.GONE);
            switch (upperType) {
                case "WX":
                    wxLastView.setVisibility(View.VISIBLE);
                    break;
                case "QQ":
                    qqLastView.setVisibility(View.VISIBLE);
                    break;
                case "PHONE_LOGIN":
                case "ONE_CLICK_LOGIN":
                    phoneLastView.setVisibility(View.VISIBLE);
                    break;
                case "QRCODE":
                    qrcodeLastView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The tip changes to the last-login text only when a type is saved and the tip does
            // not currently show the app name.
            if (!getResources().getString(R.string.app_name).equals(tipView.getText().toString())) {
                if (!TextUtils.isEmpty(lastLoginType)) {
                    tipView.setText(getResources().getString(R.string.login_center_tips_last));
                }
            }

        } catch (Exception e) {
        }

    }

}
