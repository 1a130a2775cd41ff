package com.pridelor.libbase.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "the VIP page opens": the pay configuration and products the SDK set-up loads from the local
 * server open the pay page from the VIP entry, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void vipEntryOpensThePayPageAndTheUserStaysUnpaid() throws Exception {
        PayRefresher.refreshAll(null);
        Idle.until(() -> PayCache.getInstance().isOpen()
                && !TextUtils.isEmpty(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayEntryManager entry = new PayEntryManager();
        entry.onEntryClick(activity);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(entry.hasPaid());
    }
}
