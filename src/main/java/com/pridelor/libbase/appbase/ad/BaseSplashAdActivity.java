/*
 * Shows a full-screen video ad, as soon as the activity is created, for a slot named in its launch
 * intent. The launch helpers put the slot name, and optionally a showVipPage flag, into the
 * intent. onCreate reads them and calls showSplashAd, which relays the ad SDK's shown, closed,
 * error and clicked events to abstract hooks that subclasses implement. SplashAdManager.adShowing
 * is kept in step with the ad. A static adCallback can be set before launch and is cleared when
 * the activity is destroyed.
 */
package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.qlog.QLog;
import com.hjq.language.MultiLanguages;

public abstract class BaseSplashAdActivity extends Activity {
    public static final String TAG = BaseSplashAdActivity.class.getSimpleName();


    /**
     * Read from the adSlotName extra in onCreate and passed as the slot id when the ad is
     * requested.
     */
    public String adSlotName;

    /**
     * Static so it can be set through setAdCallback before the activity exists; it is shared by
     * all instances and nulled in onDestroy.
     */
    public static QAdSlot.AdInteractionListener adCallback;

    public boolean showVipPage;

    public static void launch(Context context, String slotName, Class<? extends BaseSplashAdActivity> clz) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("adSlotName", slotName);
        context.startActivity(intent);
    }

    /**
     * The same as launch, but it also passes showVipPage, which otherwise defaults to true in
     * onCreate.
     */
    public static void launchWithVipPage(Context context, String slotName, boolean showVipPage, Class<? extends BaseSplashAdActivity> clz) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("adSlotName", slotName);
        intent.putExtra("showVipPage", showVipPage);
        context.startActivity(intent);
    }

    public void showSplashAd() {
        QLog.debugWithTag(TAG, "showSplashAd");
        AdManager.getInstance().showFullScreenVideoAd(new QAdSlot.Builder()
                .setSlotId(adSlotName)
                .setActivity(this)
                .setInteractionListener(new QAdSlot.AdInteractionListener() {
                    @Override
                    public void onAdShown() {
                        // Set to true on show and to false on close or error; onDestroy also
                        // clears it, so it cannot stay true after the activity ends.
                        SplashAdManager.adShowing = true;
                        BaseSplashAdActivity.this.onAdShown();
                    }

                    @Override
                    public void onAdClosed() {
                        SplashAdManager.adShowing = false;
                        BaseSplashAdActivity.this.adClose();
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        SplashAdManager.adShowing = false;
                        BaseSplashAdActivity.this.onAdError(code, msg);
                    }

                    @Override
                    public void onAdClicked() {
                        // A click is passed to onAdSkipped, because this interface has no separate
                        // click hook.
                        BaseSplashAdActivity.this.onAdSkipped();
                    }
                }).build());
    }

    public abstract void onAdSkipped();

    public abstract void adClose();

    public abstract void onAdError(int code, String msg);

    public abstract void onAdShown();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen language after a configuration change, unless the app follows
        // the system language.
        if (!MultiLanguages.isSystemLanguage()) {
            MultiLanguages.setAppLanguage(this, MultiLanguages.getAppLanguage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation request is skipped on API 26 only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(getResources().getInteger(R.integer.ad_orientation));
        }
        // Failures in layout and bar setup are swallowed so that the ad request below still runs.
        try {
            setContentView(R.layout.qnet_libbase_activity_splash);
        } catch (Throwable r) {}
        try {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        } catch (Throwable r) {}

        adSlotName = getIntent().getStringExtra("adSlotName");
        // Defaults to true when started through launch, which sets no showVipPage extra.
        showVipPage = getIntent().getBooleanExtra("showVipPage", true);
        showSplashAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SplashAdManager.adShowing = false;
        adCallback = null;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen language before the activity loads any
        // resources.
        Context context = MultiLanguages.attach(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home key events, so they do not reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void setAdCallback(QAdSlot.AdInteractionListener adCallback1) {
        adCallback = adCallback1;
    }

}
