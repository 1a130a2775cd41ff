/*
 * Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth, one-click login with the SIM's
 * number), which no registry here serves. It carries only the members the project calls. There is no
 * carrier gateway to ask, so every token request answers onTokenFailed with the SDK's
 * "environment unavailable" reply and the project falls back to SMS-code login.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** Authorization-page look; the stand-in keeps the values it is given. */
public class AuthUIConfig {
    /**
     * The SDK's AuthUIConfig exposes a typed getter per option; this stub instead keeps every
     * option in one map read through get(name), under the setter's name without its "set" prefix,
     * so setNavColor(v) is read back with get("NavColor"). An option never set gives null. The
     * two-argument setters (setAppPrivacyColor, setAppPrivacyOne, setAppPrivacyTwo) store an
     * Object array holding both arguments in call order, and setting an option again replaces the
     * earlier value.
     */
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setAppPrivacyColor(int base, int color) {
            config.values.put("AppPrivacyColor", new Object[]{base, color});
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.values.put("AppPrivacyOne", new Object[]{name, url});
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.values.put("AppPrivacyTwo", new Object[]{name, url});
            return this;
        }

        public Builder setLightColor(boolean v) {
            config.values.put("LightColor", v);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v) {
            config.values.put("LogBtnBackgroundDrawable", v);
            return this;
        }

        public Builder setLogBtnHeight(int v) {
            config.values.put("LogBtnHeight", v);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int v) {
            config.values.put("LogBtnMarginLeftAndRight", v);
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            config.values.put("LogBtnOffsetY", v);
            return this;
        }

        public Builder setLogBtnText(String v) {
            config.values.put("LogBtnText", v);
            return this;
        }

        public Builder setLogBtnTextSizeDp(int v) {
            config.values.put("LogBtnTextSizeDp", v);
            return this;
        }

        public Builder setLogBtnToastHidden(boolean v) {
            config.values.put("LogBtnToastHidden", v);
            return this;
        }

        public Builder setLogBtnTypeface(Typeface v) {
            config.values.put("LogBtnTypeface", v);
            return this;
        }

        public Builder setLogoHeight(int v) {
            config.values.put("LogoHeight", v);
            return this;
        }

        public Builder setLogoImgDrawable(Drawable v) {
            config.values.put("LogoImgDrawable", v);
            return this;
        }

        public Builder setLogoOffsetY(int v) {
            config.values.put("LogoOffsetY", v);
            return this;
        }

        public Builder setLogoWidth(int v) {
            config.values.put("LogoWidth", v);
            return this;
        }

        public Builder setNavColor(int v) {
            config.values.put("NavColor", v);
            return this;
        }

        public Builder setNavReturnImgDrawable(Drawable v) {
            config.values.put("NavReturnImgDrawable", v);
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            config.values.put("NumFieldOffsetY", v);
            return this;
        }

        public Builder setNumberSizeDp(int v) {
            config.values.put("NumberSizeDp", v);
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int v) {
            config.values.put("PrivacyAlertBackgroundColor", v);
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) {
            config.values.put("PrivacyAlertBtnBackgroundImgDrawable", v);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int v) {
            config.values.put("PrivacyAlertBtnHeigth", v);
            return this;
        }

        public Builder setPrivacyAlertBtnOffsetY(int v) {
            config.values.put("PrivacyAlertBtnOffsetY", v);
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int v) {
            config.values.put("PrivacyAlertBtnTextColor", v);
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int v) {
            config.values.put("PrivacyAlertBtnTextSize", v);
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int v) {
            config.values.put("PrivacyAlertBtnWidth", v);
            return this;
        }

        public Builder setPrivacyAlertCloseImgHeight(int v) {
            config.values.put("PrivacyAlertCloseImgHeight", v);
            return this;
        }

        public Builder setPrivacyAlertCloseImgWidth(int v) {
            config.values.put("PrivacyAlertCloseImgWidth", v);
            return this;
        }

        public Builder setPrivacyAlertContentMarginLeft(int v) {
            config.values.put("PrivacyAlertContentMarginLeft", v);
            return this;
        }

        public Builder setPrivacyAlertContentMarginRight(int v) {
            config.values.put("PrivacyAlertContentMarginRight", v);
            return this;
        }

        public Builder setPrivacyAlertContentMarginTop(int v) {
            config.values.put("PrivacyAlertContentMarginTop", v);
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int v) {
            config.values.put("PrivacyAlertContentTextSize", v);
            return this;
        }

        public Builder setPrivacyAlertHeight(int v) {
            config.values.put("PrivacyAlertHeight", v);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) {
            config.values.put("PrivacyAlertIsNeedAutoLogin", v);
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v) {
            config.values.put("PrivacyAlertIsNeedShow", v);
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float v) {
            config.values.put("PrivacyAlertMaskAlpha", v);
            return this;
        }

        public Builder setPrivacyAlertPageBackgroundDrawable(Drawable v) {
            config.values.put("PrivacyAlertPageBackgroundDrawable", v);
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int v) {
            config.values.put("PrivacyAlertTitleColor", v);
            return this;
        }

        public Builder setPrivacyAlertTitleOffsetY(int v) {
            config.values.put("PrivacyAlertTitleOffsetY", v);
            return this;
        }

        public Builder setPrivacyAlertTitleTypeface(Typeface v) {
            config.values.put("PrivacyAlertTitleTypeface", v);
            return this;
        }

        public Builder setPrivacyAlertWidth(int v) {
            config.values.put("PrivacyAlertWidth", v);
            return this;
        }

        public Builder setPrivacyBefore(String v) {
            config.values.put("PrivacyBefore", v);
            return this;
        }

        public Builder setPrivacyConectTexts(String[] v) {
            config.values.put("PrivacyConectTexts", v);
            return this;
        }

        public Builder setPrivacyMargin(int v) {
            config.values.put("PrivacyMargin", v);
            return this;
        }

        public Builder setPrivacyOffsetY(int v) {
            config.values.put("PrivacyOffsetY", v);
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            config.values.put("PrivacyState", v);
            return this;
        }

        public Builder setPrivacyTextSizeDp(int v) {
            config.values.put("PrivacyTextSizeDp", v);
            return this;
        }

        public Builder setSloganOffsetY(int v) {
            config.values.put("SloganOffsetY", v);
            return this;
        }

        public Builder setSloganTextSizeDp(int v) {
            config.values.put("SloganTextSizeDp", v);
            return this;
        }

        public Builder setStatusBarColor(int v) {
            config.values.put("StatusBarColor", v);
            return this;
        }

        public Builder setSwitchAccHidden(boolean v) {
            config.values.put("SwitchAccHidden", v);
            return this;
        }

        public Builder setWebNavColor(int v) {
            config.values.put("WebNavColor", v);
            return this;
        }

        public Builder setWebNavTextColor(int v) {
            config.values.put("WebNavTextColor", v);
            return this;
        }

        public Builder setWebViewStatusBarColor(int v) {
            config.values.put("WebViewStatusBarColor", v);
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
