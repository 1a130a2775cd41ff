/*
 * Answers app-wide yes/no questions. VIP and login state are read from the two singleton managers
 * on every call, so the answer is never cached here. Dev mode comes from the application's
 * debuggable flag, and the other mode switches are fixed to false.
 */
package com.pridelor.libbase.appbase.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;

/**
 * 应用级开关与状态。VIP 与登录状态取自 VipInfoManager / UserInfoManager；
 * 绕过登录、绕过 VIP 等模式开关默认关闭，支付前必须登录。
 */
public class AppUtils {

    public static boolean isVip() {
        return VipInfoManager.getInstance().getVipInfo().isVip;
    }

    public static boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    /** 支付页是否走“免 VIP 校验”流程；关闭时每次支付都先要求登录。 */
    public static boolean isBypassVip() {
        return false;
    }

    /** 免登录支付流程是否开启。 */
    public static boolean isBypassLogin() {
        return false;
    }

    /** 可调试构建视为开发模式。 */
    public static boolean isDevMode() {
        // Returns false while BaseApplication has no context yet, so very early callers see a
        // non-dev build. Otherwise the result is the FLAG_DEBUGGABLE bit of the manifest flags.
        Application app = BaseApplication.getAppContext();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 没有登记的测试设备。 */
    public static boolean isTestDevice() {
        return false;
    }

    public static boolean shouldSkipWelcome() {
        return false;
    }

    public static boolean canSkipWelcome() {
        return false;
    }

    public static boolean isLoginRequired() {
        return false;
    }

    public static boolean isLoginPromptEnabled() {
        return false;
    }
}
