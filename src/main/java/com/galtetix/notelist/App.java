/*
 * Application subclass that runs app-wide startup and holds the shared state that pages and sync
 * code reach through static accessors. attachBaseContext publishes the instance. onCreate then
 * sets up crash handling, the storage prefix for the variant, the sync tasks, the database, three
 * ViewModel message channels, and the login, logout and VIP listeners. Full sync starts in
 * initCommonSdk when data migration is already finished; otherwise it starts from the
 * migration-finish listener. Login, logout and sync-finish events refresh screens by sending on
 * the three channels. The activity lifecycle callbacks count started activities to track
 * background state and re-arm the lock.
 */
package com.galtetix.notelist;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.onegravity.rteditor.fonts.FontManager;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.RemindTodoRequest;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.notifications.NotificationsHelper;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.AuthConfig;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.libbase.utils.ToastUtils2;

import app.sync.CapacityHelper;
import app.sync.SyncHelper;
import app.sync.SyncTaskManager;

import app.sync2.CategorySyncHelper;
import app.sync2.NoteSyncHelper;
import app.sync2.RemindTodoSyncHelper;
import app.sync2.UserConfigSyncHelper;
import app.sync2.SyncStateStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.minetsh.imaging.IMGEditActivity;

import notes.easy.android.datamigrate.sync.MabuOldNoteSyncHelper;
import notes.easy.android.datamigrate.utils.MigrationHelper;

import tech.gujin.toast.ToastUtil;

import app.repository.LocalDataSource;
import app.repository.SearchHistoryStore;

import app.util3.MainThreadRunner;
import app.util3.VipHelper;
import app.util3.NoteWidgetUpdater;
import app.util3.RxErrorHandler;
import app.util3.NotePreloadManager;
import app.util3.NoteTagUtil;
import app.util3.CategoryLoader;
import app.util3.AppCrashGuard;

import app.log2.AppContextHolder;
import app.log2.FireflyLogger;

import app.state.FirstSyncFlag;
import app.viewmodel.AppViewModelProvider;

import imgedit.DialogProvider;
import imgedit.ExitCallback;

import oss.OssSyncHelper;
import notification.PersistentNotification;
import app.notes.AppVariant;
import app.events.NoteEvent;
import app.events.RemindEvent;
import app.events.CategoryHolder;
import notelist.dialogs.DialogUtils;

public class App extends BaseApp implements Application.ActivityLifecycleCallbacks  {

    /**
     * Single payment callback slot: onPayResult marks the user VIP first and then calls whichever
     * listener setPaySuccessListener stored last.
     */
    public interface PaySuccessListener {
        void onPaySuccess();
    }

    public static final String TAG2 = "AppTag";
    /**
     * Starts true and stays true until the first activity starts; the lifecycle callbacks below
     * flip it.
     */
    public static boolean inBackground = true;
    /**
     * Static, so setLockOn and isLockOn share one value across the process; it is forced back to
     * true each time the last started activity stops.
     */
    public static boolean lockOn = true;

    /**
     * Recorded at the very start of onCreate, before super.onCreate, so base-class startup time is
     * counted from it.
     */
    public static long appStartTime;
    public final AppViewModelProvider viewModelProvider = new AppViewModelProvider();
    /**
     * The three channels below are null until onCreate assigns them; the static getters near the
     * end return these fields as they are, so any send made before onCreate would hit null.
     */
    public RemindTodoRequest remindTodoRequest;
    public NoteDataRefreshMessages noteDataRefreshMessages;
    public CategoryDataRefreshMessages categoryDataRefreshMessages;
    public PaySuccessListener paySuccessListener;

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so static callers can reach the
     * app during base-class setup.
     */
    public static App appInstance;
    public static Context context;

    public HashMap<Integer, String> idNameMap = new HashMap<>();
    /**
     * The same list instance is kept for the whole run; setCategories refills it in place, so a
     * reference from getCategories sees later updates.
     */
    public List<Category> categories = new ArrayList<>();

