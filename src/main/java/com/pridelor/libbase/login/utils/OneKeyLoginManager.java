/*
 * Wraps the one-tap phone authentication SDK. It builds the authorization page, adds a link to the
 * manual phone login or bind screen, and starts either token retrieval or an environment check.
 * The authHelper field is shared state: each entry method reassigns it from
 * PhoneNumberAuthHelper.getInstance with the caller's listener before using it. startOneKeyLogin
 * runs configureAuthPage before getLoginToken so the page is set up before it is shown. The type
 * string (BIND_TYPE or otherwise login) changes only the button text and the mode passed to
 * BindPhoneActivity.
 */
package com.pridelor.libbase.login.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneActivity;
import com.pridelor.libbase.utils.DisplayUtils;

import org.json.JSONObject;

/*
 * 一键登录管理类
 * */
public class OneKeyLoginManager {
    public static final String TAG = "OneKeyLoginManager";

    // 登录类型
    public static final String LOGIN_TYPE = "login";
    // 绑定类型
    public static final String BIND_TYPE = "bind";

    public PhoneNumberAuthHelper authHelper;
    public Context context;

    public OneKeyLoginManager(Context context) {
        this.context = context;
    }

    public PhoneNumberAuthHelper getAuthHelper() {
        return authHelper;
    }

    /**
     * 解析错误信息
     *
     * @param respJson JSON格式的响应数据
     * @return msg字段值，若解析失败或为空则返回默认错误信息
     */
    public static String parseErrorMessage(String respJson) {
        // Every failure path returns this message: null or empty input, invalid JSON, or a missing
        // or empty "msg".
        String defaultMsg = "一键登录异常"; // 默认错误信息

        if (respJson == null || respJson.isEmpty()) {
            return defaultMsg;
        }

        try {
            JSONObject jsonObject = new JSONObject(respJson);
            String msg = jsonObject.optString("msg", ""); // optString避免JSONException

            // 若msg为空，使用默认值
            return msg.isEmpty() ? defaultMsg : msg;
        } catch (Throwable e) {
            // 解析失败（非JSON格式或格式错误），返回默认信息
            return defaultMsg;
        }
    }

    /**
     * 授权页点击事件回调：处理返回按钮与物理返回键，关闭授权页
     */
    private void onAuthPageEvent(String code, Context context, String jsonObj) {
        // The three handled codes all close the page; any other code is ignored. authHelper must
        // already be set, which configureAuthPage ensures before it registers this listener.
        switch (code) {
            case "700000":
                Log.e(TAG, "点击了授权页默认返回按钮");
                authHelper.quitLoginPage();
                break;
            case "700011":
                Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                authHelper.quitLoginPage();
                break;
            case "700010":
                Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                authHelper.quitLoginPage();
                break;
        }
    }

