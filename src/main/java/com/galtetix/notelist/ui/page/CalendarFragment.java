package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.galtetix.notelist.BR;

import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.StateHolder;
import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.HolidayBean;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.SimpleNote;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.data.database.AppDatabase;
import com.galtetix.notelist.databinding.FragmentCalendarBinding;
import com.galtetix.notelist.domain.message.CalendarMessenger;
import com.galtetix.notelist.domain.message.NoteDataRefreshMessages;
import com.galtetix.notelist.domain.request.RemindTodoRequest;
import com.galtetix.notelist.ui.dialog.YearMonthPickerDialog;
import com.galtetix.notelist.ui.dialog.todoremind.TodoRemindCreateDialog;
import com.galtetix.notelist.ui.dialog.todoremind.TodoRemindDetailDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.activity.CalendarActivity;
import com.galtetix.notelist.ui.page.activity.EditNoteActivity;
import com.galtetix.notelist.ui.page.adapter.RemindTodoBrvahAdapter;
import com.galtetix.notelist.ui.page.helper.CalendarUtils;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.log2.AppContextHolder;
import app.log2.FireflyLogger;

import app.events.CalendarEvent;
import app.events.NoteEvent;
import app.events.RemindEvent;

import app.notes.AppVariant;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import com.hjq.permissions.permission.PermissionLists;

import rx.RxUtils;

import app.todo.TodoRepository;

import app.util3.ClickThrottle;
import app.util3.HolidayCache;
import app.util3.EditorSpanUtils;
import app.util3.TimeUtils;
import app.util3.TodoReminderHelper;
import app.util3.UserSqlFilter;

public class CalendarFragment extends BaseNoteFragment {

    /**
     * Application-scope state holder fetched in initViewModel. It is bound as the layout's
     * viewModel and carries the year-month title text (searchKeyword) and the selected time.
     */
    public States states;

    public static final String TAG = "CalendarFragment";
    public FragmentCalendarBinding binding;

    public NoteListFragment noteListFragment;
    public RemindTodoBrvahAdapter remindTodoAdapter;
    public RemindTodoRequest remindTodoRequest;
    public NoteDataRefreshMessages noteDataRefreshMessages;
    public boolean isTwoPane;
    public boolean notesExpanded = true;
    public boolean todosExpanded = true;
    public List<RemindTodo> todoList = new ArrayList<>();
    /**
     * Half-open bounds [dayStartMillis, dayEndMillis) of the selected local day, written by
     * setDayRange. Both stay 0 until then, so refreshTodoList matches nothing, because no id can
     * be both >= 0 and < 0.
     */
    public long dayStartMillis, dayEndMillis;
    /**
     * Theme id as a string, captured in initCalendarView. onResume compares it with the current
     * theme and restyles the calendar only when they differ.
     */
    public String themeKey;
    /**
     * Create-note mode captured by setupFabMenu. onResume compares it with the stored setting to
     * decide whether to rebuild the FAB listeners.
     */
    public int fabStyle;
    /**
     * Scheme strings attached to calendar days. A holiday day that also has notes gets a combined
     * scheme such as "rest|note".
     */
    public static final String NOTE_TYPE = "note";
    public static final String WORK_TYPE = "work";  // 调休上班
    public static final String REST_TYPE = "rest";  // 休息下班



