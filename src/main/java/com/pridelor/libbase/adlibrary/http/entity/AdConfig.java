/*
 * Holds the ad config response: a global show flag and a map of per-slot settings keyed by string.
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;

/**
 * GET ad/gormore/config 返回的广告配置：总开关与各卡位配置
 */
public class AdConfig {
    private boolean showAds;
    private HashMap<String, AdSlotInfo> adSlotInfoHashMap;

    public boolean isShowAds() {
        return showAds;
    }

    public HashMap<String, AdSlotInfo> getAdSlotInfoHashMap() {
        return adSlotInfoHashMap;
    }

    public void setAdSlotInfoHashMap(HashMap<String, AdSlotInfo> adSlotInfoHashMap) {
        this.adSlotInfoHashMap = adSlotInfoHashMap;
    }

    @Override
    public String toString() {
        // Prints only the map's keys, not the slot settings, and prints "null" when no map was
        // set.
        return "AdConfig{showAds=" + showAds + ", slots=" + (adSlotInfoHashMap == null ? "null" : adSlotInfoHashMap.keySet()) + "}";
    }
}