    public boolean isLockOn(){
        FireflyLogger.info("=========isLockOn========"+lockOn);
        return lockOn;
    }

    public void setLockOn(boolean lockOn) {
        App.lockOn = lockOn;
    }


    /**
     * Set to true by both the auth-action listener and the logout listener in initLoginListeners.
     */
    public static boolean skipNextLoginDialog = false;

    /**
     * appInstance is set in attachBaseContext, so this is non-null from that point, even before
     * onCreate runs.
     */
    public static App getInstance() {
        return appInstance;
    }

    private String sessionId;

    /** This process's session id, made once per run; requests send it when the client has none. */
    public synchronized String getSessionId() {
        // The method is synchronized, so two threads asking at the same time cannot each create a
        // different UUID.
        if (sessionId == null) {
            sessionId = java.util.UUID.randomUUID().toString();
        }
        return sessionId;
    }

    // ===================== 静态工具方法 =====================
    public static boolean isFeatureEnabled() {
        // Unconditionally returns true.
        return true;
    }

    /**
     * getHandler and getMainHandler both return this one main-looper Handler.
     */
    public static Handler getHandler() {
        return mainHandler2;
    }

    /**
     * Bound to the main looper at class load, so posts from any thread run on the UI thread.
     */
    public static final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    @Override
    public void onBackground() {
        super.onBackground();
        // Widgets are refreshed each time the base reports the app going to the background.
        NoteWidgetUpdater.refreshAllWidgetsAsync();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Trash cleanup runs on every start, after the base has registered its receivers and
        // observers and set up the SDKs. onBeforeInit runs on the main thread, where Room refuses
        // queries, so the cleanup runs on its own thread.
        new Thread(this::cleanExpiredTrash).start();
    }

