package com.pridelor.libbase.paylibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "buy VIP: an order goes out and stays unpaid", from the account screen program A's Me tab opens: its VIP row
 * opens the pay page, whose open button creates an order on the local server and, as the server offers Alipay and
 * WeChat Pay, the pay dialog; Alipay is refused there, and nothing marks the user paid. A user paid (as a test alone
 * may record it) gets the success page instead, with the order number to copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PayOrderTest {

    @Rule
    public final SmsSignIn server = new SmsSignIn();

    @Test
    public void payDialogSendsTheOrderToTheChosenChannelAndItStaysUnpaid() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, "13300133000");
        PayCache.getInstance().putString("ORDER_NUM", "");
        ATest.openPayPage();
        UserInfoActivity account = SmsSignIn.openAccount(home);
        View vipRow = SmsSignIn.accountPages(account).findFragmentById(R.id.container).requireView().findViewById(R.id.layout_to_vip);
        assertEquals(View.VISIBLE, vipRow.getVisibility());
        Tap.on(vipRow);
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(PayExecuteActivity.class.getName(), opened.getComponent().getClassName());
        PayExecuteActivity page = Robolectric.buildActivity(PayExecuteActivity.class, opened).setup().get();
        assertTrue(page.vipList.get(0).isSelect());

        Tap.on(page.findViewById(page.getViewId("qnet_tv_open")));
        assertTrue(Idle.until(() -> page.getSupportFragmentManager().findFragmentByTag("PayDialog") != null));
        assertTrue(PayCache.getInstance().getString("ORDER_NUM").startsWith("local"));
        PayDialog choose = (PayDialog) page.getSupportFragmentManager().findFragmentByTag("PayDialog");
        Dialog dialog = choose.getDialog();
        // WeChat Pay is chosen at first; the user picks Alipay.
        assertTrue(dialog.findViewById(page.getViewId("qnet_ib_wx")).isSelected());
        Tap.on(dialog.findViewById(page.getViewId("qnet_ll_ali")));
        assertTrue(dialog.findViewById(page.getViewId("qnet_ib_ali")).isSelected());
        assertFalse(dialog.findViewById(page.getViewId("qnet_ib_wx")).isSelected());
        Tap.on(dialog.findViewById(page.getViewId("qnet_tv_pay_now")));
        Idle.settle();

        // The server refuses the Alipay leg: no success page, still unpaid.
        Intent next;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) {
            assertFalse(PaySuccessActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
        assertNotNull(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY));
        assertFalse("1".equals(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY)));
        assertFalse(new PayEntryManager().hasPaid());
        assertFalse(TextUtils.isEmpty(PayCache.getInstance().getString("ORDER_NUM")));
    }

    @Test
    public void aPaidUserGetsTheSuccessPageWithTheOrderToCopy() throws Exception {
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, "13300133001");
        ATest.openPayPage();
        UserInfoActivity account = SmsSignIn.openAccount(home);
        // Paid as this test alone records it (the server never answers paid).
        PayCache.getInstance().putString("ORDER_NUM", "local-paid-1");
        PayCache.getInstance().putString(PayCache.HAS_PAY_KEY, "1");
        Tap.on(SmsSignIn.accountPages(account).findFragmentById(R.id.container).requireView().findViewById(R.id.layout_to_vip));
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), opened.getComponent().getClassName());
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, opened).setup().get();

        assertEquals("local-paid-1", ((android.widget.TextView) page.findViewById(page.getViewId("qnet_tv_success"))).getText().toString());
        Tap.on(page.findViewById(page.getViewId("qnet_pay_success_tv_copy")));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("local-paid-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Two pictures in the pay config's success banner are the success page's banner pages (the page crashed
     * binding them: the banner page had no picture), and the page's one Close closes it.
     */
    @Test
    public void theSuccessPageShowsTheServersBannerAndItsCloseCloses() throws Exception {
        String pictures = server.server().getUrl() + "/clientResource/noteBackground/";
        server.server().putData("pay-config.json", ("{\"open\": true, \"payTypeList\": [\"Ali\", \"Wx\"], \"successInfo\": "
                + "{\"bannerList\": [\"" + pictures + "spring_bg_10008.png\", \"" + pictures + "paper_bg_50008.png\"]}}")
                .getBytes(StandardCharsets.UTF_8));
        HomeActivity home = ATest.start();
        server.signInFromMeTab(home, "13300133002");
        ATest.openPayPage();
        UserInfoActivity account = SmsSignIn.openAccount(home);
        PayCache.getInstance().putString(PayCache.HAS_PAY_KEY, "1");
        Tap.on(SmsSignIn.accountPages(account).findFragmentById(R.id.container).requireView().findViewById(R.id.layout_to_vip));
        PaySuccessActivity page = ATest.next(account, PaySuccessActivity.class);

        Banner banner = page.findViewById(page.getViewId("qnet_page_banner"));
        assertEquals(2, banner.getRealCount());
        View picture = banner.findViewById(page.getViewId("qnet_banner_image"));
        assertTrue("the banner shows its picture", picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0);
        assertFalse("one Close", page.findViewById(page.getViewId("iv_qnet_pay_vip_close")).isShown());
        Tap.on(page.findViewById(page.getViewId("qnet_page_close")));
        assertTrue(page.isFinishing());
    }
}
