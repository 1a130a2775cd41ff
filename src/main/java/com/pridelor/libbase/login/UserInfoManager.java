/*
 * Stores the signed-in user's profile and session flag in MMKV and reads them back on demand.
 * Nothing is cached in fields, so every getter and setter goes to storage. A single instance is
 * reached through getInstance and is created when InstanceHolder is first loaded. A user counts as
 * signed in only when a non-empty openId and a true login flag are both stored. clear() resets the
 * profile for sign-out, and toUserInfoBean copies the current values into a UserInfoBean.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserInfoManager {

    public static String KEY_USER_NAME = "userName";
    public static String KEY_ICON_URL = "iconUrl";
    public static String KEY_GENDER = "gender";
    public static String KEY_OPEN_ID = "openid";
    public static String KEY_UNION_ID = "unionid";
    public static String KEY_IS_LOGIN = "isLogin";
    public static String KEY_LOGIN_TYPE = "loginType";
    public static String KEY_USER_PHONE = "userPhone";
    public static String KEY_VIP_STATUS = "vipStatus";
    public static String KEY_USER_ID = "id";
    public static String KEY_THIRD_USER_NAME = "thirdUserName";
    public static String KEY_THIRD_USER_AVATAR = "thirdUserAvatar";
    public static String KEY_THIRD_LOGIN_TYPE = "thirdLoginType";
    public static String KEY_USER_DIRECTORY = "userDirectory";
    public static String KEY_IDENTITY_TYPE = "identityType";
    public static String KEY_DISPLAY_ID = "displayId";
    /**
     * Final, unlike the other keys; isOrderPay reads it with a default of false.
     */
    public static final String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";


    /**
     * Leaves displayId, identityType and the order-pay flag as they are; emptying openId alone is
     * already enough to make isLogin false.
     */
    public void clear() {
        setUserName("");
        setIconUrl("");
        setGender("");
        setOpenId("");
        setUnionId("");
        setLogin(false);
        setLoginType("");
        setVip(false);
        setPhone("");
        // Writes 0 under KEY_USER_ID, the only key stored as a long; getUserId does not read this
        // key.
        setUserId(0);

        setThirdType("");
        setThirdAvatar("");
        setThirdUserName("");
        setUserDirectory("");
    }

    /**
     * A snapshot taken at call time, so later writes to storage do not change the returned bean;
     * openId, unionId, gender, identity type and display id are not copied.
     */
    public UserInfoBean toUserInfoBean() {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setLoginType(getLoginType());
        userInfoBean.setLogin(isLogin());
        userInfoBean.setUserName(getUserName());
        userInfoBean.setIconUrl(getIconUrl());
        userInfoBean.setPhone(getPhone());
        userInfoBean.setVip(isVip());
        userInfoBean.setThirdUserName(getThirdUserName());
        userInfoBean.setThirdUserAvatar(getThirdAvatar());
        userInfoBean.setThirdType(getThirdType());
        userInfoBean.setUserDirectory(getUserDirectory());
        return userInfoBean;
    }

    public boolean isLogin() {
        // The openId check comes first, so a stored true flag without an openId still reads as
        // signed out, e.g. after clear() or before a successful login.
        if (TextUtils.isEmpty(getOpenId())) {
            return false;
        }
        // decodeBool returns false when the key has never been written.
        return getMmkv().decodeBool(KEY_IS_LOGIN);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public UserInfoBean getUserInfo() {
        return toUserInfoBean();
    }

    private UserInfoManager() {

    }

    /**
     * The JVM initializes this holder class once, on first use, so INSTANCE is created lazily and
     * only once, even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final UserInfoManager INSTANCE = new UserInfoManager();

        public static UserInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static UserInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setLogin(boolean isLogin) {
        getMmkv().encode(KEY_IS_LOGIN, isLogin);
    }

    public void setLoginType(String loginType) {
        getMmkv().encode(KEY_LOGIN_TYPE, loginType);
    }

    public void setOpenId(String openId) {
        getMmkv().encode(KEY_OPEN_ID, openId);
    }

    public void setThirdType(String thirdUserName) {
        getMmkv().encode(KEY_THIRD_LOGIN_TYPE, thirdUserName);
    }

    public void setThirdAvatar(String thirdUserName) {
        getMmkv().encode(KEY_THIRD_USER_AVATAR, thirdUserName);
    }

    public void setThirdUserName(String thirdUserName) {
        getMmkv().encode(KEY_THIRD_USER_NAME, thirdUserName);
    }

    public void setUnionId(String unionId) {
        getMmkv().encode(KEY_UNION_ID, unionId);
    }

    public void setUserDirectory(String userDirectory) {
        getMmkv().encode(KEY_USER_DIRECTORY, userDirectory);
    }

    public void setUserName(String userName) {
        getMmkv().encode(KEY_USER_NAME, userName);
    }

    public void setPhone(String phone) {
        getMmkv().encode(KEY_USER_PHONE, phone);
    }

    public void setVip(boolean isVip) {
        getMmkv().encode(KEY_VIP_STATUS, isVip);
    }

    public String getDisplayId() {
        return getMmkv().decodeString(KEY_DISPLAY_ID);
    }

    public String getGender() {
        return getMmkv().decodeString(KEY_GENDER);
    }

    public String getIconUrl() {
        return getMmkv().decodeString(KEY_ICON_URL);
    }

    public String getUserId() {
        // The signed-in user's openId: the user id that notes, categories and sync carry.
        return getOpenId();
    }

    public String getIdentityType() {
        return getMmkv().decodeString(KEY_IDENTITY_TYPE);
    }

    public String getLoginType() {
        return getMmkv().decodeString(KEY_LOGIN_TYPE);
    }

    /**
     * Called afresh by every accessor instead of being kept in a field; all keys live in this one
     * default MMKV instance.
     */
    public final MMKV getMmkv() {
        return MMKV.defaultMMKV(1, "YOUR_MMKV_CRYPT_KEY");
    }

    public String getOpenId() {
        return getMmkv().decodeString(KEY_OPEN_ID);
    }

    public boolean isOrderPay() {
        return getMmkv().decodeBool(KEY_IS_ORDER_PAY, false);
    }

    public String getThirdType() {
        return getMmkv().decodeString(KEY_THIRD_LOGIN_TYPE);
    }

    public String getThirdAvatar() {
        return getMmkv().decodeString(KEY_THIRD_USER_AVATAR);
    }

    public String getThirdUserName() {
        return getMmkv().decodeString(KEY_THIRD_USER_NAME);
    }

    public String getUnionId() {
        return getMmkv().decodeString(KEY_UNION_ID);
    }

    public String getUserDirectory() {
        return getMmkv().decodeString(KEY_USER_DIRECTORY);
    }

    public String getUserName() {
        return getMmkv().decodeString(KEY_USER_NAME);
    }

    public String getPhone() {
        return getMmkv().decodeString(KEY_USER_PHONE);
    }

    /**
     * Returns false when no VIP status has been stored.
     */
    public boolean isVip() {
        return getMmkv().getBoolean(KEY_VIP_STATUS, false);
    }

    public void setDisplayId(String displayId) {
        getMmkv().encode(KEY_DISPLAY_ID, displayId);
    }

    public void setGender(String gender) {
        getMmkv().encode(KEY_GENDER, gender);
    }

    public void setIconUrl(String iconUrl) {
        getMmkv().encode(KEY_ICON_URL, iconUrl);
    }

    public void setUserId(long userId) {
        getMmkv().encode(KEY_USER_ID, userId);
    }

    public void setIdentityType(String identityType) {
        getMmkv().encode(KEY_IDENTITY_TYPE, identityType);
    }
}
