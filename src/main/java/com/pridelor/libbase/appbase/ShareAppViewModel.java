/*
 * Gives the UI one model for login, VIP and order-pay state by delegating to UserInfoManager,
 * AppUtils and AppPrefs.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.login.UserInfoManager;

/**
 * 应用级别通用ViewModel
 */

public class ShareAppViewModel extends ViewModel {

    /**
     * Logged-out users get the login label. A logged-in non-VIP user named u1 is shown as
     * u1(您还不是VIP), and a VIP user sees the bare name.
     */
    public String getDisplayName() {
        if (!isLoggedIn()) {
            return "登录";
        }
        boolean vipPage = AppUtils.isVip();
        String userName = UserInfoManager.getInstance().toUserInfoBean().getUserName();
        if (!vipPage) {
            userName = userName + "(您还不是VIP)";
        }
        return userName;
    }

    public String getUserName() {
        String userName = UserInfoManager.getInstance().toUserInfoBean().getUserName();
        return userName;
    }

    public void ensureOrderPay() {
        // Writes the flag only when it is not already set.
        if (!isOrderPay()) {
            AppPrefs.getInstance().setOrderPay();
        }
    }


    public boolean isOrderPay() {
        return AppPrefs.getInstance().isOrderPay();
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    public void clearOrderPay() {
        AppPrefs.getInstance().clearOrderPay();
    }
}
