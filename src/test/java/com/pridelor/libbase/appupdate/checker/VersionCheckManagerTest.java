package com.pridelor.libbase.appupdate.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Update check: without a network it reports no update; without store credentials nothing is asked; a newer
 * store version seen earlier is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckManagerTest {

    @Test
    public void offlineCheckReportsNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setDefaultNetworkActive(false);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        AtomicReference<Boolean> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        VersionCheckManager.checkUpdateAsync(app, hasUpdate -> {
            result.set(hasUpdate);
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
        assertEquals(Boolean.FALSE, result.get());
        assertFalse(VersionCheckManager.marketFetchFailed);
    }

    @Test
    public void missingStoreCredentialsMeanNoConfig() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertNull(VersionCheckManager.loadConfig(RuntimeEnvironment.getApplication()));
        assertEquals(-1, VersionCheckManager.getReleaseVersionCode());
        VersionCheckManager.saveReleaseVersionCode(42);
        assertEquals(42, VersionCheckManager.getReleaseVersionCode());
    }
}
