/*
 * Shows the user's notes so one can be picked for a home-screen widget, then hands the chosen note
 * to WidgetCustomizeActivity. onCreate builds the category tabs and the note list. onResume starts
 * an asynchronous NoteLoadTask, and onEvent receives the NotesLoadedEvent to rebuild the adapter,
 * pick a layout and show either the notes or an empty state. Tapping a tab changes
 * currentCategoryId and navigation, then reloads. Tapping a note goes through a pattern or
 * password check first when the note is locked. Widget position, widget id and the report object
 * come from the launching intent and are forwarded unchanged.
 */
package notes.pro.android.notepad.ui.activities.widget;

import notes.pro.android.notepad.ui.activities.NoteAdapterCallback;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import qnet.note.app.R;

import rx.Observable;

/**
 * 桌面小工具
 */
public class DesktopSelectNotesListActivity extends BaseActivity {
    /**
     * Static flag, reset to false in onDestroy.
     */
    public static boolean isActive;
    /**
     * Size of the most recent non-empty note load; an empty load leaves the previous value
     * untouched.
     */
    public static int selectedNoteCount;
    private final static String TAG = "DesktopSelectNotesListActivity";
    @BindView(R.id.tg)
    TextView hint_tv;

    @BindView(R.id.j7)
    ImageView closeImg;
    @BindView(notepad.beiwang.jishi.R.id.ac1)
    RecyclerViewEmptySupport list;
    @BindView(R.id.a0k)
    ProgressBar loadingView;
    @BindView(notepad.beiwang.jishi.R.id.oe)
    ImageView emptyImg;
    @BindView(notepad.beiwang.jishi.R.id.og)
    TextView emptyTextView;
    @BindView(notepad.beiwang.jishi.R.id.of)
    View emptyLayout;
    @BindView(notepad.beiwang.jishi.R.id.aiw)
    RecyclerView tagRecycler;
    public TabAdapter tabAdapter;
    /**
     * Replaced by onEvent on each load; the scroll listener reads this field, so it always
     * invalidates the newest manager.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private NoteAdapter noteAdapter;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    /**
     * Reused across loads: onEvent clears and refills it, then wraps it in a fresh NoteAdapter.
     */
    private LinkedList<Note> displayedNotes = new LinkedList<>();
    /**
     * These three stay 0, 0 and null unless the activity was launched with
     * action_desktop_add_widget, and openWidgetCustomize forwards them as they are.
     */
    private int selectWidgetPosition = 0;
    private int widgetId = 0;
    private WidgetFirebaseReport widgetFirebaseReport;
    private DialogLockFragment lockFragment;
    private PasswordDialog setPwdDialog;
    private ArrayList<String> tabNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * 100000001L is the id of the leading entry that loadTabs builds itself rather than reading
     * from the database; selectTab and onResume map it to navigation "Notes" and any other id to
     * its decimal string.
     */
    private long currentCategoryId = 100000001L;
    /**
     * Set by loadTabs to "Notes" or the first tab's id string, matching the value passed to
     * setNavigation.
     */
    public String currentNavigation = "";

    /**
     * Lets content draw under the status bar and makes the bar transparent on API 21 and above;
     * the bar colour itself is set later in onCreate.
     */
    private void applyWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Posted with a delay from onEvent, so the spinner stays up briefly after the adapter is
     * attached.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks style h9 when theme state is 1, or 2 with uiMode 33, and h8 otherwise; it runs before
     * setContentView because a theme only affects views inflated after it is set.
     */
    private void applyTheme() {
        setTheme(App.userConfig.getThemeState() != 1 && (App.userConfig.getThemeState() != 2 || ThemeUtils.getUiMode(App.getAppContext()) != 33)
                ? notepad.beiwang.jishi.R.style.h8 : notepad.beiwang.jishi.R.style.h9);
    }

