package com.galtetix.notelist.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.HolidayBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.HomeMessenger;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.trial.TrialFinishActivity;
import com.galtetix.notelist.ui.dialog.CapacityOverflowActivity;
import com.galtetix.notelist.ui.dialog.ThemeSelectDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.appbase.AppPrefs;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.sync.http.entity.UserCapacityBean;
import com.tencent.mmkv.MMKV;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import app.sync2.NoteSyncHelper;

import app.log2.AppContextHolder;
import app.log2.DisplayUtils;
import app.log2.FireflyLogger;

import app.files.FileUtils;

import com.galtetix.notelist.BR;

import qcom.zhouyou.http.EasyHttp;

import prefs.AdDailyLimit;
import prefs.ReviewPrompt;

import qcom.zhouyou.http.request.GetRequest;

import app.sync.CapacityHelper;
import app.sync.SyncHelper;

import trial.TrialCheck;

import app.notes.AppVariant;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import app.events.ActionEvent;
import app.events.CalendarEvent;
import app.events.MessageEvent;

import app.util3.EditorSpanUtils;
import app.util3.HolidayCache;
import app.util3.MainThreadRunner;
import app.util3.NotePreloadManager;
import app.util3.NoteWidgetUpdater;
import app.util3.OssResourceManager;
import app.util3.VipHelper;

public class HomeActivity extends BaseNoteActivity {
    public static final String TAG = "StartTimeTag";
    public static final int REQUEST_NOTIFY_CODE = 0x65;
    /**
     * Tab types for the four slots, filled from resources in initTabs; tabFragments,
     * boundNavIndices and currentTabIndex all use the same slot numbers.
     */
    public TabType[] tabTypes = new TabType[4];
    public static final String TAB_TAG_PREFIX = "home_tab_";
    public Fragment[] tabFragments = new Fragment[4];
    /**
     * Identity-based set of tab fragments already put into a transaction. Commits run
     * asynchronously, so isAdded() stays false until the transaction executes; this set stops the
     * same instance from being added twice in that window.
     */
    public final Set<Fragment> attachedFragments = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The tab fragment now shown. showFragment and switchFragment hide it before showing the
     * target, so it must be non-null once initTabs has run.
     */
    public Fragment currentFragment;
    /**
     * Slot 0's host. Back handling and message type 2 read their navigation state from this host
     * whatever tab is selected.
     */
    public NavHostFragment navHostFragment;
    public boolean navListenerAttached = false;
    /**
     * Slots whose NavController already has the destination listener, so a tab selected again does
     * not register a second listener.
     */
    public final Set<Integer> boundNavIndices = new HashSet<>();
    public Fragment pendingFragment1;
    public Fragment pendingFragment2;
    public Fragment pendingFragment3;
    public HomeStates homeStates;
    public PageMessenger pageMessenger;
    public HomeMessenger homeMessenger;
    public com.galtetix.notelist.domain.message.TodoMessenger todoMessenger;
    public DrawerLayout drawerLayout;
    public BottomNavigationView bottomNav;
    public View centerFab;

    public static final String TODO_RED_DOT_TAG = "todo_tab_red_dot";
    public static final String TODO_RED_DOT_KEY = "key_todo_tab_red_dot_visible";
    public boolean drawerNavLoaded = false;
    public int currentTabIndex = 0;
    /**
     * Static, so the flag is shared by every instance; the sync listener clears it and shows the
     * end toast only when it was set.
     */
    public static boolean syncInProgress;
    public SyncHelper.SyncListener syncListener;
    /**
     * Limits the rating dialog to once per activity instance, even when the cache still allows it.
     */
    public boolean evaluateShown = false;
    /**
     * Set and cleared by page messages 11 and 12; while it is set, back sends a close-batch action
     * instead of leaving.
     */
    public boolean inBatchMode;
    public View todoDeleteView;
    public TextView todoDeleteText;

    /**
     * Observable state bound to the layout as the vm variable; the drawer listener and
     * handleMessage write to it.
     */
    public static class HomeStates extends StateHolder {
        public final State<Boolean> tabVisible = new State<>(true);
        public final State<Boolean> tabEnabled = new State<>(true);
        public final State<Boolean> drawerOpened = new State<>(false);
        public final State<Boolean> overlayVisible = new State<>(false);
        public final State<Boolean> spareState = new State<>(true);
    }

    /**
     * Bound to the layout as the listener variable. Closing the drawer clears both drawerOpened
     * and overlayVisible, while opening sets only drawerOpened, so the overlay is driven
     * separately by messages 3 and 4.
     */
    public class ListenerHandler extends DrawerLayout.SimpleDrawerListener{
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            homeStates.drawerOpened.set(false);
            homeStates.overlayVisible.set(false);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            homeStates.drawerOpened.set(true);
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        QLog.debugWithTag(TAG, "getDataBindingConfig start");
        DataBindingConfig config = new DataBindingConfig(R.layout.activity_home, BR.vm, homeStates)
                .addBindingParam(BR.listener, new ListenerHandler());
        QLog.debugWithTag(TAG, "getDataBindingConfig end");
        return config;
    }

    @Override
    public void initViewModel() {
        homeStates = getActivityScopeViewModel(HomeStates.class);
        pageMessenger = getApplicationScopeViewModel(PageMessenger.class);
        homeMessenger = getApplicationScopeViewModel(HomeMessenger.class);
        todoMessenger = getApplicationScopeViewModel(com.galtetix.notelist.domain.message.TodoMessenger.class);
    }

    public final void scheduleAddPendingFragments() {
        // An idle handler runs only when the main queue has no pending messages, so the three
        // extra tabs are built after startup work finishes.
        Looper.myQueue().addIdleHandler(this::addPendingFragments);
    }

