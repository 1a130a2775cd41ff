/*
 * Covers the analytics SDK. The first test starts the app and taps the search action on the note
 * tab. It then polls until the local server's recorded event keys include ct_page_search. The
 * second test switches DataSdk off and checks that init then leaves the shared Countly config
 * untouched, the same instance as before.
 */
package com.pridelor.libbase.data;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MainFragment;
import com.pridelor.libbase.count.sdk.Countly;
import com.pridelor.libbase.count.sdk.CountlyConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Analytics: program A's start (its first, in this class's own JVM: the consent, then DataSdk) reads the stats config
 * from the local server, and the events recorded after it reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void anEventRecordedAfterTheStartReachesTheServer() {
        HomeActivity home = ATest.start();
        Idle.settle();
        NavHostFragment noteTab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        // The note tab's primary navigation fragment is the MainFragment, whose binding holds the
        // search action.
        Tap.on(((MainFragment) noteTab.getChildFragmentManager().getPrimaryNavigationFragment()).binding.searchAction);
        assertTrue(Idle.until(() -> server.server().eventKeys().contains("ct_page_search")));
    }

    @Test
    public void aDisabledSdkIsNotSetUp() {
        CountlyConfig before = Countly.sharedInstance().getConfig();
        DataSdk.setEnabled(false);
        try {
            DataSdk.init(RuntimeEnvironment.getApplication(), new DeviceParams().setChannel("test"));
            // assertSame passes only if init put no new config in place.
            assertSame(before, Countly.sharedInstance().getConfig());
        } finally {
            // The finally block turns the SDK back on even if the assertion fails, so the off
            // state set on the class does not outlive this test.
            DataSdk.setEnabled(true);
        }
    }
}
