package com.pridelor.libbase.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.cache.EvaluateDialogCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rate the app (job 16): the review prompt opens the device's app store at this app's page; asked not to show again,
 * it is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class EvaluateDialogFragmentTest {

    @Test
    public void rateOpensTheStorePageAndDontAskAgainIsKept() {
        assertTrue(EvaluateDialogCache.getInstance().canShowDialog());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EvaluateDialogFragment dialog = EvaluateDialogFragment.newInstance();
        boolean[] dismissed = new boolean[1];
        dialog.setDismissListener(() -> dismissed[0] = true);
        dialog.show(host.getSupportFragmentManager(), "EvaluateDialogFragment");
        idle();

        dialog.secondButton.performClick();
        idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertNotNull("store opened", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());

        dialog.notTipsCheckBox.setChecked(true);
        dialog.cancelIcon.performClick();
        idle();
        assertTrue(dismissed[0]);
        assertFalse(EvaluateDialogCache.getInstance().canShowDialog());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
