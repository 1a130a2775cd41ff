/*
 * Parameters for one login call, built through one of three static factories. Each factory sets
 * the login type and only the fields that kind of login uses; every other field stays null. The
 * type tells a reader which getters carry values. userId is the only field with a setter, and no
 * factory fills it.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * 登录接口参数
 */
public class LoginParams {

    /**
     * One value per factory: phone() gives PHONE_LOGIN, open() gives THIRD_PARTY_LOGIN, token()
     * gives ONE_CLICK_LOGIN.
     */
    public enum LoginType {
        PHONE_LOGIN,
        THIRD_PARTY_LOGIN,
        ONE_CLICK_LOGIN
    }

    private LoginType type;
    private String openId;
    private String unionId;
    private String avatarUrl;
    private String nickname;
    private String thirdPlatform;
    private String phone;
    private String code;
    private String verifyToken;
    private String token;
    private String userId;

    /**
     * Third-party login: phone, code, verifyToken and token stay null. No argument is checked, so
     * null values pass straight through.
     */
    public static LoginParams open(String openId, String unionId, String avatarUrl, String nickname, String thirdPlatform) {
        LoginParams params = new LoginParams();
        params.type = LoginType.THIRD_PARTY_LOGIN;
        params.openId = openId;
        params.unionId = unionId;
        params.avatarUrl = avatarUrl;
        params.nickname = nickname;
        params.thirdPlatform = thirdPlatform;
        return params;
    }

    /**
     * SMS-code login: the number, the code typed and the verification token; the third-party
     * fields and token stay null.
     */
    public static LoginParams phone(String phone, String code, String verifyToken) {
        LoginParams params = new LoginParams();
        params.type = LoginType.PHONE_LOGIN;
        params.phone = phone;
        params.code = code;
        params.verifyToken = verifyToken;
        return params;
    }

    /**
     * One-click login carries just the token; every other field, userId included, is null.
     */
    public static LoginParams token(String token) {
        LoginParams params = new LoginParams();
        params.type = LoginType.ONE_CLICK_LOGIN;
        params.token = token;
        return params;
    }

    public LoginType getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * No factory calls this, so getUserId() returns null until it is set.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Omits code, verifyToken, token and avatarUrl, so none of these appear in the output.
        return "LoginParams{type=" + type + ", openId='" + openId + "', unionId='" + unionId
                + "', nickname='" + nickname + "', thirdPlatform='" + thirdPlatform + "', phone='" + phone
                + "', userId='" + userId + "'}";
    }
}
