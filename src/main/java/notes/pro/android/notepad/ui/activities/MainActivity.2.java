package notes.pro.android.notepad.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.TrialManager;
import com.pridelor.sync.CloudSync;
import com.pridelor.sync.SyncClient;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.NoteSyncHelper;
import notes.pro.android.notepad.analytics.ActionListener;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.sync.FirstSyncTracker;
import notes.pro.android.notepad.sync.SyncStateManager;
import notes.pro.android.notepad.ui.dialog.PlaintextOnboardingDialog;
import notes.pro.android.notepad.ui.dialog.trial.TrialFinishActivity;
import notes.pro.android.notepad.ui.dialog.trial.trial_dialog;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.ThreadPoolHolder;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import qcom.common.lifecycle.ForegroundTracker;

import qnet.note.app.R;

public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener {
    private final Date trialStartDate = new Date("2021/12/17 00:00:00");
    private final Date promoEndDate = new Date("2021/12/25 23:59:59");

    private NavigationDrawerFragment navigationDrawerFragment;

    private FragmentManager fragmentManager;

    public static MainActivity instance;

    public static long lastSyncTime;

    public static boolean needsRefresh;

    public static boolean editing;

    public static boolean isNightMode;

    public static Locale locale;

    public static long currentNoteId = 1L;

    public static Note currentNote;

    private UserConfig userConfig = UserConfig.instance.getUser(App.getAppContext());

    private long discountDays = 40L;

    public static long adNotesThreshold = 1L;

    private static final String TAG = "MainActivityTAG";

    private boolean firstLaunch = true;

    public static Category currentCategory;

    private boolean hasInitialized = false;

    public static boolean isCreated;

    private ForegroundTracker.SyncIndicator backupHelper;

    private LinearLayout bottomBar;

    public static boolean syncFinishPending;

    private PopupWindow popupWindow = null;

    private AtomicBoolean fontParsed = new AtomicBoolean(false);

    private long lastIntentTime = 0L;

    private long selectedCategoryId = 100000001L;

    private ArrayList<String> itemNames = new ArrayList<>();

    private ObjectAnimator animator;

    @BindView(R.id.lcf)
    Toolbar toolbar;

    @BindView(R.id.avp)
    View toolCoverView;

    @BindView(R.id.aqv)
    View topCoverView;

    @BindView(R.id.apq)
    View tapCoverView;
    private boolean adShownThisSession = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.d(TAG, "onCreate start");
        setResult(RESULT_CANCELED);
        // The trial-finish screen is only for non-VIP users whose trial has expired. The dialog's
        // own check decides whether it shows again.
        if (!UserInfoManager.getInstance().getUserInfo().isVip() && TrialManager.getInstance().isTrialMode() && TrialManager.getInstance().isTrialExpired()) {
            trial_dialog tdialog = new trial_dialog();
            if (tdialog.shouldShow()) {
                startActivity(new Intent(this, TrialFinishActivity.class));
                tdialog.markShown();
            }
        }
        // The flag starts true for each new instance, so the helper starts on every creation of
        // this activity.
        if (firstLaunch) {
            firstLaunch = false;
            new NotificationsHelper(this).start();
        }
        QLog.d(TAG, "setResult");
        instance = this;

        initSettings();
        //  获取 CCODE
        String cCode = ThemeUtils.getCcode(App.context);
        QLog.d(TAG, "getCCODE");
        // The remote value is read only for a non-empty code found in the locale list, and only
        // while the homepage list has not been shown. Otherwise the static field keeps its earlier
        // value, which starts at 0.
        if (App.prefs.isHomepageListShown() || TextUtils.isEmpty(cCode) || !ColorConstants.locale.contains(cCode.toLowerCase())) {
            //  不处理
        } else {
            lastSyncTime = ActionListener.getRemoteLong("homepage_list");
        }
        QLog.d(TAG, "getHasInitCate");
        createDefaultCategories();
        applyTheme();
        // The layout must be set before findViewById and ButterKnife.bind, or the views are not
        // found.
        setContentView(R.layout.ad);
        bottomBar = findViewById(R.id.ll_sync_loading);
        ButterKnife.bind(this);
        QLog.d(TAG, "bind");
        EventBus.getDefault().register(this);
        QLog.d(TAG, "register");
        initLocale();
        initViews();
        startMainServiceIfNeeded();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        findViewById(R.id.alf).setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        findViewById(R.id.aku).setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        QLog.d(TAG, "findViewById");
        // The cover guide appears only when the remote value above was nonzero and the guide was
        // never shown.
        if (lastSyncTime != 0L && !App.prefs.isCoverGuideShown()) {
            topCoverView.setVisibility(View.VISIBLE);
            toolCoverView.setVisibility(View.VISIBLE);
            tapCoverView.setVisibility(View.VISIBLE);
        }
        QLog.d(TAG, "setVisibility");
        handleIntent();
        scheduleDelayedTasks();
        // Posting on the toolbar delays the work 2.5 s, until after the layout is attached. The
        // toolbar is bound just above.
        toolbar.postDelayed(() -> onDelayedInit(), 2500L);
        QLog.d(TAG, "postDelayed");
        if (getIntent() != null) {
            boolean hasAction = false;
            try {
                handleUrlIntent(getIntent());
                QLog.d(TAG, "getNotifyAction");
                int noti = getIntent().getIntExtra("from_daily", 0);
                int noti1 = getIntent().getIntExtra("from_daily1", 0);
                if (noti1 == 1) {

                    // Only the first checklist is opened. The click is reported even when there
                    // are no checklists.
                    List<Note> noteList = DbHelper.getInstance().getChecklists();
                    QLog.d(TAG, "getChecklists");
                    if (noteList != null && noteList.size() > 0) {
                        openEditor(noteList.get(0), true, -1, "daily_noti");
                        hasAction = true;
                    }
                    try {
                        EventTracker.getInstance().report("noti_checklist_reminder_click");
                        QLog.d(TAG, "reportNew");
                    } catch (Exception ignore) {
                    }
                }
                // Both extras can be set at once. Then the checklist is opened first and a new
                // note after it.
                if (noti == 1) {
                    openEditor(new Note(), true, -1, "daily_noti");
                    hasAction = true;
                    QLog.d(TAG, "daily_noti");
                    try {
                        EventTracker.getInstance().report("noti_daily_reminder_click");
                        QLog.d(TAG, "noti_daily_reminder_click");
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
                // a failed notification action counts as no action
                hasAction = false;
            }
            if (!App.isVip()) {
                if (ColorConstants.isPromoActive()) {
                    // The stored flag limits the promo bubble to one showing while the promo is
                    // active.
                    if (!App.prefs.isForceBlackFriday()) {
                        BubbleHelper.show(this, null, "");
                        App.prefs.setForceBlackFriday(true);
                        QLog.d(TAG, "setForceBlackFriday");
                        hasAction = true;
                    }
                }
            }
            // An ad is allowed only when nothing else was shown: no note opened from a
            // notification and no promo bubble.
            maybeShowAd(this, !hasAction, 0);
            EventTracker.getInstance().report("M_mainpage_show");

            handleIntentExtras(getIntent());
        }
        requestStoragePermissions();
        loadFontConfig();
        isCreated = true;
        App.runTask(() -> runBackgroundInit());
        // A remote threshold of 999 also marks the first note as written. This check runs before 0
        // is mapped to 1, so only a literal 999 triggers it.
        adNotesThreshold = ActionListener.getRemoteLong("ad_create_notes_threshold");
        if (adNotesThreshold == 999L) {
            if (App.prefs != null) {
                App.prefs.setFirstWriteNote(true);
                QLog.d(TAG, "setFirstWriteNote");
            }
        }
        discountDays = ActionListener.getRemoteLong("discount_days");
        // Any remote value of 30 or less, including 0 when the key is unset, falls back to 40. A
        // value of 31 is kept.
        if (discountDays <= 30L) {
            discountDays = 40L;
        }
        if (adNotesThreshold == 0L) {
            adNotesThreshold = 1L;
        }
        updateTodayDate();

        startDriveSync(0);

        NoteSyncHelper.getInstance().setCallback(new SyncClient.Callback() {
            @Override
            public void onSyncFinish() {
                // The callback can arrive after the activity is closing, so the UI is only touched
                // while it is not finishing.
                if (!isFinishing()) {
                    if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    //  加载数据 -- Start
                    reloadNotesAsync();
                    // The pending flag is cleared before the toast, so one finished sync shows at
                    // most one toast.
                    if (MainActivity.syncFinishPending) {
                        MainActivity.syncFinishPending = false;
                        QLog.d(TAG, "onSyncFinish");
                        if (!isFinishing()) {
                            ToastUtils.showToast(MainActivity.this, R.string.sync_finish);
                        }
                    }
                }
            }

            @Override
            public void onSyncStart() {
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    String uid = UserInfoManager.getInstance().getUserId();
                    if (FirstSyncTracker.getInstance().isFirstSync(uid)) {
                        if (!isFinishing()) {
                            if (bottomBar != null) {
                                // The first-sync flag is cleared only when the loading bar can
                                // actually be shown. If the activity is finishing, the next sync
                                // for this user still counts as first.
                                FirstSyncTracker.getInstance().setFirstSync(uid, false);
                                bottomBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        setupLoginListeners();
        // The onboarding dialog takes priority. A direct sync starts only when no dialog is due
        // and the user is logged in.
        if (SyncStateManager.getInstance().shouldShowSyncDialog()) {
            PlaintextOnboardingDialog.getInstance().show(this, false, false);
        } else if (UserInfoManager.getInstance().isLoggedIn()) {
            CloudSync.getInstance().sync();
        }
        backupHelper = new ForegroundTracker.SyncIndicator() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                if (isForeground) {
                    Log.i(TAG, "onForeground");
                    showAppLockIfNeeded();
                } else {
                    Log.i(TAG, "onBackground");
                }
            }
        };
        // The listener covers returns to the foreground, and the direct call covers this first
        // start.
        ForegroundTracker.getInstance().addListener(backupHelper);
        showAppLockIfNeeded();

        // Debug builds show which mode is active: expired trial, trial, or ads.
        if (((App) App.getInstance()).isDebug()) {
            if (TrialManager.getInstance().isTrialMode()) {
                if (TrialManager.getInstance().isTrialExpired()) {
                    ToastUtils.showToast(MainActivity.this, "试用模式已过期");
                } else {
                    ToastUtils.showToast(MainActivity.this, "当前试用模式");
                }
            } else {
                ToastUtils.showToast(MainActivity.this, "当前ads模式");
            }
        }

    }

    /**
     * The lock screen is shown only to VIP users who turned the app lock on.
     */
    private void showAppLockIfNeeded() {
        if (App.isVip() && userConfig.isAppLockEnabled()) {
            startActivity(new Intent(this, AppLockActivity.class));
        }
    }

    /**
     * Notes are loaded on the pool thread, not the main thread.
     */
    private void reloadNotesAsync() {
        MainActivity activity = this;
        ThreadPoolHolder.executor.execute(() -> activity.loadNotes());
    }

}
