package com.galtetix.notelist.ui.page.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.galtetix.notelist.data.bean.TodoRow;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.TodoListItemAnimator;
import com.galtetix.notelist.ui.view.RemindTodoSwipeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util3.EditorSpanUtils;
import app.util3.RankKeys;
import app.util3.TodoReminderHelper;

public class RemindTodoBrvahAdapter extends BaseMultiItemQuickAdapter<TodoRow, BaseViewHolder> {

    public static class Defaults {
        public static final long NO_ID = -1L;
    }

    /**
     * Length of both the fade-out in setDoneAnimated and the fade-in that bindTodo plays for ids
     * in pendingEnterIds.
     */
    public static final long ANIM_DURATION_MS = 180L;
    /**
     * Scale that a row shrinks to while fading out, and grows back from on entry.
     */
    public static final float PRESS_SCALE = 0.92F;
    public static final long ARROW_ROTATE_DURATION_MS = 200L;

    public static final int MAX_ITEMS = 700;

    /**
     * Change payload that getChangePayload returns for header rows only. Its presence sends a
     * header through the payload overload of convert, which rotates the arrow with animation
     * instead of snapping it.
     */
    public static final Object LAYOUT_PAYLOAD = new Object();

    public final List<RemindTodo> runningTodos = new ArrayList<>();
    public final List<RemindTodo> doneTodos = new ArrayList<>();

    public boolean runningExpanded = true;
    public boolean doneExpanded = true;
    /**
     * Drag state written by moveItem and cleared by consumePendingMove. pendingFromSection is 1
     * for running and 2 for done. pendingMoveTarget is the latest adapter position the dragged row
     * reached.
     */
    public boolean hasPendingMove = false;
    public int pendingFromSection = -1;
    public int pendingMoveTarget;
    public boolean batchMode = false;
    /**
     * When true, buildRows emits no header rows and no done section, and running rows are always
     * shown.
     */
    public boolean embedded = false;

    public RecyclerView recyclerView;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilds rows when a reminder minute or midnight arrives. It is removed on detach and on
     * each reschedule, so at most one copy is queued.
     */
    public final Runnable reminderRunnable = () -> {
        refreshAndSchedule();
    };

    /**
     * Ids whose next bind in bindTodo should play the fade-in. Each id is removed as soon as it is
     * bound, so the animation runs once.
     */
    public final Set<Long> pendingEnterIds = new HashSet<>();

    public ItemTouchHelper itemTouchHelper;

