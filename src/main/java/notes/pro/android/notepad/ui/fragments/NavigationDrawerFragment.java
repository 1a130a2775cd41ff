/*
 * Runs the app's side drawer: it inflates the navigation panel, switches the note list between all
 * notes, reminders, archive, trash and favorites through a MainMenuTask, opens other screens, and
 * shows account, VIP, storage-capacity and promotion widgets. Entries arrive two ways: fixed
 * layout rows wired in setupClickListeners, and adapter positions passed to menuClick. Most
 * entries close the drawer and run their action 100 to 250 ms later on the drawer's queue.
 * onActivityCreated must capture MainActivity before setupDrawer and bindViews use it. Between
 * onStart and onStop, EventBus events rebuild the menu task and toggle, and a Handler reposts
 * itself each second to tick countdown digits.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.LoginAdapter;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.galtetix.notelist.ui.page.activity.about.AboutActivity;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.utils.MarketUtils;
import com.pridelor.libbase.utils.ToastUtils2;
import com.pridelor.sync.SyncHelper;
import com.pridelor.sync.SyncManager;
import com.pridelor.sync.http.entity.UserCapacityBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.MainMenuTask;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.event.ReloadNotesEvent;
import notes.pro.android.notepad.async.event.SyncEvent;
import notes.pro.android.notepad.async.event.SyncFinishedEvent;
import notes.pro.android.notepad.async.event.WidgetReportEvent;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.faq.FaqActivity;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.NavigationItem;
import notes.pro.android.notepad.models.adapters.DrawerRecyclerViewAdapter;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.analytics.RemoteConfig;
import notes.pro.android.notepad.ui.activities.ActivityFileManager;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.CalendarActivity;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SettingActivityNew;
import notes.pro.android.notepad.ui.activities.TagSettingActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetTutorial;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.NetworkUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

/**
 * Acts as its own Handler callback for the countdown ticks, as the menu adapter's click sink and
 * as the theme dialog's listener, so these roles share the fields below and the fragment's
 * lifetime.
 */
