/*
 * Holds process-wide static login configuration: a shared redirect URL and per-platform
 * MediaConfig objects. The static initializer creates the QQ and WEIXIN entries. setQq and
 * setWeixin fill appId and appKey into those existing entries, and getMediaConfig hands them out
 * as MediaInfo2 for SsoLoginManager and the handlers. A platform counts as configured only when
 * both its id and its key are non-empty.
 */
package com.pridelor.libbase.login.sso;

import android.text.TextUtils;

import com.pridelor.libbase.login.sso.bean.SSO_LOGIN_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * sso注册管理器
 */
public class SsoConfig {
    public static String redirectUrl;

    /**
     * Only QQ and WEIXIN are ever put here, so getMediaConfig returns null for any other media.
     * setQq and setWeixin cast entries to MediaConfig and depend on the static block having
     * created them.
     */
    public static Map<SSO_LOGIN_MEDIA, MediaInfo2> mediaConfigs = new HashMap<>();

    static {
        mediaConfigs.put(SSO_LOGIN_MEDIA.QQ, new MediaConfig(SSO_LOGIN_MEDIA.QQ));
        mediaConfigs.put(SSO_LOGIN_MEDIA.WEIXIN, new MediaConfig(SSO_LOGIN_MEDIA.WEIXIN));
    }


    /**
     * Null or empty input is ignored, so an earlier non-empty URL is kept.
     */
    public static void setRedirectUrl(String redirectUrl) {
        if (!TextUtils.isEmpty(redirectUrl)){
            SsoConfig.redirectUrl = redirectUrl;
        }
    }

    public static void setQq (String appId, String appKey) {
        MediaConfig mediaConfig = ((MediaConfig)mediaConfigs.get(SSO_LOGIN_MEDIA.QQ));
        mediaConfig.appId = appId;
        mediaConfig.appKey = appKey;
    }

    public static void setWeixin (String appId, String appKey) {
        MediaConfig mediaConfig = ((MediaConfig)mediaConfigs.get(SSO_LOGIN_MEDIA.WEIXIN));
        mediaConfig.appId = appId;
        mediaConfig.appKey = appKey;
    }

    public static String getRedirectUrl() {
        return redirectUrl;
    }


    /**
     * Returns the same field as getRedirectUrl.
     */
    public static String getFallbackRedirectUrl() {
        return redirectUrl;
    }

    public static MediaInfo2 getMediaConfig(SSO_LOGIN_MEDIA media) {
        return mediaConfigs.get(media);
    }


    public static class MediaConfig implements MediaInfo2{
        public SSO_LOGIN_MEDIA media;
        public String appId = null;
        public String appKey = null;
        public String scope = null;
        public String redirectUri = null;
        public String callbackScheme = null;
        public String pageUrl = null;
        public String fallbackUrl = null;
        /**
         * SsoLoginManager.loginWithMode overwrites this on every login, so it holds the flag from
         * the most recent request.
         */
        public boolean qrCodeLogin = false;


        public MediaConfig(SSO_LOGIN_MEDIA media){
            this.media = media;
        }
        @Override
        public SSO_LOGIN_MEDIA getName() {
            return media;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }
        @Override
        public boolean isConfigured() {
            // TextUtils.isEmpty is true for both null and "", so the default null fields count as
            // not configured.
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        }

        public void setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
        }

        /**
         * A per-platform redirectUri overrides the shared static URL. Only null falls back, so an
         * empty string set here is returned as-is.
         */
        public String getRedirectUriOrDefault() {
            return redirectUri != null ? redirectUri : getRedirectUrl() ;
        }

        @Override
        public String getCallbackScheme() {
            return callbackScheme;
        }

        @Override
        public boolean isQrCodeLogin() {
            return qrCodeLogin;
        }

        @Override
        public void setQrCodeLogin(boolean qrCodeLogin) {
            this.qrCodeLogin = qrCodeLogin;
        }
        @Override
        public void parseResponse (JSONObject json) {
        }

    }

    /**
     * The view of a platform config that handlers receive: identity, credentials, configured state
     * and the QR-login flag.
     */
    public interface MediaInfo2 {

        /** 组件名 */
        public SSO_LOGIN_MEDIA getName();
        /** 组件id */
        public String getAppId();
        /** 组件秘钥 */
        public String getAppKey();
        /** 是否已配置appId和appKey */
        public boolean isConfigured();

        public boolean isQrCodeLogin();

        public void setQrCodeLogin(boolean qrCodeLogin);

        public String getCallbackScheme();

        public void parseResponse (JSONObject json);

    }
}