    /**
     * Runs on a worker thread started from onBeforeInit, because every step here is a Room query
     * or delete.
     */
    public final void cleanExpiredTrash() {
        // 1000L * 60 * 60 * 24 * 60 = 5,184,000,000 ms, which is 60 days; the L suffix keeps the
        // product in long, since it exceeds the int range.
        final long expireMillis = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 60;

        // A signed-in user's expired trash is deleted locally and the deletion is also pushed to
        // the server; the unowned pass below runs in every case.
        if (UserInfoManager.getInstance().isLogin()) {
            String openId = UserInfoManager.getInstance().getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                List trashNoteIds = LocalDataSource.getInstance().getNoteDao().findExpiredTrashIds(openId, expireMillis);
                if (trashNoteIds != null && !trashNoteIds.isEmpty()) {
                    QLog.debugWithTag(TAG2, "checkTrashExpired 用户回收站过期数据 ：" + trashNoteIds);
                    NoteDataRequest.getInstance().deleteNotes(trashNoteIds);
                    ArrayList<String> syncIds = new ArrayList<>();
                    // The DAO returns a raw list of ids, and syncDelete takes strings, so each id
                    // is converted, e.g. 42 becomes "42".
                    for (Object id : trashNoteIds) {
                        syncIds.add(String.valueOf(id));
                    }
                    NoteSyncHelper.getInstance().syncDelete(syncIds);
                }
            }
        }
        // Expired trash with no owner is deleted only locally; nothing is synced for it.
        List trashNoteIds = LocalDataSource.getInstance().getNoteDao().findExpiredUnownedTrashIds(expireMillis);
        if (trashNoteIds != null && !trashNoteIds.isEmpty()) {
            QLog.debugWithTag(TAG2, "未登录回收站过期数据 : " + trashNoteIds);
            NoteDataRequest.getInstance().deleteNotes(trashNoteIds);
        }
    }

    /**
     * Uses a fresh thread because loadUserCache makes Room writes, which Room rejects on the main
     * thread.
     */
    public static void loadUserCacheAsync() {
        new Thread(() -> loadUserCache()).start();
    }

    /**
     * Assigns notes and categories that have no owner to the signed-in user; does nothing when
     * there is no openId.
     */
    public static void loadUserCache() {
        String userId = UserInfoManager.getInstance().getOpenId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        LocalDataSource.getInstance().getNoteDao().claimUnowned(userId);
        LocalDataSource.getInstance().getCategoryDao().assignUser(userId);
    }

    /**
     * Linear scan of the in-memory list; returns null when no category has that id.
     */
    public Category findCategoryById(long categoryId) {
        for (Category category : categories) {
            if (category.getId() == categoryId) {
                return category;
            }
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appInstance = this;
        context = this;
    }

    public static String migrationTestSource = "testDataMigrate";


    @Override
    public void onCreate() {
        Log.d("StartTimeTag", "super.onCreate start ");
        // Taken before super.onCreate so that the base initialization is included in the measured
        // startup.
        appStartTime = System.currentTimeMillis();
        super.onCreate();
        appInstance = this;
        AppContextHolder.init(this);
        AppCrashGuard.install();
        RxErrorHandler.installGlobalHandler();
        Log.d("StartTimeTag", "super.onCreate end");
        // The two variant checks are independent; if both held, the second prefix would overwrite
        // the first.
        if (AppVariant.isBianqianApp()){
            OssSyncHelper.getInstance().setObjectPrefix("mabu_note/");
        }

        if (AppVariant.isRijiApp()) {
            OssSyncHelper.getInstance().setObjectPrefix("wind_note/");
        }


        EvaluateDialogCache.setMaxDialogCount(1);
        // set VIP when start application
        VipHelper.setVip(VipInfoManager.getInstance().getVipInfo().isVip);

        ToastUtils2.setCancelPrevious(true);
        // Only registers sync tasks; actual syncing is started later by initCommonSdk or the
        // migration-finish listener.
        initSyncManagers();

        // 无旧数据时直接标记迁移完成
        if(!MigrationHelper.getInstance().isMigrationFinish() && !AppVariant.hasLegacyData()){
            // With both flags set, the isMigrationFinish check further down takes the direct
            // preload path and never starts a migration.
            MigrationHelper.getInstance().setMigrationFinish(true);
            MigrationHelper.getInstance().setUpgradeSure(true);
        }

        // Creates the database singleton eagerly; the returned instance is not kept here.
        AppDatabase.getInstance(AppContextHolder.getAppContext());
        Log.d("StartTimeTag", "DbHelper.getInstance(this) end");


        // These must be fetched before setRefreshMessages and before any listener registered below
        // can send on them.
        remindTodoRequest = getViewModel(RemindTodoRequest.class);
        noteDataRefreshMessages = getViewModel(NoteDataRefreshMessages.class);
        categoryDataRefreshMessages = getViewModel(CategoryDataRefreshMessages.class);

        NoteDataRequest.getInstance().setRefreshMessages(noteDataRefreshMessages);

        FontManager.loadFonts(this);
        ToastUtil.initialize(this);
        registerActivityLifecycleCallbacks(this);

        NotificationsHelper.initChannels(this);

        // The image editor asks for its exit confirmation through this provider; confirm and
        // dismiss are forwarded to the callback, and a null callback is skipped.
        IMGEditActivity.setDialogProvider(new DialogProvider() {
            @Override
            public void showExitDialog(Context context, final ExitCallback callback) {
                DialogUtils.showOneTitleDialogWithDismiss(
                        context,
                        R.string.custom_exit_title,
                        0,
                        v -> {
                            if (callback != null) {
                                callback.onConfirm();
                            }
                        },
                        new CustomDialog.DismissListener() {
                            @Override
                            public void onDismiss(CustomDialog dialog) {
                                if (callback != null) {
                                    callback.onDismiss();
                                }
                            }
                        }
                );
            }
        });
        Log.d("StartTimeTag", "setDialogProvider() end ");

        initLoginListeners();
        observeVipInfo();

        // Clears the first-sync flag for the current user when a sync run ends; LoginSyncHandler
        // sets it to true on login.
        SyncTaskManager.getInstance().addListener(new SyncTaskManager.SyncTaskListener() {
            @Override
            public void onStart() {}

            @Override
            public void onFinish() {
                if (UserInfoManager.getInstance().isLogin()) {
                    String openId = UserInfoManager.getInstance().getOpenId();
                    if (!TextUtils.isEmpty(openId)) {
                        // 首次同步结束
                        FirstSyncFlag.getInstance().setFirstSync(openId, false);
                    }
                }
            }
        });

        if (MigrationHelper.getInstance().isMigrationFinish()) {
            QLog.debugWithTag(TAG2, "isMigrationFinish ");
            NotePreloadManager.getInstance().start();
            CategoryLoader.getInstance().startLoad();
        } else {
            QLog.debugWithTag(TAG2, "!isMigrationFinish");
            // Added before startMigration is called, so it is in place whenever the migration
            // reports completion. It then does the preload plus the same config and sync start
            // that initCommonSdk does when migration was already done.
            MigrationHelper.getInstance().addMigrationFinishListener(new MigrationHelper.MigrationFinishListener() {
                @Override
                public void onMigrationFinish() {
                    NotePreloadManager.getInstance().start();
                    CategoryLoader.getInstance().startLoad();
                    UserConfigSyncHelper.getInstance().uploadUserConfig();
                    UserConfigSyncHelper.getInstance().loadUserConfig(null);
                    SyncTaskManager.getInstance().startSync();
                }
            });

            MigrationHelper.getInstance().startMigration(this);
        }
        Log.d("StartTimeTag", "onCreate end");
    }

    /**
     * The isInitialized guard makes repeated calls harmless. Tasks are added in this order: old
     * notes (bianqian variant only), notes, categories, then reminders.
     */
    public final void initSyncManagers() {
        if (!SyncTaskManager.getInstance().isInitialized()) {
            SyncTaskManager.init(this);
            if (AppVariant.isBianqianApp()) {
                //loading old data
                SyncTaskManager.getInstance().addTask(MabuOldNoteSyncHelper.getInstance());
            }

            // 笔记同步
            final NoteSyncHelper noteSyncHelper = NoteSyncHelper.getInstance();
            SyncTaskManager.getInstance().addTask(noteSyncHelper);

            // 分类同步
            final SyncHelper categorySyncHelper = CategorySyncHelper.getInstance();
            categorySyncHelper.addOnSyncListener(new SyncHelper.SyncListener() {
                @Override
                public void onSyncStart() {
                    // do nothing
                }
                @Override
                public void onSyncFinish() {
                    // The refresh is submitted to the database executor and from there handed to
                    // the main thread, where the category and note channels are sent.
                    NoteDataRequest.getInstance().getDbExecutor().execute(() -> {
                        MainThreadRunner.runOnMain(() -> {
                            // 刷新分类列表
                            getCategoryMessages(App.this).send(new CategoryHolder());
                            getNoteMessages(App.this).send(NoteEvent.forRestore());
                        });
                    });
                }
            });
            SyncTaskManager.getInstance().addTask(categorySyncHelper);

            // 提醒待办同步
            final SyncHelper remindTodoSyncHelper = RemindTodoSyncHelper.getInstance();
            remindTodoSyncHelper.addOnSyncListener(new SyncHelper.SyncListener() {
                @Override
                public void onSyncStart() {
                    // do nothing
                }
                @Override
                public void onSyncFinish() {
                    NoteDataRequest.getInstance().getDbExecutor().execute(() -> {
                        MainThreadRunner.runOnMain(() -> {
                            getRemindTodoRequest(App.this).send(RemindEvent.forAdd());
                        });
                    });
                }
            });
            SyncTaskManager.getInstance().addTask(remindTodoSyncHelper);
        }
    }

    public final void initLoginListeners() {
        // login
        LoginManager.getInstance().addLoginListener(new LoginSyncHandler(this));

        // When auth is ready, unowned local data is assigned to the user off the main thread.
        AuthConfig.getInstance().addReadyListener(() -> loadUserCacheAsync());

        // login service and logout service
        AuthConfig.getInstance().addActionListener(new AuthConfig.ActionListener() {
            @Override
            public void onAction() {
                skipNextLoginDialog = true;
                CapacityHelper.getInstance().clearCache();
                getNoteMessages(App.this).send(NoteEvent.forRestore());
                getCategoryMessages(App.this).send(new CategoryHolder());
                getRemindTodoRequest(App.this).send(RemindEvent.forAdd());
                UserConfigSyncHelper.getInstance().clearLockConfig();
                VipHelper.setVip(false);
            }
        });
        LogoutManager.getInstance().addLogoutListener(new LogoutManager.LogoutListener() {
            @Override
            public void onLogout() {
                skipNextLoginDialog = true;
                CapacityHelper.getInstance().clearCache();
                getNoteMessages(App.this).send(NoteEvent.forRestore());
                getCategoryMessages(App.this).send(new CategoryHolder());
                getRemindTodoRequest(App.this).send(RemindEvent.forAdd());
                UserConfigSyncHelper.getInstance().clearLockConfig();
                VipHelper.setVip(false);
            }
        });
        // Multi-device login is switched on for every variant except bianqian.
        if (!AppVariant.isBianqianApp()) {
            LoginManager.getInstance().setMultiDeviceEnabled(true);
        }
    }

    public final void observeVipInfo() {
        // observeForever has no lifecycle owner and nothing in this class removes it, so it lives
        // for the whole process.
        VipInfoManager.getInstance().getVipLiveData().observeForever(new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                // Null emissions are ignored, so VIP state and capacity are only updated from a
                // real entity.
                if (vipInfoEntity != null) {
                    QLog.debugWithTag(TAG2, "VipInfoChange : " + vipInfoEntity.isVip);
                    // vip状态
                    VipHelper.setVip(vipInfoEntity.isVip);
                    // 存储空间
                    CapacityHelper.getInstance().refreshCapacity();
                }
            }
        });
    }

    /**
     * app初始化
     */
    @Override
    public void initCommonSdk() {
        super.initCommonSdk();
        // Starts sync only when migration is already done; otherwise the migration-finish listener
        // in onCreate starts it later.
        if (MigrationHelper.getInstance().isMigrationFinish()) {
            QLog.debugWithTag(TAG2, "initCommonSdk isMigrationFinish");
            UserConfigSyncHelper.getInstance().uploadUserConfig();
            UserConfigSyncHelper.getInstance().loadUserConfig(null);
            SyncTaskManager.getInstance().startSync();
        }
    }

    @Override
    public void onPostInitSdk() {
        super.onPostInitSdk();
        AppContextHolder.init(this);
        // 旧版升级时把NewInstall状态改回来
        if (AppVariant.isBianqianApp()
                && !MigrationHelper.getInstance().isMigrationFinish()
                && AppVariant.hasLegacyData()
                && AppConfigManager.getInstance().isNewInstall()) {
            QLog.debugWithTag("OperationModelManagerTAG", "旧版升级, 修改NewInstall状态");
            AppConfigManager.getInstance().saveNewInstall(false);
        }
    }

    @Override
    public boolean isBuglyEnabled() {
        return false;
    }

    @Override
    public void onPayResult(String payType, PayExecuteActivity.VipInfo vipInfo) {
        QLog.debugWithTag(TAG2, "paySuccess");
        VipHelper.setVip(true);
        if (paySuccessListener != null) {
            paySuccessListener.onPaySuccess();
        }
    }

    public void setPaySuccessListener(PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    /**
     * Counts activities that are started but not yet stopped; it is changed only by
     * onActivityStarted and onActivityStopped.
     */
    public static int activeCount = 0;

    public boolean isSettingEnabled() {
        return SettingsHelper.ThemeSettings.isDarkModeActive();
    }

    /**
     * Delegates to isSettingEnabled, which reads the theme's dark-mode state.
     */
    public boolean isDarkMode() {
        return isSettingEnabled();
    }

    /**
     * Shows or hides the persistent notification to match the current icon setting.
     */
    public void updateNotification() {
        boolean toShow = SettingConfig.isNotifyShowIcon();
        QLog.debugWithTag(TAG2, "updateNotification toShow : " + toShow);
        if (toShow) {
            PersistentNotification.showNotification(appInstance);
        } else {
            PersistentNotification.hideNotification(appInstance);
        }
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Any activity implementing ShowAdTagInterface counts as a main activity.
        return activity instanceof ShowAdTagInterface;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activeCount++;
        FireflyLogger.info("=========onActivityStarted========" + activeCount);
        if (inBackground) {
            inBackground = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        FireflyLogger.info("=========onActivityStopped========" + activeCount);

        // Android starts the next activity before stopping the previous one, so the count stays
        // positive during in-app navigation. Example: A starts (1), B starts (2), A stops (1), B
        // stops (0). Only the last stop marks the app as in the background and re-arms the lock.
        if (activeCount == 0) {
            inBackground = true;
            lockOn = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        return viewModelProvider.get(modelClass);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the app's state.
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * A null argument is ignored and the current contents are kept.
     */
    public void setCategories(List<Category> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }
    }

    public Map<Integer, String> getIdNameMap() {
        return idNameMap;
    }


    @Override
    public boolean isDeferredInit() {
        return true;
    }
    /**
     * These three getters return the fields directly and are null until onCreate has run.
     */
    public static RemindTodoRequest getRemindTodoRequest(App app) {
        return app.remindTodoRequest;
    }

    public static NoteDataRefreshMessages getNoteMessages(App app) {
        return app.noteDataRefreshMessages;
    }

    public static CategoryDataRefreshMessages getCategoryMessages(App app) {
        return app.categoryDataRefreshMessages;
    }

    /**
     * Static entry point that LoginSyncHandler uses to merge tags on its worker thread.
     */
    public static void runMerge(App app) {
        app.mergeSavedLists();
    }

    public static Handler getMainHandler() {
        return mainHandler2;
    }



    /**
     * Merges the default tags into the saved tags, with default items first and duplicates
     * removed, then empties the defaults in both branches. Example: defaults [a, b] and existing
     * [b, c] give [a, b, c]. markLocalChange runs even when there were no default tags.
     */
    public final void mergeSavedLists() {
        String defaultTags = SearchHistoryStore.getInstance().getDefaultTags();

        if (!TextUtils.isEmpty(defaultTags)) {
            String existingTags = SearchHistoryStore.getInstance().getTags();

            if (!TextUtils.isEmpty(existingTags)) {
                List<String> defaultItems = NoteTagUtil.splitTags(defaultTags);
                List<String> existingItems = NoteTagUtil.splitTags(existingTags);
                List<String> mergedItems = mergeLists(defaultItems, existingItems);

                // 合并去重完成后清空默认标签
                SearchHistoryStore.getInstance().setDefaultTags("");
                SearchHistoryStore.getInstance().setTags(NoteTagUtil.joinTags(mergedItems));
            } else {
                // 如果没有已存在的标签,直接使用默认标签并清空默认标签
                SearchHistoryStore.getInstance().setTags(defaultTags);
                SearchHistoryStore.getInstance().setDefaultTags("");
            }
        }

        // 标记有本地改动
        SyncStateStore.getInstance().markLocalChange();
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each item in order, and null lists count as
     * empty. Example: [x, y] and [y, z] give [x, y, z]. Duplicates inside a single list also
     * collapse, and a new list is always returned.
     */
    public List<String> mergeLists(List<String> list1, List<String> list2) {
        // 使用 Set 去重
        if ((list1 == null || list1.isEmpty()) && (list2 == null || list2.isEmpty())) {
            // 如果两列表均为空，返回一个新的空列表
            return new ArrayList<>();  // 返回空列表
        }
        Set<String> mergedSet = new LinkedHashSet<>();
        if (list1 != null) {
            mergedSet.addAll(list1);
        }
        if (list2 != null) {
            mergedSet.addAll(list2);
        }
        return new ArrayList<>(mergedSet);
    }
}
