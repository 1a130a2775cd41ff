/*
 * Tests the update check. The first test sets the device brand, which chooses the store that is
 * asked. It puts the active network online and has the local server report a store version of 2.0,
 * code 2. After the start it polls for the UpdateAppDialog and checks its text and its hidden
 * close icon. It then taps the button and expects the store's market URL for this package. The
 * second test takes the network away and expects checkUpdateAsync to report no update without
 * marking the store fetch as failed.
 */
package com.pridelor.libbase.appupdate.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.dialog.UpdateAppDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Update check: once the privacy policy is agreed to, the app asks the app store of the device's brand (a vivo phone
 * here, with the developer account in assets/VersionCheck/config.json) for the version on sale; a newer one than the
 * installed one puts the forced update prompt over the home screen, whose button opens the store's page of the app.
 * Without a network it reports no update.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckManagerTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void newerStoreVersionPutsTheUpdatePromptOverTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("vivo");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Both INTERNET and VALIDATED are added, so a connectivity check that wants a validated
        // internet network sees the device as online.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // A newer version than the installed one is what brings the prompt.
        server.server().putData("store-version.json",
                "{\"versionName\":\"2.0\",\"versionCode\":2}".getBytes(StandardCharsets.UTF_8));

        HomeActivity home = ATest.start();
        UpdateAppDialog[] prompt = {null};
        // The assignment inside the lambda keeps the dialog once found, so the checks below need
        // no second lookup.
        assertTrue("no update prompt", Idle.until(() -> (prompt[0] = (UpdateAppDialog) home.getSupportFragmentManager()
                .findFragmentByTag("UpdateAppDialog")) != null));
        View view = prompt[0].requireView();
        assertEquals(home.getString(R.string.lib_core_update_content),
                ((TextView) view.findViewById(R.id.tv_update_content)).getText().toString());
        // A hidden close icon makes the update forced: the prompt offers no way out but the
        // button.
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());

        shadowOf(home).clearNextStartedActivities();
        Tap.on(view.findViewById(R.id.tv_update_button));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void offlineCheckReportsNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An inactive default network and no active network info make the check see no connection
        // at all.
        Shadows.shadowOf(cm).setDefaultNetworkActive(false);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback may come on another thread; the latch waits for it up to 5 s, and a timeout
        // leaves the result null, which fails the FALSE check.
        CountDownLatch done = new CountDownLatch(1);
        VersionCheckManager.checkUpdateAsync(app, hasUpdate -> {
            result.set(hasUpdate);
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
        assertEquals(Boolean.FALSE, result.get());
        // Being offline is not counted as a failed store fetch.
        assertFalse(VersionCheckManager.marketFetchFailed);
    }
}