    /**
     * 配置授权页UI
     */
    public final void configureAuthPage(Context context, TokenResultListener listener, String type) {
        // 初始化授权页
        authHelper = PhoneNumberAuthHelper.getInstance(context, listener);

        // 返回事件交由接入方控制
        authHelper.userControlAuthPageCancel();

        // The SDK key comes from a string resource. checkAuthEnvironment applies the same key.
        authHelper.setAuthSDKInfo(context.getResources().getString(R.string.phone_login_key));


        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 服务条款栏
                .setPrivacyBefore(context.getResources().getString(R.string.phone_login_privacy_before))
                .setAppPrivacyOne(context.getResources().getString(R.string.phone_login_privacy),
                        ApiUrls.getSecretUrl(context))
                .setAppPrivacyTwo(context.getResources().getString(R.string.phone_login_service),
                        ApiUrls.getUserAgreementUrl(context))
                .setPrivacyConectTexts(new String[]{"、", "、", "、"})
                .setAppPrivacyColor(Color.parseColor("#808080"),
                        Color.parseColor("#205589"))

                // 按钮
                .setLogBtnBackgroundDrawable(ContextCompat.getDrawable(context,
                        R.drawable.qnet_login_btn_bg))
                .setLogBtnText(BIND_TYPE.equals(type) ? context.getResources().getString(R.string.phone_bind) : context.getResources().getString(R.string.phone_one_click_login))
                .setLogBtnTypeface(Typeface.DEFAULT_BOLD)

                .setWebNavColor(0xffffffff)
                .setWebNavTextColor(0xff000000)

                // 协议栏
                .setPrivacyTextSizeDp(13)
                .setPrivacyMargin(55)
                .setPrivacyAlertWidth(200)
                //登录按钮
                .setLogBtnTextSizeDp(16)
                .setLogBtnHeight(50)
                .setLogBtnMarginLeftAndRight(40)
                //登录页
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setSwitchAccHidden(true)          //隐藏切换按钮
                .setPrivacyState(false)             //复选框默认状态为false
                .setLightColor(true)
                .setStatusBarColor(Color.WHITE)            //状态栏颜色
                .setNavColor(Color.WHITE)                 //导航栏颜色
                .setNavReturnImgDrawable(ContextCompat.getDrawable(context,
                        R.mipmap.ic_login_dialog_close_full))                //sdk授权页返回按钮图片
                .setLogoImgDrawable(ContextCompat.getDrawable(context,    //logo图标
                        R.drawable.ic_launcher))
                .setLogoHeight(106)                          //logo高度
                .setLogoWidth(106)                            //logo宽度
                .setLogoOffsetY(60)                           //logo的y偏移量
                .setNumFieldOffsetY(225)                     //号码栏的y偏移量
                .setSloganOffsetY(285)                       //slogan的y偏移量
                .setLogBtnOffsetY(349)                        //登录按钮的y偏移量
                .setPrivacyOffsetY(422)                       //隐私条款的y偏移量
                .setNumberSizeDp(32)                         //号码栏字体大小
                .setSloganTextSizeDp(13)                     //slogan的字体大小

                .setPrivacyAlertIsNeedShow(true)             //开启隐私协议二次弹窗
                .setPrivacyAlertIsNeedAutoLogin(true)       //同意后自动登录
                .setLogBtnToastHidden(true)                   //隐藏登录按钮提示
                .setPrivacyAlertBackgroundColor(Color.WHITE)          //隐私协议二次弹窗背景色
                .setPrivacyAlertMaskAlpha(0.5f)             //隐私协议二次弹窗背景色透明度
                .setPrivacyAlertWidth(286)                  //隐私协议二次弹窗宽度
                .setPrivacyAlertHeight(220)                  //隐私协议二次弹窗高度
                .setPrivacyAlertContentMarginTop(24)         //隐私协议二次弹窗内容距离顶部距离
                .setPrivacyAlertContentMarginLeft(27)      //隐私协议二次弹窗内容距离左侧距离
                .setPrivacyAlertContentMarginRight(27)      //隐私协议二次弹窗内容距离右侧距离
                .setPrivacyAlertContentTextSize(14)                //隐私协议二次弹窗内容字体大小
                .setPrivacyAlertTitleColor(Color.BLACK)      //隐私协议二次弹窗标题颜色
                .setPrivacyAlertTitleOffsetY(28)            //隐私协议二次弹窗标题的y偏移量
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD) //隐私协议二次弹窗标题字体样式
                .setPrivacyAlertBtnBackgroundImgDrawable(ContextCompat.getDrawable(context, R.drawable.qnet_login_btn_bg)) //隐私协议二次弹窗按钮背景
                .setPrivacyAlertBtnWidth(240)               //隐私协议二次弹窗按钮宽度
                .setPrivacyAlertBtnHeigth(44)               //隐私协议二次弹窗按钮高度
                .setPrivacyAlertCloseImgWidth(17)          //隐私协议二次弹窗关闭图片宽度
                .setPrivacyAlertCloseImgHeight(17)          //隐私协议二次弹窗关闭图片高度
                .setPrivacyAlertBtnOffsetY(127)             //隐私协议二次弹窗按钮的y偏移量
                .setPrivacyAlertBtnTextColor(Color.WHITE)   //隐私协议二次弹窗按钮字体颜色
                .setPrivacyAlertBtnTextSize(15)             //隐私协议二次弹窗按钮字体大小
                .setPrivacyAlertPageBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_round_white_10dp)) //隐私协议二次弹窗背景
                .create());
        // 自定义控件：跳转手机号登录/绑定页
        authHelper.addAuthRegistViewConfig("phone_login_btn", new AuthRegisterViewConfig.Builder()
                .setView(createPhoneLoginView(context))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    // The bind mode is passed on only for BIND_TYPE; every other type opens the
                    // phone screen in login mode.
                    @Override
                    public void onClick(Context context) {
                        BindPhoneActivity.start(context, BIND_TYPE.equals(type) ? BIND_TYPE : LOGIN_TYPE);
                    }
                })
                .build());

        // 配置UI点击事件监听器
        authHelper.setUIClickListener(this::onAuthPageEvent);
    }

    /**
     * Builds a small link text view pinned to the bottom centre of the page, 50dp tall and raised
     * 87dp from the bottom edge; the SDK attaches it through addAuthRegistViewConfig.
     */
    public View createPhoneLoginView(Context context) {
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 50.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 87.0F));
        textView.setText(R.string.qnet_to_phone_login_text);
        textView.setTextColor(Color.parseColor("#205589"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 启动一键登录
     */
    public void startOneKeyLogin(TokenResultListener  listener, String type) {
        // 初始化 authHelper
        authHelper = PhoneNumberAuthHelper.getInstance(context, listener);

        // configureAuthPage fetches the helper again with the same listener and installs the UI
        // config before the token request below opens the page.
        configureAuthPage(context, listener, type);

        // 获取登录token，超时时间5000ms
        authHelper.getLoginToken(context, 5000);
    }
    /**
     * Uses the helper for environment and verify-token checks only. No page UI is configured here,
     * so it can run without configureAuthPage.
     */
    public void checkAuthEnvironment(TokenResultListener mTokenListener) {
        // 初始化认证助手
        authHelper= PhoneNumberAuthHelper.getInstance(context, mTokenListener);
        // 检测当前环境是否可用
        authHelper.checkEnvAvailable(1);
        authHelper.setAuthSDKInfo(context.getResources().getString(R.string.phone_login_key));
        // The listener is set explicitly as well as passed to getInstance, so results of
        // getVerifyToken reach mTokenListener.
        authHelper.setAuthListener(mTokenListener);
        authHelper.getVerifyToken(5000); // 超时时间5000ms

    }

}
