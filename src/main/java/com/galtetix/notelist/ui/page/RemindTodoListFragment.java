package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.BR;

import com.example.zhouwei.library.CustomPopWindow;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.permission.base.IPermission;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.TabType;
import com.galtetix.notelist.data.bean.TodoRow;
import com.galtetix.notelist.domain.message.PageMessenger;
import com.galtetix.notelist.domain.message.TodoMessenger;
import com.galtetix.notelist.domain.request.RemindTodoRequest;
import com.galtetix.notelist.ui.dialog.todoremind.TodoRemindCreateDialog;
import com.galtetix.notelist.ui.dialog.todoremind.TodoRemindDetailDialog;
import com.galtetix.notelist.ui.page.activity.BaseNoteFragment;
import com.galtetix.notelist.ui.page.adapter.RemindTodoBrvahAdapter;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.TodoListItemAnimator;
import com.galtetix.notelist.ui.view.RemindTodoSwipeLayout;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PayEntryManager;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import app.events.MessageEvent;
import app.events.RemindEvent;

import app.util3.EditorSpanUtils;
import app.util3.RankKeys;
import app.util3.TodoReminderHelper;
import app.util3.VipHelper;

import java.util.ArrayList;
import java.util.List;

import app.sync2.NoteSyncHelper;

import com.hjq.permissions.permission.PermissionLists;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

import app.scrollbar.FastScroller;
import app.scrollbar.ScrollOffsetHelper;

import app.sync.SyncTaskManager;

import app.todo.TodoRepository;

import com.pridelor.libbase.data.DataSdk;

/**
 * 提醒待办列表页
 */
public class RemindTodoListFragment extends BaseNoteFragment implements View.OnClickListener {

    public static final String TAG = "RemindTodoListFragment";

    /**
     * All three view models are application-scoped, so these instances are shared with any other
     * page that asks for the same classes.
     */
    public RemindTodoRequest remindTodoRequest;
    public PageMessenger pageMessenger;
    public TodoMessenger todoMessenger;

    // 顶部栏
    public ImageView vipIcon;
    public TextView toolbarTitle;
    public View homeSyncView;
    public View moreActionView;
    public TextView selectAllView;
    public TextView cancelView;
    public TextView selectedCountView;

    // 列表
    public RecyclerView recyclerView;
    public RemindTodoBrvahAdapter adapter;
    public ScrollOffsetHelper headerDecoration;
    public FastScroller scrollController;

    /**
     * A single instance is kept so that removeCallbacks in scheduleRefresh can match and drop a
     * post that is still pending.
     */
    public final Runnable refreshRunnable = this::refreshHeaderLayout;

    public RemindTodoListFragment() {
        // 空构造，供系统重建使用
    }

    public static RemindTodoListFragment newInstance() {
        return new RemindTodoListFragment();
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Inflates fragment_remind_todo_list and binds its vm variable to null.
        return new DataBindingConfig(R.layout.fragment_remind_todo_list, BR.vm, null);
    }

    @Override
    public void initViewModel() {
        remindTodoRequest = getApplicationScopeViewModel(RemindTodoRequest.class);
        pageMessenger = getApplicationScopeViewModel(PageMessenger.class);
        todoMessenger = getApplicationScopeViewModel(TodoMessenger.class);
    }

    @Override
    public void updateStatusBar() {
        super.updateStatusBar();
        if (isTodoTab()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(!SettingsHelper.ThemeSettings.isCurrentThemeDark()
                            || SettingsHelper.ThemeSettings.getCurrentThemeId() == 1)
                    .init();
        }
    }

