package com.pridelor.libbase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.cache.EvaluateDialogCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Rate the app from program A's home screen: back there offers the review prompt, drawn at a readable width;
 * "My feedback" opens the feedback page, "Rate" the device's app store at this app's page; asked not to show again,
 * it is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateDialogFragmentTest {

    @Test
    public void backOnHomeOffersTheRatePromptWhoseButtonsOpenFeedbackAndTheStore() {
        HomeActivity home = ATest.start();
        shadowOf(home).clearNextStartedActivities();
        home.onBackPressed();
        Idle.now();
        EvaluateDialogFragment dialog = (EvaluateDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("EvaluateDialogFragment");
        assertNotNull("the rate prompt is offered", dialog);
        float density = home.getResources().getDisplayMetrics().density;
        assertTrue(dialog.getDialog().getWindow().getDecorView().getWidth() >= 300 * density);

        Tap.on(dialog.firstButton);
        Intent feedback = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(BrowserActivity.FEEDBACK_URL, feedback.getDataString());

        Tap.on(dialog.secondButton);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        Tap.on(dialog.notTipsCheckBox);
        Tap.on(dialog.cancelIcon);
        Idle.now();
        assertFalse(EvaluateDialogCache.getInstance().canShowDialog());
    }
}
