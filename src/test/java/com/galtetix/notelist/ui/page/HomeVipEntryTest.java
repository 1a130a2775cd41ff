package com.galtetix.notelist.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galtetix.notelist.R;
import com.galtetix.notelist.trial.TrialFinishActivity;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util3.VipHelper;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * From program A: the local server sells VIP (its operation mode) and grants no trial, so a free user sees the
 * VIP entries, a VIP feature opens the pay page instead of running, and the next start tells that the trial is over;
 * opening the pay page grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVipEntryTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void aFreeUserSeesTheVipEntryAndAVipFeatureOpensThePayPage() throws Exception {
        HomeActivity home = ATest.start();
        assertTrue("the server's operation mode and pay page are loaded", Idle.until(HomeVipEntryTest::payPageReady));

        // A VIP feature: sharing a note as PDF, marked VIP in the share sheet, opens the pay page.
        View pdf = ATest.shareSheet(home).getDialog().findViewById(R.id.share_pdf);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.iv_pdf_vip).getVisibility());
        Tap.on(pdf);
        assertPayPage(home);

        // The Folders tab's VIP icon.
        View folderVip = ATest.folderTab(home).requireView().findViewById(R.id.iv_vip);
        ATest.layout(home);
        Tap.on(folderVip);
        assertPayPage(home);
    }

    @Test
    public void theTrialIsToldOverAndTheHomeVipIconOpensThePayPage() {
        // The home screen tells it once the server's answer is stored: at this start if it came in time, else at the next.
        boolean told = trialScreenOpened(ATest.start());
        assertTrue(Idle.until(HomeVipEntryTest::payPageReady));
        HomeActivity home = ATest.start();
        assertTrue("the home screen opens the trial-ended screen", trialScreenOpened(home) || told);

        MainFragment main = ATest.find(home.getSupportFragmentManager(), MainFragment.class);
        ATest.layout(home);
        Tap.on(main.binding.ivVip);
        assertPayPage(home);
    }

    private static boolean trialScreenOpened(Activity home) {
        boolean opened = false;
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            opened |= next.getComponent() != null && TrialFinishActivity.class.getName().equals(next.getComponent().getClassName());
        }
        return opened;
    }

    /** VIP is sold (the server's operation mode) and the pay page has its plans. */
    private static boolean payPageReady() {
        return VipHelper.canUseVip() && !TextUtils.isEmpty(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY));
    }

    private static void assertPayPage(Activity from) {
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page opened", opened);
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(VipHelper.getVip());
        assertFalse(new PayEntryManager().hasPaid());
    }
}
