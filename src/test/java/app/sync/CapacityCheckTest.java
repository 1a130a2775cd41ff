package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;
import com.pridelor.sync.http.entity.UserCapacityBean;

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
 * Job "storage capacity" (jobs_A 23): the capacity shown is the server's total less what the
 * user's synced notes take in the object storage, and a sync on a full storage tells the
 * capacity-exhausted callback (the home screen's overflow notice).
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityCheckTest {

    private static final String PHONE = "13700137000";

    private LocalServer server;
    private int finishedSyncs;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0).pointHostsHere();
        EasyHttp.getInstance().setBaseUrl(server.getUrl() + "/");
        UserInfoManager.getInstance().clear();
        CapacityHelper.getInstance().clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void syncNow() throws InterruptedException {
        int before = finishedSyncs;
        SyncTaskManager.getInstance().startSync();
        waitFor(() -> finishedSyncs > before);
        assertTrue("sync did not finish", finishedSyncs > before);
    }

    @Test
    public void fullStorageIsReportedAndTheNextSyncTellsTheExhaustedCallback() throws Exception {
        BindPhoneViewModel codes = new BindPhoneViewModel(RuntimeEnvironment.getApplication());
        codes.sendVerificationCode(PHONE, "login");
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginViewModel().phoneCodeLogin(activity, null, PHONE, server.lastSmsCode(PHONE), "");
        waitFor(() -> UserInfoManager.getInstance().isLogin());
        String uid = UserInfoManager.getInstance().getOpenId();
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });
        boolean[] exhausted = {false};
        CapacityHelper.getInstance().setCallback(() -> exhausted[0] = true);

        long id = System.currentTimeMillis();
        Note note = new Note();
        note.id = id;
        note.createdTime = id;
        note.title = "Receipts";
        note.content = "[{\"type\":\"text\",\"insert\":\"march\"}]";
        note.userId = uid;
        note.syncLastModification = id;
        boolean[] saved = {false};
        NoteDataRequest.getInstance().updateOrAddNoteAsync(note, false, (ok, n) -> saved[0] = ok);
        waitFor(() -> saved[0]);
        syncNow();
        waitFor(() -> !server.listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertTrue(!server.listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertTrue("1 GB is not full", !exhausted[0]);

        // The user's total shrinks to 1 MB, which the synced note (rounded up to 1 MB) fills.
        server.setCapacity(uid, 1);
        UserCapacityBean[] shown = {null};
        CapacityHelper.CapacityListener listener = bean -> {
            if (bean.getUseCapacity() > 0) {
                shown[0] = bean;
            }
        };
        CapacityHelper.getInstance().addListener(listener);
        CapacityHelper.getInstance().refreshCapacity();
        waitFor(() -> shown[0] != null);
        CapacityHelper.getInstance().removeListener(listener);
        assertNotNull(shown[0]);
        assertEquals(1, shown[0].getCapacity());
        assertEquals(1, shown[0].getUseCapacity());
        assertEquals(0, shown[0].getUsableCapacity());

        syncNow();
        assertTrue("full storage not reported", exhausted[0]);
    }
}
