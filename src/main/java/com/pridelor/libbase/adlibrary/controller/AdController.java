/*
 * Turns a QAdSlot into a request. createLoader maps the slot's ad type to a loader, and requestAd
 * then calls preloadAd or loadAd on it. A null or unmatched type never loads; it is reported to
 * the slot's listener as error 2001.
 */
package com.pridelor.libbase.adlibrary.controller;

import com.pridelor.libbase.adlibrary.ad.AdLoader;
import com.pridelor.libbase.adlibrary.ad.CustomBannerAdLoader;
import com.pridelor.libbase.adlibrary.ad.CustomNativeAd;
import com.pridelor.libbase.adlibrary.ad.FullScreenVideoAd;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;

/**
 * 按卡位的广告类型选择加载器，并按加载方式预加载或加载展示。
 */
public class AdController {

    public void requestAd(QAdSlot slot) {
        AdLoader loader = createLoader(slot);
        // createLoader returns null both for a null ad type and for a type with no case, and both
        // end here with code 2001 and the type in the message, e.g. "unknown adType : null".
        if (loader == null) {
            AdLoader.invokeLoadError(slot.getListener(), 2001, "unknown adType : " + slot.getAdType());
            return;
        }
        // Any load type other than PRELOAD, including null, takes the loadAd branch.
        if (slot.getLoadType() == QAdSlot.QAdLoadType.PRELOAD) {
            loader.preloadAd();
        } else {
            loader.loadAd();
        }
    }

    public AdLoader createLoader(QAdSlot slot) {
        // Checked first because switching on a null enum throws a NullPointerException.
        if (slot.getAdType() == null) {
            return null;
        }
        switch (slot.getAdType()) {
            case FULL_SCREEN_VIDEO:
                return new FullScreenVideoAd(slot);
            case CUSTOM_BANNER:
                return new CustomBannerAdLoader(slot);
            case CUSTOM_NATIVE:
                return new CustomNativeAd(slot);
            default:
                return null;
        }
    }
}
