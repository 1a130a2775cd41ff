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
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.qlog.LogUtils;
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

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        NoteViewListener, ActionItemListener {

    private static final String TAG = "ListFragment";
    @BindView(R.id.leftFontImg)
    ImageView leftFontImg;
    @BindView(R.id.mainFontImg)
    ImageView mainFontImg;
    @BindView(R.id.rightFontImg)
    ImageView rightFontImg;
    @BindView(R.id.cv_font_banner)
    CardView fontBannerContainer;
    @BindView(R.id.tv_hand_tips)
    TextView handTextView;
    @BindView(R.id.cl_cover_layout)
    ConstraintLayout handCoverLayout;
    List<Category> categories = new ArrayList<>();
    /**
     * Static, so the value is shared by every instance and outlives a recreated fragment.
     */
    public static int currentTab;
    public static Note currentNote;
    //Helper
    private final UserConfig userConfig = UserConfig.instance.get(App.getAppContext());
    //Data
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    /**
     * && binds tighter than ||, so display mode 1 always counts as tablet layout, while mode 2
     * counts only when the theme index is 33.
     */
    private final boolean isTabletLayout = App.settings.getDisplayMode() == 1 ||
            App.settings.getDisplayMode() == 2 && ThemeUtils.getThemeIndex(App.context) == 33;
    @BindView(R.id.detail_container)
    InterceptorLinearLayout listRoot;
    private Handler handler2 = new Handler(Looper.getMainLooper());
    private boolean bubbleOpen = false;
    private boolean createPending = false;
    private boolean enFontReady = false;
    private long lastActionTime = 0;
    private final List<Note> cachedNotes = new ArrayList<>();
    private int pageSize = 16;
    private boolean fontsLoaded = false;
    private boolean isLoading = false;
    private boolean isSearching = false;
    private boolean isDragging = false;
    private Category currentCategory = null;
    /**
     * TreeMap keeps entries ordered by list position, so iteration runs from the lowest position
     * upwards.
     */
    private final SortedMap<Integer, Note> positionNoteMap = new TreeMap<>();
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteStateMap = new HashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final Handler handler = new Handler();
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
    private Note pendingNote = null;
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
    @BindView(R.id.adContainer)
    AdContainer adContainer;
    @BindView(R.id.sync_banner)
    CardView syncBanner;
    @BindView(R.id.widget_banner)
    CardView widgetNewReleaseView;
    @BindView(R.id.tv_unlock_action)
    TextView mUnlockAction;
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
    public DialogLockFragment lockDialog;
    public PasswordDialog passwordDialog;
    @BindView(R.id.tv_main_listtext)
    View listCoverView;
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
    @BindView(R.id.ll_list_notes)
    LinearLayout createListView;
    @BindView(R.id.floatingActionButton)
    ImageView mFloatingBtn;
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
    private NoteAdapter noteAdapter;
    private int adapterLayoutId; // Layout reference for the list
    private String searchQuery;     // Actual search query
    private String searchTags;      // Actual search tags
    private int pageIndex;
    private MainActivity mainActivity;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private ToolbarView toolbarView;
    private LinearLayoutManager layoutManager;
    private Menu optionsMenu; // Options menu
    private Observer<VipInfoEntity> vipInfoObserver;
    private String fontLocale;
    private SharedPreferences preferences2;
    private MenuItem expandMenuItem;
    private ConstraintLayout bannerLayout2;
    private ConstraintLayout loginTipsLayout;

    public ListFragment() {
        // Built once here so every post of the bubble animation uses the same Runnable object.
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
     * A null intent is ignored rather than passed to startActivity.
     */
    public static void startActivitySafely(ListFragment fragment, Intent intent) {
        com.safedk.android.u523bu69d2u5531u9567u8a74.u808cu7ded_2.肌緭("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Not retained, so after a configuration change a new instance starts with default field
        // values.
        setRetainInstance(false);
        // Registered with priority 1 for the whole span from onCreate to onDestroy, not just while
        // the view exists.
        EventBus.getDefault().register(this, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Pairs with the registration in onCreate; registering again without this would keep the
        // old instance subscribed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView start");
        // All four values are restored only when "listViewPosition" was saved. The saved offset
        // replaces the default page size of 16.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("listViewPosition")) {
                pageIndex = savedInstanceState.getInt("listViewPosition");
                pageSize = savedInstanceState.getInt("listViewPositionOffset");
                searchQuery = savedInstanceState.getString("searchQuery");
                searchTags = savedInstanceState.getString("searchTags");
            }
            // Any restore clears the flag, so fonts are loaded again for the new instance.
            fontsLoaded = false;
        }

        View view = inflater.inflate(R.layout.et, container, false);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, view);

        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Kept alongside the linear manager so the list can switch to two columns.
        // GAP_HANDLING_NONE means gaps between spans are not repaired automatically.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The list starts in single-column linear mode.
        list.setLayoutManager(layoutManager);
        adapterLayoutId = R.layout.ie;
        noteAdapter = new MyNoteAdapter(false, getActivity(), R.layout.ie, notes, new NoteAdapter.DeleteListener() {
        });
        list.setAdapter((MyNoteAdapter) noteAdapter);
        list.setItemAnimator(null);
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New items take 1000 ms to animate in, and removed items take 1000 ms to animate out.
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Spans are reassigned on every change of scroll state because the staggered
                // manager does not fill gaps itself.
                staggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Tablets get an 8 dp top margin. The new params also force the list to MATCH_PARENT in
        // both directions.
        if (ScreenUtils.isTablet(App.context)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dp2px(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }
        fabLayoutA.setVisibility(View.VISIBLE);
        LogUtils.d(TAG, "onCreateView end");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "onActivityCreated start");
        mainActivity = (MainActivity) getActivity();
        preferences2 = mainActivity.prefs;

        // viewMode becomes 1 (compact) when "expanded_view" is false. If the key is absent, the
        // default comes from R.bool.isExpandedView.
        viewMode = !preferences2.getBoolean("expanded_view",
                mainActivity.getResources().getBoolean(R.bool.isExpandedView)) ? 1 : 0;
        if (viewMode == 1) {
            // Compact mode always uses one column. Otherwise the default of 2 is kept.
            columnCount = 1;
        }
        if (savedInstanceState != null) {
            mainActivity.navigationTmp = savedInstanceState.getString("navigationTmp");
        }

        reloadList();
        loadFontsIfNeeded();

        // Shown only to non-premium users once a sync time has been recorded.
        if (MainActivity.lastSyncTime != 0 && !App.settings.isPremium()) {
            createListView.setVisibility(View.VISIBLE);
            listCoverView.setVisibility(View.VISIBLE);
            bubbleBg.setVisibility(View.GONE);
        }
        LogUtils.d(TAG, "onActivityCreated end");
        // Must fill homeEntries before the adapter below is built on that list.
        loadBannerItems();
        // banner was looked up in onViewCreated, which runs before onActivityCreated. It stays
        // null only if the layout has no bn_banner.
        if (null != banner) {
            banner.addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(homeEntries, message -> onBannerClicked(message)))
                    .setIndicator(new CircleIndicator(mainActivity));
        }
        // The floating button is hidden whenever sync is available.
        mFloatingBtn.setVisibility(mainActivity.canSync() ? View.GONE : View.VISIBLE);
    }

    private void onBannerClicked(String message) {
        // The tag is matched against localized string resources. A message that matches none of
        // them does nothing.
        if (mainActivity.getResources().getString(R.string.banner_tag_vip).equals(message)) {
            BubbleHelper.show(mainActivity, null, null);
            EventTracker.onEvent("click_banner");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_guitar).equals(message)) {
            EventTracker.onPromotionClick("guitar");
            MarketUtils.getInstance().openApp(mainActivity, "real.guitar.learn.model", "100792669");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_record).equals(message)) {
            EventTracker.onPromotionClick("screencorder");
            MarketUtils.getInstance().openApp(mainActivity, "com.littlea.screencorder.finger", "100436795");
        }
    }

    /**
     * The title is always turned off, and any exception thrown while doing so is dropped.
     */
    private void hideActionBarTitle(boolean enabled) {
        try {
            if (mainActivity.getSupportActionBar() != null)
                mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // observeForever has no lifecycle owner, so this runs even while the fragment is stopped.
        // It can also run at once on registration, before bannerLayout2 is looked up two lines
        // later, which is why a null check comes first.
        vipInfoObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (bannerLayout2 == null)
                    return;
                // When sync is available, the banner stays hidden whatever the VIP state.
                if (mainActivity.canSync()) {
                    bannerLayout2.setVisibility(View.GONE);
                    return;
                }
                if (AdManager.getInstance().isAdEnabled()) {
                    // Visible only when ads are enabled, VIP is offered, and the current user is
                    // not VIP.
                    bannerLayout2.setVisibility(CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip ? View.VISIBLE : View.GONE);
                } else {
                    bannerLayout2.setVisibility(View.GONE);
                }
            }
        };
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipInfoObserver);
        banner = (Banner) view.findViewById(R.id.bn_banner);
        bannerLayout2 = (ConstraintLayout) view.findViewById(R.id.cl_banner_layout);
        loginTipsLayout = (ConstraintLayout) view.findViewById(R.id.cl_login_tips);
        if (null != loginTipsLayout)
            loginTipsLayout.setOnClickListener(v -> onLoginTipsClicked(v));
    }

    private void onLoginTipsClicked(View view) {
        LoginActivity.start(mainActivity, "login");
    }

    private Banner banner;

    /**
     * Rebuilds homeEntries from resources. The list is cleared first, so repeated calls do not add
     * duplicates.
     */
    public void loadBannerItems() {
        homeEntries.clear();
        TypedArray typedArray = mainActivity.getResources().obtainTypedArray(R.array.array_main_banner);
        int[] drawables = mainActivity.getResources().getIntArray(R.array.array_main_banner);
        String[] titles = mainActivity.getResources().getStringArray(R.array.array_main_banner_title);
        // With no titles the list is left empty.
        if (null != titles && titles.length > 0) {
            // The count comes from the drawable array and titles are read at the same index. The
            // title array must therefore be at least as long, or titles[i] throws.
            for (int i = 0; i < drawables.length; i++) {
                HomeEntryBean homeEntry = new HomeEntryBean();
                // Entries that are not a resource fall back to ic_home_banner_1.
                homeEntry.setIcon(typedArray.getResourceId(i, R.mipmap.ic_home_banner_1));
                homeEntry.setTitle(titles[i]);
                homeEntries.add(homeEntry);
            }
        }
        // The TypedArray must be recycled once its ids have been read.
        typedArray.recycle();
    }
}
