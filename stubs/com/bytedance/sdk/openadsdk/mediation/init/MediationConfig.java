/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    private JSONObject customLocalConfig;

    public JSONObject getCustomLocalConfig() { return customLocalConfig; }

    public static class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setCustomLocalConfig(JSONObject json) { config.customLocalConfig = json; return this; }
        public MediationConfig build() { return config; }
    }
}
