package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import app.todo.TodoRepository;
import notepad.beiwang.jishi.testing.Idle;
import notepad.beiwang.jishi.testing.SmsSignIn;

/**
 * Job "cloud sync of categories, to-dos and settings" (jobs_A 23): a category, a to-do and the lock settings a
 * signed-in user sets on one device (one app data directory) reach a second device: the sync button's run (category
 * and to-do sync tasks, the settings upload) on the first, the sign-in steps (local locks cleared, settings loaded)
 * and a sync run on the second, against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTodoSettingCloudSyncTest {

    @Rule
    public final SmsSignIn signIn = new SmsSignIn();

    private int finishedSyncs;

    /** Points the program at one device, and empties the to-do cache the previous one filled. */
    private void use(Device device) {
        device.use();
        TodoRepository.getInstance().todosById.clear();
    }

    /** Runs a read on the database thread, after the work queued before it. */
    private static <T> T onDb(Callable<T> read) throws Exception {
        return Idle.await(NoteDataRequest.getInstance().getDbExecutor().submit(read));
    }

    /** The sync button: one full run of every sync task, to its end, and the settings upload. */
    private void syncNow() throws Exception {
        int before = finishedSyncs;
        NoteSyncHelper.startSync(RuntimeEnvironment.getApplication());
        assertTrue("sync did not finish", Idle.until(() -> finishedSyncs > before));
        onDb(() -> null);
    }

    @Test
    public void categoryTodoAndLockSettingsWrittenOnOneDeviceReachTheOther() throws Exception {
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onFinish() {
                finishedSyncs++;
            }

            @Override
            public void onStart() {
            }
        });
        String uid = signIn.signIn("13900139001");
        // Signing in starts a sync of its own: let it end first.
        Idle.until(() -> finishedSyncs > 0);
        Context app = RuntimeEnvironment.getApplication();
        Device first = new Device(app, "first");
        Device second = new Device(app, "second");
        long id = System.currentTimeMillis();

        // First device: a category (as the add-category screen saves it), a to-do and a PIN lock.
        use(first);
        Category category = new Category("Travel");
        category.setId(id);
        category.setUserId(uid);
        category.setCreatedTime(id);
        category.setSyncLastModification(id);
        onDb(() -> {
            LocalDataSource.getInstance().getCategoryDao().insert(category);
            return null;
        });
        RemindTodo todo = new RemindTodo();
        todo.setId(id + 1);
        todo.setTitle("Renew passport");
        todo.setSyncLastModification(id + 1);
        TodoRepository.getInstance().save(todo);
        Idle.await(TodoRepository.getInstance().executor.submit(() -> { }));
        SettingConfig config = SettingsHelper.INSTANCE.getConfig();
        config.setPwdQuestionContent("first school");
        config.setPwdCode("2468");
        config.setLockApp(true);
        syncNow();
        assertTrue("settings not uploaded",
                Idle.until(() -> !signIn.server().listObjects("qnet", "note/" + uid + "/UserConfig.json").isEmpty()));

        // Second device: what signing in there does (local locks cleared, settings loaded), then a sync.
        use(second);
        UserConfigSyncHelper.getInstance().clearLockConfig();
        assertFalse(config.isLockApp());
        assertNull(onDb(() -> LocalDataSource.getInstance().getCategoryDao().findById(id)));
        assertNull(onDb(() -> LocalDataSource.getInstance().getTodoDao().findById(id + 1)));
        SyncUserConfigBean[] loaded = {null};
        UserConfigSyncHelper.getInstance().loadUserConfig(new UserConfigSyncHelper.SyncCallback() {
            @Override
            public void onSuccess(SyncUserConfigBean bean) {
                loaded[0] = bean;
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        assertTrue("settings not loaded", Idle.until(() -> loaded[0] != null));
        syncNow();

        assertTrue(config.isLockApp());
        assertEquals("2468", config.getPwdCode());
        assertEquals("first school", config.getPwdQuestionContent());
        Category arrived = Idle.until(() -> onDb(() -> LocalDataSource.getInstance().getCategoryDao().findById(id)),
                c -> c != null);
        assertNotNull("category did not reach the second device", arrived);
        assertEquals("Travel", arrived.getName());
        RemindTodo arrivedTodo = Idle.until(() -> onDb(() -> LocalDataSource.getInstance().getTodoDao().findById(id + 1)),
                t -> t != null);
        assertNotNull("to-do did not reach the second device", arrivedTodo);
        assertEquals("Renew passport", arrivedTodo.getTitle());
    }
}
