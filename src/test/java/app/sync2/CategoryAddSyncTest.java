/*
 * A Robolectric test that signs a user in, opens the folder screen from the second home tab, adds
 * a folder named "Travel" through its dialog, then leaves the screen. A listener counts finished
 * sync runs, and the test waits for the sign-in's own run to end before driving the screens. The
 * folder's arrival is then polled in two places: the local database (read on the data request's
 * database executor) and the local server's object listing, followed by the folder's last-sync
 * time.
 */
package app.sync2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.AddCategoryFragment;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.HomeActivity;
import com.galtetix.notelist.ui.page.activity.CategorySettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import notepad.beiwang.jishi.testing.ATest;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;
import notepad.beiwang.jishi.testing.Tap;

/**
 * Job "cloud sync of categories" (jobs_A 23) from the folder screen: a folder a signed-in user adds there is uploaded by
 * the sync that leaving the screen starts, once the storage use has been counted (a kind of data never synced yet has
 * no sync record to count).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAddSyncTest {

    @Rule
    public final SmsSignIn signIn = new SmsSignIn();

    @Test
    public void folderAddedOnTheFolderScreenIsUploaded() throws Exception {
        HomeActivity home = ATest.start();
        // A one-element array lets the anonymous listener increment a counter that the lambda
        // passed to Idle.until can read; a plain local would have to be effectively final.
        int[] finishedSyncs = {0};
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs[0]++;
            }

            @Override
            public void onStart() {
            }
        });
        String uid = signIn.signIn("13900139002");
        // The sync that signing in starts is allowed to end first, so the upload checked at the
        // end follows the folder's creation.
        Idle.until(() -> finishedSyncs[0] > 0);

        // Clears the intents already recorded, so the next getNextStartedActivity call returns the
        // one the manager tap launches.
        shadowOf(home).clearNextStartedActivities();
        Tap.on(ATest.tab(home, 1).requireView().findViewById(R.id.tv_manager));
        // Robolectric records started activities without launching them; the recorded intent is
        // handed to buildActivity, and setup drives it through create, start and resume.
        CategorySettingActivity settings = Robolectric.buildActivity(CategorySettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Idle.now();
        AddCategoryFragment folders = (AddCategoryFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        Tap.on(((View) folders.requireView().findViewById(R.id.iv_add).getParent()));
        Idle.now();
        // The dialog is looked up by its tag in the fragment's child manager; the preceding
        // Idle.now lets the show transaction run first.
        CustomDialog add = (CustomDialog) folders.getChildFragmentManager().findFragmentByTag("CustomDialog");
        ((EditText) add.requireView().findViewById(R.id.feedback_edit)).setText("Travel");
        Tap.on(add.requireView().findViewById(R.id.dialog_ok));
        // The DAO query is submitted to dbExecutor, so it runs off the main thread and after the
        // writes already queued there. Idle.until repeats it until a non-null "Travel" category
        // comes back.
        Category travel = Idle.until(() -> Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() ->
                LocalDataSource.getInstance().getCategoryDao().findAllForUser(uid).stream()
                        .filter(c -> "Travel".equals(c.getName())).findFirst().orElse(null))), c -> c != null);
        assertFalse("the folder is stored", travel == null);

        // Finishing the settings screen is what starts the sync under test. The wait then lists
        // the "qnet" bucket under the prefix "note/<uid>/<category id>" until it holds at least
        // one object.
        settings.onBackPressed();
        assertTrue("the folder is not uploaded", Idle.until(() ->
                !signIn.server().listObjects("qnet", "note/" + uid + "/" + travel.getId()).isEmpty()));
        // The category's last-sync time must also turn positive. t > 0 is the wait's stop
        // condition, and the trailing > 0 turns the value it returns into the assertion.
        assertTrue(Idle.until(() -> Idle.await(NoteDataRequest.getInstance().dbExecutor.submit(() ->
                LocalDataSource.getInstance().getCategoryDao().findById(travel.getId()).getSyncLastSync())), t -> t > 0) > 0);
    }
}
