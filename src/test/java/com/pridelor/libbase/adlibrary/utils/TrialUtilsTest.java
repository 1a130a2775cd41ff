package com.pridelor.libbase.adlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.pridelor.libbase.utils.AppConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "the trial state is read and gates as the code says": program A's start asks the local server for the
 * operation mode, whose answer sells VIP and never grants a trial; a stored trial gates only within its period.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialUtilsTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void startsAnswerGrantsNoTrial() {
        AppConfigManager.getInstance().setErrorMessage(null);

        // Program A's start (after consent) asks the server for the operation mode; its answer sells VIP with no trial.
        ATest.start();
        assertTrue("the start asked for the operation mode", Idle.until(() ->
                AppConfigManager.getInstance().isTrialMode()));
        assertTrue(TextUtils.isEmpty(AppConfigManager.getInstance().getErrorMessage()));

        assertEquals(0L, AppConfigManager.getInstance().getExperienceStartTime());
        assertTrue(AppConfigManager.getInstance().isTrialFinished());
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
