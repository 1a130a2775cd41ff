/*
 * Supplies each review rule name as a fixed string from a static getter, so other code never types
 * the literal. ReviewRuleRegistry uses these strings as the keys of its rule-to-code map, so a key
 * must match exactly to be found. Changing a returned literal changes the map key, and any stored
 * or received map that uses the old spelling stops matching.
 */
package com.pridelor.libbase.adlibrary.adreview;

/**
 * 审核规则键统一管理类。
 * 所有规则键均通过静态方法返回。
 *
 */
public class ReviewRuleKeys {

    /**
     * Most keys are lower snake case, but a few are camel case (see android15ScreenRecord and
     * installSourceEmpty); copy the spelling as it stands when matching against these values.
     */
    public static String getHitReviewApp() { return "hit_review_app";
    }

    public static String getUseVpnNetwork() { return "use_vpn_network";
    }

    public static String getUseProxyNetwork() { return "use_proxy_network";
    }

    public static String getViewPrivacyPolicy() {
        return "view_privacy_policy";
    }

    public static String getClipboardsHitAppname() { return "clipboards_hit_appname";
    }

    public static String getChargeFcNotDisturb() { return "charge_fc_not_disturb";
    }

    public static String getUsbCharging() { return "usb_charging";
    }

    public static String getAudioRecording() { return "audio_recording";
    }


    public static String getScreenRecordingTouch() { return "screen_recording_touch";
    }

    public static String getVivoScreenRecording() { return "vivo_screenrecording";
    }

    public static String getHwScreenRecordingTouch() { return "hw_screen_recording_touch";
    }

    public static String getXiaomiScreenRecording() { return "xiaomi_screenrecording";
    }

    public static String getOppoScreenRecording() { return "oppo_screenrecording";
    }

    public static String getVivoInstallVt() {
        return "vivo_install_vt";
    }

    public static String getProviderAuthRule() {
        return "provider_auth_rule";
    }

    public static String getHonorScreenRecording() {
        return "honor_screenrecording";
    }

    public static String getVirDevice() { return "vir_device";
    }

    /**
     * Camel case, unlike most keys here.
     */
    public static String getAndroid15ScreenRecord() {
        return "android15ScreenRecord";
    }

    public static String getHwScreenRecording() {
        return "hw_screen_recording";
    }
    public static String getRulesNextDayEfficient() {
        return "rules_next_day_efficient";
    }
    /**
     * Camel case, like android15ScreenRecord.
     */
    public static String getInstallSourceEmpty() {
        return "installSourceEmpty";
    }
}
