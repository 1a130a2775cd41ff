package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.dialog.CapacityOverflowActivity;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.sync.http.entity.UserCapacityBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "storage capacity" (jobs_A 23): the capacity shown is the server's total less what the
 * user's synced notes take in the object storage, and a sync on a full storage tells the
 * capacity-exhausted callback (the home screen's overflow notice).
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityCheckTest {

    private static final String PHONE = "13700137000";

    @Rule
    public final SmsSignIn server = new SmsSignIn();
    private int finishedSyncs;

    @Before
    public void setUp() {
        CapacityHelper.getInstance().clearCache();
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void syncNow() throws InterruptedException {
        int before = finishedSyncs;
        SyncTaskManager.getInstance().startSync();
        Idle.until(() -> finishedSyncs > before);
        assertTrue("sync did not finish", finishedSyncs > before);
    }

    @Test
    public void fullStorageIsReportedAndTheNextSyncTellsTheExhaustedCallback() throws Exception {
        String uid = server.signIn(PHONE);
        boolean[] exhausted = {false};
        CapacityHelper.getInstance().setCallback(() -> exhausted[0] = true);

        saveAndSync(note(uid));
        Idle.until(() -> !server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertTrue(!server.server().listObjects("qnet", "note/" + uid + "/").isEmpty());
        assertTrue("1 GB is not full", !exhausted[0]);

        // The user's total shrinks to 1 MB, which the synced note (rounded up to 1 MB) fills.
        server.server().setCapacity(uid, 1);
        // The server's figures are shown first, then the counted use of the storage.
        List<UserCapacityBean> updates = new CopyOnWriteArrayList<>();
        CapacityHelper.CapacityListener listener = bean -> {
            if (bean.getCapacity() == 1) {
                updates.add(bean);
            }
        };
        CapacityHelper.getInstance().addListener(listener);
        CapacityHelper.getInstance().refreshCapacity();
        // (a refresh that the sign-in's sync started may add its server figures too)
        Idle.until(() -> updates.stream().anyMatch(bean -> bean.getUseCapacity() > 0));
        UserCapacityBean[] shown = {updates.stream().filter(bean -> bean.getUseCapacity() > 0).findFirst().orElse(null)};
        CapacityHelper.getInstance().removeListener(listener);
        assertNotNull(shown[0]);
        assertEquals(1, shown[0].getCapacity());
        assertEquals(1, shown[0].getUseCapacity());
        assertEquals(0, shown[0].getUsableCapacity());

        // a sync the sign-in started may still finish later and cache the figures it counted before the total
        // shrank; the sync after it reads the counted ones
        for (int i = 0; i < 3 && !exhausted[0]; i++) {
            SyncTaskManager.getInstance().startSync();
            Idle.until(() -> exhausted[0], 10_000);
        }
        assertTrue("full storage not reported", exhausted[0]);
    }

    /**
     * Used above the cap (a note's own 1.5 MB background picture on a 1 MB cap), the home screen opens the
     * capacity prompt, whose Upgrade lies inside the prompt's window and opens the pay page.
     */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overTheCapThePromptShowsUpgradeWhichOpensThePayPage() throws Exception {
        String uid = server.signIn("13700137001");
        ATest.openPayPage();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own_background.jpg");
        byte[] bytes = new byte[3 << 19];
        new Random(65).nextBytes(bytes);
        Files.write(picture.toPath(), bytes);
        Note note = note(uid);
        note.stickyType = 10;
        note.bgPath = picture.getPath();
        saveAndSync(note);
        server.server().setCapacity(uid, 1);
        CapacityHelper.getInstance().refreshCapacity();
        assertTrue("used above the cap", Idle.until(() -> CapacityHelper.getInstance().loadCachedCapacity().getUsableCapacity() < 0));

        HomeActivity home = ATest.start();
        Intent started;
        do {
            started = shadowOf(home).getNextStartedActivity();
            assertNotNull("the home screen opens the capacity prompt", started);
        } while (!CapacityOverflowActivity.class.getName().equals(started.getComponent().getClassName()));
        CapacityOverflowActivity prompt = Robolectric.buildActivity(CapacityOverflowActivity.class, started).setup().get();
        Idle.now();
        DialogFragment dialog = (DialogFragment) prompt.getSupportFragmentManager().findFragmentByTag("CapacityOverflowDialog");
        View upgrade = dialog.requireView().findViewById(R.id.tv_button);
        Rect shown = new Rect();
        assertTrue("Upgrade shows in the prompt's window", upgrade.getGlobalVisibleRect(shown));
        assertEquals("all of Upgrade shows", upgrade.getHeight(), shown.height());
        Tap.on(upgrade);
        assertTrue("Upgrade opens the pay page", Idle.until(() -> shadowOf(prompt).peekNextStartedActivity() != null));
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
    }

    /** A note of the signed-in user, as the editor saves it. */
    private static Note note(String uid) {
        long id = System.currentTimeMillis();
        Note note = new Note();
        note.id = id;
        note.createdTime = id;
        note.title = "Receipts";
        note.content = "[{\"type\":\"text\",\"insert\":\"march\"}]";
        note.userId = uid;
        note.syncLastModification = id;
        return note;
    }

    private void saveAndSync(Note note) throws InterruptedException {
        boolean[] saved = {false};
        NoteDataRequest.getInstance().updateOrAddNoteAsync(note, false, (ok, n) -> saved[0] = ok);
        Idle.until(() -> saved[0]);
        syncNow();
    }
}
