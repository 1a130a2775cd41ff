/*
 * Mutable snapshot of the signed-in user's state, with one getter and one setter per field and no
 * logic. Each field holds whatever the last setter call wrote; booleans start false and strings
 * null. Its names differ from LoginEntity and LoadUserInfoBean (userName vs nickName or nickname,
 * iconUrl vs avatar, vip vs member, thirdType vs thirdPartyType), so copying from those must map
 * each field by hand.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * 本地保存的用户信息快照（UserInfoManager.toUserInfoBean）
 */
public class UserInfoBean {
    /**
     * Login kind kept as a free string; nothing here ties it to the values of
     * LoginParams.LoginType.
     */
    private String loginType;
    private boolean login;
    private String userName;
    private String iconUrl;
    private String phone;
    private boolean vip;
    private String thirdUserName;
    private String thirdUserAvatar;
    private String thirdType;
    /**
     * Present here and in LoginEntity but not in LoadUserInfoBean.
     */
    private String userDirectory;

    public String getLoginType() { return loginType; }
    public void setLoginType(String loginType) { this.loginType = loginType; }
    public boolean isLogin() { return login; }
    public void setLogin(boolean login) { this.login = login; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public String getThirdUserName() { return thirdUserName; }
    public void setThirdUserName(String thirdUserName) { this.thirdUserName = thirdUserName; }
    public String getThirdUserAvatar() { return thirdUserAvatar; }
    public void setThirdUserAvatar(String thirdUserAvatar) { this.thirdUserAvatar = thirdUserAvatar; }
    public String getThirdType() { return thirdType; }
    public void setThirdType(String thirdType) { this.thirdType = thirdType; }
    public String getUserDirectory() { return userDirectory; }
    public void setUserDirectory(String userDirectory) { this.userDirectory = userDirectory; }
}