    /**
     * A sync is triggered on every visibility change, both hide and show. The VIP icon and the
     * list are refreshed only on show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged: " + hidden);
        SyncTaskManager.getInstance().startSync();
        if (!hidden) {
            // Relies on bindViews having already set vipIcon.
            updateVipIcon();
            remindTodoRequest.send(RemindEvent.forAdd());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_list);
        adapter = new RemindTodoBrvahAdapter();

        // LinearLayoutManager takes the fragment's activity as its context.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setAnimationEnable(false);

        // Must run after the adapter exists, because the scroll helper and the data observer are
        // both attached to it.
        setupHeaderDecoration();

        adapter.setListener(new RemindTodoBrvahAdapter.Listener() {
            @Override
            public void onDoneChanged(RemindTodo todo, boolean checked) {
                QLog.d("RemindTodoListFragment", "onTodoDoneChanged : " + todo.toString());

                // A null, empty or "none" repeat rule counts as non-repeating.
                boolean isRepeating = !TextUtils.isEmpty(todo.repeatRule)
                        && !"none".equals(todo.repeatRule);
                // Captured before any helper call, so the next occurrence is computed from the
                // time the user just completed, even if the helper moves it.
                long originalRemindAt = todo.getRemindAt();

                if (todo.getRemindAt() != 0) {
                    if (checked && isRepeating) {
                        RemindTodo oldSnapshot = todo.copy();
                        TodoReminderHelper.advanceRepeatingTodo(activity, oldSnapshot);
                        todo.setCalendarEventId(0);
                        todo.setRemindAt(originalRemindAt);
                    } else {
                        TodoReminderHelper.advanceRepeatingTodo(activity, todo);
                    }
                }

                TodoRepository.getInstance().save(todo);

                if (checked && isRepeating) {
                    RemindTodo nextTodo = todo.copy();
                    // The current time in milliseconds becomes the new id; the same value later
                    // seeds the sort key.
                    nextTodo.setId(System.currentTimeMillis());
                    nextTodo.setDone(false);
                    nextTodo.setCalendarEventId(0);
                    long nextReminder = TodoReminderHelper.advanceByRepeat(
                            originalRemindAt, todo.repeatRule);
                    boolean withinEndDate = todo.getRepeatEndAt() <= 0
                            || nextReminder <= todo.getRepeatEndAt();
                    if (withinEndDate) {
                        nextTodo.setRemindAt(nextReminder);
                        String maxRank = adapter.lastNoReminderSortKey();
                        String newRank = maxRank == null
                                ? RankKeys.generateKeyFirst(String.valueOf(nextTodo.getId()))
                                : RankKeys.generateKeyAfter(maxRank, String.valueOf(nextTodo.getId()));
                        if (newRank != null) {
                            nextTodo.setSortKey(newRank);
                        }
                        nextTodo.setSyncLastModification(System.currentTimeMillis());
                        if (nextTodo.isReminderEnabled()) {
                            // A calendar event is created only when reminders are on; otherwise
                            // the id stays 0 from the copy.
                            nextTodo.setCalendarEventId(
                                    TodoReminderHelper.saveCalendarEvent(activity, nextTodo));
                        }
                        TodoRepository.getInstance().save(nextTodo);
                        adapter.upsertTodo(nextTodo);
                    }
                }

                remindTodoRequest.send(RemindEvent.forAdd());
            }

            @Override
            public void onToggleRequested(RemindTodo todo, boolean checked, Runnable toggleAction) {
                if (todo.getRemindAt() == 0) {
                    toggleAction.run();
                    return;
                }
                if (TodoReminderHelper.hasCalendarPermission(activity)) {
                    toggleAction.run();
                    return;
                }
                List<IPermission> permissions = new ArrayList<>();
                permissions.add(PermissionLists.getReadCalendarPermission());
                permissions.add(PermissionLists.getWriteCalendarPermission());
                // When calendar permission is missing, read and write are requested together. The
                // toggle then runs in onResult, whatever the granted and denied lists hold.
                XXPermissions.with(activity)
                        .permissions(permissions)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onResult(@NonNull List<IPermission> granted, @NonNull List<IPermission> denied) {
                                toggleAction.run();
                            }
                        });
            }

            @Override
            public void onItemClicked(int position, RemindTodo todo) {
                QLog.d("RemindTodoListFragment", "onTodoClick : " + todo.toString());
                // In batch mode a tap checks or unchecks the row instead of opening the editor.
                if (adapter.isBatchMode()) {
                    adapter.toggleCheckedAt(position);
                    // 14：选中数量变化
                    pageMessenger.send(
                            new MessageEvent(14, adapter.countChecked()));
                } else {
                    showRemindDialog(todo);
                }
            }

            @Override
            public void onDeleteRequested(RemindTodo todo) {
                QLog.d("RemindTodoListFragment", "onTodoDelete : " + todo.toString());
                if (todo.getRemindAt() != 0) {
                    TodoReminderHelper.advanceRepeatingTodo(activity, todo);
                }
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(todo.getId());
                // The repository takes a list of ids, so a single delete is wrapped in a
                // one-element list.
                TodoRepository.getInstance().delete(ids);
                remindTodoRequest.send(RemindEvent.forAdd());
            }

            @Override
            public void onCheckedCountChanged(int checkedCount) {
                updateCheckedCount(checkedCount);
            }
        });

        FloatingActionMenu fabAdd = view.findViewById(R.id.view_add_todo);
        fabAdd.setOnMenuButtonClickListener(v -> onAddClick(v));

        // Observation is set up before the first load request, so the event that request produces
        // is delivered to the adapter.
        observeMoveEvent();

        remindTodoRequest.send(RemindEvent.forAdd());

        // 绑定顶部栏
        view.findViewById(R.id.more_action).setOnClickListener(this);
        view.findViewById(R.id.iv_home_sync).setOnClickListener(this);

        setupItemTouch();
        // Toolbar views are looked up here, last. Until this runs, setSelectionMode,
        // updateCheckedCount and updateVipIcon would act on null fields.
        bindViews(view);
    }

    public final void setupItemTouch() {
        // Set here, after the adapter was attached, so it replaces whatever animator the
        // RecyclerView had.
        recyclerView.setItemAnimator(new TodoListItemAnimator());
        ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start a drag; the helper is handed to the adapter through
                // setItemTouchHelper below.
                return false;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                    // Starting a drag flips batch mode with fromDrag true, so the count shows 1.
                    // The dragged row is then checked and its select indicator shown at once,
                    // without waiting for a rebind.
                    setSelectionMode(true);
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    adapter.setCheckedAt(position, true);
                    View selectIndicator = viewHolder.itemView.findViewById(R.id.view_select);
                    if (selectIndicator != null) {
                        selectIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getBindingAdapterPosition();
                if (adapter == null || !adapter.isTodoPosition(position)) {
                    return 0;
                }
                RemindTodoSwipeLayout swipeLayout =
                        viewHolder.itemView.findViewById(R.id.swipe_layout);
                // A row whose swipe layout is revealed cannot be dragged until it is closed.
                if (swipeLayout != null && swipeLayout.isRevealed()) {
                    return 0;
                }
                // Only vertical drag is allowed; no swipe directions are given.
                return ItemTouchHelper.Callback.makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView,
                                       @NonNull RecyclerView.ViewHolder current,
                                       @NonNull RecyclerView.ViewHolder target) {
                if (adapter == null) {
                    return false;
                }
                // The adapter decides which target positions a row may be dropped on.
                return adapter.canMove(
                        current.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                if (adapter == null) {
                    return false;
                }
                return adapter.moveItem(
                        viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (adapter == null) {
                    return;
                }
                // Read before consumePendingMove is called, and used below to choose between a
                // full redraw and a single-row redraw.
                boolean hasMoved = adapter.hasPendingMove();
                List<RemindTodo> changedTodos = adapter.consumePendingMove();
                for (RemindTodo changedTodo : changedTodos) {
                    TodoRepository.getInstance().save(changedTodo);
                }
                if (hasMoved) {
                    // setSelectionMode flips the mode, so after a real move this undoes the flip
                    // made when the drag began.
                    setSelectionMode(true);
                    adapter.notifyDataSetChanged();
                } else {
                    int position = viewHolder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // When nothing moved, only the dragged row is rebound, which redraws it
                        // after the drag.
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // drag only
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        adapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public final void setSelectionMode(boolean fromDrag) {
        // Toggles batch mode rather than setting it; the fromDrag flag only chooses the starting
        // count, 1 for a drag and 0 for the menu.
        adapter.setBatchMode(!adapter.isBatchMode());
        if (adapter.isBatchMode()) {
            toolbarTitle.setVisibility(View.GONE);
            homeSyncView.setVisibility(View.GONE);
            moreActionView.setVisibility(View.GONE);
            selectAllView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            selectedCountView.setVisibility(View.VISIBLE);
            updateCheckedCount(fromDrag ? 1 : 0);
            // 14：选中数量变化
            pageMessenger.send(new MessageEvent(14, fromDrag ? 1 : 0));
            // The VIP icon is hidden while selecting; on exit updateVipIcon decides again whether
            // it shows.
            vipIcon.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            homeSyncView.setVisibility(View.VISIBLE);
            moreActionView.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            selectedCountView.setVisibility(View.GONE);
            updateVipIcon();
            // 15：退出批量模式
            pageMessenger.send(new MessageEvent(15));
        }
    }

    public final void setupHeaderDecoration() {
        headerDecoration = new ScrollOffsetHelper();
        headerDecoration.setAdapter(adapter);
        scrollController = FastScroller.create(headerDecoration, recyclerView);
        // The bottom padding is passed in as the scroller's inset.
        scrollController.setInset(recyclerView.getPaddingBottom());

        // Every kind of adapter change schedules a height recount, so the scroller's total height
        // follows inserts, removals, moves and rebinds.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                scheduleRefresh();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                scheduleRefresh();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                scheduleRefresh();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                scheduleRefresh();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                scheduleRefresh();
            }
        });
    }

    public final void scheduleRefresh() {
        // Removing before posting collapses several notifications in one frame into one
        // refreshHeaderLayout call on the next loop pass.
        recyclerView.removeCallbacks(refreshRunnable);
        recyclerView.post(refreshRunnable);
    }

    public final void refreshHeaderLayout() {
        // Returns early if setupHeaderDecoration has not yet created the helpers.
        if (headerDecoration == null || scrollController == null) {
            return;
        }
        headerDecoration.reset();

        final int estimateItemHeight = SizeUtils.dp2px(82.0F);
        final int estimateHeaderHeight = SizeUtils.dp2px(41.0F);
        int count = adapter.getItemCount();
        for (int i = 0; i < count; ++i) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
            int height;
            if (vh != null && vh.itemView.getHeight() > 0) {
                height = vh.itemView.getHeight();
            } else if (isSectionHeader(i)) {
                height = estimateHeaderHeight;
            } else {
                height = estimateItemHeight;
            }
            headerDecoration.putItemHeight(i, height);
        }
        headerDecoration.updateTotalHeight(recyclerView.getLayoutManager());
        // The padding is added on top, because the row heights do not include the list's top and
        // bottom padding.
        headerDecoration.setTotalHeight(
                headerDecoration.getTotalHeight()
                        + recyclerView.getPaddingTop()
                        + recyclerView.getPaddingBottom()
        );
        scrollController.keepDecorationVisible();
    }

    public final boolean isSectionHeader(int position) {
        List<TodoRow> rows = adapter.getData();
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        TodoRow row = rows.get(position);
        // Rows whose item type is 1 are treated as section headers; positions out of range and
        // null rows are not.
        return row != null && row.getItemType() == 1;
    }

    public final boolean isTodoTab() {
        // False when the fragment is hosted by any activity other than HomeActivity.
        return activity instanceof HomeActivity
                && ((HomeActivity) activity).getCurrentTabType() == TabType.TODO;
    }

    public final void observeMoveEvent() {
        // Bound to the fragment's lifecycle, so events stop when it is destroyed.
        remindTodoRequest.observe(this, this::onMoveEvent);
    }

    private void onMoveEvent(RemindEvent todoEvent) {
        adapter.setData(todoEvent.todos, todoEvent.removedTodos);
    }

    private void onAddClick(View view) {
        showRemindDialog(null);
    }

    private void onBatchDeleteEvent(MessageEvent messageEvent) {
        // 16：删除选中项
        if (messageEvent.type == 16) {
            deleteCheckedTodos();
        }
    }

    public void showRemindDialog(RemindTodo todo) {
        TodoRemindCreateDialog dialog;
        if (todo == null) {
            dialog = TodoRemindCreateDialog.createEmpty();
        } else {
            dialog = TodoRemindCreateDialog.newInstance(todo);
        }
        dialog.setListener(new TodoRemindDetailDialog.RemindConfirmListener() {
            @Override
            public void onConfirmed(RemindTodo todo) {
                QLog.d(TAG, "onRemindTodoConfirm : " + todo);
                // Skipped when the adapter is null.
                if (adapter != null) {
                    // The calendar event and the repository save happen here only when reminders
                    // are on. The adapter is updated and a reload is requested either way.
                    if (todo.isReminderEnabled()) {
                        todo.setCalendarEventId(
                                TodoReminderHelper.saveCalendarEvent(activity, todo));
                        TodoRepository.getInstance().save(todo);
                    }
                    adapter.upsertTodo(todo);
                    remindTodoRequest.send(RemindEvent.forAdd());
                }
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    private void onBatchClick(CustomPopWindow popWindow, View menuItem) {
        setSelectionMode(false);
        popWindow.dissmiss();
    }

    public final void updateCheckedCount(int count) {
        String countStr = String.valueOf(count);
        // Only the number is coloured. Example: for count 12 the text is "12 已选中", and the span
        // covers characters 0 to 2.
        SpannableString spannableString = new SpannableString(countStr + " 已选中");
        int highlightColor = EditorSpanUtils.resolveThemeColor(activity, R.attr.follow_theme);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 0, countStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedCountView.setText(spannableString);
    }

    public final void bindViews(View view) {
        vipIcon = view.findViewById(R.id.iv_vip);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        homeSyncView = view.findViewById(R.id.iv_home_sync);
        moreActionView = view.findViewById(R.id.more_action);
        selectAllView = view.findViewById(R.id.tv_all_select);
        cancelView = view.findViewById(R.id.tv_cancel);
        selectedCountView = view.findViewById(R.id.tv_selected_count);
        cancelView.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        // Observed with the activity as lifecycle owner, so delete requests arrive as long as the
        // activity lives rather than only the fragment's view.
        todoMessenger.observe(activity, this::onBatchDeleteEvent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_action) {
            showMoreMenu(view);
        } else if (view.getId() == R.id.tv_all_select) {
            boolean allChecked = (adapter.countChecked() == adapter.getTodoCount());
            adapter.checkAll(!allChecked);
        } else if (view.getId() == R.id.tv_cancel) {
            setSelectionMode(false);
        } else if (view.getId() == R.id.iv_home_sync) {
            NoteSyncHelper.startSync(activity);
        } else if (view.getId() == R.id.iv_vip) {
            VipHelper.openPurchase(activity);
        }
    }

    public final void updateVipIcon() {
        // When payment entry is closed the icon stays hidden. Otherwise a VIP always sees it, and
        // a non-VIP sees it only if VipHelper.canUseVip() returns true.
        boolean vipEnabled = new PayEntryManager().isPayOpen();
        if (!vipEnabled) {
            vipIcon.setVisibility(View.GONE);
        } else if (VipInfoManager.getInstance().getVipInfo().isVip) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(VipHelper.canUseVip() ? View.VISIBLE : View.GONE);
        }
    }

    public final void deleteCheckedTodos() {
        List<RemindTodo> checkedTodos = adapter.getCheckedTodos();
        // With nothing checked it returns at once, leaving batch mode on.
        if (checkedTodos.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (RemindTodo todo : checkedTodos) {
            ids.add(todo.getId());
            if (todo.getRemindAt() != 0) {
                TodoReminderHelper.advanceRepeatingTodo(activity, todo);
            }
        }
        // The repository gets its own copy of the id list, while the same ids are removed from the
        // adapter right away instead of waiting for the reload.
        TodoRepository.getInstance().delete(new ArrayList<>(ids));
        adapter.removeByIds(ids);
        // Batch mode is on at this point, so the toggle turns it off.
        setSelectionMode(false);
        remindTodoRequest.send(RemindEvent.forAdd());
    }

    public void showMoreMenu(View view) {
        DataSdk.reportEvent(activity, "ct_t_mr");
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int anchorY = loc[1];
        int anchorHeight = view.getHeight();
        View popView = inflater.inflate(R.layout.dialog_popup_todo_more, null);

        // The popup's left edge sits a dimension-defined distance from the screen's right edge.
        // Its top is the anchor's bottom on screen, raised by another dimension.
        int xOffset = ScreenUtils.getScreenWidth(getActivity())
                - getResources().getDimensionPixelSize(R.dimen.home_more_pop_x_offset);
        int yOffset = (anchorY + anchorHeight)
                - getResources().getDimensionPixelSize(R.dimen.home_more_pop_y_offset);

        // The popup width is fixed at 183 dp, converted to pixels for the current display.
        int popViewWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 183,
                getContext().getResources().getDisplayMetrics()
        );

        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this.getActivity())
                .setView(popView)
                .size(popViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(false)
                .setAnimationStyle(R.style.MorePopAnim)
                .create()
                .showAtLocation(view, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);

        // Each menu action gets the popup, so it can dismiss it.
        popView.findViewById(R.id.layout_search).setOnClickListener(v -> onSearchClick(popWindow, v));
        popView.findViewById(R.id.layout_batch).setOnClickListener(v -> onBatchClick(popWindow, v));
        TextView tvHideComplete = popView.findViewById(R.id.tv_hide_complete);
        // The label shows the opposite of the current hide-done setting, so it names the action a
        // tap will perform.
        tvHideComplete.setText(SettingConfig.isHideDoneTodo()
                ? this.getResources().getString(R.string.show_complete)
                : this.getResources().getString(R.string.hide_complete));
        popView.findViewById(R.id.layout_hide_complete).setOnClickListener(v -> onHideCompleteClick(popWindow, v));
    }

    private void onHideCompleteClick(CustomPopWindow popWindow, View menuItem) {
        popWindow.dissmiss();
        // Flips the stored setting, then asks the adapter to refresh its rows.
        SettingConfig.setHideDoneTodo(!SettingConfig.isHideDoneTodo());
        adapter.refresh();
    }

    private void onSearchClick(CustomPopWindow popWindow, View menuItem) {
        popWindow.dissmiss();
        openSearch();
    }

    public final void openSearch() {
        FragmentActivity fragmentActivity = requireActivity();
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The search page is added on top of fragment_container and placed on the back stack, so
        // Back removes it and shows this list again with the reverse animations.
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.fragment_container, new TodoSearchFragment())
                .addToBackStack(null)
                .commit();
    }
}
