/*
 * Loads and shows full-screen video ads through the TTAdSdk mediation layer and reports each stage
 * as a DataSdk event. preloadAd resolves the media id, builds the SDK AdSlot and starts a request.
 * When it succeeds, the listener either caches the ad, for PRELOAD slots, or stores it in
 * fullScreenAd and calls showAd, for LOAD slots. loadAd first takes an ad from a static queue
 * shared by all instances and shows it, and starts a fresh request only when the queue is empty.
 * showAd needs fullScreenAd set and a live activity, and checks the mediation manager's readiness
 * before showing; after a show, the shown eCPM is logged and sent as an event.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;

import qcom.common.util.DebugLog;

/**
 * 全屏视频广告
 */
public class FullScreenVideoAd extends AdLoader {

    /**
     * Set by checkAdSlot from resolveMediaId and sent with click and slow-load events; in an
     * instance that only showed a cached ad, it stays null.
     */
    public String mediaId;
    /**
     * Holds the listener most recently built by createLoadListener.
     */
    public TTAdNative.FullScreenVideoAdListener adListener;
    /**
     * The ad that showAd will display; it is cleared on close and when a show finds no live
     * activity or no ad.
     */
    public TTFullScreenVideoAd fullScreenAd;
    public static final String TAG = "QAdFullScreenVideoAd";


    public FullScreenVideoAd(QAdSlot adSlot) {
        super(adSlot);
    }


