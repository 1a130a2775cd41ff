/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTFullScreenVideoAd {
    MediationBaseManager getMediationManager();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
