/*
 * Decides whether ads may be shown and starts them. Every public show method first asks canShowAd,
 * which checks the privacy flag, VIP status, a test-device-in-dev-mode check and the adEnabled
 * switch. The splash paths record the show time in AppPrefs. They then either launch a
 * BaseSplashAdActivity directly or, in showLimitSplashAd, first load a full-screen video ad, and
 * only if enough seconds have passed since the last show. The static adShowing flag goes true when
 * a show starts and false on close, error, or when ads are switched off during a load.
 * showSaveDialog routes a save action through an optional dialog into the save_common ad.
 * showVipPageOnClose opens the pay entry at most three times per calendar day.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.event.EventDispatcher;
import com.pridelor.libbase.appbase.utils.AppUtils;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;

/**
 * 开屏广告管理
 * <br/>
 * 包含 是否广告开关状态 是否是VIP 满足时间开屏广告
 */
public class SplashAdManager {
    public static final String TAG = "a";

    public SplashAdManager() {
    }

    /**
     * Returns the shared instance that AdManagerHolder creates when it is first loaded. The
     * constructor is public, so other instances can still be made, but they share only the static
     * adShowing.
     */
    public static SplashAdManager getInstance() {
        return AdManagerHolder.getInstance();
    }

    public static class AdManagerHolder {
        public static final SplashAdManager INSTANCE = new SplashAdManager();

        public static SplashAdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Static, so it is shared by every instance. It is set true when a show is started and cleared
     * by the close, error and load callbacks.
     */
    public static boolean adShowing;
    /**
     * canShowAd returns this flag last. onAdLoaded checks it again, so turning it off during a
     * load stops the launch.
     */
    public boolean adEnabled = true;
    /**
     * 是否优先弹出dialog
     */
    public boolean showDialogFirst = true;

    /**
     * 判断广告是否可以曝光
     *
     * @return 是否可以曝光广告
     */
    public boolean canShowAd() {
        // Checks run in a fixed order and the first one that fails blocks the ad. The device check
        // blocks only when it is both a test device and in dev mode.
        if (ConfigStore.getInstance().isShowPrivacy()) {
            return false;
        }
        if (VipInfoManager.getInstance().getVipInfo().isVip) {
            QLog.debugWithTag(TAG, "isAdSwitch vip, block ad");
            return false;
        }
        if (AppUtils.isTestDevice() && AppUtils.isDevMode()) {
            return false;
        }
        return adEnabled;
    }

    public interface SplashAdListener {
        void onSuccess();

        void onError();
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * 显示开屏广告
     *
     * @param activity 宿主
     * @param adSlotName 广告插槽名字
     * @param clazz 广告页面的activity class
     * @param adLastTime 上一次时间
     * @param time 间隔时间(秒)
     * @return 是否会展示
     */

    public boolean showSplashAdIfNeeded(Activity activity, String adSlotName, Class<? extends BaseSplashAdActivity> clazz, long adLastTime, int time) {
        if (!canShowAd()) {
            return false;
        }
        // showLimitSplashAd repeats the canShowAd check and receives a null listener, so load
        // results reach no caller.
        return showLimitSplashAd(activity, adSlotName, clazz, adLastTime, time, null);
    }