    /**
     * Builds the tab strip from one leading entry plus every database category, optionally sorted,
     * and makes the first tab the current one.
     */
    private void loadTabs() {
        ArrayList<String> tabList = new ArrayList<>();
        List<Category> allCategories = new ArrayList<>();

        // A cate index of -1 gives the leading entry a null description; any other index becomes
        // its description string, which is the sort key below.
        int initialCategoryIndex = userConfig.getCateIndex();
        allCategories.add(initialCategoryIndex == -1
                ? new Category(100000001L, App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.a4_), null, "")
                : new Category(100000001L, App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.a4_), String.valueOf(initialCategoryIndex), ""));

        // Reads the categories synchronously on the calling thread; the map step passes each
        // category through unchanged.
        List<Category> dbCategories = rx.Observable
                .from(DbHelper.getInstance().getCategories())
                .map(DesktopSelectNotesListActivity::unwrapCategory)
                .toList()
                .toBlocking()
                .single();

        for (int i = 0; i < dbCategories.size(); i++) {
            allCategories.add(dbCategories.get(i));
        }

        // Sorting is by numeric description, so descriptions "3", "1", "2" order as 1, 2, 3; a
        // null or non-numeric description compares equal to everything, and because the sort is
        // stable such an entry keeps its relative place.
        if (userConfig.getMoveList()) {
            Collections.sort(allCategories, DesktopSelectNotesListActivity::compareCategoryDescriptions);
        }

        // Only the displayed label changes for categories named Home or Work (any case), which get
        // localized strings; ids and the category list keep the stored names.
        for (int i = 0; i < allCategories.size(); i++) {
            tabList.add("Home".equalsIgnoreCase(allCategories.get(i).getName())
                    ? App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.d_)
                    : "Work".equalsIgnoreCase(allCategories.get(i).getName())
                    ? App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.dk)
                    : allCategories.get(i).getName());
        }

        // After sorting, the leading entry may no longer be first, so the initial selection is
        // whichever category ends up at index 0.
        try {
            currentCategoryId = allCategories.get(0).getId();
            currentNavigation = currentCategoryId == 100000001L ? "Notes" : String.valueOf(currentCategoryId);
        } catch (Exception ignored) {
        }

        categories.clear();
        categories = allCategories;
        tabNames.clear();
        tabNames = tabList;

        // The click lambda captures this call's allCategories, so tab positions are resolved
        // against the same list the labels were built from.
        tabAdapter = new TabAdapter(this, tabList, position -> selectTab(allCategories, position), true);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tabAdapter);

        // On tablets the tab strip fills its parent with 14dp left and 12dp right margins.
        if (ScreenUtils.isTablet(this)) {
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tagParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(tagParams);
        }
    }

    private void handleIntentAction() {
        Intent incomingIntent = getIntent();
        if (incomingIntent != null) {
            incomingIntent.getAction();
        }
    }

    private void onCloseClicked(View view) {
        EventTracker.getInstance().logEvent("widget_launcher_note_close");
        finish();
    }

    /**
     * Unlocked notes go straight to customization. Locked notes open DialogLockFragment if a
     * pattern is set and PasswordDialog otherwise; only the unlockSucceed callback continues, so a
     * cancelled or failed unlock does nothing. The dialogs are kept in fields so onDestroy can
     * dismiss them.
     */
    final void onItemClick(RecyclerView recyclerView, int position, View itemView) {
        if (noteAdapter.getItem(position).isLocked()) {
            if (ThemeUtils.LockUtils.isPatternSet()) {
                lockFragment = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean resetPass) {
                        // The note is re-read from the adapter by position when unlock completes,
                        // not captured at tap time.
                        openWidgetCustomize(noteAdapter.getItem(position));
                    }
                });
                lockFragment.show(getSupportFragmentManager(), "322");
            } else {
                setPwdDialog = new PasswordDialog(this, 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean resetPass) {
                        openWidgetCustomize(noteAdapter.getItem(position));
                    }
                }).show();
            }
        } else {
            openWidgetCustomize(noteAdapter.getItem(position));
        }
    }

    /**
     * Scrolls the strip to the tapped tab, records its id, updates navigation and reloads notes
     * for that category.
     */
    private void selectTab(List<Category> tabList, int position) {
        tagRecycler.scrollToPosition(position);
        currentCategoryId = tabList.get(position).getId();
        setNavigation(tabList.get(position).getId() != 100000001L ? String.valueOf(categories.get(position).getId()) : "Notes");
        loadNotes(getIntent(), false);
    }

    /**
     * The note travels through a static setter on WidgetCustomizeActivity.Companion rather than in
     * the intent; only position, widget id and the report go as extras.
     */
    private void openWidgetCustomize(Note clickedNote) {
        EventTracker.getInstance().logEvent("widget_launcher_note_select");
        WidgetCustomizeActivity.Companion.setNote(clickedNote);
        startActivitySafely(this, new Intent(this, WidgetCustomizeActivity.class)
                .putExtra("select_widget_position", selectWidgetPosition)
                .putExtra("widget_id", widgetId)
                .putExtra("widget_firebase_report", widgetFirebaseReport));
    }

    /**
     * Logs a fixed message, then starts the intent only when it is non-null.
     */
    public static void startActivitySafely(DesktopSelectNotesListActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/widget/DesktopSelectNotesListActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) activity.startActivity(intent);
    }

    /**
     * Returns the sign of the numeric difference, for example "5" versus "2" gives 1. Any parse
     * failure, including a null description, yields 0 instead of throwing.
     */
    static int compareCategoryDescriptions(Category first, Category second) {
        try {
            int diff = Integer.parseInt(first.getDescription()) - Integer.parseInt(second.getDescription());
            if (diff > 0) return 1;
            if (diff < 0) return -1;
        } catch (Exception ignored) {
        }
        return 0;
    }

    private void setupClickListeners() {
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener(this::onItemClick);
    }

    /**
     * List View
     */
    private void setupRecyclerView() {
        // These defaults, two staggered columns, only hold until the first onEvent swaps in a
        // manager sized for the current screen.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(DesktopSelectNotesListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(staggeredLayoutManager);
        list.setItemAnimator(null);

        // The null animator set just above is replaced here by one with 1000 ms add and remove
        // animations.
        DefaultItemAnimator gridAnimator = new DefaultItemAnimator();
        gridAnimator.setAddDuration(1000);
        gridAnimator.setRemoveDuration(1000);
        list.setItemAnimator(gridAnimator);

        // With GAP_HANDLING_NONE the staggered grid does not rebalance by itself, so span
        // assignments are invalidated on every scroll-state change to let items reflow.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });

        if (ScreenUtils.isTablet(DesktopSelectNotesListActivity.this)) {
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(listParams);
        }
    }

    /**
     * Order matters: the theme must precede setContentView, ButterKnife.bind needs the inflated
     * layout, and the tabs and list are set up before onResume triggers the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.b2);
        applyWindowFlags();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Uses the same theme condition as applyTheme, choosing colour bi for its dark branch and
        // so otherwise.
        StatusBarUtils.setStatusBarColor(this, (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)
                ? ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.bi)
                : ContextCompat.getColor(App.getAppContext(), notepad.beiwang.jishi.R.color.so)));

        // Only this action carries the widget extras; any other launch leaves position and id at 0
        // and the report null.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("action_desktop_add_widget")) {
            EventTracker.getInstance().logEvent("widget_launchert_num1_click");
            selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            widgetId = getIntent().getIntExtra("widget_id", 0);
            this.widgetFirebaseReport = new WidgetFirebaseReport();
            widgetFirebaseReport.setHomescreen("homescreen");
            widgetFirebaseReport.setHomescreenAdd(true);
            widgetFirebaseReport.setHomescreenAddOk(true);
        }

        EventTracker.getInstance().logEvent("widget_launchert_note_show");
        closeImg.setOnClickListener(this::onCloseClicked);
        loadTabs();
        setupRecyclerView();
        setupClickListeners();
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate, and dismisses any unlock
     * dialog that is still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isActive = false;
        if (setPwdDialog != null) setPwdDialog.dismiss();
        if (lockFragment != null) lockFragment.dismissDialog();
    }

    /**
     * Handles each finished note load: chooses layout manager and item layout, orders the notes,
     * attaches a new adapter, then shows either the list or an empty state.
     */
    public void onEvent(NotesLoadedEvent event) {
        // The spinner is shown only for loads of more than 10 notes; smaller loads skip it.
        if (event.notes.size() > 10) {
            loadingView.setVisibility(View.VISIBLE);
        }

        int itemLayout;
        // In expanded view the column count is 4 for landscape tablets, 3 for portrait tablets, 4
        // for small landscape phones, 3 for other landscape phones and 2 for portrait phones,
        // always using item layout ie.
        if (prefs.getBoolean("expanded_view", true)) {
            int columnCount = 2;
            if (ScreenUtils.isTablet(DesktopSelectNotesListActivity.this)) {
                if (ScreenUtils.isLandscape(DesktopSelectNotesListActivity.this)) {
                    columnCount = 4;
                } else {
                    columnCount = 3;
                }
            } else {
                if (ScreenUtils.isLandscape(DesktopSelectNotesListActivity.this)) {
                    if (ScreenUtils.isSmallScreen(DesktopSelectNotesListActivity.this)) {
                        columnCount = 4;
                    } else {
                        columnCount = 3;
                    }
                }
            }
            staggeredLayoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredLayoutManager);
            itemLayout = notepad.beiwang.jishi.R.layout.ie;
        } else {
            // Compact view uses two staggered columns on landscape or tablet screens and a single
            // linear list otherwise, with item layout id.
            if (ScreenUtils.isLandscape(DesktopSelectNotesListActivity.this) || ScreenUtils.isTablet(DesktopSelectNotesListActivity.this)) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredLayoutManager);
            } else {
                list.setLayoutManager(linearLayoutManager);
            }
            itemLayout = notepad.beiwang.jishi.R.layout.id;
        }

        // pinned notes go to the front
        displayedNotes.clear();
        // Pinned notes are added at the head one by one, so their order reverses: input A(pinned),
        // B, C(pinned) becomes C, A, B.
        for (int i = 0; i < event.notes.size(); i++) {
            Note currentNote = event.notes.get(i);
            if (currentNote.getPinState() == 1) {
                displayedNotes.addFirst(currentNote);
            } else {
                displayedNotes.addLast(currentNote);
            }
        }

        // A new adapter is built on every load, which resets scroll position and any adapter
        // state.
        noteAdapter = new NoteAdapter(false, DesktopSelectNotesListActivity.this, itemLayout, displayedNotes, NoteAdapterCallback.INSTANCE);
        noteAdapter.setFakeUnlock(false);
        noteAdapter.setWidgetSelectImg(false);
        list.setAdapter(noteAdapter);

        if (!event.notes.isEmpty()) {
            selectedNoteCount = event.notes.size();
            emptyLayout.setVisibility(View.INVISIBLE);
            // The spinner hide delay grows with the count; for example 25 notes falls in the 20 to
            // 30 band and waits 1000 ms, 31 waits 2000 ms, and 12 waits 500 ms.
            int delay = selectedNoteCount > 30 ? 2000 : (selectedNoteCount >= 20 ? 1000 : 500);
            loadingView.postDelayed(this::hideLoading, delay);
        } else {
            // Chooses the empty-state art by comparing the saved navigation value with the ids of
            // the Home and Work categories.
            String currentNav = prefs.getString("navigation", "Notes");
            List<Category> allSubscribedCategories = rx.Observable
                    .from(DbHelper.getInstance().getCategories())
                    .map(DesktopSelectNotesListActivity::unwrapCategoryAlt)
                    .toList()
                    .toBlocking()
                    .single();

            Category homeCategory = null;
            Category workCategory = null;
            for (int i = 0; i < allSubscribedCategories.size(); i++) {
                if ("Home".equalsIgnoreCase(allSubscribedCategories.get(i).getName())) {
                    homeCategory = allSubscribedCategories.get(i);
                }
                if ("Work".equalsIgnoreCase(allSubscribedCategories.get(i).getName())) {
                    workCategory = allSubscribedCategories.get(i);
                }
            }

            int emptyImageResource;
            int emptyMessageResource;
            // Home- and Work-specific art is used only when both categories exist; if either is
            // missing, every empty category gets the generic image and message.
            if (homeCategory != null && workCategory != null) {
                if (currentNav.equalsIgnoreCase(String.valueOf(homeCategory.getId()))) {
                    emptyImageResource = notepad.beiwang.jishi.R.drawable.a3i;
                    emptyMessageResource = notepad.beiwang.jishi.R.string.o3;
                } else if (currentNav.equalsIgnoreCase(String.valueOf(workCategory.getId()))) {
                    emptyImageResource = notepad.beiwang.jishi.R.drawable.a3n;
                    emptyMessageResource = notepad.beiwang.jishi.R.string.o4;
                } else {
                    emptyImageResource = notepad.beiwang.jishi.R.drawable.a3h;
                    emptyMessageResource = notepad.beiwang.jishi.R.string.o2;
                }
            } else {
                emptyImageResource = notepad.beiwang.jishi.R.drawable.a3h;
                emptyMessageResource = notepad.beiwang.jishi.R.string.o2;
            }

            // The message text appears only while the first-write flag is set; otherwise the image
            // shows and the text view is hidden.
            if (userConfig.getFirstWrite()) {
                emptyImg.setBackgroundResource(emptyImageResource);
                emptyTextView.setText(emptyMessageResource);
            } else {
                emptyImg.setBackgroundResource(emptyImageResource);
                emptyTextView.setVisibility(View.GONE);
            }

            emptyLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK, so Back logs the same close event as the close
        // button before default handling finishes the activity.
        if (keyCode == 4) {
            EventTracker.getInstance().logEvent("widget_launcher_note_close");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads on every resume with navigation rebuilt from currentCategoryId, so returning from
     * the customize screen refreshes the currently selected tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setNavigation(currentCategoryId != 100000001L ? String.valueOf(currentCategoryId) : "Notes");
        loadNotes(getIntent(), false);
        handleIntentAction();
    }

    /**
     * Starts NoteLoadTask on AsyncTask's shared thread pool with "getAllNotes", true and
     * shouldReload, so loading runs off the main thread.
     */
    public void loadNotes(Intent intent, boolean shouldReload) {
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, shouldReload);
    }

    /**
     * Identity mapping used by the category stream in loadTabs.
     */
    private static Category unwrapCategory(Category category) {
        return category;
    }

    /**
     * Identity mapping used by the category stream in the empty-state branch of onEvent.
     */
    static Category unwrapCategoryAlt(Category category) {
        return category;
    }
}
