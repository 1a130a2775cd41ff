package com.pridelor.libbase.libvipinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "the VIP status shows unpaid": program A's start refreshes the member status from the local server, whose
 * billing never answers paid; a paid flag the test's own call set before is taken back, and the Me tab shows no VIP,
 * only the entry to buy it.
 */
@RunWith(RobolectricTestRunner.class)
public class VipStatusTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void serverAnswerAtStartLeavesTheUserUnpaidEvenAfterALocalPaidFlag() {
        VipInfoManager.getInstance().setVip(true);
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);

        HomeActivity home = ATest.start();

        assertTrue("the start's refresh takes the paid flag back",
                Idle.until(() -> !VipInfoManager.getInstance().getVipInfo().isVip));
        assertFalse(VipInfoManager.getInstance().getVipInfo().member);
        assertFalse(VipInfoManager.getInstance().isForceVip());
        MineFragment mine = ATest.mine(home);
        // The entry to buy VIP shows (the server sells VIP), with no VIP label.
        assertEquals(View.VISIBLE, mine.vipContainer.getVisibility());
        assertEquals(View.GONE, mine.vipLabelView.getVisibility());
    }
}
