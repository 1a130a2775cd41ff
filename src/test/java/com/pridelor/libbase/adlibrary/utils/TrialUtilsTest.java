package com.pridelor.libbase.adlibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridelor.libbase.utils.AppConfigManager;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;

/**
 * Job "the trial state is read and gates as the code says": the operation mode comes from the
 * local server, whose answer never grants a trial.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialUtilsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = LocalServer.start(0).pointHostsHere();
        EasyHttp.init(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverAnswerGrantsNoTrial() throws Exception {
        boolean[] done = {false};
        AppConfigManager.getInstance().loadMode(() -> done[0] = true);
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(done[0]);
        assertFalse(AppConfigManager.getInstance().isTrialValid());
        long now = System.currentTimeMillis();
        assertTrue(TrialUtils.isTrialExpired(now));
        assertFalse(TrialUtils.isTrialFinished());
    }

    @Test
    public void storedTrialGatesOnlyWithinItsPeriod() {
        AppConfigManager config = AppConfigManager.getInstance();
        long startSeconds = 1_000_000L;
        config.saveOperationModel("trial");
        config.saveExperienceStartTime(startSeconds);
        config.saveExperienceTime(3600L);

        assertFalse(TrialUtils.isTrialExpired((startSeconds + 3599L) * 1000L));
        assertFalse(TrialUtils.isTrialExpired((startSeconds + 3600L) * 1000L));
        assertTrue(TrialUtils.isTrialExpired((startSeconds + 3601L) * 1000L));

        // A trial without a period never gates.
        config.saveExperienceTime(0L);
        assertTrue(TrialUtils.isTrialExpired((startSeconds + 1L) * 1000L));
    }
}