    /**
     * Creates and adds every tab except slot 0 in one transaction, hidden at once so that only the
     * current tab stays visible. It returns false so the idle handler is removed after a single
     * run, and it commits only if at least one fragment was added. Fragments already restored by
     * tag are skipped because they are isAdded() or already in attachedFragments.
     */
    private boolean addPendingFragments() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        boolean attached = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < tabTypes.length; i++) {
            if (tabFragments[i] == null) {
                tabFragments[i] = NavHostFragment.create(tabTypes[i].navGraphId);
            }
            if (!tabFragments[i].isAdded() && attachedFragments.add(tabFragments[i])) {
                transaction
                        .add(R.id.home_fragment_container, tabFragments[i], TAB_TAG_PREFIX + i)
                        .hide(tabFragments[i]);
                attached = true;
            }
        }
        if (attached) {
            transaction.commitAllowingStateLoss();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        QLog.debugWithTag(TAG, "onBackPressed");
        NavController controller = navHostFragment.getNavController();
        if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() != R.id.mainFragment) {
            //current page is other than mainFragment
            QLog.debugWithTag(TAG, "onBackPressed Fragment");
            Fragment curF = ((NavHostFragment) navHostFragment).getChildFragmentManager()
                    .getPrimaryNavigationFragment();
            if (curF instanceof EditNoteFragment) {
                QLog.debugWithTag(TAG, "onBackPressed EditNoteFragment");
                showSaveNoteAd();
                showCapacityOverflow();
            }
            if (curF instanceof BaseFragment) {
                BaseFragment baseFrag = (BaseFragment) curF;
                baseFrag.onBackPressed();
            }
            controller.navigateUp();
        } else {
            if (Boolean.TRUE.equals(homeStates.drawerOpened.get())) {
                // With the drawer open, back clears only the overlay state and neither closes the
                // activity nor changes drawerOpened.
                homeStates.overlayVisible.set(false);
            } else if (inBatchMode) {
                homeMessenger.input(new ActionEvent("ACTION_CLOSE_BATCH_MODE"));
            } else if (!evaluateShown && EvaluateDialogCache.getInstance().canShowDialog()) {
                QLog.debugWithTag(TAG, "onBackPressed showEvaluateDialogFragment");
                EvaluateDialogFragment evaluateDialogFragment = EvaluateDialogFragment.newInstance();
                evaluateDialogFragment.setCallback(this::openFeedbackPage);
                evaluateDialogFragment.show(getSupportFragmentManager(), "EvaluateDialogFragment");
                evaluateShown = true;
            } else {
                QLog.debugWithTag(TAG, "onBackPressed HomeActivity");
                super.onBackPressed();
            }
        }
    }

    private void openFeedbackPage() {
        openBrowser(BrowserActivity.FEEDBACK_URL);
    }

    public final void openBrowser(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        QLog.debugWithTag(TAG, "HomeActivity create start");
        super.onCreate(savedState);

        DisplayUtils.adaptStatusBar(this);

        // The permission prompt is recorded as asked right away, whether or not the user grants
        // it; the grant result is handled in onRequestPermissionsResult.
        if (ReviewPrompt.getInstance().canAskOnStart()) {
            QLog.debugWithTag(TAG, "canAskOnAppStart");
            requestNotifyPermission(this);
            ReviewPrompt.getInstance().markAskedOnStart();
        }

        // pageMessenger must already be set by initViewModel.
        pageMessenger.register(this, this::handleMessage);

        // Handles the launching intent here; later intents arrive through onNewIntent.
        handleIntent(getIntent());

        drawerLayout = findViewById(R.id.dl);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            // Forwards the fully opened drawer to the current page of the "drawer_nav" host. That
            // host is created only in initDrawerNav after the first resume, so before then the
            // lookup returns null and nothing happens.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Drawer 完全显示后触发
                Fragment navHost = getSupportFragmentManager().findFragmentByTag("drawer_nav");
                if (navHost instanceof NavHostFragment) {
                    Fragment current = ((NavHostFragment) navHost)
                            .getChildFragmentManager()
                            .getPrimaryNavigationFragment();
                    if (current instanceof DrawerFragment) {
                        ((DrawerFragment) current).onDrawerOpened();
                    }
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        observeSyncState();

        // Refreshes the app notification only if the system reports notifications as enabled for
        // this app.
        if(isNotificationEnabled(this)){
            App.getInstance().updateNotification();
        }

        NoteWidgetUpdater.refreshAllWidgetsAsync();
        QLog.debugWithTag(TAG, "HomeActivity create end");

        // Warms Glide's cache with note thumbnails whenever preloaded notes arrive for a category,
        // but only in list show types 1 or 2. Only the first image of each note is used, and notes
        // without parsed images are skipped.
        NotePreloadManager.getInstance().addListener((categoryId, notes) -> {
            if (notes == null) return;
            int mode = SettingsHelper.INSTANCE.getConfig().getListShowType();
            if (mode != 1 && mode != 2) return;

            int[] thumbSize = NotePreloadManager.getThumbnailSize(AppContextHolder.getAppContext());
            for (Note note : notes) {
                if (note.noteParseBean == null || note.noteParseBean.images == null || note.noteParseBean.images.isEmpty()) {
                    continue;
                }
                String localPath = note.noteParseBean.images.get(0);
                File localFile = new File(localPath);
                // The key joins the path with the file's last-modified time, so an edited image at
                // the same path gets a new cache entry. For a missing file lastModified() returns
                // 0, but such files are skipped below.
                String cacheKey = note.noteParseBean.images.get(0) + localFile.lastModified();

                if (localFile.exists()) {
                    // The request options (resource disk cache, signature, center crop) define the
                    // cache entry; the preload fills it at the size from getThumbnailSize.
                    Glide.with(AppContextHolder.getAppContext())
                            .load(localFile.exists() ? localFile : OssResourceManager.getInstance().getRemoteUrl(note.getId(), FileUtils.getFileName(localPath)))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .signature(new ObjectKey(cacheKey))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .transform(new CenterCrop()).preload(thumbSize[0], thumbSize[1]);
                }
            }
        });

        if (getResources().getBoolean(R.bool.show_theme_dialog) && ThemeSelectDialog.shouldShowThemeDialog()) {
            ThemeSelectDialog themeSelectDialog = ThemeSelectDialog.newInstance();
            themeSelectDialog.showDialog(getSupportFragmentManager());
        }

        // The trial-finished page is considered only when VipInfoManager reports no VIP, the trial
        // has finished, and VipHelper reports a VIP user. TrialCheck then decides whether it may
        // show, and markShown records the display.
        if (!VipInfoManager.getInstance().getVipInfo().isVip && AppConfigManager.getInstance().isTrialFinished() && VipHelper.isUserVip()) {
            TrialCheck trialCheck = new TrialCheck();
            if (trialCheck.canShow()) {
                Intent intent = new Intent(this, TrialFinishActivity.class);
                startActivity(intent);
                trialCheck.markShown();
            }
        }
        // initTabs must follow the view-model setup above, because it writes homeStates and later
        // bindNavController registers destination listeners that use bottomNav.
        showCapacityOverflow();
        initTabs();
        initTodoDelete();
        fetchHolidays();
    }

    public final void observeSyncState() {
        // The finish callback can come off the main thread, so it is posted to the main thread
        // before the static flag is read and the toast is shown; the toast is skipped while the
        // activity is finishing.
        syncListener = new SyncHelper.SyncListener() {
            private void handleSyncFinish() {
                if (HomeActivity.syncInProgress) {
                    HomeActivity.syncInProgress = false;
                    QLog.debugWithTag(TAG, "onSyncFinish");
                    if (!HomeActivity.this.isFinishing()) {
                        ToastUtils2.showShortRes(HomeActivity.this, R.string.sync_tip_end);
                    }
                }
            }

            @Override
            public void onSyncFinish() {
                // listener may be called off the main thread
                MainThreadRunner.runOnMain(this::handleSyncFinish);
            }

            @Override
            public void onSyncStart() {
            }
        };
        // Registered on the app-wide sync helper, so it has to be removed in onDestroy or the
        // helper keeps a reference to this activity.
        NoteSyncHelper.getInstance().addOnSyncListener(syncListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener sits on the app-wide NoteSyncHelper; a recreated screen registers its own.
        NoteSyncHelper.getInstance().removeSyncListener(syncListener);
    }

    public final void initTabs() {
        // Each slot's tab type comes from its own integer resource, so the tab order can differ
        // per build without code changes.
        tabTypes[0] = TabType.fromId(getResources().getInteger(R.integer.home_tab_1));
        tabTypes[1] = TabType.fromId(getResources().getInteger(R.integer.home_tab_2));
        tabTypes[2] = TabType.fromId(getResources().getInteger(R.integer.home_tab_3));
        tabTypes[3] = TabType.fromId(getResources().getInteger(R.integer.home_tab_4));
        // After recreation the fragment manager already holds tab fragments tagged by slot. They
        // are reused rather than recreated, and the one not hidden becomes currentFragment, so the
        // previously selected tab stays selected.
        for (int i = 0; i < tabTypes.length; i++) {
            Fragment existing = getSupportFragmentManager().findFragmentByTag(TAB_TAG_PREFIX + i);
            if (existing != null) {
                tabFragments[i] = existing;
                attachedFragments.add(existing);
                if (!existing.isHidden()) {
                    currentFragment = existing;
                }
            }
        }
        // When slot 0 was not restored it is created here. commitNow runs the transaction at once,
        // so the host is attached before bottom-nav setup binds its NavController at slot 0.
        navHostFragment = (NavHostFragment) tabFragments[0];
        if (navHostFragment == null) {
            navHostFragment = NavHostFragment.create(tabTypes[0].navGraphId);
            tabFragments[0] = navHostFragment;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_container, (Fragment) navHostFragment, TAB_TAG_PREFIX + 0)
                    .commitNow();
            attachedFragments.add((Fragment) navHostFragment);
        }
        if (currentFragment == null) {
            currentFragment = (Fragment) navHostFragment;
        }
        // The top framework flag sets tabVisible; whether the bottom nav is used at all depends on
        // a separate flag, and without it tabEnabled is set to false.
        homeStates.tabVisible.set(EditorSpanUtils.isHomeFrameworkShowTop());
        if (EditorSpanUtils.isHomeFrameworkShowBottom()) {
            bottomNav = findViewById(R.id.nav_view);
            setupBottomNav();
            // After recreation the bottom nav would start on its default item, so the item of the
            // restored visible tab is selected here. Slot 0 is skipped because it is the default.
            for (int i = 1; i < tabTypes.length; i++) {
                if (tabFragments[i] != null && tabFragments[i] == currentFragment) {
                    bottomNav.setSelectedItemId(tabTypes[i].menuItemId);
                    break;
                }
            }
            if (getResources().getBoolean(R.bool.home_center_fab)) {
                // The center button is inflated from a stub only when the flag is on, so centerFab
                // stays null otherwise and every later use checks for null.
                centerFab = ((ViewStub) findViewById(R.id.stub_center_fab)).inflate();
                int size = getResources().getDimensionPixelSize(R.dimen.home_center_fab_size);
                ConstraintLayout.LayoutParams fabParams = (ConstraintLayout.LayoutParams) centerFab.getLayoutParams();
                fabParams.width = size;
                fabParams.height = size;
                int bottomMargin = SizeUtils.dp2px(10);
                // Example: a size of 56 px and 10 dp equal to 20 px at density 2 give -(28) - 20 =
                // -48 px as the bottom margin.
                fabParams.bottomMargin = -(size / 2) - bottomMargin;
                centerFab.setLayoutParams(fabParams);
                centerFab.setOutlineProvider(null); // 禁用根容器的阴影
                centerFab.setOnClickListener(this::onCenterFabClick);
            }
        } else {
            homeStates.tabEnabled.set(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QLog.debugWithTag(TAG, "onRequestPermissionsResult requestCode : " + requestCode);
        // Only a grant of this screen's notification request refreshes the notification; a denial
        // or an empty result array does nothing.
        if (requestCode == REQUEST_NOTIFY_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            App.getInstance().updateNotification();
        }
    }

    /**
     * Intents without an action are ignored. Otherwise the action becomes an ActionEvent for the
     * home messenger, carrying a copy of the extras in a new Bundle.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            ActionEvent event = new ActionEvent(intent.getAction());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Bundle toSend = new Bundle();
                toSend.putAll(extras);
                event.setExtras(toSend);
            }

            homeMessenger.input(event);
            QLog.debugWithTag(TAG, "mHomeMessenger.input(event)");
        }
    }

    /**
     * Returns false for a null context; otherwise it reports the system-wide notification setting
     * for this app, not the runtime permission alone.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions do nothing.
     * The result comes back to onRequestPermissionsResult with REQUEST_NOTIFY_CODE.
     */
    public final void requestNotifyPermission(Activity activity) {
        QLog.debugWithTag(TAG, "requestNotifyPermission");
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                QLog.debugWithTag(TAG, "requestPermissions");
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_NOTIFY_CODE);
            }
        }
    }

    /**
     * Compares calendar days in the default time zone by formatting both dates as yyyyMMdd. For
     * example, 23:59 and 00:01 on the next day give different strings and return false, while
     * 00:01 and 23:59 on the same day return true.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String day1 = formatter.format(date1);
        String day2 = formatter.format(date2);
        return day1.equals(day2);
    }

    /**
     * A full-screen ad is shown on leaving the edit page only after every gate passes. VIP users
     * and cases where the splash manager refuses are excluded first. Then at least
     * getShowAdLimitSplash seconds must have passed since any ad, and at most two may be shown per
     * day, at least one minute apart.
     */
    public final void showSaveNoteAd() {

        boolean canShowAd = SplashAdManager.getInstance().canShowAd();
        if((VipInfoManager.getInstance().getVipInfo().isVip || !canShowAd)){
            return;
        }
        // Integer division truncates, so with a limit of 30 and 29.9 s elapsed the value is 29,
        // which is less than 30, and no ad is shown.
        if ((System.currentTimeMillis() - ConfigStore.getInstance().getAdLastShowTime()) / 1000L < AppPrefs.getInstance().getShowAdLimitSplash()) {
            return;
        }

        long lastShowTime = AdDailyLimit.getInstance().getLastShowTime();
        int showCount = AdDailyLimit.getInstance().getShowCount();
        // A stored time of 0 means no ad has been shown yet, so the daily checks are skipped. A
        // stored time from an earlier day resets the count to 0 before this ad.
        if (lastShowTime != 0) {
            if (isSameDay(new Date(lastShowTime), new Date(System.currentTimeMillis()))) {
                if (showCount >= 2) {
                    return;
                }
                //1分钟内只显示一次广告
                if (System.currentTimeMillis() - lastShowTime < 1000 * 60) {
                    return;
                }
            } else {
                AdDailyLimit.getInstance().setShowCount(0);
            }
        }

        // The global last-shown time is written before the ad loads, so a failed ad still counts
        // toward the spacing limit. The daily count and time change only in onAdClosed, so a
        // failed ad does not use up one of the two daily showings.
        ConfigStore.getInstance().setAdLastShowTime(System.currentTimeMillis());

        // The static adShowing flag is set for the whole time the ad is up and cleared on both
        // close and error.
        SplashAdManager.adShowing = true;
        QLog.debugWithTag(TAG, "showSaveNoteAd :");
        AdManager.getInstance().showFullScreenVideoAd(
            new QAdSlot.Builder()
                .setActivity(this)
                .setSlotId("save_common")
                .setInteractionListener(new QAdSlot.AdInteractionListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClosed() {
                        SplashAdManager.adShowing = false;
                        QLog.debugWithTag(TAG, "adClose");
                        AdDailyLimit.getInstance().setLastShowTime(System.currentTimeMillis());
                        AdDailyLimit.getInstance().setShowCount(AdDailyLimit.getInstance().getShowCount()+1);
                        if (!HomeActivity.this.isFinishing()) {
                            SplashAdManager.getInstance().showVipPageOnClose(HomeActivity.this);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        QLog.debugWithTag(TAG, "adSkip");
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        SplashAdManager.adShowing = false;
                    }
                })
                .build()
        );
    }

    /**
     * Runs for logged-in users only and uses the cached capacity without a network call. The
     * overflow page is requested only when total capacity is non-zero and usable capacity is
     * negative; showIfAllowed makes the final decision.
     */
    public final void showCapacityOverflow() {
        QLog.debugWithTag(TAG, "showCapacityOverflowActivity");
        if (UserInfoManager.getInstance().isLogin()) {
            UserCapacityBean capacity2 = CapacityHelper.getInstance().loadCachedCapacity();
            if (capacity2 != null && capacity2.getCapacity() != 0 && capacity2.getUsableCapacity() < 0L) {
                QLog.debugWithTag(TAG, "Capacity : " + capacity2.getCapacity());
                QLog.debugWithTag(TAG, "UsableCapacity : " + capacity2.getUsableCapacity());
                QLog.debugWithTag(TAG, "useCapacity : " + capacity2.getUseCapacity());
                CapacityOverflowActivity.showIfAllowed(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the root view's queue so the drawer host is created after the current resume
        // work. initDrawerNav ignores every call after the first.
        getBinding().getRoot().post(this::initDrawerNav);
        if (ReviewPrompt.getInstance().canAskAfterEdit()) {
            QLog.debugWithTag(TAG, "canAskAfterEditBackHome");
            requestNotifyPermission(this);
            // Stores an ask time one day before now, calculated as 1000 * 60 * 60 * 24 =
            // 86,400,000 ms.
            ReviewPrompt.getInstance().setAskTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        }
    }

    public final void setupBottomNav() {
        Menu menu = bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(false);
        }
        for (TabType tab : tabTypes) {
            MenuItem mi = menu.findItem(tab.menuItemId);

            if (mi != null) {
                mi.setVisible(true);
                mi.setIcon(getTabIconRes(tab));
            }
        }
        
        if (getResources().getBoolean(R.bool.home_center_fab)) {
            MenuItem todoItem = menu.findItem(R.id.navigation_todo);
            if (todoItem != null) {
                todoItem.setVisible(true);
                todoItem.setIcon(new ColorDrawable(Color.TRANSPARENT));
                todoItem.setTitle("");
            }
        }
        
        bindNavController(0);
        bottomNav.setOnItemSelectedListener(this::onNavItemSelected);

        maybeShowTodoRedDot();
        listenNavLayout();
        scheduleAddPendingFragments();
    }


    /**
     * Selector drawables are used when theme id 2 is active outside the app variant that isRijiApp
     * reports, or when the selector resource flag is on. Tab types without a case fall back to the
     * plain note icon.
     */
    public final int getTabIconRes(TabType tab) {
        boolean isRiji = SettingsHelper.ThemeSettings.getCurrentThemeId() == 2;
        boolean useSelector = (isRiji && !AppVariant.isRijiApp()) || getResources().getBoolean(R.bool.home_nav_selector);
        switch (tab) {
            case NOTE:
                return useSelector ? R.drawable.ic_bottom_nav_note_selector : R.drawable.ic_bottom_nav_note;
            case FOLDER:
                return useSelector ? R.drawable.ic_bottom_nav_folder_selector : R.drawable.ic_bottom_nav_folder;
            case TODO:
                return useSelector ? R.drawable.ic_bottom_nav_todo_selector : R.drawable.ic_bottom_nav_todo;
            case CALENDAR:
                return useSelector ? R.drawable.ic_bottom_nav_calendar_selector : R.drawable.ic_bottom_nav_calendar;
            case MINE:
                return useSelector ? R.drawable.ic_bottom_nav_mine_selector : R.drawable.ic_bottom_nav_mine;
            default:
                return R.drawable.ic_bottom_nav_note;
        }
    }

    /**
     * The flag makes the drawer host a single replace transaction per activity instance even
     * though onResume posts this every time. commitAllowingStateLoss keeps the transaction from
     * throwing if it runs after the state is saved.
     */
    public final void initDrawerNav() {
        if (drawerNavLoaded) return;
        Fragment drawerNav = NavHostFragment.create(R.navigation.nav_drawer);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_fragment_container, drawerNav, "drawer_nav")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss();
        drawerNavLoaded = true;
    }

    /**
     * Skipped entirely when the holiday flag is off. If the cache is fresh, the calendar is told
     * to render straight away; otherwise the current year's holidays are requested with a 5-second
     * timeout.
     */
    public final void fetchHolidays() {
        if (!getResources().getBoolean(R.bool.calendar_holiday)) return;
        if (!HolidayCache.isHolidayCacheStale()) {
            QLog.debugWithTag(TAG, "HOLIDAY hit cache, notify calendar to render");
            notifyCalendarRender();
            return;
        }
        int year = HolidayCache.currentYear();
        GetRequest request = (GetRequest) EasyHttp.get("/api/v1/holidays/year/" + year)
                .timeout(5000L);
        // The trailing empty braces make an anonymous subclass of CallBackProxy.
        request.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                QLog.debugWithTag(TAG, "HOLIDAY onSuccess len=" + (data == null ? 0 : data.length()));
                // Empty bodies, parse failures and a bean without data are all dropped silently,
                // so the cache and the calendar stay unchanged; only a successful parse caches the
                // data and triggers a render.
                if (data == null || data.isEmpty()) return;
                HolidayBean bean;
                try {
                    bean = GsonUtils.fromJson(data, HolidayBean.class);
                } catch (Exception e) {
                    QLog.debugWithTag(TAG, "HOLIDAY parse failed : " + e.getMessage());
                    return;
                }
                if (bean != null && bean.getData() != null) {
                    HolidayCache.cacheHoliday(bean.getData());
                    notifyCalendarRender();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Network errors are only logged; the stale cache is left as it was, so the next
                // launch tries again.
                QLog.debugWithTag(TAG, "HOLIDAY error : " + e.getMessage());
            }
        }) {});
    }

    /**
     * The messenger is activity-scoped, so only calendar pages inside this activity receive event
     * 11.
     */
    public final void notifyCalendarRender() {
        CalendarMessenger calendarMessenger = getActivityScopeViewModel(CalendarMessenger.class);
        calendarMessenger.input(new CalendarEvent(11));
    }

    /**
     * The drawer is unlocked only when it is requested and the top framework is shown; in every
     * other case it is locked closed. Calls made before drawerLayout is assigned in onCreate do
     * nothing.
     */
    public void setDrawerEnabled(boolean enable) {
        if (drawerLayout != null) {
            if (enable && EditorSpanUtils.isHomeFrameworkShowTop()) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    private boolean onNavItemSelected(MenuItem item) {
        for (int i = 0; i < tabTypes.length; i++) {
            if (item.getItemId() == tabTypes[i].menuItemId) {
                selectTab(i);
                currentTabIndex = i;
                removeTodoRedDot(item.getItemId());
                return true;
            }
        }
        return false;
    }

    /**
     * The transaction in showFragment commits asynchronously, so a new host may not have its
     * NavController yet. Binding is therefore posted, and if it still fails, a later selection of
     * the same slot tries again.
     */
    public final void selectTab(int i) {
        if (tabFragments[i] == null) {
            tabFragments[i] = NavHostFragment.create(tabTypes[i].navGraphId);
        }
        showFragment(tabFragments[i], TAB_TAG_PREFIX + i);
        bottomNav.post(() -> bindNavController(i));
    }

    /**
     * Adds the fragment only if no earlier transaction has added or queued it, then hides the
     * current tab and shows the target in one commit.
     */
    public final void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!fragment.isAdded() && attachedFragments.add(fragment)) {
            transaction.add(R.id.home_fragment_container, fragment, tag);
        }

        transaction
                .hide(currentFragment)
                .show(fragment)
                .commit();
        // A tab is a NavHostFragment: the hide/show reaches only the host, so its pages are told here
        // (a page restored after a recreate has no view yet and reads its state when it gets one).
        for (Fragment page : currentFragment.getChildFragmentManager().getFragments()) page.onHiddenChanged(true);
        // A fragment added in this very transaction is not yet isAdded(), so its pages are not
        // notified here. Pages without a view are skipped so that their state is read when the
        // view is created.
        if (fragment.isAdded()) for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.getView() != null) page.onHiddenChanged(false);
        }

        currentFragment = fragment;
    }

    /**
     * Hides and shows without adding, so the target must already be in the fragment manager. It
     * does nothing when the target is already current, and, unlike showFragment, it does not
     * notify child pages.
     */
    public final void switchFragment(Fragment target) {
        if (currentFragment == target) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        transaction.show(target);
        transaction.commit();
        currentFragment = target;
    }

    /**
     * Out-of-range slots and slots already bound are ignored. A slot is marked as bound only after
     * the listener is actually registered, so a failed attempt can be retried.
     */
    public final void bindNavController(int i) {
        if (i < 0 || i >= tabFragments.length || boundNavIndices.contains(i)) {
            return;
        }
        Fragment fragment = tabFragments[i];
        if (fragment instanceof NavHostFragment) {
            try {
                // getNavController throws IllegalStateException until the host has been created;
                // that case is caught below.
                NavController navController = ((NavHostFragment) fragment).getNavController();
                addDestinationListener(navController);
                boundNavIndices.add(i);
            } catch (IllegalStateException e) {
                // NavController not created yet; binding is tried again on the next selection
            }
        }
    }

    public final void addDestinationListener(NavController navController) {
        navController.addOnDestinationChangedListener(
                (controller, destination, arguments) ->
                        handleDestinationChanged(controller, destination, arguments)
        );
    }

    /**
     * The editor, search, add-category and gallery pages hide the tab bar; every other destination
     * of a bound NavController shows it again.
     */
    private void handleDestinationChanged(NavController controller, NavDestination destination, Bundle args) {
        if (destination.getId() == R.id.editFragment
                || destination.getId() == R.id.searchFragment
                || destination.getId() == R.id.addCategoryFragment
                || destination.getId() == R.id.galleyFragment) {
            hideBottomNav();
        } else {
            showBottomNav();
        }
    }

    public final void showBottomNav() {
        // The early return keeps repeated destination changes from restarting the slide. The bar
        // and the center button both start one bar width to the left and slide in over 150 ms at
        // full opacity.
        if (bottomNav.getVisibility() == View.VISIBLE) return;
        
        bottomNav.setVisibility(View.VISIBLE);
        bottomNav.setTranslationX(-bottomNav.getWidth());
        bottomNav.setAlpha(1f);
        bottomNav.animate()
            .translationX(0)
            .setDuration(150)
            .setInterpolator(new LinearInterpolator())
            .start();
        if (centerFab != null) {
            centerFab.setVisibility(View.VISIBLE);
            centerFab.setTranslationX(-bottomNav.getWidth());
            centerFab.setAlpha(1f);
            centerFab.animate()
                .translationX(0)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .start();
        }
    }

    public final void hideBottomNav() {
        // Slides and fades left over 200 ms and sets the views to GONE at the end. Visibility
        // stays VISIBLE during the animation, so a call made in that window runs the animation
        // again.
        if (bottomNav.getVisibility() != View.VISIBLE) return;
        
        bottomNav.animate()
            .translationX(-bottomNav.getWidth())
            .alpha(0f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(200)
            .withEndAction(this::hideNavViews)
            .start();
        if (centerFab != null) {
            centerFab.animate()
                .translationX(-bottomNav.getWidth())
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .start();
        }
    }

    private void hideNavViews() {
        bottomNav.setVisibility(View.GONE);
        if (centerFab != null) {
            centerFab.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null only when currentTabIndex falls outside the array. The index changes only in
     * onNavItemSelected and starts at 0.
     */
    public TabType getCurrentTabType() {
        if (tabTypes != null && currentTabIndex < tabTypes.length) {
            return tabTypes[currentTabIndex];
        }
        return null;
    }

    /**
     * The calendar check must run before setSelectedItemId, because selecting slot 0 calls
     * onNavItemSelected, which sets currentTabIndex to 0. The new-note event carries note_time
     * only when a calendar day is selected.
     */
    private void onCenterFabClick(View v) {
        ActionEvent actionEvent = new ActionEvent("action_notification_create_new");
        if (getCurrentTabType() == TabType.CALENDAR) {
            CalendarFragment.States calendarStates = getApplicationScopeViewModel(CalendarFragment.States.class);
            Long selectedMillis = calendarStates.selectedTime.get();
            if (selectedMillis != null && selectedMillis > 0) {
                long newTime = mergeWithNowTime(selectedMillis);
                Bundle extras = new Bundle();
                extras.putLong("note_time", newTime);
                actionEvent.setExtras(extras);
            }
        }
        bottomNav.setSelectedItemId(tabTypes[0].menuItemId);
        homeMessenger.input(actionEvent);
    }

    /**
     * Keeps the selected day but takes the clock time from now. Example: a selection at 00:00 of
     * some day with now at 14:35:20.123 gives that same day at 14:35:20.123.
     */
    public final long mergeWithNowTime(long selectedMillis) {
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(selectedMillis);
        Calendar now = Calendar.getInstance();
        selected.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        selected.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        selected.set(Calendar.SECOND, now.get(Calendar.SECOND));
        selected.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
        return selected.getTimeInMillis();
    }

    public final void initTodoDelete() {
        if (!getResources().getBoolean(R.bool.home_todo_delete)) {
            return;
        }
        todoDeleteText = findViewById(R.id.tv_todo_delete);
        todoDeleteView = findViewById(R.id.cl_todo_delete);
        todoDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todoMessenger.input(new MessageEvent(16));
            }
        });
    }

    /**
     * Handles messages from the page messenger by type; types not listed here are ignored. Type 2
     * repeats the core back steps (navigate up in slot 0, clear the overlay while the drawer is
     * open, or the default back) without the ad, capacity, batch or rating checks.
     */
    private void handleMessage(MessageEvent msg) {
        FireflyLogger.info("on output msg:" + msg);
        QLog.debugWithTag(TAG, "mMessenger.output");
        switch (msg.type) {
            case 2:
                NavController navController = navHostFragment.getNavController();
                if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() != R.id.mainFragment) {
                    navController.navigateUp();
                } else if (Boolean.TRUE.equals(homeStates.drawerOpened.get())) {
                    homeStates.overlayVisible.set(false);
                } else {
                    super.onBackPressed();
                }
                break;
            case 3:
                homeStates.overlayVisible.set(true);
                break;
            case 4:
                homeStates.overlayVisible.set(false);
                break;
            // Switching through the bottom nav runs onNavItemSelected, so the tab's fragment and
            // binding are updated as for a user tap; without a bottom nav the message does
            // nothing.
            case 13:
                if (bottomNav != null) {
                    bottomNav.setSelectedItemId(tabTypes[0].menuItemId);
                }
                break;
            case 11:
                // While batch mode is on, the tab bar is disabled and the center button hidden;
                // type 12 restores both.
                inBatchMode = true;
                homeStates.tabEnabled.set(false);
                if (centerFab != null) {
                    centerFab.setVisibility(View.GONE);
                }
                break;
            case 12:
                inBatchMode = false;
                homeStates.tabEnabled.set(true);
                if (centerFab != null) {
                    centerFab.setVisibility(View.VISIBLE);
                }
                break;
            case 14:
                // msg.arg is passed as the count, which sets the button's text color.
                setTodoButtonState(true, msg.arg);
                break;
            case 15:
                setTodoButtonState(false, 0);
                break;
        }
    }

    public final void setTodoButtonState(boolean enabled, int count) {
        if (todoDeleteView == null) return;
        
        if (enabled) {
            showTodoButton(count);
        } else {
            hideTodoButton();
        }
        
        if (EditorSpanUtils.isHomeFrameworkShowBottom()) {
            if (enabled) {
                hideBottomNavVertical();
            } else {
                showBottomNavVertical();
            }
        }
    }

    public final void showTodoButton(int count) {
        // A count of zero or less gives semi-transparent white for the text and icon tint, and any
        // positive count gives opaque white. This runs before the visibility check, so a visible
        // button still updates when the count changes.
        int textColor = count <= 0 ? Color.parseColor("#4dffffff") : Color.parseColor("#ffffff");
        todoDeleteText.setTextColor(textColor);
        TextViewCompat.setCompoundDrawableTintList(todoDeleteText, android.content.res.ColorStateList.valueOf(textColor));

        if (todoDeleteView.getVisibility() == View.VISIBLE) return;
        
        int navHeight = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
        // Cancelling any running hide keeps its end action from setting the view back to GONE. The
        // button then rises by one nav height and fades in over 200 ms.
        todoDeleteView.animate().cancel();
        todoDeleteView.setTranslationY(navHeight);
        todoDeleteView.setTranslationX(0);
        todoDeleteView.setAlpha(0f);
        todoDeleteView.setVisibility(View.VISIBLE);
        todoDeleteView.animate()
            .translationY(0)
            .alpha(1f)
            .setDuration(200)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    public final void hideTodoButton() {
        if (todoDeleteView.getVisibility() != View.VISIBLE) return;
        
        int navHeight = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
        // The end action sets the view to GONE and clears its translations, so the next show
        // starts from the same offsets.
        todoDeleteView.animate()
            .translationY(navHeight)
            .alpha(0f)
            .setDuration(150)
            .setInterpolator(new LinearInterpolator())
            .withEndAction(this::resetTodoDeleteView)
            .start();
    }
    
    public final void hideBottomNavVertical() {
        if (bottomNav.getVisibility() != View.VISIBLE) return;
        
        // Cancelling first keeps an earlier slide from overwriting this one. The end action sets
        // GONE and resets translationY but leaves alpha at 0; showBottomNavVertical sets alpha
        // itself.
        bottomNav.animate().cancel();
        bottomNav.animate()
            .translationY(bottomNav.getHeight())
            .alpha(0f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(200)
            .withEndAction(this::resetNavViews)
            .start();
        if (centerFab != null) {
            centerFab.animate().cancel();
            centerFab.animate()
                .translationY(bottomNav.getHeight())
                .alpha(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .start();
        }
    }
    
    private void resetNavViews() {
        bottomNav.setVisibility(View.GONE);
        bottomNav.setTranslationY(0);
        if (centerFab != null) {
            centerFab.setVisibility(View.GONE);
            centerFab.setTranslationY(0);
        }
    }
    
    public final void showBottomNavVertical() {
        // Starts one bar height below with alpha 0 and animates both back to rest. The center
        // button uses the bar's height as its offset so the two move together.
        if (bottomNav.getVisibility() == View.VISIBLE) return;
        
        bottomNav.animate().cancel();
        bottomNav.setTranslationY(bottomNav.getHeight());
        bottomNav.setAlpha(0f);
        bottomNav.setVisibility(View.VISIBLE);
        bottomNav.animate()
            .translationY(0)
            .alpha(1f)
            .setInterpolator(new DecelerateInterpolator())
            .setDuration(200)
            .start();
        if (centerFab != null) {
            centerFab.animate().cancel();
            centerFab.setTranslationY(bottomNav.getHeight());
            centerFab.setAlpha(0f);
            centerFab.setVisibility(View.VISIBLE);
            centerFab.animate()
                .translationY(0)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .start();
        }
    }

    private void resetTodoDeleteView() {
        todoDeleteView.setVisibility(View.GONE);
        todoDeleteView.setTranslationY(0);
        todoDeleteView.setTranslationX(0);
    }

    public final void maybeShowTodoRedDot() {
        if (bottomNav == null) return;
        boolean todoPresent = false;
        for (TabType tt : tabTypes) {
            if (tt == TabType.TODO) {
                todoPresent = true;
                break;
            }
        }
        if (!todoPresent) return;

        boolean showDot = MMKV.defaultMMKV().decodeBool(TODO_RED_DOT_KEY, true);
        if (!showDot) return;

        bottomNav.post(this::addTodoRedDot);
    }

    /**
     * The tag check keeps a second dot from being added. The layout params cast assumes the item
     * view is a FrameLayout-style container that accepts gravity and margins.
     */
    private void addTodoRedDot() {
        ViewGroup todoItemView = bottomNav.findViewById(R.id.navigation_todo);
        if (todoItemView == null) return;

        if (todoItemView.findViewWithTag(TODO_RED_DOT_TAG) != null) return;

        View iconView = findFirstImageView(todoItemView);
        float density = getResources().getDisplayMetrics().density;
        int dotSize = (int) (8 * density);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dotSize, dotSize);
        if (iconView != null) {
            int[] iconLoc = new int[2];
            int[] parentLoc = new int[2];
            iconView.getLocationInWindow(iconLoc);
            todoItemView.getLocationInWindow(parentLoc);
            int iconLeft = iconLoc[0] - parentLoc[0];
            int iconTop = iconLoc[1] - parentLoc[1];
            lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            // Places the dot's center on the icon's top-right corner. Example: at density 2,
            // dotSize is 16; an icon 40 px from the item's left, 48 px wide and 10 px from its top
            // gives leftMargin 40 + 48 - 8 = 80 and topMargin max(0, 10 - 8) = 2.
            lp.leftMargin = iconLeft + iconView.getWidth() - dotSize / 2;
            lp.topMargin = Math.max(0, iconTop - dotSize / 2);
        } else {
            // Without an icon, the dot goes 4 dp right of the item's horizontal center, one dot
            // height below its top.
            lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            lp.leftMargin = todoItemView.getWidth() / 2 + (int) (4 * density);
            lp.topMargin = dotSize;
        }
        View dot = new View(this);
        dot.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_red_dot));
        dot.setTag(TODO_RED_DOT_TAG);
        todoItemView.addView(dot, lp);
    }

    /**
     * Searches depth-first in child order and returns the first ImageView found, or null if the
     * subtree has none.
     */
    public final ImageView findFirstImageView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ImageView) {
                return (ImageView) child;
            }
            if (child instanceof ViewGroup) {
                ImageView iv = findFirstImageView((ViewGroup) child);
                if (iv != null) return iv;
            }
        }
        return null;
    }

    /**
     * Called for every selected item, but it acts only when that item's view holds the dot.
     * Removing the dot also stores false, so it never returns on later launches.
     */
    public final void removeTodoRedDot(int itemId) {
        if (bottomNav == null) return;
        boolean showDot = MMKV.defaultMMKV().decodeBool(TODO_RED_DOT_KEY, true);
        if (!showDot) return;
        ViewGroup todoItemView = bottomNav.findViewById(itemId);
        if (todoItemView == null) return;
        View dot = todoItemView.findViewWithTag(TODO_RED_DOT_TAG);
        if (dot != null) {
            todoItemView.removeView(dot);
            MMKV.defaultMMKV().encode(TODO_RED_DOT_KEY, false);
        }
    }

    /**
     * Registers at most once, and only when the selected-text-bold flag is off. It then removes
     * bold from every tab label on each layout pass, since the bottom nav can restyle its labels
     * whenever it lays out.
     */
    public final void listenNavLayout() {
        if (bottomNav == null || navListenerAttached) return;
        if (getResources().getBoolean(R.bool.home_nav_selected_text_bold)) return;
        navListenerAttached = true;
        bottomNav.getViewTreeObserver().addOnGlobalLayoutListener(this::updateNavTextBold);
    }

    private void updateNavTextBold() {
        clearBoldText(bottomNav);
    }

    /**
     * Walks the whole view tree and sets bold TextViews back to the default typeface; views that
     * are neither TextViews nor groups are skipped.
     */
    public final void clearBoldText(View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Typeface tf = tv.getTypeface();
            if (tf != null && tf.isBold()) {
                tv.setTypeface(Typeface.DEFAULT);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearBoldText(group.getChildAt(i));
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        // The empty string leaves the toolbar title blank on this screen.
        return "";
    }

}