    /**
     * 打印ecpm信息
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        DebugLog.logWithTag("MyFullScreenVideoAd", "EcpmInfo: " +
            "\nSdkName: " + ecpmInfo.getSdkName() +
                ",\nCustomSdkName: " + ecpmInfo.getCustomSdkName() +
                ",\nSlotId: " + ecpmInfo.getSlotId() +
                ",\nEcpm: " + ecpmInfo.getEcpm() +
                ",\nReqBiddingType: " + ecpmInfo.getReqBiddingType() +
                ",\nErrorMsg: " + ecpmInfo.getErrorMsg() +
                ",\nRequestId: " + ecpmInfo.getRequestId() +
                ",\nRitType: " + ecpmInfo.getRitType() +
                ",\nAbTestId: " + ecpmInfo.getAbTestId() +
                ",\nScenarioId: " + ecpmInfo.getScenarioId() +
                ",\nSegmentId: " + ecpmInfo.getSegmentId() +
                ",\nChannel: " + ecpmInfo.getChannel() +
                ",\nSubChannel: " + ecpmInfo.getSubChannel() +
                ",\ncustomData: " + ecpmInfo.getCustomData());
    }

    /**
     * Logs only the eCPM of the ad that was shown; a null manager or a null show eCPM logs
     * nothing.
     */
    public static void logShowEcpm(MediationBaseManager mediationManager) {
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                DebugLog.logWithTag("MyFullScreenVideoAd", "showEcpm");
                logEcpmInfo(showEcpm);
            }
        }
    }

    /**
     * The queue is shared by all FullScreenVideoAd instances and slots, oldest first, so an ad
     * preloaded under one slot can be shown by another slot's loadAd.
     */
    public static LinkedList<TTFullScreenVideoAd> adCache = new LinkedList<>();
    public static final int MAX_CACHE_SIZE = 3;

    /**
     * Keeps at most MAX_CACHE_SIZE ads by dropping the oldest before adding: with three cached, a
     * fourth evicts the first.
     */
    public final void cacheAd(TTFullScreenVideoAd ad) {
        if (adCache.size() >= MAX_CACHE_SIZE) {
            adCache.poll();
        }
        adCache.offer(ad);
        DebugLog.logWithTag(TAG, "当前缓存广告数量 : " + adCache.size());
    }

    public final void showAd() {
        DebugLog.log("show广告位 : " + adSlot.getSlotId());
        // The interaction listener is built before the checks but attached only once the ad is
        // ready.
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                DebugLog.logWithTag(TAG, "InterstitialFull onAdShow");
                // ad_ss marks an actual display, while ad_s below marks the show attempt.
                trackEvent("ad_ss");
                if (fullScreenAd != null) {
                    logShowEcpm(fullScreenAd.getMediationManager());
                    reportShowEcpm(fullScreenAd.getMediationManager());
                }
                callAdShow();
            }

            //广告点击
            @Override
            public void onAdVideoBarClick() {
                DebugLog.logWithTag(TAG, "InterstitialFull onAdVideoBarClick");
                HashMap<String, Object> params = new HashMap<>();
                params.put("adSlot", adSlot.getSlotId());
                params.put("id", mediaId);
                trackEventWithParams("ad_click", params);
            }

            /**
             * 广告被关闭
             */
            @Override
            public void onAdClose() {
                DebugLog.logWithTag(TAG, "InterstitialFull onAdClose");
                // Clearing the reference means a later showAd without a new load or cache hit
                // fails with 2002.
                fullScreenAd = null;
                callAdClose();
                callAdClick();
            }
            //视频播放完成
            @Override
            public void onVideoComplete() {
                DebugLog.logWithTag(TAG, "InterstitialFull onVideoComplete");
            }
            @Override
            public void onSkippedVideo() {
                DebugLog.logWithTag(TAG, "InterstitialFull onSkippedVideo");
            }
        };
        // A null fullScreenAd also ends here and is reported as a destroyed container with code
        // 2002.
        if (adSlot.getActivity().isDestroyed() || fullScreenAd == null) {
            fullScreenAd = null;
            callAdLoadError(2002, "当前广告容器已经销毁");
            HashMap<String,Object> map = new HashMap<>();
            map.put("cd",2002);
            map.put("msg","当前广告容器已经销毁");
            trackEventWithParams("ad_e_s",map);
            return;
        }
        trackEvent("ad_s");
        MediationBaseManager mediationFullScreenManager = fullScreenAd.getMediationManager();
        if (mediationFullScreenManager != null) {
            // The not-ready and missing-manager cases report codes 1000 and 1001, each as an
            // ad_e_s event and as a load error.
            boolean ready = mediationFullScreenManager.isReady();
            if (ready) {

                fullScreenAd.setFullScreenVideoAdInteractionListener(adInteractionListener);

                //展示广告
                fullScreenAd.showFullScreenVideoAd(adSlot.getActivity());

            } else {
                DebugLog.logWithTag(TAG, "isReady = false");
                HashMap<String,Object> map = new HashMap<>();
                map.put("cd",1000);
                map.put("msg","isReady = false");
                trackEventWithParams("ad_e_s", map);
                callAdLoadError(1000, "isReady = false");
            }
        } else {
            DebugLog.logWithTag(TAG, "mediationFullScreenManager = null ");
            HashMap<String,Object> map = new HashMap<>();
            map.put("cd",1001);
            map.put("msg","mediationFullScreenManager = null");
            trackEventWithParams("ad_e_s", map);
            callAdLoadError(1001, "mediationFullScreenManager = null");
        }
    }


    @Override
    public void preloadAd() {
        DebugLog.logWithTag(TAG, "QAdFullScreenVideoAd 准备开始加载广告");
        // checkAdSlot throws when no media id resolves and reports 2002 for a dead activity; the
        // return below then stops the request.
        checkAdSlot();
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed()) {
            return;
        }
        DebugLog.log("加载广告位 : " + adSlot.getSlotId());
        // The SDK slot carries only the resolved media id and an orientation value.
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(mediaId)
                .setOrientation(1)
                .build();
        //获取TTAdNative，用于加载广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adSlot.getActivity());
        TTAdNative.FullScreenVideoAdListener loadListener = createLoadListener();
        //记录请求开始时间, 用于统计加载耗时
        requestTime = System.currentTimeMillis();
        // The request is asynchronous: results arrive in the listener from createLoadListener, and
        // ad_l is tracked as soon as the request is sent.
        mTTAdNative.loadFullScreenVideoAd(mTTAdSlot, loadListener);
        trackEvent("ad_l");
    }

    /**
     * Set just before each request and read when the ad arrives, to measure load time.
     */
    public long requestTime;
    @Override
    public void loadAd() {
        //加载广告
        if (adCache.size() > 0) {
            //cache When loadAd
            DebugLog.logWithTag(TAG, "当前广告缓存数量 : " + adCache.size());
            // A cached ad skips checkAdSlot, so mediaId is not resolved on this path.
            fullScreenAd = adCache.poll();
            DebugLog.logWithTag(TAG, "剩余广告缓存数量 : " + adCache.size());
            DebugLog.logWithTag(TAG, "使用缓存的广告 ,不用加载 ,直接show");
            showAd();
        } else { //nocache
            // With an empty cache this instance requests a fresh ad, and the slot's load type
            // decides whether it is cached or shown.
            preloadAd();
        }
    }

    public final void checkAdSlot() {
        DebugLog.logWithTag(TAG,"checkAdSlot");
        mediaId = resolveMediaId(adSlot.getSlotId());
        DebugLog.logWithTag(TAG,"mMediaId : " + mediaId);
        if (TextUtils.isEmpty(mediaId)) {
            throw new RuntimeException("请配置qad_gromore_media_id");
        }
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed()) {
            callAdLoadError(2002, "当前广告容器已经销毁");
        }
    }

    /**
     * Builds the ad_si_ event, suffixed with the SDK name, from the shown ad's eCPM record.
     * reqBiddingType is always included, and every other field only when non-empty. The ecpm value
     * is first converted from cents by centsToYuan, so a value that fails to parse is sent as the
     * text null.
     */
    public void reportShowEcpm(MediationBaseManager mediationManager) {
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                HashMap<String, Object> map = new HashMap<>();
                String slotId = showEcpm.getSlotId();//ecpm.slotId
                int reqBiddingType = showEcpm.getReqBiddingType();//ecpm.reqBiddingType
                String ritType = showEcpm.getRitType();//ecpm.ritType
                String errorMsg = showEcpm.getErrorMsg();//ecpm.errorMsg
                String ecpm = centsToYuan(showEcpm.getEcpm());//ecpm.ecpm
                String requestId = showEcpm.getRequestId();//ecpm.requestId
                String segmentId = showEcpm.getSegmentId();//ecpm.segmentId
                if (!TextUtils.isEmpty(slotId)) {
                    map.put("slotId",slotId);
                }

                map.put("reqBiddingType",reqBiddingType);

                if (!TextUtils.isEmpty(ritType)) {
                    map.put("ritType",ritType);
                }

                if (!TextUtils.isEmpty(errorMsg)) {
                    map.put("errorMsg",errorMsg);
                }

                if (!TextUtils.isEmpty(ecpm)) {
                    map.put("ecpm",ecpm);
                }

                if (!TextUtils.isEmpty(requestId)) {
                    map.put("requestId",requestId);
                }

                if (!TextUtils.isEmpty(segmentId)) {
                    map.put("segmentId",segmentId);
                }

                if (adSlot != null) {
                    String slotId1 = adSlot.getSlotId();
                    if (!TextUtils.isEmpty(slotId1)) {
                        map.put("adSlot",slotId1);
                    }
                }

                trackEventWithParams("ad_si_" + showEcpm.getSdkName(), map);
            }
        }
    }

    /**
     * Outside optimize mode, every slot uses the default media id string. In optimize mode,
     * icon_open_app_first returns that default at once. The two splash slots and save_common pick
     * the new_user string when privacy has been agreed and the retain_user string otherwise. Any
     * other slot id leaves null and falls to the default below.
     */
    public final String resolveMediaId(String adSlotId) {

        String mMediaId = null;
        if (!QAdSdk.optimizeMode) {
            mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
        } else {
            DebugLog.logWithTag(TAG, "开启了优化模式");
            if ("icon_open_app_first".equals(adSlotId)) {
                DebugLog.logWithTag(TAG, "首次");
                return QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
            }

            if ("icon_open_app_other".equals(adSlotId) || "background_to_foreground".equals(adSlotId)) {
                if (PrivacyAgreeCache.getInstance().hasAgreed()) {
                    DebugLog.logWithTag(TAG, "splash , 新增");
                    mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_splash_new_user);
                } else {
                    DebugLog.logWithTag(TAG, "splash , 留存");
                    mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_splash_retain_user);
                }
            }
            if ("save_common".equals(adSlotId)) {

                if (PrivacyAgreeCache.getInstance().hasAgreed()) {
                    DebugLog.logWithTag(TAG, "save , 新增");
                    mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_common_save_new_user);
                } else {
                    DebugLog.logWithTag(TAG, "save , 留存");
                    mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id_common_save_retain_user);
                }
            }
        }
        // Also catches a configured resource that is empty, so a blank optimize-mode string falls
        // back to the default.
        if (TextUtils.isEmpty(mMediaId)) {
            mMediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
        }
        return mMediaId;
    }

    public final TTAdNative.FullScreenVideoAdListener createLoadListener() {
        // Stores the new listener in adListener and returns it in one step.
        return adListener = new TTAdNative.FullScreenVideoAdListener() {
            /**
             * 广告出错
             */
            @Override
            public void onError(int code, String message) {
                DebugLog.logWithTag(TAG, "InterstitialFull onError code = " + code + " msg = " + message);
                HashMap<String,Object> map = new HashMap<>();
                map.put("cd",code);
                map.put("msg",message);
                trackEventWithParams("ad_e_l", map);
                // Load errors pass the SDK's own code and message straight to callAdLoadError.
                callAdLoadError(code, message);
            }

            /**
             * 广告缓存
             */
            @Override
            public void onFullScreenVideoCached() {
                DebugLog.logWithTag(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            /**
             * 广告加载完成
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                DebugLog.logWithTag(TAG, "InterstitialFull onFullScreenVideoCached(TTFullScreenVideoAd)");
                DataSdk.reportEvent(QAdSdk.sContext,"ad_l_succ");
                //被预加载的广告
                if (adSlot.getLoadType() == QAdSlot.QAdLoadType.PRELOAD) {
                    DebugLog.logWithTag(TAG, "广告加载成功, 当前为预加载状态, 把本次加载的广告缓存起来");
                    cacheAd(ad);
                //直接加载并展示的广告
                } else if (adSlot.getLoadType() == QAdSlot.QAdLoadType.LOAD) {
                    DebugLog.logWithTag(TAG, "广告加载成功, 准备展示广告");
                    fullScreenAd = ad;
                    showAd();
                }

                //广告加载的时间
                long requestLastTime = System.currentTimeMillis() - requestTime;
                if (requestLastTime > 5 * 1000) {
                    DebugLog.logWithTag(TAG, "广告加载时间超过五秒");
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("time",String.valueOf(requestLastTime));
                    params.put("adSlot", adSlot.getSlotId());
                    params.put("id", mediaId);
                    trackEventWithParams("ad_e_to", params);
                }
                // Load success is reported for both load types, after the ad is cached or the show
                // is attempted.
                callLoadSuccess();
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Only logs; ads are taken from onFullScreenVideoCached(TTFullScreenVideoAd)
                // instead.
                DebugLog.logWithTag(TAG, "InterstitialFull onFullScreenVideoLoaded");
            }
        };
    }

    //事件上报
    public void trackEvent(String eventName) {
        DataSdk.reportEvent(QAdSdk.sContext, eventName);
    }

    //带参事件上报
    public void trackEventWithParams(String eventName, HashMap<String, Object> params) {
        DataSdk.reportEventWithParams(QAdSdk.sContext, eventName, params);
    }

    /**
     * Divides by 100, keeping two decimals and rounding half up: 1234 gives 12.34, 5 gives 0.05
     * and 1235.5 gives 12.36. Text that does not parse is reported to CrashReporter and returned
     * as the string null.
     */
    public static String centsToYuan(String centsString) {
        try {
            BigDecimal cents = new BigDecimal(centsString);
            BigDecimal divisor = new BigDecimal("100");
            BigDecimal yuan = cents.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
            return yuan.toString();
        } catch (NumberFormatException e) {
            CrashReporter.postException(new RuntimeException("ecpm转换异常 : " + centsString));
            return "null";
        }

    }
}
