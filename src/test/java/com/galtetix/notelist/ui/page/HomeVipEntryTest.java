package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.galtetix.notelist.ui.page.activity.AppStart;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job 24 from program A: the note list's VIP entry (VipHelper.openPurchase) opens the pay page
 * once the pay configuration is loaded; opening it grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVipEntryTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void vipIconOpensThePayPageAndTheUserStaysUnpaid() throws Exception {
        // the entry shows where the server's operation mode is trial and the pay page is open
        ATest.openPayPage();

        HomeActivity home = AppStart.firstStartToHome();
        NavHostFragment tab = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentByTag(HomeActivity.TAB_TAG_PREFIX + 0);
        MainFragment main = (MainFragment) tab.getChildFragmentManager().getPrimaryNavigationFragment();
        View vip = main.binding.ivVip;
        // Shown to trial users only while the server reports no VIP.
        assertEquals(VipHelper.isUserVip() ? View.VISIBLE : View.GONE, vip.getVisibility());
        shadowOf(home).clearNextStartedActivities();

        Tap.on(vip);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(VipHelper.getVip());
        assertFalse(new PayEntryManager().hasPaid());
    }
}
