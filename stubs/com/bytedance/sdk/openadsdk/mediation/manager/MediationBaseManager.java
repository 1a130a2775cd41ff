/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();
}
