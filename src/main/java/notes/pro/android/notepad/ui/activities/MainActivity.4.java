package notes.pro.android.notepad.ui.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.qlog.LogUtils;
import com.pridelor.libbase.view.NoScrollViewPager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.ActionListener;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.backup.drivesync.DriveSyncDirs;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

import rx.Observable;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener,
    DialogHelper2.NoteSelectionListener, DialogHelper2.NavigationListener{
    private final static String LOG_TAG = "MainActivityTAG";

    public static long shortcutNoteId;
    public static long currentNoteId = 1L;
    public static Note currentNote;
    public static Category currentCategory;

    public static boolean needsRefresh = false;


    public static Locale locale;

    public static MainActivity instance;
    @BindView(R.id.sync_img)
    ImageView syncImg;
    @BindView(R.id.bottom_line2)
    View tagLayout;
    @BindView(R.id.recycler_tag)
    RecyclerView tagRecycler;
    @BindView(R.id.tag_add)
    ImageView tagAddImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.calendar_view)
    FrameLayout calendar_view;
    @BindView(R.id.home_top_vip)
    ImageView homeTopVip;
    @BindView(R.id.home_vip2_card_view)
    CardView home_vip2_card_view;
    private FrameLayout categoryContainer;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private String[] tabTitles;
    private int[] bottomTabIcons;
    private FrameLayout adContainer;
    private WidgetStyleBean widgetStyle;

    public TabAdapterB tabAdapter;
    public TabAdapter tabAdapter2;
    public boolean fontsPending = false;

    private boolean adShownThisSession = false;
    private boolean isLoading = false;
    private boolean hasInitialized = false;
    private  boolean isTagVisible = false;


    private PopupWindow popupWindow = null;
    private long lastAccessTime = 0;
    private UserConfig userConfig = UserConfig.Companion.init(App.getAppContext());


    public static long adNotesThreshold = 1L;

    /**
     * Id of the built-in first category created in loadCategories2.
     */
    private long selectedCategoryId = 100000001;
    private ArrayList<String> tagNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    public String currentTagId = "";
    private final Date promoExtendedDate = new Date("2021/12/29 00:00:00");
    public final Date promoEndDate2 = new Date("2022/1/5 00:00:00");

    private View bottomLine;

    private boolean hasUrlAction = false;
    private ObjectAnimator animator;

    /**
     * When the stored navigation is Trash, Reminders or Archive, no tab is selected. Otherwise the
     * current tag is selected, or "Notes" if it is empty. The default when nothing is stored is
     * "Notes".
     */
    private void restoreNavigation() {
        loadCategories2();
        if ("Trash".equalsIgnoreCase(attachmentPaths.getString("navigation", "Notes"))
                || "Reminders".equalsIgnoreCase(attachmentPaths.getString("navigation", "Notes"))
                || "Archive".equalsIgnoreCase(attachmentPaths.getString("navigation", "Notes"))
        ) {

        } else {
            if (TextUtils.isEmpty(currentTagId)) {
                selectTab("Notes");
            } else {
                selectTab(currentTagId);
            }
        }
        // The refresh flags are cleared only after categories, tabs and the intent have been
        // handled.
        showListIntent(getIntent(), false);
        CategorySettingActivity.categoryAdded = false;
        DriveSyncDirs.pendingSync = false;
        App.pendingRefresh = false;
    }

    public void onResumeTasks() {
            // 1000 * 60 * 60 * 20 = 72,000,000 ms, which is 20 hours and fits in an int. The view
            // count is reported at most once per 20 hours, then reset, and never for new users.
            if (System.currentTimeMillis() - userConfig.getLastNotesReport() > 1000 * 60 * 60 * 20 && !App.userConfig.getNewUser()) {
                Bundle bundle = new Bundle();
                bundle.putString("num", String.valueOf(userConfig.getNotesClick()));
                EventTracker.getInstance().logEvent("dailycount_notes_view", bundle);
                userConfig.setLastNotesReport(System.currentTimeMillis());
                userConfig.setNotesClick(0);
            }
            // New-user branch. The counter only goes from 1 to 2 or from 2 to 3 here, so this
            // branch runs on at most two resumes.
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

        // These per-visit flags are cleared on every resume, after the checks above have read
        // them.
        isTagVisible = false;
        if (!DriveSyncDirs.isSyncing) {
            updateToolbarTitle();
        }
        adShownThisSession = false;
        fontsPending = false;
        isLoading = false;

    }

    private void initViews() {
        adContainer = (FrameLayout) findViewById(R.id.container);

        categoryContainer = findViewById(R.id.fl_category_container);
        setSupportActionBar(toolbar);
        setToolbarTitle(getString(R.string.app_name));
        if (getSupportActionBar() != null) {

            //Remove default title text
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            //Show back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }



        if (!App.userConfig.getIsHomepageCalendarViewClick() && !App.userConfig.getIsCalendarGuideDialogShow()){
            tagAddImg.setImageResource(R.drawable.g6);
        }

        // Spins the sync icon once every 1.1 s, counter-clockwise, with no end. It is only
        // configured here, not started.
        animator = ObjectAnimator.ofFloat(syncImg, "rotation", -360f);
        animator.setDuration(1100);
        animator.setRepeatCount(ObjectAnimator.INFINITE);


         loadCategories2();


        initTopVip();

        setupStatusBar();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        bottomLine = findViewById(R.id.bottom_line);
        // In tab style the drawer is locked closed.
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

        // In pick mode, the navigation button closes the activity instead of opening the drawer,
        // and the drawer stays locked.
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

    private void showTabs() {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            tabTitles = getResources().getStringArray(R.array.array_bottom_tab_title);
            // Entries that are not resources read as -1. The TypedArray must be recycled after
            // reading.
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

    public void onTopVipClick(View view) {
        EventTracker.getInstance().logEvent("home_iap_click");
        BubbleHelper.show(this, App.userConfig, "homepage_icon");
    }

    /**
     * Any exception is swallowed, for example a null adapter for the active branch or an empty
     * category list. currentCategory is reset to the first category.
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
     * Rebuilds the category tabs. The built-in entry with id 100000001 comes first, then a copy of
     * each stored category, optionally sorted. The category and label lists stay index-aligned.
     */
    private void loadCategories2() {
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<Category> c = new ArrayList<>();
        int index = userConfig.getCateIndex();

        // A cate index of -1 leaves the built-in entry's description null, so it can't be parsed
        // when sorting. Any other value becomes its sort key.
        c.add(index == -1 ? new Category(100000001L, App.instance.getResources().getString(R.string.d4), null, "") :  new Category(100000001L, App.instance.getResources().getString(R.string.d4), String.valueOf(index), ""));

        // toBlocking().single() waits on the calling thread until the whole database list has been
        // mapped. mapCategory returns Object, hence the raw List cast.
        c.addAll((List) Observable.from(DbHelper.getInstance().getCategories()).map(category -> mapCategory(category))
                .toList().toBlocking().single());
        if (userConfig.getMoveList()) {
            // Collections.sort is stable, so categories that compare equal, including any with
            // unparsable descriptions, keep the order they had before sorting.
            Collections.sort(c, new Comparator<Category>() {
                @Override
                public int compare(Category category, Category category1) {
                    return MainActivity.compareCategories(category, category1);
                }
            });
        }


        // "Home" and "Work" are shown as localized strings, and every other name as stored. labels
        // keeps the same order as c.
        for (int i = 0; i < c.size(); i++) {
            if ("Home".equalsIgnoreCase(c.get(i).getName())) {
                labels.add(App.getAppContext().getResources().getString(R.string.d_));
            } else if ("Work".equalsIgnoreCase(c.get(i).getName())) {
                labels.add(App.getAppContext().getResources().getString(R.string.dk));
            } else {
                labels.add(c.get(i).getName());
            }
        }
        // c always holds at least the built-in entry. After sorting, whichever category is first
        // decides the selected tag: "Notes" for the built-in id, otherwise the id as a string.
        try {
            selectedCategoryId = c.get(0).getId();
            if (selectedCategoryId == 100000001) {
                currentTagId = "Notes";
            } else {
                currentTagId = String.valueOf(selectedCategoryId);
            }
        }
        catch(Exception e)
        {}
        // Both lists are cleared and refilled in place rather than replaced. The tab adapter is
        // built only once, with tagNames, and later loads only call notifyDataSetChanged, so it
        // must keep seeing the same list object.
        categories.clear();
        categories.addAll(c);
        tagNames.clear();
        tagNames.addAll(labels);

        // The test type is only read when this flag is set. Otherwise lastAccessTime keeps its
        // previous value, which starts at 0 and selects TabAdapter.
        if (userConfig.getFirstCateCr()) {
            lastAccessTime = ActionListener.getTestType("cate_entry");
        }

        LogUtils.d(LOG_TAG, "tabTestType : " + lastAccessTime);

        // The "cate_entry" test type picks which tab adapter is used
        if (lastAccessTime == 1) {
            if (tagRecycler.getAdapter() == null) {
                tabAdapter = new TabAdapterB(this, tagNames,
                        new TabAdapterB.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(int position) {
                                LogUtils.d(LOG_TAG, "onSelectTag : " + position);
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
                                LogUtils.d(LOG_TAG, "onSelectTag : " + position);
                                onCategoryTapped(labels, position);
                            }
                        }, false);
            }
        }


        calendar_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCalendarViewClick(view);
            }
        });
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

    /**
     * Adds a copy of each database category rather than the category object itself.
     */
    private static Object mapCategory(Category category) {
        return copyCategory(category);
    }

    /**
     * Orders categories by their description read as an integer. If either description is null or
     * not a number, the pair compares equal. The result is always -1, 0 or 1.
     */
    public static int compareCategories(Category category, Category category1) {
        int itemType = 0;
        try {
            itemType = Integer.parseInt(category.getDescription()) - Integer.parseInt(category1.getDescription());
        } catch (Exception ignored) {
        }
        // Turns the difference into a sign. For example, descriptions "7" and "3" give 4, which
        // returns 1.
        return itemType > 0 ? 1 : itemType < 0 ? -1 : 0;
    }


}
