/*
 * Shows a picker of notes, filtered by category tabs, where the user chooses one note for a widget
 * or starts a new note. onCreate applies the theme and window flags, binds views, registers on the
 * EventBus and reads the widget position, report flag and report data from the intent. onResume
 * then sets the navigation value and starts a NoteLoadTask, whose NotesLoadedEvent arrives in
 * onEvent and rebuilds the layout manager and adapter. Tapping a tab repeats that load for the
 * tab's category. Tapping a note, after a password prompt for locked notes, finishes this screen
 * and opens WidgetCustomizeActivity with the same extras.
 */
package notes.pro.android.notepad.ui.activities.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.async.event.NotesRefreshEvent;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.ui.activities.NoteAdapterCallback;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import qnet.note.app.R;

import rx.Observable;

public class SidebarSelectNotesListActivity extends BaseActivity{
    /**
     * Size of the last non-empty load delivered to onEvent; it keeps its previous value when a
     * load returns no notes.
     */
    public static int noteCount = 0;
    private NoteAdapter noteAdapter;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    /**
     * Refilled in onEvent with pinned notes first, then handed to each new NoteAdapter.
     */
    private LinkedList<Note> notes = new LinkedList<>();
    @BindView(notepad.beiwang.jishi.R.id.ac1)
    RecyclerViewEmptySupport list;
    @BindView(R.id.a0k)
    ProgressBar loadingView;
    public static boolean isActive = false;
    /**
     * Read from the select_widget_position extra (default 0) and passed on unchanged to both
     * EditActivity and WidgetCustomizeActivity.
     */
    private int selectWidgetPosition = 0;
    private PasswordDialog passwordDialog;
    private int widgetId = 0;
    private ArrayList<String> tabNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    @BindView(notepad.beiwang.jishi.R.id.aiw)
    RecyclerView tagRecycler;
    /**
     * Id of the selected tab's category; 100000001L is the id loadTabs gives its own leading tab,
     * which maps to the navigation value "Notes".
     */
    private long selectedCategoryId = 100000001L;
    public String selectedCategoryName = "";
    public TabAdapter tabAdapter;
    @BindView(R.id.j7)
    ImageView closeImg;
    @BindView(notepad.beiwang.jishi.R.id.of)
    View emptyLayout;
    @BindView(R.id.kc)
    View create_now_layout;
    /**
     * Both report values come from the intent in onCreate and travel on to the next activity;
     * isPointReport defaults to true when its extra is absent.
     */
    private WidgetFirebaseReport reportData;
    private boolean isPointReport;
    private static final String TAG = "SidebarSelectNotesListActivity";

    /**
     * Order matters: the theme must be set before setContentView inflates the layout, and
     * ButterKnife.bind must run before the listeners, loadTabs and setupRecyclerView touch any
     * bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.b3);
        applyWindowFlags();
        ButterKnife.bind(this);
        // Registration is what routes NotesLoadedEvent to onEvent; onDestroy unregisters, so a
        // destroyed instance gets no more loads.
        EventBus.getDefault().register(this);
        // Same test as applyTheme: theme state 1, or state 2 when getUiMode returns 33, takes the
        // second status bar colour; every other case takes the first.
        if(!(App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33))){
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(
                    App.getAppContext(), notepad.beiwang.jishi.R.color.so));
        } else{
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(
                    App.getAppContext(), notepad.beiwang.jishi.R.color.bi));
        }
        EventTracker.getInstance().logEvent("widget_sidebar_note_show");
        if(getIntent() != null){
            // Extras are read only when an intent exists; otherwise the fields keep their defaults
            // of false, 0 and null.
            isPointReport = getIntent().getBooleanExtra("is_point_report", true);
            selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            reportData = (WidgetFirebaseReport) getIntent().getSerializableExtra("widget_firebase_report");
        }
        closeImg.setOnClickListener(v -> {
            EventTracker.getInstance().logEvent("widget_sidebar_note_close");
            // Posts the same refresh event that the back key posts in onKeyDown, then finishes.
            EventBus.getDefault().post(new NotesRefreshEvent(true));
            finish();
        });
        // Neither loadTabs nor setupRecyclerView loads notes; the first load starts in onResume.
        loadTabs();
        setupRecyclerView();
        initItemClickListener();
        create_now_layout.setOnClickListener(v -> {
            EventTracker.getInstance().logEvent("widget_sidebar_note_create");
            // Passes the widget position and report values on to EditActivity; unlike selectNote,
            // this path does not finish the screen.
            startActivitySafely(SidebarSelectNotesListActivity.this, new Intent(SidebarSelectNotesListActivity.this, EditActivity.class)
                    .putExtra("sidebar_select_widget_empty_note", new EmptyNoteExtra(
                            true, selectWidgetPosition, isPointReport, reportData)));
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isActive = false;
        // Closes a password prompt still open from onNoteItemClick.
        if(passwordDialog != null){
            passwordDialog.dismiss();
        }
    }

    /**
     * Picks one of two styles, which is why onCreate calls this before setContentView.
     */
    private void applyTheme(){
        if(App.userConfig.getThemeState() == 1 ||
                (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)){
            setTheme(notepad.beiwang.jishi.R.style.h9);
        } else{
            setTheme(notepad.beiwang.jishi.R.style.h8);
        }
    }

