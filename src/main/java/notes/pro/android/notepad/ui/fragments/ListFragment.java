/*
 * Drives the home note list: notes are loaded by NoteLoadTask or a background thread, come back as
 * EventBus events, and are shown in a RecyclerView whose layout manager and item layout follow the
 * expanded_view preference. Around the list it manages the quick-create buttons, a pulsing create
 * bubble, the empty view, the lock overlay, and a slot above the list that holds either an ad
 * banner or one promotional card. Long-press menus, a multi-select toolbar and the options menu
 * run batch actions such as trash, archive, category moves, lock, unlock, widget and share. Some
 * of these actions are held in position maps and run later by applyPendingActions on the next
 * touch or pause. State is shared through SharedPreferences, the host MainActivity and static
 * fields, and most entry points need onActivityCreated to have set mainActivity and preferences
 * first.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libbase.utils.MarketUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.MyNoteAdapter;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ActionItemListener;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.ToolbarView;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;
import qnet.note.app.R;
import android.content.Context;
import android.widget.Toast;
import notes.pro.android.notepad.backup.BackupAccountManager;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.NetworkUtils;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import androidx.recyclerview.widget.GridLayoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import java.util.Arrays;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.db.DbHelper;
import ui.animation.AnimationComposer;
import com.galtetix.notelist.ui.widget.animation.Techniques;
import androidx.core.content.ContextCompat;
import src.ad.ads.AdListener;
import src.ad.ads.AdManager;
import src.ad.ads.BannerAd;
import com.applovin.mediation.ads.MaxAdView;
import java.util.Objects;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.ui.model.BgModel;
import notes.pro.android.notepad.utils.BackgroundHolder;
import notes.pro.android.notepad.utils.NavigationUtils;
import src.ad.AdUnit;
import src.ad.core.BannerAdListener;
import src.analytics.ads.AdAnalytics;
import android.graphics.PorterDuff;
import android.view.MenuInflater;
import android.view.MotionEvent;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.sync.SyncManager;
import notes.pro.android.notepad.helpers.ErrorLogger;
import notes.pro.android.notepad.ui.activities.SearchNotesActivity;
import notes.pro.android.notepad.ui.dialog.SortDialog;
import notes.pro.android.notepad.utils.DeviceUtils;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.view.DialogHelper2;
import android.app.Activity;
import android.app.SearchManager;
import android.os.AsyncTask;
import java.util.Iterator;
import notes.pro.android.notepad.async.event.ListRefreshEvent;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.event.ReloadNotesEvent;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.utils.date.DateFormatter;
import org.apache.commons.lang3.ObjectUtils;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import qcom.common.activity.ActivityProvider;
import rx.Observable;
import rx.functions.Func1;
import notes.pro.android.notepad.async.event.LockStateEvent;
import notes.pro.android.notepad.async.tasks.ArchiveTask;
import notes.pro.android.notepad.async.tasks.DeleteForeverTask;
import notes.pro.android.notepad.async.tasks.DeleteNotesTask;
import notes.pro.android.notepad.async.tasks.MoveNotesTask;
import notes.pro.android.notepad.utils.ClipboardUtils;
import notes.pro.android.notepad.utils.NoteActionUtils;
import notes.pro.android.notepad.utils.ReminderUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import org.apache.commons.lang3.StringUtils;
import kotlin.Unit;
import android.graphics.Color;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.async.tasks.SaveNoteTask;
import notes.pro.android.notepad.ui.dialog.ShareDialog;
import notes.pro.android.notepad.utils.NoteExportUtils;
import android.animation.Animator;
import java.io.File;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.utils.ExifUtils;

/**
 * Implements the reminder, touch, note-view and action-item listener interfaces, so pickers,
 * dialogs and the touch-intercepting root view call straight back into this fragment. The fields
 * mix ButterKnife-bound views with plain LinearLayout fields that updateNoteButtons fills from
 * each note menu.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener, ActionItemListener {

    private static final String TAG = "ListFragment";
    /**
     * The three preview images on the font promotion card. applyFontBanner chooses one image set
     * for them, based on which locale font flag checkFontFiles has set.
     */
    @BindView(R.id.leftFontImg)
    ImageView leftFontImg;
    @BindView(R.id.mainFontImg)
    ImageView mainFontImg;
    @BindView(R.id.rightFontImg)
    ImageView rightFontImg;
    @BindView(R.id.cv_font_banner)
    CardView fontBannerContainer;
    /**
     * Hand guide text and its backdrop. Tapping either one creates a note, and hideCover then
     * hides both, together with the list cover, and records that the guide has been seen.
     */
    @BindView(R.id.tv_hand_tips)
    TextView handTextView;
    @BindView(R.id.cl_cover_layout)
    ConstraintLayout handCoverLayout;
    /**
     * Categories behind the move dialog. showMoveDialog refills this list, and setNoteCategory
     * maps dialog row n to element n-1, because row 0 of that dialog is an extra leading entry.
     */
    List<Category> categories = new ArrayList<>();
    /**
     * Static, so every instance shares it; each non-empty load sets it to the number of notes
     * listed.
     */
    public static int currentTab;
    /**
     * Static target of the reminder callbacks. onNoteMenuItem sets it for the color action, and
     * onReminderPicked and onRecurrenceReminderPicked dereference it directly, so it must be set
     * before either runs.
     */
    public static Note currentNote;
    //Helper
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    //Data
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    /**
     * True for theme state 1, or for theme state 2 while ThemeUtils.getUiMode returns 33. It is
     * fixed when the fragment is built and selects the alternate drawables for the sort, a3f and
     * layout-switch menu icons.
     */
    private final boolean isTabletLayout = App.userConfig.getThemeState() == 1 ||
            App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33;
    /**
     * Root view that intercepts touches. setupClickListeners registers this fragment on it, so any
     * touch calls onViewTouchOccurred, which runs the deferred batch actions.
     */
    @BindView(R.id.detail_container)
    InterceptorLinearLayout listRoot;
    /**
     * Bound to the main looper, so fetchNotesWithPins, which runs on its own thread, can hand its
     * first batch back to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by checkFontFiles when the three Korean-locale preview images exist. Together with
     * enFontReady and createPending it lets showHomeBanner offer the font card, and
     * applyFontBanner uses it to pick the third image set.
     */
    private boolean bubbleOpen = false;
    /**
     * Set when the floating button starts a note. It is one of the three flags that enable the
     * font card branch in showHomeBanner.
     */
    private boolean createPending = false;
    /** The alternate toggle icons of the view-mode menu item. */
    private boolean useAlternateIcons = false;
    /**
     * One of the three font card triggers that showHomeBanner reads, next to bubbleOpen and
     * createPending.
     */
    private boolean enFontReady = false;
    /**
     * Time loadBannerAd last attached an ad view. It blocks another attach for 8000 ms. It also
     * keeps away, for 30 minutes, the cards that test it: the font card always, and the widget and
     * sync cards in the offline and non-Notes branches.
     */
    private long lastActionTime = 0;
    private final List<Note> cachedNotes = new ArrayList<>();
    /**
     * Holds the pixel top of the first visible row when state is saved (see saveListState), and
     * that value is restored into this field. Sorting and ListRefreshEvent reset it to 16.
     */
    private int pageSize = 16;
    /**
     * Cleared whenever state is restored. onPause runs the pending actions and closes the action
     * mode only while this is false.
     */
    private boolean fontsLoaded = false;
    private boolean isLoading = false;
    private boolean isSearching = false;
    private boolean isDragging = false;
    /**
     * Category that applyPendingActions hands to MoveNotesTask. moveNotesToCategory(null) sets it
     * to null before the deferred move runs.
     */
    private Category currentCategory = null;
    private final SortedMap<Integer, Note> positionNoteMap = new TreeMap<>();
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteStateMap = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. It schedules refreshTask for
     * the bubble and the delayed appendUserInfo call from reportStats.
     */
    private final Handler handler = new Handler();
    /**
     * Sticky color that applyStickyChange writes into pendingNote when it differs from the color
     * the note already has.
     */
    private String filterText = "";
    private boolean filterActive = false;
    private String lastQuery = "";
    private int selectedCount = 0;
    private int selectedPosition = -1;
    private String tagFilter = "";
    private boolean navigationChanged = false;
    // 1 when the compact (non expanded) view is chosen
    private int viewMode = 0;
    private int columnCount = 2;
    private long lastClickTime = 0L;
    private String navigation = "";
    /**
     * Note whose long-press menu is open. showNoteMenu sets it, and the color, sticky and category
     * callbacks write their result into it.
     */
    private Note pendingNote = null;
    /**
     * Built in the constructor. Running it calls startBubbleAnimation, which bounces the bubble
     * once and then requeues refreshTask.
     */
    public Runnable bubbleRunnable;

    // List
    @BindView(R.id.list)
    RecyclerViewEmptySupport list;
    @BindView(R.id.emptyImg)
    ImageView emptyImg;
    @BindView(R.id.emptyTextViewSupplement)
    View emptyTextViewSupplement;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    @BindView(R.id.emptyLayout)
    View emptyLayout;
    @BindView(R.id.fabLayoutA)
    View fabLayoutA;
    /**
     * Slot for the ad view. It shares the space above the list with four promotional cards:
     * proContainer, syncBanner, widgetNewReleaseView and fontBannerContainer. Each showing branch
     * of showHomeBanner hides the others.
     */
    @BindView(R.id.adContainer)
    AdContainer adContainer;
    @BindView(R.id.sync_banner)
    CardView syncBanner;
    @BindView(R.id.widget_banner)
    CardView widgetNewReleaseView;
    @BindView(R.id.tv_unlock_action)
    TextView mUnlockAction;
    /**
     * Pulsing create bubble. It is shown only while the first-write gate holds and no sync time
     * exists, and a non-empty load hides it.
     */
    @BindView(R.id.tv_entrance_bubble)
    View bubbleBg;
    LinearLayout bannerContainer;
    LinearLayout bottomBarLayout;
    LinearLayout headerLayout;
    LinearLayout bannerLayout;
    LinearLayout toolbarLayout;
    LinearLayout sortLayout;
    LinearLayout filterLayout;
    LinearLayout popupLayout;
    LinearLayout tagsLayout;
    LinearLayout optionsLayout;
    LinearLayout footerLayout;
    /**
     * The most recent lock or password dialog built by any unlock or lock flow. Each flow
     * overwrites it, and getLockDialog and getSetPwDialog expose it.
     */
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    /**
     * Dim cover over the list. Tapping it only hides the cover views, while tapping the hand text
     * or backdrop also starts a new note.
     */
    @BindView(R.id.tv_main_listtext)
    View listCoverView;
    /**
     * Lock overlay toggled by updateLockState. While locked it hides the list, or the empty view
     * when there are no notes.
     */
    @BindView(R.id.ll_layout)
    LinearLayout mLockContainer;
    @BindView(R.id.ll_text_notes)
    LinearLayout createTextNotes;
    @BindView(R.id.ll_checklist_notes)
    LinearLayout createChecklistNotes;
    @BindView(R.id.ll_draw_notes)
    LinearLayout createDrawNotes;
    @BindView(R.id.cv_font_button)
    CardView fontButton;
    @BindView(R.id.cv_promote_action)
    CardView promoteAction;
    /**
     * Row of quick-create buttons for text, checklist and drawing notes. onActivityCreated shows
     * it for non-VIP users with a sync time, and each of its buttons hides it again.
     */
    @BindView(R.id.ll_list_notes)
    LinearLayout createListView;
    /**
     * Floating create button. It is hidden when the activity reports canSync, and its click target
     * switches between onFabClick and onIconBottomClick.
     */
    @BindView(R.id.floatingActionButton)
    ImageView mFloatingBtn;
    /**
     * Backup promotion card, the first in the card order of showHomeBanner. onBackupClick hides it
     * and sets the flag that stops it from coming back.
     */
    @BindView(R.id.cv_container)
    CardView proContainer;
    @BindView(R.id.cv_sync_try)
    CardView syncTryButton;
    @BindView(R.id.cv_widget_try)
    CardView widgetTryButton;
    LinearLayout searchBar;
    private ActionMode actionMode;
    private MenuItem editMenuItem;
    private AnimationSet bubbleAnimation;
    private boolean actionModeOn;
    private long lastClickTime2;
    /**
     * Adapter over the notes list. onEvent(NotesLoadedEvent) builds a new MyNoteAdapter whenever
     * the required item layout differs from adapterLayoutId, so any reference held to the previous
     * adapter stops reflecting the list.
     */
    private NoteAdapter noteAdapter;
    private int adapterLayoutId; // Layout reference for the list
    private String searchQuery;     // Actual search query
    private String searchTags;      // Actual search tags
    /**
     * First visible adapter position to scroll back to. saveListState sets it, saved state
     * restores it, sorting and refresh reset it to zero, and it is set to the closest note
     * position when filter 2 is on.
     */
    private int pageIndex;
    /**
     * Host activity, cast in onActivityCreated. Most methods dereference it, so they must not run
     * before that callback.
     */
    private MainActivity mainActivity;
    /**
     * Grid manager for the staggered layouts. onEvent(NotesLoadedEvent) replaces it when switching
     * from another manager, and the scroll listener always reaches the current one through this
     * field.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private ToolbarView toolbarView;
    /**
     * Linear manager for the compact phone-portrait layout, reinstalled whenever the list returns
     * to that layout.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Captured in onCreateOptionsMenu. onEvent(ListRefreshEvent) passes it to prepareMenu, which
     * needs it to be non-null.
     */
    private Menu optionsMenu; // Options menu
    /**
     * Kept so that onDestroyView removes the same observer that onViewCreated registered with
     * observeForever.
     */
    private Observer<VipInfoEntity> vipInfoObserver;
    /**
     * Pending search query. setSearchKeyword and onPause write it, and loadNotes moves it into
     * searchQuery and nulls it, so each value drives exactly one load.
     */
    private String fontLocale;

    /** Hands a search query to the next notes load. */
    public void setSearchKeyword(String keyword) {
        fontLocale = keyword;
    }
    /**
     * Starts as the activity's prefs in onActivityCreated. reloadList then switches it to the
     * named multi-process preferences file, so reads made before that switch go to the activity's
     * instance.
     */
    private SharedPreferences preferences;
    /**
     * Layout-switch item cached in onPrepareOptionsMenu. expandList and refreshDayMenuItem check
     * it for null, while switchToList and switchToGrid need it to be set.
     */
    private MenuItem expandMenuItem;
    /**
     * Membership banner row. It shows only when ads are enabled, CommonProxy.isOpenVip() is true
     * and the user is not a VIP, and it never shows while the activity can sync.
     */
    private ConstraintLayout bannerLayout2;
    /**
     * Login prompt. onResume shows it when nobody is logged in and at least three active notes
     * exist.
     */
    private ConstraintLayout loginTipsLayout;

    /**
     * Only builds bubbleRunnable. Views, the activity and preferences are bound later by the
     * lifecycle callbacks.
     */
    public ListFragment() {
        bubbleRunnable = new Runnable() {
            @Override
            public void run() {
                startBubbleAnimation();
            }
        };
    }

    public static ListFragment newInstance() {
        ListFragment fragment = new ListFragment();
        return fragment;
    }

    /**
     * Starts the activity through the given fragment and ignores a null intent; it first writes a
     * fixed debug line through a logger. Most editor, backup and widget launches in this class go
     * through it.
     */
    public static void startActivitySafely(ListFragment fragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    /**
     * Turns on options-menu callbacks and registers with EventBus at priority 1, so the onEvent
     * handlers receive list events until onDestroy. In this EventBus version, handlers are found
     * by the onEvent name and run on the thread that posts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setRetainInstance(false);
        EventBus.getDefault().register(this, 1);
    }

    /**
     * Unregisters so the bus stops holding and calling this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list view. It restores the scroll fields, binds the views, installs a linear
     * manager and a MyNoteAdapter over notes with item layout ie, and prepares a two-column
     * staggered manager that onEvent(NotesLoadedEvent) may swap in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreateView start");
        // Only a bundle containing listViewPosition carries the scroll and search fields. Any
        // restored bundle clears fontsLoaded, so the next onPause runs the pending actions.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("listViewPosition")) {
                pageIndex = savedInstanceState.getInt("listViewPosition");
                pageSize = savedInstanceState.getInt("listViewPositionOffset");
                searchQuery = savedInstanceState.getString("searchQuery");
                searchTags = savedInstanceState.getString("searchTags");
            }
            fontsLoaded = false;
        }

        View view = inflater.inflate(R.layout.et, container, false);
        ButterKnife.bind(this, view);

        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // With gap handling off, items stay in the spans they were given. The scroll listener
        // below invalidates span assignments on every scroll-state change, so the grid can
        // rebalance its columns.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        list.setLayoutManager(layoutManager);
        // Records the item layout this adapter was built with. onEvent(NotesLoadedEvent) compares
        // it with the layout it needs to decide whether the adapter can be reused.
        adapterLayoutId = R.layout.ie;
        noteAdapter = new MyNoteAdapter(false, getActivity(), R.layout.ie, notes, new NoteAdapter.DeleteListener() {
        });
        list.setAdapter((MyNoteAdapter) noteAdapter);
        list.setItemAnimator(null);
        // Add and remove animations last 1000 ms each, so removals made by trash, archive and
        // delete through the adapter animate over one second.
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tablets get an explicit MATCH_PARENT size with an 8 dp top margin, which
        // ScreenUtils.dpToPx converts to pixels.
        if (ScreenUtils.isTablet(App.getAppContext())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }
        fabLayoutA.setVisibility(View.VISIBLE);
        LogUtils.debug(TAG, "onCreateView end");
        return view;
    }

    /**
     * Runs after onCreateView and onViewCreated, so the views and the banner are already bound
     * here. It reads the view mode, restores the navigation, loads notes and fonts, and wires the
     * image banner.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(TAG, "onActivityCreated start");
        mainActivity = (MainActivity) getActivity();
        preferences = mainActivity.prefs;

        // expanded_view falls back to the isExpandedView boolean resource when the key is unset.
        // Example: a stored false gives viewMode 1, which also narrows columnCount to 1.
        viewMode = !preferences.getBoolean("expanded_view",
                mainActivity.getResources().getBoolean(R.bool.isExpandedView)) ? 1 : 0;
        if (viewMode == 1) {
            columnCount = 1;
        }
        if (savedInstanceState != null) {
            mainActivity.navigationTmp = savedInstanceState.getString("navigationTmp");
        }

        // reloadList needs both mainActivity and preferences, which are assigned just above.
        reloadList();
        loadFontsIfNeeded();

        // For non-VIP users with a recorded sync time, the quick-create row and the cover are
        // shown instead of the pulsing bubble.
        if (MainActivity.lastSyncTime != 0 && !App.isVip()) {
            createListView.setVisibility(View.VISIBLE);
            listCoverView.setVisibility(View.VISIBLE);
            bubbleBg.setVisibility(View.GONE);
        }
        LogUtils.debug(TAG, "onActivityCreated end");
        // homeEntries must be filled before ImageAdapter wraps it. The banner view was looked up
        // in onViewCreated, which already ran, and the null check covers layouts without one.
        loadBannerItems();
        if (null != banner) {
            banner.addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(homeEntries, message -> onBannerClicked(message)))
                    .setIndicator(new CircleIndicator(mainActivity));
        }
        // The floating button follows the same canSync rule as the search item and the membership
        // row.
        mFloatingBtn.setVisibility(mainActivity.canSync() ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches the clicked banner tag against three string resources. The first opens the
     * membership bubble, the other two log an event and open a store page for a fixed package, and
     * any other tag does nothing.
     */
    private void onBannerClicked(String message) {
        if (mainActivity.getResources().getString(R.string.banner_tag_vip).equals(message)) {
            BubbleHelper.show(mainActivity, null, null);
            EventTracker.getInstance().logEvent("click_banner");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_guitar).equals(message)) {
            EventTracker.getInstance().logEvent("guitar");
            MarketUtils.getInstance().startGenericMarket(mainActivity, "real.guitar.learn.model");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_record).equals(message)) {
            EventTracker.getInstance().logEvent("screencorder");
            MarketUtils.getInstance().startGenericMarket(mainActivity, "com.littlea.screencorder.finger");
        }
    }

    /**
     * Hides the action bar title whatever the argument is. A missing action bar is skipped, and
     * any exception is ignored.
     */
    private void hideActionBarTitle(boolean enabled) {
        try {
            if (mainActivity.getSupportActionBar() != null)
                mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Registers the membership observer, then looks up the image banner, the membership row and
     * the login prompt with findViewById, since these are not bound views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipInfoObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                // observeForever delivers a value the LiveData already holds right away, before
                // bannerLayout2 is looked up below, so the first call can see null. onResume
                // applies the same rule again later.
                if (bannerLayout2 == null)
                    return;
                if (mainActivity.canSync()) {
                    bannerLayout2.setVisibility(View.GONE);
                    return;
                }
                if (com.pridelor.libbase.adlibrary.AdManager.getInstance().isAdEnabled()) {
                    bannerLayout2.setVisibility(CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip ? View.VISIBLE : View.GONE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        };
        // observeForever is not tied to a lifecycle, so onDestroyView must remove this observer,
        // or it would keep firing after the views are gone.
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipInfoObserver);
        banner = (Banner) view.findViewById(R.id.bn_banner);
        bannerLayout2 = (ConstraintLayout) view.findViewById(R.id.cl_banner_layout);
        loginTipsLayout = (ConstraintLayout) view.findViewById(R.id.cl_login_tips);
        if (null != loginTipsLayout)
            loginTipsLayout.setOnClickListener(v -> onLoginTipsClicked(v));
    }

    private void onLoginTipsClicked(View view) {
        LoginActivity.startLogin(mainActivity, LoginActivity.LOGIN);
    }

    private Banner banner;

    /**
     * Rebuilds homeEntries from the main banner arrays: one entry per element of
     * array_main_banner, titled by the element at the same index of array_main_banner_title.
     * Example: three icons and three titles give three entries, and an element without a resource
     * id falls back to ic_home_banner_1.
     */
    public void loadBannerItems() {
        homeEntries.clear();
        TypedArray typedArray = mainActivity.getResources().obtainTypedArray(R.array.array_main_banner);
        int[] drawables = mainActivity.getResources().getIntArray(R.array.array_main_banner);
        String[] titles = mainActivity.getResources().getStringArray(R.array.array_main_banner_title);
        // With no titles nothing is added, so the banner gets an empty list.
        if (null != titles && titles.length > 0) {
            for (int i = 0; i < drawables.length; i++) {
                HomeEntryBean homeEntry = new HomeEntryBean();
                homeEntry.setIcon(typedArray.getResourceId(i, R.mipmap.ic_home_banner_1));
                homeEntry.setTitle(titles[i]);
                homeEntries.add(homeEntry);
            }
        }
        // The TypedArray is recycled once read, since its resources are pooled.
        typedArray.recycle();
    }
    private boolean pendingCreate = false;
    /**
     * Key of the last picked color, stored by onColorPicked.
     */
    private String currentKeyword = "";

    /**
     * Removes the forever observer added in onViewCreated, because its callbacks touch views that
     * no longer exist after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vipInfoObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData()
                    .removeObserver(vipInfoObserver);
        }
    }

    /**
     * Wires list clicks, loads notes for the activity's intent, sets the create listeners outside
     * Trash, Archive and Reminders, updates the title, switches preferences, sets up the toolbar
     * and binds the promotion buttons. onActivityCreated calls it, and onResume calls it again
     * after a VIP change.
     */
    private void reloadList() {
        setupClickListeners();
        loadNotes(mainActivity.getIntent(), false);
        String nav = preferences.getString("navigation", "");
        // In Trash, Archive and Reminders this pass sets no click listeners on the floating button
        // or the bubble, and the action bar title is hidden instead.
        if (!("Trash".equals(nav) || "Archive".equals(nav) || "Reminders".equals(nav))) {
            setupBubbleListeners();
        } else {
            hideActionBarTitle(true);
        }
        updateTitle2();
        // From here on, preferences points at the named multi-process file. On the first call,
        // loadNotes and the navigation check above read the activity's prefs instead.
        preferences = mainActivity.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
        setupToolbar();
        // that is captured for the anonymous listeners below, and each listener forwards to the
        // public handler of its button.
        ListFragment that = this;
        mUnlockAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onUnlockClick(v);
            }
        });
        promoteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onBackupClick(v);
            }
        });
        widgetTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onWidgetClick(v);
            }
        });
        syncTryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onSyncClick(v);
            }
        });
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onFontClick(v);
            }
        });
        setupCoverClicks();
    }

    /**
     * Asks for the app lock: DialogLockFragment when ThemeUtils.LockUtils.isLocked is true,
     * PasswordDialog otherwise. On success the lock overlay is cleared and the adapter enters
     * fake-unlock mode, so locked notes draw as unlocked until the next load switches that off.
     */
    public void onUnlockClick(View v) {
        if (ThemeUtils.LockUtils.isLocked()) {
            this.lockDialog = new DialogLockFragment(mainActivity, 4,
                    new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void unlockSucceed(boolean res) {
                            updateLockState(false);
                            if (ListFragment.this.noteAdapter != null) {
                                ListFragment.this.noteAdapter.setFakeUnlock(true);
                                ListFragment.this.noteAdapter.notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void setPwdSucceed() {
                        }
                    });
            this.lockDialog.show(getChildFragmentManager(), "322");
            return;
        }
        this.passwordDialog = new PasswordDialog(this.mainActivity, 4, new PasswordDialog.PasswordCallback() {
            @Override
            public void unlockSucceed(boolean res) {
                updateLockState(false);
                if (ListFragment.this.noteAdapter != null) {
                    ListFragment.this.noteAdapter.setFakeUnlock(true);
                    ListFragment.this.noteAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void setPwdSucceed() {
            }
        });
        this.passwordDialog.show();
    }

    /**
     * Opens backup and restore, hides the card now, and sets autoClick, which showHomeBanner
     * checks before offering the backup card again.
     */
    public void onBackupClick(View v) {
        startActivitySafely(this,
                new Intent(getActivity(), BackupAndRestoreActivity.class));
        userConfig.setAutoClick(true);
        if (proContainer != null) {
            proContainer.setVisibility(View.GONE);
        }
        EventTracker.getInstance().logEvent("home_backup_promote_click");
    }

    /**
     * Opens widget selection with a report that has its sidebar flags set. It then hides the card
     * and sets newWidget4, which removes the widget card from showHomeBanner.
     */
    public void onWidgetClick(View v) {
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setSidebarAdd(true);
        report.setSidebarAddOk(true);
        startActivitySafely(this,
                new Intent(mainActivity, WidgetSelectActivity.class)
                        .putExtra("widget_firebase_report", report)
        );
        userConfig.setNewWidget4(true);
        if (widgetNewReleaseView != null) {
            widgetNewReleaseView.setVisibility(View.GONE);
        }
        EventTracker.getInstance().logEvent("home_widget_promote_click");
    }

    /**
     * For VIP users online: signed out opens backup with show_login, a running sync only shows a
     * toast, and otherwise a drive sync starts. Offline shows a different toast. Non-VIP users get
     * the sync upsell and the card is hidden. In every case syncClick is set, which stops
     * showHomeBanner from offering the sync card.
     */
    public void onSyncClick(View v) {
        if (App.isVip() || App.isVip()) {
            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                if (BackupAccountManager.getSignedInAccount((Context) mainActivity) == null) {
                    startActivitySafely(this,
                            new Intent(mainActivity, BackupAndRestoreActivity.class)
                                    .putExtra("show_login", true));
                } else if (DriveSyncDirs.isSyncing) {
                    Toast.makeText(App.getAppContext(), R.string.a30, Toast.LENGTH_SHORT).show();
                } else if (mainActivity != null) {
                    mainActivity.startDriveSync(1);
                }
            } else {
                Toast.makeText(App.getAppContext(), R.string.qh, Toast.LENGTH_SHORT).show();
            }
        } else {
            BubbleHelper.show(mainActivity, App.userConfig, "sync pro");
            if (syncBanner != null) {
                syncBanner.setVisibility(View.GONE);
            }
        }
        userConfig.setSyncClick(true);
        EventTracker.getInstance().logEvent("home_sync_banner_click");
    }

    /**
     * Opens the editor with the new-font daily id and hides the font card. It also sets
     * newFontRelease1, after which loadFontsIfNeeded stops checking the font files.
     */
    public void onFontClick(View v) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("from_daily", DailyReminderReceiver.NEW_FONT_ID);
        startActivitySafely(this, intent);
        if (fontBannerContainer != null) {
            fontBannerContainer.setVisibility(View.GONE);
        }
        userConfig.setNewFontRelease1(true);
        EventTracker.getInstance().logEvent("home_font_banner_click");
    }

    /**
     * Locked: the overlay shows, and either the list goes invisible when notes exist or the empty
     * view is removed when none do, so nothing shows through. Unlocked: the overlay goes, the list
     * returns, and the empty view comes back only for an empty list.
     */
    public void updateLockState(boolean isLocked) {
        if (isLocked) {
            mLockContainer.setVisibility(View.VISIBLE);
            if (notes.size() > 0) {
                list.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            mLockContainer.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            if (notes.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Points the floating button at onFabClick and the bubble at onBubbleClick. resetSearch later
     * points the button elsewhere.
     */
    private void setupBubbleListeners() {
        ListFragment that = this;
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onFabClick(v);
            }
        });
        bubbleBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onBubbleClick(v);
            }
        });
    }

    /**
     * Sets createPending, which later enables the font card branch, then starts a new note and
     * hides the guide cover.
     */
    public void onFabClick(View v) {
        createPending = true;
        createNote();
        hideCover();
    }

    /**
     * Stops the create pulse, logs the bubble as the source, and opens a new Note through
     * openNote. openNote gives the note the active category when filter 6 is on or the activity
     * has a category id.
     */
    public void onBubbleClick(View v) {
        AnimationSet animationSet = this.bubbleAnimation;
        if (animationSet != null) {
            animationSet.cancel();
            this.bubbleAnimation.reset();
        }
        Bundle params = new Bundle();
        params.putString("M_create_from", "bubble");
        EventTracker.getInstance().logEvent("M_create", params);
        EventTracker.getInstance().logEvent("M_create", params);
        openNote(new Note(), new int[]{1, 1});
        if (!"Reminders".equals(preferences.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            // The first-write gate used across this class: true while getFirstWrite is false or
            // adNotesThreshold is 999, and getHasWrite is false. Here it only adds extra logging.
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_tap");
            }
        }
        // A visible empty view means the tap came while the list was empty, which gets its own
        // event.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
    }

    /**
     * Used after a search intent, so the floating button then opens the editor through
     * onIconBottomClick instead of onFabClick.
     */
    private void resetSearch() {
        ListFragment that = this;
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                that.onIconBottomClick(v);
            }
        });
    }

    /**
     * Same flow as createNote, but tagged icon_bottom and logging App.sidebarDir. It clears
     * MainActivity.currentNote so the editor starts a new note, then hides the cover.
     */
    public void onIconBottomClick(View v) {
        EventTracker.getInstance().logEvent("M_create_old");
        Bundle params = new Bundle();
        params.putString("M_create_from", "icon_bottom");
        EventTracker.getInstance().logEvent("M_create", params);
        EventTracker.getInstance().logEvent("M_create", params);
        // Any exception while building the path event is dropped, so the editor still opens.
        try {
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("path", App.sidebarDir.toString());
                EventTracker.getInstance().logEvent("BC_sidebar_show", bundle2);
            }
        } catch (Exception ignored) {
        }
        AnimationSet animationSet = this.bubbleAnimation;
        if (animationSet != null) {
            animationSet.cancel();
            this.bubbleAnimation.reset();
        }
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "icon_bottom");
        startActivitySafely(this, intent);
        if (!"Reminders".equals(preferences.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            if ((!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) && !userConfig.getHasWrite()) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_btn");
            }
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
        hideCover();
    }
    LinearLayout emptyLayoutBar;
    LinearLayout archiveButton;
    LinearLayout colorLayout;
    LinearLayout categoryLayout;
    LinearLayout gridLayout;
    private final List<Note> selectedNotes = new ArrayList<>();
    private long lastBannerTime = 0L;

    /**
     * Counts the tap in newUserClickHomepageCreateNoteButton, logs the source, stops the pulse and
     * opens the editor with edit_from Home. MainActivity.currentNote is cleared first, because
     * openNote passes notes to the editor through that static field, and a stale value would carry
     * over.
     */
    private void createNote() {
        EventTracker.getInstance().logEvent("M_create_old");
        App.userConfig.setNewUserClickHomepageCreateNoteButton(
                App.userConfig.getNewUserClickHomepageCreateNoteButton() + 1);
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "icon_bottom");
        EventTracker.getInstance().logEvent("M_create", bundle);
        EventTracker.getInstance().logEvent("M_create", bundle);
        // The storage path is read inside the try, so a failure there only loses the event.
        try {
            if (
                    (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                            &&
                            (!userConfig.getHasWrite())
            ) {
                Bundle itemBundle = new Bundle();
                itemBundle.putString("path",
                        App.storageDir.toString()
                );
                EventTracker.getInstance().logEvent("BC_sidebar_show", itemBundle);
            }
        } catch (Exception e) {
        }

        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        MainActivity.currentNote = null;
        Intent i = new Intent(getActivity(), EditActivity.class);
        i.putExtra("edit_from", "Home");
        startActivitySafely(this, i);
        if (!"Reminders".equals(preferences.getString("navigation", ""))) {
            EventTracker.getInstance().logEvent("home_create_click");
            if (
                    (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                            &&
                            (!userConfig.getHasWrite())
            ) {
                EventTracker.getInstance().logEvent("home_default_create");
                EventTracker.getInstance().logEvent("home_default_create_btn");
            }
        }

        if (emptyLayout.getVisibility() == View.VISIBLE) {
            EventTracker.getInstance().logEvent(" home_default2_click_add");
        }
    }

    private void setupCoverClicks() {
        listCoverView.setOnClickListener(v -> onCoverClick(v));       // 点击覆盖层：隐藏覆盖
        handTextView.setOnClickListener(v -> onHandClick(v));         // 点手上的字：直接创建笔记
        handCoverLayout.setOnClickListener(v -> onHandCoverClick(v)); // 点手或背景：也创建笔记
    }

    public void onCoverClick(View view) {
        hideCover();
    }

    public void onHandClick(View view) {
        createNote();
        hideCover();
    }

    public void onHandCoverClick(View view) {
        createNote();
        hideCover();
    }

    /**
     * Hides the list cover, the hand text and the hand backdrop, and stores setHandGuide(true) so
     * the guide counts as seen. It then asks the activity to hide its own cover views.
     */
    private void hideCover() {
        listCoverView.setVisibility(View.GONE);
        handTextView.setVisibility(View.GONE);
        handCoverLayout.setVisibility(View.GONE);
        App.userConfig.setHandGuide(true);

        // 通知 Activity 一起隐藏覆盖
        if (mainActivity != null) {
            mainActivity.hideCoverViews();
        }
    }

    /**
     * Builds a 2000 ms pulse: a scale from nothing to full size around the view's center while
     * alpha fades from 1 to 0, both repeating forever under a decelerate interpolator. The create
     * handlers cancel and reset this set before leaving the list.
     */
    public void initBubbleAnimation() {
        int color = App.getAppContext().getResources().getColor(R.color.i5);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        bubbleAnimation = new AnimationSet(true);
        bubbleAnimation.addAnimation(scaleAnimation);
        bubbleAnimation.addAnimation(alphaAnimation);
        bubbleAnimation.setInterpolator(new DecelerateInterpolator());
        bubbleAnimation.setFillAfter(false);
        bubbleAnimation.setDuration(2000);
    }

    /**
     * Plays a 1000 ms bounce-in-up on the bubble while the first-write gate holds.
     * BubbleAnimatorListener shows the bubble when the animation starts and requeues refreshTask
     * when it ends.
     */
    public void showBubble() {
        if (
                (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999)
                        &&
                        (!userConfig.getHasWrite())
        ) {
            AnimationComposer.with(Techniques.BounceInUp)
                    .setDuration(1000)
                    .addListener(new BubbleAnimatorListener())
                    .into(bubbleBg);
        }
    }

    /**
     * Finds the navigation value in array t and shows the title at the same index of array s. The
     * activity's navigation is used first, then the stored one, which defaults to values[0].
     * Example: a navigation equal to values[2] shows titles[2], and an unknown value gives index
     * -1 and the a4_ fallback.
     */
    private void updateTitle2() {
        String[] titles = getResources().getStringArray(R.array.s);
        String[] values = getResources().getStringArray(R.array.t);
        int index = Arrays.asList(values).indexOf(
                mainActivity.getNavigation() != null
                        ? mainActivity.getNavigation()
                        : preferences.getString("navigation", values[0])
        );
        String title;
        if (index >= 0 && index < values.length) {
            title = titles[index];
        } else {
            title = getString(R.string.a4_);
        }
        // A null entry in the titles array also falls back to a4_.
        if (title == null) {
            title = getString(R.string.a4_);
        }
        mainActivity.updateTitle(title);
    }

    /**
     * Copies the current search query into fontLocale, so the next loadNotes runs the same search
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        fontLocale = searchQuery;
        // While fontsLoaded is false, a pause runs the deferred trash, archive and category
        // actions and closes any action mode, so none of them outlive the screen.
        if (!fontsLoaded) {
            applyPendingActions();
            if (this.getActionMode() != null) {
                this.getActionMode().finish();
            }
        }
    }

    /**
     * Captures the scroll position first, so the saved listViewPosition and listViewPositionOffset
     * describe the list as it is now.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveListState();
        outState.putInt("listViewPosition", pageIndex);
        outState.putInt("listViewPositionOffset", pageSize);

        outState.putString("searchQuery", searchQuery);
        outState.putString("searchTags", searchTags);
    }

    /**
     * pageIndex gets the first visible position, and pageSize gets the first child's top in
     * pixels, or the pa dimension when the list has no child. Example: first visible item 7 with
     * its top at -40 px stores 7 and -40.
     */
    private void saveListState() {
        if (list != null) {
            pageIndex = findFirstVisiblePosition(list.getLayoutManager());
            View itemView = list.getChildAt(0);
            pageSize = (itemView == null) ? (int) getResources().getDimension(R.dimen.pa) : itemView.getTop();
        }
    }

    /**
     * GridLayoutManager is tested before LinearLayoutManager because it extends it. A staggered
     * grid reports one first position per span, and the smallest one wins. Example: spans
     * reporting [4, 2] give 2. Any other manager gives 0.
     */
    private int findFirstVisiblePosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) return ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            int spanCount = slm.getSpanCount();
            int[] first = new int[spanCount];
            slm.findFirstVisibleItemPositions(first);
            int min = Integer.MAX_VALUE;
            for (int v : first) min = Math.min(v, min);
            return min;
        }
        return 0;
    }

    /**
     * Refreshes the membership and login rows, then reloads after a VIP change or a search intent.
     * It also restores the scroll and logging for the Notes view, syncs the layout icon, leaves
     * select mode and hides the ad slot for VIP users.
     */
    @Override
    public void onResume() {
        super.onResume();

        QLog.debugWithTag("ListFragment", "onResume");
        if (bannerLayout2 != null) {
            if (mainActivity.canSync()) {
                bannerLayout2.setVisibility(View.GONE);
            } else {
                if (com.pridelor.libbase.adlibrary.AdManager.getInstance().isAdEnabled()) {
                    bannerLayout2.setVisibility((CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip) ? View.VISIBLE : View.GONE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        }
        if (loginTipsLayout != null) {
            // Shown only to a guest who has three or more active notes.
            if (!UserInfoManager.getInstance().isLogin() && DbHelper.getInstance().getNotesActiveSize() >= 3) {
                loginTipsLayout.setVisibility(View.VISIBLE);
            } else {
                loginTipsLayout.setVisibility(View.GONE);
            }
        }
        String selectedItem = preferences.getString("navigation", "");
        // In Archive and Trash the VIP-triggered reload below is skipped.
        boolean settingsChanged = "Archive".equals(selectedItem) || "Trash".equals(selectedItem);

        // isVipUser is a one-shot flag on the activity. It is cleared before the reload, so the
        // next resume does not repeat the reload.
        if (mainActivity.isVipUser && !settingsChanged) {
            mainActivity.isVipUser = false;
            reloadList();
        } else {
            // Search intents reload with the query and switch the floating button to
            // onIconBottomClick.
            if (Intent.ACTION_SEARCH.equals(mainActivity.getIntent().getAction())) {
                loadNotes(mainActivity.getIntent(), false);
                resetSearch();
            }
        }
        // An empty navigation counts as Notes here.
        if ("Notes".equals(selectedItem) || TextUtils.isEmpty(selectedItem)) {
            try {
                if (userConfig.getFirstCateCr()) {
                    if (RemoteConfig.getLong("cate_entry") == 1) {
                        EventTracker.getInstance().logEvent("home_notes_show_B");
                    } else {
                        EventTracker.getInstance().logEvent("home_notes_show_A");
                    }
                }
                // Delayed 500 ms. scrollToSavedPosition falls back to the top if the adapter holds
                // no more than pageIndex items at that moment.
                list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToSavedPosition();
                    }
                }, 500);

            } catch (Exception e) {
                EventTracker.getInstance().logEvent("home_notes_show", "note_num", "0");

            }

            // showHand only logs while the first-write gate holds. getView() must be non-null when
            // this line runs.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHand();
                }
            }, 300);


        }
        // expandList or refreshDayMenuItem is posted to the view's queue. Both skip the work when
        // expandMenuItem has not been cached yet.
        if (preferences.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView))) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        expandList();
                    }
                });
            }
        } else {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDayMenuItem();
                    }
                });

            }
        }
        if (editMenuItem != null && App.isVip()) {
            editMenuItem.setVisible(false);
        }

        try {
            // Resuming while in select mode leaves it: the selection, toolbar and checked mode are
            // reset. Exceptions, for example from a missing adapter, are ignored.
            if (noteAdapter.getSelectMode()) {
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                noteAdapter.setCheckedMode(false);
                noteAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        // On two device brands the same reset runs again through applyVendorWorkaround. The brand
        // check ignores case.
        if (Build.BRAND.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("vivo")) {
            applyVendorWorkaround();
        }

        try {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onEmptyStateShown();
                }
            }, 500);
        } catch (Exception e) {

        }

        // VIP users lose the ad slot on resume, even if a banner was attached earlier.
        if (App.isVip()){
            if (adContainer.getVisibility() == View.VISIBLE){
                adContainer.setVisibility(View.GONE);
            }
        }
    }
    LinearLayout optionLayout;
    LinearLayout actionLayout;
    private String savedText;
    private MenuItem toggleMenuItem;
    LinearLayout menuLayout;
    LinearLayout bottomLayout;
    private int currentMode = 0;
    private int spanCount = 2;

    /**
     * Logs the adapter's item count under two events and adds an orientation event in landscape.
     * It also logs the default-create event when the create guide is shown and the user has not
     * written anything.
     */
    public void logHomeShow() {
        if (noteAdapter != null) {
            EventTracker.getInstance()
                    .logEvent("home_notes_show", "note_num", "" + noteAdapter.getItemCount());
            EventTracker.getInstance()
                    .logEvent("M_home_show", "M_note_num", "" + noteAdapter.getItemCount());
            if (ScreenUtils.isLandscape(mainActivity)) {
                EventTracker.getInstance().logEvent("M_home_show_o");
            }
        }
        if (userConfig.getShowCreateGuide() && !userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
            EventTracker.getInstance().logEvent("M_create_show_default");
        }
    }

    /**
     * Logs home_default_show only when the first-write gate holds; the early return is that gate
     * negated.
     */
    public void showHand() {
        if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999L) || userConfig.getHasWrite()) {
            return;
        }
        EventTracker.getInstance().logEvent("home_default_show");
    }

    /**
     * Sets the toggle item's icon and title for the on state, using the alternate icon when
     * useAlternateIcons is set. A missing item or any failure leaves the menu unchanged.
     */
    public void setToggleItemOn() {
        MenuItem item = toggleMenuItem;
        if (item != null) {
            try {
                item.setIcon(ContextCompat.getDrawable(App.getAppContext(),
                        useAlternateIcons ? qnet.note.app.R.drawable.ic_toggle_on_alt : qnet.note.app.R.drawable.ic_toggle_on));
                toggleMenuItem.setTitle(qnet.note.app.R.string.toggle_on_title);
            } catch (Exception e) {}
        }
    }

    /**
     * Mirror of setToggleItemOn for the off state.
     */
    public void setToggleItemOff() {
        MenuItem item = toggleMenuItem;
        if (item != null) {
            try {
                item.setIcon(ContextCompat.getDrawable(App.getAppContext(),
                        useAlternateIcons ? qnet.note.app.R.drawable.ic_toggle_off_alt : qnet.note.app.R.drawable.ic_toggle_off));
                toggleMenuItem.setTitle(qnet.note.app.R.string.toggle_off_title);
            } catch (Exception e) {}
        }
    }

    // True unless the drawer shows Reminders, Archive or Trash
    private boolean isNotesNavigation() {
        // The key defaults to Notes and the comparisons ignore case, so a stored archive or TRASH
        // also counts as a non-Notes view.
        return !"Reminders"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"))
                && !"Archive"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"))
                && !"Trash"
                .equalsIgnoreCase(mainActivity.prefs.getString("navigation", "Notes"));
    }

    // Shows either an ad banner or one of the promotional cards above the note list
    private void showHomeBanner(String navigationTag) {
        // Does nothing while the fragment is not visible; everything below touches views and
        // starts ad requests.
        if (!isVisible()) {
            return;
        }
        // The native banner is only requested outside Reminders, Archive and Trash
        if (isNotesNavigation() && (System.currentTimeMillis() - userConfig.getAdmobShow()) > 8000) {
            EventTracker.getInstance().logBannerRequest("n_home_native_banner");
            // Active notes are counted, and a failure counts as zero. With ads restricted or no
            // notes, the request is logged as failed and nothing else happens.
            int noteSize = 0;
            try {
                noteSize = DbHelper.getInstance().getNotesActiveSize();
            } catch (Exception e) {
                noteSize = 0;
            }
            if (App.isAdRestricted() || noteSize < 1) {
                EventTracker.getInstance().logBannerFailed("n_home_native_banner");
                return;
            }
            EventTracker.getInstance().logBannerLoaded("n_home_native_banner");
            // Online path: the first chain of three banner sources is tried, then a second chain
            // of three. The first BannerAd returned wins, the cards are hidden, and loadBannerAd
            // attaches it.
            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                EventTracker.getInstance().logBannerShown("n_home_native_banner");
                ArrayList<String> bannerChain = new ArrayList<>();
                bannerChain.add("ab_banner_h");
                bannerChain.add("ab_banner");
                bannerChain.add("lovin_banner");
                BannerAd bannerAd = AdManager.loadBanner(getActivity(), bannerChain,
                        new String[]{"notes_home_real_banner", "notes_draw_banner"});
                if (bannerAd == null) {
                    ArrayList<String> bannerChain2 = new ArrayList<>();
                    bannerChain2.add("adm_h");
                    bannerChain2.add("lovin_media");
                    bannerChain2.add("adm");
                    bannerAd = AdManager.loadBanner(getActivity(), bannerChain2,
                            new String[]{"notes_home_native_banner"});
                }
                if (bannerAd != null) {
                    proContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    loadBannerAd(bannerAd);
                    return;
                }

                // With no ad, the cards are tried in a fixed order and the first whose rule holds
                // is shown. The backup card needs a non-VIP user who has not clicked it and at
                // least two active notes.
                if (!App.isVip() && !userConfig.getAutoClick()
                        && DbHelper.getInstance().getNotesActive().size() >= 2) {
                    proContainer.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_backup_promote_show");
                    userConfig.setBackupBannerShowTime(System.currentTimeMillis());
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip() && !userConfig.getNewWidget4()
                        && DbHelper.getInstance().getNotesActive().size() > 3
                        && (System.currentTimeMillis() - userConfig.getBackupBannerShowTime()) > 24 * 3600_000L) {
                    // Widget card: more than three active notes, newWidget4 unset, and over 24
                    // hours (86,400,000 ms) since the backup card last showed. Example: four
                    // notes, autoClick already set and the backup card shown 25 hours ago shows
                    // this card.
                    widgetNewReleaseView.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    userConfig.setWidgetBannerShowTime(System.currentTimeMillis());
                    EventTracker.getInstance().logEvent("home_widget_release_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip() && !userConfig.getSyncClick()
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - userConfig.getWidgetBannerShowTime()) > 24 * 3600_000L) {
                    // Sync card: more than four notes, syncClick unset, and over 24 hours since
                    // the widget card showed. Each online card stamps its own show time, which the
                    // next card in the order checks.
                    syncBanner.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    userConfig.setSyncBannerShowTime(System.currentTimeMillis());
                    EventTracker.getInstance().logEvent("home_sync_banner_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip()
                        && (enFontReady || bubbleOpen || createPending)
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    // Font card: more than four notes, one of the three font flags set, and over
                    // 30 minutes (1,800,000 ms) since an ad was attached.
                    widgetNewReleaseView.setVisibility(View.GONE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    applyFontBanner();
                    lastBannerTime = System.currentTimeMillis();
                    EventTracker.getInstance().logEvent("home_font_update_show");
                } else {
                    // No card qualified, so the real banner ad is requested through AdManager.
                    // When it reports ready, the first chain is tried again; a failure leaves the
                    // slot as it is.
                    AdManager.createRequest("notes_home_real_banner", mainActivity).show(getActivity(), 2, 500L, new AdListener() {

                        @Override
                        public void onAdReady() {

                            ArrayList<String> bannerChain = new ArrayList<>();
                            bannerChain.add("ab_banner_h");
                            bannerChain.add("ab_banner");
                            bannerChain.add("lovin_banner");
                            BannerAd bannerAd = AdManager.loadBanner(ListFragment.this.getActivity(), bannerChain,
                                    new String[]{"notes_home_real_banner"});
                            if (bannerAd != null) {
                                proContainer.setVisibility(View.GONE);
                                syncBanner.setVisibility(View.GONE);
                                widgetNewReleaseView.setVisibility(View.GONE);
                                fontBannerContainer.setVisibility(View.GONE);
                                loadBannerAd(bannerAd);
                            }
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            super.onAdFailed(reason);

                        }
                    });
                }
            } else {
                // Offline: the same card order, but the widget and sync cards test the 30-minute
                // window since the last attached ad instead of the 24-hour chain. No show times
                // are stamped here.
                if (!App.isVip() && !userConfig.getAutoClick()
                        && DbHelper.getInstance().getNotesActive().size() >= 2) {
                    proContainer.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_backup_promote_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip() && !userConfig.getNewWidget4()
                        && DbHelper.getInstance().getNotesActive().size() > 3
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    widgetNewReleaseView.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_widget_release_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip() && !userConfig.getSyncClick()
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    syncBanner.setVisibility(View.VISIBLE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    widgetNewReleaseView.setVisibility(View.GONE);
                    fontBannerContainer.setVisibility(View.GONE);
                    EventTracker.getInstance().logEvent("home_sync_banner_show");
                    lastBannerTime = System.currentTimeMillis();
                } else if (!App.isVip()
                        && (enFontReady || bubbleOpen || createPending)
                        && DbHelper.getInstance().getNotesActive().size() > 4
                        && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                    widgetNewReleaseView.setVisibility(View.GONE);
                    proContainer.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    syncBanner.setVisibility(View.GONE);
                    applyFontBanner();
                    EventTracker.getInstance().logEvent("home_font_update_show");
                    lastBannerTime = System.currentTimeMillis();
                }
                // Logged whenever the offline branch ends, whether a card was shown or not.
                EventTracker.getInstance().logBannerHidden("n_home_native_banner");
            }
        } else {
            // Only the promotional cards are shown here
            if (!App.isVip() && !userConfig.getAutoClick()
                    && DbHelper.getInstance().getNotesActive().size() >= 2) {
                // Same card order and rules as the offline branch, without the ad request and its
                // logging.
                proContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                widgetNewReleaseView.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_backup_promote_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isVip() && !userConfig.getNewWidget4()
                    && DbHelper.getInstance().getNotesActive().size() > 3
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                widgetNewReleaseView.setVisibility(View.VISIBLE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_widget_release_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isVip() && !userConfig.getSyncClick()
                    && DbHelper.getInstance().getNotesActive().size() > 4
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                syncBanner.setVisibility(View.VISIBLE);
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                EventTracker.getInstance().logEvent("home_sync_banner_show");
                lastBannerTime = System.currentTimeMillis();
            } else if (!App.isVip()
                    && (enFontReady || bubbleOpen || createPending)
                    && DbHelper.getInstance().getNotesActive().size() > 4
                    && (System.currentTimeMillis() - lastActionTime) > 30 * 60_000L) {
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                applyFontBanner();
                EventTracker.getInstance().logEvent("home_font_update_show");
                lastBannerTime = System.currentTimeMillis();
            }
        }
    }
    /**
     * Task cycled on handler by startBubbleAnimation, postBubbleTask and BubbleAnimatorListener.
     */
    public Runnable refreshTask;
    LinearLayout emptyLayout1, emptyLayout2;
    /**
     * bubbleAnimating, lastPosition and lastSearchTag record the last color pick: the sticky
     * selection state, the item type and the background URL.
     */
    private boolean bubbleAnimating = false;
    /**
     * Sticky type that applyStickyChange writes into pendingNote, paired with filterText.
     */
    private int pendingCount = 0;
    private int lastPosition = -1;
    private String lastTitle = "";
    private String lastSearchTag = "";


    /**
     * Attaches the banner's view to adContainer and logs it. It returns early when the activity is
     * gone or when less than 8000 ms have passed since the last attach, so repeated list loads
     * keep a fresh banner. Example: a load 5 s after an attach leaves the current ad in place.
     */
    public void loadBannerAd(BannerAd bannerAd) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (System.currentTimeMillis() - lastActionTime < 8000L) {
            return;
        }
        // The unit id always comes from notes_home_native_banner, whichever chain produced the ad.
        AdUnit adUnitId = AdManager.getAdUnitId("notes_home_native_banner");
        bannerAd.setListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                EventTracker.getInstance().logEvent("n_home_native_banner");
            }

            @Override
            public void onAdFailed(String error) {
            }

            @Override
            public void onAdClicked(BannerAd ad) {
            }

            @Override
            public void onAdDisplayed(BannerAd ad) {
            }

            @Override
            public void onAdHidden(BannerAd ad) {
            }
        });
        View adView = bannerAd.loadAd(getActivity(), adUnitId);
        // A null view or a missing container leaves the slot untouched and lastActionTime
        // unchanged.
        if (adView != null && adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            proContainer.setVisibility(View.GONE);
            widgetNewReleaseView.setVisibility(View.GONE);
            // This attach time drives the 8-second guard above and the 30-minute card checks in
            // showHomeBanner.
            lastActionTime = System.currentTimeMillis();
            String adType = bannerAd.getAdType();
            // For this ad type the view is the mediation banner view, and startAutoRefresh is
            // called on it. A failed cast is ignored.
            if ("lovin_banner".equals(adType)) {
                try {
                    ((MaxAdView) adView).startAutoRefresh();
                } catch (Exception e) {
                }
            }
            EventTracker.getInstance().logEvent("n_home_native_banner", String.valueOf(bannerAd.getPriority()));
            AdAnalytics.getInstance().recordImpression(bannerAd, "n_home_native_banner");
            // The pp type logs a promotion click event; every other type logs a show.
            if ("pp".equals(bannerAd.getAdType())) {
                EventTracker.getInstance().logClick("ad_home_promote_show");
            } else {
                EventTracker.getInstance().logShow("n_home_native_banner");
            }
            // ab_banner and lovin_banner types also show the ad registered as
            // notes_home_real_banner; all other types show the one registered as
            // notes_home_native_banner.
            if ("ab_banner".equals(adType) || "lovin_banner".equals(adType)) {
                AdManager.getAd("notes_home_real_banner", mainActivity).show((Context) getActivity());
            } else {
                AdManager.getAd("notes_home_native_banner", mainActivity).show((Context) getActivity());
            }
        }
    }

    /**
     * Maps the six sort choices onto two keys: 0 and 1 sort by last_modification, 2 and 3 by
     * creation, 4 and 5 by title, and sort_accend stores the choice index itself. Example: choice
     * 3 stores creation and 3. Any other value leaves the keys alone and only reloads.
     */
    @Override
    public void onSortSelected(int selectedItem) {
        if (selectedItem == 0) {
            preferences.edit().putString("sorting_column", "last_modification").apply();
            preferences.edit().putInt("sort_accend", 0).apply();
        } else if (selectedItem == 1) {
            preferences.edit().putString("sorting_column", "last_modification").apply();
            preferences.edit().putInt("sort_accend", 1).apply();
        } else if (selectedItem == 2) {
            preferences.edit().putString("sorting_column", "creation").apply();
            preferences.edit().putInt("sort_accend", 2).apply();
        } else if (selectedItem == 3) {
            preferences.edit().putString("sorting_column", "creation").apply();
            preferences.edit().putInt("sort_accend", 3).apply();
        } else if (selectedItem == 4) {
            preferences.edit().putString("sorting_column", "title").apply();
            preferences.edit().putInt("sort_accend", 4).apply();
        } else if (selectedItem == 5) {
            preferences.edit().putString("sorting_column", "title").apply();
            preferences.edit().putInt("sort_accend", 5).apply();
        }
        loadNotes(mainActivity.getIntent(), false);
        // Sorting resets the saved position, so the scroll below always goes to the top, since
        // position 0 is either in range or the fallback.
        pageSize = 16;
        pageIndex = 0;
        scrollToSavedPosition();
    }

    /**
     * Ignores a null item. It stores the color key, keeps the item's selection state only for
     * sticky picks, and loads the background through BackgroundHolder. When a menu note is pending
     * and a URL came back, the URL is saved as that note's sticky color. The list redraws 500 ms
     * later.
     */
    @Override
    public void onColorPicked(int checkedColor, boolean isSticky, BgModel colorItem) {
        if (colorItem != null) {
            EventTracker.getInstance().logEvent("edit_tool_color_click", "key_click_color", colorItem.getColorKey());
            currentKeyword = colorItem.getColorKey();
            if (isSticky) {
                bubbleAnimating = colorItem.isSelected();
            } else {
                bubbleAnimating = false;
            }
            String url = BackgroundHolder.ImageLoader.loadBackground(mainActivity, colorItem);
            lastSearchTag = url;
            lastPosition = colorItem.getType();
            if (pendingNote != null && lastSearchTag != null) {
                pendingNote.setStickyColor(lastSearchTag);
                DbHelper.getInstance().updateNote(pendingNote, false);
            }
            list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 500L);
        }
    }

    public void refreshList() {
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Writes filterText and pendingCount into the pending note only when either differs from what
     * the note holds, so an unchanged pick makes no database write. The list redraws 500 ms after
     * a write.
     */
    @Override
    public void applyStickyChange() {
        if (pendingNote != null && (!Objects.equals(pendingNote.getStickyColor(), filterText) || pendingCount != pendingNote.getStickyType())) {
            pendingNote.setStickyColor(filterText);
            pendingNote.setStickyType(pendingCount);
            DbHelper.getInstance().updateNote(pendingNote, false);
            list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshStickyList();
                }
            }, 500L);
        }
    }

    public void refreshStickyList() {
        noteAdapter.notifyDataSetChanged();
    }

    /**
     * Row 0 of the move dialog clears the category; row n uses categories[n-1] because
     * showMoveDialog puts one extra entry first. Example: row 3 assigns categories.get(2), and a
     * row past the end keeps the current category. The note is then saved, and the list reloads
     * when NavigationUtils accepts the navigation.
     */
    @Override
    public void setNoteCategory(int position) {
        if (position == 0) {
            pendingNote.setCategory((Category) null);
        } else if (position >= 1) {
            int categoryIndex = position - 1;
            if (categoryIndex < categories.size()) {
                pendingNote.setCategory(categories.get(categoryIndex));
            }
        }
        if (pendingNote != null) {
            DbHelper.getInstance().updateNote(pendingNote, true);
        }
        String navigation = mainActivity.prefs.getString("navigation", "");
        if (NavigationUtils.isValid(navigation)) {
            loadNotes(mainActivity.getIntent(), false);
        }
    }

    /**
     * Leaves multi-select: hides the selection toolbar, turns checked mode off, resets the title
     * to 0, empties the selection and finishes any action mode. Exceptions are swallowed. It runs
     * after most batch actions, and on resume for two device brands.
     */
    public void applyVendorWorkaround() {
        try {
            mainActivity.setToolbarVisible(false);
            noteAdapter.setCheckedMode(false);
            //select title num
            toolbarView.setToolbarTitle(  "0");
            //clear selected notes
            selectedNotes.clear();
            //dismiss action mode
            if (getActionMode() != null) {
                getActionMode().finish();
            }
        } catch (Exception e) {
        }
    }

    public boolean isSelectMode() {
        if (noteAdapter != null) {
           return noteAdapter.getSelectMode();
        }
        return false;
    }

    public void setLastTitle(String title) {
        lastTitle = title;
    }

    /**
     * Routes item taps and long presses through RecyclerViewItemClickSupport, registers the root
     * view for touch callbacks, and binds the three quick-create buttons.
     */
    private void setupClickListeners() {
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                onNoteClicked(recyclerView, position, view);
            }
        }).setOnItemLongClickListener(new RecyclerViewItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, int position, View view) {
                return onNoteLongPress(recyclerView, position, view);
            }
        });

        listRoot.setOnViewTouchedListener(this);

        createTextNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewNoteClick(v);
            }
        });

        createDrawNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewDrawClick(v);
            }
        });

        createChecklistNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewChecklistClick(v);
            }
        });

    }

    /**
     * In select mode a tap toggles the note's check and its place in selectedNotes and updates the
     * count title. Otherwise the tap is counted and the note opens, after a lock check when the
     * note is locked.
     */
    public void onNoteClicked(RecyclerView recycler, int position, View view) {
        // Clicks are ignored while an action mode is active
        if (getActionMode() != null || noteAdapter == null || position >= noteAdapter.getItemCount()) {
            return;
        }

        if (noteAdapter.getSelectMode()) {
            noteAdapter.checkItem(position);
            toolbarView.setToolbarTitle( noteAdapter.getCheckedNum() + "  " + App.getAppContext().getResources().getString(R.string.rr));
            if (!selectedNotes.contains(noteAdapter.getItem(position))) {
                selectedNotes.add(noteAdapter.getItem(position));
            } else {
                getSelectedNotes().remove(noteAdapter.getItem(position));
            }
        } else {
            userConfig.setNotesClick(userConfig.getNotesClick() + 1);
            // A locked note opens only after DialogLockFragment verifies an existing lock, or
            // after PasswordDialog when no lock is set. Both callbacks of either dialog open the
            // note.
            if (noteAdapter.getItem(position) != null && noteAdapter.getItem(position).isLocked()) {
                //判断本地有没有设置密码
                //有设置加密走校验逻辑  无设置加密走创建逻辑
                if (ThemeUtils.LockUtils.isLockSet()) {
                    //校验密码
                    lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void setPwdSucceed() {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            // The position is checked again inside the callback because the list
                            // can change while the dialog is open.
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }

                        @Override
                        public void unlockSucceed(boolean isBioprint) {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                } else {
                    passwordDialog = new PasswordDialog(mainActivity, 4,new PasswordDialog.PasswordCallback() {
                        @Override
                        public void setPwdSucceed() {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }

                        @Override
                        public void unlockSucceed(boolean isBioprint) {
                            int[] startingPosition = new int[2];
                            view.getLocationOnScreen(startingPosition);
                            if (position >= noteAdapter.getItemCount() || position < 0) {
                                return;
                            }
                            openNote(noteAdapter.getItem(position), startingPosition);
                        }
                    });
                    passwordDialog.show();
                }
            } else {
                // The tapped row's screen coordinates are passed to openNote.
                int[] startingPosition = new int[2];
                view.getLocationOnScreen(startingPosition);
                if (position >= noteAdapter.getItemCount() || position < 0) {
                    return;
                }
                openNote(noteAdapter.getItem(position), startingPosition);
            }
        }
    }
    private boolean launchingEditor = false;

    LinearLayout addNote;
    LinearLayout drawerButton;
    LinearLayout listLayout;

    /**
     * Outside select mode, a long press on a valid position opens the note menu and is logged. It
     * always returns true, which reports the long press as handled.
     */
    public boolean onNoteLongPress(RecyclerView recyclerView, int position, View view) {
        if (!noteAdapter.getSelectMode() && position >= 0 && noteAdapter != null && position < noteAdapter.getItemCount()) {
            showNoteMenu(view, noteAdapter.getItem(position));
            EventTracker.getInstance().logEvent("home_notes_long");

        }

        return true;
    }

    /**
     * Opens the editor for a new text note, then hides the quick-create row and the cover.
     */
    public void onNewNoteClick(android.view.View view) {
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_note");
    }

    /**
     * Same as onNewNoteClick, with note_type 2 added to the intent.
     */
    public void onNewDrawClick(android.view.View view) {
        MainActivity.currentNote = null;

        Intent intent = new Intent(getActivity(), EditActivity.class);

        intent.putExtra("note_type", 2);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_draw");
    }

    /**
     * Same as onNewNoteClick, with note_type 1 added to the intent.
     */
    public void onNewChecklistClick(android.view.View view) {
        MainActivity.currentNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);

        intent.putExtra("note_type", 1);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideCover();
        EventTracker.getInstance().logEvent("guide_list_checklist");
    }

    /**
     * Any touch on the list root runs the deferred batch actions.
     */
    @Override
    public void onViewTouchOccurred(MotionEvent ev) {
        applyPendingActions();
    }

    /**
     * Inflates menu f, shows icons in the overflow on phones through
     * MenuBuilder.setOptionalIconsVisible, and tints the toolbar's overflow icon. Failures while
     * tinting are ignored.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.f, menu);
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;

        if(!DeviceUtils.isTablet()) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        try {
            if(App.userConfig.getThemeState() != 1 && (
                    App.userConfig.getThemeState() != 2 || ThemeUtils.getUiMode(App.getAppContext()) != 33)) {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(
                        getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            } else {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(
                        getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){}
    }

    /**
     * Sets the items' visibility and icons through prepareMenu, then caches the layout-switch and
     * a3d items that onResume and the layout toggles use.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        prepareMenu(menu, false);
        expandMenuItem = menu.findItem(R.id.a33);
        editMenuItem = menu.findItem(R.id.a3d);
    }

    /**
     * Acts only while an action mode exists, showing the items that fit the selection. Example:
     * filter mode 4 with one selected archived note hides a2w and shows a3m. With two notes
     * selected, both items follow the filter mode alone.
     */
    private void updateOptionsMenu() {
        if (getActionMode() != null) {
            Menu menu = getActionMode().getMenu();

            // filter modes in which archiving / unarchiving is offered
            int filterMode = FilterKeys.getFilterType();
            boolean archiveEnabled = filterMode == 0
                    || filterMode == 2
                    || filterMode == 4
                    || filterMode == 6;

            boolean unarchiveEnabled = filterMode == 1
                    || filterMode == 4
                    || filterMode == 6;

            // Mode 3 shows only a3n and a30, plus a3f below.
            if (filterMode == 3) {
                menu.findItem(R.id.a3n).setVisible(true);
                menu.findItem(R.id.a30).setVisible(true);
            } else {
                if (getSelectedCount() == 1) {
                    menu.findItem(R.id.a3g).setVisible(true);
                    menu.findItem(R.id.a2w).setVisible(archiveEnabled && !((Note) getSelectedNotes().get(0)).isArchived());
                    menu.findItem(R.id.a3m).setVisible(unarchiveEnabled && ((Note) getSelectedNotes().get(0)).isArchived());
                } else {
                    menu.findItem(R.id.a3g).setVisible(false);
                    menu.findItem(R.id.a2w).setVisible(archiveEnabled);
                    menu.findItem(R.id.a3m).setVisible(unarchiveEnabled);
                }

                menu.findItem(R.id.a2u).setVisible(true);
                menu.findItem(R.id.a3l).setVisible(true);
            }

            menu.findItem(R.id.a3f).setVisible(true);
            updateTitle();
        }
    }

    private int getSelectedCount() {
        return getSelectedNotes().size();
    }

    private void updateTitle() {
        if (getActionMode() != null) {
            getActionMode().setTitle(String.valueOf(getSelectedCount()));
        }
    }

    /**
     * The sort icon follows isTabletLayout. a3i is hidden for VIP users, a3e is hidden when the
     * activity can sync, a3d is always hidden, and a33 and a3f are always shown.
     */
    private void prepareMenu(Menu menu, boolean inSelectMode) {

        MenuItem sortItem = menu.findItem(R.id.a3h);
        sortItem.setVisible(true)
                .setIcon(ContextCompat.getDrawable(
                        App.getAppContext(),
                        isTabletLayout ? R.drawable.a5b : R.drawable.a5a));

        // Sync
        if (((App) App.getAppContext()).isVip()) {
            menu.findItem(R.id.a3i).setVisible(false);
        } else {
            menu.findItem(R.id.a3i).setVisible(true);
        }

        menu.findItem(R.id.a33).setVisible(true);

        //search
        if(mainActivity != null)
            menu.findItem(R.id.a3e).setVisible(!mainActivity.canSync());
        else
            menu.findItem(R.id.a3e).setVisible(true);

        // buy pro
        menu.findItem(R.id.a3d).setVisible(false);


        MenuItem expandCollapseItem = menu.findItem(R.id.a3f);
        expandCollapseItem.setVisible(true)
                .setIcon(ContextCompat.getDrawable(
                        App.getAppContext(),
                        isTabletLayout ? R.drawable.a5_ : R.drawable.a59));

    }

    /**
     * Every item except a32 goes through handleMenuItem with no action mode, and the superclass
     * still sees all items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!Arrays.asList(R.id.a32).contains(item.getItemId())) {
            handleMenuItem(item, null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rapid repeat taps are dropped. Without an action mode the id is matched against the toolbar
     * items; with one, against the selection items. Unknown ids are logged.
     */
    public void handleMenuItem(MenuItem menuItem, ActionMode actionMode) {

        if (isFastClick()) {
            return;
        }
        if (actionMode == null) {
            int i = menuItem.getItemId();
            // The home button toggles the drawer and resets the activity title.
            if (i == android.R.id.home) {
                if (mainActivity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                    mainActivity.getDrawerLayout().closeDrawer(GravityCompat.START);
                } else {
                    mainActivity.getDrawerLayout().openDrawer(GravityCompat.START);
                }
                mainActivity.setTitle(getString(R.string.all_note_title_name));
                return;
            }
            if (i == R.id.a2y) {
                toggleExpandedView();
                return;
            }
            if (i == R.id.a32) {
                deleteSelectedNotes();
                return;
            }
            if (i == R.id.a33) {
                toggleExpandedView();
                return;
            }
            if (i == R.id.a34) {
                setFilterPastReminders(true);
                return;
            }
            if (i == R.id.a35) {
                setFilterArchivedInCategories(true);
                return;
            }
            if (i == R.id.a36) {
                setFilterArchivedInCategories(false);
                return;
            }

            if (i == R.id.a37) {
                setFilterPastReminders(false);
                return;
            }

            if (i == R.id.a3d) {
                App.logBuffer.append("_TV_");

                DialogHelper2.INSTANCE.show(mainActivity, true, false, new DialogHelper2.DialogHelperCallback() {

                    @Override
                    public void onSuccess() {

                        EventTracker.getInstance().logEvent("iap_lock_try");
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                EventTracker.getInstance().logEvent("home_iap_click");
                return;
            }

            if (i == R.id.a3e) {

                startActivitySafely(ListFragment.this, new Intent(mainActivity, SearchNotesActivity.class));
                EventTracker.getInstance().logEvent("home_search_click");
                return;
            }
            // Enters multi-select with the title at 0. The toolbar mode follows the navigation:
            // Archive or navigation position 2 first, then Trash, then everything else. The
            // adapter switches to checked mode.
            if (i == R.id.a3f) {
                EventTracker.getInstance().logEvent("home_more_select");
                toolbarView.setToolbarTitle("0  " + App.getAppContext().getResources().getString(R.string.rr));

                String navigation = preferences.getString("navigation", "Notes");
                if ("Archive".equalsIgnoreCase(navigation)
                        || mainActivity != null && mainActivity.getNavigationPosition() == 2) {
                    toolbarView.showModeTwo();
                } else if ("Trash".equalsIgnoreCase(navigation)) {
                    toolbarView.showModeOne();
                } else {
                    toolbarView.showModeThree();
                }

                EventTracker.getInstance().logEvent("home_more_select_show");

                if (noteAdapter != null) {
                    noteAdapter.setCheckedMode(true);
                }
                mainActivity.setToolbarVisible(true);
                return;
            }
            // Opens the sort dialog preselected from sort_accend, which defaults to 2. The choice
            // comes back through onSortSelected.
            if (i == R.id.a3h) {
                EventTracker.getInstance().logEvent("home_sort_click");
                SortDialog.getInstance()
                        .show(mainActivity, this,
                                preferences.getInt("sort_accend", 2));
                return;
            }

            // Sync needs a network and a logged-in user; a guest is sent to login. isTagEditing is
            // raised before the sync starts.
            if (i == R.id.a3i) {
                if(!NetworkUtils.isNetworkAvailable(mainActivity)) {
                    ToastUtils2.showToast(mainActivity, R.string.net_work_error_hint);
                    return;
                }

                if(!UserInfoManager.getInstance().getUserInfo().isLogin()) {
                    LoginActivity.startLogin(mainActivity, LoginActivity.LOGIN);
                    ToastUtils2.showToast(mainActivity,
                            R.string.sync_not_login_hint);
                    return;
                }
                MainActivity.isTagEditing = true;
                SyncManager.getInstance().startSync();
                ToastUtils2.showToast(mainActivity, R.string.sync_start);
                return;
            }


            ErrorLogger.log("Wrong element choosen: " + menuItem.getItemId());
            return;
        }

        // Action-mode items: archive, restore, trash and delete pass no single note, so
        // archiveOrRestoreNote and trashNotes act on selectedNotes.
        int i = menuItem.getItemId();
        if (i == R.id.a2w) {
            archiveOrRestoreNote(true, null);
            return;
        }
        if (i == R.id.a30) {
            clearHandlerTasks();
            return;
        }
        if (i == R.id.a3f) {
            selectAll();
            return;
        }
        if (i == R.id.a3g) {
            clearSelection();
            return;
        }
        if (i == R.id.a3l) {
            trashNotes(true, null);
            return;
        }
        if (i == R.id.a3m) {
            archiveOrRestoreNote(false, null);
            return;
        }
        if (i == R.id.a3n) {
            trashNotes(false, null);
            return;
        }
        ErrorLogger.log("Wrong element choosen: " + menuItem.getItemId());
    }

    /**
     * Flips expanded_view, then after 100 ms updates the layout icon for the new state. It reloads
     * notes so that onEvent(NotesLoadedEvent) swaps the layout, and rebuilds the menu. Example: a
     * stored false becomes true and switchToList runs. Exceptions while scheduling are ignored.
     */
    private void toggleExpandedView() {
        boolean expandedView = preferences.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        preferences.edit().putBoolean("expanded_view", !expandedView).apply();
        try {
            if (!expandedView) {
                getView().postDelayed((Runnable) () -> ListFragment.this.switchToList(), 100);
                expandMenuItem.setTitle(R.string.a5n);
            } else {
                getView().postDelayed((Runnable) () -> ListFragment.this.switchToGrid(), 100);
            }

        } catch (Exception e) {
        }
        loadNotes(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    private long lastTimestamp = 0L;

    /** Shows the layout-switch menu item for the expanded (list) view; nothing before the menu exists. */
    private void expandList() {
        if (expandMenuItem != null) {
            expandMenuItem.setIcon(
                    ContextCompat.getDrawable(App.getAppContext(), isTabletLayout ? R.drawable.a6v : R.drawable.a6u));
        }
    }

    /** Shows the layout-switch menu item for the compact (grid) view; nothing before the menu exists. */
    private void refreshDayMenuItem() {
        if (expandMenuItem != null) {
            expandMenuItem.setIcon(
                    ContextCompat.getDrawable(App.getAppContext(), isTabletLayout ? R.drawable.a6x : R.drawable.a6w));
            expandMenuItem.setTitle(R.string.a5m);
        }
    }

    /**
     * Logs the list choice and sets the expanded-state icon. expandMenuItem must have been cached
     * by onPrepareOptionsMenu.
     */
    public void switchToList() {
        EventTracker.getInstance().logEvent("home_list_click");
        EventTracker.getInstance().logEvent("home_more_view_2Gird");
        expandMenuItem.setIcon(
                ContextCompat.getDrawable(App.getAppContext(), isTabletLayout ? R.drawable.a6v : R.drawable.a6u));
    }

    /**
     * Logs the grid choice and sets the compact-state icon and title. expandMenuItem must have
     * been cached by onPrepareOptionsMenu.
     */
    public void switchToGrid() {
        EventTracker.getInstance().logEvent("home_grid_click");
        EventTracker.getInstance().logEvent("home_more_view_list");
        expandMenuItem.setIcon(
                ContextCompat.getDrawable(App.getAppContext(), isTabletLayout ? R.drawable.a6x : R.drawable.a6w));
        expandMenuItem.setTitle(R.string.a5m);
    }

    /**
     * A null note is ignored. A new note (one with no id) gets a category from the activity's
     * categoryId, or from the FilterKeys category when filter 6 is on; an id that is not a number
     * is only logged. The scroll position is saved, and the note reaches the editor through the
     * static MainActivity.currentNote rather than the intent.
     */
    void openNote(final Note note, int[] coords) {
        // Additional precaution to avoid crash if clicked on null item
        if (note == null) {
            return;
        }
        if (note.get_id() == null) {
            try {
                if (FilterKeys.isFilterEnabled(6)
                        || !TextUtils.isEmpty(mainActivity.categoryId)) {
                    // ObjectUtils.defaultIfNull prefers the activity's categoryId and uses the
                    // filter's category id only when that is null.
                    Category category = DbHelper.getInstance().getCategory(
                            Long.parseLong(ObjectUtils.defaultIfNull(mainActivity.categoryId, String.valueOf(FilterKeys.getCategoryId()))));
                    note.setCategory(category);
                }
            } catch (NumberFormatException e) {
                ErrorLogger.logError("Maybe was not a category!");
            }
        } else {
            ErrorLogger.logInfo("Editing note with ID: " + note.get_id());
        }
        saveListState();
        Intent intent = new Intent(mainActivity, EditActivity.class);
        MainActivity.currentNote = note;
        launchingEditor = true;
        startActivitySafely(this, intent);
    }

    /**
     * Request 1: success shows a toast and posts ReloadNotesEvent, and result code 1 shows a
     * different toast. Request 2 moves the selection to the returned category. Request 3 clears
     * the selection and leaves select mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mainActivity.showToastRes(R.string.ds);
                    EventBus.getDefault().post(new ReloadNotesEvent());
                } else if (resultCode == 1) {
                    mainActivity.showToastRes(R.string.string_do);
                }
                break;
            case 2:
                // A missing result intent skips the move.
                if (data != null) {
                    moveNotesToCategory(data.getParcelableExtra("category"));
                }
                break;
            case 3:
                selectedNotes.clear();
                applyVendorWorkaround();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes each selected note directly through DbHelper, leaving the adapter and the selection
     * as they are.
     */
    private void deleteSelectedNotes() {
        for (int i = 0; i < selectedNotes.size(); i++) {
            DbHelper.getInstance().deleteNote(selectedNotes.get(i));
        }
    }

    private boolean isArchiveMode() {
        return "Archive".equalsIgnoreCase(preferences.getString("navigation", ""));
    }

    /**
     * Picks one NoteLoadTask query from the intent and the current state, or a two-stage load on a
     * new thread; results come back as NotesLoadedEvent. It does nothing until onActivityCreated
     * has set preferences.
     */
    public void loadNotes(Intent intent, boolean moveAction) {
        if (preferences == null) {
            return;
        }
        // The bubble goes away once the first-write gate fails, or when the Archive view is shown.
        if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999) || userConfig.getHasWrite() || isArchiveMode()) {
            bubbleBg.setVisibility(View.GONE);
        }

        // Checking if launched from a hashtag link
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories() != null
                && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
            // Hashtag links set the tag filter. Example: data hashtag:work gives searchTags work.
            searchTags = intent.getDataString().replace("hashtag:", "");
        }

        // Widget shortcut intents load nothing here.
        if ("action_shortcut_widget".equals(intent.getAction())) {
            return;
        }

        // Takes over a pending search query
        searchQuery = fontLocale;
        fontLocale = null;

        // searchTags carries over between loads, so a tag filter keeps applying until a query
        // extra replaces it.
        if (searchTags != null || searchQuery != null) {
            // Tags are searched when no query extra is present. Otherwise a content search runs,
            // and a present query extra replaces the query and drops the tags first.
            if (searchTags != null && intent.getStringExtra(SearchManager.QUERY) == null) {
                searchQuery = searchTags;
                // Used to search notes by tags
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByTags", searchQuery);
            } else {
                // Otherwise it is a search and i'm looking for contents
                // Used to search notes by content
                if (intent.getStringExtra(SearchManager.QUERY) != null) {
                    searchQuery = intent.getStringExtra(SearchManager.QUERY);
                    searchTags = null;
                }
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByPattern", searchQuery);
            }
        } else if ((!"action_widget_show_list".equals(intent.getAction()) || !intent.hasExtra("widget_id"))
                && TextUtils.isEmpty(mainActivity.categoryId)) {
            // Used to load all notes
            QLog.debugWithTag("ListFragment", "DbHelper notesActiveSize : " + DbHelper.getInstance().getNotesActiveSize());
            // Above 300 active notes the load is split: fetchNotesWithPins shows a first batch,
            // then queues the full query.
            if (DbHelper.getInstance().getNotesActiveSize() > 300) {
                // Large lists: show a first batch at once, then load the full list
                new Thread(() -> fetchNotesWithPins(moveAction)).start();
            } else {
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getAllNotes", true, moveAction);
            }
        } else {

            // Reached for a widget list intent with a widget id, or when the activity already has
            // a category. Example: widget_id 12 reads preference widget_12, decodes it, and sets
            // categoryId to the result, or to null when it is empty.
            String widgetId = null;
            if (intent.hasExtra("widget_id")) {
                widgetId = intent.getExtras().get("widget_id").toString();
            }
            if (widgetId != null) {
                String widgetCategory = DateFormatter.decodeCategory(preferences.getString(
                        "widget_" + widgetId, ""));
                mainActivity.categoryId = !TextUtils.isEmpty(widgetCategory) ? widgetCategory : null;
            }

            // The extra is removed, so later reloads of the same intent do not apply the widget
            // category again.
            intent.removeExtra("widget_id");

            // Used to load single category notes
            if (mainActivity.categoryId != null) {
                // categoryId must be numeric, or Long.parseLong throws.
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByCategory", Long.parseLong(mainActivity.categoryId), false);
            } else {
                // Used to load all notes
                NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getAllNotes", true, moveAction);
            }
        }
    }

    /**
     * Runs off the main thread. It takes a first query, drops its pinned notes, appends the pinned
     * non-trashed notes from their own query, and posts that list to the main thread as a
     * NotesLoadedEvent. It then queues the full getAllNotes load, which posts again.
     */
    private void fetchNotesWithPins(boolean moveAction) {
        List<Note> allNotesNotPinnedList = DbHelper.getInstance().getAllNotes(true, moveAction, 50);
        Iterator<Note> iterator = allNotesNotPinnedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPinState() == 1) {
                iterator.remove();
            }
        }
        List<Note> pinedNotTrashedSort = DbHelper.getInstance().getPinedNotTrashedSort();
        if (!pinedNotTrashedSort.isEmpty()) {
            allNotesNotPinnedList.addAll(pinedNotTrashedSort);
        }
        mainHandler.post(() -> postNotesLoaded(allNotesNotPinnedList));
        //异步再获取pin和unpin数据
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                "getAllNotes", true, moveAction);
    }

    /**
     * Handlers receive the event on the posting thread. fetchNotesWithPins reaches this through
     * mainHandler, so the list is touched on the main thread.
     */
    private static void postNotesLoaded(List<Note> pinedNotTrashedSort) {
        EventBus.getDefault().post(new NotesLoadedEvent(pinedNotTrashedSort));
    }

    /**
     * Refresh requested elsewhere: resets the saved scroll, reloads, and reapplies menu
     * visibility, which needs optionsMenu.
     */
    public void onEvent(ListRefreshEvent event) {
        // Reset pager and page size values
        pageIndex = 0;
        pageSize = 16;
        loadNotes(mainActivity.getIntent(), false);
        prepareMenu(optionsMenu, false);
    }

    public void onEvent(ReloadNotesEvent event) {
        loadNotes(mainActivity.getIntent(), false);
    }

    /**
     * Records whether the previous load used the expanded layout (1) or not (0).
     */
    private int bannerShownCount = 0;

    /**
     * Applies a loaded note list. It picks the layout manager and item layout, puts pinned notes
     * first, reuses or rebuilds the adapter, shows either the list or the matching empty view, and
     * finally decides the banner slot.
     */
    public void onEvent(NotesLoadedEvent event) {

        // When the activity cannot sync and a DataMainActivity is on top, the result is dropped
        // and the list keeps its previous contents.
        if (!mainActivity.canSync()) {
            Activity activity = ActivityProvider.getInstance().getTopActivity();
            if (activity != null && activity instanceof DataMainActivity) {
                return;
            }
        }
        QLog.debugWithTag("ListFragment", "isDataMainActivity : " + mainActivity.canSync());

        String navigation = mainActivity.prefs.getString("navigation", "");
        boolean isExpandedView = preferences.getBoolean("expanded_view",
                mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        RecyclerView.LayoutManager layoutManager2 = list.getLayoutManager();
        boolean expanded = isExpandedView;
        int layoutRes;
        int spanCount;
        QLog.debugWithTag("ListFragment", "expanded_view : " + (isExpandedView ? 1 : 0));
        // Expanded: a staggered grid with item layout ie, two columns, or three in landscape or on
        // tablets. An existing staggered manager only changes its span count. The 1 passed below
        // is the vertical orientation constant.
        if (expanded) {
            layoutRes = R.layout.ie;
            spanCount = 2;
            if (ScreenUtils.isLandscape(mainActivity) || ScreenUtils.isTablet(mainActivity)) {
                spanCount = 3;
            }
            if (!(layoutManager2 instanceof StaggeredGridLayoutManager)) {
                this.staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
                list.setLayoutManager(this.staggeredLayoutManager);
            } else {
                ((StaggeredGridLayoutManager) layoutManager2).setSpanCount(spanCount);
            }

        } else {
            // Compact: phones in portrait use the linear manager with item layout id. Landscape
            // and tablets use a two-column staggered grid with the same item layout.
            if (!ScreenUtils.isTablet(mainActivity) && !ScreenUtils.isLandscape(mainActivity)) {
                layoutRes = R.layout.id;
                spanCount = 2;
                if (!(layoutManager2 instanceof LinearLayoutManager)) {
                    list.setLayoutManager(this.layoutManager);
                }
            } else if (!(layoutManager2 instanceof StaggeredGridLayoutManager)) {
                layoutRes = R.layout.id;
                spanCount = 2;
                this.staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
                list.setLayoutManager(this.staggeredLayoutManager);
            } else {
                layoutRes = R.layout.id;
                spanCount = 2;
                ((StaggeredGridLayoutManager) layoutManager2).setSpanCount(spanCount);
            }
        }

        // notes is the list the adapter wraps, so it is refilled in place rather than replaced.
        notes.clear();
        if (event.notes.size() > 0) {
            if (bubbleBg != null) {
                bubbleBg.setVisibility(View.GONE);
            }
        }

        // Pinned notes are listed first
        List<Note> pinnedNotes = new ArrayList<>();
        List<Note> otherNotes = new ArrayList<>();
        Note mNote;
        // Stable split: pinned notes keep their relative order ahead of the rest. Example: A (pin
        // 0), B (pin 1), C (pin 0), D (pin 1) becomes B, D, A, C.
        for (int i = 0; i < event.notes.size(); i++) {
            mNote = event.notes.get(i);
            if (mNote.getPinState() == 1) {
                pinnedNotes.add(mNote);
            } else {
                otherNotes.add(mNote);
            }
        }
        notes.addAll(pinnedNotes);
        notes.addAll(otherNotes);
        if (bannerShownCount == (expanded ? 1 : 0) && viewMode == spanCount) {
            noteAdapter.setFakeUnlock(false);
            noteAdapter.notifyDataSetChanged();
        } else {
            // The adapter is reused when its item layout matches. Otherwise a new MyNoteAdapter is
            // built for layoutRes and attached, and adapterLayoutId records it. In both cases fake
            // unlock is turned off, so locked notes draw as locked again.
            if (noteAdapter != null && adapterLayoutId == layoutRes) {
                noteAdapter.notifyDataSetChanged();
            } else {
                adapterLayoutId = layoutRes;
                noteAdapter = new MyNoteAdapter(false, mainActivity, layoutRes, notes, new NoteAdapter.DeleteListener() {});
                list.setAdapter(noteAdapter);

            }
            noteAdapter.setFakeUnlock(false);
        }
        bannerShownCount = (expanded ? 1 : 0);

        // Non-empty list: the empty view is hidden. Trash, Archive and Reminders hide the bubble
        // and clear the lock overlay, Notes clears the overlay and allows the bubble, and any
        // other navigation only allows the bubble.
        if (!notes.isEmpty()) {
            currentTab = notes.size();
            // With filter 2 on, the saved position jumps to the adapter's closest note.
            if (FilterKeys.isFilterEnabled(2)) {
                pageIndex = noteAdapter.getClosestNotePosition();
            }
            emptyLayout.setVisibility(View.INVISIBLE);
            if ("Trash".equals(navigation) && noteAdapter != null) {
                EventTracker.getInstance().logEvent("trash_show", "note_num_trash", "" + noteAdapter.getItemCount());
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Archive".equals(navigation) && noteAdapter != null) {
                EventTracker.getInstance().logEvent("archive_show", "note_num_archive", "" + noteAdapter.getItemCount());
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Reminders".equals(navigation) && noteAdapter != null) {
                updateBubbleVisibility(false);
                updateLockState(false);
            } else if ("Notes".equals(navigation)) {
                updateLockState(false);
                updateBubbleVisibility(true);
            } else {
                updateBubbleVisibility(true);
            }
            if (mainActivity != null) {

                DbHelper dbHelper = DbHelper.getInstance();
                Category category = dbHelper.getCategory(mainActivity.getCategoryId());
                // A locked category hides the list, except in Trash and Reminders.
                if (category != null && category.getLocked() == 1 && !"Trash".equals(navigation)
                        && !"Reminders".equals(navigation)) {
                    list.setVisibility(View.GONE);
                }
            }
        } else {
            // Empty list: the empty image is picked by country. us, de and tw set isZh and use
            // a3k, jp uses a3j, and anything else keeps a3h.
            int imageResId;
            imageResId = R.drawable.a3h;
            int isZh = 0;
            String language = ThemeUtils.getCountryCode(App.getAppContext());
            if (!TextUtils.isEmpty(language)) {
                if ("us".equals(language) || "de".equals(language) || "tw".equals(language)) {
                    isZh = 1;
                }
                if ("jp".equals(language)) {
                    imageResId = R.drawable.a3j;
                } else if (isZh != 0) {
                    imageResId = R.drawable.a3k;
                }
            }
            // Archive, or an activity that can sync, gets the archive empty view below. Trash,
            // Reminders and Favorites each get their own view that cannot be clicked.
            if (!"Archive".equals(navigation) && !mainActivity.canSync()) {
                if ("Trash".equals(navigation)) {
                    EventTracker.getInstance().logEvent("trash_show", "note_num_trash", "0");
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.a4p, R.drawable.ac7);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else if ("Reminders".equals(navigation)) {
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.uj, R.drawable.a3o);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else if ("Favorites".equals(navigation)) {
                    updateBubbleVisibility(false);
                    showEmptyView(R.string.r4, R.drawable.a3s);
                    setEmptyViewClickable(false);
                    updateLockState(false);
                } else {
                    if ("Notes".equals(navigation)) {
                        updateLockState(false);
                        showEmptyView(R.string.a3e, R.drawable.a3h);
                    }

                    // For other views, the Home and Work categories are found by name, ignoring
                    // case, and their ids are compared with the navigation value. Example:
                    // navigation 7 with Home's id 7 shows hint o3 and a Home image.
                    Category catHome = null;
                    Category catWork = null;
                    List<Object> categoryList = Observable.from(DbHelper.getInstance().getCategories())
                            .map(category -> toCategoryObject(category)).toList().toBlocking().single();
                    for (int i = 0; i < categoryList.size(); i++) {
                        if ("Home".equalsIgnoreCase(((Category) categoryList.get(i)).getName())) {
                            catHome = (Category) categoryList.get(i);
                        }
                        if ("Work".equalsIgnoreCase(((Category) categoryList.get(i)).getName())) {
                            catWork = (Category) categoryList.get(i);
                        }
                    }
                    int hintTextId = R.string.o2;
                    // Unless both Home and Work exist, the generic o2 hint stays.
                    if (catHome == null || catWork == null) {
                        hintTextId = R.string.o2;
                    } else if (navigation.equalsIgnoreCase(String.valueOf(catHome.getId()))) {
                        hintTextId = R.string.o3;
                        if (isZh != 0) {
                            imageResId = R.drawable.a3l;
                        } else {
                            imageResId = R.drawable.a3i;
                        }
                    } else if (navigation.equalsIgnoreCase(String.valueOf(catWork.getId()))) {
                        hintTextId = R.string.o4;
                        if (isZh != 0) {
                            imageResId = R.drawable.a3m;
                        } else {
                            imageResId = R.drawable.a3n;
                        }
                    }
                    // jp also overrides the Home and Work images.
                    if ("jp".equals(language)) {
                        imageResId = R.drawable.a3j;
                    }
                    updateBubbleVisibility(true);
                    // Users past the first-write gate get a clickable empty view with the chosen
                    // text. Others get only the image, with the text view shown but its text left
                    // as it was.
                    if ((userConfig.getFirstWrite() && MainActivity.adNotesThreshold != 999L) || userConfig.getHasWrite()) {
                        showEmptyView(hintTextId, imageResId);
                        setEmptyViewClickable(true);
                    } else {
                        emptyImg.setImageResource(imageResId);
                        emptyTextView.setVisibility(View.VISIBLE);
                        emptyTextViewSupplement.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (this.proContainer != null) {
                    this.proContainer.setVisibility(View.GONE);
                }
                updateBubbleVisibility(false);
                EventTracker.getInstance().logEvent("archive_show", "note_num_archive", "0");
                showEmptyView(R.string.b6, R.drawable.a04);
                setEmptyViewClickable(false);
                updateLockState(false);
            }
            // A locked category also hides the empty view, except in Archive, Trash and Reminders.
            if (mainActivity != null) {
                DbHelper dbHelper = DbHelper.getInstance();
                Category category = dbHelper.getCategory(mainActivity.getCategoryId());
                if (category != null && category.getLocked() == 1 && !"Archive".equals(navigation)
                        && !"Trash".equals(navigation) && !"Reminders".equals(navigation)) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
        // A missing filter time counts as -1. When the value differs from the previous load's, the
        // list jumps to the top once. Example: previous -1 and now a set time: scroll to 0, then
        // store the new time.
        long mFilterTime = FilterKeys.getFilterTime() == null ? -1L : FilterKeys.getFilterTime();
        if (mFilterTime != lastClickTime2) {
            if (notes.size() > 0) {
                list.scrollToPosition(0);
            }
        }
        lastClickTime2 = mFilterTime;
        // Every applied load ends by deciding the banner slot.
        showHomeBanner(navigation);
    }

    /**
     * Identity step in the Rx mapping: returns the category unchanged.
     */
    private static Object toCategoryObject(Category category) {
        return passCategory(category);
    }

    /**
     * Runs once per process: it skips when MainActivity.needsRefresh is already set, and
     * reportStats sets that flag. Categories are collected with a blocking Rx call on the caller's
     * thread, and the report itself runs on a new thread.
     */
    private void loadCategoriesAndReport(final List<Note> notes) {
        if (!MainActivity.needsRefresh) {
            try {
                List<Object> categoryList = Observable.from(DbHelper.getInstance().getCategories())
                        .map(new Func1<Category, Object>() {
                            @Override
                            public Object call(Category category) {
                                return ListFragment.asCategory(category);
                            }
                        }).toList().toBlocking().single();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        reportStats(notes, categoryList);
                    }
                });
                thread.start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the user_action profile string. Example: 5 notes, 2 archived, 2 categories, 1 locked
     * note, online, and 2 distinct sticky colors give
     * list_5_archive_2_category_3_locked_1_internet_1_colorNumber_2. A null list from DbHelper
     * leaves its number out.
     */
    public void reportStats(List notes, List categories) {
        StringBuffer sb = new StringBuffer();
        sb.append("list_");
        sb.append(notes.size());

        sb.append("_archive_");
        List archivedNotes = DbHelper.getInstance().getNotesArchived();
        if (archivedNotes != null) {
            sb.append(archivedNotes.size());
        }
        sb.append("_category_");
        if (categories != null) {
            // The category count has one added to it.
            sb.append(categories.size() + 1);
        }
        sb.append("_locked_");
        List lockedNotes = DbHelper.getInstance().getNotesWithLock(true);
        if (lockedNotes != null) {
            sb.append(lockedNotes.size());
        }
        sb.append("_internet_");
        if (NetworkUtils.isNetworkAvailable(mainActivity)) {
            sb.append(1);
        } else {
            sb.append(0);
        }
        sb.append("_colorNumber_");
        try {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < notes.size(); i++) {
                Note item = (Note) notes.get(i);
                if (!TextUtils.isEmpty(item.getStickyColor()) && !list.contains(item.getStickyColor())) {
                    list.add(item.getStickyColor());
                }
            }
            sb.append(list.size());
        } catch (Exception e) {
        }
        // One second later appendUserInfo completes the string on handler's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appendUserInfo(sb);
            }
        }, 1000L);
        // This static flag stops loadCategoriesAndReport from running again.
        MainActivity.needsRefresh = true;
    }
    LinearLayout bubbleLayout;
    /**
     * Flag passed to the deferred ArchiveTask, set by each archiveOrRestoreNote call.
     */
    private boolean archiveAction;
    /**
     * Deferred-action flags that applyPendingActions reads and then clears.
     */
    private boolean allTrashed = false;
    private boolean allArchived = false;
    private boolean categoryCleared = false;
    
    /**
     * Notes held for a deferred trash, archive or category reset, keyed by adapter position. The
     * TreeMap returns them in ascending position order, and a second note recorded at the same
     * position replaces the first.
     */
    private final SortedMap<Integer, Note> notesByPosition = new TreeMap<>();
    /**
     * Previous category of each note whose category was cleared, recorded by
     * moveNotesToCategory(null).
     */
    private final Map<Note, Category> noteCategories = new HashMap<>();

    /**
     * Appends the paste, widget count and widget limit fields, then logs the finished string as
     * User_profile. paste is 1 only when the clipboard holds text that differs from the stored
     * clipboardContent.
     */
    public void appendUserInfo(StringBuffer sb) {
        sb.append("_paste_");
        sb.append(!StringUtils.isEmpty(ClipboardUtils.getText(mainActivity)) && !ClipboardUtils.getText(mainActivity).equals(App.userConfig.getClipboardContent()) ? 1 : 0);
        sb.append("_widget_");
        sb.append(WidgetUtils.getWidgetCount(mainActivity));
        sb.append("_widgetlimit_");
        sb.append(ThemeUtils.isWidgetLimit(mainActivity) ? "1" : "0");
        Bundle params1 = new Bundle();
        params1.putString("user_action", sb.toString());
        EventTracker.getInstance().logEvent("User_profile", params1);
        EventTracker.getInstance().logEvent("User_profile", params1);
    }

    /**
     * Lock state changes posted on the bus update the overlay.
     */
    public void onEvent(LockStateEvent event) {
        updateLockState(event.locked);
    }

    /**
     * true prepares the pulse animation, and false calls onDataReset. While the first-write gate
     * holds, false hides the bubble, and true shows it when there are no active notes and no sync
     * time. Example: gate holds, zero notes, lastSyncTime 0, argument true: the bubble becomes
     * visible.
     */
    private void updateBubbleVisibility(boolean showEmptyLayout) {
        if (showEmptyLayout) initBubbleAnimation();
        else onDataReset();
        if (!userConfig.getFirstWrite() || MainActivity.adNotesThreshold == 999) {
            if (userConfig.getHasWrite()) return;
            if (!showEmptyLayout) {
                bubbleBg.setVisibility(View.GONE);
            } else if (DbHelper.getInstance().getNotesActive().size() == 0 && MainActivity.lastSyncTime == 0) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the empty text and image and shows the layout. Only the default a3h image installs the
     * create click handlers and logs home_default2_show, and only the ac7 image shows the
     * supplementary line.
     */
    private void showEmptyView(int emptyTextRes, int emptyImageRes) {
        emptyTextView.setText(emptyTextRes);
        emptyImg.setImageResource(emptyImageRes);
        if (emptyImageRes == R.drawable.a3h) {
            emptyImg.setOnClickListener(this::onEmptyViewClick);
            emptyTextView.setOnClickListener(this::onEmptyTextClick);
            EventTracker.getInstance().logEvent("home_default2_show");
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        if (emptyImageRes == R.drawable.ac7) emptyTextViewSupplement.setVisibility(View.VISIBLE);
        else emptyTextViewSupplement.setVisibility(View.GONE);
    }

    /**
     * Opens the editor from the empty view and logs the create source, the same as
     * onEmptyTextClick.
     */
    public void onEmptyViewClick(View view) {
        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        Intent it = new Intent(mainActivity, EditActivity.class);
        it.putExtra("edit_from", "empty_view");
        startActivitySafely(this, it);
        Bundle paramsCreate = new Bundle();
        paramsCreate.putString("M_create_from", "empty_view");
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("home_default2_click_mid");
    }

    public void onEmptyTextClick(View view) {
        if (bubbleAnimation != null) {
            bubbleAnimation.cancel();
            bubbleAnimation.reset();
        }
        Bundle paramsCreate = new Bundle();
        paramsCreate.putString("M_create_from", "empty_view");
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        EventTracker.getInstance().logEvent("M_create", paramsCreate);
        Intent it = new Intent(getActivity(), EditActivity.class);
        it.putExtra("edit_from", "empty_view");
        startActivitySafely(this, it);
        EventTracker.getInstance().logEvent("home_default2_click_mid");
    }

    /**
     * Scrolls to pageIndex when the adapter has more items than that, otherwise to the top.
     * Example: pageIndex 12 with 10 items scrolls to 0.
     */
    private void scrollToSavedPosition() {
        if (noteAdapter != null && noteAdapter.getItemCount() > pageIndex) {
            list.getLayoutManager().scrollToPosition(pageIndex);
        } else {
            list.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * With checkTrashed true, notes move to trash now: positions are remembered, and each note
     * leaves the adapter, is marked trashed, loses its reminder and is saved. allTrashed leaves
     * the final delete to applyPendingActions. With false, deleteNotes runs at once. Afterwards
     * select mode ends and an empty list gets its empty view.
     */
    public void trashNotes(boolean checkTrashed, Note singleNote) {
        new ArrayList<>();
        // getSelectedNotes returns the live selection, so passing a single note replaces the whole
        // selection with that note.
        List<Note> notes = getSelectedNotes();
        if (singleNote != null) {
            notes.clear();
            notes.add(singleNote);
        }
        if (checkTrashed) {
            // Positions must be read while the notes are still in the adapter, before the loop
            // removes them.
            rememberPositions(notes);
            for (Note note : notes) {
                noteAdapter.remove(note);
                note.setTrashed(true);
                ReminderUtils.cancelReminder(App.getAppContext(), note);
                DbHelper.getInstance().updateNote(note, true);
            }
        } else {
            deleteNotes(notes, false);
        }
        applyVendorWorkaround();
        if (checkTrashed) mainActivity.showToastRes(R.string.rf);
        else mainActivity.showToastRes(R.string.rh);
        if (checkTrashed) {
            onDataReset();
            allTrashed = true;
        } else if (singleNote == null) {
            getSelectedNotes().clear();
        }
        // If the list is now empty, Archive and Trash get their own views and hide the bubble,
        // while other views get the default view with the bubble allowed.
        int textRes = R.string.o2, imgRes = R.drawable.a3h;
        if (noteAdapter != null && noteAdapter.getItemCount() == 0) {
            String nav = preferences.getString("navigation", "Notes");
            if ("Archive".equals(nav)) {
                textRes = R.string.b6;
                imgRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(nav)) {
                textRes = R.string.a4p;
                imgRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }
            showEmptyView(textRes, imgRes);
        }
    }

    private ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * Returns the field itself, so callers that clear or fill the result change the selection.
     */
    private List<Note> getSelectedNotes() {
        return selectedNotes;
    }

    /**
     * Removes the notes from the adapter at once, then runs DeleteNotesTask with forever passed
     * through.
     */
    protected void deleteNotes(List<Note> notes, boolean forever) {
        noteAdapter.remove(notes);
        new DeleteNotesTask(notes, forever).execute();
    }

    /**
     * Paints the h4 row of each child currently laid out with color ik, then selects every adapter
     * item, not only the visible ones, and refreshes the action-mode menu and title. Example: 30
     * notes with 8 on screen: 8 rows repainted, 30 notes selected.
     */
    private void selectAll() {
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout layout1 = list.getChildAt(i).findViewById(R.id.h4);
            layout1.setBackgroundColor(getResources().getColor(R.color.ik));
        }
        selectedNotes.clear();
        if (noteAdapter != null) {
            for (int i = 0; i < noteAdapter.getItemCount(); i++) {
                selectedNotes.add(noteAdapter.getItem(i));
                noteAdapter.addSelectedItem(i);
            }
        }
        updateOptionsMenu();
        updateTitle();
    }

    /**
     * Deletes one note for good: removes it from the adapter, runs DeleteForeverTask, leaves
     * select mode and shows a toast.
     */
    public void deleteNote2(Note note) {
        ArrayList<Note> deleteNoteList = new ArrayList<>();
        deleteNoteList.add(note);
        noteAdapter.remove(deleteNoteList);
        new DeleteForeverTask(deleteNoteList).execute();
        selectedNotes.clear();
        applyVendorWorkaround();
        mainActivity.showToastRes(R.string.rc);
    }

    /**
     * Same as deleteNote2 for a list, after NoteActionUtils.removeNote has run for each note.
     */
    public void deleteNotesForever(List<Note> deleteNoteList) {
        for (Note note : deleteNoteList) {
            NoteActionUtils.removeNote(mainActivity, note);
        }
        noteAdapter.remove(deleteNoteList);
        new DeleteForeverTask(deleteNoteList).execute();
        selectedNotes.clear();
        applyVendorWorkaround();
        mainActivity.showToastRes(R.string.rc);
    }

    /**
     * With no note it acts on the live selection, otherwise on a new one-element list. Restoring
     * (false) runs ArchiveTask at once. Archiving (true) only remembers positions and sets
     * allArchived, leaving the task to applyPendingActions.
     */
    public void archiveOrRestoreNote(boolean archived, Note note) {
        List<Note> notes = new ArrayList<>();
        if (note == null) {
            notes = getSelectedNotes();
        } else {
            notes.add(note);
        }
        this.archiveAction = archived;
        if (!archived) {
            archiveNotes(notes, false);
        } else {
            rememberPositions(notes);
        }
        String nav = preferences.getString("navigation", "Notes");
        for (Note note1 : notes) {
            // The archived flag and the in-place replace apply only when filter 0 is off, filter 1
            // is off or this call archives, and FilterKeys does not recognise the navigation. The
            // note then leaves the adapter in every case.
            if (!FilterKeys.isFilterEnabled(0) && (!FilterKeys.isFilterEnabled(1) || archived)) {
                if (FilterKeys.isFilterEnabled(6)) {
                    preferences.getBoolean("settings_filter_archived_in_categories" + FilterKeys.getCategoryId(), false);
                }
                if (!FilterKeys.isNavigation(nav)) {
                    note1.setArchived(archived);
                    noteAdapter.replace(note1, noteAdapter.getPosition(note1));
                }
            }
            noteAdapter.remove(note1);
        }
        noteAdapter.notifyDataSetChanged();
        applyVendorWorkaround();
        mainActivity.showToastRes(archived ? R.string.rb : R.string.rg);
        // Restoring clears the list, which empties the selection when the list was the live one.
        if (archived) {
            onDataReset();
            allArchived = true;
        } else notes.clear();
        if (noteAdapter != null && noteAdapter.getItemCount() == 0) {
            int textRes = R.string.o2, imgRes = R.drawable.a3h;
            if ("Archive".equals(nav)) {
                textRes = R.string.b6;
                imgRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(nav)) {
                textRes = R.string.a4p;
                imgRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }
            showEmptyView(textRes, imgRes);
        }
    }

    /**
     * Keys each note by its current adapter position in notesByPosition.
     */
    private void rememberPositions(List<Note> notes2) {
        for (Note note : notes2) {
            notesByPosition.put(noteAdapter.getPosition(note), note);
        }
    }

    /**
     * Runs ArchiveTask with the given flag and removes the notes from the adapter right away.
     */
    public void archiveNotes(List<Note> notes, boolean archive) {
        new ArchiveTask(notes, archive).execute();
        if (noteAdapter != null) {
            noteAdapter.remove(notes);
            noteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A real category is applied at once through MoveNotesTask. null only remembers positions and
     * old categories, so applyPendingActions can clear them later. Notes leave the adapter when
     * filter 6 is on and the category does not match it, or when filter 4 is on; otherwise they
     * are updated in place.
     */
    private void moveNotesToCategory(Category category1) {
        if (category1 != null) updateCategoryAsync(getSelectedNotes(), category1);
        else rememberPositions(getSelectedNotes());
        for (Note note : getSelectedNotes()) {
            if (category1 == null) noteCategories.put(note, note.getCategory());
            // && binds tighter than ||, so filter 4 alone is enough to remove the note.
            if (FilterKeys.isFilterEnabled(6) && !FilterKeys.isCategoryFilter(category1) || FilterKeys.isFilterEnabled(4)) {
                noteAdapter.remove(note);
            } else {
                note.setCategory(category1);
                noteAdapter.replace(note, noteAdapter.getPosition(note));
            }
        }
        applyVendorWorkaround();
        // null sets categoryCleared with no target category, so the deferred MoveNotesTask
        // receives null.
        if (category1 == null) {
            mainActivity.applyTitle(getResources().getText(R.string.rn).toString());
            onDataReset();
            categoryCleared = true;
            currentCategory = null;
        } else {
            mainActivity.applyTitle(getResources().getText(R.string.rm) + " '" + category1.getName() + "'");
            getSelectedNotes().clear();
        }
    }

    private void updateCategoryAsync(List<Note> notes, Category category) {
        new MoveNotesTask(notes, category).execute();
    }
    private final Map<Note, Boolean> checkedByNote = new HashMap<>();

    // Runs the batch action that was deferred for the collected notes, then resets the pending state
    public void applyPendingActions() {
        // Only one branch runs, checked in the order trash, archive, category, and then every flag
        // and map is cleared. Trashed notes go to deleteNotes with forever true, and archived ones
        // go to ArchiveTask with the stored archiveAction.
        if (allTrashed || allArchived || categoryCleared) {
            final ArrayList<Note> notes = new ArrayList<>(notesByPosition.values());

            if (allTrashed) {
                deleteNotes(notes, true);
            } else if (allArchived) {
                archiveNotes(notes, archiveAction);
            } else if (categoryCleared) {
                updateCategoryAsync(notes, currentCategory);
            }
            allTrashed = false;
            allArchived = false;
            categoryCleared = false;
            currentCategory = null;
            selectedNotes.clear();
            notesByPosition.clear();
            noteCategories.clear();
            checkedByNote.clear();
            // After the deferred work runs, the pulse animation is rebuilt.
            initBubbleAnimation();
        }
    }

    /**
     * Hands each selected note to the activity's shareNote, then empties the selection and
     * finishes any action mode.
     */
    private void clearSelection() {
        for (Note note: getSelectedNotes()) {
            mainActivity.shareNote(note);
        }
        getSelectedNotes().clear();

        if (getActionMode() != null) {
            getActionMode().finish();
        }
    }


    /**
     * Stores the past-reminder filter, reloads and rebuilds the menu.
     */
    private void setFilterPastReminders(boolean checked) {
        preferences.edit()
                .putBoolean("settings_filter_past_reminders", checked)
                .apply();

        loadNotes(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    /**
     * The key carries the filter's category id, for example
     * settings_filter_archived_in_categories4 for id 4. false removes the key instead of storing
     * false.
     */
    private void setFilterArchivedInCategories(boolean checked) {
        if (checked) {
            preferences.edit()
                    .putBoolean("settings_filter_archived_in_categories" + FilterKeys.getCategoryId(), true)
                    .apply();
        } else {
            preferences.edit()
                    .remove("settings_filter_archived_in_categories" + FilterKeys.getCategoryId())
                    .apply();
        }

        loadNotes(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    /**
     * Sets up the menu rows for one note and returns null for the Kotlin Unit callback. Pinned
     * notes show emptyLayout1 instead of categoryLayout, and locked notes show listLayout instead
     * of colorLayout. The navigation then overrides these: Archive, Trash and all other views each
     * have a fixed row set, and a locked category hides both lock rows.
     */
    public Unit updateNoteButtons(Note note, View viewHolder) {
        searchBar = viewHolder.findViewById(R.id.a97);
        bannerContainer = viewHolder.findViewById(R.id.a96);
        bannerLayout = viewHolder.findViewById(R.id.a9b);
        headerLayout = viewHolder.findViewById(R.id.a9d);
        archiveButton = viewHolder.findViewById(R.id.a9c);
        emptyLayout2 = viewHolder.findViewById(R.id.a9g);
        bottomBarLayout = viewHolder.findViewById(R.id.a98);
        colorLayout = viewHolder.findViewById(R.id.a9_);
        listLayout = viewHolder.findViewById(R.id.a9e);
        categoryLayout = viewHolder.findViewById(R.id.a9a);
        emptyLayout1 = viewHolder.findViewById(R.id.a9f);
        gridLayout = viewHolder.findViewById(R.id.a9h);

        // gridLayout is hidden unless ThemeUtils.LockUtils.isLocked is true, and Trash hides it in
        // any case.
        if(!ThemeUtils.LockUtils.isLocked()){
            setVisible2(gridLayout,false);
        }

        String navigation = preferences.getString("navigation", "Notes");

        if(note.getPinState() == 0){
            setVisible2(categoryLayout,true);
            setVisible2(emptyLayout1,false);
        }else {
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout1,true);

        }

        if(note.isLocked()){
            setVisible2(listLayout,true);
            setVisible2(colorLayout,false);

        }else {
            setVisible2(colorLayout,true);
            setVisible2(listLayout,false);
        }

        if ("Archive".equals(navigation)) {
            setVisible2(archiveButton,true);
            setVisible2(headerLayout,true);
            setVisible2(bottomBarLayout,false);
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,false);
            setVisible2(bannerLayout,false);
            setVisible2(emptyLayout2,false);
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout1,false);
        } else if ("Trash".equals(navigation)) {
            setVisible2(emptyLayout2,true);
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,false);
            setVisible2(bannerLayout,false);
            setVisible2(archiveButton,false);
            setVisible2(headerLayout,false);
            setVisible2(categoryLayout,false);
            setVisible2(emptyLayout1,false);
            setVisible2(gridLayout,false);
            setVisible2(colorLayout,false);
            setVisible2(bottomBarLayout,true);
        } else {
            setVisible2(searchBar,false);
            setVisible2(bannerContainer,true);
            setVisible2(bannerLayout,true);
            setVisible2(archiveButton,true);
            setVisible2(headerLayout,false);
            setVisible2(bottomBarLayout,false);
            setVisible2(emptyLayout2,false);
        }

        if(note.getCategory() != null){

            if(note.getCategory().getLocked() == 1){
                setVisible2(colorLayout,false);
                setVisible2(listLayout,false);

            }
        }

        return null;
    }

    /**
     * The view must be non-null; a row missing from the menu layout would throw here.
     */
    private void setVisible2(View view, boolean visible) {
        view.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * a9_ toggles the lock and sets lockClick, a9e unlocks, and a9h adds the note to a widget,
     * asking for the lock first when the note is locked. Every other row goes to onNoteMenuItem,
     * behind the same lock check for locked notes.
     */
    public Unit handleNoteClick(Note note, View id) {

        if(id.getId() == R.id.a9_){

            userConfig.setLockClick(true);
            toggleNoteLock(note);
            return null;
        }

        if(id.getId() == R.id.a9e){
            unlockNote(note);
            return null;
        }

        if(id.getId() == R.id.a9h){
            userConfig.setWidgetClick(true);
            if(!note.isLocked()){
                addNoteToWidget(note,"homepage");
                return null;
            }
            // A set lock is verified with DialogLockFragment; without one, PasswordDialog is
            // shown. Only unlockSucceed acts.
            if (ThemeUtils.LockUtils.isLockSet()) {

                //验证密码
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void unlockSucceed(boolean b) {
                        addNoteToWidget(note,"homepage");
                    }

                    @Override
                    public void setPwdSucceed() {

                    }

                });
                lockDialog.show(getChildFragmentManager(), "322");

                return null;
            } else {

                //设置密码
                passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean b) {
                        addNoteToWidget(note, "homepage");
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                }).show();

                return null;
            }


        }

        if(!note.isLocked()){
            onNoteMenuItem(id.getId(), note);
            return null;
        }

        if (ThemeUtils.LockUtils.isLockSet()) {

            //验证密码
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean b) {
                    onNoteMenuItem(id.getId(), note);
                }

                @Override
                public void setPwdSucceed() {

                }

            });
            lockDialog.show(getChildFragmentManager(), "322");


        } else {

            //设置密码
            passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean b) {
                    onNoteMenuItem(id.getId(), note);
                }

                @Override
                public void setPwdSucceed() {
                }
            }).show();
        }
        return null;
    }

    /**
     * Remembers the note for the color, sticky and category callbacks, clears lastTitle and
     * lastPosition, and opens the menu. DialogHelper2 calls back into updateNoteButtons and
     * handleNoteClick.
     */
    private void showNoteMenu(final View v, final Note note) {
        pendingNote = note;

        lastTitle = null;
        lastPosition = -1;

        DialogHelper2.INSTANCE.show(mainActivity, v, viewHolder -> updateNoteButtons(note,viewHolder), id -> handleNoteClick(note,id));
    }
    /**
     * Rebuilds categories from the database and lists them after one leading entry, showing Home
     * and Work under their localized strings and every other category by name. The pick comes back
     * through setNoteCategory, which applies that offset.
     */
    private void showMoveDialog(final Note note) {
        categories.clear();
        categories = (List) Observable.from(DbHelper.getInstance().getCategories()).map(ListFragment::echoCategory).toList().toBlocking().single();

        ArrayList<String> dataSource =  new ArrayList<>();

        dataSource.add(App.getAppContext().getResources().getString(R.string.d4));

        for(int i = 0; i < categories.size(); i++){

            if("Home".equalsIgnoreCase(categories.get(i).getName())){
                dataSource.add(App.getAppContext().getResources().getString(R.string.d_));

            }else  if("Work".equalsIgnoreCase(categories.get(i).getName())){
                dataSource.add(App.getAppContext().getResources().getString(R.string.dk));
            }else {
                dataSource.add(categories.get(i).getName());

            }
        }

        DialogHelper2.INSTANCE.show(mainActivity, dataSource,this);
    }


    /**
     * Bounces the bubble for 1300 ms, removes any queued refreshTask, and posts refreshTask again
     * once the bounce is over.
     */
    public void startBubbleAnimation() {

        AnimationComposer.with(Techniques.Bounce).setDuration(1300L).into(bubbleBg);
        cancelBubbleTask();
        bubbleBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                postBubbleTask();
            }
        }, 1300L);
    }

    /**
     * Posts whatever refreshTask holds to handler. Callers run cancelBubbleTask first, so at most
     * one copy waits in the queue.
     */
    public void postBubbleTask() {
        handler.post(refreshTask);
    }

    public void cancelBubbleTask() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Takes the activity's toolbar and colors its title by the same theme rule as isTabletLayout.
     * It then wires the selection toolbar: back leaves select mode, and the right buttons run
     * archive, delete, lock and select-all actions on selectedNotes.
     */
    private void setupToolbar() {
        toolbarView = mainActivity.getToolbarLayout();
        toolbarView.setToolbarLayoutBackColor(Color.TRANSPARENT);
        if(App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),R.color.si));
        } else {
            toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),R.color.bd));
        }
        toolbarView.setToolbarLeftResources(R.drawable.fb);
        toolbarView.setToolbarLeftBackground(R.drawable.p2);
        toolbarView.setToolbarBackShow(true);
        toolbarView.setToolbarRightBtn1Show(true);
        toolbarView.setToolbarRightBtn2Show(true);
        toolbarView.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick(View view) {
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                }
                toolbarView.setToolbarTitle("0");
            }

            @Override
            public void onRightBtnClick(View view) {

            }
        });
