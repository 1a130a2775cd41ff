package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.SyncUserConfigBean;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.log2.AppContextHolder;
import app.repository.LocalDataSource;
import app.sync.SyncTaskManager;
import app.sync3.SyncDatabase;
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

    private final Map<Context, AppDatabase> databases = new HashMap<>();
    private int finishedSyncs;

    /** One device's app data directory: files, caches and databases of its own. */
    private static final class Device extends ContextWrapper {
        private final File root;

        Device(Context base, String name) {
            super(base);
            root = new File(base.getFilesDir().getParentFile(), "devices/" + name);
        }

        private File dir(String name) {
            File f = new File(root, name);
            //noinspection ResultOfMethodCallIgnored
            f.mkdirs();
            return f;
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        @Override
        public File getFilesDir() {
            return dir("files");
        }

        @Override
        public File getCacheDir() {
            return dir("cache");
        }

        @Override
        public File getExternalFilesDir(String type) {
            return dir(type == null ? "external" : "external/" + type);
        }

        @Override
        public File getDatabasePath(String name) {
            return new File(dir("databases"), name);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                   DatabaseErrorHandler errorHandler) {
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
        }
    }

    /** Points the program's context holders, databases and to-do cache at one device. */
    private void use(Device device) {
        AppContextHolder.appContext = device;
        SyncTaskManager.init(device);
        SyncDatabase.database = null;
        AppDatabase.instance = databases.get(device);
        AppDatabase db = AppDatabase.getInstance(device);
        databases.put(device, db);
        LocalDataSource.INSTANCE.noteDao = db.noteDao();
        LocalDataSource.INSTANCE.categoryDao = db.categoryDao();
        LocalDataSource.INSTANCE.widgetStyleDao = db.widgetStyleDao();
        LocalDataSource.INSTANCE.settingsDao = db.todoDao();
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
        assertNull(onDb(() -> LocalDataSource.getInstance().getSettingsDao().findById(id + 1)));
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
        RemindTodo arrivedTodo = Idle.until(() -> onDb(() -> LocalDataSource.getInstance().getSettingsDao().findById(id + 1)),
                t -> t != null);
        assertNotNull("to-do did not reach the second device", arrivedTodo);
        assertEquals("Renew passport", arrivedTodo.getTitle());
    }
}
