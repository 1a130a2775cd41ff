package com.pridelor.libbase.paylibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.paylibrary.PayRefresher;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;

/**
 * Job "an order goes out and stays unpaid": on the pay page the open button creates an order on the local server,
 * the chosen channel (Alipay) is refused there, and nothing marks the user paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = LocalServer.start(0).pointHostsHere();
        // One pay type, so the page goes straight to that channel.
        server.putData("pay-config.json", ("{\"open\": true, \"payTypeList\": [\"Ali\"],"
                + " \"buyInfo\": {\"bannerList\": [], \"buyTitle\": \"VIP\"}, \"successInfo\": {}}")
                .getBytes(StandardCharsets.UTF_8));
        EasyHttp.init(RuntimeEnvironment.getApplication());
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
        PayCache.getInstance().putString("ORDER_NUM", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void openButtonCreatesAnOrderThatStaysUnpaid() throws Exception {
        PayRefresher.refreshAll(null);
        waitFor(() -> PayCache.getInstance().isOpen() && PayCache.getInstance().getVipTypes() != null
                && !PayCache.getInstance().getVipTypes().isEmpty()
                && !TextUtils.isEmpty(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY)), 10000);

        PayExecuteActivity page = Robolectric.buildActivity(PayExecuteActivity.class).setup().get();
        assertEquals(1, page.vipList.size());
        assertTrue(page.vipList.get(0).isSelect());

        page.findViewById(page.getViewId("qnet_tv_open")).performClick();
        waitFor(() -> !TextUtils.isEmpty(PayCache.getInstance().getString("ORDER_NUM")), 10000);
        assertTrue(PayCache.getInstance().getString("ORDER_NUM").startsWith("local"));

        // The Alipay leg is refused by the server; give it time to answer.
        waitFor(() -> false, 1500);
        Intent next;
        while ((next = shadowOf(page).getNextStartedActivity()) != null) {
            assertFalse(PaySuccessActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
        assertFalse("1".equals(PayCache.getInstance().getString(PayCache.HAS_PAY_KEY)));
        assertFalse(new PayEntryManager().hasPaid());
    }
}
