package com.pridelor.libbase.libvipinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Job "the VIP status shows unpaid": the member status comes from the local server, whose billing
 * never answers paid; only the test's own call sets paid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipStatusTest {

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

    private VipInfoEntity fetch() throws InterruptedException {
        VipInfoEntity[] result = {null};
        boolean[] done = {false};
        VipInfoManager.getInstance().fetchVipInfo(new SimpleCallBack<VipInfoEntity>() {
            @Override
            public void onSuccess(VipInfoEntity entity) {
                result[0] = entity;
                done[0] = true;
            }

            @Override
            public void onError(ApiException e) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void serverAnswerLeavesTheUserUnpaidEvenAfterALocalPaidFlag() throws Exception {
        // The test's own call marks the user paid; the next answer from billing takes it back.
        VipInfoManager.getInstance().setVip(true);
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);

        VipInfoEntity answer = fetch();

        assertNotNull(answer);
        assertFalse(answer.isVip);
        assertFalse(answer.member);
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
        assertFalse(VipInfoManager.getInstance().isForceVip());
    }
}
