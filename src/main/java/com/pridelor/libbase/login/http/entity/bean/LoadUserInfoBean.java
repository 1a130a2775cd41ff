/*
 * Read-only user profile from the user-info request: display id, nickname, masked phone, avatar,
 * third-party account fields and the member flag. With no setters or constructor, values arrive
 * only by reflective filling, and unset fields read as null or false. Unlike LoginEntity it has no
 * uid, userDirectory or new-user flag.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * GET /api/v1/userInfo 返回的用户信息
 */
public class LoadUserInfoBean {
    private String avatar;
    private String displayId;
    private String maskedPhone;
    private String nickname;
    private String thirdPartyAvatar;
    private String thirdPartyNickname;
    private String thirdPartyType;
    private boolean member;

    public String getAvatar() { return avatar; }
    public String getDisplayId() { return displayId; }
    public String getMaskedPhone() { return maskedPhone; }
    public String getNickname() { return nickname; }
    public String getThirdPartyAvatar() { return thirdPartyAvatar; }
    public String getThirdPartyNickname() { return thirdPartyNickname; }
    public String getThirdPartyType() { return thirdPartyType; }
    public boolean isMember() { return member; }

    @Override
    public String toString() {
        // Leaves out both avatars and the third-party nickname.
        return "LoadUserInfoBean{displayId='" + displayId + "', nickname='" + nickname + "', maskedPhone='" + maskedPhone
                + "', thirdPartyType='" + thirdPartyType + "', member=" + member + "}";
    }
}