    /**
     * Pairs view type 1 with the header layout and type 2 with the task layout; getItemId supplies
     * the stable ids that setHasStableIds requires.
     */
    public RemindTodoBrvahAdapter() {
        super(new ArrayList<>());
        pendingMoveTarget = -1;
        addItemType(1, R.layout.item_todo_section_header);
        addItemType(2, R.layout.item_remind_todo_task);
        addChildClickViewIds(R.id.layout_done, R.id.layout_delete);
        setHasStableIds(true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener listener;

    /**
     * Callbacks always receive copies, so editing them does not change adapter state.
     */
    public interface Listener {
        /**
         * 完成状态变更并刷新列表后回调。
         */
        void onDoneChanged(RemindTodo todo, boolean done);

        /**
         * 点击完成按钮时回调，需调用 proceed.run() 才会继续切换完成状态。
         */
        void onToggleRequested(RemindTodo todo, boolean done, Runnable proceed);

        /**
         * position is the adapter row index, which counts header rows as well.
         */
        void onItemClicked(int position, RemindTodo todo);

        /**
         * count covers both sections, including rows hidden in a collapsed section.
         */
        void onCheckedCountChanged(int count);

        /**
         * Called after the row is already removed locally and the list refreshed.
         */
        void onDeleteRequested(RemindTodo todo);
    }

    public void upsertTodo(RemindTodo todo) {
        if (todo == null) {
            return;
        }

        removeById(todo.getId());
        insertSorted(todo.copy());
        refreshRows();
    }

    public void replaceTodo(RemindTodo todo) {
        upsertTodo(todo);
    }

    /**
     * Applies the same remove and insert as upsertTodo for each entry but refreshes only once at
     * the end. If an id repeats in the input, the later entry wins, because each pass removes the
     * earlier insert.
     */
    public void upsertTodos(List<RemindTodo> newTodos) {
        if (newTodos == null || newTodos.isEmpty()) {
            return;
        }

        for (RemindTodo todo : newTodos) {
            if (todo == null) {
                continue;
            }

            removeById(todo.getId());
            insertSorted(todo.copy());
        }

        refreshRows();
    }

    public void replaceTodos(List<RemindTodo> newTodos) {
        upsertTodos(newTodos);
    }

    /**
     * Refreshes only if something was removed. removeById drops at most one match.
     */
    public void removeTodo(long todoId) {
        if (removeById(todoId)) {
            refreshRows();
        }
    }

    /**
     * Converts ids to a HashSet for constant-time lookup. Unlike removeById, every matching entry
     * in both lists is dropped, including duplicates.
     */
    public void removeByIds(Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        Set<Long> idSet = new HashSet<>(ids);
        boolean changed = false;
        changed |= removeAllIds(runningTodos, idSet);
        changed |= removeAllIds(doneTodos, idSet);

        if (changed) {
            refreshRows();
        }
    }

    /**
     * Copies the lists in the order given and does not sort them, so callers pass lists already in
     * display order. Null lists count as empty and null entries are skipped.
     */
    public void setData(List<RemindTodo> runningList, List<RemindTodo> doneList) {
        runningTodos.clear();
        doneTodos.clear();

        if (runningList != null) {
            for (RemindTodo todo : runningList) {
                if (todo != null) {
                    runningTodos.add(todo.copy());
                }
            }
        }

        if (doneList != null) {
            for (RemindTodo todo : doneList) {
                if (todo != null) {
                    doneTodos.add(todo.copy());
                }
            }
        }

        refreshRows();
    }

    public RemindTodo getTodoAt(int position) {
        if (!isTodoPosition(position)) {
            return null;
        }

        RemindTodo todo = getData().get(position).todo;
        return todo == null ? null : todo.copy();
    }

    /**
     * Unlike upsertTodo, this ignores ids that are not already present, because the insert runs
     * only if removeById found one.
     */
    public void updateTodo(RemindTodo newTodo) {
        if (newTodo == null) {
            return;
        }

        if (!removeById(newTodo.getId())) {
            return;
        }

        insertSorted(newTodo.copy());
        refreshRows();
    }

    /**
     * Each early exit still calls notifyItemChanged so the row is rebound and any partially
     * changed view state is discarded.
     */
    public void applyDoneImmediately(int position, boolean nextDone) {
        RemindTodo targetSnapshot = getTodoAt(position);
        if (targetSnapshot == null) {
            notifyItemChanged(position);
            return;
        }

        // getTodoAt gives a copy, so the live instance is fetched by id and mutated in place.
        RemindTodo target = findTodo(targetSnapshot.getId());
        if (target == null) {
            notifyItemChanged(position);
            return;
        }

        if (target.done == nextDone) {
            notifyItemChanged(position);
            return;
        }

        removeById(target.getId());
        target.setDone(nextDone);
        if (!nextDone) {
            target.repeatRule = "";
        }
        // The new sort key places the item before the first keyed item of its destination,
        // normally the top of that group.
        assignDoneSortKey(target, nextDone);
        target.setSyncLastModification(System.currentTimeMillis());
        insertSorted(target);
        refreshRows();

        if (listener != null) {
            listener.onDoneChanged(target.copy(), nextDone);
        }
    }

    /**
     * 以淡出缩放动画切换完成状态；未挂载到 RecyclerView 或找不到对应视图时直接切换。
     */
    public void setDoneAnimated(int position, boolean nextDone) {
        // Without an attached RecyclerView there is no view to animate.
        if (recyclerView == null) {
            applyDoneImmediately(position, nextDone);
            return;
        }

        RemindTodo targetSnapshot = getTodoAt(position);
        if (targetSnapshot == null) {
            notifyItemChanged(position);
            return;
        }

        RemindTodo target = findTodo(targetSnapshot.getId());
        if (target == null) {
            notifyItemChanged(position);
            return;
        }

        if (target.done == nextDone) {
            notifyItemChanged(position);
            return;
        }

        // Rows that are not laid out, for example scrolled off screen, have no holder and are
        // switched without animation.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null || holder.itemView == null) {
            applyDoneImmediately(position, nextDone);
            return;
        }

        long targetId = target.getId();
        View itemView = holder.itemView;

        itemView.animate().cancel();
        itemView.animate()
                .alpha(0f)
                .scaleX(PRESS_SCALE)
                .scaleY(PRESS_SCALE)
                .setDuration(ANIM_DURATION_MS)
                .withEndAction(() -> {
                    completeToggle(targetId, itemView, nextDone);
                })
                .start();
    }

    private void completeToggle(long todoId, View itemView, boolean nextDone) {

        final RemindTodo target = findTodo(todoId);
        if (target == null) {
            itemView.setAlpha(1f);
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            return;
        }

        if (target.done == nextDone) {
            itemView.setAlpha(1f);
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            return;
        }

        // 先做完成
        removeById(target.getId());
        target.setDone(nextDone);
        if (!nextDone) {
            target.repeatRule = "";
        }
        assignDoneSortKey(target, nextDone);
        target.setSyncLastModification(System.currentTimeMillis());
        insertSorted(target);

        // 标记为待进入，使 convert 能在绑定时触发入场动画
        boolean isVisible;
        // Same visibility rules as buildRows. Marking an id whose row will not be built would
        // leave it in pendingEnterIds, and it would animate on some later bind.
        if (nextDone) {
            isVisible = !embedded && !SettingConfig.isHideDoneTodo() && doneExpanded;
        } else {
            isVisible = embedded || runningExpanded;
        }
        if (isVisible) {
            pendingEnterIds.add(target.getId());
        }

        refreshRows();

        if (listener != null) {
            listener.onDoneChanged(target.copy(), nextDone);
        }

    }

    /**
     * Leaving batch mode clears every check mark in both lists and in the bound rows.
     * updateCheckboxVisibility then flips iv_done on the views that are attached right now.
     */
    public void setBatchMode(boolean enabled) {
        if (!enabled) {
            for (RemindTodo todo : runningTodos) {
                if (todo != null) {
                    todo.setChecked(false);
                }
            }
            for (RemindTodo todo : doneTodos) {
                if (todo != null) {
                    todo.setChecked(false);
                }
            }
            for (TodoRow row : getData()) {
                if (row != null && row.todo != null) {
                    row.todo.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
        batchMode = enabled;
        updateCheckboxVisibility();
    }

    public boolean isBatchMode() {
        return batchMode;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public void toggleCheckedAt(int position) {
        RemindTodo target = getTodoAt(position);
        if (target == null) {
            return;
        }

        RemindTodo todo = findTodo(target.getId());
        if (todo == null) {
            return;
        }

        todo.setChecked(!todo.isChecked());

        TodoRow row = getData().get(position);
        if (row != null && row.todo != null) {
            row.todo.setChecked(todo.isChecked());
        }

        notifyItemChanged(position);

        if (listener != null) {
            listener.onCheckedCountChanged(countChecked());
        }
    }

    /**
     * Unlike toggleCheckedAt, this neither notifies the adapter nor calls onCheckedCountChanged,
     * so the caller must do both.
     */
    public void setCheckedAt(int position, boolean checked) {
        RemindTodo target = getTodoAt(position);
        if (target == null) {
            return;
        }

        RemindTodo todo = findTodo(target.getId());
        if (todo == null) {
            return;
        }

        todo.setChecked(checked);

        TodoRow row = getData().get(position);
        if (row != null && row.todo != null) {
            row.todo.setChecked(checked);
        }
    }

    public void checkAll(boolean checked) {
        for (RemindTodo todo : runningTodos) {
            if (todo != null) {
                todo.setChecked(checked);
            }
        }

        for (RemindTodo todo : doneTodos) {
            if (todo != null) {
                todo.setChecked(checked);
            }
        }

        for (TodoRow row : getData()) {
            if (row != null && row.todo != null) {
                row.todo.setChecked(checked);
            }
        }

        notifyDataSetChanged();

        if (listener != null) {
            listener.onCheckedCountChanged(countChecked());
        }
    }

    public int countChecked() {
        int count = 0;

        for (RemindTodo todo : runningTodos) {
            if (todo != null && todo.isChecked()) {
                count++;
            }
        }

        for (RemindTodo todo : doneTodos) {
            if (todo != null && todo.isChecked()) {
                count++;
            }
        }

        return count;
    }

    public List<Long> getCheckedIds() {
        List<Long> result = new ArrayList<>();

        for (RemindTodo todo : runningTodos) {
            if (todo != null && todo.isChecked()) {
                result.add(todo.getId());
            }
        }

        for (RemindTodo todo : doneTodos) {
            if (todo != null && todo.isChecked()) {
                result.add(todo.getId());
            }
        }

        return result;
    }

    public List<RemindTodo> getCheckedTodos() {
        List<RemindTodo> result = new ArrayList<>();

        for (RemindTodo todo : runningTodos) {
            if (todo != null && todo.isChecked()) {
                result.add(todo.copy());
            }
        }

        for (RemindTodo todo : doneTodos) {
            if (todo != null && todo.isChecked()) {
                result.add(todo.copy());
            }
        }

        return result;
    }

    public List<RemindTodo> consumePendingMove() {
        if (!hasPendingMove || pendingFromSection == -1) {
            return new ArrayList<>();
        }

        List<RemindTodo> sectionList = pendingFromSection == 1
                ? runningTodos
                : doneTodos;

        int targetIndex = indexOfTodoAt(sectionList, pendingMoveTarget);
        List<RemindTodo> result = targetIndex < 0
                ? reassignSortKeys(sectionList)
                : computeSortKeyAfterMove(sectionList, targetIndex);

        hasPendingMove = false;
        pendingFromSection = -1;
        pendingMoveTarget = -1;
        return result;
    }

    public boolean hasPendingMove() {
        return hasPendingMove;
    }

    public int getTodoCount() {
        return runningTodos.size() + doneTodos.size();
    }

    public String lastNoReminderSortKey() {
        for (int i = runningTodos.size() - 1; i >= 0; i--) {
            RemindTodo todo = runningTodos.get(i);

            if (todo != null
                    && getSectionOf(todo) == 1
                    && todo.sortKey != null
                    && !todo.sortKey.isEmpty()) {
                return todo.sortKey;
            }
        }

        return null;
    }

    public void refresh() {
        refreshRows();
    }

    /**
     * Stops at the first match, searching running before done, and reports whether anything was
     * removed.
     */
    public final boolean removeById(long id) {
        for (int i = runningTodos.size() - 1; i >= 0; i--) {
            RemindTodo todo = runningTodos.get(i);
            if (todo != null && todo.getId() == id) {
                runningTodos.remove(i);
                return true;
            }
        }

        for (int i = doneTodos.size() - 1; i >= 0; i--) {
            RemindTodo todo = doneTodos.get(i);
            if (todo != null && todo.getId() == id) {
                doneTodos.remove(i);
                return true;
            }
        }

        return false;
    }

    public final boolean removeAllIds(List<RemindTodo> list, Set<Long> ids) {
        boolean changed = false;

        for (int i = list.size() - 1; i >= 0; i--) {
            RemindTodo todo = list.get(i);
            if (todo != null && ids.contains(todo.getId())) {
                list.remove(i);
                changed = true;
            }
        }

        return changed;
    }

    /**
     * The old rows are copied before clearing because the diff must compare against the previous
     * contents. The diff is computed with move detection on, and the updates are dispatched only
     * after getData holds the new rows.
     */
    public final void refreshRows() {
        List<TodoRow> oldRows = new ArrayList<>(getData());
        List<TodoRow> newRows = buildRows();

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new RowDiffCallback(oldRows, newRows), true);

        getData().clear();
        getData().addAll(newRows);
        result.dispatchUpdatesTo(this);

        scheduleReminderRefresh();
    }

    /**
     * With neither setting active, the layout is: running header, running rows if expanded, done
     * header, done rows if expanded. The done header and its rows are left out when the hide-done
     * setting is on. Header counts are full list sizes even when the section is collapsed.
     */
    public final List<TodoRow> buildRows() {
        List<TodoRow> rows = new ArrayList<>();

        if (!embedded) {
            rows.add(TodoRow.header(1, runningTodos.size(), runningExpanded));
        }
        if (embedded || runningExpanded) {
            for (RemindTodo todo : runningTodos) {
                rows.add(TodoRow.todo(todo));
            }
        }

        if (embedded) {
            return rows;
        }

        if (SettingConfig.isHideDoneTodo()) {
            return rows;
        }

        rows.add(TodoRow.header(2, doneTodos.size(), doneExpanded));
        if (doneExpanded) {
            for (RemindTodo todo : doneTodos) {
                rows.add(TodoRow.todo(todo));
            }
        }

        return rows;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        scheduleReminderRefresh();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        mainHandler.removeCallbacks(reminderRunnable);
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    /**
     * Finds the earliest upcoming moment that can change a row: the minute after some running
     * reminder, or local midnight when a reminder falls on a later day. The refresh is posted for
     * that moment. Nothing is posted while detached or when no such moment exists.
     */
    public final void scheduleReminderRefresh() {
        mainHandler.removeCallbacks(reminderRunnable);
        if (recyclerView == null) return;
        long now = System.currentTimeMillis();
        long earliestFuture = Long.MAX_VALUE;
        boolean hasTodayAnchor = false;

        for (RemindTodo todo : runningTodos) {
            if (todo == null || todo.isDone()) continue;
            long remindAt = todo.getRemindAt();
            if (remindAt <= 0L) continue;

            // 按分钟截断：不管秒多晚，至少比当前分钟早就跳过
            long scheduleMinute = (remindAt / 60_000L + 1L) * 60_000L;
            if (scheduleMinute > now) {
                // 未来存在的分钟，记录最小的即可（最快到达）
                if (scheduleMinute < earliestFuture) {
                    earliestFuture = scheduleMinute;
                }
            }
            // Bucket 2 means the reminder is at or after the next midnight. After midnight it may
            // fall into bucket 0.
            if (!hasTodayAnchor && getSectionOf(todo) == 2) {
                hasTodayAnchor = true;
            }
        }

        if (hasTodayAnchor) {
            // 过了零点后分组会变化，零点也作为刷新时间候选
            long midnight = nextMidnightMillis();
            if (midnight < earliestFuture) {
                earliestFuture = midnight;
            }
        }

        if (earliestFuture != Long.MAX_VALUE) {
            mainHandler.postDelayed(reminderRunnable, earliestFuture - now);
        }
    }

    /**
     * refreshRows already reschedules, so the second call only replaces the timer it just posted.
     */
    private void refreshAndSchedule() {
        refreshRows();
        scheduleReminderRefresh();
    }

    public final void bindHeader(BaseViewHolder holder, TodoRow row) {
        bindSectionHeaderAnimated(holder, row, false);
    }

    /**
     * The arrow rests at 0 degrees when expanded and -90 when collapsed. Without animation, any
     * running rotation is cancelled first so it cannot finish at a stale angle. The header
     * listener is replaced on every bind so it uses the current row.
     */
    public final void bindSectionHeaderAnimated(BaseViewHolder holder, TodoRow row, boolean animate) {
        boolean todoRunning = row.section == 1;

        holder.setText(R.id.tv_section_title,
                todoRunning ? "进行中" : "已完成");
        holder.setText(R.id.tv_section_count, row.count + "项");

        ImageView arrow = holder.getView(R.id.iv_section_arrow);
        float targetRotation = row.expanded ? 0f : -90f;

        if (animate) {
            if (arrow.getRotation() != targetRotation) {
                arrow.animate()
                        .rotation(targetRotation)
                        .setDuration(ARROW_ROTATE_DURATION_MS)
                        .start();
            }
        } else {
            arrow.animate().cancel();
            arrow.setRotation(targetRotation);
        }

        holder.itemView.setOnClickListener(v -> onSectionHeaderClick(row, v));
    }

    /**
     * Holders are recycled, so the pending animation is cancelled and alpha and scale are always
     * set. A view left faded by setDoneAnimated is restored here.
     */
    public final void bindTodo(BaseViewHolder holder, RemindTodo item) {
        if (item == null) {
            return;
        }

        View itemView = holder.itemView;
        itemView.animate().cancel();

        // 检查是否标记为待进入动画
        if (pendingEnterIds.remove(item.getId())) {
            itemView.setAlpha(0f);
            itemView.setScaleX(PRESS_SCALE);
            itemView.setScaleY(PRESS_SCALE);
            itemView.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(ANIM_DURATION_MS)
                    .start();
        } else {
            itemView.setAlpha(1f);
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }

        RemindTodoSwipeLayout swipeLayout =
                holder.getView(R.id.swipe_layout);

        Object tag = swipeLayout.getTag();
        if (!(tag instanceof Long) || ((Long) tag).longValue() != item.getId()) {
            swipeLayout.resetSwipe(false);
        }
        swipeLayout.setTag(item.getId());

        holder.setText(R.id.tv_todo_title, item.title);

        View viewSelect = holder.getView(R.id.view_select);
        TextView tvReminder = holder.getView(R.id.tv_todo_reminder);
        TextView tvTitle = holder.getView(R.id.tv_todo_title);
        View foregroundView = holder.getView(R.id.todo_foreground);
        View layoutDelete = holder.getView(R.id.layout_delete);

        foregroundView.setSelected(item.done);

        // Strike-through is cleared on every bind, and the reminder colour is reset to the
        // selector before any overdue override, because a recycled view may still hold an earlier
        // item's styling.
        tvTitle.getPaint().setStrikeThruText(false);
        tvTitle.setSelected(item.done);
        tvReminder.setSelected(item.done);
        tvReminder.setTextColor(AppCompatResources.getColorStateList(
                        tvReminder.getContext(),
                        R.color.selector_todo_reminder_color
                )
        );

        // remindAt 0 means no reminder and hides the label. The overdue colour and suffix apply
        // only to running items whose time has passed.
        if (item.getRemindAt() == 0L) {
            tvReminder.setVisibility(View.GONE);
        } else {
            tvReminder.setVisibility(View.VISIBLE);
            long remindAt = item.getRemindAt();
            String suffix = "";
            if (!item.isDone() && TodoReminderHelper.isPastNow(remindAt)) {
                // 已过期时使用主题中的过期提醒颜色
                tvReminder.setTextColor(EditorSpanUtils.resolveThemeColor(tvReminder.getContext(), R.attr.todo_reminder_done_color_expired));
                suffix = " 已过期";
            }
            tvReminder.setText(TodoReminderHelper.formatDisplayTime(
                    tvReminder.getContext(),
                    remindAt,
                    item.getRepeatRule()) + suffix);
        }

        if (batchMode) {
            viewSelect.setVisibility(item.isChecked ? View.VISIBLE : View.GONE);
        } else {
            viewSelect.setVisibility(View.GONE);
        }

        ImageView ivDone = holder.getView(R.id.iv_done);
        View layoutDone = holder.getView(R.id.layout_done);
        View todoCard = holder.getView(R.id.todo_card);

        ivDone.setVisibility(batchMode ? View.GONE : View.VISIBLE);

        // The listeners read the holder's current position when clicked, not at bind time, so
        // drags and inserts do not make them point at the wrong row.
        layoutDone.setOnClickListener(v -> onDoneClick(holder, v));
        todoCard.setOnClickListener(v -> onCardClick(holder, v));
        layoutDelete.setOnClickListener(v -> onDeleteClick(holder, v));

        ivDone.setSelected(item.done);
        layoutDone.setSelected(item.done);

        swipeLayout.setOnLongPressListener(() -> onLongPressStartDrag(holder));
    }

    /**
     * Dragging is refused in batch mode, on header rows, and when the view is not attached to a
     * window.
     */
    private void onLongPressStartDrag(BaseViewHolder holder) {
        Log.d("SwipeLayout", "onLongPress callback entered");
        if (batchMode) return;
        int position = holder.getBindingAdapterPosition();
        if (position == -1 || !isTodoPosition(position)) return;
        if (itemTouchHelper == null || recyclerView == null) return;
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        if (vh == null || vh.itemView == null || !vh.itemView.isAttachedToWindow()) return;
        itemTouchHelper.startDrag(vh);
    }

    /**
     * The item animator's animations are suppressed before the expand or collapse diff is applied.
     * The changed header then arrives with LAYOUT_PAYLOAD, so its arrow is animated.
     */
    private void onSectionHeaderClick(TodoRow row, View view) {
        if (row.section == 1) {
            runningExpanded = !runningExpanded;
        } else {
            doneExpanded = !doneExpanded;
        }
        if (recyclerView != null && recyclerView.getItemAnimator() instanceof TodoListItemAnimator) {
            ((TodoListItemAnimator) recyclerView.getItemAnimator()).suppressAnimations();
        }

        refreshRows();
    }

    /**
     * In batch mode the done area acts like a card click, so the listener can change the
     * selection.
     */
    private void onDoneClick(BaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) {
            return;
        }

        if (batchMode) {
            notifyItemClicked(position);
            return;
        }

        RemindTodo todo = getTodoAt(position);
        if (todo == null) {
            return;
        }

        final boolean nextDone = !todo.done;

        // proceed may run later, after the listener confirms, so the position is read again from
        // the holder at that moment. It is skipped if the holder no longer has a position.
        Runnable proceed = () -> setDoneAtHolder(holder, nextDone);

        if (listener != null) {
            listener.onToggleRequested(todo, nextDone, proceed);
        } else {
            proceed.run();
        }
    }

    private void setDoneAtHolder(BaseViewHolder holder, boolean nextDone) {
        int pos = holder.getBindingAdapterPosition();
        if (pos == -1) return;
        setDoneAnimated(pos, nextDone);
    }

    private void onCardClick(BaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) {
            return;
        }

        notifyItemClicked(position);
    }

    private void onDeleteClick(BaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) {
            return;
        }

        deleteAt(position);
    }

    public void deleteAt(int position) {
        RemindTodo targetSnapshot = getTodoAt(position);
        if (targetSnapshot == null) {
            notifyItemChanged(position);
            return;
        }

        RemindTodo target = findTodo(targetSnapshot.getId());
        if (target == null) {
            notifyItemChanged(position);
            return;
        }

        removeById(target.getId());
        refreshRows();

        if (listener != null) {
            listener.onDeleteRequested(target.copy());
        }
    }

    public void notifyItemClicked(int position) {
        RemindTodo todo = getTodoAt(position);
        if (todo == null) {
            return;
        }

        if (listener != null) {
            listener.onItemClicked(position, todo);
        }
    }

    /**
     * Changes only the attached child views directly. Rows bound later get the same visibility
     * from bindTodo.
     */
    public final void updateCheckboxVisibility() {
        if (recyclerView == null) return;

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;
            View iv = child.findViewById(R.id.iv_done);
            if (iv != null) {
                iv.setVisibility(batchMode ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TodoRow row) {
        if (row == null) return;

        if (row.getItemType() == 1) {
            bindHeader(holder, row);
        } else if (row.getItemType() == 2) {
            bindTodo(holder, row.todo);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder,
                        TodoRow row,
                        @NonNull List<?> payloads) {
        if (row == null) return;

        if (row.getItemType() == 1) {
            bindSectionHeaderAnimated(holder, row, true);
        } else {
            convert(holder, row);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= getData().size()) {
            return -1L;
        }
        return getData().get(position).getStableId();
    }

    /**
     * The row is moved directly in getData, and the section list is rebuilt from the new row
     * order. In embedded mode there are no headers, so the section is fixed to 1. Sort keys are
     * left unchanged until consumePendingMove.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        if (!canMove(fromPosition, toPosition)) {
            return false;
        }

        int fromSection = embedded ? 1 : findSectionOf(fromPosition);
        TodoRow item = getData().remove(fromPosition);
        getData().add(toPosition, item);
        rebuildSection(fromSection);
        pendingFromSection = fromSection;
        pendingMoveTarget = toPosition;
        hasPendingMove = true;
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public boolean canMove(int fromPosition, int toPosition) {
        return isTodoPosition(fromPosition)
                && isTodoPosition(toPosition)
                && findSectionOf(fromPosition) == findSectionOf(toPosition);
    }

    public final void rebuildSection(int section) {
        List<RemindTodo> targetList;
        if (section == 1) {
            targetList = runningTodos;
        } else {
            targetList = doneTodos;
        }
        targetList.clear();
        for (TodoRow row : getData()) {
            if (row == null) {
                continue;
            }

            if (row.getItemType() != 2 || row.todo == null) {
                continue;
            }

            if ((row.todo.done ? 2 : 1) == section) {
                targetList.add(row.todo.copy());
            }
        }
    }

    public final List<RemindTodo> reassignSortKeys(List<RemindTodo> list) {
        List<String> ids = new ArrayList<>();
        for (RemindTodo todo : list) {
            if (todo != null) {
                ids.add(String.valueOf(todo.getId()));
            }
        }

        List<String> keys = RankKeys.generateKeys(ids);
        long now = System.currentTimeMillis();
        List<RemindTodo> syncItems = new ArrayList<>();
        int i = 0;

        for (RemindTodo todo : list) {
            if (todo == null) continue;

            todo.sortKey = keys.get(i++);
            todo.setSyncLastModification(now);
            syncItems.add(todo.copy());
        }

        return syncItems;
    }

    public final List<RemindTodo> computeSortKeyAfterMove(List<RemindTodo> list, int index) {
        RemindTodo movedTodo = list.get(index);
        if (movedTodo == null) {
            return new ArrayList<>();
        }

        String lo = index > 0 ? list.get(index - 1).sortKey : null;
        String hi = index < list.size() - 1 ? list.get(index + 1).sortKey : null;
        String newKey = RankKeys.generateKeyBetween(lo, hi, String.valueOf(movedTodo.getId()));

        if (newKey == null) {
            return reassignSortKeys(list);
        }

        movedTodo.sortKey = newKey;
        movedTodo.setSyncLastModification(System.currentTimeMillis());

        List<RemindTodo> result = new ArrayList<>();
        result.add(movedTodo.copy());
        return result;
    }

    public boolean isTodoPosition(int position) {
        return position >= 0
                && position < getData().size()
                && getData().get(position).getItemType() == 2
                && getData().get(position).todo != null;
    }

    /**
     * True only for a set reminder already in the past. remindAt 0 or below is never overdue.
     */
    public final boolean isOverdue(RemindTodo todo) {
        return todo.getRemindAt() > 0L
                && todo.getRemindAt() < System.currentTimeMillis();
    }

    /**
     * 无提醒返回 1，提醒在次日零点之前返回 0，否则返回 2。
     */
    public final int getSectionOf(RemindTodo item) {
        long remindAt = item.getRemindAt();
        if (remindAt <= 0L) {
            return 1;
        }
        return remindAt < nextMidnightMillis() ? 0 : 2;
    }

    /**
     * Start of tomorrow in the default time zone. Calendar.add carries the day over into the next
     * month or year as needed.
     */
    public final long nextMidnightMillis() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public final void insertSorted(RemindTodo todo) {
        if (todo == null) {
            return;
        }

        List<RemindTodo> targetList = todo.done ? doneTodos : runningTodos;
        int insertIndex = targetList.size();

        for (int i = 0; i < targetList.size(); i++) {
            if (compareTodos(todo, targetList.get(i)) < 0) {
                insertIndex = i;
                break;
            }
        }

        targetList.add(insertIndex, todo);
    }

    public final void assignDoneSortKey(RemindTodo todo, boolean nextDone) {
        if (todo == null) {
            return;
        }

        List<RemindTodo> targetList = nextDone ? doneTodos : runningTodos;
        int section = nextDone ? -1 : getSectionOf(todo);
        String anchorSortKey = null;

        for (RemindTodo item : targetList) {
            if (item == null || item.getId() == todo.getId()) {
                continue;
            }

            if (!nextDone && getSectionOf(item) != section) {
                continue;
            }

            if (item.sortKey != null && !item.sortKey.isEmpty()) {
                anchorSortKey = item.sortKey;
                break;
            }
        }

        String newKey = anchorSortKey == null
                ? RankKeys.generateKeyFirst(String.valueOf(todo.getId()))
                : RankKeys.generateKeyBefore(anchorSortKey, String.valueOf(todo.getId()));

        if (newKey != null) {
            todo.sortKey = newKey;
        }
    }

    public final int compareTodos(RemindTodo left, RemindTodo right) {
        if (left == null && right == null) return 0;
        if (left == null) return 1;
        if (right == null) return -1;

        boolean leftDone = left.isDone();
        boolean rightDone = right.isDone();

        if (leftDone && rightDone) {
            int sortResult = (left.sortKey == null ? "" : left.sortKey)
                    .compareTo(right.sortKey == null ? "" : right.sortKey);
            if (sortResult != 0) return sortResult;
            return Long.compare(left.getId(), right.getId());
        }

        int leftSection = getSectionOf(left);
        int rightSection = getSectionOf(right);
        if (leftSection != rightSection) {
            return Integer.compare(leftSection, rightSection);
        }

        if (leftSection == 0
                || leftSection == 2) {
            return Long.compare(left.getRemindAt(), right.getRemindAt());
        }

        int sortResult = (left.sortKey == null ? "" : left.sortKey)
                .compareTo(right.sortKey == null ? "" : right.sortKey);
        if (sortResult == 0) {
            return Long.compare(left.getId(), right.getId());
        }

        return sortResult;
    }

    public final int indexOfTodoAt(List<RemindTodo> sectionList, int position) {
        if (position < 0 || position >= getData().size()) {
            return -1;
        }
        TodoRow row = getData().get(position);
        if (row == null || row.todo == null) {
            return -1;
        }

        long id = row.todo.getId();
        for (int i = 0; i < sectionList.size(); i++) {
            RemindTodo item = sectionList.get(i);
            if (item != null && item.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks upward to the nearest header and returns its section. Returns -1 when no header exists
     * above the position, as in embedded mode.
     */
    public final int findSectionOf(int position) {
        if (position < 0 || position >= getData().size()) {
            return -1;
        }

        for (int i = position; i >= 0; i--) {
            TodoRow row = getData().get(i);

            if (row != null && row.getItemType() == 1) {
                return row.section;
            }
        }
        return -1;
    }

    /**
     * Returns the live stored instance, not a copy, so changes made to it directly alter adapter
     * state.
     */
    public final RemindTodo findTodo(long todoId) {
        for (RemindTodo todo : runningTodos) {
            if (todo != null && todo.getId() == todoId) {
                return todo;
            }
        }

        for (RemindTodo todo : doneTodos) {
            if (todo != null && todo.getId() == todoId) {
                return todo;
            }
        }

        return null;
    }

    public static class RowDiffCallback extends DiffUtil.Callback {
        public final List<TodoRow> oldRows;
        public final List<TodoRow> newRows;

        public RowDiffCallback(List<TodoRow> oldRows, List<TodoRow> newRows) {
            this.oldRows = oldRows == null ? new ArrayList<>() : oldRows;
            this.newRows = newRows == null ? new ArrayList<>() : newRows;
        }

        @Override
        public int getOldListSize() {
            return oldRows.size();
        }

        @Override
        public int getNewListSize() {
            return newRows.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TodoRow oldRow = oldRows.get(oldItemPosition);
            TodoRow newRow = newRows.get(newItemPosition);

            return oldRow != null && oldRow.isSameItem(newRow);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TodoRow oldRow = oldRows.get(oldItemPosition);
            TodoRow newRow = newRows.get(newItemPosition);

            return oldRow != null && oldRow.isSameContent(newRow);
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            TodoRow oldRow = oldRows.get(oldItemPosition);

            if (oldRow == null) {
                return null;
            }

            if (oldRow.getItemType() == 1) {
                return LAYOUT_PAYLOAD;
            }

            return null;
        }
    }
}
