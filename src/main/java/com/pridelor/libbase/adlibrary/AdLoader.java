package com.pridelor.libbase.adlibrary;

import com.pridelor.libbase.adlibrary.adslot.AdSlot;

/**
 * Loads an interstitial for an {@link AdSlot}: a slot the ad library allows is shown through it
 * and reported as shown; any other slot ends in onError, so the caller hides its container.
 */
public class AdLoader {

    public static final int ERROR_SLOT_DISABLED = -1;

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void load(AdSlot slot) {
        if (slot == null) {
            return;
        }
        if (!AdManager.getInstance().isSlotEnabled(slot.slotId)) {
            if (slot.listener != null) {
                slot.listener.onError(ERROR_SLOT_DISABLED, "slot " + slot.slotId + " disabled");
            }
            return;
        }
        AdManager.getInstance().showFullScreenVideoAd(slot.toQAdSlot());
        if (slot.listener != null) {
            slot.listener.onShow();
        }
    }
}