    /**
     * Builds one map of marked days keyed by Calendar.toString(). Holiday entries go in first and
     * note entries are merged on top, so both kinds of mark share the same key derivation. The map
     * is emitted once through onNext.
     */
    private void loadMarkedDates(ObservableEmitter<Map<String, Calendar>> emitter) {
        Log.i(TAG, "---------getNotes----------start");
        Map<String, Calendar> stringCalendarMap = new HashMap<>();
        // Holiday data
        HolidayBean.DataBean cachedHoliday = HolidayCache.getCachedHoliday();
        // When no holiday data is cached, only note marks are produced.
        if (cachedHoliday != null && cachedHoliday.getDays() != null) {
            for (HolidayBean.DaysBean dayBean : cachedHoliday.getDays()) {
                if (dayBean == null || dayBean.getDate() == null) continue;
                String scheme = null;
                // Type 1 maps to REST_TYPE and type 2 to WORK_TYPE. Any other type leaves scheme
                // null, and that day is skipped just below.
                if (dayBean.getType() == 1) {
                    scheme = REST_TYPE;
                } else if (dayBean.getType() == 2) {
                    scheme = WORK_TYPE;
                }
                if (scheme == null) continue;
                // A date that cannot be parsed returns null and is skipped without aborting the
                // loop.
                Calendar calendar = parseHolidayDate(dayBean.getDate());
                if (calendar == null) continue;
                calendar.setScheme(scheme);
                stringCalendarMap.put(calendar.toString(), calendar);
            }
        }
        // Note data
        List<SimpleNote> notes = queryNotes();
        Log.i(TAG, "---------getNotes----------" + notes.size());
        for (SimpleNote note : notes) {
            long timeMillis = note.createdTime;
            // Year, month and day are taken by formatting the creation timestamp with TimeUtils
            // patterns and parsing each back to an int. The key therefore uses the same local-day
            // fields as the holiday entries.
            Calendar calendar = createCalendar(
                    Integer.parseInt(TimeUtils.formatTimestamp(timeMillis, TimeUtils.yearPattern)),
                    Integer.parseInt(TimeUtils.formatTimestamp(timeMillis, TimeUtils.monthPattern)),
                    Integer.parseInt(TimeUtils.formatTimestamp(timeMillis, TimeUtils.dayPattern))
            );
            Calendar existing = stringCalendarMap.get(calendar.toString());
            // When the day is already in the map without a note mark, "|" + NOTE_TYPE is appended
            // to its scheme instead of replacing it. This keeps a holiday mark on days that also have notes.
            if (existing != null) {
                // Worked case: a holiday day starts as "rest". The first note on it makes the
                // scheme "rest|note". A second note finds the "|note" suffix and leaves the scheme
                // unchanged. A day that is already "note" also stays unchanged.
                if (!NOTE_TYPE.equals(existing.getScheme()) && !existing.getScheme().endsWith("|" + NOTE_TYPE)) {
                    existing.setScheme(existing.getScheme() + "|" + NOTE_TYPE);
                }
            } else {
                // A day with notes and no holiday entry gets the plain NOTE_TYPE scheme.
                calendar.setScheme(NOTE_TYPE);
                stringCalendarMap.put(calendar.toString(), calendar);
            }
        }
        Log.i(TAG, "---------getNotes---------- end ");
        emitter.onNext(stringCalendarMap);
    }

    /**
     * Callback for the calendar's view-change listener. When the calendar reports month view it
     * shows the up arrow, otherwise the down arrow.
     */
    private void updateArrowIcon(boolean isMonthView) {
        binding.imgSearchExpand.setImageResource(isMonthView
                ? R.drawable.ic_calendar_arrow_up
                : R.drawable.ic_calendar_arrow_down);
    }

    /**
     * Flips the notes section's expanded flag. The list is shown only when the section header is
     * also visible (see refreshNotesVisibility).
     */
    private void onNotesArrowClick(View v) {
        notesExpanded = !notesExpanded;
        refreshNotesVisibility();
    }

    private void onTodosArrowClick(View v) {
        todosExpanded = !todosExpanded;
        refreshTodosVisibility();
    }

    private void onRemindTodoListEvent(RemindEvent e) {
        todoList.clear();
        if (e.todos != null) {
            for (RemindTodo todo : e.todos) {
                if (todo != null) {
                    todoList.add(todo);
                }
            }
        }
        refreshTodoList();
    }

