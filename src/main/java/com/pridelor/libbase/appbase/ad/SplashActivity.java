/*
 * Concrete splash ad screen that passes each ad event on to the static adCallback, when one is
 * set, and finishes itself once the ad closes or fails.
 */
package com.pridelor.libbase.appbase.ad;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.qlog.QLog;

public class SplashActivity extends BaseSplashAdActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public void onAdSkipped() {
        // The base class routes ad clicks here, so the callback receives them as clicks.
        if (adCallback != null) { // 被统计为点击了
            adCallback.onAdClicked();
        }
    }

    @Override
    public void adClose() {
        QLog.debugWithTag(TAG, "adClose");
        // Records the close time in ConfigStore first, then may show the VIP page, notifies the
        // callback and finishes.
        ConfigStore.getInstance().setAdLastShowTime(System.currentTimeMillis());
        if (showVipPage) {
            SplashAdManager.getInstance().showVipPageOnClose(this);
        }
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
        goToMainPage();
    }

    @Override
    public void onAdError(int code, String msg) {
        QLog.debugWithTag(TAG, "showError : code : " + code + " " + msg);
        if (adCallback != null) {
            adCallback.onAdError(code, msg);
        }
        goToMainPage();
    }

    @Override
    public void onAdShown() {
        QLog.debugWithTag(TAG, "showSuccess");
        if (adCallback != null) {
            adCallback.onAdShown();
        }
    }


    public final void goToMainPage() {
        QLog.debugWithTag(TAG, "goToMainPage");
        // finish is skipped once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        finish();
    }
}
