/*
 * Process-wide singleton that gates and dispatches ad requests. The enable checks combine the
 * QAdSdk master switch with the remote config in QAdNet.adConfig and treat a missing config as
 * disabled. Each load or show method stamps the slot with an ad type and passes it to a fresh
 * AdController. slotIds collects distinct slot ids that can be joined into one string.
 */
package com.pridelor.libbase.adlibrary;

import android.text.TextUtils;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.constants.AdType;
import com.pridelor.libbase.adlibrary.controller.AdController;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.AdConfig;
import com.pridelor.libbase.adlibrary.http.entity.AdSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qcom.common.util.DebugLog;

public class AdManager {
    public ArrayList<String> slotIds = new ArrayList<>();

    public AdManager() {
    }

    /**
     * Keeps insertion order and skips duplicates, so adding a, b, a leaves [a, b].
     */
    public void addSlotId(String slotId) {
        if (slotIds != null) {
            if (!slotIds.contains(slotId)) {
                slotIds.add(slotId);
            }
        }
    }

    public List<String> getSlotIds() {
        return slotIds;
    }

    /**
     * With ids a and b this yields "a,b"; with none it returns an empty string rather than null.
     */
    public String getSlotIdsJoined() {
        if(slotIds==null || slotIds.isEmpty()){
            return "";
        }

        String join = TextUtils.join(",", slotIds);
        return join;
    }

    /**
     * The holder class creates INSTANCE when first accessed, so the single AdManager is built
     * lazily under the class-loading lock.
     */
    public static class AdManagerHolder {
        public static final AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }

    }

    public static AdManager getInstance() {
        return AdManagerHolder.getInstance();
    }


    /**
     * 是否开启广告
     */
    public boolean isAdEnabled() {
        boolean adEnable = QAdSdk.getInstance().getAdEnable();
        if (!adEnable) {
            return false;
        }

        if (QAdNet.adConfig != null) {
            return QAdNet.adConfig.isShowAds();
        }else{
            return false;
        }
    }

    /**
     * 判断卡位是否可用
     */
    public boolean isSlotEnabled(String slotId) {
        // All checks must pass: SDK switch on, config present with showAds true, and an AdSlotInfo
        // entry for slotId whose status is true; an unknown slot id counts as disabled.
        boolean adEnable = QAdSdk.getInstance().getAdEnable();
        if (!adEnable) {
            return false;
        }

        AdConfig adConfig = QAdNet.adConfig;
        if(adConfig==null || !adConfig.isShowAds()){
            return false;
        }
        // 获取广告卡位配置信息
        HashMap<String, AdSlotInfo> adSlotInfoHashMap = adConfig.getAdSlotInfoHashMap();
        if (adSlotInfoHashMap != null) {
            AdSlotInfo adSlotInfo = adSlotInfoHashMap.get(slotId);
            if (adSlotInfo != null) {
                return adSlotInfo.isStatus();
            }
        }

        return false;
    }


    /**
     * 加载全屏视频广告
     */
    public void loadFullScreenVideoAd(QAdSlot slot) {
        DebugLog.log("loadFullScreenVideoAd");
        // Full-screen video uses the slot twice, PRELOAD here and LOAD in showFullScreenVideoAd;
        // the banner and native requests set no load type and keep whatever the slot already
        // holds.
        slot.setAdType(AdType.FULL_SCREEN_VIDEO);
        AdController adController = new AdController();
        slot.setLoadType(QAdSlot.QAdLoadType.PRELOAD);
        adController.requestAd(slot);

    }


    /**
     * 显示全屏视频广告
     */
    public void showFullScreenVideoAd(QAdSlot slot){
        DebugLog.log("showFullScreenVideoAd");
        slot.setAdType(AdType.FULL_SCREEN_VIDEO);
        AdController adController = new AdController();
        slot.setLoadType(QAdSlot.QAdLoadType.LOAD);
        adController.requestAd(slot);
    }


    /**
     * banner广告
     */
    public void showCustomBannerAd(QAdSlot slot) {
        DebugLog.log("showCustomBannerAd");
        slot.setAdType(AdType.CUSTOM_BANNER);
        AdController adController = new AdController();
        adController.requestAd(slot);
    }

    /**
     * 刷新广告配置
     */
    public void updateAdConfig() {
        DebugLog.log("updateAdGetConfig");
        QAdNet.updateAdConfig();
    }


    /**
     * 加载自定义NativeAd信息流广告
     */
    public void showCustomNativeAd(QAdSlot slot){
        DebugLog.log("showCustomNativeAd");
        slot.setAdType(AdType.CUSTOM_NATIVE);
        AdController adController = new AdController();
        adController.requestAd(slot);
    }

}
