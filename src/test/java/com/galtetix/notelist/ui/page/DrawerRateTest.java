package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import androidx.databinding.DataBindingUtil;

import com.galtetix.notelist.databinding.FragmentNavigationDrawerBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Tap;

/**
 * The rate entry in the home screen's drawer (layout_rate, MarketUtils.rateApp; the drawer opened from
 * the top bar's menu icon): it opens this app's page in the market through a market: URI (on a Huawei
 * phone, in Huawei's market).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerRateTest {

    @Test
    public void rateEntryOpensTheMarketPage() {
        HomeActivity home = ATest.start();
        FragmentNavigationDrawerBinding binding = DataBindingUtil.getBinding(ATest.drawer(home).requireView());

        Tap.on(binding.layoutRate);

        Intent market = shadowOf(home).getNextStartedActivity();
        assertNotNull("no market page opened", market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), String.valueOf(market.getData()));

        // On a Huawei phone, with no Huawei app id or schema configured, Huawei's market by package name.
        String brand = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HUAWEI");
        try {
            Tap.on(binding.layoutRate);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
        Intent huawei = shadowOf(home).getNextStartedActivity();
        assertEquals("com.huawei.appmarket", huawei.getPackage());
        assertEquals("market://details?id=" + home.getPackageName(), String.valueOf(huawei.getData()));
    }
}
