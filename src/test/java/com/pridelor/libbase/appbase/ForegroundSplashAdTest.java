package com.pridelor.libbase.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.appbase.ad.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "back-from-background ad slot": when the app (program A's App, a BaseApp) comes back to the
 * foreground over one of its ad-marked pages, the splash ad page opens for that slot.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundSplashAdTest {

    /** A page marked for ads, as the program's main pages are. */
    public static class MarkedPage extends Activity implements ShowAdTagInterface {
    }

    @Test
    public void returningOverAMarkedPageOpensTheSplashAd() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The user has agreed to the privacy policy.
        ConfigStore.getInstance().setShowPrivacy(false);
        MarkedPage page = Robolectric.buildActivity(MarkedPage.class).setup().get();

        app.onBackground();
        app.onForeground();

        Intent ad = shadowOf(page).getNextStartedActivity();
        assertNotNull("no splash ad opened", ad);
        assertEquals(SplashActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("background_to_foreground", ad.getStringExtra("adSlotName"));
    }
}