    /**
     * Lets content lay out under the status bar: layout-in-screen, fullscreen and stable flags on
     * the window, a transparent status bar from Lollipop, and system bar background drawing from
     * Marshmallow.
     */
    private void applyWindowFlags(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Starts with a two-column staggered grid; linearLayoutManager is only prepared here and is
     * set later by onEvent for the compact phone portrait case.
     */
    private void setupRecyclerView(){
        staggeredLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid does not rebalance items itself, so the scroll listener
        // below calls invalidateSpanAssignments on each scroll state change.
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(staggeredLayoutManager);
        // The null animator is replaced at once; the one in effect is a DefaultItemAnimator with
        // 1000 ms add and remove animations.
        list.setItemAnimator(null);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState){
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the field at call time, so after onEvent stores a new grid the listener
                // acts on that one.
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });
        // On tablets the list gets an 8 dp top margin with full width and height.
        if(ScreenUtils.isTablet(this)){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }
    }

    // Orders categories by the number held in their description; unparsable ones count as equal.
    static int compareCategories(Category category, Category other){
        try{
            // For descriptions "3" and "7" the difference is -4, giving -1; a null or non-numeric
            // description throws and falls through to 0.
            int diff = Integer.parseInt(category.getDescription()) - Integer.parseInt(other.getDescription());
            if(diff > 0){
                return 1;
            }
            if(diff < 0){
                return -1;
            }
        } catch(Exception e){}
        return 0;
    }

    /**
     * Builds the tabs: a leading tab with id 100000001L, named from a string resource, whose
     * description is the cate index as text, or null when that index is -1. Every category from
     * DbHelper follows in the order returned.
     */
    private void loadTabs(){
        ArrayList<String> tabNames = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        int bgColorIndex = userConfig.getCateIndex();
        categories.add(bgColorIndex == -1 ? new Category(100000001L, App.getAppContext().getResources().
                getString(notepad.beiwang.jishi.R.string.a4_), null, "") : new Category(100000001L,
                App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.a4_), String.valueOf(bgColorIndex), ""));
        // Blocking conversion of the DbHelper result into a List; the identity map leaves items
        // unchanged.
        List<Category> categoryList = (List<Category>) Observable.from(DbHelper.getInstance().getCategories())
                .map(category -> category)
                .toList()
                .toBlocking()
                .single();
        for(int i = 0; i < categoryList.size(); i++){
            categories.add(categoryList.get(i));
        }
        // When moveList is on, all tabs, the leading one included, sort by numeric description;
        // Collections.sort is stable, so entries comparing equal keep their order, and a leading
        // tab with description "2" lands after one with "1".
        if(userConfig.getMoveList()){
            Collections.sort(categories, SidebarSelectNotesListActivity::compareCategories);
        }
        // Categories named Home or Work, in any case, show a resource string; other names show as
        // stored.
        for(int i = 0; i < categories.size(); i++){
            if("Home".equalsIgnoreCase(((Category) categories.get(i)).getName())){
                tabNames.add(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.d_));
            } else if("Work".equalsIgnoreCase(((Category) categories.get(i)).getName())){
                tabNames.add(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.dk));
            } else
                tabNames.add(((Category) categories.get(i)).getName());
        }
        // The first tab after sorting becomes selected, and its id sets selectedCategoryName:
        // "Notes" for 100000001L, otherwise the id as text.
        try{
            selectedCategoryId = categories.get(0).getId();
            selectedCategoryName = selectedCategoryId == 100000001L ? "Notes"
                    : String.valueOf(selectedCategoryId);
        } catch(Exception e){}
        // The old lists are cleared, then the fields point at the new local lists, which
        // TabAdapter and the tab callback also hold.
        this.categories.clear();
        this.categories = categories;
        this.tabNames.clear();
        this.tabNames = tabNames;
        // The callback captures the local categories list, the same object as this.categories
        // after the assignment above.
        tabAdapter = new TabAdapter(this, tabNames, position -> selectCategory(categories, position), true);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tabAdapter);
        // Tablets get 14 dp left and 12 dp right margins on the tab strip.
        if(ScreenUtils.isTablet(this)){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.
                    LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scrolls the tab strip to the tapped tab, stores the navigation value (the category id as
     * text, or "Notes" for the leading tab) through setNavigation, then reloads notes.
     */
    private void selectCategory(List<Category> categories, int currentTab){
        tagRecycler.scrollToPosition(currentTab);
        setNavigation(categories.get(currentTab).getId() != 100000001L ?
                String.valueOf(this.categories.get(currentTab).getId()) : "Notes");
        loadNotes(getIntent(), false);
    }

    /**
     * Runs NoteLoadTask on the shared AsyncTask thread pool with "getAllNotes", true and the load
     * flag; the result returns as a NotesLoadedEvent through the EventBus to onEvent.
     */
    public void loadNotes(Intent intent, boolean load){
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes",
                true, load);
    }

    /**
     * Handles each NotesLoadedEvent posted while registered, building a new layout manager and
     * adapter every time instead of updating the existing adapter.
     */
    public void onEvent(NotesLoadedEvent notesLoadedEvent){
        StaggeredGridLayoutManager layoutManager;
        int noteLayoutId;
        // The spinner shows only for loads of more than 10 notes and is hidden by the delayed post
        // below.
        if(notesLoadedEvent.notes.size() > 10){
            loadingView.setVisibility(View.VISIBLE);
        }
        // With expanded_view on (default true), tablets get 3 columns in portrait and 4 in
        // landscape, and phones get 2 in portrait and 3, or 4 on a wide screen, in landscape. With
        // it off, landscape or tablet gets 2 columns and a phone in portrait gets the
        // single-column linear manager.
        if(prefs.getBoolean("expanded_view", true)){
            noteLayoutId = notepad.beiwang.jishi.R.layout.ie;
            if(ScreenUtils.isTablet(this)){
                layoutManager = new StaggeredGridLayoutManager(
                        !ScreenUtils.isLandscape(this) ? 3 : 4, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager = layoutManager;
                list.setLayoutManager(layoutManager);
            } else{
                if(!ScreenUtils.isLandscape(this)){
                    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                } else{
                    layoutManager = new StaggeredGridLayoutManager(
                            !ScreenUtils.isWideScreen(this) ? 3 : 4, StaggeredGridLayoutManager.VERTICAL);
                }
                staggeredLayoutManager = layoutManager;
                list.setLayoutManager(layoutManager);
            }
        } else{
            noteLayoutId = notepad.beiwang.jishi.R.layout.id;
            if(ScreenUtils.isLandscape(this) || ScreenUtils.isTablet(this)){
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                staggeredLayoutManager = layoutManager;
                list.setLayoutManager(layoutManager);
            } else{
                list.setLayoutManager(linearLayoutManager);
            }
        }
        // Pinned notes go to the top of the list
        this.notes.clear();
        for(int i = 0; i < notesLoadedEvent.notes.size(); i++){
            Note note = notesLoadedEvent.notes.get(i);
            // addFirst reverses pinned notes among themselves: for a loaded order P1, N1, P2 the
            // list becomes P2, P1, N1.
            if(note.getPinState() == 1){
                this.notes.addFirst(note);
            } else{
                this.notes.addLast(note);
            }
        }
        // A fresh adapter on each load, with fake unlock and the widget select image both off.
        noteAdapter = new NoteAdapter(false, this, noteLayoutId, this.notes, NoteAdapterCallback.INSTANCE);
        noteAdapter.setFakeUnlock(false);
        noteAdapter.setWidgetSelectImg(false);
        this.list.setAdapter(noteAdapter);
        if(!notesLoadedEvent.notes.isEmpty()){
            noteCount = notesLoadedEvent.notes.size();
            // The hide delay grows with size: over 30 notes waits 2000 ms, under 20 notes 500 ms,
            // and 20 to 30 notes 1000 ms, so 25 notes wait 1000 ms.
            loadingView.postDelayed(() -> loadingView.setVisibility(View.INVISIBLE), noteCount > 30 ? 2000 : noteCount < 20 ? 500 : 1000);
            return;
        }
        String navigationView = prefs.getString("navigation", "Notes");
        Category homeCategory = null;
        Category workCategory = null;
        List<Category> categoryList = (List<Category>) Observable.from(DbHelper.getInstance().getCategories())
                .map(category -> category)
                .toList()
                .toBlocking()
                .single();
        for(int i = 0; i < categoryList.size(); i++){
            if("Home".equalsIgnoreCase(categoryList.get(i).getName())){
                homeCategory = categoryList.get(i);
            }
            if("Home".equalsIgnoreCase(categoryList.get(i).getName())){
                workCategory = categoryList.get(i);
            }
        }
        if(homeCategory != null && workCategory != null
                && !navigationView.equalsIgnoreCase(String.valueOf(homeCategory.getId()))){
            navigationView.equalsIgnoreCase(String.valueOf(workCategory.getId()));
        }
        // An empty load hides the spinner at once.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    /**
     * Attached once in onCreate; each item click passes its adapter position to onNoteItemClick.
     */
    private void initItemClickListener(){
        RecyclerViewItemClickSupport addTo = RecyclerViewItemClickSupport.addTo(list);
        addTo.setOnItemClickListener((recyclerView, position, v) -> onNoteItemClick(recyclerView, position, v));
    }

    // Locked notes ask for the password before they can be picked
    final void onNoteItemClick(RecyclerView recyclerView, int position, View view){
        // The position is looked up in the current noteAdapter, and again inside the unlock
        // callback. setPwdSucceed does nothing here, and the dialog is kept in passwordDialog so
        // onDestroy can dismiss it.
        if(noteAdapter.getItem(position).isLocked()){
            passwordDialog = new PasswordDialog(this, 4, new PasswordDialog.PasswordCallback(){
                @Override
                public void setPwdSucceed(){}

                @Override
                public void unlockSucceed(boolean unlocked){
                    selectNote(noteAdapter.getItem(position));
                }
            }).show();
        } else{
            selectNote(noteAdapter.getItem(position));
        }
    }

    /**
     * Finishes first, with the custom transition from finish, then hands the note to
     * WidgetCustomizeActivity through its companion setter and starts it with the widget position,
     * widget id and report extras.
     */
    private void selectNote(Note note){
        EventTracker.getInstance().logEvent("widget_sidebar_note_select");
        finish();
        WidgetCustomizeActivity.Companion.setNote(note);
        startActivitySafely(this, new Intent(this, WidgetCustomizeActivity.class)
                .putExtra("select_widget_position", selectWidgetPosition)
                .putExtra("widget_id", widgetId)
                .putExtra("is_point_report", isPointReport)
                .putExtra("widget_firebase_report", reportData));
    }

    // Reports the call to SafeDK, then starts the activity if there is an intent
    public static void startActivitySafely(SidebarSelectNotesListActivity activity, Intent intent){
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/widget/SidebarSelectNotesListActivity;->startActivity(Landroid/content/Intent;)V");
        if(intent != null){
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent){
        if(i == KeyEvent.KEYCODE_BACK){
            EventTracker.getInstance().logEvent("widget_sidebar_note_close");
            EventBus.getDefault().post(new NotesRefreshEvent(true));
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Hides at once, unlike the delayed hide in onEvent.
     */
    final void hideLoading(){
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.q, R.anim.o);
    }

    @Override
    protected void onResume(){
        super.onResume();
        setNavigation(selectedCategoryId != 100000001L
                ? String.valueOf(selectedCategoryId) : "Notes");
        loadNotes(getIntent(), false);
        if(DbHelper.getInstance().getNotesActive().size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
        } else{
            emptyLayout.setVisibility(View.GONE);
        }
        handleIntent();
    }

    private void handleIntent(){
        final Intent intent = getIntent();
        if(intent != null){
            intent.getAction();
        }
    }
}
