package notes.pro.android.notepad.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pridelor.libbase.AdTimeStore;
import com.pridelor.libbase.adlibrary.AdLoader;
import com.pridelor.libbase.adlibrary.adslot.AdSlot;
import com.pridelor.libbase.appbase.AdConfig;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginCallbacks;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginStateHolder;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.note.utils.DeviceUtils;
import com.pridelor.libbase.qlog.QLog;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ads.AdRecordStore;
import notes.pro.android.notepad.alive.AliveHelper;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;
import notes.pro.android.notepad.utils.AlarmHelper;
import notes.pro.android.notepad.utils.ColorUtils2;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThreadPoolHolder;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.view.DialogHelper2;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener {
    private static final String TAG = "MainActivityTAG";
    public static MainActivity instance;
    public static boolean needsRefresh = false;
    public static boolean editing = false;
    public static boolean isNightMode = false;
    public static long currentNoteId = 1;
    public static Note currentNote;
    public static Category currentCategory;

    @BindView(value = R.id.top_cover_view)
    View topCoverView;
    @BindView(value = R.id.tool_cover_view)
    View toolCoverView;
    @BindView(value = R.id.tap_cover_view)
    View tapCoverView;
    @BindView(value = R.id.tag_layout)
    View tagLayout;
    @BindView(value = R.id.tag_recycler)
    RecyclerView tagRecycler;
    @BindView(value = R.id.home_top_vip)
    ImageView homeTopVip;

    @BindView(R.id.home_vip2_card_view)
    CardView home_vip2_card_view;
    private FragmentManager fragmentManager;

    public static Locale locale;
    private ObjectAnimator animator;
    public TabAdapterB tabAdapterB;
    private View bottomLine;
    private FrameLayout adContainer;

    public boolean adShowing = false;
    private boolean isLoading = false;
    private boolean hasUrlAction = false;
    public boolean calendarGuideVisible = false;
    private boolean adShownThisSession = false;

    private NavigationDrawerFragment navigationDrawerFragment;
    private boolean hasInitialized = false;

    private PopupWindow popupWindow = null;

    private long lastBackPressTime = 0;

    private UserConfig userConfig = UserConfig.instance.setPwdCode(App.getAppContext());
    private long selectedCategoryId = 100000001;
    public static long lastSyncTime;

    private ArrayList<String> tagNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    private final Date expiryDate = new Date("2022/1/5 23:59:59");

    private boolean firstLaunch = true;

    private WidgetStyleBean widgetStyle;

    /**
     * Rebuilds the tab list from the database. The "all notes" entry is fixed at index 0, and the
     * selected tab falls back to it when its category is gone. Adapter and event updates are
     * posted to the main looper.
     */
    private void loadCategories() {
        List<Category> loadedCategories = DbHelper.getInstance().getCategories();
        boolean sortByOrder = userConfig.getMoveList();
        int colorIndex = userConfig.getCateIndex();

        if (sortByOrder) {
            // Sorting happens before the "all notes" entry is inserted, so that entry stays first
            // whether or not the custom order is on.
            Collections.sort(loadedCategories, (a, b) -> compareCategories(a, b));
        }

        // The "all notes" entry always comes first
        Category allCategory = (colorIndex == -1)
                ? new Category(100000001L, App.context.getResources().getString(R.string.d4), null, "")
                : new Category(100000001L, App.context.getResources().getString(R.string.d4), String.valueOf(colorIndex), "");

        loadedCategories.add(0, allCategory);

        ArrayList<String> names = new ArrayList<>();
        int selectedIdx = -1;
        for (int i = 0; i < loadedCategories.size(); i++) {
            Category cat = loadedCategories.get(i);
            names.add(cat.getName());
            if (cat.getId() == selectedCategoryId) {
                selectedIdx = i;
            }
        }

        // The stored selection is not among the loaded ids, so the selection resets to "all notes"
        // and the stored id is overwritten.
        if (selectedIdx == -1) {
            selectedCategoryId = 100000001L;
            selectTab("Notes");
            selectedIdx = 0;
        }

        tagNames.clear();
        tagNames.addAll(names);

        categories.clear();
        categories.addAll(loadedCategories);

        List<Note> notes = DbHelper.getInstance().getAllNotes(true, false);
        RecyclerView.Adapter adapter = tagRecycler.getAdapter();
        // The lambda needs an effectively final copy of the index.
        int finalSelectedIdx = selectedIdx;
        new Handler(Looper.getMainLooper()).post(() -> updateTagAdapters(adapter, finalSelectedIdx, notes));
    }

    private static int compareCategories(Object o1, Object o2) {
        return compareCategoryOrder((Category) o1, (Category) o2);
    }

    /**
     * Only TabAdapter and TabAdapterB get the names. With any other adapter, or none, the tabs
     * stay as they were, but the notes event is still posted.
     */
    private void updateTagAdapters(RecyclerView.Adapter adapter, int selectedIdx, List<Note> notes) {
        if (adapter instanceof TabAdapter) {
            TabAdapter tabAdapter = (TabAdapter) adapter;
            tabAdapter.setData(tagNames, selectedIdx);
        } else if (adapter instanceof TabAdapterB) {
            TabAdapterB tabAdapterB = (TabAdapterB) adapter;
            tabAdapterB.setData(tagNames, selectedIdx);
        }
        EventBus.getDefault().post(new NotesLoadedEvent(notes));
    }

    private void setupLoginListeners() {
        LoginManager.getInstance().addAdapter(new LoginAdapter() {

            @Override
            public void onLoginSuccess(String userId) {
                // The user id update runs on the pool, and the reload starts right away without
                // waiting for it.
                ThreadPoolHolder.executor.execute(() -> updateUserIdTask());
                reloadNotesAsync();
            }

            private static void updateUserIdTask() {
                DbHelper.getInstance().updateUserId();
            }
        });

        LoginCallbacks.getInstance().addLoginCallback(() -> refreshOnLogin());
        LoginStateHolder.getInstance().addListener((LoginStateHolder.LoginStateListener) () -> {
            refreshOnSync();
        });
    }

    private void refreshOnLogin() {
        reloadNotesAsync();
    }

    private void refreshOnSync() {
        reloadNotesAsync();
    }

    public void startAliveService() {
        // Skipped when the brand contains "moto" (case-insensitive) and on large screens.
        if (Build.BRAND.toLowerCase().contains("moto") || ScreenUtils.isLargeScreen(App.context)) {
            return;
        }
        AliveHelper.start(getApplicationContext());
    }

    public void showPromo() {
        WidgetUtils.refreshWidgets(this);
    }

    private void startMainServiceIfNeeded() {
        // Started only if the switch is on, the service isn't already running and the app is in
        // the foreground.
        if (userConfig.getWidgetNotifySwitch() && !MainService.isRunning && DeviceUtils.isForeground(this)) {
            startService(new Intent(this, MainService.class));
        }
    }

    public void hideCoverViews() {
        topCoverView.setVisibility(View.GONE);
        toolCoverView.setVisibility(View.GONE);
        tapCoverView.setVisibility(View.GONE);
    }

    private void requestStoragePermissions() {
        if (userConfig.getAppNotificationSwitch()) {
            AlarmHelper.scheduleReminder(this, 20);
        }
        if (userConfig.getAppNotificationSwitch()) {
            AlarmHelper.scheduleAlarm(this, 20);
        }
    }

    private void scheduleDelayedTasks() {
        // The try only covers posting the runnables. An exception thrown later inside refresh() or
        // checkPurchases() is not caught here.
        if (NetworkUtils.isConnected(App.context) && !App.isAdDisabled()) {
            BillingHelper billingHelper = new BillingHelper(this);
            try {
                tagLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        billingHelper.refresh();
                    }
                }, 3000L);
                // Runs one second after refresh() is posted, so the two calls are spaced at least
                // that far apart.
                tagLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        billingHelper.checkPurchases();
                    }
                }, 4000L);
            } catch (Exception ignored) {
            }
        }
    }

    private void maybeShowAd(MainActivity activity, boolean isAdReady, int noteCount) {
        // Needs at least two active notes. Setting the release flag below keeps the dialog from
        // showing again while that flag stays set.
        if (DbHelper.getInstance().getNotesActiveSize() >= 2 && isAdReady && !userConfig.getNewReleaseVersion30() && ColorUtils2.isEligible(userConfig)) {
            DialogHelper2.instance.showNewReleaseDialog(activity, false, noteCount);
            ColorUtils2.recordShown(userConfig);
            userConfig.setNewReleaseVersion30(true);
            adShownThisSession = true;
        }
    }

    private void setupStatusBar() {
        // Lets content draw under a transparent status bar while stable layout keeps insets fixed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before the ad attempt, so each set triggers at most one attempt.
        if (isNightMode) {
            isNightMode = false;
            showSaveNoteAd();
        }
        QLog.d(TAG, "onResume start");
        home_vip2_card_view.setVisibility(CommonProxy.isOpenVip() ? View.VISIBLE : View.GONE);

        // An exception from the base onResume is swallowed so the rest of this method still runs.
        try {
            super.onResume();
        } catch (Exception ignored) {
        }

        hasInitialized = false;

        if (!isTabStyleEnabled()) {
            initFragments();
        }

        // With drawer position 2, the tab is the stored category, or "Archive" when the stored id
        // is the "all notes" entry.
        if (navigationDrawerFragment != null && navigationDrawerFragment.getSelectPosition() == 2) {
            if (selectedCategoryId != 100000001) {
                selectTab(String.valueOf(selectedCategoryId));
            } else {
                selectTab("Archive");
            }
            showListIntent(getIntent(), true);
        } else if (CategorySettingActivity.categoryAdded || DriveSyncDirs.isSyncing || App.skipNavigation) {
            restoreNavigation();
        } else {
            // The tab is reselected only when canSync() is false and the stored "navigation"
            // preference (default "Notes") is neither "Trash" nor "Archive".
            if (!canSync() && !"Trash".equalsIgnoreCase(attachmentPaths.getString("navigation", "Notes")) && !"Archive".equalsIgnoreCase(attachmentPaths.getString("navigation", "Notes"))) {
                if (selectedCategoryId != 100000001) {
                    selectTab(String.valueOf(selectedCategoryId));
                } else {
                    selectTab("Notes");
                }
            }
            // One-shot flag, cleared once the list has been reshown.
            if (DetailFragment.editing) {
                showListIntent(getIntent(), false);
                DetailFragment.editing = false;
            }
        }

        if (calendarGuideVisible) {
            DialogHelper2.instance.showDiscount((Context) this, (DialogHelper2.NavigationListener) this);
            EventTracker.getInstance().logEvent("Shareapp_discount_show");
        } else {
            // Prompts run at 300 ms and resume tasks at 800 ms, so the prompts are posted to run
            // first.
            tagLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPromptsIfDue();
                }
            }, 300L);
        }

        tagLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onResumeTasks();
            }
        }, 800L);

        // Cleared after use, so the discount dialog shows on only one resume per setting.
        calendarGuideVisible = false;

        refreshPromoState();

        if (App.isAdDisabled()) {
            homeTopVip.setImageResource(R.drawable.a93);
        } else {
            // Only a dark theme that is also white or black gets the variant icons. Every other
            // case uses the same default icon.
            if (ColorConstants.isDarkTheme() && (ColorConstants.isWhiteTheme() || ColorConstants.isBlackTheme())) {
                if (ColorConstants.isWhiteTheme()) {
                    homeTopVip.setImageResource(R.drawable.a94);
                } else if (ColorConstants.isBlackTheme()) {
                    homeTopVip.setImageResource(R.drawable.a92);
                } else {
                    homeTopVip.setImageResource(R.drawable.a93);
                }
            } else {
                homeTopVip.setImageResource(R.drawable.a93);
            }
        }
        QLog.d(TAG, "onResume end");
    }

    private void showSaveNoteAd() {
        boolean adReady = AdManager.getInstance().isAdReady();
        if (!VipInfoManager.getInstance().getVipInfo().isVip && adReady) {
            AdManager.showing = true;
            long lastAdTime = AdTimeStore.getInstance().getLastAdTime();
            long now = System.currentTimeMillis();

            // Integer division truncates, so 59,999 ms since the last ad counts as 59 s.
            long diffSeconds = (now - lastAdTime) / 1000L;

            if (diffSeconds < AdConfig.getInstance().getIntervalSeconds()) {
                return;
            }

            long lastTime = AdRecordStore.getInstance().getLastTime();
            int adCount = AdRecordStore.getInstance().getCount();

            // On the same day at most two ads, at least a minute apart; a new day resets the count
            if (lastTime != 0) {
                if (isSameDay(new Date(lastTime), new Date(System.currentTimeMillis()))) {
                    if (adCount >= 2) {
                        return;
                    }

                    long diff = System.currentTimeMillis() - lastTime;
                    if (diff < 60 * 1000) {
                        return;
                    }
                } else {
                    // Only the count is reset. lastTime keeps the previous day until the next ad
                    // closes.
                    AdRecordStore.getInstance().setCount(0);
                }
            }

            // The interval clock starts here, before the container check and before the ad loads,
            // so an ad that never appears still delays the next attempt.
            AdTimeStore.getInstance().setLastAdTime(System.currentTimeMillis());
            QLog.d(TAG, "showSaveNoteAd :");
            if (adContainer == null) {
                return;
            }
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().load(new AdSlot.Builder().setContext(this).setSlotId("save_common").setListener(new AdSlot.AdSlotListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSkip() {
                    QLog.d(TAG, "adSkip");
                }

                @Override
                public void onClose() {
                    AdManager.showing = false;
                    adContainer.setVisibility(View.GONE);
                    QLog.d(TAG, "adClose");

                    // The daily count and the minute gap are recorded only on close. An ad that
                    // ends in onError is not counted.
                    AdRecordStore.getInstance().setLastTime(System.currentTimeMillis());
                    AdRecordStore.getInstance().setCount(AdRecordStore.getInstance().getCount() + 1);
                    if (!isFinishing()) {
                        // Closing this ad hands over to another ad from AdManager, unless the
                        // activity is finishing.
                        AdManager.getInstance().showAd(MainActivity.this);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    AdManager.showing = false;
                    adContainer.setVisibility(View.GONE);
                }
            }).build());
        }
    }
}