    public final void showSplash(Activity mActivity, String saveCommon, CompleteListener completeListener) {
        // The caller is told to continue before the ad is even requested, so completion never
        // waits for the ad's outcome.
        if (completeListener != null) {
            completeListener.onComplete();
        }

        // The last show time comes from ConfigStore and the interval from getAdLimitVideo, in
        // seconds. The return value and both callbacks are ignored.
        SplashAdManager.getInstance().showLimitSplashAd(mActivity, saveCommon, SplashActivity.class,
                ConfigStore.getInstance().getAdLastShowTime(),
                ConfigStore.getInstance().getAdLimitVideo(), new SplashAdListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * All three arguments are required. Each null throws NullPointerException before any ad state
     * is read.
     */
    public void showSaveDialog(Activity mActivity, FragmentManager fragmentManager, CompleteListener completeListener) {
        if (mActivity == null) {
            throw new NullPointerException("context = null");
        }
        if (fragmentManager == null) {
            throw new NullPointerException("fragmentManager = null");
        }
        if (completeListener == null) {
            throw new NullPointerException("commonSaveListener = null");
        }
        boolean adAble = SplashAdManager.getInstance().canShowAd();
        boolean adIntervalTime = ConfigStore.getInstance().isAdIntervalElapsed();
        // The listener completes at once if any one of the three checks fails. For example, a VIP
        // user gets an immediate onComplete even when the interval has elapsed and the slot is
        // enabled.
        if (!(adAble && adIntervalTime && AdManager.getInstance().isSlotEnabled("save_common"))) {
            completeListener.onComplete();
        } else {
            // When the dialog goes first, completeListener is reached only through the dialog's
            // onSave. Without the dialog, showSplash runs straight away.
            if (showDialogFirst) {
                CommonSaveDialog videoEditSaveDialog = new CommonSaveDialog();
                videoEditSaveDialog.setListener(new CommonSaveDialog.OnSaveListener() {
                    @Override
                    public void onSave() {
                        showSplash(mActivity, "save_common", completeListener);
                    }
                });
                videoEditSaveDialog.show(fragmentManager, "VideoEditSaveDialog");
            } else {
                showSplash(mActivity, "save_common", completeListener);
            }
        }
    }

    /**
     * Returns true as soon as the request is handed to AdManager, not when the ad actually
     * appears.
     */
    public boolean showInterstitialAd(final Activity activity, String slotName, final QAdSlot.AdInteractionListener interactionListener) {
        if (!canShowAd()) {
            return false;
        }
        QAdSlot slot = new QAdSlot.Builder()
                .setSlotId(slotName)
                .setActivity(activity)
                .setInteractionListener(new QAdSlot.AdInteractionListener() {
                    @Override
                    public void onAdShown() {
                        adShowing = true;
                        if (interactionListener != null) {
                            interactionListener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        adShowing = false;
                        if (interactionListener != null) {
                            interactionListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdError(int adCode, String adMessage) {
                        adShowing = false;
                        if (interactionListener != null) {
                            interactionListener.onAdError(adCode, adMessage);
                        }
                    }
                })
                .build();
        AdManager.getInstance().showFullScreenVideoAd(slot);
        return true;
    }

    public boolean showLimitSplashAd(Activity activity, String adSlotName, Class<? extends BaseSplashAdActivity> clazz, long adLastTime, int limitIntervals, SplashAdListener listener) {
        if (!canShowAd()) {
            return false;
        }
        // Elapsed whole seconds use integer division, and the ad is tried only when the result is
        // strictly greater than limitIntervals. Example: last show 10,900 ms ago gives 10, which
        // beats a limit of 5. Exactly 5 with a limit of 5 is refused. An adLastTime of 0 always
        // passes.
        long currentTimeMillis = System.currentTimeMillis();
        long offsetSecondTime = (currentTimeMillis - adLastTime) / 1000;

        QLog.errorWithTag(">>>showLimitSplashAd ", "currentTimeMillis: " + currentTimeMillis);
        QLog.errorWithTag(">>>showLimitSplashAd ", "offsetSecondTime: " + offsetSecondTime);
        QLog.errorWithTag(">>>showLimitSplashAd ", "adSlotName: " + adSlotName);
        QLog.errorWithTag(">>>showLimitSplashAd ", "lastTime: " + adLastTime);
        QLog.errorWithTag(">>>showLimitSplashAd ", "limitIntervals: " + limitIntervals);

        //距离上一次显示广告超过限制间隔，才进行调用SDK尝试展示广告
        if (offsetSecondTime > limitIntervals) {
            // The flag and the last-show time are written before loading. So the interval restarts
            // from this request even if the load later fails.
            adShowing = true;
            QLog.errorWithTag(">>>showLimitSplashAd ", "offsetSecondTime > limitIntervals");
            AppPrefs.getInstance().setShowAdLastTime(System.currentTimeMillis());
            QAdSlot adSlot = new QAdSlot.Builder().setSlotId(adSlotName).setActivity(activity).setListener(new QAdSlot.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    QLog.errorWithTag(">>>showLimitSplashAd ", "loadSuccess");
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    // The listener hears of success even when ads were disabled during the load.
                    // In that case the activity is not launched and adShowing is reset here.
                    if (!adEnabled) {
                        adShowing = false;
                        return;
                    }
                    BaseSplashAdActivity.launch(activity, adSlotName, clazz);
                }

                @Override
                public void onAdFailed(int adCode, String msg) {
                    QLog.errorWithTag(">>>showLimitSplashAd ", "loadError");
                    QLog.errorWithTag(">>>loadError ", "loadError : " + System.currentTimeMillis());
                    adShowing = false;
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }).build();
            AdManager.getInstance().loadFullScreenVideoAd(adSlot);
            // canShowAd already required adEnabled, so true here means a load was requested, not
            // that an ad was shown.
            return adEnabled;
        } else {
            return false;
        }
    }

    /**
     * Takes effect on the next canShowAd call and on any load still in progress.
     */
    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    /**
     * 显示开屏广告
     *
     * @param activity   宿主
     * @param adSlotName 广告插槽名字
     * @param clazz      广告页面的activity class
     */
    public boolean showSplashAd(Context activity, String adSlotName, Class<? extends BaseSplashAdActivity> clazz) {
        if (!canShowAd()) {
            return false;
        }
        // No interval check on this path: each allowed call records a new show time and launches
        // immediately.
        adShowing = true;
        AppPrefs.getInstance().setShowAdLastTime(System.currentTimeMillis());
        QLog.debugWithTag(TAG, "BaseSplashAdActivity.start ");
        BaseSplashAdActivity.launch(activity, adSlotName, clazz);
        return adEnabled;
    }


    /**
     * 显示开屏广告
     *
     * @param activity   宿主
     * @param adSlotName 广告插槽名字
     * @param clazz      广告页面的activity class
     * @param adCallback 广告回调
     */
    public boolean showSplashAdWithListener(Context activity, String adSlotName, boolean showVipPage, Class<? extends BaseSplashAdActivity> clazz, QAdSlot.AdInteractionListener adCallback) {
        if (!canShowAd()) {
            return false;
        }
        adShowing = true;

        AppPrefs.getInstance().setShowAdLastTime(System.currentTimeMillis());
        // The callback is registered before launching so it is in place when the splash activity
        // starts.
        BaseSplashAdActivity.setAdCallback(adCallback);
        BaseSplashAdActivity.launchWithVipPage(activity, adSlotName, showVipPage, clazz);
        return adEnabled;
    }

    public boolean getShowDialogFirst() {
        return showDialogFirst;
    }

    /**
     * Read by showSaveDialog to choose between showing the dialog first and going straight to the
     * ad.
     */
    public void setShowDialogFirst(boolean showDialogFirst) {
        this.showDialogFirst = showDialogFirst;
    }

    public void showVipPageOnClose(Activity context) {
        if (context == null) {
            return;
        }
        // Builds a stack trace of the current call and looks for "adClose" in it. This tells
        // whether the method was reached from an ad-close path, which decides below whether
        // listeners are notified.
        Throwable throwable = new Throwable();
        String stackTrace = Log.getStackTraceString(throwable);
        boolean isAdClose = false;
        if (!TextUtils.isEmpty(stackTrace) && stackTrace.contains("adClose")) {
            isAdClose = true;
        }

        // Nothing is shown or counted while the pay entry is closed.
        PayEntryManager payEntry = new PayEntryManager();
        boolean payOpen = payEntry.isPayOpen();
        if (!payOpen) {
            return;
        }

        boolean request = ConfigStore.getInstance().isShowPrivacy();
        boolean vip = VipInfoManager.getInstance().getVipInfo().isVip;

        // Only users who are not VIP, and only while isShowPrivacy is false, are considered.
        if (!request && !vip) {
            long time = AppPrefs.getInstance().getShowVipPageTime();
            int count = AppPrefs.getInstance().getShowVipPageCount();
            boolean showVipPage = false;
            // A stored time of zero or less means the page was never shown: show it and start the
            // count from zero.
            if (time <= 0) {
                showVipPage = true;
                count = 0;
            } else {
                boolean isToday = DateUtils.isToday(time);
                if (isToday) {
                    long currentTime = System.currentTimeMillis();
                    // Within today, a show needs more than 60,000 ms since the last one and fewer
                    // than 3 shows so far. Example: count 2, last show 61 s ago: it shows and
                    // stores 3. The next call sees 3 and is refused.
                    if ((currentTime - time) > 60 * 1000) {
                        //如果间隔超过一分钟显示效果才显示
                        if (count < 3) {
                            //总计显示次数小于3次
                            showVipPage = true;
                        }
                    }
                } else {
                    //非当天则重新计数
                    showVipPage = true;
                    // A last show on an earlier day resets the count, so the daily limit starts
                    // over.
                    count = 0;
                }
            }

            if (showVipPage) {
                QLog.debugWithTag(TAG, "show vip page");
                new PayEntryManager().onEntryClick(context);
                if (isAdClose) {
                    EventDispatcher.getInstance().notifyListeners();
                }
                //显示每天仅显示3次
                int currentCount = count + 1;
                // Stores count plus one and the current time. The time also restarts the
                // one-minute gap and the same-day check.
                AppPrefs.getInstance().setShowVipPageCount(currentCount);
                AppPrefs.getInstance().setShowVipPageTime(System.currentTimeMillis());
            }
        }
    }
}
