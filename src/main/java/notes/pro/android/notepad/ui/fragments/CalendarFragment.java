/*
 * Shows a month/week calendar beside the notes created on the selected day, and routes note clicks
 * and menu actions to the editor, lock dialogs, sharing, widgets and deletion. onResume starts a
 * NoteLoadTask, and onEvent rebuilds everything from each NotesLoadedEvent posted to the default
 * EventBus. That rebuild fills allNotes with pinned notes first, marks every creation day as a
 * calendar scheme date, and copies the selected day's notes into dayNotes, which backs a new
 * NoteAdapter. onCalendarSelect refills the same dayNotes from allNotes without reloading. Notes
 * reach EditActivity through the static MainActivity.currentNote rather than through intent
 * extras.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.tasks.NoteLoadTask;
import notes.pro.android.notepad.async.event.NavigationEvent;
import notes.pro.android.notepad.async.event.NotesLoadedEvent;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.ErrorLogger;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport;
import notes.pro.android.notepad.ui.dialog.ShareDialog;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.utils.NoteExportUtils;
import notes.pro.android.notepad.utils.ReminderUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.WidgetUtils;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.bubble.BubbleHelper;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

/**
 * Receives date selection and month/week view switches from the haibin CalendarView. refreshIcons
 * registers this fragment as both listeners.
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener , CalendarView.OnViewChangeListener  {

    //VIEW variable
    public static final String IS_TAB_KEY = "is_tab";
    @BindView(R.id.cl_tv_date)
    TextView mTvDate;
    @BindView(R.id.cl_img_month_pre)
    ImageView mImg_month_pre;
    @BindView(R.id.cl_img_month_next)
    ImageView mImg_month_next;
    @BindView(R.id.cl_tv_current_day)
    TextView mTv_current_day;
    @BindView(R.id.cl_calendar_layout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.cl_calendar_view)
    CalendarView mCalendarView;
    @BindView(R.id.cl_floating_btn)
    ImageView mFloatingBtn;
    @BindView(R.id.toolbar_back)
    ImageView mToolbar_back;
    /**
     * Bound to the bottom_view id but named topView; it is hidden together with the back arrow
     * when the fragment is used as a tab.
     */
    @BindView(R.id.bottom_view)
    View topView;
    @BindView(R.id.cl_toolbar_img_search_expand)
    ImageView mImgSearchExpand;
    @BindView(R.id.list)
    RecyclerViewEmptySupport list;
    /**
     * Shown only while dayNotes is empty. updateEmptyState switches it and nestedScrollView so
     * exactly one of the two is visible.
     */
    @BindView(R.id.ll_calendar_no_notes_ps)
    LinearLayout mLlNoNotesText;
    @BindView(R.id.ll_calendar_notes)
    NestedScrollView nestedScrollView;

    //data
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    /**
     * Decided once in onCreate. It picks the night or day drawables in refreshIcons and
     * onViewChange.
     */
    private boolean nightMode = false;
    /**
     * Read from the IS_TAB_KEY argument. When true, onViewCreated hides the back arrow and the
     * bottom view.
     */
    private boolean isTab;
    private static final String TAG = "CalendarFragment";
    /**
     * Replaced in onEvent whenever a staggered layout is chosen. The scroll listener reads this
     * field on each call, so it always acts on the newest manager.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private NoteAdapter adapter;
    /**
     * Updated from the "navigation" preference in onResume and by each successful saveNavigation.
     */
    protected String navigationState;
    /**
     * Navigation value read in onResume. exitToNavigation saves it back and posts it in a
     * NavigationEvent.
     */
    private String navigation;
    /**
     * Selected day as a DateFormatter.DATE string, starting at today. It is compared by string
     * equality with each note's formatted creation time, so both sides must use the same pattern.
     */
    private String selectedDate = DateFormatter.format(System.currentTimeMillis(), DateFormatter.DATE);
    /**
     * Every loaded note, with pinned notes (pin state 1) at the front. It is rebuilt on each
     * NotesLoadedEvent and is the source that onCalendarSelect filters.
     */
    private final LinkedList<Note> allNotes = new LinkedList<>();

    //Daily note
    private final LinkedList<Note> dayNotes = new LinkedList<>();
    /**
     * Notes toggled while the adapter is in select mode. Upgrade and lock flows clear it when they
     * leave select mode.
     */
    private List<Note> selectedNotes = new ArrayList<>();
    /**
     * Built once in setupRecyclerView. onEvent reuses it for the phone, non-expanded layout.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * One calendar marker per distinct creation day, keyed by the Calendar's toString. Several
     * notes on the same day overwrite a single entry.
     */
    private final Map<String, Calendar> schemeDates = new HashMap<>();
    private AnimationSet animationSet;
    /**
     * Kept from onCreateView so setupClickListeners can find the k8 and k9 views, which are not
     * bound by ButterKnife.
     */
    private View rootView;
    /**
     * Category id as a string, or null. saveNavigation compares against it and clears it;
     * openNoteEditor parses it as a long.
     */
    public String category;
    // 是否创建日记
    public static boolean noteCreated = false;

    /**
     * Same as newInstance(false). The calendar is shown with its back arrow and bottom view.
     */
    public static CalendarFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(IS_TAB_KEY, false);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores isTab in the arguments Bundle so it is available again if the system recreates the
     * fragment.
     */
    public static CalendarFragment newInstance(boolean isTab) {
        Bundle args = new Bundle();
        args.putBoolean(IS_TAB_KEY, isTab);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments() must be non-null here; both factory methods set it. Theme state 1, or theme
     * state 2 when ThemeUtils.getUiMode returns 33, selects style h9 and night mode. Every other
     * case selects h8. The theme is applied before onCreateView inflates the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTab = getArguments().getBoolean(IS_TAB_KEY, false);

        if (App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2
                && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
            nightMode = true;
            getActivity().setTheme(R.style.h9);
        } else {
            getActivity().setTheme(R.style.h8);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the fields against this root, and rootView is kept for the later
        // findViewById calls.
        rootView = inflater.inflate(R.layout.a4, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // noteCreated is reset each time the view is built. The isRegistered check matters because
        // greenrobot EventBus throws if the same subscriber registers twice, which could happen
        // when the view is recreated on a fragment instance that is still registered.
        super.onViewCreated(view, savedInstanceState);
        noteCreated = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventTracker.getInstance().logEvent("calendar_show");

        setupRecyclerView();
        refreshIcons();
        setupClickListeners();
        setupItemClicks();

        if (isTab){
            mToolbar_back.setVisibility(View.INVISIBLE);
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * Besides choosing the arrow and expand icons by night mode, this applies the week start
     * setting and registers the calendar listeners. Setting 0 starts on Sunday, 1 on Monday and 2
     * on Saturday; any other value keeps the calendar's default. It then writes the initial month
     * title from the calendar's current month and year.
     */
    private void refreshIcons() {
        if(nightMode){
            mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5l, null));
            mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5n, null));
        }else{
            mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5k, null));
            mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5m, null));
        }
        if (nightMode){
            mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a5j, null));
        }else{
            mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a5i, null));
        }

        int defaultStartWeek = App.userConfig.getDefaultStartWeek();
        if (defaultStartWeek  == 0 ){
            mCalendarView.setWeekStarWithSun();
        }else if (defaultStartWeek == 1){
            mCalendarView.setWeekStarWithMon();
        }else if (defaultStartWeek ==2){
            mCalendarView.setWeekStarWithSat();
        }
        //监听当前选中日期变化
        mCalendarView.setOnCalendarSelectListener(this);

        // 监听当前视图模式
        mCalendarView.setOnViewChangeListener(this);

        updateMonthTitle(mCalendarView.getCurMonth(), mCalendarView.getCurYear());
    }

    /**
     * Starts with a two-column staggered grid so the list has a layout manager before the first
     * load; onEvent may swap it later. GAP_HANDLING_NONE disables automatic gap filling, so the
     * scroll listener calls invalidateSpanAssignments on every scroll state change to let items
     * reflow. The null animator is immediately replaced by a DefaultItemAnimator with 1000 ms add
     * and remove animations.
     */
    private void setupRecyclerView() {
        // 设置有间隙的瀑布流布局
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        list.setLayoutManager(staggeredLayoutManager);
        list.setItemAnimator(null);
        
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(defaultItemAnimator);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });

        // On tablets the list gets LinearLayout params with an 8 dp top margin, which assumes the
        // list's parent is a LinearLayout.
        if (ScreenUtils.isTablet(getContext())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(params);
        }
    }

    /**
     * Short clicks go to handleItemClick and long clicks go to handleItemLongClick. Positions are
     * adapter positions into dayNotes.
     */
    private void setupItemClicks() {
        RecyclerViewItemClickSupport.addTo(list)
                .setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        handleItemClick(recyclerView, position, v);
                    }
                })
                .setOnItemLongClickListener(new RecyclerViewItemClickSupport.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(RecyclerView recyclerView, int position, View v) {
                        return handleItemLongClick(recyclerView, position, v);
                    }
                });
    }

    /**
     * Ignored when no adapter exists yet or the position is past the end; for example, position 3
     * with 2 items returns at once. In select mode a click only toggles the note in selectedNotes.
     * Otherwise a locked note must pass DialogLockFragment, used when
     * ThemeUtils.LockUtils.isLockSet() is true, or PasswordDialog before it opens. Unlocked notes
     * open directly.
     */
    public void handleItemClick(RecyclerView recyclerView, int position, final View itemView) {
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }

        if (adapter.getSelectMode()) {
            adapter.checkItem(position);
            // Membership is tested with List.contains, so a second click on the same note removes
            // it again.
            if (!selectedNotes.contains(adapter.getItem(position))) {
                selectedNotes.add(adapter.getItem(position));
            } else {
                getSelectedNotes().remove(adapter.getItem(position));
            }
            return;
        }

        // Counts every non-select-mode click, including clicks on locked notes that are later
        // never unlocked.
        userConfig.setNotesClick(userConfig.getNotesClick() + 1);

        if (adapter.getItem(position) != null && adapter.getItem(position).isLocked()) {
            if (ThemeUtils.LockUtils.isLockSet()) {
                DialogLockFragment newFragment = new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateInterface() {
                    @Override
                    public void setPwdSucceed() {
                        int[] startingLocation = new int[2];
                        itemView.getLocationOnScreen(startingLocation);
                        // The position is checked again because dayNotes can change while the
                        // dialog is open, for example after a reload or a date change.
                        if (position < adapter.getItemCount() && position >= 0) {
                            openNoteEditor(adapter.getItem(position), startingLocation);
                        }
                    }

                    @Override
                    public void unlockSucceed(boolean suc) {
                        int[] startingLocation = new int[2];
                        itemView.getLocationOnScreen(startingLocation);
                        if (position < adapter.getItemCount() && position >= 0) {
                            openNoteEditor(adapter.getItem(position), startingLocation);
                        }
                    }
                });
                newFragment.show(getChildFragmentManager(), "322");
            } else {
                new PasswordDialog(getActivity(), 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void setPwdSucceed() {
                        int[] startingLocation = new int[2];
                        itemView.getLocationOnScreen(startingLocation);
                        if (position < adapter.getItemCount() && position >= 0) {
                            openNoteEditor(adapter.getItem(position), startingLocation);
                        }
                    }

                    @Override
                    public void unlockSucceed(boolean suc) {
                        int[] startingLocation = new int[2];
                        itemView.getLocationOnScreen(startingLocation);
                        if (position < adapter.getItemCount() && position >= 0) {
                            openNoteEditor(adapter.getItem(position), startingLocation);
                        }
                    }
                }).show();
            }
            return;
        }

        int[] startingLocation = new int[2];
        itemView.getLocationOnScreen(startingLocation);
        if (position < adapter.getItemCount() && position >= 0) {
            openNoteEditor(adapter.getItem(position), startingLocation);
        }
    }

    /**
     * Logs the long press first, then returns true on every path. In select mode and for
     * out-of-range positions nothing else happens; otherwise the popup menu opens for the clicked
     * note.
     */
    public boolean handleItemLongClick(RecyclerView recyclerView, int position, View v) {
        EventTracker.getInstance().logEvent("calendar_notes_long");
        if (adapter.getSelectMode()) {
            return true;
        }

        if (position < 0 || position >= adapter.getItemCount() || adapter == null) {
            return true;
        }

        showNoteMenu(v, adapter.getItem(position));
        return true;
    }

    /**
     * The floating button and the k8 and k9 views all call createNote. The rest wire the month
     * arrows, today, expand and back actions.
     */
    private void setupClickListeners() {
        mToolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(v);
            }
        });

        mImg_month_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreMonthClicked(v);
            }
        });

        mImg_month_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextMonthClicked(v);
            }
        });

        mTv_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTodayClicked(v);
            }
        });

        mImgSearchExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpandClicked(v);
            }
        });

        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabClicked(v);
            }
        });

        rootView.findViewById(R.id.k8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked(v);
            }
        });
        rootView.findViewById(R.id.k9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewNoteClicked(v);
            }
        });
    }

    /**
     * finish() does not stop this method, so exitToNavigation still saves the navigation and posts
     * its event after the activity is asked to close.
     */
    public void onBackClicked(View v) {
        getActivity().finish();
        exitToNavigation();
    }

    public void onPreMonthClicked(View v) {
        mCalendarView.scrollToPre(true);
    }

    public void onNextMonthClicked(View v) {
        mCalendarView.scrollToNext(true);
    }

    public void onTodayClicked(View v) {
        mCalendarView.scrollToCurrent(true);
    }

    /**
     * Toggles the CalendarLayout between expanded and shrunk. onViewChange then swaps the icon
     * when the calendar switches between month and week view.
     */
    public void onExpandClicked(View v) {
        if (mCalendarLayout.isExpand()) {
            mCalendarLayout.shrink();
        } else {
            mCalendarLayout.expand();
        }
    }

    public void onFabClicked(View v) {
        createNote();
    }

    public void onAddClicked(View v) {
        createNote();
    }

    public void onNewNoteClicked(View v) {
        createNote();
    }

    /**
     * The creation analytics event is posted 400 ms later on mToolbar_back's handler; the editor
     * launch does not wait for it. The selected day is compared with today one field at a time.
     * For example, the same year with selected month 7 and current month 5 logs a future creation,
     * while a past or equal date logs nothing. Each DateFormatter result must be numeric, or
     * parseInt throws NumberFormatException.
     */
    private void createNote() {
        noteCreated = false;
        EventTracker.getInstance().logEvent("calendar_create");
        mToolbar_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCreateEvent();
            }
        }, 400);

        int selectedCalendarYear = Integer.parseInt(DateFormatter.format(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateFormatter.YEAR));
        int selectedCalendarMonth = Integer.parseInt(DateFormatter.format(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateFormatter.MONTH));
        int selectedCalendarDay = Integer.parseInt(DateFormatter.format(mCalendarView.getSelectedCalendar().getTimeInMillis(), DateFormatter.DAY));

        int currentYear = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), DateFormatter.YEAR));
        int currentMonth = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), DateFormatter.MONTH));
        int currentDay = Integer.parseInt(DateFormatter.format(System.currentTimeMillis(), DateFormatter.DAY));

        // 选择的年 > 年
        if (selectedCalendarYear > currentYear) {
            EventTracker.getInstance().logEvent("calendar_future_create");
            // 选择的月 > 今天的月
        } else if (selectedCalendarYear == currentYear && selectedCalendarMonth > currentMonth) {
            EventTracker.getInstance().logEvent("calendar_future_create");
            // 选择的日 > 今天的日
        } else if (selectedCalendarYear == currentYear && selectedCalendarMonth == currentMonth
                && selectedCalendarDay > currentDay) {
            EventTracker.getInstance().logEvent("calendar_future_create");
        }

        // The selection time is both stored in userConfig and sent as an extra. Clearing
        // MainActivity.currentNote keeps any earlier note out of this launch, because
        // openNoteEditor uses that static slot to pass an existing note.
        App.userConfig.setCalendarSelectionTime(mCalendarView.getSelectedCalendar().getTimeInMillis());
        MainActivity.currentNote = null;
        //跳转创建日记
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("calendarSelectionTime", mCalendarView.getSelectedCalendar().getTimeInMillis());
        intent.putExtra("isCalendarActivityComeIn", true);
        startActivity(intent);
    }

    /**
     * Static so it can be posted from createNote's delayed Runnable. It logs M_create with the
     * source "calendar".
     */
    public static void sendCreateEvent(){
        Bundle params = new Bundle();
        params.putString("M_create_from", "calendar");
        EventTracker.getInstance().logEvent("M_create", params);
    }

    /**
     * The saved navigation falls back to the first entry of R.array.t. Notes are reloaded on every
     * resume, so the list and markers refresh after returning from the editor. If noteCreated is
     * true on resume, the success event is logged once and the flag is cleared so a later resume
     * does not log it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        navigationState = navigation = preferences.getString("navigation",
                getResources().getStringArray(R.array.t)[0]);
        loadNotes(getActivity().getIntent(), false);
        if (noteCreated){
            EventTracker.getInstance().logEvent("calendar_create_success");
            noteCreated = false;
        }
    }

    /**
     * The intent argument is not read. saveNavigation("Notes") runs first and may rewrite the
     * navigation preference and clear category. The task runs on the shared thread pool with
     * "getAllNotes", true and general.
     */
    public void loadNotes(Intent intent, boolean general) {
        saveNavigation("Notes");
        NoteLoadTask.create().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes",
                true, general);
    }

    /**
     * The preference expanded_view chooses the grid. Expanded uses 2 staggered columns, or 4 on a
     * tablet, with layout ie. Compact uses a 2-column staggered grid on tablets or the linear
     * manager on phones, with layout id. A new layout manager is set on every event.
     */
    public void onEvent(NotesLoadedEvent event) {
        //set staggered layout for expanded mode
        boolean expandedView = preferences.getBoolean("expanded_view",
                getResources().getBoolean(R.bool.isExpandedView));
        int noteLayout;
        if (expandedView) {
            int columns = 2;
            if (ScreenUtils.isTablet(getActivity()) || ScreenUtils.isTablet(getActivity())) {
                columns = 4;
            }
            staggeredLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredLayoutManager);
            noteLayout = R.layout.ie;
        } else {
            if (ScreenUtils.isTablet(getActivity()) || ScreenUtils.isTablet(getActivity())) {
                staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredLayoutManager);
            } else {
                list.setLayoutManager(linearLayoutManager);
            }

            // 布局
            noteLayout = R.layout.id;
        }

        // addFirst for pinned notes reverses their order among themselves. For example, an event
        // order of pinned A, pinned B and unpinned C gives allNotes = B, A, C.
        allNotes.clear();
        // 正常笔记
        for (int i = 0; i < event.notes.size(); i++) {
            Note note = event.notes.get(i);

            if (note.getPinState() == 1) {
                allNotes.addFirst(note);
            } else {
                allNotes.addLast(note);
            }
        }

        // Iterating allNotes and using addFirst again restores the pinned order. Continuing the
        // example: B becomes [B], A becomes [A, B], and C is appended to give [A, B, C].
        // onCalendarSelect applies the same rule, so both paths give the same ordering.
        dayNotes.clear();
        schemeDates.clear();
        for (int i = 0; i < allNotes.size(); i++) {
            Note note = allNotes.get(i);
            int year = Integer.parseInt(DateFormatter.format(note.getCreation(), DateFormatter.YEAR));
            int month = Integer.parseInt(DateFormatter.format(note.getCreation(), DateFormatter.MONTH));
            int day = Integer.parseInt(DateFormatter.format(note.getCreation(), DateFormatter.DAY));
            // Two equal Calendar objects are built for the key and the value. Only year, month and
            // day are set, matching createCalendar.
            schemeDates.put(createCalendar(year, month, day).toString(), createCalendar(year, month, day));
            if (selectedDate.equals(DateFormatter.format(note.getCreation(), DateFormatter.DATE))) {
                if (note.getPinState() == 1) {
                    dayNotes.addFirst(note);
                } else {
                    dayNotes.addLast(note);
                }
            }
        }
        mCalendarView.setSchemeDate(schemeDates);

        // A new adapter is built on every load and given the dayNotes list. onCalendarSelect later
        // refills this same list object and calls notifyDataSetChanged on the adapter.
        adapter = new NoteAdapter(false, getActivity(), noteLayout, dayNotes, new NoteAdapter.DeleteListener() {
            @Override
            public boolean equals(Object obj) {
                return super.equals(obj);
            }
        });
        adapter.setFakeUnlock(false);
        list.setAdapter(adapter);

        // Must run after dayNotes is rebuilt, because it only looks at dayNotes.size().
        updateEmptyState();
    }

    /**
     * Hides a fixed set of menu entries and shows exactly one of lock (a9_) or unlock (a9e),
     * depending on note.isLocked(). The widget entry is hidden when widgets are not supported. The
     * click listener is attached after show(), which still works because menu clicks are delivered
     * later on the UI thread.
     */
    private void showNoteMenu(final View itemView, final Note note) {
        PopupMenu popup = new PopupMenu(getActivity(), itemView);
        popup.getMenuInflater().inflate(R.menu.h, popup.getMenu());
        Menu menu = popup.getMenu();
        menu.findItem(R.id.a97).setVisible(false);
        menu.findItem(R.id.a96).setVisible(false);
        menu.findItem(R.id.a9d).setVisible(false);
        menu.findItem(R.id.a9g).setVisible(false);
        menu.findItem(R.id.a98).setVisible(false);
        MenuItem itemLock = menu.findItem(R.id.a9_);
        MenuItem itemUnlock = menu.findItem(R.id.a9e);
        menu.findItem(R.id.a9a).setVisible(false);
        menu.findItem(R.id.a9f).setVisible(false);
        MenuItem widget = menu.findItem(R.id.a9h);
        if (!ThemeUtils.isWidgetSupported(App.getAppContext())) {
            widget.setVisible(false);
        }
        // is note locked, disallow lock option
        if (note.isLocked()) {
            itemUnlock.setVisible(true);
            itemLock.setVisible(false);
        } else {
            itemLock.setVisible(true);
            itemUnlock.setVisible(false);
        }

        // Look for the "mPopup" field; nothing is done with it
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    break;
                }
            }
        } catch (Exception e) {
        }

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onMenuItemSelected(note, item);
            }
        });
    }

    /**
     * Lock, unlock and widget entries are handled without any password prompt, even for locked
     * notes. Every other entry on a locked note first shows a PasswordDialog and runs
     * handleMenuAction only from unlockSucceed. Unlocked notes run it at once. Every path returns
     * false.
     */
    public boolean onMenuItemSelected(final Note note, MenuItem item) {
        if (item.getItemId() == R.id.a9_) {//LOCK
            userConfig.setLockClick(true);
            toggleLock(note);
        } else if (item.getItemId() == R.id.a9e) { //UNLOCK
            unlockNote(note);
        } else if (item.getItemId() == R.id.a9h) {
            userConfig.setWidgetClick(true);
            // The widget screen receives the note through the static
            // WidgetCustomizeActivity.Companion.setNote. The report object is passed as an intent
            // extra.
            WidgetCustomizeActivity.Companion.setNote(note);
            WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
            widgetFirebaseReport.setCalendar("calendar");
            widgetFirebaseReport.setCalendarAdd(true);
            widgetFirebaseReport.setCalendarAddOk(true);

            startActivity(new Intent(getActivity(), WidgetSelectActivity.class).putExtra("is_sidebar", false)
                    .putExtra("widget_firebase_report", widgetFirebaseReport));

        } else {
            if (note.isLocked()) {
                PasswordDialog dialog = new PasswordDialog(getActivity(), 4, new PasswordDialog.PasswordCallback() {
                    @Override
                    public void unlockSucceed(boolean suc) {
                        handleMenuAction(item.getItemId(), note);
                    }

                    @Override
                    public void setPwdSucceed() {

                    }
                });
                dialog.show();
                return false;
            }
            handleMenuAction(item.getItemId(), note);
        }
        return false;
    }

    /**
     * With neither a password code nor a saved pattern, VIP users and users with the "lock"
     * feature disabled go to applyLockAction to set a credential; everyone else gets the upgrade
     * dialog (type 1). With a credential, a locked note is unlocked after verification. An
     * unlocked note is locked at once for VIP users, or through the upgrade dialog (type 2)
     * otherwise. requireNonNull throws if either credential getter returns null.
     */
    public void toggleLock(final Note note) {
        EventTracker.getInstance().logEvent("calendar_notes_long_lock");
        // 没有密码
        if (Objects.requireNonNull(userConfig.getPwdCode()).isEmpty() && Objects.requireNonNull(userConfig.getSavePatternPassword()).isEmpty()) {
            if (App.isVip() || !LockSettings.getInstance().isFeatureEnabled("lock")) {
                // VIP 或 ab 关闭锁定：直接应用 lock 动作
                applyLockAction(note, 0);
            } else {
                checkLockAndRun(note, 1, false);
            }
        } else {
            if (note.isLocked()) {
                if (ThemeUtils.LockUtils.isLockSet()) {
                    DialogLockFragment newFragment = new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateInterface() {
                        @Override
                        public void unlockSucceed(boolean suc) {
                            note.setLocked(false);
                            DbHelper.getInstance().updateNote(note, false);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                            WidgetUtils.updateWidgets(note, getActivity());
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    newFragment.show(getChildFragmentManager(), "322");
                } else {
                    PasswordDialog dialog = new PasswordDialog(getActivity(), 4, new PasswordDialog.PasswordCallback() {
                        @Override
                        public void unlockSucceed(boolean suc) {
                            note.setLocked(false);
                            DbHelper.getInstance().updateNote(note, false);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                            WidgetUtils.updateWidgets(note, getActivity());
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    dialog.show();
                }
            } else {
                // When both credentials exist, the saved pattern takes precedence over the
                // password code. The code is stored through setLatitude. The note is then
                // persisted, and the list and widgets are refreshed.
                if (App.isVip()) {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                        note.setPattern(userConfig.getSavePatternPassword());
                    } else {
                        if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                            note.setLatitude(userConfig.getPwdCode());
                        }
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, getActivity());
                } else {
                    checkLockAndRun(note, 2, false);
                }
            }
        }
    }

    /**
     * Always asks for verification, using DialogLockFragment when a lock is set and PasswordDialog
     * otherwise. On success it clears the lock flag, saves with updateNote(note, false), refreshes
     * the list, shows a toast and updates widgets.
     */
    public void unlockNote(final Note note) {
        EventTracker.getInstance().logEvent("calendar_notes_long_unlock");
        if (ThemeUtils.LockUtils.isLockSet()) {
            DialogLockFragment newFragment = new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean suc) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, getActivity());
                }

                @Override
                public void setPwdSucceed() {

                }
            });
            newFragment.show(getChildFragmentManager(), "322");
        } else {
            PasswordDialog dialog = new PasswordDialog(getActivity(), 4, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean suc) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetUtils.updateWidgets(note, getActivity());
                }

                @Override
                public void setPwdSucceed() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Handles edit (a99), share (a9b) and delete (a9c); any other id does nothing. Edit passes a
     * null starting location, which openNoteEditor accepts. The delete event is logged when the
     * confirmation dialog appears, not when the user confirms.
     */
    public void handleMenuAction(int itemId, final Note note) {
        switch (itemId) {
            case R.id.a99://Edit
                openNoteEditor(note, null);
                EventTracker.getInstance().logEvent("calendar_notes_long_edit");

                break;
            case R.id.a9b://SHARE
                EventTracker.getInstance().logEvent("calendar_notes_long_share");
                ShareDialog.getInstance().show(true, true, getActivity(), note, new DialogHelper2.NoteActionCallback() {
                    @Override
                    public void onEdit(Note note) {
                        // VIP 内购限制
                        if (App.isVip()) {
                            MainActivity.currentNote = note;
                            startActivity(new Intent(getActivity(), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NOTIFY_ID_TO_EXPORT_PDF));
                        } else {
                            BubbleHelper.show(getActivity(), App.userConfig, "pdf");
                        }
                    }

                    @Override
                    public void onShareText(Note note) {
                        // Each "-#-" separated piece goes on its own line, and then every "[x]"
                        // and "[ ]" marker is removed. For example, "a-#-[x]b" becomes "a\n[x]b\n"
                        // and then "a\nb\n". Empty content leaves only the title and a line
                        // separator in the shared text.
                        String title = note.getTitle();
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(note.getContent())) {
                            if (note.getContent().contains("-#-")) {
                                String[] splitArr = note.getContent().split("-#-");
                                for (String s : splitArr) {
                                    builder.append(s);
                                    builder.append("\n");
                                }
                            } else {
                                builder.append(note.getContent());
                            }
                        }

                        String txt = builder.toString();
                        if (txt.contains("[x]")) {
                            txt = txt.replace("[x]", "");
                        }
                        if (txt.contains("[ ]")) {
                            txt = txt.replace("[ ]", "");
                        }

                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, title);
                        i.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + txt);

                        startActivity(Intent.createChooser(i, App.getAppContext().getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onExportNote(Note note) {
                        NoteExportUtils.exportNote(note, getActivity());
                    }

                    @Override
                    public void onExportText(Note note) {
                        NoteExportUtils.exportNoteAsText(note, getActivity());
                    }

                    // 编辑日记
                    @Override
                    public void onOpenNote(Note note) {
                        // Opens the note with the calendar extras that createNote also sends, plus
                        // NOTIFY_ID_TO_EDIT. The selection time comes from the calendar's current
                        // selection, not from the note.
                        MainActivity.currentNote = note;
                        Intent intent =
                                new Intent(getActivity(), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.NOTIFY_ID_TO_EDIT);
                        intent.putExtra("edit_from", "Calendar");
                        intent.putExtra("calendarSelectionTime", mCalendarView.getSelectedCalendar().getTimeInMillis());
                        intent.putExtra("isCalendarActivityComeIn", true);
                        startActivity(intent);
                    }

                });
                break;
            case R.id.a9c://DELETE
                DialogHelper2.INSTANCE.showConfirmDialog(getActivity(), R.string.rp,
                        R.string.d0, R.string.h1, new ConfirmListener() {
                            @Override
                            public void confirmDelete() {
                                deleteNote(true, note);
                            }

                            @Override
                            public void doNothing() {

                            }
                        });
                EventTracker.getInstance().logEvent("calendar_notes_long_trash");

                break;
        }
    }

    /**
     * Only acts when the note is unlocked or safeMode is true. Upgrade leaves select mode and
     * shows the "lock" bubble. Try logs iap_lock_try, then type 1 goes to applyLockAction and type
     * 2 locks directly with the same credential copy as toggleLock's VIP path. Any other type does
     * nothing on try.
     */
    public void checkLockAndRun(final Note note, int type, boolean safeMode) {
        if (!note.isLocked() || safeMode) {
            if (DbHelper.getInstance().getNotesWithLock(true).size() <= 0) {
            }
            DialogHelper2.INSTANCE.showUpgradeDialog(getActivity(), false,
                    false, new DialogHelper2.DialogHelperCallback() {
                        @Override
                        public void onUpgradeClick() {
                            if (adapter != null && adapter.getSelectMode()) {
                                selectedNotes.clear();
                                adapter.setCheckedMode(false);
                                adapter.notifyDataSetChanged();
                            }

                            BubbleHelper.show(getActivity(), App.userConfig, "lock");
                        }

                        @Override
                        public void onTryClick() {
                            EventTracker.getInstance().logEvent("iap_lock_try");
                            if (type == 1) {
                                applyLockAction(note, 0);
                            } else if (type == 2) {
                                note.setLocked(true);
                                if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                                    note.setPattern(userConfig.getSavePatternPassword());
                                } else {
                                    if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                                        note.setLatitude(userConfig.getPwdCode());
                                    }
                                }
                                DbHelper.getInstance().updateNote(note, false);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                                WidgetUtils.updateWidgets(note, getActivity());
                            }
                        }
                    });
        }
    }

    /**
     * Opens the lock dialog in mode 1. Only setPwdSucceed locks the note; unlockSucceed just shows
     * a toast. The lock toast appears only when a password code exists, so a pattern-only setup
     * saves silently. The type 3 branch also clears the selection, but every caller in this class
     * passes 0.
     */
    public void applyLockAction(final Note note, final int type) {
        if (ThemeUtils.LockUtils.isLockSet()) {
            DialogLockFragment newFragment = new DialogLockFragment(getActivity(), 1, new DialogLockFragment.OnUnlockStateInterface() {
                @Override
                public void unlockSucceed(boolean suc) {
                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void setPwdSucceed() {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                        note.setPattern(userConfig.getSavePatternPassword());
                    } else {
                        if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                            note.setLatitude(userConfig.getPwdCode());
                        }
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                        Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                    }

                    if (type == 3) {
                        note.setLocked(true);
                        selectedNotes.clear();
                        if (adapter != null) {
                            adapter.setCheckedMode(false);
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    WidgetUtils.updateWidgets(note, getActivity());
                }
            });
            newFragment.show(getChildFragmentManager(), "322");
        } else {
            PasswordDialog dialog = new PasswordDialog(getActivity(), 1, new PasswordDialog.PasswordCallback() {
                @Override
                public void unlockSucceed(boolean suc) {
                    Toast.makeText(App.getAppContext(), R.string.a53, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void setPwdSucceed() {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                        note.setPattern(userConfig.getSavePatternPassword());
                    } else {
                        if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                            note.setLatitude(userConfig.getPwdCode());
                        }
                    }

                    DbHelper.getInstance().updateNote(note, false);

                    if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                        Toast.makeText(App.getAppContext(), R.string.al, Toast.LENGTH_SHORT).show();
                    }
                    if (type == 3) {
                        note.setLocked(true);
                        selectedNotes.clear();
                        if (adapter != null) {
                            adapter.setCheckedMode(false);
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    WidgetUtils.updateWidgets(note, getActivity());
                }
            });
            dialog.show();
        }
    }

    private List<Note> getSelectedNotes() {
        return selectedNotes;
    }

    /**
     * A null note is ignored. A note with no id gets a category when filter 6 is enabled or
     * category is set. For example, category "12" loads category 12, while a null category falls
     * back to FilterKeys.getCategoryId(). A non-numeric value such as "abc" is logged and the note
     * opens without a category. The note is handed over only through MainActivity.currentNote;
     * startingLocation is not read.
     */
    public void openNoteEditor(Note note, int[] startingLocation) {
        if (note == null) {
            return;
        }

        if (note.get_id() == null) {
            try {
                if (FilterKeys.isFilterEnabled(6) || !TextUtils.isEmpty(category)) {
                    note.setCategory(DbHelper.getInstance().getCategory(Long.valueOf(
                            Long.parseLong(ObjectUtils.defaultIfNull(category, String.valueOf(FilterKeys.getCategoryId()))))));
                }
            } catch (NumberFormatException e) {
                ErrorLogger.logError("Maybe was not a category!");
            }
        } else {
            ErrorLogger.logInfo("Editing note with ID: " + note.get_id());
        }

        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("isCalendarActivityComeIn", true);
        MainActivity.currentNote = note;
        startActivity(intent);
    }

    //Update month title
    private void updateMonthTitle(int month, int year) {
        String[] monthName = App.getAppContext().getResources().getStringArray(R.array.e);
        switch (App.userConfig.getSettingsDate()) {
            case 0:
            case 3:
                mTvDate.setText(monthName[month] + "/" + year);
                break;
            case 1:
                mTvDate.setText(year + "-" + monthName[month]);
                break;
            case 4:
                mTvDate.setText(monthName[month] + "." + year);
                break;
            case 5:
            case 6:
                mTvDate.setText(year + "." + monthName[month]);
                break;
            case 2:
                mTvDate.setText(monthName[month] + "-" + year);
                break;
        }

    }

    //UPDATE SCREEN UI WHEN NO NOTES
    private void updateEmptyState() {
        if (dayNotes.size() > 0) {
            nestedScrollView.setVisibility(View.VISIBLE);
            mLlNoNotesText.setVisibility(View.GONE);
        } else {
            nestedScrollView.setVisibility(View.GONE);
            mLlNoNotesText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    // 当前选中日期
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        App.userConfig.setCalendarSelectionTime(mCalendarView.getSelectedCalendar().getTimeInMillis());
        selectedDate = DateFormatter.format(calendar.getTimeInMillis(), DateFormatter.DATE);
        dayNotes.clear();
        for (int i = 0; i < allNotes.size(); i++) {
            Note note = allNotes.get(i);
            if (selectedDate.equals(DateFormatter.format(note.getCreation(), DateFormatter.DATE))) {
                if (note.getPinState() == 1) {
                    dayNotes.addFirst(note);
                } else {
                    dayNotes.addLast(note);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateMonthTitle(calendar.getMonth(), calendar.getYear());
        updateEmptyState();
    }

    @Override
    public void onViewChange(boolean isMonthView) {

        if (isMonthView) {
            if (nightMode) {
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5j, null));
            }else{
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5i, null));
            }

        } else {
            EventTracker.getInstance().logEvent("calendar_month_week_click");
            if (nightMode) {//夜间模式
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5h, null));
            }else{
                mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext().getResources(), R.drawable.a5g, null));
            }
        }

    }

    /**
     * Only year, month and day are set. These objects serve as the scheme-date keys and values
     * passed to setSchemeDate.
     */
    private Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * The note is removed from the adapter first for immediate feedback. It is then marked
     * trashed, its reminders are cancelled, and it is saved with updateNote(note, true).
     * runOnUiThread runs the toast at once when already on the UI thread. The reload rebuilds
     * allNotes, dayNotes and the markers, which still include the note until it finishes.
     */
    public void deleteNote(boolean dragged, Note note) {
        adapter.remove(note);
        note.setTrashed(true);

        // Removes all reminders
        ReminderUtils.cancelReminder(App.getAppContext(), note);
        // 更新数据
        DbHelper.getInstance().updateNote(note, true);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast();
            }
        });
        loadNotes(getActivity().getIntent(), false);
    }

    /**
     * Uses getActivity() as the context, so it must run while the fragment is attached.
     */
    public void showToast() {
        Toast.makeText(getActivity(), getString(R.string.rf), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reached only when the host handles the change without being recreated. Reloading lets
        // onEvent choose the layout manager and column count again.
        super.onConfigurationChanged(newConfig);
        loadNotes(getActivity().getIntent(), false);
    }

    /**
     * Saves the navigation read in onResume and sets the MainActivity instance's intent action to
     * ACTION_MAIN when both exist. It then posts a NavigationEvent with that value for any
     * EventBus subscriber.
     */
    private void exitToNavigation() {
        // Saves current state
        saveNavigation(navigation);


        if (MainActivity.instance != null && MainActivity.instance.getIntent() != null) {
            MainActivity.instance.getIntent().setAction(Intent.ACTION_MAIN);
        }

        EventBus.getDefault().post(new NavigationEvent(navigation));
    }

    /**
     * Returns false without writing when navigation equals category, or when category is null and
     * navigation is the default navigation. Otherwise it saves the value, updates navigationState,
     * clears category and returns true. For example, with category "5" and navigation "Notes" it
     * writes "Notes" and sets category to null. A null navigation throws on equals.
     */
    public boolean saveNavigation(String navigation) {
        // Saves navigation only if it is different from category
        if (navigation.equals(category)) {
            return false;
        } else if (category == null && FilterKeys.getDefaultNavigation().equals(navigation)) {
            return false;
        } else {
            preferences.edit().putString("navigation", navigation).apply();
            navigationState = navigation;
            category = null;
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the EventBus, matching the guarded registration in onViewCreated.
        super.onDestroy();
        releaseResources();
        EventBus.getDefault().unregister(this);
    }

    public void releaseResources() {
    }

    public void navigationStateReset() {
    }
}
