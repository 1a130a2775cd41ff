/*
 * Stand-in for the Tencent GDT (Youlianghui) ad SDK, which no registry here serves: only the global
 * privacy switches the project sets. It keeps them; no ad is ever requested from it.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static boolean enableCollectAppInstallStatus = true;
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }

    public static boolean isEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo.clear();
        if (info != null) {
            agreeReadPrivacyInfo.putAll(info);
        }
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }
}
