package com.pridelor.libbase.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;

/**
 * Job "the VIP page opens": the pay configuration and products the SDK set-up loads from the local
 * server open the pay page from the VIP entry, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest {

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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void vipEntryOpensThePayPageAndTheUserStaysUnpaid() throws Exception {
        PayRefresher.refreshAll(null);
        waitFor(() -> PayCache.getInstance().isOpen()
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
