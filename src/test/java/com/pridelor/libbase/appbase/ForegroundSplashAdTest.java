package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.adlibrary.ad.CustomBannerAdLoader;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.adlibrary.http.QAdNet;
import com.pridelor.libbase.adlibrary.http.entity.CustomAdInfo;
import com.pridelor.libbase.adlibrary.initializer.QAdInitializer;
import com.pridelor.libbase.appbase.ad.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;

/**
 * Job "back-from-background ad slot": when program A comes back to the foreground over its home screen (a page marked
 * for ads), the splash ad page opens for that slot and shows the app's name while the ad is asked. Then faults of
 * the ad library it rests on: config and init callbacks, and a click on a banner.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSplashAdTest {

    @Test
    public void returningToTheHomeScreenOpensTheSplashAdPage() {
        HomeActivity home = ATest.start();
        BaseApp app = (BaseApp) home.getApplication();
        // The user leaves some time after the start, once the SDKs set up in the background are ready.
        Idle.until(() -> app.getViewModel().sdkInitialized);
        shadowOf(home).clearNextStartedActivities();

        app.onBackground();
        app.onForeground();

        Intent ad = shadowOf(home).getNextStartedActivity();
        assertNotNull("no splash ad opened", ad);
        assertEquals(SplashActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("background_to_foreground", ad.getStringExtra("adSlotName"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, ad).setup().get();
        ArrayList<View> name = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(name, splash.getString(R.string.app_name),
                View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the splash page shows the app's name", name.isEmpty());
    }

    @Test
    public void aConfigCallbackAddedWhileAFailedLoadIsReportedIsCalledAfterItsReload() {
        AtomicBoolean called = new AtomicBoolean();
        QAdNet.configState = QAdNet.AdConfigState.FAILED; // no server answers here, so each load fails
        QAdNet.whenAdConfigReady(() -> QAdNet.whenAdConfigReady(() -> called.set(true)));
        assertTrue(Idle.until(called::get));
    }

    @Test
    public void anInitCallbackAddedWhileAnInitTimeoutIsReportedIsNotifiedToo() {
        AtomicBoolean notified = new AtomicBoolean();
        QAdInitializer.InitCallback second = new QAdInitializer.InitCallback() {
            @Override public void onSuccess() { notified.set(true); }
            @Override public void onFailure(int code, String msg) { notified.set(true); }
        };
        QAdInitializer.InitState was = QAdInitializer.initState;
        QAdInitializer.initState = QAdInitializer.InitState.IN_PROGRESS; // the ad SDK is still starting
        try {
            QAdInitializer.addInitCallback(new QAdInitializer.InitCallback() {
                @Override public void onSuccess() { }
                @Override public void onFailure(int code, String msg) { QAdInitializer.addInitCallback(second); }
            });
            assertTrue(Idle.until(notified::get));
        } finally {
            QAdInitializer.initState = was;
        }
    }

    @Test
    public void aBannerClickOnASlotWithoutInteractionListenerOpensTheLink() {
        CustomAdInfo ad = new CustomAdInfo();
        ad.adLink = "https://example.com/offer";
        new CustomBannerAdLoader(new QAdSlot.Builder().build()).handleAdClick(RuntimeEnvironment.getApplication(), 0, ad);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(qcom.common.web.BrowserActivity.class.getName(), opened.getComponent().getClassName());
    }
}
