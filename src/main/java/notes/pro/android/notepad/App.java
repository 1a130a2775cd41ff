package notes.pro.android.notepad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.sync.SyncTaskManager;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.sync.SyncManager;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;

/**
 * Application of program B: holds the one application context, the user settings (userConfig),
 * the VIP state read from the stored subscriptions, and a background executor.
 */
public class App extends BaseApp implements LifecycleObserver {

    private static App app;

    /** The user settings; every settings view of the app reads and writes this one object. */
    public static UserConfig userConfig;

    /** Short click trails written into reports. */
    public static final StringBuilder clickLog = new StringBuilder();
    public static final StringBuilder logBuffer = new StringBuilder();

    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static Locale defaultLocale;
    public static boolean dateFormatChanged;
    public static boolean pendingRefresh;
    public static boolean skipNavigation;
    public static boolean firebaseInitialized;

    /** Folders under the app's external files: attachments and the sidebar exports. */
    public static File storageDir;
    public static File sidebarDir;

    public static final LaunchTracker launchTracker = new LaunchTracker();
    public static final Cache cache = new Cache();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FinishListener finishListener;
    private boolean topVipInitialized;

    public static App getAppContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The base library's stores (MMKV, SpUtils) that B's account and sync code reads.
        ConfigStore.getInstance().initialize(this);
        SyncManager.getInstance().init(this);
        SyncTaskManager.getInstance().addTask(NoteSyncHelper.getInstance());
        userConfig = UserConfig.Companion.getInstance(this);
        // Opened now: an earlier version's notes.db starts its upgrade (upgradeV8) before the welcome screen asks
        // PremiumHelper whether the notes are up to date.
        DbHelper.getInstance(this).getDatabase(true);
        defaultLocale = Locale.getDefault();
        File files = getExternalFilesDir(null);
        if (files == null) {
            files = getFilesDir();
        }
        storageDir = new File(files, "attachments");
        sidebarDir = new File(files, "sidebar");
        // The first run after install: the splash shows the welcome screen in it.
        userConfig.setFirstOpen(userConfig.getFirstTime() == 0L);
        if (userConfig.getFirstTime() == 0L) {
            userConfig.setFirstTime(System.currentTimeMillis());
        }
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // B's screens ask for no privacy consent of the library's, so its set-up (the HTTP client, then the
        // operation mode, see isDeferredInit) starts now rather than after a consent that never comes.
        PrivacyUpdateCallBackManager.getInstance().notifyUpdate();
    }

    /** As in program A: the library's set-up loads the operation mode (trial or ads) from the server. */
    @Override
    public boolean isDeferredInit() {
        return true;
    }

    /** Called by App_LifecycleAdapter when the process comes to the foreground. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        userConfig.setLastOpenTime(System.currentTimeMillis());
    }

    /** True in a debuggable build. */
    public boolean isDebug() {
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Handler getHandler() {
        return handler;
    }

    /** VIP: a stored monthly, yearly or lifetime subscription. */
    public static boolean isVip() {
        return userConfig != null
                && (userConfig.getHasMSubscribe() || userConfig.getHasYSubscribe() || userConfig.getHasLifetime());
    }

    /** Promotions and ads are not shown to VIP users. */
    public static boolean isPromoHidden() {
        return isVip();
    }

    public static boolean isAdDisabled() {
        return isVip();
    }

    public static boolean isAdRestricted() {
        return isVip();
    }

    public static boolean isPromoActive() {
        return userConfig != null && (userConfig.isFirstPromoEnabled() || userConfig.isSecondPromoEnabled());
    }

    /** Cloud sync is a VIP feature. */
    public static boolean canSync() {
        return isVip();
    }

    public static boolean isTopVipInitialized() {
        return app != null && app.topVipInitialized;
    }

    public static void setTopVipInitialized(boolean initialized) {
        if (app != null) {
            app.topVipInitialized = initialized;
        }
    }

    /** 1 = PIN lock, 2 = pattern lock, 0 = none. */
    public static int lockType() {
        if (userConfig.getPwdSetOk()) {
            return 1;
        }
        if (userConfig.getPatternPwdSetOk()) {
            return 2;
        }
        return 0;
    }

    public static void runInBackground(Runnable task) {
        executor.execute(task);
    }

    /** Runs the task on the executor, then calls back on the main thread. */
    public static void load(Runnable onLoaded) {
        executor.execute(() -> new Handler(Looper.getMainLooper()).post(onLoaded));
    }

    /** Posts an event on the app's event bus. */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void notifyFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public interface FinishListener {
        void onFinish();
    }

    /** Records launch times of the app. */
    public static final class LaunchTracker {
        public void recordLaunchTime(long time) {
            userConfig.setLastOpenTime(time);
        }
    }

    /** The stored subscriptions list (JSON) shown by the subscription screen, as the billing engine last wrote it. */
    public static final class Cache {
        private static android.content.SharedPreferences prefs() {
            return getAppContext().getSharedPreferences("subs_cache", Context.MODE_PRIVATE);
        }

        public String read() {
            return prefs().getString("subs", "");
        }

        public void write(String json) {
            prefs().edit().putString("subs", json).apply();
        }
    }
}
