/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** Privacy switches the host app hands to the SDK; the SDK reads them, the defaults allow everything. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() { return true; }
    public LocationProvider getTTLocation() { return null; }
    public boolean alist() { return true; }
    public boolean isCanUsePhoneState() { return true; }
    public String getDevImei() { return null; }
    public boolean isCanUseWifiState() { return true; }
    public boolean isCanUseWriteExternal() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public Map<String, Object> userPrivacyConfig() { return null; }
}
