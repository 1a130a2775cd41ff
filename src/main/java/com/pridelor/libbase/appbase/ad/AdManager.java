package com.pridelor.libbase.appbase.ad;

import android.app.Activity;

/**
 * The interstitial shown after a note is saved. An ad is ready only while the ad library allows
 * the "save_common" slot; {@link #showing} is true from the request until the ad closes or fails.
 */
public class AdManager {

    public static final String SAVE_SLOT = "save_common";

    public static boolean showing = false;

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdReady() {
        return com.pridelor.libbase.adlibrary.AdManager.getInstance().isSlotEnabled(SAVE_SLOT);
    }

    /** Shows the next ad of the save slot when one is ready; otherwise nothing happens. */
    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing() || !isAdReady()) {
            return;
        }
        com.pridelor.libbase.adlibrary.adslot.QAdSlot slot = new com.pridelor.libbase.adlibrary.adslot.QAdSlot();
        slot.setActivity(activity);
        slot.setSlotId(SAVE_SLOT);
        slot.setInteractionListener(new com.pridelor.libbase.adlibrary.adslot.QAdSlot.AdInteractionListener() {
            @Override public void onAdShown() {}
            @Override public void onAdClicked() {}
            @Override public void onAdClosed() { showing = false; }
            @Override public void onAdError(int errorCode, String errorMessage) { showing = false; }
        });
        showing = true;
        com.pridelor.libbase.adlibrary.AdManager.getInstance().showFullScreenVideoAd(slot);
    }
}
