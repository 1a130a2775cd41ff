/*
 * Runs the home screen: onCreate seeds default categories, applies the theme, binds the views,
 * builds the category tag strip and either a drawer-and-list layout or a bottom-tab ViewPager,
 * then routes the launching intent (share, widget, notification or url extra) to the editor or the
 * list. Tapping a tag goes through onCategoryClicked or onCategoryTapped, which store the
 * navigation key and post EventBus events for the list. Static fields such as instance,
 * currentNote and currentCategory are shared with other screens. Each onResume restores the
 * navigation, then runs showPromptsIfDue and onResumeTasks on short delays, while Drive sync and
 * font loading run alongside.
 */
package notes.pro.android.notepad.ui.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.google.android.material.tabs.TabLayout;
import notes.pro.android.notepad.view.NoScrollViewPager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import androidx.core.content.ContextCompat;
import butterknife.ButterKnife;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.libbase.utils.AppConfigManager;
import com.pridelor.sync.CloudSync;
import com.pridelor.sync.SyncClient;
import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.async.event.ReloadNotesEvent;
import notes.pro.android.notepad.NoteSyncHelper;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.sync.FirstSyncTracker;
import notes.pro.android.notepad.sync.SyncStateManager;
import notes.pro.android.notepad.ui.dialog.PlaintextOnboardingDialog;
import notes.pro.android.notepad.ui.dialog.trial.TrialFinishActivity;
import notes.pro.android.notepad.ui.dialog.trial.trial_dialog;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import qnet.note.app.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import com.pridelor.libbase.AdTimeStore;
import com.pridelor.libbase.adlibrary.AdLoader;
import com.pridelor.libbase.adlibrary.adslot.AdSlot;
import com.pridelor.libbase.appbase.AdConfig;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.note.utils.DeviceUtils;
import java.util.Collections;
import notes.pro.android.notepad.ads.AdRecordStore;
import notes.pro.android.notepad.alive.AliveHelper;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.billing.BillingHelper;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;
import notes.pro.android.notepad.utils.AlarmHelper;
import notes.pro.android.notepad.utils.ColorUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.pridelor.libbase.utils.LogUtils;
import java.util.Comparator;
import rx.Observable;
import android.view.Gravity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import notes.pro.android.notepad.async.event.LockStateEvent;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;
import com.galtetix.notelist.ui.page.activity.evaluate.EvaluateActivity;
import java.util.HashMap;
import java.util.Map;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.AttachmentFileHelper;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.FileUtils;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import android.app.PendingIntent;
import java.util.Calendar;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.helpers.notifications.NotificationConstants;
import notes.pro.android.notepad.ui.dialog.PromptDialog;
import com.pridelor.sync.SyncManager;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.utils.ExifUtils;
import notes.pro.android.notepad.utils.NoteExportUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.text.SimpleDateFormat;
import notes.pro.android.notepad.async.event.AsyncEvent;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncCallback;
import notes.pro.android.notepad.ui.folder.FolderFragment;
import notes.pro.android.notepad.ui.fragments.CalendarFragment;
import notes.pro.android.notepad.ui.mine.MineFragment;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;

/**
 * Home screen activity. initSettings registers it as the shared preference listener, and it passes
 * itself to DialogHelper2 dialogs as their selection and navigation listener, so those dialogs
 * call back into it.
 */