toolbarView.setOnToolbarRightClickListener(new ToolbarView.OnToolbarRightClickListener() {
            @Override
            public void onRightBtn1Click(View view) { EventTracker.getInstance().logEvent("home_more_select_archive");

                // After confirmation the selection is archived and each note saved, then select
                // mode ends and the empty view is refreshed if the list emptied.
                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.rk, R.string.d0, R.string.a7l, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        archiveNotes(selectedNotes, true);
                        for (Note note : selectedNotes) {
                            if (note != null) DbHelper.getInstance().updateNote(note, true);
                        }
                        mainActivity.setToolbarVisible(false);
                        selectedNotes.clear();
                        if(noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            @Override
            public void onRightBtn2Click(View view) { EventTracker.getInstance().logEvent("home_more_select_delete");

                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.ro, R.string.d0, R.string.h1, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // In Trash the notes are deleted forever, with their extra cleanup;
                        // elsewhere deleteNotes runs with forever true.
                        if("Trash".equals(preferences.getString("navigation", "Notes"))) {
                            deleteNotesForever(selectedNotes);
                        } else {
                            deleteNotes(selectedNotes, true);
                        }
                        for (Note note : selectedNotes) {
                            if (note != null) DbHelper.getInstance().updateNote(note, true);
                        }
                        mainActivity.setToolbarVisible(false);
                        selectedNotes.clear();
                        if(noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            /**
             * Locks the selected notes, or offers the upgrade dialog when the lock feature is limited
             */
            public void lockSelectedNotes() {
                final List<Note> finalLockedNotes = DbHelper.getInstance().getNotesWithLock(true);

                // For non-VIP users with the lock feature on: an existing locked note or more than
                // one selected note opens the upgrade dialog. Exactly one selected note with no
                // locked notes offers a trial that locks that note. Anything else locks all
                // selected notes. Example: two selected notes open the upgrade dialog.
                if(!App.isVip()
                        && LockSettings.getInstance().isFeatureEnabled("lock")) {
                    if((finalLockedNotes != null
                            && finalLockedNotes.size() >= 1)
                            || selectedNotes.size() > 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity,
                                false, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onUpgradeClick() {
                                if (noteAdapter != null
                                        && noteAdapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false);
                                    noteAdapter.setCheckedMode(false);
                                    noteAdapter.notifyDataSetChanged();
                                }
                                BubbleHelper.show(mainActivity, App.userConfig, "lock");
                            }
                            @Override
                            public void onTryClick() {
                                EventTracker.getInstance().logEvent("iap_lock_try");
                            }
                        });
                    } else if(finalLockedNotes != null
                            && finalLockedNotes.size() == 0
                            && selectedNotes.size() == 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity,
                                true, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onTryClick() {
                                EventTracker.getInstance().logEvent("iap_lock_try");
                                Note note = selectedNotes.get(0);
                                if (note != null && !note.isLocked()) {
                                    note.setLocked(true);
                                    DbHelper.getInstance().updateNote(note, false);
                                    if (noteAdapter != null) {
                                        noteAdapter.notifyDataSetChanged();
                                    }
                                    if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                        Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            @Override
                            public void onUpgradeClick() {}
                        });
                    } else {
                        // Locks every selected unlocked note and saves it, leaves select mode, and
                        // shows a toast when a password code exists.
                        for (int i = 0; i < selectedNotes.size(); i++) {
                            Note note = selectedNotes.get(i);
                            if (note != null && !note.isLocked()) {
                                note.setLocked(true);
                                DbHelper.getInstance().updateNote(note, false);
                            }
                        }
                        selectedNotes.clear();
                        mainActivity.setToolbarVisible(false);
                        if (noteAdapter != null) {
                            noteAdapter.setCheckedMode(false);
                            noteAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                            Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // VIP users, or a disabled lock feature, lock straight away.
                    for (int i = 0; i < selectedNotes.size(); i++) {
                        Note note = selectedNotes.get(i);
                        if (note != null && !note.isLocked()) {
                            note.setLocked(true);
                            DbHelper.getInstance().updateNote(note, false);
                        }
                    }
                    selectedNotes.clear();
                    mainActivity.setToolbarVisible(false);
                    if (noteAdapter != null) {
                        noteAdapter.setCheckedMode(false);
                        noteAdapter.notifyDataSetChanged();
                    }
                    if(!TextUtils.isEmpty(userConfig.getPwdCode())) {
                        Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onRightBtnMoreClick(View view) { EventTracker.getInstance().logEvent("home_more_select_lock");
                // requireNonNull throws if getPwdCode returns null. With a code, locking goes
                // ahead. Without one, non-VIP multi-selections get the upgrade dialog; otherwise a
                // lock dialog or PasswordDialog in mode 1 sets a password and then locks.
                if(!Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) {
                    lockSelectedNotes();
                } else {
                    if (!App.isVip()
                            && selectedNotes.size() > 1) {
                        DialogHelper2.INSTANCE.showUpgradeDialog(mainActivity, false, false, new DialogHelper2.DialogHelperCallback() {
                            @Override
                            public void onUpgradeClick() {
                                if (noteAdapter != null
                                        && noteAdapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false);
                                    noteAdapter.setCheckedMode(false);
                                    noteAdapter.notifyDataSetChanged();
                                }
                                BubbleHelper.show(mainActivity, App.userConfig, "lock");
                            }
                            @Override
                            public void onTryClick() {}
                        });
                    } else if(ThemeUtils.instance.isLockDialogEnabled()) {
                        lockDialog = new DialogLockFragment(mainActivity, 1, new DialogLockFragment.OnUnlockStateInterface() {
                            @Override
                            public void setPwdSucceed() {
                                lockSelectedNotes();
                            }

                            @Override
                            public void unlockSucceed(boolean initSystem) {

                                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();

                            }
                        });
                        lockDialog.show(getChildFragmentManager(), "322");
                    } else {
                        passwordDialog = new PasswordDialog(mainActivity, 1, new PasswordDialog.PasswordCallback() {
                            @Override
                            public void setPwdSucceed() {
                                lockSelectedNotes();
                            }
                            @Override
                            public void unlockSucceed(boolean initSystem) {

                                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();

                            }
                        });
                        passwordDialog.show();
                    }
                }
            }

            // Runs archiveNotes with false on the selection, then leaves select mode and refreshes
            // the empty view.
            @Override
            public void onRightBtn8Click(View view) {
                archiveNotes(selectedNotes, false);
                mainActivity.setToolbarVisible(false);
                selectedNotes.clear();
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }

            // Runs deleteNotes with forever false on the selection, then leaves select mode and
            // refreshes the empty view.
            @Override
            public void onRightBtn9Click(View view) {
                deleteNotes(selectedNotes, false);
                mainActivity.setToolbarVisible(false);
                selectedNotes.clear();
                if(noteAdapter != null) {
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                updateEmptyView();
            }

            // Selects every adapter item and shows the checked count in the title.
            @Override
            public void onRightBtn5Click(View view) {
                if(noteAdapter != null) {
                    noteAdapter.selectAll();
                    toolbarView.setToolbarTitle(noteAdapter.getCheckedNum() + "  " + App.getAppContext().getResources().getString(R.string.rr));
                    // The selection is rebuilt from the adapter's set, so every checked note is
                    // in it exactly once.
                    selectedNotes.clear();
                    for(Note note : noteAdapter.getDeleteSet()) {
                        if(!selectedNotes.contains(note)) {
                            selectedNotes.add(note);
                        } else {
                            selectedNotes.remove(note);
                        }
                    }
                }
            }
        });
}
    private int displayMode = 2;

    // Shows the empty view matching the current navigation when the list has no notes
    public void updateEmptyView() {
        // Does nothing while the adapter still has items.
        if (noteAdapter != null) {
            if (noteAdapter.getItemCount() == 0) {
                int des = R.string.o2;
                int src = R.drawable.a3h;
                String navigationValue = preferences.getString("navigation", "Notes");
                if ("Archive".equals(navigationValue)) {
                    updateBubbleVisibility(false);
                    des = R.string.b6;
                    src = R.drawable.a04;
                } else if ("Trash".equals(navigationValue)) {
                    updateBubbleVisibility(false);
                    des = R.string.a4p;
                    src = R.drawable.ac7;
                } else {
                    updateBubbleVisibility(true);
                }
                showEmptyView(des, src);
            }
        }
    }

    // Shows the lock prompt for the note, unless it is already locked and not forced
    public void promptLock(final Note note, final int through, boolean skipMismatch) {
        if (note.isLocked() && !skipMismatch) {
            return;
        }
        // The close hint is offered only when no note is locked yet and through is not 100.
        // Through 1 sets a password first via setPasswordForNote; through 2 locks the note at
        // once.
        boolean hasLocked = DbHelper.getInstance().getNotesWithLock(true).size() > 0;
        boolean showCloseHint = !hasLocked && through != 100;
        DialogHelper2.INSTANCE.showLockPrompt(mainActivity, showCloseHint, false, new DialogHelper2.DialogHelperCallback() {
            @Override
            public void onDone() {
                // Choosing upgrade leaves select mode and opens the lock upsell.
                if (noteAdapter != null && noteAdapter.getSelectMode()) {
                    selectedNotes.clear();
                    mainActivity.setToolbarVisible(false);
                    noteAdapter.setCheckedMode(false);
                    noteAdapter.notifyDataSetChanged();
                }
                BubbleHelper.show(mainActivity, App.userConfig, "lock");
            }

            @Override
            public void onLockChosen() {
                EventTracker.getInstance().logEvent("iap_lock_try");
                //Set password or gesture to encrypt notes
                if (through == 1) {
                    setPasswordForNote(note, 0);
                } else if (through == 2) {
                    // The saved pattern takes precedence; only without one is the password code
                    // stored, through setLatitude.
                    note.setLocked(true);
                    //save password to DB
                    if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                        note.setPattern(userConfig.getSavePatternPassword());
                    } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                        note.setLatitude(userConfig.getPwdCode());
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, mainActivity);
                }
            }
        });
    }

    // Locks the note once the shown password dialog reports success
    public void setPasswordForNote(Note note, int through) {
        // A set lock opens DialogLockFragment, otherwise PasswordDialog, both in mode 1. On
        // setPwdSucceed the note is locked and saved with the pattern or the password code, and
        // through 3 also leaves select mode. An unlock result only shows a toast.
        if (ThemeUtils.LockUtils.isLockSet()) {
            lockDialog = new DialogLockFragment(mainActivity, 1,
                    new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void setPwdSucceed() {
                            note.setLocked(true);
                            if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                                note.setPattern(userConfig.getSavePatternPassword());
                            } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                                note.setLatitude(userConfig.getPwdCode());
                            }
                            DbHelper.getInstance().updateNote(note, false);
                            if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                            }
                            if (through == 3) {
                                note.setLocked(true);
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            noteAdapter.notifyDataSetChanged();
                            WidgetUtils.updateWidgets(note, mainActivity);
                        }

                        @Override
                        public void unlockSucceed(boolean fromPasswordPreference) {
                            Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                        }
                    });
            lockDialog.show(this.getChildFragmentManager(), "322");
        } else {
            passwordDialog = new PasswordDialog(mainActivity, 1,
                    new PasswordDialog.PasswordCallback() {
                        @Override
                        public void setPwdSucceed() {
                            note.setLocked(true);
                            if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                                note.setPattern(userConfig.getSavePatternPassword());
                            } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                                note.setLatitude(userConfig.getPwdCode());
                            }
                            DbHelper.getInstance().updateNote(note, false);
                            if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                            }
                            if (through == 3) {
                                note.setLocked(true);
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false);
                                if (noteAdapter != null) {
                                    noteAdapter.setCheckedMode(false);
                                }
                            }
                            noteAdapter.notifyDataSetChanged();
                            WidgetUtils.updateWidgets(note, mainActivity);
                        }

                        @Override
                        public void unlockSucceed(boolean fromPasswordPreference) {
                            Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                        }
                    });
            passwordDialog.show();
        }
    }

    /**
     * Sets the alarm on the static currentNote without saving it; saving happens in
     * onRecurrenceReminderPicked.
     */
    @Override
    public void onReminderPicked(long reminderTime) {
        currentNote.setAlarm(reminderTime);
    }

    /**
     * Stores the recurrence on currentNote, saves it through SaveNoteTask, redraws and leaves
     * select mode.
     */
    @Override
    public void onRecurrenceReminderPicked(String recurrence) {
        currentNote.setRecurrenceRule(recurrence);
        new SaveNoteTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentNote);
        noteAdapter.notifyDataSetChanged();
        selectedNotes.clear();
        applyVendorWorkaround();
    }

    private void setEmptyViewClickable(boolean clickable) {
        emptyTextView.setClickable(clickable);
        emptyImg.setClickable(clickable);
    }

    /**
     * Apart from the Edit case, the ids come from a different R class than the rest of this file.
     * Pin and unpin save and reload. The color case opens the editor with the note in both static
     * currentNote fields. Delete and the first trash case ask first; archive, edit, immediate
     * trash and share act at once.
     */
    public void onNoteMenuItem(int item, Note note) {
        switch (item) {
            case notepad.beiwang.jishi.R.id.a9f: //Unpin
                note.setIsPined(0);
                DbHelper.getInstance().updateNote(note, true);
                loadNotes(mainActivity.getIntent(), false);
                break;
            case notepad.beiwang.jishi.R.id.a9a: //Pin
                note.setIsPined(1);
                DbHelper.getInstance().updateNote(note, true);
                loadNotes(mainActivity.getIntent(), false);
                EventTracker.getInstance().logEvent("home_notes_long_pin");
                break;
            case notepad.beiwang.jishi.R.id.a96: //Category
                showMoveDialog(note);
                EventTracker.getInstance().logEvent("home_notes_long_category");
                Toast.makeText(mainActivity, "change category", Toast.LENGTH_SHORT).show();
                break;
            case notepad.beiwang.jishi.R.id.a97: //change note color
                // Both static fields are set before the editor launches.
                currentNote = note;
                MainActivity.currentNote = note;
                Intent intent = new Intent(mainActivity, EditActivity.class)
                        .putExtra("from_daily", DailyReminderReceiver.WED_REMINDER_1_ID);
                launchingEditor = true;
                startActivitySafely(this, intent);
                EventTracker.getInstance().logEvent("home_notes_long_color");
                break;
            case notepad.beiwang.jishi.R.id.a98: //Delete
                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.rq, R.string.d0, R.string.a7l, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        deleteNote2(note);
                        NoteActionUtils.logDelete(mainActivity, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                break;
            case notepad.beiwang.jishi.R.id.a9c: // Move to trash after confirmation
                DialogHelper2.INSTANCE.showConfirmDialog(mainActivity, R.string.rp, R.string.d0, R.string.h1, new ConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        trashNotes(true, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                EventTracker.getInstance().logEvent("home_notes_long_trash");
                break;
            case notepad.beiwang.jishi.R.id.a9d: // Archive
                EventTracker.getInstance().logEvent("home_notes_long_archive");
                archiveOrRestoreNote(false, note);
                break;
            case R.id.a99: // Edit
                openNote(note, (int[]) null);
                EventTracker.getInstance().logEvent("home_notes_long_edit");
                break;
            case notepad.beiwang.jishi.R.id.a9g: // Move to trash
                EventTracker.getInstance().logEvent("home_notes_long_trash");
                trashNotes(false, note);
                break;
            case notepad.beiwang.jishi.R.id.a9b: // Share
                EventTracker.getInstance().logEvent("home_notes_long_share");
                ShareDialog.getInstance().show(true, true, mainActivity, note, new DialogHelper2.NoteActionCallback() {
                    @Override
                    public void onOpenNote(Note note) {
                        MainActivity.currentNote = note;
                        Intent intent1 = new Intent(mainActivity, EditActivity.class)
                                .putExtra("from_daily", DailyReminderReceiver.EXTRA_FROM_SHARE);
                        launchingEditor = true;
                        startActivityIfPresent(ListFragment.this, intent1);
                    }

                    @Override
                    public void onEdit(Note note) {
                        if (!App.isVip()) {
                            BubbleHelper.show(mainActivity, App.userConfig, "pdf");
                            return;
                        }
                        MainActivity.currentNote = note;
                        Intent intent1 = new Intent(mainActivity, EditActivity.class)
                                .putExtra("from_daily", DailyReminderReceiver.EXTRA_FROM_PDF);
                        launchingEditor = true;
                        startActivityIfPresent(ListFragment.this, intent1);
                    }

                    // Same as startActivitySafely, kept local to this callback.
                    public void startActivityIfPresent(ListFragment fragment, Intent intent) {
                        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
                        if (intent != null) {
                            fragment.startActivity(intent);
                        }
                    }

                    // Joins segments separated by -#- with line breaks, strips the [x] and [ ]
                    // markers, then shares the title and text through a chooser. Example: content
                    // a-#-[x] b becomes a, a newline, then a space and b, and a final newline.
                    @Override
                    public void onShareText(Note note) {
                        String title = note.getTitle();
                        StringBuilder builder = new StringBuilder();
                        // Empty content shares only the title followed by a line separator.
                        if (!TextUtils.isEmpty(note.getContent())) {
                            String text = note.getContent();
                            if (text.contains("-#-")) {
                                String[] contentArr = text.split("-#-");
                                int len = contentArr.length;
                                for (int i = 0; i < len; i++) {
                                    builder.append(contentArr[i]).append("\n");
                                }
                            } else {
                                builder.append(note.getContent());
                            }
                        }
                        String content = builder.toString();
                        if (content.contains("[x]")) {
                            content = content.replace("[x]", "");
                        }
                        if (content.contains("[ ]")) {
                            content = content.replace("[ ]", "");
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + content);
                        startActivityIfPresent(ListFragment.this, Intent.createChooser(shareIntent,
                                ListFragment.this.getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onExportNote(Note note) {
                        NoteExportUtils.exportNote(note, mainActivity);
                    }

                    @Override
                    public void onExportPdf(Note note) {
                        NoteExportUtils.exportNotePdf(note, mainActivity);
                    }
                });
                break;
        }

    }
    /**
     * Static, so all instances share them.
     */
    public static int selectedIndex = 0;
    public static Note selectedNote = null;
    private String queryText;
    private boolean japaneseFontsReady = false;
    private boolean latinFontsReady = false;
    private boolean fontBannerDismissed = false;
    private boolean bubbleShowing = false;

    /**
     * No password and no pattern: non-VIP users with the lock feature get the lock prompt (through
     * 1), others set a password. A locked note asks for the lock, then unlocks and saves. An
     * unlocked note gets the prompt (through 2) under the same VIP rule, or is locked at once with
     * the pattern, else the password code. Neither getter may return null, or requireNonNull
     * throws.
     */
    public void toggleNoteLock(Note note) {
        EventTracker.getInstance().logEvent("home_notes_long_lock");
        if ((Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) && (Objects.requireNonNull(userConfig.getSavePatternPassword()).isEmpty())) {
            if (!App.isVip() && (LockSettings.getInstance().isFeatureEnabled("lock"))) {
                promptLock(note, 1, false);
            } else {
                setPasswordForNote(note, 0);
            }
        } else if (note.isLocked()) {
            if ((ThemeUtils.LockUtils.isLockSet())) {
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void unlockSucceed(boolean isUnlocked) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        noteAdapter.notifyDataSetChanged();
                        Toast.makeText(App.getAppContext(), qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetUtils.updateWidgets(note, mainActivity);
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                });
                lockDialog.show(getChildFragmentManager(), "322");
            } else {
                passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean isUnlocked) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        noteAdapter.notifyDataSetChanged();
                        Toast.makeText(App.getAppContext(), qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetUtils.updateWidgets(note, mainActivity);
                    }

                    @Override
                    public void setPwdSucceed() {
                    }
                });
                passwordDialog.show();
            }
        } else if (!App.isVip() && (LockSettings.getInstance().isFeatureEnabled("lock"))) {
            promptLock(note, 2, false);
        } else {
            note.setLocked(true);
            if ((StringUtils.isNotEmpty(App.userConfig.getSavePatternPassword())))
                note.setPattern(userConfig.getSavePatternPassword());
            else if ((StringUtils.isNotEmpty(App.userConfig.getPwdCode())))
                note.setLatitude(userConfig.getPwdCode());
            DbHelper.getInstance().updateNote(note, false);
            noteAdapter.notifyDataSetChanged();
            Toast.makeText(App.getAppContext(), qnet.note.app.R.string.al, Toast.LENGTH_SHORT).show();
            WidgetUtils.updateWidgets(note, mainActivity);
        }
    }

    /**
     * Verifies the lock with DialogLockFragment when one is set, otherwise with PasswordDialog. On
     * success the note is unlocked, saved, redrawn and pushed to the widgets.
     */
    public void unlockNote(Note note) {
        EventTracker.getInstance().logEvent("home_notes_long_unlock");
        if ((ThemeUtils.LockUtils.isLockSet())) {
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean isUnlocked) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, true);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, mainActivity);
                }

                @Override
                public void setPwdSucceed() {
                }
            });
            lockDialog.show(getChildFragmentManager(), "322");
        } else {
            passwordDialog = new PasswordDialog(mainActivity, 4, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean isUnlocked) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    noteAdapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), qnet.note.app.R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, mainActivity);
                }

                @Override
                public void setPwdSucceed() {
                }
            });
            passwordDialog.show();
        }
    }

    public PasswordDialog getSetPwDialog() {
        return passwordDialog;
    }

    public DialogLockFragment getLockDialog() {
        return lockDialog;
    }

    /**
     * Hands the note to WidgetCustomizeActivity through its companion setter, marks the homepage
     * report, and opens widget selection as a non-sidebar launch.
     */
    public void addNoteToWidget(Note note, String identifier) {
        EventTracker.getInstance().logEvent("home_notes_long_widget");

        WidgetCustomizeActivity.Companion.setNote(note);
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setHomepage(identifier);
        report.setHomepageAdd(true);
        report.setHomepageAddOk(true);
        Intent intent = new Intent(mainActivity, WidgetSelectActivity.class)
                .putExtra("is_sidebar", false)
                .putExtra("widget_firebase_report", report);
        startActivitySafely(this, intent);
    }

    /**
     * The check runs only for non-VIP users whose new font release flag is still false. It runs
     * through App.runInBackground, so the ready flags may be written off the main thread.
     */
    private void loadFontsIfNeeded() {
        if (App.isVip()) return;
        boolean alreadyDownloaded = userConfig.getNewFontRelease1();
        if (alreadyDownloaded) return;

        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                checkFontFiles();
            }
        });
    }

    // Marks a locale's font set as ready once all three of its preview images exist.
    public void checkFontFiles() {
        // A null locale falls into the Latin set. Example: ko_KR sets bubbleOpen, ja_JP sets
        // japaneseFontsReady, en_US sets latinFontsReady, and fr_FR sets nothing. Each set needs
        // all three preview files in ExifUtils.getFontDir.
        String locale = MainActivity.locale != null ? MainActivity.locale.toString() : null;
        if (locale != null && locale.startsWith("ko")) {
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/dongle_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/gam_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/stylish_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                bubbleOpen = true;
            }
        } else if (locale != null && locale.startsWith("ja")) {
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/kiwi_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/yuji_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/zen_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                japaneseFontsReady = true;
            }
        } else if (locale == null || locale.startsWith("en")
                || locale.startsWith("es") || locale.startsWith("in")
                || locale.startsWith("ms") || locale.startsWith("nl")
                || locale.startsWith("pl") || locale.startsWith("pt")
                || locale.startsWith("th") || locale.startsWith("it")) {
            File file1 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/mea_regular.png");
            File file2 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/neonder_regular.png");
            File file3 = new File(ExifUtils.getFontDir().getAbsolutePath() + "/thenau_regular.png");
            if (file1.exists() && file2.exists() && file3.exists()) {
                latinFontsReady = true;
            }
        }
    }

    /**
     * Latin images win over Japanese ones, then the Korean flag. With none set, the container
     * still appears with whatever images it already had.
     */
    private void applyFontBanner() {
        if (latinFontsReady) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.ac_);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.aca);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.acb);
        } else if (japaneseFontsReady) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.a_i);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.a_h);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.a_j);
        } else if (bubbleOpen) {
            mainFontImg.setImageResource(qnet.note.app.R.drawable.a_l);
            leftFontImg.setImageResource(qnet.note.app.R.drawable.a_k);
            rightFontImg.setImageResource(qnet.note.app.R.drawable.zv);
        }
        fontBannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Identity step for the Rx mapping in loadCategoriesAndReport.
     */
    public static Category asCategory(Category category) {
        return category;
    }

    private void clearHandlerTasks() {

    }

    public static Category passCategory(Category category) {
        return category;
    }

    /**
     * Identity step for the Rx mapping in showMoveDialog.
     */
    public static Category echoCategory(Category category) {
        return category;
    }

    @Override
    public void onTouchReleased() {

    }

    @Override
    public void onReminderPicked2(String reminder) {

    }

    public void onDataReset() {

    }

    public void onEmptyStateShown() {

    }

    @Override
    public void onPositionPicked(int position) {

    }

    @Override
    public void onToggleChanged(boolean newState) {

    }

    /**
     * Listener for the intro animation started by showBubble. It shows the bubble as the animation
     * starts unless a sync time exists, and requeues refreshTask when it ends.
     */
    public class BubbleAnimatorListener implements Animator.AnimatorListener {
        BubbleAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (MainActivity.lastSyncTime == 0) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Posting to the bubble's queue makes the requeue run after the animator has finished
            // its end callbacks.
            bubbleBg.post(new Runnable() {
                @Override
                public void run() {
                    onBubbleAnimationDone();
                }
            });
        }

        public void onBubbleAnimationDone() {
            cancelBubbleTask();
            postBubbleTask();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