    /**
     * Only type 11 triggers a mark reload. Type 10, which this fragment itself publishes on day
     * selection, is ignored here.
     */
    private void onCalendarEvent(CalendarEvent calendarEvent) {
        if (calendarEvent.type == 11) {
            loadCalendarMarks();
        }
    }

    private void applyCalendarMarks(Map<String, Calendar> stringCalendarMap) {
        Log.i("---", "---------stringCalendarMap---" + stringCalendarMap.toString());
        // Replaces the calendar's scheme dates with the new map, so days missing from the map lose
        // their marks.
        binding.calendarView.setSchemeDate(stringCalendarMap);
    }

    public static CalendarFragment newInstance() {
        // The arguments bundle is empty; the fragment reads no arguments in this file.
        Bundle args = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Combines the selected day with the current time of day. For example, a selected day at
     * midnight and a current time of 14:05:30.250 give the selected day at 14:05:30.250.
     * openEditNote passes this value as "note_time".
     */
    public final long getSelectedTimeMillis() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(binding.calendarView.getSelectedCalendar().getTimeInMillis());
        java.util.Calendar now = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.HOUR_OF_DAY, now.get(java.util.Calendar.HOUR_OF_DAY));
        cal.set(java.util.Calendar.MINUTE, now.get(java.util.Calendar.MINUTE));
        cal.set(java.util.Calendar.SECOND, now.get(java.util.Calendar.SECOND));
        cal.set(java.util.Calendar.MILLISECOND, now.get(java.util.Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    /**
     * Builds a library Calendar with only year, month and day set and no scheme. Its toString() is
     * the map key used in loadMarkedDates.
     */
    public final Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public final void initCalendarView() {
        CalendarView calendarView = binding.calendarView;

        CalendarUtils.applyStyle(calendarView);
        // Captured here so onResume can later detect a theme change.
        themeKey = String.valueOf(SettingsHelper.ThemeSettings.getCurrentThemeId());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {

                FireflyLogger.verbose("onCalendarSelect:" + calendar + " b:" + isClick);

                CalendarEvent calendarEvent = new CalendarEvent(10);
                calendarEvent.timeMillis = calendar.getTimeInMillis();

                CalendarMessenger regionChangeReceiver = getActivityScopeViewModel(CalendarMessenger.class);
                // Observers of the activity-scope CalendarMessenger receive the selected day's
                // millis; this fragment's own onCalendarEvent ignores type 10.
                regionChangeReceiver.input(calendarEvent);
                states.selectedTime.set(calendar.getTimeInMillis());

                String month = CalendarUtils.formatYearMonth(calendar.getMonth(), calendar.getYear());

                states.searchKeyword.set(month);
                // In two-pane mode, refresh todos for the new day
                if (isTwoPane) {
                    // The day range must be updated before refreshTodoList, because the filter
                    // reads dayStartMillis and dayEndMillis.
                    setDayRange(calendar.getTimeInMillis());
                    refreshTodoList();
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                FireflyLogger.verbose("onCalendarOutOfRange:" + calendar);

            }
        });
        calendarView.setOnViewChangeListener(this::updateArrowIcon);
        // Initial title comes from the calendar's current month, before any selection callback
        // fires.
        String month = CalendarUtils.formatYearMonth(calendarView.getCurMonth(), calendarView.getCurYear());
        states.searchKeyword.set(month);

        // Seeded with the current time, not with the selected calendar's value.
        states.selectedTime.set(System.currentTimeMillis());
        // Opens a year-month picker seeded with the selected day's year and month. Nothing happens
        // if no day is selected.
        binding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selectedCalendar = binding.calendarView.getSelectedCalendar();
                if (selectedCalendar != null) {
                    int currentYear = selectedCalendar.getYear();
                    int currentMonth = selectedCalendar.getMonth();
                    QLog.debugWithTag(TAG, "当前选中年 : " + currentYear);
                    QLog.debugWithTag(TAG, "当前选中月 : " + currentMonth);


                    YearMonthPickerDialog dialog = YearMonthPickerDialog.newInstance(currentYear, currentMonth);
                    dialog.setListener(new  YearMonthPickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(int year, int month) {
                             // The calendar jumps to day 1 of the picked month.
                             binding.calendarView.scrollToCalendar(year, month, 1);
                        }
                    });
                    dialog.showDialog(getChildFragmentManager());
                }
            }
        });
        // setupTitleStyle runs before onViewCreated makes the back button visible, so its check on
        // toolbarBack sees the layout's initial state.
        setupTitleStyle();
        loadCalendarMarks();
    }

    public final void setupFabMenu() {
        // When the home_center_fab resource flag is set, this fragment's FAB is hidden and no
        // listeners are attached.
        if (getResources().getBoolean(R.bool.home_center_fab)) {
            binding.noteFab2.setVisibility(View.GONE);
            return;
        }
        int mode = SettingsHelper.CreateNoteModeSettings.getMode();
        fabStyle = mode;

        // Modes 2 and 3 open the editor directly; other modes show the FAB menu
        if (mode == 2 || mode == 3) {
            binding.noteFab2.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditNote(fabStyle == 3);
                }
            });
        } else {
            binding.noteFab2.setClosedOnTouchOutside(true);
            binding.noteFab2.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.noteFab2.toggle(true);
                }
            });
            binding.fabList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.noteFab2.close(false);
                    openEditNote(true);
                }
            });
            binding.fabAddNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.noteFab2.close(false);
                    openEditNote(false);
                }
            });
        }
    }

    public final void applyBottomPadding() {
        // Left, top and right padding are kept. Only the bottom changes: nav_bottom_tab when the
        // bottom tab bar is shown, otherwise 0.
        int left = binding.rlRoot.getPaddingLeft();
        int top = binding.rlRoot.getPaddingTop();
        int right = binding.rlRoot.getPaddingRight();
        if (EditorSpanUtils.isHomeFrameworkShowBottom()) {
            int pad = getResources().getDimensionPixelSize(R.dimen.nav_bottom_tab);
            binding.rlRoot.setPadding(left, top, right, pad);
        } else {
            binding.rlRoot.setPadding(left, top, right, 0);
        }
    }

    public final void setupMonthToggles() {
        binding.llNoteSectionHeader.setOnClickListener(this::onNotesArrowClick);
        binding.llTodoSectionHeader.setOnClickListener(this::onTodosArrowClick);
        refreshNotesVisibility();
        refreshTodosVisibility();
        updateNotesCount(0);
        updateTodosCount(0);
    }

    public final void setupTodoList() {
        // The adapter is embedded, with item animations and the item animator turned off, so list
        // updates redraw in place.
        remindTodoAdapter = new RemindTodoBrvahAdapter();
        remindTodoAdapter.setEmbedded(true);
        remindTodoAdapter.setAnimationEnable(false);
        binding.rvCalendarTodo.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvCalendarTodo.setAdapter(remindTodoAdapter);
        binding.rvCalendarTodo.setItemAnimator(null);

        remindTodoAdapter.setListener(new RemindTodoBrvahAdapter.Listener() {
            @Override
            public void onCheckedCountChanged(int count) { }

            @Override
            public void onDoneChanged(RemindTodo todo, boolean isDone) {
                if (todo.getRemindAt() != 0) {
                    TodoReminderHelper.advanceRepeatingTodo(activity, todo);
                }
                TodoRepository.getInstance().insertOrReplace(todo);
                // If completing a repeating todo, also create the next occurrence
                if (isDone && !TextUtils.isEmpty(todo.repeatRule) && !"none".equals(todo.repeatRule)) {
                    RemindTodo next = todo.copy();
                    // The copy gets a new id from the current time. Since refreshTodoList treats
                    // ids as millisecond times, the copy is listed under the day it was completed
                    // on.
                    next.setId(System.currentTimeMillis());
                    next.setDone(false);
                    next.setSyncLastModification(System.currentTimeMillis());
                    TodoRepository.getInstance().insertOrReplace(next);
                }
                remindTodoRequest.input(RemindEvent.forAdd());
            }

            @Override
            public void onToggleRequested(RemindTodo todo, boolean isDone, Runnable action) {
                if (todo.getRemindAt() != 0 && !TodoReminderHelper.hasCalendarPermission(activity)) {
                    List<IPermission> permissions = new ArrayList<>();
                    permissions.add(PermissionLists.getReadCalendarPermission());
                    permissions.add(PermissionLists.getWriteCalendarPermission());
                    XXPermissions.with(activity)
                            .permissions(permissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                                    action.run();
                                }
                            });
                    return;
                }
                action.run();
            }

            @Override
            public void onDeleteRequested(RemindTodo todo) {
                if (todo.getRemindAt() != 0) {
                    TodoReminderHelper.advanceRepeatingTodo(activity, todo);
                }
                // deleteByIds takes a list, so the single id is wrapped in one.
                ArrayList<Long> idsToDelete = new ArrayList<>();
                idsToDelete.add(todo.getId());
                TodoRepository.getInstance().deleteByIds(idsToDelete);
                remindTodoRequest.input(RemindEvent.forAdd());
            }

            @Override
            public void onItemClicked(int position, RemindTodo todo) {
                showTodoDialog(todo);
            }
        });
    }

    /**
     * Runs a raw query for non-deleted, non-starred notes with the user condition appended,
     * synchronously on the calling thread. No date filter is applied, so every matching note is
     * read. The cursor is closed in finally even if a column lookup throws.
     */
    public final List<SimpleNote> queryNotes() {
        List<SimpleNote> list = new ArrayList<>();
        String sql = "SELECT id, title, createdTime, syncLastModification, categoryId FROM notes WHERE isDeleted = 0 AND isStar = 0";
        sql = UserSqlFilter.appendUserCondition(sql);
        SimpleSQLiteQuery sq = new SimpleSQLiteQuery(sql);
        android.database.Cursor cursor = AppDatabase.getInstance(AppContextHolder.getAppContext())
                .getOpenHelper().getReadableDatabase().query(sq);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                long createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("createdTime"));
                // A null syncLastModification or categoryId is stored as 0.
                long syncLastModification = cursor.isNull(cursor.getColumnIndexOrThrow("syncLastModification")) ? 0 : cursor.getLong(cursor.getColumnIndexOrThrow("syncLastModification"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                long categoryId = cursor.isNull(cursor.getColumnIndexOrThrow("categoryId")) ? 0L : cursor.getLong(cursor.getColumnIndexOrThrow("categoryId"));
                SimpleNote note = new SimpleNote();
                note.setId(id);
                note.setCreatedTime(createdTime);
                note.setTitle(title);
                note.setLastModification(syncLastModification);
                note.setCategoryId(categoryId);
                list.add(note);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public final void observeRemindTodos() {
        // The observer is bound to this fragment's lifecycle and feeds onRemindTodoListEvent. The
        // forAdd input that follows requests the initial list.
        remindTodoRequest.output(this, this::onRemindTodoListEvent);
        remindTodoRequest.input(RemindEvent.forAdd());
    }


    /**
     * Expects three dash-separated integer fields as year, month and day. Any other field count
     * returns null. A non-numeric field or a null string throws inside the try and also returns
     * null.
     */
    public final Calendar parseHolidayDate(String date) {
        try {
            String[] parts = date.split("-");
            if (parts.length != 3) return null;
            return createCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (Exception e) {
            return null;
        }
    }

    public final void showTodoDialog(@Nullable RemindTodo todo) {
        TodoRemindCreateDialog dialog = (todo == null)
                ? TodoRemindCreateDialog.createEmpty()
                : TodoRemindCreateDialog.newInstance(todo);
        dialog.setListener(new TodoRemindDetailDialog.RemindConfirmListener() {
            @Override
            public void onConfirmed(RemindTodo t) {
                if (t.isReminderEnabled()) {
                    t.setCalendarEventId(TodoReminderHelper.saveCalendarEvent(activity, t));
                }
                TodoRepository.getInstance().insertOrReplace(t);
                remindTodoRequest.input(RemindEvent.forAdd());
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    // ===== Counts =====

    public final void updateNotesCount(int count) {
        // Reads binding into a local and returns early while it is null, so count callbacks that
        // arrive before binding is assigned do nothing.
        FragmentCalendarBinding b = binding;
        if (b == null) return;
        b.tvNoteSectionCount.setText(getString(R.string.calendar_section_notes_count, count));
        if (isTwoPane) {
            // Only in two-pane mode does a zero count hide the section header.
            b.llNoteSectionHeader.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateTodosCount(int count) {
        FragmentCalendarBinding b = binding;
        if (b == null) return;
        b.tvTodoSectionCount.setText(getString(R.string.calendar_section_todos_count, count));
        if (isTwoPane) {
            b.llTodoSectionHeader.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            b.rvCalendarTodo.setVisibility(
                    count > 0 && todosExpanded ? View.VISIBLE : View.GONE);
        }
    }

    // ===== Two-pane data loading =====

    public final void setDayRange(long dateMillis) {
        // Truncates to local midnight for the start and adds one calendar day for the end. For
        // example, a time of 15:30 gives that day's 00:00:00.000 as start and the next day's 00:00
        // as end. DAY_OF_YEAR handles month and year rollover.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(dateMillis);
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        dayStartMillis = cal.getTimeInMillis();
        cal.add(java.util.Calendar.DAY_OF_YEAR, 1);
        dayEndMillis = cal.getTimeInMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply FAB style if settings changed while in background
        int currentMode = SettingsHelper.CreateNoteModeSettings.getMode();
        // If the create-note mode changed while paused, the FAB listeners are rebuilt.
        if (currentMode != fabStyle) {
            setupFabMenu();
        }
        String currentThemeKey = String.valueOf(SettingsHelper.ThemeSettings.getCurrentThemeId());
        // themeKey is null until initCalendarView sets it, and in that case no restyle happens.
        if (themeKey != null && !themeKey.equals(currentThemeKey)) {
            themeKey = currentThemeKey;
            CalendarUtils.applyStyle(binding.calendarView);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding comes from the base class; every later step in this method reads it.
        binding = (FragmentCalendarBinding) getBinding();
        isTwoPane = EditorSpanUtils.isCalendarShowTodo();

        DataSdk.reportEvent(activity, "ct_page_calendar");
        // The calendar must be set up first, because the next lines read its selected calendar.
        initCalendarView();

        long dateMillis = binding.calendarView.getSelectedCalendar().getTimeInMillis();
        // The child note list is created for the initially selected day.
        noteListFragment = NoteListFragment.newTimeInstance(Constants.NoteListType.CALENDAR, dateMillis);

        if (isTwoPane) {
            setDayRange(dateMillis);
            // The note list reports its count through this listener, which drives the notes header
            // in two-pane mode.
            noteListFragment.setCountListener(this::updateNotesCount);
        }

        getChildFragmentManager().beginTransaction()
                .replace(binding.flSingleListContainer.getId(), noteListFragment)
                .commit();

        if (isTwoPane) {
            setupMonthToggles();
            setupTodoList();
            observeRemindTodos();
        } else {
            collapseLayout();
        }

        if (activity instanceof CalendarActivity) {
            // This runs after setupTitleStyle, so the back button ends up visible in
            // CalendarActivity even if the title style set it GONE.
            binding.toolbarBack.setVisibility(View.VISIBLE);
        }

        applyBottomPadding();
        // Activity-scope CalendarMessenger events and application-scope note refreshes both lead
        // to loadCalendarMarks.
        getActivityScopeViewModel(CalendarMessenger.class).output(this, this::onCalendarEvent);
        // Refresh calendar marks when note data changes
        getApplicationScopeViewModel(NoteDataRefreshMessages.class).output(this, this::onNoteDataRefresh);

        updateStatusBar();
    }

    public final void openEditNote(boolean todoEdit) {
        // Every FAB entry point shares the R.id.note_fab throttle key, so a quick second tap from
        // any of them is dropped.
        if (ClickThrottle.isRepeatClick(R.id.note_fab)) return;
        Intent intent = new Intent(activity, EditNoteActivity.class);
        intent.putExtra("note_time", getSelectedTimeMillis());
        intent.putExtra("todo_edit", todoEdit);
        startActivity(intent);
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Binds the layout with states as viewModel and a ViewClickHandler as click.
        return new DataBindingConfig(R.layout.fragment_calendar, BR.viewModel, states)
                .addBindingParam(BR.click, new ViewClickHandler());
    }

    /**
     * Dispatches layout clicks by view id. The expand button toggles calendarLayout between expand
     * and shrink; its arrow image changes through updateArrowIcon when the calendar reports the
     * view change.
     */
    public class ViewClickHandler {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_month_pre) {
                binding.calendarView.scrollToPre(true);
            } else if (id == R.id.iv_month_next) {
                binding.calendarView.scrollToNext(true);
            } else if (id == R.id.imgSearchExpand) {
                if (binding.calendarLayout.isExpand()) {
                    binding.calendarLayout.shrink();
                } else {
                    binding.calendarLayout.expand();
                }
            } else if (id == R.id.toolbar_back) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public final void setupTitleStyle() {
        // Runs only when the calendar_title_start_style resource flag is set.
        if (!getResources().getBoolean(R.bool.calendar_title_start_style)) return;
        // Hide month nav arrows, show left-aligned title with arrow
        binding.ivMonthPre.setVisibility(View.GONE);
        binding.ivMonthNext.setVisibility(View.GONE);
        // The back button is hidden only when it is not already visible.
        if (binding.toolbarBack.getVisibility() != View.VISIBLE) {
            binding.toolbarBack.setVisibility(View.GONE);
        }
        binding.llCalendarTitle.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
        binding.ivCalendarTitleArrow.setVisibility(View.VISIBLE);
        binding.ivCalendarTitleArrow.setOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(View v) {
        // Reuses tvDate's click listener, so the arrow opens the same year-month picker.
        binding.tvDate.performClick();
    }

    @Override
    public void initViewModel() {
        // All three objects are application-scope, so their state is shared beyond this fragment
        // instance.
        states = getApplicationScopeViewModel(States.class);
        remindTodoRequest = getApplicationScopeViewModel(RemindTodoRequest.class);
        noteDataRefreshMessages = getApplicationScopeViewModel(NoteDataRefreshMessages.class);
    }

    /** Hides the todo section and lets the note list fill the available height. */
    public final void collapseLayout() {
        // These views are hidden unconditionally; only two-pane mode reveals them through the
        // count methods.
        binding.llNoteSectionHeader.setVisibility(View.GONE);
        binding.llTodoSectionHeader.setVisibility(View.GONE);
        binding.rvCalendarTodo.setVisibility(View.GONE);

        // Give note list container and its parent full height
        View items = (View) binding.flSingleListContainer.getParent();
        // Null checks on the parent and its layout params protect the resize from layouts without
        // them.
        if (items != null) {
            ViewGroup.LayoutParams p = items.getLayoutParams();
            if (p != null) {
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                items.setLayoutParams(p);
            }
        }
        ViewGroup.LayoutParams flp = binding.flSingleListContainer.getLayoutParams();
        if (flp != null) {
            flp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.flSingleListContainer.setLayoutParams(flp);
        }
    }

    public final void refreshNotesVisibility() {
        // The note list is shown only when the section is expanded and its header is visible. The
        // arrow is rotated 0° when expanded and -90° when collapsed.
        boolean show = notesExpanded && binding.llNoteSectionHeader.getVisibility() == View.VISIBLE;
        binding.flSingleListContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivNoteSectionArrow.setRotation(notesExpanded ? 0f : -90f);
    }

    @Override
    public void updateStatusBar() {
        super.updateStatusBar();
        // The color-pro variant with theme id 1 always gets a dark status bar font and skips the
        // remaining checks.
        if (AppVariant.isColorProApp() && SettingsHelper.ThemeSettings.getCurrentThemeId() == 1) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
            return;
        }
        // Otherwise the font is set only when hosted in HomeActivity with the calendar tab
        // current: a light font for dark themes other than id 1, and a dark font for all other
        // themes.
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity.getCurrentTabType() == TabType.CALENDAR) {
                if (SettingsHelper.ThemeSettings.isCurrentThemeDark() && SettingsHelper.ThemeSettings.getCurrentThemeId() != 1) {
                    ImmersionBar.with(this).statusBarDarkFont(false).init();
                } else {
                    ImmersionBar.with(this).statusBarDarkFont(true).init();
                }
            }
        }
    }

    public final void refreshTodoList() {
        List<RemindTodo> filtered = new ArrayList<>();
        for (RemindTodo t : todoList) {
            long d = t.getId();
            if (d >= dayStartMillis && d < dayEndMillis) {
                filtered.add(t);
            }
        }
        // The adapter exists only after setupTodoList, but the count is updated either way.
        if (remindTodoAdapter != null) {
            remindTodoAdapter.setData(filtered, Collections.emptyList());
        }
        updateTodosCount(filtered.size());
    }

    public final void refreshTodosVisibility() {
        boolean show = todosExpanded && binding.llTodoSectionHeader.getVisibility() == View.VISIBLE;
        binding.rvCalendarTodo.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivTodoSectionArrow.setRotation(todosExpanded ? 0f : -90f);
    }

    public final void pinNotesToTop(List<Note> notes) {
        // Moves pinned notes to the front in place while keeping their relative order. Example:
        // [A, P1, B, P2] becomes [P1, A, B, P2] at i=1, then [P1, P2, A, B] at i=3. A moved note
        // goes to an index no greater than i, so the element now at i was already examined and
        // nothing is skipped.
        int pinnedSize = 0;
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).isPinned) {
                Note note = notes.get(i);
                notes.remove(note);
                notes.add(pinnedSize, note);
                pinnedSize++;
            }
        }
    }

    /**
     * Reloads calendar marks when note data changes.
     */
    private void onNoteDataRefresh(NoteEvent event) {
        // The event's fields are not read; every refresh rebuilds all marks from the database and
        // the holiday cache.
        loadCalendarMarks();
    }

    public static class States extends StateHolder {
        /**
         * Holds the year-month title text shown by the layout.
         */
        public final State<String> searchKeyword = new State<>("");
        public final State<Boolean> flag = new State<>(false);
        /**
         * Holds the selected day's millis, set from initCalendarView and on each selection.
         */
        public final State<Long> selectedTime = new State<>(0L);
        public Constants.SortType sortType = Constants.SortType.SORT_TYPE_MODIFY_TIME_DESC;
        public Integer defaultTab = 2;
        public long version = 1;
    }


    public final io.reactivex.Observable<Map<String, Calendar>> buildCalendarMarksObservable() {
        // RxUtils.create passes the emitter to loadMarkedDates, which emits the marks map once.
        return RxUtils.create(this::loadMarkedDates);
    }

    public final void loadCalendarMarks() {
        // Each call runs a fresh database query and holiday pass, and applyCalendarMarks replaces
        // the calendar's marks with the result.
        buildCalendarMarksObservable().subscribe((RxUtils.SimpleObserver<Map<String, Calendar>>) this::applyCalendarMarks);
    }
}