public class MainActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        DialogHelper2.NoteSelectionListener,
        DialogHelper2.NavigationListener {
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FrameLayout contentContainer;
    private FragmentManager fragmentManager;
    private String[] tabTitles;
    private WidgetStyleBean widgetStyle;
    /**
     * Static flag visible to other screens; onDestroy resets it to false.
     */
    public static boolean editing;
    public static boolean isTagEditing;
    /**
     * Passed as an argument to PromptDialog.show when showPromptsIfDue opens the backup prompt.
     */
    public boolean adShowing = false;
    /**
     * While true, canShowDialog refuses every timed prompt; onResumeTasks sets it back to false
     * after each resume.
     */
    private boolean isLoading = false;
    /**
     * Sync icon: made visible and rotated by animator while a Drive sync runs, then hidden again
     * by SyncCallback.
     */
    @BindView(R.id.sync_image)
    ImageView syncImg;
    public static boolean hasOfflineData;
    /**
     * Listener registered with SyncManager in onCreate and unregistered in onDestroy; each return
     * to the foreground re-checks the app lock through showAppLockIfNeeded.
     */
    private SyncManager.SyncIndicator backupHelper;
    /**
     * Endless rotation of syncImg, built in initViews, restarted by startSyncAnimation and
     * cancelled when the sync result arrives.
     */
    private ObjectAnimator animator;
    /**
     * Set by initSettings at creation and cleared by onResumeTasks after the first resume.
     */
    public boolean fontsPending = false;
    public static boolean needsRefresh;
    public static long currentNoteId = 1L;
    public static Locale locale;
    /**
     * Static handoff of the note being opened: openEditor sets it just before launching
     * EditActivity, and category taps and onDestroy clear it.
     */
    public static Note currentNote;
    /**
     * Static; it holds the latest created instance and is cleared when that instance is destroyed.
     */
    public static MainActivity instance;
    /**
     * One-shot flag: when onResume finds it true it clears it and runs showSaveNoteAd once.
     */
    public static boolean isNightMode;
    @BindView(R.id.main_content)
    FrameLayout mDecoreView;
    @BindView(R.id.navdraw)
    DrawerLayout drawerLayout;
    /**
     * Set only after createDefaultCategories has written its two default categories.
     */
    protected boolean categoriesCreated = false;
    /**
     * Becomes true on any preference change through onSharedPreferenceChanged; nothing in this
     * class sets it back to false.
     */
    public boolean isVipUser = false;

    /** Full-screen layout of the home screen (the drawer promo uses another background). */
    public boolean isFullScreen = false;
    @BindView(R.id.home_top_vip)
    ImageView homeTopVip;

    @BindView(R.id.home_vip2_card_view)
    CardView home_vip2_card_view;
    /**
     * Calendar entry view; loadCategories2 sets its click listener, which goes to onTagAddClicked.
     */
    @BindView(R.id.cal_view)
    FrameLayout calendar_view;
    /**
     * Container for the save ad; shown while showSaveNoteAd loads an ad and hidden on close or
     * error.
     */
    private FrameLayout adContainer;
    /**
     * Loading bar shown by the sync callback on a user's first sync and hidden when that sync
     * finishes.
     */
    private LinearLayout bottomBar;
    /**
     * Icon resource ids read in showTabs, index-aligned with tabTitles; a missing entry becomes
     * -1.
     */
    private int[] bottomTabIcons;
    @BindView(R.id.date_of_today)
    TextView dateOfToday;
    /**
     * The TabAdapterB instance; loadCategories2 creates it only when the "cate_entry" test value
     * is 1.
     */
    public TabAdapterB tabAdapter;
    @BindView(R.id.Toolbars)
    ToolbarView myToolbarLayout;
    /**
     * Category whose tag was last tapped; null when the all-notes entry is selected.
     */
    public static Category currentCategory;
    /**
     * Horizontal strip of category tags; its adapter is a TabAdapter or a TabAdapterB, chosen once
     * in loadCategories2.
     */
    @BindView(R.id.tab_tag_recycler)
    RecyclerView tagRecycler;
    /**
     * Besides showing the tags, this view's postDelayed queues the billing, prompt and resume
     * tasks on the main thread.
     */
    @BindView(R.id.tab_layout_tag)
    View tagLayout;
    /**
     * Calendar entry icon; the calendar guide popup is anchored to it, and its image switches once
     * the calendar view has been opened.
     */
    @BindView(R.id.tag_add)
    ImageView tagAddImg;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Static; onCreate may fill it from the remote "homepage_list" value, and a non-zero value
     * shows the cover overlays until the cover guide has been seen.
     */
    public static long lastSyncTime;
    /**
     * Stays null in tab style, where initFragments never runs; when its selected position is 2,
     * category taps load archived notes.
     */
    private NavigationDrawerFragment navigationDrawerFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView titleTv;
    /**
     * With toolCoverView and tapCoverView, an overlay shown in onCreate for the cover guide and
     * removed together by hideCoverViews.
     */
    @BindView(R.id.scrim_view)
    View topCoverView;
    /**
     * Set when a url extra opens a screen; the next showPromptsIfDue clears it and skips all
     * prompts once, so no dialog covers that screen.
     */
    private boolean hasUrlAction = false;
    private View bottomLine;
    @BindView(R.id.cover_view2)
    View toolCoverView;
    /**
     * Set through setCalendarGuideVisible; the next onResume then shows the discount dialog
     * instead of the timed prompts and clears it.
     */
    public boolean calendarGuideVisible = false;
    @BindView(R.id.decor_content_parent)
    View windowBg;
    @BindView(R.id.cover_view3)
    View tapCoverView;
    private static final String TAG = "MainActivityTAG";
    /**
     * Set when the new-release dialog has shown; it blocks the rating and timed prompts until
     * onResumeTasks clears it after the resume.
     */
    private boolean adShownThisSession = false;
    /**
     * Reset to false on every onResume; onResumeTasks only schedules the calendar guide while it
     * is false.
     */
    private boolean hasInitialized = false;
    /**
     * Set when showPromptsIfDue opens the rating screen, so the onResumeTasks that runs 500 ms
     * later does not add the calendar guide; then reset.
     */
    private boolean isTagVisible = false;
    /**
     * The TabAdapter instance, used whenever the "cate_entry" test value is not 1.
     */
    public TabAdapter tabAdapter2;
    /**
     * Calendar guide popup; onDestroy dismisses it if it is still showing.
     */
    private PopupWindow popupWindow = null;
    /**
     * Despite its name, the time of the last prompt shown; the auto-backup, share and second-rate
     * prompts need 5, 15 and 1 minutes since it.
     */
    private long lastBackPressTime = 0L;
    /**
     * Holds the remote "cate_entry" test value; 1 selects TabAdapterB, whose positions run one
     * ahead of the categories list, any other value TabAdapter.
     */
    private long lastAccessTime = 0L;
    /**
     * Start time of the running Drive sync; SyncCallback delays the result when the sync ends
     * within 5 seconds of it.
     */
    private long lastIntentTime = 0L;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    /**
     * Minimum age in days, since first use, for the 30% offer; the remote "discount_days" value
     * replaces it, but 30 or less falls back to 40.
     */
    private long discountDays = 40L;
    /**
     * Id of the selected category; 100000001 is the id given to the all-notes entry that heads the
     * tag list.
     */
    private long selectedCategoryId = 100000001L;
    /**
     * Tag labels, index-aligned with categories; the tag adapters are built over this same list,
     * so it is cleared and refilled rather than replaced.
     */
    private ArrayList<String> tagNames = new ArrayList<>();
    /**
     * Categories in tag order with the all-notes entry first; index-aligned with tagNames.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Navigation key restored by restoreNavigation: "Notes" for the all-notes entry, otherwise the
     * category id as text.
     */
    public String currentTagId = "";
    /**
     * Reference time for the five-day window (432,000,000 ms) in the 30% offer branch of
     * showPromptsIfDue.
     */
    Date cutoffDate = new Date("2022/08/25 23:59:59");
    /**
     * Atomic because fonts are parsed on a background thread; processFontArray sets it after a
     * non-empty array, and loadFonts then logs a parse success event.
     */
    private AtomicBoolean fontParsed = new AtomicBoolean(false);
    private final Date trialStartDate = new Date("2021/12/17 00:00:00");
    /**
     * promoStartDate and promoEndDate bound isFirstPromoActive's window; promoExtendedDate and
     * expiryDate bound isSecondPromoActive's.
     */
    public final Date promoStartDate = new Date("2021/12/25 00:00:00");
    private final Date promoEndDate = new Date("2021/12/25 23:59:59");
    private final Date promoExtendedDate = new Date("2021/12/29 00:00:00");
    public final Date promoEndDate2 = new Date("2022/1/5 00:00:00");
    private final Date expiryDate = new Date("2022/1/5 23:59:59");
    /**
     * True in every new instance, so each onCreate starts the notifications helper once.
     */
    private boolean firstLaunch = true;
    /**
     * ViewPager pages in tab-title order; in tab style showListIntent hands intents to the first
     * page.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until setupViewPager runs, so addFragment calls made while the tabs are built only
     * touch the list.
     */
    private PageAdapter pageAdapter;
    /**
     * From the remote "ad_create_notes_threshold" value; onCreate maps 999 to the first-write flag
     * and replaces 0 with 1.
     */
    public static long adNotesThreshold = 1L;

    // Logs the call for SafeDK, then starts the activity if an intent was given.
    public static void launchActivity(MainActivity mainActivity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            mainActivity.startActivity(intent);
        }
    }

    /**
     * Set at the end of onCreate; nothing in this class clears it.
     */
    public static boolean isCreated;

    /** The category the list is limited to (a widget's or a search's), null for all notes. */
    public String categoryId;
    /** The navigation restored from a saved list state. */
    public String navigationTmp;

    /**
     * When set, the next onSyncFinish shows a "sync finished" toast and clears it.
     */
    public static boolean syncFinishPending;

    private ArrayList<String> itemNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debugWithTag(TAG, "onCreate start");
        // Any caller that started this screen for a result receives RESULT_CANCELED unless a later
        // step sets another result.
        setResult(RESULT_CANCELED);
        // Non-VIP users in an ended trial see TrialFinishActivity; trial_dialog's shouldShow and
        // markShown keep it from opening on every start.
        if (!UserInfoManager.getInstance().getUserInfo().isVip() && AppConfigManager.getInstance().isTrialMode() && AppConfigManager.getInstance().isTrialFinished()) {
            trial_dialog tdialog = new trial_dialog();
            if (tdialog.shouldShow()) {
                startActivity(new Intent(this, TrialFinishActivity.class));
                tdialog.markShown();
            }
        }
        if (firstLaunch) {
            firstLaunch = false;
            new NotificationsHelper(this).start();
        }
        QLog.debugWithTag(TAG, "setResult");
        // Must be set before initViews, because initTabs reads the tab titles and icons through
        // instance and the calendar guide popup is given instance.
        instance = this;

        // Runs first so the navigation key is "Notes" and the preference listener is registered
        // before categories and tabs are built.
        initSettings();
        //  获取 CCODE
        String cCode = ThemeUtils.getCountryCode(App.getAppContext());
        QLog.debugWithTag(TAG, "getCCODE");
        // The remote "homepage_list" value is read only while the homepage list has not been shown
        // and the country code is known and listed in ColorConstants.locale.
        if (App.userConfig.isHomepageListShown() || TextUtils.isEmpty(cCode) || !ColorConstants.locale.contains(cCode.toLowerCase())) {
            //  不处理
        } else {
            lastSyncTime = RemoteConfig.getLong("homepage_list");
        }
        QLog.debugWithTag(TAG, "getHasInitCate");
        // Runs before initViews so the default categories are already in the database when
        // loadCategories2 builds the tag strip.
        createDefaultCategories();
        // The theme must be set before setContentView inflates the views, or they would be built
        // with the old theme.
        applyTheme();
        setContentView(R.layout.ad);
        bottomBar = findViewById(R.id.ll_sync_loading);
        // Binding follows setContentView so every @BindView field finds its view; initViews uses
        // them straight after.
        ButterKnife.bind(this);
        QLog.debugWithTag(TAG, "bind");
        // Delivers AsyncEvent to onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        QLog.debugWithTag(TAG, "register");
        // The locale is set before loadFontConfig, since font parsing picks its JSON array by
        // locale.
        initLocale();
        initViews();
        startMainServiceIfNeeded();
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        findViewById(R.id.alf).setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        findViewById(R.id.aku).setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.homepage_toolbar_background));
        QLog.debugWithTag(TAG, "findViewById");
        // The three overlays stay up until hideCoverViews removes them.
        if (lastSyncTime != 0L && !App.userConfig.isCoverGuideShown()) {
            topCoverView.setVisibility(View.VISIBLE);
            toolCoverView.setVisibility(View.VISIBLE);
            tapCoverView.setVisibility(View.VISIBLE);
        }
        QLog.debugWithTag(TAG, "setVisibility");
        handleIntents();
        scheduleDelayedTasks();
        // After 2.5 seconds showPromo refreshes the home screen widgets.
        toolbar.postDelayed(() -> showPromo(), 2500L);
        QLog.debugWithTag(TAG, "postDelayed");
        if (getIntent() != null) {
            // True once a notification or promo opened something; maybeShowAd then gets false and
            // skips the new-release dialog, so two screens never stack.
            boolean hasAction = false;
            try {
                handleUrlIntent(getIntent());
                QLog.debugWithTag(TAG, "getNotifyAction");
                int noti = getIntent().getIntExtra("from_daily", 0);
                int noti1 = getIntent().getIntExtra("from_daily1", 0);
                // "from_daily1" opens the first checklist in the editor; if there is none, nothing
                // opens and hasAction stays false.
                if (noti1 == 1) {

                    List<Note> noteList = DbHelper.getInstance().getChecklists();
                    QLog.debugWithTag(TAG, "getChecklists");
                    if (noteList != null && noteList.size() > 0) {
                        openEditor(noteList.get(0), true, -1, "daily_noti");
                        hasAction = true;
                    }
                    try {
                        EventTracker.getInstance().logEvent("noti_checklist_reminder_click");
                        QLog.debugWithTag(TAG, "reportNew");
                    } catch (Exception ignore) {
                    }
                }
                // "from_daily" opens the editor on a blank note.
                if (noti == 1) {
                    openEditor(new Note(), true, -1, "daily_noti");
                    hasAction = true;
                    QLog.debugWithTag(TAG, "daily_noti");
                    try {
                        EventTracker.getInstance().logEvent("noti_daily_reminder_click");
                        QLog.debugWithTag(TAG, "noti_daily_reminder_click");
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
                // a failed notification action counts as no action
                hasAction = false;
            }
            // During a promo, a non-VIP user sees the bubble once; the forceBlackFriday flag stops
            // it on later starts and it counts as an action.
            if (!App.isVip()) {
                if (App.isPromoActive()) {
                    if (!App.userConfig.isForceBlackFriday()) {
                        BubbleHelper.show(this, null, "");
                        App.userConfig.setForceBlackFriday(true);
                        QLog.debugWithTag(TAG, "setForceBlackFriday");
                        hasAction = true;
                    }
                }
            }
            maybeShowAd(this, !hasAction, 0);
            EventTracker.getInstance().logEvent("M_mainpage_show");

            // Only logs analytics events for notification extras.
            handleIntentExtras(getIntent());
        }
        // Despite its name, schedules notifications and alarms when the app notification switch is
        // on.
        requestStoragePermissions();
        loadFontConfig();
        isCreated = true;
        // Runs off the main thread; startAliveService itself skips some devices and tablets.
        App.runInBackground(() -> startAliveService());
        adNotesThreshold = RemoteConfig.getLong("ad_create_notes_threshold");
        // 999 is checked before 0 is replaced by 1, so a remote 0 ends as 1 without touching the
        // first-write flag.
        if (adNotesThreshold == 999L) {
            if (App.userConfig != null) {
                App.userConfig.setFirstWriteNote(true);
                QLog.debugWithTag(TAG, "setFirstWriteNote");
            }
        }
        discountDays = RemoteConfig.getLong("discount_days");
        // For example a remote 30 becomes 40, while 45 is kept.
        if (discountDays <= 30L) {
            discountDays = 40L;
        }
        if (adNotesThreshold == 0L) {
            adNotesThreshold = 1L;
        }
        updateTodayDate();

        // Source 0 is the automatic start: it only syncs when the auto-sync switch is on, and it
        // shows no toast when sync is busy or locked.
        startDriveSync(0);

        // Sync callbacks: onSyncFinish hides the loading bar and reloads categories and notes, and
        // onSyncStart shows the bar only on a logged-in user's first sync.
        NoteSyncHelper.getInstance().setCallback(new SyncClient.Callback() {
            @Override
            public void onSyncFinish() {
                if (!isFinishing()) {
                    if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                        bottomBar.setVisibility(View.GONE);
                    }
                    //  加载数据 -- Start
                    reloadNotesAsync();
                    if (MainActivity.syncFinishPending) {
                        MainActivity.syncFinishPending = false;
                        QLog.debugWithTag(TAG, "onSyncFinish");
                        if (!isFinishing()) {
                            ToastUtils2.showToast(MainActivity.this, R.string.sync_finish);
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
                                // The first-sync mark is cleared before the bar is shown, so later
                                // syncs never show it.
                                FirstSyncTracker.getInstance().setFirstSync(uid, false);
                                bottomBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        setupLoginListeners();
        // The onboarding dialog takes priority; only without it does a logged-in user get an
        // immediate cloud sync.
        if (SyncStateManager.getInstance().shouldShowSyncDialog()) {
            PlaintextOnboardingDialog.getInstance().show(this, false, false);
        } else if (UserInfoManager.getInstance().isLoggedIn()) {
            CloudSync.getInstance().sync();
        }
        backupHelper = new SyncManager.SyncIndicator() {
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
        SyncManager.getInstance().addListener(backupHelper);
        // Checked once at creation as well, since the foreground listener only fires on later
        // transitions.
        showAppLockIfNeeded();

        // Debug builds show a toast naming the current mode: ended trial, trial or ads.
        if (((App) App.getAppContext()).isDebug()) {
            if (AppConfigManager.getInstance().isTrialMode()) {
                if (AppConfigManager.getInstance().isTrialFinished()) {
                    ToastUtils2.showToast(MainActivity.this, "试用模式已过期");
                } else {
                    ToastUtils2.showToast(MainActivity.this, "当前试用模式");
                }
            } else {
                ToastUtils2.showToast(MainActivity.this, "当前ads模式");
            }
        }

    }

    /**
     * Only VIP users with the app lock turned on get the lock screen, both at creation and on
     * every return to the foreground.
     */
    private void showAppLockIfNeeded() {
        if (App.isVip() && userConfig.isAppLockEnabled()) {
            startActivity(new Intent(this, AppLockActivity.class));
        }
    }

    /**
     * Runs loadCategories on App.executor so the database reads stay off the main thread;
     * loadCategories posts the UI update back itself.
     */
    private void reloadNotesAsync() {
        MainActivity activity = this;
        App.executor.execute(() -> activity.loadCategories());
    }
    public TabAdapterB tabAdapterB;

    /**
     * Reads categories and all notes on a background thread, optionally sorts, puts the all-notes
     * entry in front and finds the selected index. A deleted selection falls back to all notes:
     * for example with Home and Work stored and Work selected the index is 2, but once Work is
     * gone it is -1 and becomes 0 with "Notes". The lists and adapters are then updated on the
     * main thread.
     */
    private void loadCategories() {
        List<Category> loadedCategories = DbHelper.getInstance().getCategories();
        boolean sortByOrder = userConfig.getMoveList();
        // -1 means no color index, so the all-notes entry gets null instead of the index as text.
        int colorIndex = userConfig.getCateIndex();

        if (sortByOrder) {
            Collections.sort(loadedCategories, (a, b) -> compareCategories(a, b));
        }

        // The "all notes" entry always comes first
        Category allCategory = (colorIndex == -1)
                ? new Category(100000001L, App.getAppContext().getResources().getString(R.string.d4), null, "")
                : new Category(100000001L, App.getAppContext().getResources().getString(R.string.d4), String.valueOf(colorIndex), "");

        // Added after sorting, so the all-notes entry stays first whatever the category order.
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

        if (selectedIdx == -1) {
            selectedCategoryId = 100000001L;
            selectTab("Notes");
            selectedIdx = 0;
        }

        List<Note> notes = DbHelper.getInstance().getAllNotes(true, false);
        RecyclerView.Adapter adapter = tagRecycler.getAdapter();
        int finalSelectedIdx = selectedIdx;
        // The shared lists are replaced only on the main thread, since the tag adapters read the
        // same lists while drawing.
        new Handler(Looper.getMainLooper()).post(() -> {
            tagNames.clear();
            tagNames.addAll(names);
            categories.clear();
            categories.addAll(loadedCategories);
            updateTagAdapters(adapter, finalSelectedIdx, notes);
        });
    }

    /**
     * Bridges the untyped lambda arguments to the typed comparison.
     */
    private static int compareCategories(Object o1, Object o2) {
        return compareCategories((Category) o1, (Category) o2);
    }

    /**
     * Gives whichever adapter is installed the new labels and selection, then posts
     * NotesLoadedEvent with the notes read in the background.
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

    /**
     * Login, login success and logout all end in reloadNotesAsync so the tags and list show the
     * current account's data; a login also updates the stored notes' user id on App.executor.
     */
    private void setupLoginListeners() {
        LoginManager.getInstance().addLoginStateListener(new LoginAdapter() {

            @Override
            public void onLoginSuccess(String userId) {
                App.executor.execute(() -> updateUserIdTask());
                reloadNotesAsync();
            }

            private static void updateUserIdTask() {
                DbHelper.getInstance().updateUserId();
            }
        });

        LoginManager.getInstance().addLoginSuccessListener(() -> refreshOnLogin());
        LogoutManager.getInstance().addLogoutListener(() -> {
            refreshOnSync();
        });
    }

    private void refreshOnLogin() {
        reloadNotesAsync();
    }

    private void refreshOnSync() {
        reloadNotesAsync();
    }

    /**
     * Skipped on devices whose brand contains "moto" and on tablets.
     */
    public void startAliveService() {
        if (Build.BRAND.toLowerCase().contains("moto") || ScreenUtils.isTablet(App.getAppContext())) {
            return;
        }
        AliveHelper.start(getApplicationContext());
    }

    /**
     * Only refreshes the home screen widgets.
     */
    public void showPromo() {
        WidgetUtils.refreshWidgets(this);
    }

    /**
     * Starts MainService only when the widget notification switch is on, it is not already running
     * and the app is in the foreground; Android 8 and later reject background service starts.
     */
    private void startMainServiceIfNeeded() {
        if (userConfig.getWidgetNotifySwitch() && !MainService.running && DeviceUtils.isForeground(this)) {
            startService(new Intent(this, MainService.class));
        }
    }

    public void hideCoverViews() {
        topCoverView.setVisibility(View.GONE);
        toolCoverView.setVisibility(View.GONE);
        tapCoverView.setVisibility(View.GONE);
    }

    /**
     * Both calls use the same switch and the same argument 20.
     */
    private void requestStoragePermissions() {
        if (userConfig.getAppNotificationSwitch()) {
            AlarmHelper.scheduleNotifications(this, 20);
        }
        if (userConfig.getAppNotificationSwitch()) {
            AlarmHelper.scheduleAlarms(this, 20);
        }
    }

    /**
     * Runs only online and when ads are not disabled: the billing refresh is queued at 3 seconds
     * and the purchase check at 4, so the check follows the refresh.
     */
    private void scheduleDelayedTasks() {
        if (NetworkUtils.isNetworkAvailable(App.getAppContext()) && !App.isAdDisabled()) {
            BillingHelper billingHelper = new BillingHelper(this);
            try {
                tagLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        billingHelper.refresh();
                    }
                }, 3000L);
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

    /**
     * Shows the new-release dialog once: it needs at least two active notes, isAdReady true and
     * ColorUtils' rate gate. The flag and adShownThisSession stop the timed prompts during this
     * resume.
     */
    private void maybeShowAd(MainActivity activity, boolean isAdReady, int noteCount) {
        if (DbHelper.getInstance().getNotesActiveSize() >= 2 && isAdReady && !userConfig.getNewReleaseVersion30() && ColorUtils.canShow(userConfig)) {
            DialogHelper2.INSTANCE.showNewReleaseDialog(activity, false, noteCount);
            ColorUtils.recordShown(userConfig);
            userConfig.setNewReleaseVersion30(true);
            adShownThisSession = true;
        }
    }

    /**
     * Lets the layout draw behind a transparent status bar while the decor view keeps
     * system-window insets.
     */
    private void setupStatusBar() {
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
        if (isNightMode) {
            isNightMode = false;
            // Runs the interstitial logic before the resume work below.
            showSaveNoteAd();
        }
        QLog.debugWithTag(TAG, "onResume start");
        // The VIP card shows only when CommonProxy.isOpenVip allows it.
        home_vip2_card_view.setVisibility(CommonProxy.isOpenVip() ? View.VISIBLE : View.GONE);

        try {
            super.onResume();
        } catch (Exception ignored) {
        }

        hasInitialized = false;

        // Only the drawer layout needs its fragments attached here; in tab style they live in the
        // ViewPager.
        if (!isTabStyleEnabled()) {
            initFragments();
        }

        // Drawer position 2: reselects the current category, or "Archive" for the all-notes entry,
        // then reloads the list with the fab-menu flag set.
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
            // Otherwise, unless the stored navigation is Trash or Archive, the current category
            // (or "Notes") is selected again.
            if (!canSync() && !"Trash".equalsIgnoreCase(prefs.getString("navigation", "Notes")) && !"Archive".equalsIgnoreCase(prefs.getString("navigation", "Notes"))) {
                if (selectedCategoryId != 100000001) {
                    selectTab(String.valueOf(selectedCategoryId));
                } else {
                    selectTab("Notes");
                }
            }
            // Returning from the editor reloads the list once, then the editing flag is cleared.
            if (DetailFragment.isEditing) {
                showListIntent(getIntent(), false);
                DetailFragment.isEditing = false;
            }
        }

        if (calendarGuideVisible) {
            DialogHelper2.INSTANCE.showDiscount(this, this);
            EventTracker.getInstance().logEvent("Shareapp_discount_show");
        } else {
            // The prompts run at 300 ms, before onResumeTasks at 800 ms, so flags they set are
            // seen there.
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

        calendarGuideVisible = false;

        updatePromoFlags();

        // The VIP icon depends on the ad-disabled state and the theme; the dark white or dark
        // black theme picks its own image, and every other case the same one.
        if (App.isAdDisabled()) {
            homeTopVip.setImageResource(R.drawable.a93);
        } else {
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
        QLog.debugWithTag(TAG, "onResume end");
    }

    /**
     * For non-VIP users with an ad ready, shows the save ad subject to three limits: AdConfig's
     * interval since the last attempt, at most two closed ads per day and a minute since the last
     * close. For example, with a 120-second interval and an attempt 90 seconds ago, it returns at
     * once.
     */
    private void showSaveNoteAd() {
        boolean adReady = AdManager.getInstance().isAdReady();
        if (!VipInfoManager.getInstance().getVipInfo().isVip && adReady) {
            long lastAdTime = AdTimeStore.getInstance().getLastAdTime();
            long now = System.currentTimeMillis();

            long diffSeconds = (now - lastAdTime) / 1000L;

            if (diffSeconds < AdConfig.getInstance().getIntervalSeconds()) {
                return;
            }

            long lastTime = AdRecordStore.getInstance().getLastTime();
            int adCount = AdRecordStore.getInstance().getCount();

            // On the same day at most two ads, at least a minute apart; a new day resets the count
            if (lastTime != 0) {
                // A day boundary resets the count: with count 2 yesterday, today starts again from
                // 0.
                if (isSameDay(new Date(lastTime), new Date(System.currentTimeMillis()))) {
                    if (adCount >= 2) {
                        return;
                    }

                    long diff = System.currentTimeMillis() - lastTime;
                    if (diff < 60 * 1000) {
                        return;
                    }
                } else {
                    AdRecordStore.getInstance().setCount(0);
                }
            }

            // The attempt time is stored before the container check and the load, so a failed load
            // still spaces out the next attempt.
            AdTimeStore.getInstance().setLastAdTime(System.currentTimeMillis());
            QLog.debugWithTag(TAG, "showSaveNoteAd :");
            if (adContainer == null) {
                return;
            }
            // AdManager.showing stays true until the ad closes or fails.
            AdManager.showing = true;
            adContainer.setVisibility(View.VISIBLE);
            AdLoader.getInstance().load(new AdSlot.Builder().setContext(this).setSlotId("save_common").setListener(new AdSlot.AdSlotListener() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSkip() {
                    QLog.debugWithTag(TAG, "adSkip");
                }

                @Override
                public void onClose() {
                    AdManager.showing = false;
                    adContainer.setVisibility(View.GONE);
                    QLog.debugWithTag(TAG, "adClose");

                    // Only closed ads update the time and count; errors do not count toward the
                    // daily cap.
                    AdRecordStore.getInstance().setLastTime(System.currentTimeMillis());
                    AdRecordStore.getInstance().setCount(AdRecordStore.getInstance().getCount() + 1);
                    if (!isFinishing()) {
                        // After the save ad closes, AdManager shows its own ad unless the activity
                        // is finishing.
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
    private final static String LOG_TAG = "MainActivityTAG";

    public static long shortcutNoteId;
    /**
     * Shown only on the notes tab; updateTabVisibility hides it for the other tabs.
     */
    private FrameLayout categoryContainer;

    /**
     * Rebuilds the tag strip, which resets currentTagId to the first entry, and selects that entry
     * unless the navigation is Trash, Reminders or Archive. Then it reloads the list and clears
     * the category-added, pending-sync and pending-refresh flags.
     */
    private void restoreNavigation() {
        loadCategories2();
        if ("Trash".equalsIgnoreCase(prefs.getString("navigation", "Notes"))
                || "Reminders".equalsIgnoreCase(prefs.getString("navigation", "Notes"))
                || "Archive".equalsIgnoreCase(prefs.getString("navigation", "Notes"))
        ) {

        } else {
            if (TextUtils.isEmpty(currentTagId)) {
                selectTab("Notes");
            } else {
                selectTab(currentTagId);
            }
        }
        showListIntent(getIntent(), false);
        CategorySettingActivity.categoryAdded = false;
        DriveSyncDirs.pendingSync = false;
        App.pendingRefresh = false;
    }

    /**
     * Reports the notes click count at most every 20 hours (72,000,000 ms) for users past their
     * first session. It may schedule the calendar guide, then resets the per-resume flags.
     */
    public void onResumeTasks() {
            if (System.currentTimeMillis() - userConfig.getLastNotesReport() > 1000 * 60 * 60 * 20 && !App.userConfig.getNewUser()) {
                Bundle bundle = new Bundle();
                bundle.putString("num", String.valueOf(userConfig.getNotesClick()));
                EventTracker.getInstance().logEvent("dailycount_notes_view", bundle);
                userConfig.setLastNotesReport(System.currentTimeMillis());
                userConfig.setNotesClick(0);
            }
            // For new users the guide needs the create-button counter at 1 or 2; it is raised by
            // one, so the guide shows after at most two counts. scheduleCalendarGuide clears the
            // show flag, so it appears once.
            if (!isTagVisible && App.userConfig.getFirstWrite() && App.userConfig.getNewUser()
                    && !App.userConfig.getIsHomepageCalendarViewClick() && !hasInitialized
                    && (App.userConfig.getNewUserClickHomepageCreateNoteButton() == 1 || App.userConfig.getNewUserClickHomepageCreateNoteButton() == 2)
            ) {
                App.userConfig.setNewUserClickHomepageCreateNoteButton(App.userConfig.getNewUserClickHomepageCreateNoteButton() + 1);
                if (App.userConfig.getIsCalendarGuideDialogShow()) {
                    scheduleCalendarGuide();

                }
            } else if (App.userConfig.getFirstWrite() && (!App.userConfig.getNewUser()) && (!App.userConfig.getIsHomepageCalendarViewClick())
                        && !adShownThisSession && !hasInitialized
                        && (App.userConfig.getNewUserClickHomepageCreateNoteButton() == 1 || App.userConfig.getNewUserClickHomepageCreateNoteButton() == 2)
                        && App.userConfig.getIsCalendarGuideDialogShow()) {
                    scheduleCalendarGuide();
            }

        isTagVisible = false;
        // While a Drive sync runs the title shows the syncing text, so it is left alone.
        if (!DriveSyncDirs.isSyncing) {
            updateToolbarTitle();
        }
        adShownThisSession = false;
        fontsPending = false;
        isLoading = false;

    }

    /**
     * Sets up the toolbar, sync animation, tag strip, VIP card and status bar, then shows the
     * bottom tabs or hides them. Pick mode hides tags and VIP and lets the navigation button close
     * the screen.
     */
    private void initViews() {
        adContainer = (FrameLayout) findViewById(R.id.container);

        categoryContainer = findViewById(R.id.fl_category_container);
        setSupportActionBar(toolbar);
        updateTitle(getString(R.string.app_name));
        if (getSupportActionBar() != null) {

            //Remove default title text
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            //Show back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }



        // The guide icon shows until either the calendar has been opened or the guide has been
        // shown.
        if (!App.userConfig.getIsHomepageCalendarViewClick() && !App.userConfig.getIsCalendarGuideDialogShow()){
            tagAddImg.setImageResource(R.drawable.g6);
        }

        // One full turn counter-clockwise every 1.1 seconds, repeated without end; it only starts
        // in startSyncAnimation.
        animator = ObjectAnimator.ofFloat(syncImg, "rotation", -360f);
        animator.setDuration(1100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);


         loadCategories2();


        initTopVip();

        setupStatusBar();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        bottomLine = findViewById(R.id.bottom_line);
        // In tab style the drawer stays locked closed, since the bottom tabs replace it.
        if (isTabStyleEnabled()) {
            showTabs();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            if (tabLayout != null) tabLayout.setVisibility(View.GONE);
            if (viewPager != null) viewPager.setVisibility(View.GONE);
            if (bottomLine != null) bottomLine.setVisibility(View.GONE);
        }


        tagLayout.setVisibility(isPickMode() ? View.GONE : View.VISIBLE);
        homeTopVip.setVisibility(isPickMode() ? View.GONE : View.VISIBLE);
        if (bottomLine != null)
            bottomLine.setVisibility(isPickMode() ? View.GONE : View.VISIBLE);

        if (isPickMode()) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }
    }

    /**
     * Reads the tab titles and the icon array, recycling the TypedArray, then adds the tabs before
     * the ViewPager exists; setupViewPager then builds the pages.
     */
    private void showTabs() {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tabTitles = getResources().getStringArray(R.array.array_bottom_tab_title);
            TypedArray typedArray = getResources().obtainTypedArray(R.array.array_bottom_tab_icon);
            if (typedArray != null) {
                bottomTabIcons = new int[typedArray.length()];
                for (int i = 0; i < typedArray.length(); i++) {
                    bottomTabIcons[i] = typedArray.getResourceId(i, -1);
                }
                typedArray.recycle();
            }
            setupTabs();
            setupViewPager();
    }

    private void initTopVip() {
        home_vip2_card_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onTopVipClick(view);
            }
        });
    }

    /**
     * Logs the click and shows the bubble with the "homepage_icon" source.
     */
    public void onTopVipClick(View view) {
        EventTracker.getInstance().logEvent("home_iap_click");
        BubbleHelper.show(this, App.userConfig, "homepage_icon");
    }

    /**
     * Scrolls the tags to the start and marks the all-notes entry selected: index 0 for
     * TabAdapter, 1 for TabAdapterB, whose positions run one ahead. It also makes currentCategory
     * the first category; failures are swallowed.
     */
    public void scrollToTop() {
        try {
            tagRecycler.scrollToPosition(0);
            if (lastAccessTime != 1) {
                tabAdapter2.setData(tagNames, 0);
            } else {
                if (tabAdapter != null) tabAdapter.setData(tagNames, 1);
            }
            currentCategory = categories.get(0);
        }
        catch (Exception e)
        {}
    }


    /**
     * Builds the tag strip on the calling thread: the all-notes entry, then the stored categories,
     * optionally sorted, with Home and Work shown under localized labels. The first entry becomes
     * the selection. The adapter type is chosen and installed only while the recycler has none;
     * later calls only notify it.
     */
    private void loadCategories2() {
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<Category> c = new ArrayList<>();
        int index = userConfig.getCateIndex();

        c.add(index == -1 ? new Category(100000001L, App.getAppContext().getResources().getString(R.string.d4), null, "") :  new Category(100000001L, App.getAppContext().getResources().getString(R.string.d4), String.valueOf(index), ""));

        // toBlocking waits for the mapped list on this thread, so the database read happens here
        // rather than in the background.
        c.addAll((List) Observable.from(DbHelper.getInstance().getCategories()).map(category -> mapCategory(category))
                .toList().toBlocking().single());
        // Unlike loadCategories, this sort also covers the all-notes entry already placed at the
        // front.
        if (userConfig.getMoveList()) {
            Collections.sort(c, new Comparator<Category>() {
                @Override
                public int compare(Category category, Category category1) {
                    return MainActivity.compareCategories(category, category1);
                }
            });
        }


        for (int i = 0; i < c.size(); i++) {
            if ("Home".equalsIgnoreCase(c.get(i).getName())) {
                labels.add(App.getAppContext().getResources().getString(R.string.d_));
            } else if ("Work".equalsIgnoreCase(c.get(i).getName())) {
                labels.add(App.getAppContext().getResources().getString(R.string.dk));
            } else {
                labels.add(c.get(i).getName());
            }
        }
        try {
            // The first entry becomes the selection: the all-notes entry yields "Notes", any other
            // its id as text.
            selectedCategoryId = c.get(0).getId();
            if (selectedCategoryId == 100000001) {
                currentTagId = "Notes";
            } else {
                currentTagId = String.valueOf(selectedCategoryId);
            }
        }
        catch(Exception e)
        {}
        categories.clear();
        categories.addAll(c);
        tagNames.clear();
        tagNames.addAll(labels);

        // This flag is set when default categories are created, so only those installs read the
        // "cate_entry" test; others keep 0 and use TabAdapter.
        if (userConfig.getFirstCateCr()) {
            lastAccessTime = RemoteConfig.getLong("cate_entry");
        }

        LogUtils.debug(LOG_TAG, "tabTestType : " + lastAccessTime);

        // The "cate_entry" test type picks which tab adapter is used
        if (lastAccessTime == 1) {
            if (tagRecycler.getAdapter() == null) {
                tabAdapter = new TabAdapterB(this, tagNames,
                        new TabAdapterB.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(int position) {
                                LogUtils.debug(LOG_TAG, "onSelectTag : " + position);
                                // TabAdapterB positions go to onCategoryClicked, which subtracts
                                // one.
                                onCategoryClicked(labels, position);
                            }
                        }, false);
            }
        } else {
            if (tagRecycler.getAdapter() == null) {
                tabAdapter2 = new TabAdapter(this, tagNames,
                        new TabAdapter.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(int position) {
                                LogUtils.debug(LOG_TAG, "onSelectTag : " + position);
                                // TabAdapter positions go to onCategoryTapped, which uses them as
                                // they are.
                                onCategoryTapped(labels, position);
                            }
                        }, false);
            }
        }


        calendar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagAddClicked(view);
            }
        });
        // The layout manager is set once; repeat calls keep the existing one.
        if (tagRecycler.getLayoutManager() == null) {
            tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        }
        if (lastAccessTime == 1) {
            if (tabAdapter != null) {
                if (tagRecycler.getAdapter() == null) {
                    tagRecycler.setAdapter(tabAdapter);
                } else {
                    tagRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            if (tagRecycler.getAdapter() == null) {
                tagRecycler.setAdapter(tabAdapter2);
            } else {
                tagRecycler.getAdapter().notifyDataSetChanged();
            }
        }

        if (ScreenUtils.isTablet(this)) {
            ConstraintLayout.LayoutParams ll = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            ll.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            if (tagRecycler.getLayoutManager() == null) {
                tagRecycler.setLayoutParams(ll);

            }
        }
    }

    private static Object mapCategory(Category category) {
        return new Category(category);
    }

    /**
     * Orders categories by their descriptions read as integers, reducing the difference to -1, 0
     * or 1. For example "3" against "1" gives 1; if either does not parse it is 0, and since
     * Collections.sort is stable such entries keep their order.
     */
    public static int compareCategories(Category category, Category category1) {
        int itemType = 0;
        try {
            itemType = Integer.parseInt(category.getDescription()) - Integer.parseInt(category1.getDescription());
        } catch (Exception ignored) {
        }
        return itemType > 0 ? 1 : itemType < 0 ? -1 : 0;
    }

    public static boolean syncing = false;

    public static boolean scrollAdShowed = false;

    /**
     * Handles a TabAdapterB tap; positions run one ahead, so position 1 selects categories[0], the
     * all-notes entry. A category stores its id as navigation, becomes current and posts a
     * LockStateEvent with its locked flag; all notes posts unlocked. Both post NotesLoadedEvent,
     * then refresh the list.
     */
    public void onCategoryClicked(ArrayList<String> selectCategoryId, int position) {

        tagRecycler.scrollToPosition(position);
        currentNote = null;
        if (navigationDrawerFragment == null) {
            if (categories.get(position - 1).getId() != 100000001) {
                setNavigation(String.valueOf(categories.get(position - 1).getId()));
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = categories.get(position - 1);
                selectedCategoryId = categories.get(position - 1).getId();
                if (categories.get(position - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }

            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setNavigation("Notes");
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
            }
        } else {


            if (categories.get(position - 1).getId() != 100000001) {
                setNavigation(String.valueOf(categories.get(position - 1).getId()));

                // With drawer position 2 the notes are read with the second argument true.
                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, navigationDrawerFragment.getSelectPosition() == 2)));

                currentCategory = categories.get(position - 1);
                selectedCategoryId = categories.get(position - 1).getId();
                if (categories.get(position - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }
            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                // The all-notes entry keeps the drawer's context: "Archive" at position 2, "Notes"
                // otherwise.
                setNavigation(navigationDrawerFragment.getSelectPosition() == 2 ? "Archive" : "Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;
                EventTracker.getInstance().logEvent("home_tab_all_click");
            }

        }
        // Appends to the breadcrumb that onBackPressed sends as "path" with the sidebar event.
        App.logBuffer.append("C");

        // Hides the custom toolbar view and shows the plain toolbar.
        setToolbarVisible(false);
        refreshListFragment();

    }

    /**
     * Same as onCategoryClicked, for TabAdapter, whose positions match the categories list
     * directly: position 0 is the all-notes entry.
     */
    public void onCategoryTapped(ArrayList<String> selectCategoryId, int position) {

        tagRecycler.scrollToPosition(position);
        currentNote = null;
        if (navigationDrawerFragment == null) {
            if (categories.get(position).getId() != 100000001) {
                setNavigation(String.valueOf(categories.get(position).getId()));

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = categories.get(position);
                selectedCategoryId = categories.get(position).getId();
                if (categories.get(position).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }

            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setNavigation("Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;


            }
        } else {


            if (categories.get(position).getId() != 100000001) {
                setNavigation(String.valueOf(categories.get(position).getId()));

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, navigationDrawerFragment.getSelectPosition() == 2)));

                currentCategory = categories.get(position);
                selectedCategoryId = categories.get(position).getId();
                if (categories.get(position).getLocked() == 1) {
                    EventBus.getDefault().post(new LockStateEvent(true));
                } else {
                    EventBus.getDefault().post(new LockStateEvent(false));
                }
            } else {
                EventBus.getDefault().post(new LockStateEvent(false));
                selectedCategoryId = 100000001L;
                setNavigation(navigationDrawerFragment.getSelectPosition() == 2 ? "Archive" : "Notes");

                EventBus.getDefault().post(new NotesLoadedEvent(DbHelper.getInstance().getAllNotes(true, false)));

                currentCategory = null;
                EventTracker.getInstance().logEvent("home_tab_all_click");

            }

        }
        App.logBuffer.append("C");

        setToolbarVisible(false);
        refreshListFragment();


    }

    /**
     * Records that the calendar view was opened, which stops the guide icon and guide, then opens
     * CalendarActivity.
     */
    public void onTagAddClicked(View view) {
        App.userConfig.setHomepageCalendarViewClick(true);
        tagAddImg.setImageResource(R.drawable.ic_calendar_view_clicked);
        launchActivity(this, new Intent(this, CalendarActivity.class));
        App.logBuffer.append("_CC_");
    }

    public void setTagLayoutVisible(boolean visible) {
        tagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on each drawer-style onResume: the drawer fragment is reused when present, and the
     * list is added only if none is tagged "fragment_list", so resumes do not stack duplicate
     * lists.
     */
    private void initFragments() {

        obtainFragmentManager();
        //  Navigation Drawer
        navigationDrawerFragment = (NavigationDrawerFragment) obtainFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        if (navigationDrawerFragment == null) {
            navigationDrawerFragment = new NavigationDrawerFragment();
            obtainFragmentManager().beginTransaction().replace(R.id.navigation_drawer,
                    navigationDrawerFragment, "fragment_drawer").commit();
        }

        //  Notes list fragment
        if (obtainFragmentManager().findFragmentByTag("fragment_list") == null) {

            obtainFragmentManager().beginTransaction().add(R.id.fragment_container, new ListFragment(),
                    "fragment_list").commit();
        }
        // Sync the drawer toggle state
        if (getDrawerToggle() != null) getDrawerToggle().syncState();
    }

    /**
     * Caches the support fragment manager on first use.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getAction() == null) {
            intent.setAction("action_start_app");
        }
        if (intent != null) {

            // A "sync_extra" bundle holding "need_sync" starts an automatic Drive sync.
            Bundle syncBundle = intent.getBundleExtra("sync_extra");
            if (syncBundle != null && syncBundle.containsKey("need_sync")) {
                startDriveSync(0);
            }

            // Link actions
            handleUrlIntent(intent);
        }
        // Unlike onCreate, the checklist click is logged even when no checklist exists, and
        // failures here are not caught.
        int fromDailyIndex = intent.getIntExtra("from_daily", 0);
        if (intent.getIntExtra("from_daily1", 0) == 1) {
            List<Note> checklists = DbHelper.getInstance().getChecklists();
            if (checklists != null && checklists.size() > 0) {
                openEditor(checklists.get(0), true, -1, "daily_noti");
            }

            EventTracker.getInstance().logEvent("noti_checklist_reminder_click");
        }
        if (fromDailyIndex == 1) {
            Note note = new Note();
            openEditor(note, true, -1, "daily_noti");

            EventTracker.getInstance().logEvent("noti_daily_reminder_click");
        }
        handleIntentExtras(intent);
        handleIntents();
    }

    /**
     * Maps the "url" extra to a screen: the iap values show the purchase bubble, the edit values
     * open EditActivity with a DailyReminderReceiver id, and "pdf" and "backup" open their
     * screens. The dayoff values only log, and "update", unknown or missing values do nothing.
     * Opening a screen sets hasUrlAction.
     */
    private void handleUrlIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if ("iap_special10".equalsIgnoreCase(url) || "iap_special30".equalsIgnoreCase(url) || "iap_special50".equalsIgnoreCase(url)) {
            hasUrlAction = true;

            BubbleHelper.show(this, null, "");
        } else if ("iap_normal".equalsIgnoreCase(url)) {
            hasUrlAction = true;
            BubbleHelper.show(this, null, "");
        } else if ("edit_draw".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.NEW_DRAWBG_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_font".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.NEW_FONT_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_emoji".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_2_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("edit_backgroud".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);
            intentDraw.putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_1_ID);
            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("pdf".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, EditActivity.class);

            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("update".equalsIgnoreCase(url)) {

        } else if ("backup".equalsIgnoreCase(url)) {
            Intent intentDraw = new Intent(this, BackupAndRestoreActivity.class);

            hasUrlAction = true;
            launchActivity(this, intentDraw);
        } else if ("3dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_three_day_off_click");
        } else if ("5dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_five_day_off_click");
        } else if ("7dayoff".equalsIgnoreCase(url)) {
            EventTracker.getInstance().logEvent("notify_seven_day_off_click");
        }
    }

    /**
     * Hands the intent to the notes list fragment on the main thread
     *
     * @param intent  The intent to pass on
     * @param fabMenu Flag passed on to the list fragment
     */
    public void showListIntent(Intent intent, boolean fabMenu) {
        // In tab style the first ViewPager page is used; otherwise the ListFragment in the drawer
        // layout's container.
        Fragment f;
        if (isTabStyleEnabled()) {
            f = fragments.get(0);
        } else {
            f = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        }
        if (f != null) {

            final Fragment target = f;
            final Intent listIntent = intent;
            final boolean listFlag = fabMenu;
            Handler handler = new Handler(getMainLooper());
            // Posting defers the load to a later main-loop turn, after work already queued there,
            // such as fragment transactions committed earlier.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverIntentToList(target, listIntent, listFlag);
                }
            });


        }
    }

    /**
     * The fragment must be a ListFragment, or the cast throws.
     */
    public static void deliverIntentToList(Fragment f, Intent intent, boolean fabMenu) {
        ((ListFragment) f).loadNotes(intent, fabMenu);
    }

    /**
     * Asks the drawer layout's ListFragment to apply its pending actions; does nothing when that
     * container holds no ListFragment.
     */
    public void refreshList() {

        Fragment fragmentList = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        if (fragmentList != null) {
            ((ListFragment) fragmentList).applyPendingActions();
        }
    }

    /**
     * Returns the fragment in the given container only if its class is exactly the one given; a
     * subclass does not match.
     */
    private Fragment findFragmentByClass(int id, Object clasz) {
        Fragment fragment = obtainFragmentManager().findFragmentById(id);
        if (fragment != null) {
            if (clasz.equals(fragment.getClass())) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {

        // The folder screen, where canSync is true, goes straight to the default back behavior.
        if (canSync()) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = findFragmentByClass(R.id.fragment_container, ListFragment.class);
        if (fragment != null) {
            // Leave select mode first
            if (((ListFragment) fragment).isSelectMode()) {
                ((ListFragment) fragment).applyVendorWorkaround();
                return;
            }
            // If the drawer is open
            if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(Gravity.START)) {
                getDrawerLayout().closeDrawer(Gravity.START);
                return;
            }

            // Users who have not written a note yet log the breadcrumb of their taps before
            // leaving.
            if (!userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", App.logBuffer.toString());
                    EventTracker.getInstance().logEvent("BC_sidebar_show", bundle);
                } catch (Exception e) {

                }
            }

            // The default back behavior, which closes the screen, runs only when
            // mainBackPressedShowEvaluateDialog returns true.
            if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
                super.onBackPressed();
            }
            return;
        }

        if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The selected category id boxed; the all-notes entry gives 100000001.
     */
    public Long getCategoryId() {
        return selectedCategoryId;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Null until the drawer fragment is attached, and in layouts without one.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        if (obtainFragmentManager().findFragmentById(R.id.navigation_drawer) != null) {
            return ((NavigationDrawerFragment) obtainFragmentManager().findFragmentById(R.id.navigation_drawer)).drawerToggle;
        }
        return null;
    }

    /**
     * Looks the list up by its "fragment_list" tag and calls its applyVendorWorkaround.
     */
    public void refreshListFragment() {
        ListFragment listFragment = (ListFragment) obtainFragmentManager()
                .findFragmentByTag("fragment_list");
        if (listFragment != null) {
            listFragment.applyVendorWorkaround();
        }
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    // Routes the launching intent to the editor, the note list or the widget settings
    private void handleIntents() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }
        QLog.debugWithTag("widget", "handleIntents: " + intent.getAction());

        if (intent.getAction() == null) {
            return;
        }

        // The restart action restarts the app and does not return, so the checks below still run.
        if ("action_restart_app".equals(intent.getAction())) {
            ClipboardUtils.restartApp(getApplicationContext(), MainActivity.class);
        }

        // Shared text becomes the note content; a shared image becomes an attachment with the
        // image/jpeg type and its display name. The note opens in the editor as an outside share.
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Note note = new Note();
            if ("text/plain".equals(intent.getType())) {
                note.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
            }

            if (!TextUtils.isEmpty(intent.getType()) && intent.getType().startsWith("image/")) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Attachment attachment = FileUtils.createAttachment(MainActivity.this, uri);
                if (attachment != null) {
                    attachment.setMime_type("image/jpeg");
                    attachment.setName(ColorResourceHelper.getFileName(MainActivity.this, uri));
                }
                note.addAttachment(attachment);
            }
            EventTracker.getInstance().logEvent("outside_send");
            openEditor(note, true, -1, "outside_share");
            Bundle bundle = new Bundle();
            bundle.putString("M_create_from", "outside");
            EventTracker.getInstance().logEvent("M_create", bundle);
        } else if (isNoteIntent(intent)) {
                    try {
                        Note note;
                        // A notification click reuses ListFragment.currentNote, other actions read
                        // the "note" extra, and without either the note is loaded by "note_id" (0
                        // when missing).
                        if ("action_notification_click".equals(intent.getAction())) {
                            note = ListFragment.currentNote;
                        } else {
                            note = intent.getParcelableExtra("note");
                        }
                        if (note == null) {
                            int noteId = intent.getIntExtra("note_id", 0);
                            note = DbHelper.getInstance().getNote(noteId);
                        }
                        // Editor type passed as "note_type": -1 none, 1 checklist, 2 drawing, 3
                        // photo, 4 recording, 5 widget select, 6 widget background. from becomes
                        // "edit_from".
                        int type = -1;
                        String from = "";

                        if ("action_notification_create_checklist".equals(intent.getAction()) || "action_widget_checklist".equals(intent.getAction())) {
                            type = 1;
                            if ("action_widget_checklist".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("widget_home_quickstar_click", "key_widget", "_Checklist");
                            }
                            if ("action_notification_create_checklist".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_checklist");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }

                        if ("action_widget_add_new_notes".equals(intent.getAction())) {
                            from = "widget_add_new";
                            Bundle bundle = new Bundle();
                            bundle.putString("M_create_from", "widget");
                            EventTracker.getInstance().logEvent("M_create", bundle);
                            EventTracker.getInstance().logEvent("widget_launcher_create");
                        }
                        if ("action_widget_no_notes_create_new_notes".equals(intent.getAction())) {
                            from = "action_widget_no_notes_create_new_notes";
                            // The widget's style is kept in widgetStyle.
                            widgetStyle = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                            EventTracker.getInstance().logEvent("widget_launchert_num0_click");
                        }

                        if ("action_notification_create_draw".equals(intent.getAction()) || "action_widget_draw".equals(intent.getAction())) {
                            type = 2;
                            if ("action_widget_draw".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("widget_home_quickstar_click", "key_widget", "_Draw");
                            }
                            if ("action_notification_create_draw".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_draw");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }

                        if ("action_notification_create_pics".equals(intent.getAction()) || "action_widget_take_photo".equals(intent.getAction())) {
                            type = 3;
                            if ("action_widget_take_photo".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("widget_home_quickstar_click", "key_widget", "_Photos");
                            }
                            if ("action_notification_create_pics".equals(intent.getAction())) {
                                EventTracker.getInstance().logEvent("setting_notification_pic_add");
                                Bundle bundle = new Bundle();
                                bundle.putString("M_create_from", "notify");
                                EventTracker.getInstance().logEvent("M_create", bundle);
                                from = "noti";
                            }
                        }
                        if ("action_widget_record".equals(intent.getAction())) {
                            EventTracker.getInstance().logEvent("widget_home_quickstar_click", "key_widget", "_Record");
                            type = 4;
                            from = "widget";
                        }
                        // A widget's note opens by the widget's note id; the list search keyword
                        // is set to "action_select". A locked note shows the new or old unlock
                        // dialog and returns, so the editor opens only after unlocking, reloaded
                        // by id or blank if deleted.
                        if ("action_select".equals(intent.getAction())) {
                            type = 5;
                            from = "widget";
                            final WidgetStyleBean styleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                            note = DbHelper.getInstance().getNote(styleBean.getNote_id());
                            ListFragment listFragment = (ListFragment) findFragmentByClass(notepad.beiwang.jishi.R.id.rn, ListFragment.class);
                            if (listFragment != null) {
                                listFragment.setSearchKeyword("action_select");
                            }
                            boolean isLock = note.isLocked();
                            if (isLock) {
                                if (ThemeUtils.LockUtils.isNewLockStyle()) {
                                    new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {
                                        @Override
                                        public void unlockSucceed(boolean success) {
                                            Note lockedNote = DbHelper.getInstance().getNote(styleBean.getNote_id());
                                            Note editNote = lockedNote == null ? new Note() : lockedNote;
                                            MainActivity.this.openEditor(editNote, true, 5, "");
                                        }

                                        @Override
                                        public void setPwdSucceed() {}
                                    }).show(getSupportFragmentManager(), "322");
                                    return;
                                }
                                new PasswordDialog(this, 4, new PasswordDialog.OnUnlockListener() {
                                    @Override
                                    public void unlockSucceed(boolean success) {
                                        Note lockedNote = DbHelper.getInstance().getNote(styleBean.getNote_id());
                                        Note editNote = lockedNote == null ? new Note() : lockedNote;
                                        MainActivity.this.openEditor(editNote, true, 5, "");
                                    }

                                    @Override
                                    public void setPwdSucceed() {}
                                }).show();
                                return;
                            }
                        }
                        if ("action_notification_create_new".equals(intent.getAction())) {
                            EventTracker.getInstance().logEvent("setting_notification_new");
                            Bundle bundle = new Bundle();
                            bundle.putString("M_create_from", "notify");
                            EventTracker.getInstance().logEvent("M_create", bundle);
                            from = "noti";
                        }
                        if ("action_widget_bg".equals(intent.getAction())) {
                            type = 6;
                        }
                        // An action that found no note opens a blank one.
                        if (note == null) {
                            note = new Note();
                        }
                        // Locked notes go through the unlock dialog before the editor.
                        if (note.isLocked()) {
                            openLockedNote(note, type, from);
                            return;
                        }
                        openEditor(note, true, type, from);
                    } catch (Exception e) {
                    }
        } else if ("action_send_and_exit".equals(intent.getAction())) {
                    // Saves the shared subject and text as a note and closes the screen without
                    // showing it.
                    saveSharedText(intent);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    showNoteList();
        } else if ("action_shortcut_widget".equals(intent.getAction())) {
                    // The shortcut widget opens a blank note with the outside flag false.
                    openEditor(new Note(), false, -1, "widget");
        } else if ("action_widget_style_change".equals(intent.getAction())) {
                    // Forwards the widget's style bean to WidgetCustomizeActivity under the same
                    // action; failures are only printed.
                    try {
                        EventTracker.getInstance().logEvent("widget_theme_settings");
                        WidgetStyleBean styleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                        Intent intent1 = new Intent(this, WidgetCustomizeActivity.class);
                        intent1.putExtra("widget_style_bean", styleBean);
                        intent1.setAction("action_widget_style_change");
                        launchActivity(MainActivity.this, intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        }
    }
    /**
     * Shows the new lock dialog or the older password dialog, both in mode 4, as ThemeUtils
     * decides; on unlock the editor opens with the same note, type and source.
     */
    private void openLockedNote(final Note note, final int type, final String from) {
        if (ThemeUtils.LockUtils.isNewLockStyle()) {
            new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean success) {
                    MainActivity.this.openEditor(note, true, type, from);
                }

                @Override
                public void setPwdSucceed() {}
            }).show(getSupportFragmentManager(), "322");
            return;
        }
        new PasswordDialog(this, 4, new PasswordDialog.OnUnlockListener() {
            @Override
            public void unlockSucceed(boolean success) {
                MainActivity.this.openEditor(note, true, type, from);
            }

            @Override
            public void setPwdSucceed() {}
        }).show();
    }

    /**
     * The subject becomes the title and the text the content; after the save and a toast the
     * activity finishes, so nothing else of this screen appears.
     */
    private void saveSharedText(Intent intent) {
        Note sharedNote = new Note();
        sharedNote.setTitle(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        sharedNote.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
        DbHelper.getInstance().updateNote(sharedNote, true);
        showToast(getString(R.string.ri), 0);
        finish();
    }

    /**
     * Lists the actions handleIntents opens in the editor. The last clause accepts any action
     * containing "action_notification_click", such as one with a suffix, and guards null itself.
     */
    private boolean isNoteIntent(Intent intent) {
        return "action_shortcut".equals(intent.getAction()) ||
                "action_notification_click".equals(intent.getAction()) ||
                "action_widget".equals(intent.getAction()) ||
                "action_widget_take_photo".equals(intent.getAction()) ||
                "action_notification_create_new".equals(intent.getAction()) ||
                "action_notification_create_checklist".equals(intent.getAction()) ||
                "action_notification_create_draw".equals(intent.getAction()) ||
                "action_notification_create_pics".equals(intent.getAction()) ||
                "action_widget_checklist".equals(intent.getAction()) ||
                "action_widget_add_new_notes".equals(intent.getAction()) ||
                "action_widget_no_notes_create_new_notes".equals(intent.getAction()) ||
                "action_widget_bg".equals(intent.getAction()) ||
                "action_widget_record".equals(intent.getAction()) ||
                "action_widget_draw".equals(intent.getAction()) ||
                "action_select".equals(intent.getAction()) ||
                ((Intent.ACTION_SEND.equals(intent.getAction()) || "com.google.android.gm.action.AUTO_SEND".equals(intent.getAction())) && intent.getType() != null) ||
                (intent.getAction() != null && intent.getAction().contains("action_notification_click"));
    }


    /**
     * Swaps a new ListFragment into R.id.rn; commitAllowingStateLoss avoids the exception a plain
     * commit throws after the state is saved. The drawer indicator is then turned off.
     */
    public void showNoteList() {
        FragmentTransaction transaction = obtainFragmentManager()
                .beginTransaction();
        setTransition(transaction, 1);
        transaction.replace(R.id.rn, new ListFragment(), "fragment_list").commitAllowingStateLoss();
        if (getDrawerToggle() != null) {
            getDrawerToggle().setDrawerIndicatorEnabled(false);
        }
        obtainFragmentManager().getFragments();
    }

    /**
     * "outside" carries tempNote; a type other than -1 adds "note_type" and the "action_select"
     * marker. The note travels through the static currentNote, set just before launch.
     */
    public void openEditor(final Note note, boolean tempNote, int type, String from) {
        Intent openEditorIntent = new Intent(MainActivity.this, EditActivity.class).
                putExtra("outside", tempNote);
        if (type != -1) {
            openEditorIntent.putExtra("note_type", type);
            openEditorIntent.putExtra("action_select", "action_select");
        }
        currentNote = note;
        openEditorIntent.putExtra("edit_from", from);
        launchActivity(MainActivity.this, openEditorIntent);
    }

    /**
     * Shares single note
     */
    public void shareNote(Note note) {
        String title = note.getTitle();
        String content = title + System.getProperty("line.separator") + note.getContent();
        Intent shareIntent = new Intent();
        try {
            // No attachments
            if (note.getAttachmentsList().isEmpty()) {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Single attachment
            } else if (note.getAttachmentsList().size() == 1) {
                shareIntent.setAction(Intent.ACTION_SEND);
                Attachment attachment = (Attachment) note.getAttachmentsList().get(0);
                shareIntent.setType(attachment.getMime_type());
                shareIntent.putExtra(Intent.EXTRA_STREAM, AttachmentFileHelper.getUri(attachment));

                //  Multiple attachments
            } else if (note.getAttachmentsList().size() > 1) {
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> uris = new ArrayList<Uri>();
                Map<String, Boolean> mimeTypes = new HashMap<String, Boolean>();
                for (Attachable attachable : note.getAttachmentsList()) {
                    Attachment attachment = (Attachment) attachable;
                    uris.add(AttachmentFileHelper.getUri(attachment));
                    mimeTypes.put(attachment.getMime_type(), true);
                }
                if (mimeTypes.size() > 1) {
                    shareIntent.setType("*/*");
                } else {
                    shareIntent.setType((String) mimeTypes.keySet().toArray()[0]);
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
            Resources res = getResources();
            Intent pickerIntent = Intent.createChooser(shareIntent, res.getString(R.string.a0g));
            launchActivity(MainActivity.this, pickerIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the string resource as a toast through applyTitle.
     */
    public void showToastRes(int resId) {
        applyTitle(getString(resId));
    }

    public void showToast(final String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT)
                .show();
    }

    // Shows the message as a toast on the UI thread
    public void applyTitle(String message) {
        final String runMessage = message;
        Runnable mSetStatusTextRun = new Runnable() {

            private final MainActivity activity = MainActivity.this;

            @Override
            public void run() {

                activity.showToast(runMessage);
            }
        };
        this.runOnUiThread(mSetStatusTextRun);

    }


    // Callback for shared preference changes
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Any key change, whatever its value, sets the flag.
        isVipUser = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentNote = null;
        currentCategory = null;
        editing = false;
        prefs.edit().putString("navigation", "Notes").apply();
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        EventBus.getDefault().unregister(this);
        SyncManager.getInstance().unregister(backupHelper);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Opens EvaluateActivity only when SyncManager reports a MainActivity as the current activity.
     */
    private void openEvaluate(int request, int windowType, boolean onlyHappy, boolean onlyNegative) {
        if (SyncManager.getInstance().getCurrentActivity() instanceof MainActivity) {
            Intent intent = new Intent(this, EvaluateActivity.class);
            startActivity(intent);
        }
    }

    // Tạo các danh mục mặc định (chỉ một lần).
    private void createDefaultCategories () {
        // Each default category gets the current time in ms plus ten times its index as id, so the
        // two ids differ (t and t + 10). The ARGB color literal is a negative int, stored as
        // "-8268550". A failure leaves the init flag unset, so the next onCreate retries.
        if (!userConfig.getInitCate()) {
            userConfig.setFirstCateCr(true);
            userConfig.setShowMedalEnter(true);

            try {
                ThemeUtils.applyLock(App.getAppContext());
                final String[] defaultCategories = new String[]{getResources().getString(R.string.default_category_home), getResources().getString(R.string.default_category_work)};
                Category category;
                for (int i = 0; i < defaultCategories.length; i++) {
                    category = new Category();
                    category.setName(defaultCategories[i]);
                    category.setDescription(null);
                    category.setId(Calendar.getInstance().getTimeInMillis() + i * 10);
                    String colorDefault = String.valueOf(0xFF81D4FA);
                    category.setColor(colorDefault);
                    DbHelper.getInstance().updateCategory(category);
                }
                userConfig.setInitCate(true);
                categoriesCreated = true;
            } catch (Exception e) {

            }
        }
    }
    /**
     * The custom toolbar view and the plain toolbar are shown one at a time.
     */
    public void setToolbarVisible(boolean visible){
        myToolbarLayout.setVisibility(visible? View.VISIBLE:View.GONE);
        toolbar.setVisibility(visible? View.GONE:View.VISIBLE);
    }

    public ToolbarView getToolbarLayout(){
        return myToolbarLayout;
    }
    /**
     * Runs 300 ms after resume. A pending url action skips everything once. With more than two
     * notes and a backup account ready, sync starts and the backup prompt shows. Then one branch
     * of a long else-if chain runs, and two checks follow. Each step sets its flag, so it runs
     * once. Times below are ms: 86,400,000 is a day.
     */
    public void showPromptsIfDue() {
        if (hasUrlAction) {
            hasUrlAction = false;
            return;
        }
        if (DbHelper.getInstance().getNotesActiveSize() > 2) {
            if (BackupAccountManager.isAccountReady(this)) {
                SyncManager.getInstance().startSync();
                PromptDialog.getInstance().show(this, adShowing, true);
            }
        }
        boolean instb = BubbleHelper.isShowing();
        // First rating prompt: no bubble, no session ad, not rated yet, and exactly one active
        // note (two when "newuser_bill" is set). Without "newuser_bill" the editor's bubble must
        // also have shown. Example: flag off, one note, bubble shown, so it opens.
        if (!instb && !adShownThisSession && !prefs.getBoolean("rateshow", false)
                && (prefs.getBoolean("newuser_bill", false) ? DbHelper.getInstance().getNotesActiveSize() == 2 : DbHelper.getInstance().getNotesActiveSize() == 1) &&
                (prefs.getBoolean("newuser_bill", false) || DetailFragment.bubbleShown)) {
            if (DbHelper.getInstance().getNotesActiveSize() == 1) {
                openEvaluate(R.string.l6, R.string.l5, false, false);
            } else if (DbHelper.getInstance().getNotesActiveSize() == 2) {
                openEvaluate(R.string.l6, R.string.l5, true, false);
            }
            isTagVisible = true;
            prefs.edit().putBoolean("rateshow", true).apply();
            DetailFragment.bubbleShown = false;
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (!instb && !App.isVip() && !App.userConfig.getShowWelcom()
                    && !adShownThisSession && !prefs.getBoolean("newuser_bill", false)) {
                prefs.getBoolean("rateshow", false);
            }
            // With the bubble on screen, one note plus the editor bubble, or two or more notes,
            // opens the rating screen instead.
            if (instb && !adShownThisSession && !prefs.getBoolean("rateshow", false) &&
                    DbHelper.getInstance().getNotesActiveSize() == 1 && DetailFragment.bubbleShown) {
                openEvaluate(R.string.l6, R.string.l5, false, false);
                prefs.edit().putBoolean("rateshow", true).apply();
                DetailFragment.bubbleShown = false;
                lastBackPressTime = System.currentTimeMillis();
            } else if (instb && !adShownThisSession && !prefs.getBoolean("rateshow", false) && DbHelper.getInstance().getNotesActiveSize() >= 2) {
                openEvaluate(R.string.l6, R.string.l5, true, false);
                prefs.edit().putBoolean("rateshow", true).apply();
                DetailFragment.bubbleShown = false;
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getVipHasShowed() && System.currentTimeMillis()- userConfig.getEnterVipTime() > 86400000L) {
                userConfig.setVipHasShowed(true);
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt() + 1);
                userConfig.setTimeVip1(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeClickRateNow() && userConfig.getVipHasShowed()
                    && System.currentTimeMillis() -userConfig.getTimeVip1() >= 259200000L) {
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setHomeBackupRedShown(true);
                userConfig.setTimeVip2(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeVip2Showed() && userConfig.getTimeClickRateNow()
                    && System.currentTimeMillis() - userConfig.getTimeVip2() >= 259200000L){
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setTimeBackupNotification(true);
                userConfig.setTimeVip02(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && !userConfig.getTimeVip3Showed() && userConfig.getTimeVip2Showed()
                && System.currentTimeMillis() - userConfig.getVipHasShowedTime() > 259200000L){
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt()+1);
                userConfig.setBackupPromptShown(true);
                userConfig.setTimeVip03(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (!userConfig.getStillShowChristmas() && !userConfig.getStillShowNewyear() && canShowDialog() && userConfig.getTimeVip3Showed()
                && !userConfig.getTimeDiscountShowed() && System.currentTimeMillis() - userConfig.getTimeVip03() > 86400000L
                    && System.currentTimeMillis() -userConfig.getFirstTime() >= 1209600000L){
                userConfig.setCurrentDiscount("10%");
                userConfig.setHomeShareDialogShown(true);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());

            }else if (canShowDialog() && !App.userConfig.getSeventyOff()
                    && ((!App.userConfig.getBlackPageShowed()) || (App.userConfig.getBlackPageShowed() && System.currentTimeMillis() - cutoffDate.getTime() > 432000000L))
                    && System.currentTimeMillis() - userConfig.getTimeVip03() > 86400000L
                    && System.currentTimeMillis() - userConfig.getFirstTime() >= discountDays * 86400000L
                    && System.currentTimeMillis() - userConfig.getFirstTime() <= 5184000000L
                    && ((!App.userConfig.getBlackPageShowed()) || (App.userConfig.getBlackPageShowed())
                        || System.currentTimeMillis() - cutoffDate.getTime() > 432000000L)){

                userConfig.setCurrentDiscount("30%");
                userConfig.setHomeShareDialogShown(true);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());
                App.userConfig.setSeventyOff(true);
            }else if (!userConfig.getStillShowNewyear() && !userConfig.getStillShowChristmas() && canShowDialog() && userConfig.getTimeDiscountShowed() && System.currentTimeMillis() - userConfig.getTimeVipAfter9() >= 432000000L) {
                userConfig.setTimeEditSketchRedAlt(userConfig.getTimeEditSketchRedAlt() + 1);
                userConfig.setTimeVipAfter9(System.currentTimeMillis());
                lastBackPressTime = System.currentTimeMillis();
            }else if (!adShownThisSession && NetworkUtils.isNetworkAvailable(this) && !userConfig.getTimeHomeBackupDialog()) {
                ColorUtils.recordShown(userConfig);
                userConfig.setTimeHomeBackupDialog(true);
                EventTracker.getInstance().logEvent("time_backup_show");
                lastBackPressTime = System.currentTimeMillis();
            }else if (!App.isVip() && !adShownThisSession && DbHelper.getInstance().getNotesActiveSize() >= 3 && System.currentTimeMillis() -userConfig.getFirstTime() >= 259200000L && NetworkUtils.isNetworkAvailable(this) && !userConfig.getTimeAutoBackupDialog() && System.currentTimeMillis() - lastBackPressTime > 5 * 60 * 1000 && ColorUtils.canShow(userConfig)) {
                DialogHelper2.Companion.show(this);
                ColorUtils.recordShown(userConfig);
                userConfig.setTimeAutoBackupDialog(true);
                lastBackPressTime = System.currentTimeMillis();
            }else if (canShowDialog() && System.currentTimeMillis() -userConfig.getFirstTime() >= 432000000L && !userConfig.getTimeHomeShareDialog() && System.currentTimeMillis() - lastBackPressTime > 15 * 60 * 1000 && ColorUtils.canShow(userConfig)) {
                userConfig.setTimeHomeShareDialog(true);
                DialogHelper2.Companion.show(this, (DialogHelper2.NoteSelectionListener) this);
                ColorUtils.recordShown(userConfig);
                EventTracker.getInstance().logEvent("time_shareapp_show");
                lastBackPressTime = System.currentTimeMillis();
            }else if (userConfig.getShowSecondRate() && DbHelper.getInstance().getNotesActiveSize()>2 && System.currentTimeMillis()-userConfig.getFirstTime() >= 432000000L && NetworkUtils.isNetworkAvailable(this) && !userConfig.getTimeHomeBackupDialog() && !userConfig.getTimeSecondRateDialog() && !adShownThisSession && System.currentTimeMillis() - lastBackPressTime > 1 * 60 * 1000 && ColorUtils.canShow(userConfig)) {
                openEvaluate(R.string.l8, R.string.l7, false, true);
                ColorUtils.recordShown(userConfig);
                userConfig.setTimeSecondRateDialog(true);
                lastBackPressTime = System.currentTimeMillis();
            }else if (NetworkUtils.isNetworkAvailable(this) && DbHelper.getInstance().getNotesActiveSize() > 1 && System.currentTimeMillis()-userConfig.getFirstTime() >= 345600000L && !userConfig.getTimeBackupNotification() && ColorUtils.canShow(userConfig)) {
                ColorUtils.recordShown(userConfig);
                userConfig.setBackupNotificationShown(true);
                Intent intent = new Intent(this, BackupAndRestoreActivity.class);
                intent.putExtra("title", "backupshow");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                final NotificationsHelper mNotificationsHelper = new NotificationsHelper(this);
                mNotificationsHelper
                        .createNotification(NotificationConstants.NotificationType.BACKUPS, R.drawable.aao, getResources().getString(R.string.br), pendingIntent)
                        .setMessage(getResources().getString(R.string.a3f));
                mNotificationsHelper.show();
                EventTracker.getInstance().logEvent("time_notfi_backup_show");
            }else if (!adShownThisSession && System.currentTimeMillis()-App.userConfig.getFirstTime() > 604800000L  && (App.userConfig.getShowFaceBookDialog()) && NetworkUtils.isNetworkAvailable(this)) {
                ColorUtils.canShow(userConfig);
            }
        }
        // Outside the chain: with more than six notes, five days after first use, the drawer shows
        // the more-apps red dot.
        if (NetworkUtils.isNetworkAvailable(this) && DbHelper.getInstance().getNotesActiveSize() > 6 && System.currentTimeMillis()-userConfig.getFirstTime() >= 432000000L && !userConfig.getTimeFamilyAppRed()) {
            if (navigationDrawerFragment !=null) {
                navigationDrawerFragment.showMoreAppsRed();
            }
            EventTracker.getInstance().logEvent("time_red_family_show");
        }
        // Outside the chain: more than three notes, none locked and three days since first use set
        // the home lock dialog state to 1.
        if (System.currentTimeMillis() - userConfig.getFirstTime() >= 259200000L && NetworkUtils.isNetworkAvailable(this) && (userConfig.getTimeHomeLockDialog() == 0 || userConfig.getTimeHomeLockDialog() == 1)&& DbHelper.getInstance().getNotesActiveSize() > 3 && DbHelper.getInstance().getNotesWithLock(true).size() < 1 && !adShownThisSession) {
            userConfig.setTimeHomeLockDialog(1);
        }
    }
    private long baseId = 100000001L;
    private ArrayList<String> stringList = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();
    public String currentText = "";
    private final Date holidayStartDate = new Date("2021/12/17 00:00:00");
    private final Date holidayEndDate = new Date("2021/12/25 23:59:59");
    private final Date holidayExpireDate = new Date("2021/12/29 00:00:00");

    /**
     * Every timed prompt needs: not loading, no ad this session, not VIP, online, and at least one
     * active note.
     */
    private boolean canShowDialog() {
        return (!isLoading && !adShownThisSession && !App.isVip() && NetworkUtils.isNetworkAvailable(this) && DbHelper.getInstance().getNotesActiveSize() >= 1);
    }

    /**
     * A title equal to the app name clears the title view instead of showing it.
     */
    public void setTitle(String title) {
        QLog.infoWithTag("MainActivityTAG", "setToolbarText : " + title);
        if (getResources().getString(R.string.app_name).equals(title)) {
            titleTv.setText("");
        } else {
            titleTv.setText(title);
        }
    }

    /**
     * Works only online. A remote "font_by_language" JSON with a higher "version" replaces the
     * stored config: stored 3 and remote 4 keeps 4. Fonts are parsed in the background only while
     * the editor's list is empty. JSON that does not parse loads no fonts this time.
     */
    private void loadFontConfig() {
        if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
            String json = RemoteConfig.getConfig("font_by_language");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    int version = object.getInt("version");
                    if (version > userConfig.getJsonVersion()) {
                        EventTracker.getInstance().logEvent("edit_tool_font_get_json");
                        userConfig.setJsonConfig(json);
                        userConfig.setJsonVersion(version);
                    }
                    if (DetailFragment.fontBeanList.size() == 0) {
                        loadFontsInBackground();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (DetailFragment.fontBeanList.size() == 0) {
                    loadFontsInBackground();
                }
            }
        }
    }

    /**
     * Language index 0 follows the system locale, any other index looks up
     * ColorConstants.localeMap. A still-unset date format is chosen once by locale: zh, ko or ja
     * give 6, de 5, es 3, ms 7. Other locales keep 0.
     */
    private void initLocale() {
        if (ScreenUtils.getInstance(this).getLanguageIndex() == 0) {
            locale = ScreenUtils.getDefaultLocale();
        } else {
            locale = ColorConstants.localeMap.get(ScreenUtils.getInstance(this).getLanguageIndex());
        }
        if (locale != null && userConfig.getSettingsDate() == 0) {
            if (locale.toString().contains("zh") || locale.toString().contains("ko") || locale.toString().contains("ja")) {
                userConfig.setSettingsDate(6);
            } else if (locale.toString().contains("de")) {
                userConfig.setSettingsDate(5);
            } else if (locale.toString().contains("es")) {
                userConfig.setSettingsDate(3);
            } else if (locale.toString().contains("ms")) {
                userConfig.setSettingsDate(7);
            }
        }
    }

    private void loadFontsInBackground() {
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                loadFonts();
            }
        });
    }

    /**
     * Uses the stored font config, or else the bundled "local_fonts_test.json" read in 4096-byte
     * chunks. The language key is "en" without locale, "zh_CN" only for exactly zh_CN and "zh_TW"
     * for other zh_ locales. Otherwise it is the first two letters: "pt_BR" gives "pt", "zh_HK"
     * gives "zh_TW".
     */
    public void loadFonts() {
        String fontJson = userConfig.getJsonConfig();
        if (!TextUtils.isEmpty(fontJson)) {
            if (locale == null) {
                try {
                    JSONObject obj = new JSONObject(fontJson);
                    processFontArray(obj, "en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (locale.toString().contains("zh_")) {
                if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                    parseFontJsonForLocale(fontJson, "zh_CN");
                } else {
                    parseFontJsonForLocale(fontJson, "zh_TW");
                }
            } else {
                if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
                    parseFontJsonForLocale(fontJson, locale.toString().substring(0, 2));
                }
            }
            if (fontParsed.get()) {
                EventTracker.getInstance().logEvent("edit_tool_font_parse_json_OK");
            }
        } else {
            // try-with-resources closes the asset stream even when parsing fails.
            try (InputStream in = App.getAppContext().getAssets().open("local_fonts_test.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while (true) {
                    len = in.read(buffer);
                    if (len == -1) break;
                    out.write(buffer, 0, len);
                }
                String fontJsonFromFile = new String(out.toByteArray());
                if (!TextUtils.isEmpty(fontJsonFromFile)) {
                    JSONObject obj = null;
                    try {
                        if (locale == null) {
                            try {
                                obj = new JSONObject(fontJsonFromFile);
                                processFontArray(obj, "en");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (locale.toString().contains("zh_")) {
                            if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                                parseFontJsonForLocale(fontJsonFromFile, "zh_CN");
                            } else {
                                parseFontJsonForLocale(fontJsonFromFile, "zh_TW");
                            }
                        } else {
                            if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2) {
                                parseFontJsonForLocale(fontJsonFromFile, locale.toString().substring(0, 2));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 根据语言解析字体库
     */
    private void parseFontJsonForLocale(String fontJson, String lang) {
        // org.json's getJSONArray throws for a missing key, so a language without an array reaches
        // the catch and falls back to "en". Example: "pt" with no "pt" entry loads the English
        // list.
        try {
            JSONObject obj = new JSONObject(fontJson);
            if (obj.getJSONArray(lang) != null) {
                processFontArray(obj, lang);
            } else {
                processFontArray(obj, "en");
            }
        } catch (JSONException e) {
            try {
                JSONObject fallbackConfig = new JSONObject(fontJson);
                processFontArray(fallbackConfig, "en");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * The parsed fonts become the editor's font list (DetailFragment.fontBeanList, set once the
     * whole array is read); for fonts not bundled locally, any missing light or dark preview file
     * in the font dir is downloaded. A missing field throws and skips the rest of the array, while
     * earlier downloads stay.
     */
    private void processFontArray(JSONObject obj, String lang) {
        JSONArray fontJsonArray = null;
        try {
            fontJsonArray = obj.getJSONArray(lang);
            // An empty array returns early and keeps the previous font list.
            if (fontJsonArray == null) return;
            if (fontJsonArray != null && fontJsonArray.length() == 0) {
                return;
            }
            List<FontBean> fonts = new ArrayList<>();
            for (int j = 0; j < fontJsonArray.length(); j++) {
                JSONObject server_font = fontJsonArray.getJSONObject(j);
                FontBean bean = new FontBean(server_font.getString("font_name"),
                        server_font.getString("pic_name"),
                        server_font.getString("pic_name_dark"),
                        server_font.getInt("order"),
                        server_font.getBoolean("vip"),
                        server_font.getBoolean("local"));
                fonts.add(bean);
                if (!bean.isLocal()) {
                    File fileAvata = new File(ExifUtils.getFontDir().getAbsolutePath() + "/" + bean.getFontAvata());
                    File fileAvataDark = new File(ExifUtils.getFontDir().getAbsolutePath() + "/" + bean.getFontAvataDark());
                    if (!fileAvata.exists()) {
                        FileUtils.download(bean.getFontAvata());
                    }
                    if (!fileAvataDark.exists()) {
                        FileUtils.download(bean.getFontAvataDark());
                    }
                }
            }
            // The list is replaced only after the whole array is read, so the editor never sees a
            // partial list.
            DetailFragment.fontBeanList = fonts;
            if (fontJsonArray.length() > 0) {
                fontParsed.set(true);
            }
        } catch (JSONException e) {
            QLog.errorWithTag("jsonTest", "default json to jsonArray error: " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        // 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                // 竖屏
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showListIntent(getIntent(), false);
        }
    }

    /**
     * Clears the editor's static cursor, back-press and edit-time state and marks fonts pending.
     * It registers the preference listener, stores "Notes" as navigation and records the open
     * time.
     */
    private void initSettings() {
        DetailFragment.lastCursorPos = 0;
        DetailFragment.backPressCount = 0;
        fontsPending = true;
        needsRefresh = false;
        DetailFragment.lastEditTime = 0;

        prefs.registerOnSharedPreferenceChangeListener(this);
        prefs.edit().putString("navigation", "Notes").apply();
        userConfig.setLastOpenTime(System.currentTimeMillis());
    }

    private void applyTheme() {
        // Theme state 1 always picks h9; state 2 picks h9 only when getUiMode returns 33;
        // everything else gets h8.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }

    /**
     * Position of the drawer selection, or 0 without a drawer.
     */
    public int getNavigationPosition() {
        return navigationDrawerFragment != null ? navigationDrawerFragment.getSelectPosition() : 0;
    }

    @Override
    public void setCalendarGuideVisible(boolean visible) {
        NoteExportUtils.markGuideShown(this);
        calendarGuideVisible = visible;
    }

    @Override
    public void showShareDiscountDialog(int discountExpire) {
        EventTracker.getInstance().logEvent("Shareapp_diacount_click");
        // 分享折扣
        BillingHelper helper = new BillingHelper(this);
        helper.showDiscountDialog(null, 0, discountExpire, "share_dialog_discount10");
    }

    /**
     * Only logs analytics: "showDailyReminderClick" 1 to 4 and the "week" plus "daily_report" pair
     * pick the event name; other values log nothing.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent != null) {
            int daily_report = intent.getIntExtra("showDailyReminderClick", 0);
            if (daily_report == 1) {
                EventTracker.getInstance().logEvent("noti_daily_reminder1_click");
            } else if (daily_report == 2) {
                EventTracker.getInstance().logEvent("noti_daily_reminder2_click");
            } else if (daily_report == 3) {
                EventTracker.getInstance().logEvent("noti_daily_reminder3_click");
            } else if (daily_report == 4) {
                EventTracker.getInstance().logEvent("noti_daily_reminder4_click");
            }
            if (intent.getStringExtra("week") != null) {
                String day = intent.getStringExtra("week");
                switch (day) {
                    case "notification_sat":
                        int dailyReport = intent.getIntExtra("daily_report", 0);
                        if (dailyReport == 1) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat2_click");
                        } else if (dailyReport == 2) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat3_click");
                        } else if (dailyReport == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_sat4_click");
                        }
                        break;
                    case "notification_tue":
                        int dailyReport1 = intent.getIntExtra("daily_report", 0);
                        if (dailyReport1 == 0) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue1_click");
                        } else if (dailyReport1 == 1) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue2_click");
                        } else if (dailyReport1 == 2) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue3_click");
                        } else if (dailyReport1 == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_tue4_click");
                        }
                        break;
                    case "notification_fri":
                        int dailyReport2 = intent.getIntExtra("daily_report", 0);
                        if (dailyReport2 == 0) {
                            EventTracker.getInstance().logEvent("daily_notfi_fri1_click");
                        } else if (dailyReport2 == 3) {
                            EventTracker.getInstance().logEvent("daily_notfi_fri4_click");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shows today's day of month, for example "7".
     */
    private void updateTodayDate() {
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(System.currentTimeMillis()));
        int today_day = cd.get(Calendar.DAY_OF_MONTH);
        dateOfToday.setText(today_day + "");
    }

    /**
     * The flag is cleared first so the guide appears once; posting to the decor view waits until
     * the views are laid out.
     */
    private void scheduleCalendarGuide() {
        App.userConfig.setCalendarGuideDialogShow(false);
        getWindow().getDecorView().post(() -> {
            // 当View本身显示准备完成后再显示提示
            showCalendarGuideDialog();
        });
    }

    /**
     * Anchors the guide popup to tagAddImg and keeps it for onDestroy; dismissing it refreshes the
     * icon.
     */
    public void showCalendarGuideDialog() {
        QLog.infoWithTag("MainActivityTAG", "lambda$showCalendarGuideDialog$13");

        int[] location = new int[2];
        tagAddImg.getLocationOnScreen(location);
        int titleBarHeight = location[1];
        int paddingToList = ScreenUtils.dpToPx(6);

        popupWindow = DialogHelper2.Companion.showTagPopup(tagAddImg, instance);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateTagIcon();
            }
        });
    }

    public void updateTagIcon() {
        if (!App.userConfig.getIsHomepageCalendarViewClick()) {
            tagAddImg.setImageResource(R.drawable.g6);
        }
    }

    @Override
    public void finish() {
        QLog.infoWithTag("MainActivityTAG", "MainActivity finish");
        super.finish();
        Fragment fragment = findFragmentByClass(R.id.rn, ListFragment.class);
        if (fragment == null) {
            return;
        }
        if (ThemeUtils.LockUtils.isLockSet()) {
            DialogLockFragment lockDialog = ((ListFragment) fragment).getLockDialog();
            if (lockDialog != null) {
                lockDialog.dismissDialog();
            }
        } else {
            PasswordDialog setPwDialog = ((ListFragment) fragment).getSetPwDialog();
            if (setPwDialog != null) {
                setPwDialog.closeDialog();
            }
        }
    }
  private WidgetStyleBean widgetStyleBean;
  public final Date christmasDate = new Date("2021/12/25 00:00:00");

  /**
   * Receives the result of the Drive sync started by startDriveSync; only the completion call does
   * anything.
   */
  public class SyncCallback implements DriveSyncCallback {
    SyncCallback() {
    }

    @Override
    public void onSyncStateChanged(boolean isSyncing, int direction) {
    }

    @Override
    public void onSyncProgress(int percentage) {
    }

    @Override
    public void onSyncError(int direction) {
    }

    @Override
    public void onSyncComplete(final DriveSyncDirs.SyncResult syncResult) {
      // Keep the sync animation visible for a moment when the sync finished very quickly
      if (System.currentTimeMillis() - lastIntentTime < 5000L) {
        syncImg.postDelayed(new Runnable() {
          public void run() {
            SyncCallback.this.showSyncResult(syncResult);
          }
        }, 3000L);
        return;
      }
      // Shows success or failure, releases the sync lock, stops the spinning icon and restores the
      // title.
      if (syncResult.isSuccess()) {
        Toast.makeText(App.getAppContext(), R.string.a2y, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(App.getAppContext(), R.string.a2x, Toast.LENGTH_SHORT).show();
      }
      DriveSyncDirs.isSyncLocked = false;
      if (animator != null) {
        animator.cancel();
        syncImg.setVisibility(View.GONE);
      }
      updateToolbarTitle();
    }

    /**
     * The delayed form of onSyncComplete's steps.
     */
    public void showSyncResult(DriveSyncDirs.SyncResult syncResult) {
      if (syncResult.isSuccess()) {
        Toast.makeText(App.getAppContext(), R.string.a2y, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(App.getAppContext(), R.string.a2x, Toast.LENGTH_SHORT).show();
      }
      DriveSyncDirs.isSyncLocked = false;
      if (animator != null) {
        animator.cancel();
        syncImg.setVisibility(View.GONE);
      }
      updateToolbarTitle();
    }
  }

  /**
   * EventBus calls this onEvent method for posted AsyncEvents. With a widget bean held and
   * success, the new note's id goes into the bean and WidgetCustomizeActivity opens with it and a
   * report.
   */
  public void onEvent(AsyncEvent event) {
    if (widgetStyleBean != null && event.isSuccess()) {
      widgetStyleBean.setNote_id(event.getNoteId());
      WidgetFirebaseReport report = new WidgetFirebaseReport();
      report.setHomescreen("homescreen");
      report.setHomescreenAdd(true);
      report.setHomescreenAddOk(true);
      Intent intent = new Intent(this, WidgetCustomizeActivity.class);
      intent.setAction("action_widget_no_notes_create_new_notes");
      intent.putExtra("widget_style_bean", widgetStyleBean);
      intent.putExtra("widget_firebase_report", report);
      launch(this, intent);
    }
  }

  /**
   * The first promo flag is forced off once its window has ended, otherwise set when
   * isFirstPromoActive holds. The second flag can turn on only inside its window and is off
   * outside it.
   */
  private void updatePromoFlags() {
    Date date = new Date("2021/12/25 23:59:59");
    Date date1 = new Date("2021/12/29 00:00:01");
    Date date2 = new Date("2022/01/05 23:59:59");
    if (System.currentTimeMillis() > date.getTime()) {
      userConfig.setFirstPromoEnabled(false);
    } else if (!userConfig.isFirstPromoEnabled()) {
      userConfig.setFirstPromoEnabled(isFirstPromoActive());
    }
    if (System.currentTimeMillis() <= date2.getTime() && System.currentTimeMillis() >= date1.getTime()) {
      if (!userConfig.isSecondPromoEnabled()) {
        userConfig.setSecondPromoEnabled(isSecondPromoActive());
      }
    } else {
      userConfig.setSecondPromoEnabled(false);
    }
  }

  /**
   * Picks the title from the stored navigation: Archive, Trash, Reminder and Favorites get their
   * own strings; otherwise the app name in tab style or the all-notes title.
   */
  public void updateToolbarTitle() {
    String navigation = this.prefs.getString("navigation", "Notes");
    if ("Archive".equalsIgnoreCase(navigation)) {
      updateTitle(App.getAppContext().getResources().getString(R.string.b4));
    } else if ("Trash".equalsIgnoreCase(navigation)) {
      updateTitle(App.getAppContext().getResources().getString(R.string.a4m));
    } else if ("Reminder".equalsIgnoreCase(navigation)) {
      updateTitle(App.getAppContext().getResources().getString(R.string.ug));
    } else if ("Favorites".equalsIgnoreCase(navigation)) {
      updateTitle(App.getAppContext().getResources().getString(R.string.i2));
    } else if (isTabStyleEnabled()) {
      updateTitle(getString(R.string.app_name));
    } else {
      updateTitle(getString(R.string.all_note_title_name));
    }
  }

  /**
   * Shows the syncing title and icon; cancel before start makes the rotation restart from the
   * beginning.
   */
  private void startSyncAnimation() {
    updateTitle(App.getAppContext().getResources().getString(R.string.bt));
    syncImg.setVisibility(View.VISIBLE);
    if (this.animator != null) {
      this.animator.cancel();
      this.animator.start();
    }
  }

  /**
   * Source 1 is a manual request: it ignores the auto-sync switch and shows a toast when sync is
   * busy or locked. A sync needs App.canSync, a backup account and no running or locked sync;
   * offline it only toasts. Starting sets the lock, the animation and lastIntentTime.
   */
  public void startDriveSync(int source) {
    if (App.canSync() && BackupAccountManager.getAccount(this) != null && !DriveSyncDirs.isSyncing
        && !DriveSyncDirs.isSyncLocked) {
      if (!NetworkUtils.isNetworkAvailable(this)) {
        Toast.makeText(this, R.string.bg, Toast.LENGTH_SHORT).show();
      } else if (this.userConfig.getSyncAutoSwitch() || source == 1) {
        DriveSyncDirs.isSyncLocked = true;
        startSyncAnimation();
        this.lastIntentTime = System.currentTimeMillis();
        DriveSyncDirs.getInstance().startSync(1, null, this, new SyncCallback());
      }
    } else if (source == 1 && DriveSyncDirs.isSyncing) {
      Toast.makeText(this, R.string.vk, Toast.LENGTH_SHORT).show();
    } else if (source == 1 && DriveSyncDirs.isSyncLocked) {
      Toast.makeText(this, R.string.a30, Toast.LENGTH_SHORT).show();
    }
  }

  private void onTabChanged(String tabName) {
  }

  /**
   * Compares the tab's title: notes shows the category strip and toolbar with the app name, folder
   * the toolbar with its own title, calendar and mine neither.
   */
  public void updateTabVisibility(TabLayout tabLayout, TextView textView, String title) {
    if (getResources().getString(R.string.main_tab_title_note).equals(title)) {
      categoryContainer.setVisibility(View.VISIBLE);
      toolbar.setVisibility(View.VISIBLE);
      updateTitle(getResources().getString(R.string.app_name));
    } else if (getResources().getString(R.string.main_tab_title_folder).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.VISIBLE);
      updateTitle(title);
    } else if (getResources().getString(R.string.main_tab_title_calendar).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.GONE);
    } else if (getResources().getString(R.string.main_tab_title_mine).equals(title)) {
      categoryContainer.setVisibility(View.GONE);
      toolbar.setVisibility(View.GONE);
    }
  }

  /**
   * The listener is added after initTabs, so the tab selections made while building do not fire
   * it.
   */
  private void setupTabs() {
    initTabs();
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int tabIndex = tab.getPosition();
        viewPager.setCurrentItem(tabIndex);
        TextView itemNameTextView = tabLayout.getTabAt(tabIndex).getCustomView()
            .findViewById(R.id.tv_item_name);
        updateTabVisibility(tabLayout, itemNameTextView, itemNameTextView.getText().toString());
        onTabChanged(itemNameTextView.getText().toString());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  /**
   * Builds one page per tab title that matches a known screen. The offscreen limit equals the page
   * count, so every page stays created while switching tabs.
   */
  private void setupViewPager() {
    fragments.clear();
    for (String tabItem : tabTitles) {
      if (getResources().getString(R.string.main_tab_title_note).equals(tabItem)) {
        fragments.add(ListFragment.newInstance());
      } else if (getResources().getString(R.string.main_tab_title_calendar).equals(tabItem)) {
        fragments.add(CalendarFragment.newInstance(true));
      } else if (getResources().getString(R.string.main_tab_title_mine).equals(tabItem)) {
        fragments.add(MineFragment.newInstance());
      } else if (getResources().getString(R.string.main_tab_title_folder).equals(tabItem)) {
        fragments.add(FolderFragment.newInstance());
      }
    }

    pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);

    viewPager.setAdapter(pageAdapter);
    viewPager.setOffscreenPageLimit(fragments.size());
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * Reads titles and icons through instance, which onCreate sets beforehand. The first tab's
   * layout is applied directly because the listener is not attached yet. The indicator height is
   * set to 0.
   */
  private void initTabs() {
    String[] tabTitles = instance.tabTitles;
    int[] tabIcons = instance.bottomTabIcons;
    for (int i = 0; i < tabTitles.length; i++) {
      addTabItem(tabTitles[i], tabIcons[i], i);
    }
    updateTabVisibility(tabLayout, tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_item_name), tabTitles[0]);
    //默认不显示Tab的指示器
    tabLayout.setSelectedTabIndicatorHeight(0);
    tabLayout.invalidate();
  }

  public TextView addTabItem(String title, int resid, int insertIndex) {
    return addTabItem(title, resid, insertIndex, null);
  }

  /**
   * Icon tabs get the active text size and the icon above the text; tabs without an icon get the
   * inactive size. Each call selects tab 0 again.
   */
  public TextView addTabItem(String title, int resid, int insertIndex, Fragment contentFragment) {
    tabLayout.addTab(createTab(), insertIndex);
    tabLayout.getTabAt(insertIndex).setCustomView(R.layout.note_layout_home_menu_item);
    TextView textView = tabLayout.getTabAt(insertIndex).getCustomView().findViewById(R.id.tv_item_name);
    textView.setText(title);
    if(resid != 0) {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
      textView.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), resid, null), null, null);
    } else {
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
    }
    addFragment(insertIndex, contentFragment);
    tabLayout.getTabAt(0).select();
    return textView;
  }


  /**
   * 添加Fragment到ViewPager中
   */
  public void addFragment(int insertIndex, Fragment contentFragment) {
    // A null fragment inserts nothing; the adapter is refreshed only once it exists.
    if (null != contentFragment)
      fragments.add(insertIndex, contentFragment);
    if (pageAdapter != null) {
      pageAdapter.updateFragments(fragments);
    }
  }

  private TabLayout.Tab createTab() {
    return tabLayout.newTab();
  }

  // Active inside the promo period for users who installed within the last day or more than 14 days ago
  public boolean isFirstPromoActive() {
    return (System.currentTimeMillis() >= promoStartDate.getTime()) && System.currentTimeMillis() <= promoEndDate.getTime() && (System.currentTimeMillis() - App.userConfig.getFirstInstallTime() <= 86400000 || (System.currentTimeMillis() - App.userConfig.getFirstInstallTime()) > 1209600000);
  }

  /**
   * The same install-age rule as isFirstPromoActive, for the second window.
   */
  public boolean isSecondPromoActive() {
    return ((System.currentTimeMillis() >= promoExtendedDate.getTime()) && System.currentTimeMillis() <= expiryDate.getTime() && (System.currentTimeMillis() - App.userConfig.getFirstInstallTime() <= 86400000 || (System.currentTimeMillis() - App.userConfig.getFirstInstallTime()) > 1209600000));
  }

  /**
   * Read from a boolean resource, so the layout style is fixed by the build and configuration.
   */
  public boolean isTabStyleEnabled() {
    return this.getResources().getBoolean(R.bool.app_tab_style_switch);
  }

  /**
   * False on the home screen; a screen showing one folder (DataMainActivity) returns true, which
   * hides the new-note button and keeps the list to that folder.
   */
  public boolean canSync() {
    return false;
  }

  /** A folder screen picks from one list: no tags, no drawer, the navigation button closes it. */
  public boolean isPickMode() {
    return canSync();
  }

  /**
   * Shows the list named by navigation ("Notes", "Archive", "Trash", "Reminders" or a category id)
   * and remembers it for the next start.
   */
  public void selectTab(String navigation) {
    setNavigation(navigation);
    EventBus.getDefault().post(new ReloadNotesEvent());
  }

  /**
   * Returns the category unchanged.
   */
  public static Category resolveCategory(Category category) {
    return category;
  }

  public boolean isFeatureEnabled() {
    return false;
  }

  /**
   * ViewPager adapter over its own list of pages; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
   * the visible page reach the resumed state.
   */
  public static class PageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public PageAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
      super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.fragmentManager = fragmentManager;
      if (fragmentList == null) {
        return;
      }
      fragments.addAll(fragmentList);
    }

    /**
     * A null list is ignored; otherwise the pages are replaced and getItemPosition decides which
     * to rebuild.
     */
    public void updateFragments(List<Fragment> fragmentList) {
      if (fragmentList == null) {
        return;
      }
      fragments.clear();
      fragments.addAll(fragmentList);
      notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // Pages not added, or no longer in the list, report POSITION_NONE so the ViewPager destroys
      // and re-creates them; others report their new index.
      if (!((Fragment) object).isAdded()) {
        return POSITION_NONE;
      }
      if (fragments.contains(object)) {
        return fragments.indexOf(object);
      }
      return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // The base class may return a fragment the manager restored by tag that is not this list's
      // page; then the listed page is added directly, and commitNow attaches it before it is
      // returned.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      Fragment newFragment = fragments.get(position);
      if (fragment == newFragment) {
        return fragment;
      }
      fragmentManager.beginTransaction()
          .add(container.getId(), newFragment)
          .commitNowAllowingStateLoss();
      return newFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      Fragment fragment = (Fragment) object;
      // Pages still in the list take the base class path; pages dropped from the list are removed
      // from the manager entirely.
      if (fragments.contains(fragment)) {
        super.destroyItem(container, position, object);
        return;
      }
      fragmentManager.beginTransaction()
          .remove(fragment)
          .commitNowAllowingStateLoss();
    }

    @Override
    public Parcelable saveState() {
      return null;
    }
  }

  /**
   * Compares calendar days in the default time zone by formatting both as yyyyMMdd. A fresh
   * formatter each call avoids sharing a SimpleDateFormat between threads.
   */
  public static boolean isSameDay(Date date, Date date2) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    return simpleDateFormat.format(date).equals(simpleDateFormat.format(date2));
  }
}