public class NavigationDrawerFragment extends Fragment implements Handler.Callback, View.OnClickListener,
        DrawerRecyclerViewAdapter.MenuClickInterface, DialogHelper2.ThemeSelectListener {
    private static final String TAG = "NavigationDrawerFragment";
    
    @BindView(R.id.img_all_nav)
    ImageView allImageView;
    @BindView(R.id.txt_all_nav)
    TextView allTextView;
    @BindView(R.id.img_archive_nav)
    ImageView archiveImageView;
    @BindView(R.id.txt_archive_nav)
    TextView archiveTextView;
    @BindView(R.id.img_fav_nav)
    ImageView favImageView;
    @BindView(R.id.txt_fav_nav)
    TextView favTextView;
    
    @BindView(R.id.img_trash_nav)
    ImageView trashImageView;
    @BindView(R.id.txt_trash_nav)
    TextView trashTextView;
    @BindView(R.id.txt_remind_nav)
    TextView remindTextView;
    @BindView(R.id.img_remind_nav)
    ImageView remindImageView;
    
    /**
     * Row containers for the four list filters; setupClickListeners attaches a handler to each,
     * and the trash and favorites rows are bound further down.
     */
    @BindView(R.id.ll_alld_notes)
    LinearLayout allNotesView;
    @BindView(R.id.ll_remind_notes)
    LinearLayout remindNotesView;
    @BindView(R.id.ll_archive_notes)
    LinearLayout archiveNotesView;
    
    /**
     * Kept from onCreateView because bindViews runs later, in onActivityCreated, and needs the
     * same inflated tree to find the promotion and VIP views.
     */
    private View rootView;
    /**
     * Assigned in onActivityCreated from getActivity(); setupDrawer, bindViews and nearly every
     * click path dereference it, so they rely on that step having run.
     */
    private MainActivity mainActivity;
    /**
     * Recreated on each completed setupDrawer run; the old instance is removed from drawerLayout
     * first so only one toggle listens for open and close.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Looked up from the activity by setupDrawer and used as the message queue for every delayed
     * action posted by the click handlers.
     */
    public DrawerLayout drawerLayout;
    /**
     * Built in onCreateView from the full or the trimmed title and icon arrays; the open* helpers
     * call setSelectPosition on it to restore the highlight after launching a separate screen.
     */
    private DrawerRecyclerViewAdapter drawerAdapter;
    /**
     * Which list filter is active: 0 all notes, 1 reminders, 2 archive, 3 trash, 4 favorites. Set
     * only by the row click handlers, read by updateNavColors and getSelectPosition.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Last adapter position below 4 chosen in menuClick; entries that open another screen or
     * dialog restore this highlight so the drawer keeps marking the list still on show.
     */
    private int maSelectedMenuItem = 0;
    /**
     * The most recently started task; null until the first refreshMainMenu, which is why every
     * handler checks it before asking it to switch the list.
     */
    private MainMenuTask mainMenuTask;
    /**
     * Time of the last ACTION_DOWN on the settings row in milliseconds, or 0 once the finger has
     * lifted; read by onSettingTouch.
     */
    private long messageDownTime = 0;
    @BindView(R.id.ll_trash_notes)
    LinearLayout trashNotesView;
    @BindView(R.id.ll_category)
    LinearLayout categoryLayout;
    @BindView(R.id.ll_tag)
    LinearLayout tagLayout;
    @BindView(R.id.ll_theme)
    LinearLayout themeView;
    @BindView(R.id.ll_widget)
    LinearLayout widgetView;
    @BindView(R.id.ll_setting)
    LinearLayout settingView;
    @BindView(R.id.ll_file_manager)
    LinearLayout fileManagerView;
    @BindView(R.id.ll_more_apps)
    LinearLayout moreAppsView;
    @BindView(R.id.ll_favorite_notes)
    LinearLayout favoriteNotes;
    @BindView(R.id.ll_restore)
    LinearLayout restoreView;
    
    @BindView(R.id.ll_share_apps)
    LinearLayout shareAppsView;
    
    @BindView(R.id.ll_faq)
    LinearLayout faq;
    
    /**
     * Seven titles used on tablet layouts; menuTitlesTrimmed drops the fifth entry and is used
     * otherwise, giving six rows whose indices from 4 on no longer line up with this array.
     */
    private int[] menuTitles = {R.string.rs, R.string.b4, R.string.a4n, R.string.a3h, R.string.a6p, R.string.pc, R.string.xf};
    private int[] menuTitlesTrimmed = {R.string.rs, R.string.b4, R.string.a4n, R.string.a3h, R.string.pc, R.string.xf};
    /**
     * Icon arrays run parallel to the title arrays: each index must describe the same row, so
     * adding a title means adding an icon at the same position in all four icon arrays.
     */
    private int[] menuIcons = {R.drawable.kg, R.drawable.f6, R.drawable.mc, R.drawable.k0, R.drawable.nb, R.drawable.k7, R.drawable.lr};
    private int[] menuIconsAlt = {R.drawable.kj, R.drawable.f7, R.drawable.md, R.drawable.jz, R.drawable.nc, R.drawable.k8, R.drawable.ls};
    private int[] menuIconsTrimmed = {R.drawable.kg, R.drawable.f6, R.drawable.mc, R.drawable.k0, R.drawable.k7, R.drawable.lr};
    private int[] menuIconsTrimmedAlt = {R.drawable.kj, R.drawable.f7, R.drawable.md, R.drawable.jz, R.drawable.k8, R.drawable.ls};

    @BindView(R.id.ll_judge_us)
    LinearLayout llJudge;

    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;

    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    /**
     * Promotion views found by bindViews rather than ButterKnife. Each digit field shows one
     * character of an HH:MM:SS countdown, written by handleMessage for sale (200), trial (201) or
     * gift (202) ticks.
     */
    private TextView saleHourOnes;
    private View promoBackgroundView;
    private TextView promoTextView;
    private LinearLayout promoContainer;
    @BindView(R.id.img_facebook_red)
    View imgFacebookRedDot;
    
    /**
     * Which promotion style onResume chose: -1 before any choice, 1 for the plain entry, 3 for the
     * special gift entry. onDrawerOpened reads it only to pick which show event to log.
     */
    private int iapPromoType = -1;
    private TextView giftMinuteTens;
    private TextView giftMinuteOnes;
    private TextView giftSecondTens;
    private TextView trialHourTens;
    private TextView giftSecondOnes;
    private TextView saleSecondOnes;
    private TextView trialMinuteTens;
    private TextView saleSecondTens;
    private TextView trialMinuteOnes;
    private TextView trialSecondTens;
    private TextView saleMinuteOnes;
    private TextView trialSecondOnes;
    private TextView trialHourOnes;
    private TextView giftHourOnes;
    private TextView saleHourTens;
    private TextView saleMinuteTens;
    private TextView giftHourTens;
    /**
     * Bound to the looper of the thread that constructs the fragment, with this fragment as
     * callback, so handleMessage runs there; its messages carry what codes 200, 201 and 202.
     */
    private Handler countdownHandler = new Handler(this);
    private TextView loginText;
    private LinearLayout loginContainer;
    private TextView capacityText;
    @BindView(R.id.img_calendarRedDor)
    View img_calendarRedDot;
    @BindView(R.id.ll_calendar_red)
    View calendarLayout;
    /**
     * True from the first onDrawerOpened until onDrawerClosed, so the show analytics fire once per
     * opening even if the open callback repeats.
     */
    boolean sidebarShown = false;
    /**
     * When true, updateDrawerLockMode keeps the drawer locked closed instead of unlocking it.
     */
    boolean drawerLocked = false;


    /**
     * Returns the active filter index, 0 to 4, as described for mCurrentSelectedPosition.
     */
    public int getSelectPosition() {
        return mCurrentSelectedPosition;
    }
    /**
     * Highlights the selected filter row and resets the others. Value 1 has no branch, so choosing
     * reminders leaves the previous row's icons and colors in place; any value outside 0 to 4 does
     * the same.
     */
    private void updateNavColors() {
        if (mCurrentSelectedPosition == 0) {
            allImageView.setImageResource(R.mipmap.ic_nav_all_note_selected);
            allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.dy));
            
            remindImageView.setImageResource(R.drawable.lk);
            archiveImageView.setImageResource(R.mipmap.ic_nav_archive);
            trashImageView.setImageResource(R.mipmap.ic_nav_trash);
            favImageView.setImageResource(R.mipmap.ic_nav_collect);

            // Dark text color so is used for theme state 1, or for state 2 when
            // ThemeUtils.getUiMode reports 33; every other combination uses bd. Each branch below
            // repeats this same test.
            if (App.userConfig.getThemeState() == 1
                    || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
            } else {
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
            }
            
        } else
        if (mCurrentSelectedPosition == 2) {
            // Archive reuses the all-notes selected icon while the other rows get their plain
            // icons back.
            archiveImageView.setImageResource(R.mipmap.ic_nav_all_note_selected);
            archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.dy));
            
            allImageView.setImageResource(R.mipmap.ic_nav_all_note);
            remindImageView.setImageResource(R.drawable.lk);
            trashImageView.setImageResource(R.mipmap.ic_nav_trash);
            favImageView.setImageResource(R.mipmap.ic_nav_collect);

            if (App.userConfig.getThemeState() == 1
                    || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
            } else {
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
            }
        } else
        if (mCurrentSelectedPosition == 3) {
            trashImageView.setImageResource(R.mipmap.ic_nav_trash_selected);
            trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.dy));
            remindImageView.setImageResource(R.drawable.lk);
            archiveImageView.setImageResource(R.mipmap.ic_nav_archive);
            allImageView.setImageResource(R.mipmap.ic_nav_all_note);
            favImageView.setImageResource(R.mipmap.ic_nav_collect);

            if (App.userConfig.getThemeState() == 1
                    || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
            } else {
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
            }
        } else
        if (mCurrentSelectedPosition == 4) {
            favImageView.setImageResource(R.mipmap.ic_nav_collect_selected);
            favTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.dy));
            remindImageView.setImageResource(R.drawable.lk);
            trashImageView.setImageResource(R.mipmap.ic_nav_trash);
            archiveImageView.setImageResource(R.mipmap.ic_nav_archive);
            allImageView.setImageResource(R.mipmap.ic_nav_all_note);

            if (App.userConfig.getThemeState() == 1
                    || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
            } else {
                trashTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                allTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                remindTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
                archiveTextView.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
            }
        }
    }
    /**
     * Only logs the new hidden state; the drawer's contents are refreshed elsewhere.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        QLog.debugWithTag(TAG, "onHiddenChanged : " + hidden);
    }

    /**
     * VIP, account and capacity widgets, all found by bindViews and then filled by bindVipInfo,
     * refreshLoginState and updateCapacity.
     */
    private TextView vipActionText;
    private Banner banner;
    private ImageView vipBackgroundView;
    private ImageView avatarImageView;
    private TextView userNameText;
    private TextView vipTitleText;
    private TextView vipSubTitleText;
    private LinearLayout capacityContainer;
    private ProgressBar capacityProgressBar;
    /**
     * Computed in refreshLoginState; when true, the avatar and name views are disabled and show a
     * welcome text instead of account data.
     */
    private boolean loginVipLocked;
    private ConstraintLayout vipContainer;
    private ConstraintLayout bannerLayout;
    /**
     * Created in onViewCreated and registered with SyncHelper, then removed in onDestroyView, so
     * the pair keeps exactly one registration per view.
     */
    private SyncHelper.CapacityListener capacityListener;
    private Observer<VipInfoEntity> vipInfoObserver;
    /**
     * Listener handles are kept so initVipObservers and onDestroy can unregister the same
     * instances that were added.
     */
    private LoginAdapter loginAdapter;
    private LoginManager.LoginSuccessListener loginStateListener;
    private LogoutManager.LogoutListener defaultExitIcon;

    /**
     * Writes a debug log line, then starts the intent through the activity only when it is
     * non-null; a null intent is dropped silently.
     */
    public static void startActivityOrIgnore(MainActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Same null check as the activity overload, but starts through the fragment, which needs the
     * fragment to be attached.
     */
    public static void startActivityOrIgnore(NavigationDrawerFragment navigationDrawerFragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/fragments/NavigationDrawerFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            navigationDrawerFragment.startActivity(intent);
        }
    }

    /**
     * Retaining the instance keeps fields such as listeners and mainMenuTask across configuration
     * changes, while views are rebuilt by onCreateView each time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Registration lasts from onStart to onStop, so sync, reload, widget and notes-loaded events
     * posted while the fragment is stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates and binds the drawer, chooses the menu data set and wires the fixed rows; listeners
     * are attached here because ButterKnife.bind has just filled the fields they use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ev, container, false);
        ButterKnife.bind(this, rootView);
        // Tablet layouts get the seven-entry menu and other layouts the six-entry one; menuClick
        // compensates for the missing entry when mapping positions.
        if (ThemeUtils.isTabletLayout(App.getAppContext())) {
            drawerAdapter = new DrawerRecyclerViewAdapter(mainActivity, this, menuTitles, menuIcons, menuIconsAlt);
        } else {
            drawerAdapter = new DrawerRecyclerViewAdapter(mainActivity, this, menuTitlesTrimmed, menuIconsTrimmed, menuIconsTrimmedAlt);
        }
        setupClickListeners();
        buildBadgeLabels();
        return rootView;
    }

    /**
     * Banner views are found here, before onActivityCreated attaches the adapter to the banner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = (Banner) view.findViewById(R.id.bn_banner);
        bannerLayout = (ConstraintLayout) view.findViewById(R.id.cl_banner_layout);
        capacityListener = userCapacityBean -> NavigationDrawerFragment.this.onCapacityChanged(userCapacityBean);
        SyncHelper.getInstance().addListener(capacityListener);
        // A capacity refresh is requested only when a login token exists; with no token the
        // capacity row stays as updateCapacity left it.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            SyncHelper.getInstance().refresh();
        }
    }

    /**
     * The bean is ignored; updateCapacity reads the current figures back from SyncHelper.
     */
    private void onCapacityChanged(UserCapacityBean userCapacityBean) {
        updateCapacity();
    }

    /**
     * Undoes the addListener in onViewCreated so SyncHelper does not call back into a view that no
     * longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SyncHelper.getInstance().removeListener(capacityListener);
    }

    /**
     * Each row forwards to a named handler. Rating, feedback and about act at once without closing
     * the drawer or deferring the action.
     */
    private void setupClickListeners() {
        allNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onAllNotesClick(view);
            }
        });
        remindNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onRemindClick(view);
            }
        });
        archiveNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onArchiveClick(view);
            }
        });
        favoriteNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onFavoriteClick(view);
            }
        });
        trashNotesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onTrashClick(view);
            }
        });
        restoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onRestoreClick(view);
            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onCategoryClick(view);
            }
        });
        tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onTagClick(view);
            }
        });
        themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onThemeClick(view);
            }
        });
        widgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onWidgetClick(view);
            }
        });
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onFaqClick(view);
            }
        });
        shareAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onShareClick(view);
            }
        });
        moreAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onMoreAppsClick(view);
            }
        });
        followUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onFollowUsClick(view);
            }
        });
        // The touch listener runs before the click listener; onSettingTouch returns false so the
        // same gesture still reaches onSettingClick.
        settingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return NavigationDrawerFragment.this.onSettingTouch(view, event);
            }
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onSettingClick(view);
            }
        });
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onCalendarClick(view);
            }
        });
        fileManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationDrawerFragment.this.onFileManagerClick(view);
            }
        });
        llJudge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.getInstance().rateApp(mainActivity);
            }
        });
        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.launch(mainActivity, BrowserActivity.FEEDBACK_URL2);
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mainActivity, AboutActivity.class));
            }
        });

    }

    /**
     * Switches the list and title at once, then closes the drawer and recolors rows 200 ms later
     * in openAllNotes. The same pattern, with different filters, is used by the next four row
     * handlers.
     */
    public void onAllNotesClick(View view) {
        mainActivity.setTagLayoutVisible(true);
        if (mainMenuTask != null) {
            mainMenuTask.showAllNotes();
        }
        mainActivity.scrollToTop();
        mainActivity.setTitle(getString(R.string.all_note_title_name));
        // Set before the delayed call so updateNavColors, running 200 ms later, sees the new
        // selection.
        mCurrentSelectedPosition = 0;
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openAllNotes();
            }
        }, 200);
    }

    /**
     * Runs from the delayed post; closes the drawer, logs the click, recolors rows and appends a
     * letter to App.clickLog.
     */
    public void openAllNotes() {
        drawerLayout.closeDrawer(GravityCompat.START);
        EventTracker.getInstance().logEvent("sidebar_note_click");
        updateNavColors();
        App.clickLog.append("N");
    }

    /**
     * Hides the tag bar, switches to reminders and selects index 1, for which updateNavColors has
     * no branch.
     */
    public void onRemindClick(View view) {
        mainActivity.setTagLayoutVisible(false);
        if (mainMenuTask != null) {
            mainMenuTask.showReminders();
        }
        
        mainActivity.setTitle(mainActivity.getResources().getString(R.string.ug));
        mCurrentSelectedPosition = 1;
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openReminders();
            }
        }, 200);
    }

    /**
     * Delayed half of onRemindClick; same steps as openAllNotes with the reminders event and
     * letter.
     */
    public void openReminders() {
        drawerLayout.closeDrawer(GravityCompat.START);
        EventTracker.getInstance().logEvent("sidebar_reminders_click");
        App.clickLog.append("R");
        updateNavColors();
    }

    /**
     * Archive variant of the row pattern; selects index 2.
     */
    public void onArchiveClick(View view) {
        mainActivity.setTagLayoutVisible(false);
        if (mainMenuTask != null) {
            mainMenuTask.showArchive();
        }
        
        mainActivity.setTitle(mainActivity.getResources().getString(R.string.b4));
        mCurrentSelectedPosition = 2;
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openArchive();
            }
        }, 200);
    }

    /**
     * Delayed half of onArchiveClick.
     */
    public void openArchive() {
        App.clickLog.append("A");
        drawerLayout.closeDrawer(GravityCompat.START);
        EventTracker.getInstance().logEvent("sidebar_archive_click");
        updateNavColors();
    }

    /**
     * Favorites variant; selects index 4.
     */
    public void onFavoriteClick(View view) {
        mainActivity.setTagLayoutVisible(false);
        if (mainMenuTask != null) {
            mainMenuTask.showFavorites();
        }
        mainActivity.setTitle(mainActivity.getResources().getString(R.string.i2));
        mCurrentSelectedPosition = 4;
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openFavorites();
            }
        }, 200);
    }

    /**
     * Delayed half of onFavoriteClick.
     */
    public void openFavorites() {
        App.clickLog.append("A");
        drawerLayout.closeDrawer(GravityCompat.START);
        EventTracker.getInstance().logEvent("sidebar_favorite_click");
        updateNavColors();
    }

    /**
     * Trash variant; selects index 3.
     */
    public void onTrashClick(View view) {
        mainActivity.setTagLayoutVisible(false);
        if (mainMenuTask != null) {
            mainMenuTask.showTrash();
        }
        mainActivity.setTitle(mainActivity.getResources().getString(R.string.a4m));
        mCurrentSelectedPosition = 3;
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openTrash();
            }
        }, 200);
    }

    /**
     * Delayed half of onTrashClick.
     */
    public void openTrash() {
        drawerLayout.closeDrawer(GravityCompat.START);
        updateNavColors();
        EventTracker.getInstance().logEvent("sidebar_trash_click");
        App.clickLog.append("_TR_");
    }

    /**
     * Unlike the filter rows, closes the drawer immediately and defers only the action.
     */
    public void onRestoreClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openBackupOrSync();
            }
        }, 200);
        App.clickLog.append("_br_");
    }

    /**
     * The show_sync_and_backup resource decides between opening the backup screen and syncing
     * directly. Without it, sync needs a network and a logged-in user; otherwise the user gets a
     * toast or the login screen. A finishing activity skips all of this.
     */
    public void openBackupOrSync() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            if (mainActivity.getResources().getBoolean(R.bool.show_sync_and_backup)) {
                
                startActivityOrIgnore(this, new Intent(requireMainActivity(), BackupAndRestoreActivity.class));
                EventTracker.getInstance().logEvent("sidebar_backup_click");
            } else if (!NetworkUtils.isNetworkAvailable(mainActivity)) {
                ToastUtils2.showToast(mainActivity, R.string.net_work_error_hint);
            } else if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
                // Sets the static MainActivity.isTagEditing flag before the sync starts.
                MainActivity.isTagEditing = true;
                SyncManager.getInstance().startSync();
                ToastUtils2.showToast(mainActivity, R.string.sync_start);
            } else {
                LoginActivity.startLogin(mainActivity, LoginActivity.LOGIN);
                ToastUtils2.showToast(mainActivity, R.string.sync_not_login_hint);
            }
        }
        // Runs on every path, even when the activity was finishing, so the highlight always
        // returns to the last list entry.
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    /**
     * Closes now and opens category settings 200 ms later.
     */
    public void onCategoryClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openCategorySettings();
            }
        }, 200);
        App.clickLog.append("_ca_");
    }

    /**
     * Opens the category screen and restores the list highlight.
     */
    public void openCategorySettings() {
        startActivityOrIgnore(this, new Intent(requireMainActivity(), CategorySettingActivity.class));
        EventTracker.getInstance().logEvent("sidebar_category_click");
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    /**
     * Same close-then-open pattern for the tag screen.
     */
    public void onTagClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openTagSettings();
            }
        }, 200);
        App.clickLog.append("_tag_");
    }

    /**
     * Opens tag settings and restores the list highlight.
     */
    public void openTagSettings() {
        startActivityOrIgnore(this, new Intent(requireMainActivity(), TagSettingActivity.class));
        EventTracker.getInstance().logEvent("sidebar_tag_click");
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    /**
     * Closes now and shows the theme dialog 200 ms later.
     */
    public void onThemeClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openThemeSettings();
            }
        }, 200);
        App.clickLog.append("_TH_");
    }

    /**
     * The dialog receives the current theme state; the choice returns through onThemeSelected.
     */
    public void openThemeSettings() {
        DialogHelper2.INSTANCE.showThemeDialog(mainActivity, this, UserConfig.Companion.getInstance(App.getAppContext()).getThemeState());
        EventTracker.getInstance().logEvent("sidebar_theme_click");
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    /**
     * Stores that the widget row was clicked before closing the drawer.
     */
    public void onWidgetClick(View view) {
        App.userConfig.setWidgetClick(true);
        EventTracker.getInstance().logEvent("sidebar_widget_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openWidgetSelect();
            }
        }, 200);
        App.clickLog.append("W");
    }

    
    /**
     * Non-tablet layouts show a tutorial screen. Tablet layouts open the widget picker with a
     * report flagged as coming from the sidebar, and only this branch restores the highlight.
     */
    public void openWidgetSelect() {
        if (!ThemeUtils.isTabletLayout(App.getAppContext())) {
            startActivityOrIgnore(this, new Intent(this.mainActivity, WidgetTutorial.class));
        } else {
            WidgetFirebaseReport report = new WidgetFirebaseReport();
            report.setSidebar("sidebar");
            report.setSidebarAdd(true);
            report.setSidebarAddOk(true);
            startActivityOrIgnore(this, new Intent(requireMainActivity(), WidgetSelectActivity.class).putExtra("widget_firebase_report", report));
            this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
        }
    }

    
    /**
     * The delay here is 250 ms rather than 200.
     */
    public void onFaqClick(View view) {
        EventTracker.getInstance().logEvent("sidebar_FAQ");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openFaq();
            }
        }, 250);
        App.clickLog.append("faq");
    }
    
    /**
     * Starts through the activity overload, then restores the highlight.
     */
    public void openFaq() {
        startActivityOrIgnore(this.mainActivity, new Intent(this.mainActivity, FaqActivity.class));
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    
    /**
     * Logs, closes, and shows the share dialog 250 ms later.
     */
    public void onShareClick(View view) {
        EventTracker.getInstance().logEvent("sidebar_shareapp_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openShareDialog();
            }
        }, 250);
        App.clickLog.append("SHARE");
    }
    
    /**
     * The dialog's share callback leads to shareApp.
     */
    public void openShareDialog() {
        DialogHelper2.INSTANCE.showShareDialog(mainActivity, new DialogHelper2.ShareListener() {
            @Override
            public void onShare() {
                NavigationDrawerFragment.this.shareApp();
            }
        }, R.string.a0j);
    }
    
    /**
     * Delegates the share to NoteExportUtils with the activity as context.
     */
    public void shareApp() {
        NoteExportUtils.shareApp(mainActivity);
    }

    /**
     * The first click after the more-apps dot appears sets the stored flag, hides the dot and logs
     * once; later clicks skip this block. The store opens after 100 ms.
     */
    public void onMoreAppsClick(View view) {
        UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
        if (!userConfig.getTimeFamilyAppRed()) {
            userConfig.setTimeFamilyAppRed(true);
            drawerAdapter.setMoreAppImgRed(false);
            EventTracker.getInstance().logEvent("time_red_family_click");
        }

        EventTracker.getInstance().logEvent("sidebar_more_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openMarketPublisher();
            }
        }, 100);
        App.clickLog.append("M");
    }
    
    /**
     * Targets the store app by package. An exception from building or starting the intent is
     * caught and ignored, and then the highlight is not restored either.
     */
    public void openMarketPublisher() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://search?q=pub:Example+Publisher"));
            intent.setPackage("com.android.vending");
            startActivityOrIgnore(this, intent);
            this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
        } catch (Exception e) {
        }
    }

    
    /**
     * Clears the follow-us red dot on its first click, refreshes the toolbar icon and shows the
     * social bubble; it never closes the drawer.
     */
    public void onFollowUsClick(View view) {
        if (App.userConfig.getFacebookRedFlag()) {
            EventTracker.getInstance().logEvent("time_red_followus_click");
            App.userConfig.setFacebookRedFlag(false);
            imgFacebookRedDot.setVisibility(View.GONE);
        }
        updateNavigationIconSafe();

        EventTracker.getInstance().logEvent("sidebar_facebook_click");
        BubbleHelper.showFacebookBubble(mainActivity);
    }

    /**
     * Bound by ButterKnife in onCreateView like the fields above, so it is filled before
     * setupClickListeners uses it.
     */
    @BindView(R.id.ll_follow_us)
    View followUs;

    // Holding the settings entry for at least ten seconds reveals the file manager entry.
    public boolean onSettingTouch(View v, MotionEvent event) {
        // Example: down at 1000 ms and up at 11000 ms gives 10000, which meets the limit and
        // reveals the row; an up at 10999 ms would not.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            messageDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - messageDownTime >= 10000) {
                fileManagerView.setVisibility(View.VISIBLE);
            }
            // Reset on every lift so the next hold is timed from its own ACTION_DOWN.
            messageDownTime = 0;
        }
        return false;
    }

    /**
     * Closes now and opens the new settings screen 250 ms later.
     */
    public void onSettingClick(View view) {
        EventTracker.getInstance().logEvent("sidebar_setting_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openSettingsNew();
            }
        }, 250);
        App.clickLog.append("S");
    }
    
    /**
     * The dot condition is read before the stored flag is cleared, so the red-dot click event is
     * logged only when the dot was due on this click.
     */
    public void onCalendarClick(View view) {
        boolean showCalendarDot = shouldShowCalendarDot();
        App.userConfig.setShowSidebarCalendarRed(false);
        updateNavigationIconSafe();
        img_calendarRedDot.setVisibility(View.GONE);
        if (showCalendarDot) {
            EventTracker.getInstance().logEvent("time_red_calendar_click");
        }
        EventTracker.getInstance().logEvent("sidebar_calendar_click");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.openCalendarActivity();
            }
        }, 250);
    }

    
    /**
     * Opens settings through the activity and restores the list highlight.
     */
    public void openSettingsNew() {
        startActivityOrIgnore(this.mainActivity, new Intent(this.mainActivity, SettingActivityNew.class));
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }
    
    /**
     * Opens the calendar without touching the menu highlight.
     */
    public void openCalendarActivity() {
        startActivityOrIgnore(this, new Intent(mainActivity, CalendarActivity.class));
    }

    
    /**
     * Opens at once without closing the drawer; reachable only after onSettingTouch reveals the
     * row.
     */
    public void onFileManagerClick(View view) {
        startActivityOrIgnore(this, new Intent(getActivity(), ActivityFileManager.class));
        EventTracker.getInstance().logEvent("sidebar_filemanager_click");
    }

    /**
     * mainActivity must be set first because setupDrawer, bindViews and loadBannerEntries all read
     * it, and bindViews needs rootView from onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        setupDrawer();
        bindViews(rootView);
        loadBannerEntries();
        // The adapter holds bannerEntries itself, so a later loadBannerEntries refills the same
        // list instance.
        if (banner != null) {
            banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(bannerEntries,
                    this::onBannerClicked))
                    .setIndicator(new CircleIndicator(mainActivity));
        }
    }

    
    /**
     * Filled by loadBannerEntries and shared with the banner adapter.
     */
    public final List<HomeEntryBean> bannerEntries = new ArrayList<>();

    /**
     * Compares the clicked tag to two resource strings and opens the matching store listing; any
     * other tag does nothing.
     */
    private void onBannerClicked(String tag) {
        if (mainActivity.getResources().getString(R.string.banner_tag_guitar).equals(tag)) {
            EventTracker.getInstance().logClick("guitar");
            MarketUtils.getInstance().startGenericMarket(mainActivity, "real.guitar.learn.model");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_record).equals(tag)) {
            EventTracker.getInstance().logClick("screencorder");
            MarketUtils.getInstance().startGenericMarket(mainActivity, "com.littlea.screencorder.finger");
        }
    }

    /**
     * Clears, then builds one entry per element of array_nav_banner, taking titles by the same
     * index. The title array must be at least as long as the icon array or the loop indexes past
     * it; a null or empty title array leaves the list empty.
     */
    public void loadBannerEntries() {
        bannerEntries.clear();
        TypedArray iconsArray = mainActivity.getResources().obtainTypedArray(R.array.array_nav_banner);
        int[] iconIds = mainActivity.getResources().getIntArray(R.array.array_nav_banner);
        String[] labels = mainActivity.getResources().getStringArray(R.array.array_nav_banner_title);
        if (labels != null && labels.length > 0) {
            for (int i = 0; i < iconIds.length; i++) {
                HomeEntryBean entry = new HomeEntryBean();
                // Falls back to the first banner mipmap when an element is not a resource
                // reference.
                entry.setIcon(iconsArray.getResourceId(i, R.mipmap.ic_nav_banner_1));
                entry.setTitle(labels[i]);
                bannerEntries.add(entry);
            }
        }
        // The TypedArray is recycled on both paths, including when no entries were built.
        iconsArray.recycle();
    }

    /**
     * Casts getActivity() to MainActivity; returns null when the fragment is detached.
     */
    private MainActivity requireMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Runs on the main thread. If the flag set after a notes load is still up, this event only
     * consumes it; otherwise it rebuilds the menu task.
     */
    public void onEventMainThread(SyncEvent event) {
        if (this.syncStarting) {
            this.syncStarting = false;
        } else {
            refreshMainMenu();
        }
    }

    /**
     * Reload requests always rebuild the menu task.
     */
    public void onEvent(ReloadNotesEvent event) {
        refreshMainMenu();
    }

    /**
     * Delivered on a background thread, hence the volatile flag it clears; the next SyncEvent will
     * then refresh.
     */
    public void onEventAsync(SyncFinishedEvent event) {
        this.syncStarting = false;
    }

    /**
     * Unlocks the drawer when no lock rule applies, may rebuild the toggle, and refreshes the menu
     * only once per sync cycle.
     */
    public void onEvent(NotesLoadedEvent event) {
        if (drawerLayout != null
                && !isDrawerLockDisabled()
                && !requireMainActivity().isTabStyleEnabled()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // setupDrawer runs again only when no fragment is on the back stack. Each run builds a new
        // toggle that replaces the previous drawer listener.
        if (requireMainActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setupDrawer();
        }
        // Example: the first NotesLoadedEvent refreshes and raises the flag; a following SyncEvent
        // clears it without a second refresh; a SyncFinishedEvent also clears it.
        if (!syncStarting) {
            refreshMainMenu();
            syncStarting = true;
        }
    }

    /**
     * Chooses the action bar title from the event's item and reloads the list. English names such
     * as Archive or Trash, in any letter case, are replaced by the localized strings; other names
     * are shown unchanged.
     */
    public void onEvent(WidgetReportEvent widgetReportEvent) {
        String tmp;
        // Taken when the item's class is NavigationItem; its text supplies the title.
        if (widgetReportEvent.item.getClass().isAssignableFrom(NavigationItem.class)) {
            String navItemText = ((NavigationItem) widgetReportEvent.item).getText();
            tmp = navItemText;
            if ("Archive".equalsIgnoreCase(navItemText)) {
                tmp = getString(R.string.b4);
            } else if ("Reminders".equalsIgnoreCase(navItemText)) {
                tmp = getString(R.string.uv);
            } else if ("Trash".equalsIgnoreCase(navItemText)) {
                tmp = getString(R.string.a4n);
            } else if ("Favorites".equalsIgnoreCase(navItemText)) {
                tmp = getString(R.string.i2);
            }
            if (mainActivity.getSupportActionBar() != null) {
                mainActivity.getSupportActionBar().setTitle(tmp);
            }
        } else {
            // Any other item is treated as a String, or else cast to Category for its name.
            if (widgetReportEvent.item instanceof String) {
                tmp = (String) widgetReportEvent.item;
            } else {
                tmp = ((Category) widgetReportEvent.item).getName();
            }
            if ("Archive".equalsIgnoreCase(tmp)) {
                tmp = getString(R.string.b4);
            } else if ("Reminders".equalsIgnoreCase(tmp)) {
                tmp = getString(R.string.uv);
            } else if ("Trash".equalsIgnoreCase(tmp)) {
                tmp = getString(R.string.a4n);
            } else if ("Favorites".equalsIgnoreCase(tmp)) {
                tmp = getString(R.string.i2);
            }
            if (mainActivity.getSupportActionBar() != null) {
                mainActivity.getSupportActionBar().setTitle(tmp);
            }

        }
        // The notes are loaded synchronously now, and the NotesLoadedEvent is posted 250 ms later,
        // after the drawer has begun closing; it also reaches this fragment's own NotesLoadedEvent
        // handler.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
            final List notes = DbHelper.getInstance().getAllNotes(Boolean.valueOf(true), Boolean.valueOf(false));
            drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NavigationDrawerFragment.postNotesList(notes);
                }
            }, 250);
        }
    }

    /**
     * Read by main-thread handlers and written by the async SyncFinishedEvent handler, so it is
     * volatile.
     */
    private volatile boolean syncStarting;

    /**
     * Posts to the default bus, so every registered NotesLoadedEvent subscriber receives it.
     */
    public static void postNotesList(List notes) {
        EventBus.getDefault().post(new NotesLoadedEvent(notes));
    }

    /**
     * Does nothing when canSync() is true, leaving drawerLayout and drawerToggle as they were,
     * which is null on the first call. Click handlers that post to drawerLayout depend on an
     * earlier run with canSync() false. Each completed run replaces the previous toggle listener.
     */
    public void setupDrawer() {
        if (mainActivity.canSync()) {
            return;
        }
        // The drawer is found in the activity's view tree, not in rootView.
        DrawerLayout drawerLayout = mainActivity.findViewById(R.id.no);
        this.drawerLayout = drawerLayout;
        // Removing the previous toggle keeps a rebuilt drawer from firing two sets of callbacks.
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerLayout.setFocusableInTouchMode(false);
        // The toolbar becomes the toggle's navigation button; both accessibility strings use the
        // same resource.
        drawerToggle = new ActionBarDrawerToggle(mainActivity, drawerLayout, requireMainActivity().getToolbar(), R.string.rs, R.string.rs) {
            @Override
            public void onDrawerClosed(View drawerView) {
                QLog.debugWithTag(TAG, "onDrawerClosed");
                mainActivity.supportInvalidateOptionsMenu();
                sidebarShown = false;
                // When promotions are hidden, the promo background is cleared on every close and
                // open.
                if (App.isPromoHidden()) {
                    promoBackgroundView.setBackgroundResource(0);
                }
                // Reset so the next open again refreshes capacity and VIP visibility.
                drawerOpenHandled = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Capacity refresh and VIP visibility run once per open cycle, while list
                // refreshes below run on every open callback.
                if (!drawerOpenHandled) {
                    QLog.debugWithTag(TAG, "onDrawerOpened");
                    SyncHelper.getInstance().refresh();
                    updateVipVisibility();
                    drawerOpenHandled = true;
                }
                mainActivity.refreshList();
                mainActivity.refreshListFragment();
                // Analytics for the opening: a show event, the promotion type set by onResume, and
                // the calendar dot when it is due.
                if (!sidebarShown) {
                    EventTracker.getInstance().logEvent("sidebar_show");
                    sidebarShown = true;
                    if (iapPromoType != -1) {
                        if (iapPromoType == 1) {
                            EventTracker.getInstance().logEvent("sidebar_iap_normal_s");
                        }
                        if (iapPromoType == 3) {
                            EventTracker.getInstance().logEvent("sidebar_iap_spec_gift_s");
                        }
                    }
                    if (shouldShowCalendarDot()) {
                        EventTracker.getInstance().logEvent("time_red_sidebar_click");
                    }
                }
                if (App.isPromoHidden()) {
                    promoBackgroundView.setBackgroundResource(0);
                }
            }
        };
        // Consults isDrawerLockDisabled before choosing a lock mode; updateDrawerLockMode at the
        // end can then override the mode again.
        if (isDrawerLockDisabled()) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        this.drawerLayout.setDrawerShadow(R.drawable.z7, GravityCompat.START);
        this.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Applies the lock rule after the listener is attached, so drawerLocked decides between
        // locked closed and unlocked.
        updateDrawerLockMode();
    }
    
    /**
     * A single entry point for every event that needs the menu rebuilt.
     */
    private void refreshMainMenu() {
        startMainMenuTask();
    }
    
    /**
     * Each call replaces mainMenuTask with a new task on the shared thread pool; an earlier task
     * keeps running and is no longer referenced here.
     */
    private void startMainMenuTask() {
        mainMenuTask = new MainMenuTask(this);
        mainMenuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Handles positions from the adapter. Positions below 4 are list filters and are remembered
     * for restoring the highlight; menuClick never changes mCurrentSelectedPosition.
     */
    @Override
    public void menuClick(int position) {
        if (position < 4) {
            this.maSelectedMenuItem = position;
        }
        // Without the widget entry in the menu, positions from 5 on are shifted by one.
        int test = (position < 5 || ThemeUtils.isTabletLayout(App.getAppContext())) ? position : position + 1;
        switch (test) {
            case 0:
                // All notes clears the title instead of setting one.
                mainActivity.setTitle("");
                EventTracker.getInstance().logEvent("sidebar_note_click");
                mainActivity.setTagLayoutVisible(true);
                mainActivity.scrollToTop();
                if (mainMenuTask != null) {
                    mainMenuTask.showAllNotes();
                }
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.dismissDrawerAfterAllNotes();
                    }
                }, 200);
                App.clickLog.append("N");
                return;
            case 1:
                mainActivity.setTitle(mainActivity.getResources().getString(R.string.ug));
                EventTracker.getInstance().logEvent("sidebar_reminders_click");
                mainActivity.setTagLayoutVisible(false);
                if (mainMenuTask != null) {
                    mainMenuTask.showReminders();
                }
                App.clickLog.append("R");
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.dismissDrawerAfterReminders();
                    }
                }, 200);
                return;
            case 2:
                mainActivity.setTitle(mainActivity.getResources().getString(R.string.b4));
                EventTracker.getInstance().logEvent("sidebar_archive_click");
                mainActivity.setTagLayoutVisible(false);
                if (mainMenuTask != null) {
                    mainMenuTask.showArchive();
                }
                App.clickLog.append("A");
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.dismissDrawerAfterArchive();
                    }
                }, 200);
                return;
            // Trash closes the drawer now and switches the list only after 200 ms, the reverse of
            // the other filter cases.
            case 3:
                mainActivity.setTitle(mainActivity.getResources().getString(R.string.a4m));
                EventTracker.getInstance().logEvent("sidebar_trash_click");
                mainActivity.setTagLayoutVisible(false);
                drawerLayout.closeDrawer(GravityCompat.START);
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.runTrashMenuTask();
                    }
                }, 200);
                App.clickLog.append("_TR_");
                return;
            // Theme entry: closes now, shows the dialog 200 ms later.
            case 4:
                drawerLayout.closeDrawer(GravityCompat.START);
                drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.openThemePicker();
                    }
                }, 200);
                App.clickLog.append("_TH_");
                return;
            case 5:
                EventTracker.getInstance().logEvent("sidebar_widget_click");
                this.drawerLayout.closeDrawer(GravityCompat.START);
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.showWidgetPicker();
                    }
                }, 200);
                App.clickLog.append("W");
                return;
            // Same first-click red-dot handling as onMoreAppsClick.
            case 6:
                UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
                if (!userConfig.getTimeFamilyAppRed()) {
                    userConfig.setTimeFamilyAppRed(true);
                    this.drawerAdapter.setMoreAppImgRed(false);
                    EventTracker.getInstance().logEvent("time_red_family_click");
                }
                EventTracker.getInstance().logEvent("sidebar_more_click");
                this.drawerLayout.closeDrawer(GravityCompat.START);
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.openMarketPublisherAlt();
                    }
                }, 100);
                App.clickLog.append("M");
                return;
            // Settings opens after 250 ms; unlike the other cases this one ends with break.
            case 7:
                EventTracker.getInstance().logEvent("sidebar_setting_click");
                this.drawerLayout.closeDrawer(GravityCompat.START);
                this.drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NavigationDrawerFragment.this.openSettingsActivity();
                    }
                }, 250);
                App.clickLog.append("S");
                break;
        }
    }

    
    /**
     * Delayed close used by menu case 0; cases 1 and 2 use the two helpers below in the same way.
     */
    public void dismissDrawerAfterAllNotes() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    
    public void dismissDrawerAfterReminders() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    
    public void dismissDrawerAfterArchive() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    
    /**
     * Delayed list switch for menu case 3; skipped while no menu task exists.
     */
    public void runTrashMenuTask() {
        if (mainMenuTask != null) {
            mainMenuTask.showTrash();
        }
    }

    
    /**
     * Same as openThemeSettings, used from menuClick case 4.
     */
    public void openThemePicker() {
        DialogHelper2.INSTANCE.showThemeDialog(mainActivity, this, UserConfig.Companion.getInstance(App.getAppContext()).getThemeState());
        EventTracker.getInstance().logEvent("sidebar_theme_click");
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    
    /**
     * Logs the active note count as the num string, then opens the widget picker with a sidebar
     * report and restores the highlight.
     */
    public void showWidgetPicker() {
        int size = DbHelper.getInstance().getNotesActiveSize();
        Bundle bundle = new Bundle();
        bundle.putString("num", String.valueOf(size));
        EventTracker.getInstance().logEvent("widget_sidebar_notes_count", bundle);
        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setSidebar("sidebar");
        report.setSidebarAdd(true);
        report.setSidebarAddOk(true);
        startActivityOrIgnore(this, new Intent(requireMainActivity(), WidgetSelectActivity.class).putExtra("widget_firebase_report", report));
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    
    /**
     * Same as openMarketPublisher, used from menuClick case 6.
     */
    public void openMarketPublisherAlt() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://search?q=pub:Example+Publisher"));
            intent.setPackage("com.android.vending");
            startActivityOrIgnore(this, intent);
            this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
        } catch (Exception e) {
        }
    }
    
    /**
     * Same as openSettingsNew, used from menuClick case 7.
     */
    public void openSettingsActivity() {
        startActivityOrIgnore(this.mainActivity, new Intent(this.mainActivity, SettingActivityNew.class));
        this.drawerAdapter.setSelectPosition(this.maSelectedMenuItem);
    }

    /**
     * Turns the more-apps red dot on; onMoreAppsClick and menuClick case 6 turn it off.
     */
    public void showMoreAppsRed() {
        this.drawerAdapter.setMoreAppImgRed(true);
    }

    /**
     * Guard for the once-per-open work in onDrawerOpened; reset in onDrawerClosed.
     */
    private boolean drawerOpenHandled;

    /**
     * Choosing the current theme does nothing. A new theme is saved, the notification service is
     * told to stop, the splash screen is started in a new task and MainActivity finishes.
     */
    @Override
    public void onThemeSelected(int theme) {
        UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
        if (theme != userConfig.getThemeState()) {
            userConfig.setThemeState(theme);
            App.getAppContext().startService(new Intent(App.getAppContext(), MainService.class).setAction("action_notification_stop_service"));
            startActivityOrIgnore(this, new Intent("notes.go.to.splash").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            mainActivity.finish();
        }
    }

    /**
     * drawerLocked wins and locks the drawer closed; otherwise it is unlocked unless the activity
     * uses the tab style, in which case the mode is left unchanged.
     */
    public void updateDrawerLockMode() {
        if (drawerLocked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (!requireMainActivity().isTabStyleEnabled()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Finds the promotion and VIP views, registers observers, then fills account, VIP and capacity
     * data; the fills must follow the lookups because they write into those views.
     */
    private void bindViews(View rootView) {
        // Sets the follow-us dot once at bind time; onResume recomputes it together with the
        // calendar dot.
        if (shouldShowFollowUsDot()) {
            this.imgFacebookRedDot.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("time_red_followus_show");
        } else {
            this.imgFacebookRedDot.setVisibility(View.GONE);
        }
        this.promoBackgroundView = rootView.findViewById(R.id.abk);
        this.promoBackgroundView.setOnClickListener(this);
        this.promoTextView = (TextView) rootView.findViewById(R.id.ahm);
        this.promoContainer = (LinearLayout) rootView.findViewById(R.id.ahl);
        this.trialHourTens = (TextView) rootView.findViewById(R.id.ahf);
        this.trialHourOnes = (TextView) rootView.findViewById(R.id.ahg);
        this.trialMinuteTens = (TextView) rootView.findViewById(R.id.ahh);
        this.trialMinuteOnes = (TextView) rootView.findViewById(R.id.ahi);
        this.trialSecondTens = (TextView) rootView.findViewById(R.id.ahj);
        this.trialSecondOnes = (TextView) rootView.findViewById(R.id.ahk);
        this.loginText = (TextView) rootView.findViewById(R.id.ahu);
        this.loginContainer = (LinearLayout) rootView.findViewById(R.id.aht);
        this.giftHourTens = (TextView) rootView.findViewById(R.id.ahn);
        this.giftHourOnes = (TextView) rootView.findViewById(R.id.aho);
        this.giftMinuteTens = (TextView) rootView.findViewById(R.id.ahp);
        this.giftMinuteOnes = (TextView) rootView.findViewById(R.id.ahq);
        this.giftSecondTens = (TextView) rootView.findViewById(R.id.ahr);
        this.giftSecondOnes = (TextView) rootView.findViewById(R.id.ahs);
        this.saleHourTens = (TextView) rootView.findViewById(R.id.ii);
        this.saleHourOnes = (TextView) rootView.findViewById(R.id.ij);
        this.saleMinuteTens = (TextView) rootView.findViewById(R.id.ik);
        this.saleMinuteOnes = (TextView) rootView.findViewById(R.id.il);
        this.saleSecondTens = (TextView) rootView.findViewById(R.id.im);
        this.saleSecondOnes = (TextView) rootView.findViewById(R.id.in);
        // Starts with no promotion background; onResume sets one when a promotion applies.
        this.promoBackgroundView.setBackgroundResource(0);
        this.avatarImageView = (ImageView) rootView.findViewById(R.id.iv_header);
        this.vipBackgroundView = (ImageView) rootView.findViewById(R.id.iv_vip_background);
        this.userNameText = (TextView) rootView.findViewById(R.id.tv_name);
        this.vipTitleText = (TextView) rootView.findViewById(R.id.tv_vip_title);
        this.vipSubTitleText = (TextView) rootView.findViewById(R.id.tv_vip_sub_title);
        this.vipActionText = (TextView) rootView.findViewById(R.id.tv_vip_action);
        this.capacityContainer = (LinearLayout) rootView.findViewById(R.id.ll_capacity_container);
        this.capacityText = (TextView) rootView.findViewById(R.id.tv_capacity_text);
        this.capacityProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_capacity);
        this.vipContainer = (ConstraintLayout) rootView.findViewById(R.id.csl_vip);
        // Observers go first so VIP data returned by loadVipInfo already has a receiver.
        initVipObservers();
        refreshLoginState();
        loadVipInfo();
        updateCapacity();
        updateVipVisibility();
        rootView.findViewById(R.id.iv_header)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo();
                    }
                });
        rootView.findViewById(R.id.tv_name)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUserInfo();
                    }
                });
        rootView.findViewById(R.id.csl_vip)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QLog.debugWithTag(TAG, "onVipClick");
                        new PayEntryManager().onEntryClick(mainActivity);
                    }
                });
    }

    /**
     * Logged-in users open their profile, anyone else gets the login screen.
     */
    private void openUserInfo() {
        if (UserInfoManager.getInstance()
                .isLogin()) {
            QLog.debugWithTag(TAG, "登录状态点击 , 进入用户页面");
            UserInfoActivity.launch(mainActivity);
            return;
        }
        QLog.debugWithTag(TAG, "未登录状态点击 ,弹出登录dialog");
        LoginActivity.startLogin(mainActivity, LoginActivity.LOGIN);
    }

    /**
     * Observes VIP data for the view's lifetime and re-registers login, login-success and logout
     * listeners, removing any left from an earlier view so a retained fragment keeps one of each.
     */
    private void initVipObservers() {
        this.vipInfoObserver = vipInfoEntity -> bindVipInfo(vipInfoEntity);
        // Tied to getViewLifecycleOwner, so LiveData drops this observer when the view is
        // destroyed.
        VipInfoManager.getInstance()
                .getVipLiveData()
                .observe(getViewLifecycleOwner(), vipInfoObserver);
        if (this.loginAdapter != null) {
            LoginManager.getInstance().removeLoginStateListener(this.loginAdapter);
        }
        if (this.loginStateListener != null) {
            LoginManager.getInstance().removeLoginSuccessListener(this.loginStateListener);
        }
        if (this.defaultExitIcon != null) {
            LogoutManager.getInstance().removeLogoutListener(this.defaultExitIcon);
        }
        // A login change refreshes capacity and the whole account block; login success and logout
        // below only refresh the account block.
        this.loginAdapter = new LoginAdapter() {
            @Override
            public void onLoginChanged(String loginInfo) {
                SyncHelper.getInstance().refresh();
                refreshAccount();
            }
        };
        LoginManager.getInstance()
                .addLoginStateListener(this.loginAdapter);
        this.loginStateListener = () -> onVipInfoChanged();
        LoginManager.getInstance()
                .addLoginSuccessListener(loginStateListener);
        this.defaultExitIcon = () -> onLoginStateChanged();
        LogoutManager.getInstance()
                .addLogoutListener(this.defaultExitIcon);
    }

    /**
     * A null entity leaves the VIP texts as they were but still updates the banner visibility.
     */
    private void bindVipInfo(VipInfoEntity vipInfoEntity) {
        if (vipInfoEntity != null) {
            // The selected state of each view follows isVip, so the layout can style VIP and
            // non-VIP differently.
            this.vipBackgroundView.setSelected(vipInfoEntity.isVip);
            this.vipTitleText.setText(vipInfoEntity.title);
            this.vipTitleText.setSelected(vipInfoEntity.isVip);
            QLog.debugWithTag("slogan", vipInfoEntity.slogan);
            this.vipSubTitleText.setText(vipInfoEntity.slogan);
            this.vipSubTitleText.setSelected(vipInfoEntity.isVip);
            this.vipActionText.setText(this.mainActivity.getResources()
                    .getString(vipInfoEntity.isVip ? R.string.my_vip_container_more_text_selected : R.string.my_vip_container_more_text_unselected));
            this.vipActionText.setSelected(vipInfoEntity.isVip);
        }
        // The banner shows only when ads are enabled, CommonProxy.isOpenVip() is true and the user
        // is not VIP; onResume applies the same rule.
        if (this.bannerLayout != null) {
            if (AdManager.getInstance()
                    .isAdEnabled()) {
                this.bannerLayout.setVisibility(CommonProxy.isOpenVip() && !VipInfoManager.getInstance()
                        .getVipInfo().isVip ? View.VISIBLE : View.GONE);
            } else {
                this.bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Login success refreshes the account block.
     */
    private void onVipInfoChanged() {
        refreshAccount();
    }

    /**
     * Logout refreshes the account block.
     */
    private void onLoginStateChanged() {
        refreshAccount();
    }

    /**
     * Refreshes login display, requests VIP data, then reapplies VIP visibility and capacity, in
     * that order.
     */
    public void refreshAccount() {
        refreshLoginState();
        loadVipInfo();
        updateVipVisibility();
        updateCapacity();
    }

    /**
     * Shows used and total sync storage for logged-in users, hiding the row otherwise. Values are
     * in megabytes and switch to gigabytes at 1024: total 2048 reads 2.0G, used 300 reads 300.0M.
     */
    private void updateCapacity() {
        if (UserInfoManager.getInstance()
                .isLogin()) {
            UserCapacityBean capacity = SyncHelper.getInstance().getCapacity();
            float totalCapacity = capacity.getCapacity();
            float usedCapacity = capacity.getUseCapacity();
            // Used space is capped at the total, so the text and progress bar never show more than
            // full.
            if (usedCapacity > totalCapacity) {
                usedCapacity = totalCapacity;
            }
            String totalStr = totalCapacity >= 1024.0f ? String.format("%.1f", new Object[]{Float.valueOf(totalCapacity / 1024.0f)}) + "G" : totalCapacity + "M";
            String usedStr = usedCapacity >= 1024.0f ? String.format("%.2f", new Object[]{Float.valueOf(usedCapacity / 1024.0f)}) + "G" : usedCapacity + "M";
            this.capacityText.setText(this.mainActivity.getResources()
                    .getString(R.string.capacity_text, new Object[]{usedStr, totalStr}));
            // The bar works on whole megabytes; fractions are dropped by the int cast.
            this.capacityProgressBar.setMax((int) totalCapacity);
            this.capacityProgressBar.setProgress((int) usedCapacity);
            this.capacityContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.capacityContainer.setVisibility(View.GONE);
    }

    /**
     * Renders the avatar and name from the current user. A destroyed activity or a null user
     * leaves the views untouched.
     */
    public void refreshLoginState() {
        // Replacing null with an empty string lets the contains check below run without a null
        // test.
        if (BaseViewModel.hiddenFunctions == null) {
            BaseViewModel.hiddenFunctions = "";
        }
        if (!this.mainActivity.isDestroyed()) {
            // Login is locked when hidden functions contain login or the isOpenLoginVip resource
            // is false.
            this.loginVipLocked = BaseViewModel.hiddenFunctions.contains("login") || !this.mainActivity.getResources()
                    .getBoolean(R.bool.isOpenLoginVip);
            this.avatarImageView.setEnabled(!this.loginVipLocked);
            this.userNameText.setEnabled(!this.loginVipLocked);
            UserInfoBean userInfo = UserInfoManager.getInstance()
                    .getUserInfo();
            if (userInfo != null) {
                if (!this.loginVipLocked) {
                    if (userInfo.isLogin()) {
                        if (!TextUtils.isEmpty(userInfo.getIconUrl())) {
                            Glide.with(this.mainActivity)
                                    .load(userInfo.getIconUrl())
                                    .into(this.avatarImageView);
                        }
                        // A logged-in user with an empty name keeps whatever text was shown
                        // before, because the method returns right after.
                        if (!TextUtils.isEmpty(userInfo.getUserName())) {
                            this.userNameText.setText(userInfo.getUserName());
                        }
                        return;
                    }
                    this.userNameText.setText(this.mainActivity.getResources()
                            .getString(R.string.my_top_login_title));
                    this.avatarImageView.setImageResource(R.mipmap.ic_avatar);
                } else {
                    this.userNameText.setText(this.mainActivity.getResources()
                            .getString(R.string.text_welcome_use));
                    this.avatarImageView.setImageResource(R.mipmap.ic_avatar);
                }
            }
        }
    }

    /**
     * Requests fresh VIP data only with a login token; results arrive through the observer set in
     * initVipObservers.
     */
    public void loadVipInfo() {
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            VipInfoManager.getInstance()
                    .refreshVipInfo();
        }
    }

    /**
     * The VIP card needs a non-tablet screen, the isOpenLoginVip resource, the remote login_vip
     * value "true" and CommonProxy.isOpenVip(); any failure hides it.
     */
    public void updateVipVisibility() {
        if (!ScreenUtils.isTablet(mainActivity) && this.mainActivity.getResources()
                .getBoolean(R.bool.isOpenLoginVip)
                && "true".equals(RemoteConfig.getConfig("login_vip"))) {
            this.vipContainer.setVisibility(CommonProxy.isOpenVip() ? View.VISIBLE : View.GONE);
        } else {
            this.vipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Logs two events, closes the drawer and shows the purchase bubble 200 ms later.
     */
    public void onIapClick(View view) {
        EventTracker.getInstance().logEvent("sidebar_iap");
        drawerLayout.closeDrawer(GravityCompat.START);
        EventTracker.getInstance().logEvent("sidebar_iap_normal_c");
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.showIapBubble();
            }
        }, 200);
    }

    /**
     * Passes the user config and the sidebar source to the bubble.
     */
    public void showIapBubble() {
        BubbleHelper.show(requireMainActivity(), App.userConfig, "sidebar");
    }

    /**
     * Gift entry: logs, closes and shows a bubble 200 ms later.
     */
    public void onIapGiftClick(View view) {
        EventTracker.getInstance().logEvent("sidebar_iap");
        EventTracker.getInstance().logEvent("sidebar_iap_spec_gift_c");
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.showGiftBubble();
            }
        }, 200);
    }

    /**
     * Shows the bubble with no config and an empty source; showSaleBubble and showTrialBubble make
     * the same call.
     */
    public void showGiftBubble() {
        BubbleHelper.show(mainActivity, null, "");
    }

    /**
     * Closes now and shows the sale bubble 200 ms later.
     */
    public void onSaleBubbleClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.showSaleBubble();
            }
        }, 200);
    }

    public void showSaleBubble() {
        BubbleHelper.show(mainActivity, null, "");
    }

    /**
     * Closes now and shows the trial bubble 200 ms later.
     */
    public void onGiftBubbleClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.showTrialBubble();
            }
        }, 200);
    }

    public void showTrialBubble() {
        BubbleHelper.show(mainActivity, null, "");
    }

    /**
     * Closes now; showSale70Bubble logs and shows the bubble 200 ms later.
     */
    public void onSale70Click(View view) {
        drawerLayout.closeDrawer(GravityCompat.START);
        drawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NavigationDrawerFragment.this.showSale70Bubble();
            }
        }, 200);
    }

    public void showSale70Bubble() {
        EventTracker.getInstance().logEvent("sidebar_70off_click");
        BubbleHelper.show(requireMainActivity(), App.userConfig, "sidebar");
    }

    /**
     * Background depends on full-screen mode; the first sale tick (200) is queued one second
     * later.
     */
    private void showPromoBanner() {
        if (mainActivity != null && mainActivity.isFullScreen) {
            promoBackgroundView.setBackgroundResource(R.drawable.rh);
        } else {
            promoBackgroundView.setBackgroundResource(R.drawable.rg);
        }
        countdownHandler.sendEmptyMessageDelayed(200, 1000);
    }

    /**
     * Swaps the promo text for the trial digit row and queues the first 201 tick.
     */
    private void showTrialCountdown() {
        promoBackgroundView.setBackgroundResource(R.drawable.ri);
        countdownHandler.sendEmptyMessageDelayed(201, 1000);
        promoTextView.setVisibility(View.GONE);
        promoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the login text for the gift digit row and queues the first 202 tick.
     */
    private void showGiftCountdown() {
        promoBackgroundView.setBackgroundResource(R.drawable.ri);
        countdownHandler.sendEmptyMessageDelayed(202, 1000);
        loginText.setVisibility(View.GONE);
        loginContainer.setVisibility(View.VISIBLE);
    }

    // Countdown ticks: 200 drives the sale digits, 201 the trial digits, 202 the gift digits.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 200) {
            // Remaining time in a 24-hour window starting at the stored countdown start. Example:
            // a start one hour ago gives 86400000 minus 3600000, which is 82800000 ms, shown as
            // 23:00:00.
            long between = 86400000L - System.currentTimeMillis() + App.userConfig.getOldCountDown();
            if (between < 0) {
                return false;
            }
            String strTime = ThemeUtils.formatCountdown(between);
            if (!TextUtils.isEmpty(strTime) && strTime != null) {
                if ("00:00:00".equals(strTime)) {
                    countdownHandler.removeMessages(200);
                } else {
                    // The substrings assume an eight-character HH:MM:SS string: indices 0 and 1
                    // are hours, 3 and 4 minutes, 6 and 7 seconds. For 23:00:00 the hour tens view
                    // gets 2 and the ones view 3.
                    String second1 = strTime.substring(7);
                    String second2 = strTime.substring(6, 7);
                    String minute1 = strTime.substring(4, 5);
                    String minute2 = strTime.substring(3, 4);
                    String hour1 = strTime.substring(1, 2);
                    String hour2 = strTime.substring(0, 1);
                    this.saleSecondOnes.setText(second1);
                    this.saleSecondTens.setText(second2);
                    this.saleMinuteOnes.setText(minute1);
                    this.saleMinuteTens.setText(minute2);
                    this.saleHourOnes.setText(hour1);
                    this.saleHourTens.setText(hour2);
                    // Clearing pending 200 messages first keeps exactly one tick queued however
                    // often this path runs.
                    countdownHandler.removeMessages(200);
                    countdownHandler.sendEmptyMessageDelayed(200, 1000);
                }
            }
        } else if (msg.what == 201) {
            // Trial ticks run only while a fixed deadline is between 0 and 24 hours away; outside
            // that window the chain stops because nothing is queued.
            long between = new Date("2022/11/25 23:59:59").getTime() - System.currentTimeMillis();
            if (between < 0 || between > 86400000) {
                return false;
            }

            String strTime = ThemeUtils.formatCountdown(between);
            if (!TextUtils.isEmpty(strTime) && strTime != null) {
                if ("00:00:00".equals(strTime)) {
                    countdownHandler.removeMessages(201);
                } else {
                    String second1 = strTime.substring(7);
                    String second2 = strTime.substring(6, 7);
                    String minute1 = strTime.substring(4, 5);
                    String minute2 = strTime.substring(3, 4);
                    String hour1 = strTime.substring(1, 2);
                    String hour2 = strTime.substring(0, 1);
                    this.trialSecondOnes.setText(second1);
                    this.trialSecondTens.setText(second2);
                    this.trialMinuteOnes.setText(minute1);
                    this.trialMinuteTens.setText(minute2);
                    this.trialHourOnes.setText(hour1);
                    this.trialHourTens.setText(hour2);
                    countdownHandler.removeMessages(201);
                    countdownHandler.sendEmptyMessageDelayed(201, 1000);
                }
            }
        } else if (msg.what == 202) {
            // Gift ticks use the same deadline and window as the trial ticks, writing into the
            // gift digits.
            Date desStr = new Date("2022/11/25 23:59:59");
            long between = desStr.getTime() - System.currentTimeMillis();
            if (between < 0 || between > 86400000) {
                return false;
            }

            String strTime = ThemeUtils.formatCountdown(between);
            if (!TextUtils.isEmpty(strTime) && strTime != null) {
                if ("00:00:00".equals(strTime)) {
                    countdownHandler.removeMessages(202);
                } else {
                    String second1 = strTime.substring(7);
                    String second2 = strTime.substring(6, 7);
                    String minute1 = strTime.substring(4, 5);
                    String minute2 = strTime.substring(3, 4);
                    String hour1 = strTime.substring(1, 2);
                    String hour2 = strTime.substring(0, 1);
                    this.giftSecondOnes.setText(second1);
                    this.giftSecondTens.setText(second2);
                    this.giftMinuteOnes.setText(minute1);
                    this.giftMinuteTens.setText(minute2);
                    this.giftHourOnes.setText(hour1);
                    this.giftHourTens.setText(hour2);
                    countdownHandler.removeMessages(202);
                    countdownHandler.sendEmptyMessageDelayed(202, 1000);
                }
            }
        }
        return false;
    }

    private void updateBadgeCount() {
        // Counts how many of the nine medal levels are reached, from 0 to 9.
        int count = App.userConfig.getMedalL1Reached() ? 1 : 0;
        if (App.userConfig.getMedalL2Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL3Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL4Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL5Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL6Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL7Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL8Reached()) {
            count++;
        }
        if (App.userConfig.getMedalL9Reached()) {
            count++;
        }

        String title = App.getAppContext().getResources().getString(R.string.bv);
        if (count <= 1) {
            "Badges".equals(title);
        }
    }

    /**
     * Re-applies banner visibility, refreshes capacity, the toolbar icon and the red dots, then
     * picks the promotion shown on the drawer.
     */
    @Override
    public void onResume() {
        QLog.debugWithTag(TAG, "onResume");
        super.onResume();
        if (bannerLayout != null) {
            if (AdManager.getInstance()
                    .isAdEnabled()) {
                this.bannerLayout.setVisibility(CommonProxy.isOpenVip() && !VipInfoManager.getInstance()
                        .getVipInfo().isVip ? View.VISIBLE : View.GONE);
            } else {
                this.bannerLayout.setVisibility(View.GONE);
            }
        }

        // Capacity is refreshed on every resume when a login token exists.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            SyncHelper.getInstance().refresh();
        }

        updateNavigationIcon();
        // Both dots are hidden first; at most one is shown again, with the calendar dot taking
        // priority.
        img_calendarRedDot.setVisibility(View.GONE);
        imgFacebookRedDot.setVisibility(View.GONE);
        if (shouldShowCalendarDot()) {
            img_calendarRedDot.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("time_red_calendar_show");
        } else if (shouldShowFollowUsDot()) {
            imgFacebookRedDot.setVisibility(View.VISIBLE);
            EventTracker.getInstance().logEvent("time_red_followus_show");
        }

        // First and second promotion enabled: trial background, and the trial countdown only while
        // the deadline is under 24 hours away.
        if (!App.isPromoHidden()
                && App.userConfig.isFirstPromoEnabled()
                && App.userConfig.isSecondPromoEnabled()) {
            promoBackgroundView.setBackgroundResource(R.drawable.ri);
            Date desStrss = new Date("2022/11/25 23:59:59");
            if ((desStrss.getTime() - System.currentTimeMillis()) < 86400000
                    && ((desStrss.getTime() - System.currentTimeMillis()) > 0)) {
                showTrialCountdown();
            }
        } else if (!App.isPromoHidden()
                && App.userConfig.isFirstPromoEnabled()
                && App.userConfig.isEligibleForPromo()) {
            Date desStrss = new Date("2022/11/25 23:59:59");
            if ((desStrss.getTime() - System.currentTimeMillis()) < 86400000
                    && ((desStrss.getTime() - System.currentTimeMillis()) > 0)) {
                showGiftCountdown();
            }
            promoBackgroundView.setBackgroundResource(R.drawable.ri);
        } else {
            // Outside an active 30% sale window: example, a start 25 hours ago gives 90000000 ms,
            // past 86400000, so the sale banner is skipped. The inner test sets type 3 for a
            // discount other than 10% started no more than 24 hours ago, else type 1.
            if (App.isPromoHidden()
                    || !"30%".equalsIgnoreCase(App.userConfig.getCurrentDiscount())
                    || System.currentTimeMillis() - App.userConfig.getOldCountDown() >= 86400000L
                    || System.currentTimeMillis() - App.userConfig.getOldCountDown() <= 0L) {
                if (!App.isPromoHidden()) {
                    if (!"10%".equalsIgnoreCase(App.userConfig.getCurrentDiscount())
                            && System.currentTimeMillis() - App.userConfig.getOldCountDown() <= 86400000L) {
                        iapPromoType = 3;
                        promoBackgroundView.setBackgroundResource(R.drawable.rj);
                    } else {
                        promoBackgroundView.setBackgroundResource(0);
                        iapPromoType = 1;
                    }
                }
                updateBadgeCount();
                return;
            }
            // Reached only for a visible 30% discount started less than 24 hours ago; the banner
            // then ticks through handleMessage code 200.
            EventTracker.getInstance().logEvent("sidebar_70off_show");
            showPromoBanner();
        }
        updateBadgeCount();
    }

    
    /**
     * Tab style removes the icon, canSync() shows a back arrow, and otherwise the icon depends on
     * login state.
     */
    private void updateNavigationIcon() {
        if (requireMainActivity().isTabStyleEnabled()) {
            requireMainActivity().getToolbar().setNavigationIcon(null);
        } else if (requireMainActivity().canSync()) {
            requireMainActivity().getToolbar().setNavigationIcon(R.mipmap.ic_back_black);
        } else if (UserInfoManager.getInstance().isLogin()) {
            requireMainActivity().getToolbar().setNavigationIcon(R.drawable.m_);
        } else {
            requireMainActivity().getToolbar().setNavigationIcon(R.drawable.ma);
        }
    }

    /**
     * Like updateNavigationIcon but without the login check, always using the same drawer icon,
     * and with any exception caught and ignored.
     */
    private void updateNavigationIconSafe() {
        try {
            if (requireMainActivity().isTabStyleEnabled()) {
                requireMainActivity().getToolbar().setNavigationIcon(null);
            } else if (requireMainActivity().canSync()) {
                requireMainActivity().getToolbar().setNavigationIcon(R.mipmap.ic_back_black);
            } else {
                requireMainActivity().getToolbar().setNavigationIcon(R.drawable.m_);
            }
        } catch (Exception e) {
        }
    }
    
    
    /**
     * Follow-us dot: flag set, at least two active notes, and more than 259200000 ms (3 days)
     * since the first run.
     */
    private boolean shouldShowFollowUsDot() {
        return App.userConfig.getFacebookRedFlag()
                && DbHelper.getInstance().getNotesActiveSize() >= 2
                && System.currentTimeMillis() - App.userConfig.getFirstTime() > 259200000;
    }
    
    /**
     * Calendar dot: at least one active note, more than 864000000 ms (10 days) since the first
     * run, and the stored flag still set; onCalendarClick clears that flag.
     */
    public boolean shouldShowCalendarDot() {
        return DbHelper.getInstance().getNotesActiveSize() >= 1
                && System.currentTimeMillis() - App.userConfig.getFirstTime() > 864000000
                && App.userConfig.getIsShowSidebarCalendarRed();
    }
    
    private boolean shouldShowBadge() {
        return DbHelper.getInstance().getNotesActiveSize() >= 1
               && !App.userConfig.getSiderMedalRed();
    }

    /**
     * Removes the queued sale ticks and the three account listeners registered by
     * initVipObservers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(200);
        if (this.loginAdapter != null) {
            LoginManager.getInstance()
                    .removeLoginStateListener(this.loginAdapter);
        }
        if (this.loginStateListener != null) {
            LoginManager.getInstance()
                    .removeLoginSuccessListener(this.loginStateListener);
        }
        if (this.defaultExitIcon != null) {
            LogoutManager.getInstance()
                    .removeLogoutListener(this.defaultExitIcon);
        }
    }

    private void buildBadgeLabels() {
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a4)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a71)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.mf)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.bu)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a4z)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a5r)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a5q)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.a5x)));
        pairs.add(new Pair("", App.getAppContext().getResources().getString(R.string.fr)));

    }

    /**
     * Returns false, so setupDrawer and the NotesLoadedEvent handler take their unlocking path.
     */
    public static boolean isDrawerLockDisabled() {
        return false;
    }
}
