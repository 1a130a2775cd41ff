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
import com.pridelor.libbase.view.NoScrollViewPager;
import qcom.common.sync.indicator.SyncIndicator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.R;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.beans.WidgetStyleBean;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.ToolbarView;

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
     * These static flags are shared by the whole process. Every MainActivity instance and every
     * other class sees the same value, and it outlives activity recreation but not process death.
     */
    public static boolean editing;
    public static boolean isTagEditing;
    public boolean adShowing = false;
    private boolean isLoading = false;
    @BindView(R.id.sync_image)
    ImageView syncImg;
    public static boolean hasOfflineData;
    private SyncIndicator backupHelper;
    private ObjectAnimator animator;
    public boolean fontsPending = false;
    public static boolean needsRefresh;
    public static long currentNoteId = 1L;
    public static Locale locale;
    public static Note currentNote;
    /**
     * Static, so the value outlives any single activity instance until it is reassigned.
     */
    public static MainActivity instance;
    public static boolean isNightMode;
    @BindView(R.id.main_content)
    FrameLayout mDecoreView;
    @BindView(R.id.navdraw)
    DrawerLayout drawerLayout;
    protected boolean categoriesCreated = false;
    public boolean isVipUser = false;
    @BindView(R.id.home_top_vip)
    ImageView homeTopVip;
    @BindView(10910)
    CardView home_vip2_card_view;
    @BindView(R.id.cal_view)
    FrameLayout calendar_view;
    private FrameLayout adContainer;
    private LinearLayout bottomBar;
    private int[] bottomTabIcons;
    @BindView(R.id.date_of_today)
    TextView dateOfToday;
    public TabAdapterB tabAdapter;
    @BindView(R.id.Toolbars)
    ToolbarView myToolbarLayout;
    public static Category currentCategory;
    @BindView(R.id.tab_tag_recycler)
    RecyclerView tagRecycler;
    @BindView(R.id.tab_layout_tag)
    View tagLayout;
    @BindView(8668)
    ImageView tagAddImg;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    public static long lastSyncTime;
    private NavigationDrawerFragment navigationDrawerFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.scrim_view)
    View topCoverView;
    private boolean hasUrlAction = false;
    private View bottomLine;
    @BindView(R.id.cover_view2)
    View toolCoverView;
    public boolean calendarGuideVisible = false;
    @BindView(R.id.decor_content_parent)
    View windowBg;
    @BindView(R.id.cover_view3)
    View tapCoverView;
    private static final String TAG = "MainActivityTAG";
    private boolean adShownThisSession = false;
    private boolean hasInitialized = false;
    private boolean isTagVisible = false;
    public TabAdapter tabAdapter2;
    private PopupWindow popupWindow = null;
    /**
     * All three stay at 0 until first assigned.
     */
    private long lastBackPressTime = 0L;
    private long lastAccessTime = 0L;
    private long lastIntentTime = 0L;
    /**
     * This runs when the field is created, before onCreate, so it uses the application context
     * rather than this activity.
     */
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getContext());
    private long discountDays = 40L;
    private long selectedCategoryId = 100000001L;
    private ArrayList<String> tagNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    public String currentTagId = "";
    /**
     * new Date(String) reads these texts in the device's default time zone, so each boundary
     * moment shifts with the user's zone.
     */
    Date cutoffDate = new Date("2022/08/25 23:59:59");
    /**
     * AtomicBoolean lets a check-and-set on this flag happen as one step across threads.
     */
    private AtomicBoolean fontParsed = new AtomicBoolean(false);
    private final Date trialStartDate = new Date("2021/12/17 00:00:00");
    public final Date promoStartDate = new Date("2021/12/25 00:00:00");
    /**
     * Ending at 23:59:59 keeps the whole day inside the window for before/after checks; only the
     * fraction of the last second falls outside.
     */
    private final Date promoEndDate = new Date("2021/12/25 23:59:59");
    private final Date promoExtendedDate = new Date("2021/12/29 00:00:00");
    public final Date promoEndDate2 = new Date("2022/1/5 00:00:00");
    private final Date expiryDate = new Date("2022/1/5 23:59:59");
    private boolean firstLaunch = true;
    /**
     * Only the list reference is final; fragments can still be added or removed.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private PageAdapter pageAdapter;
    public static long adNotesThreshold = 1L;

    // Logs the call for SafeDK, then starts the activity if an intent was given.
    public static void launchActivity(MainActivity mainActivity, Intent intent) {
        com.safedk.android.u523bu69d2u5531u9567u8a74.u808cu7ded_2.肌緭("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/MainActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped without error, but the logging call above has already run.
        if (intent != null) {
            mainActivity.startActivity(intent);
        }
    }
}
