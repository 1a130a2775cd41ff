/*
 * Read-only holder for the user record returned by login: identity, display profile, third-party
 * account fields, and the member and new-user flags. There are no setters and no constructor, so
 * the private fields keep their defaults (null or false) unless something fills them through
 * reflection. Callers read every value through the getters.
 */
package com.pridelor.libbase.login.http.entity;

/**
 * POST /api/v1/user/login 返回的用户信息
 */
public class LoginEntity {
    private String uid;
    private String nickName;
    private String avatar;
    private String maskedPhone;
    private String userDirectory;
    private String thirdPartyNickname;
    private String thirdPartyAvatar;
    private String thirdPartyType;
    private boolean member;
    private boolean newUser;

    public String getUid() { return uid; }
    public String getNickName() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getMaskedPhone() { return maskedPhone; }
    public String getUserDirectory() { return userDirectory; }
    public String getThirdPartyNickname() { return thirdPartyNickname; }
    public String getThirdPartyAvatar() { return thirdPartyAvatar; }
    public String getThirdPartyType() { return thirdPartyType; }
    public boolean isMember() { return member; }
    public boolean isNewUser() { return newUser; }

    @Override
    public String toString() {
        // Leaves out avatar, userDirectory and the third-party nickname and avatar, and prints
        // only the masked form of the phone.
        return "LoginEntity{uid='" + uid + "', nickName='" + nickName + "', maskedPhone='" + maskedPhone
                + "', thirdPartyType='" + thirdPartyType + "', member=" + member + ", newUser=" + newUser + "}";
    }
}
