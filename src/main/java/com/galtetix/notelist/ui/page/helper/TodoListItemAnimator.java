/*
 * Animates RecyclerView items in a to-do list: additions fade in while sliding down from above,
 * and removals fade out while sliding up. Moves run through DefaultItemAnimator, and changes
 * between two different holders finish at once. animateAdd and animateRemove only queue holders;
 * runPendingAnimations starts the removals, then starts the adds either immediately or through
 * delayed runnables that wait for moves or removals. Four shared collections track each stage,
 * isRunning combines them with the superclass state, and dispatchAnimationsFinished is sent only
 * when all of them are empty. suppressAnimations opens a short window in which adds and removes
 * finish without animating.
 */
package com.galtetix.notelist.ui.page.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TodoListItemAnimator extends DefaultItemAnimator {

    /**
     * Share of the item height used as the slide distance; a 200 px row slides 60 px.
     */
    public static final float HEIGHT_FRACTION = 0.3f;

    /** 存在 move 动画时，add 动画的错峰延迟时长（ms）。 */
    public static final long MOVE_ADD_DELAY_MS = 120;

    /** 调用 suppressAnimations 后屏蔽 add/remove 动画的时长（ms）。 */
    public static final long SUPPRESS_WINDOW_MS = 100;

    /**
     * Uptime in milliseconds until which adds and removes are skipped; the initial 0 is already in
     * the past, so nothing is suppressed until suppressAnimations is called.
     */
    public long suppressUntil = 0;

    /**
     * Holders queued since the last runPendingAnimations; they are emptied there or by
     * endAnimations.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    /** 记录正在播放 add/remove 动画的 ViewHolder，endAnimations 时强制收尾 */
    public final ArrayList<RecyclerView.ViewHolder> activeHolders = new ArrayList<>();
    /** 待延迟的 add 动画 runnable，endAnimations 时需移除 */
    public final Map<RecyclerView.ViewHolder, Runnable> pendingRunnables = new HashMap<>();
    /** 标记本轮是否有 move 动画，供 add 错峰使用 */
    public boolean hasPendingMove = false;

    /**
     * The 180 ms remove duration also serves as the add delay when a batch has removals but no
     * moves.
     */
    public TodoListItemAnimator() {
        setRemoveDuration(180);
        setAddDuration(200);
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // 先收尾可能存在的旧动画
        endAnimation(holder);
        // 处于抑制期时跳过 add 动画
        if (isSuppressed()) {
            dispatchAddFinished(holder);
            return false;
        }
        final View view = holder.itemView;
        // The start state is set at queue time so the row does not appear at its final place
        // before runPendingAnimations runs.
        view.setAlpha(0f);
        view.setTranslationY(-getSlideDistance(view));
        pendingAdds.add(holder);
        return true;
    }

    public final boolean isSuppressed() {
        // Uses uptime rather than wall-clock time, so changes to the clock do not affect the
        // window.
        return SystemClock.uptimeMillis() < suppressUntil;
    }

    /**
     * 在接下来的一小段时间内屏蔽 add/remove 动画。
     */
    public void suppressAnimations() {
        // Each call restarts the window from now rather than extending it: a call at uptime 5000
        // sets 5100, and an add at 5100 animates again because the check is strict.
        suppressUntil = SystemClock.uptimeMillis() + SUPPRESS_WINDOW_MS;
    }

    private void animateAddImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Registering the holder before the animation starts keeps isRunning true for its whole
        // length; onAnimationEnd removes it.
        activeHolders.add(holder);
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared because a view's ViewPropertyAnimator is one
                        // shared instance that later animations on the same view reuse.
                        view.animate().setListener(null);
                        resetViewState(view);
                        activeHolders.remove(holder);
                        dispatchAddFinished(holder);
                        // 所有动画结束后通知完成
                        dispatchFinishedWhenDone();
                    }
                })
                .start();
    }

    /**
     * Sends the overall finished signal only once no queued, delayed, active or superclass
     * animation is left.
     */
    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // A holder changed in place is animated as a plain move from its old bounds to its new
        // ones.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // 不同的 ViewHolder 之间不做 change 动画，直接结束
        if (oldHolder != null) {
            // Both holders are reported finished and false is returned, so nothing is queued for
            // this change.
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        boolean animateMove = super.animateMove(holder, fromX, fromY, toX, toY);
        // OR-ing keeps the flag set if any move in the batch is animated; runPendingAnimations
        // resets it.
        hasPendingMove |= animateMove;
        return animateMove;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        // Finishing earlier work first keeps the holder from sitting in two queues when it is
        // removed again.
        endAnimation(holder);
        // 抑制期内跳过 remove 动画
        if (isSuppressed()) {
            dispatchRemoveFinished(holder);
            return false;
        }
        // Unlike an add, no start state is set; the row stays fully visible until its animation
        // starts.
        pendingRemovals.add(holder);
        return true;
    }

    public final void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        activeHolders.add(holder);
        view.animate()
                .alpha(0f)
                .translationY(-getSlideDistance(view))
                .setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        resetViewState(view);
                        activeHolders.remove(holder);
                        dispatchRemoveFinished(holder);
                        // 所有动画结束后通知完成
                        dispatchFinishedWhenDone();
                    }
                })
                .start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // 收尾尚未启动的 remove/add 以及延迟中的 add
        if (pendingRemovals.remove(item)) {
            resetViewState(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (pendingAdds.remove(item)) {
            resetViewState(item.itemView);
            dispatchAddFinished(item);
        }
        // A delayed add is removed from the view's message queue so it cannot start after being
        // reported finished.
        Runnable pendingAdd = pendingRunnables.remove(item);
        if (pendingAdd != null) {
            item.itemView.removeCallbacks(pendingAdd);
            resetViewState(item.itemView);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
        // 所有动画结束后调用 dispatchAnimationsFinished
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // 收尾未触发的 remove/add
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingRemovals.get(i);
            resetViewState(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        pendingRemovals.clear();
        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdds.get(i);
            resetViewState(holder.itemView);
            dispatchAddFinished(holder);
        }
        pendingAdds.clear();
        // 移除待执行的延迟 add runnable
        if (!pendingRunnables.isEmpty()) {
            // Iterates over a copy so the map may change during the finished callbacks without a
            // ConcurrentModificationException.
            for (Map.Entry<RecyclerView.ViewHolder, Runnable> entry : new HashMap<>(pendingRunnables).entrySet()) {
                RecyclerView.ViewHolder holder = entry.getKey();
                holder.itemView.removeCallbacks(entry.getValue());
                resetViewState(holder.itemView);
                dispatchAddFinished(holder);
            }
            pendingRunnables.clear();
        }
        // 强制取消进行中的动画
        while (!activeHolders.isEmpty()) {
            // This loop ends only because cancelling makes the listener's onAnimationEnd run,
            // which removes the holder from activeHolders.
            activeHolders.get(activeHolders.size() - 1).itemView.animate().cancel();
        }
        super.endAnimations();
    }

    public final void resetViewState(View view) {
        view.setAlpha(1f);
        view.setTranslationY(0f);
    }

    public final float getSlideDistance(View view) {
        int height = view.getHeight();
        // Before layout the height can be 0, so the measured height is used instead; if that is
        // also 0, the item only fades.
        if (height <= 0) height = view.getMeasuredHeight();
        return height * HEIGHT_FRACTION;
    }

    @Override
    public boolean isRunning() {
        // Delayed adds count as running, so the finished signal waits for them.
        return !pendingRemovals.isEmpty()
            || !pendingAdds.isEmpty()
            || !pendingRunnables.isEmpty()
            || !activeHolders.isEmpty()
            || super.isRunning();
    }

    @Override
    public void runPendingAnimations() {
        boolean removalsExist = !pendingRemovals.isEmpty();
        // The flag is read and cleared before super runs, so the next batch starts fresh.
        boolean movesExist = hasPendingMove;
        hasPendingMove = false;

        // 交由 DefaultItemAnimator 处理 move 等动画
        super.runPendingAnimations();

        // remove 先启动
        if (removalsExist) {
            for (RecyclerView.ViewHolder holder : pendingRemovals) {
                animateRemoveImpl(holder);
            }
            pendingRemovals.clear();
        }

        // add 错峰：有 move 时延迟固定时长，否则有 remove 时等待 remove 结束
        if (!pendingAdds.isEmpty()) {
            // Moves take precedence. With moves the delay is 120 ms even if removals exist; with
            // only removals it is 180 ms, so adds begin as the removals end; otherwise adds start
            // at once.
            long delay = movesExist
                    ? MOVE_ADD_DELAY_MS
                    : (removalsExist ? getRemoveDuration() : 0);
            // A copy is iterated because pendingAdds is cleared before the adds are dispatched.
            final ArrayList<RecyclerView.ViewHolder> toAdd = new ArrayList<>(pendingAdds);
            pendingAdds.clear();
            for (final RecyclerView.ViewHolder holder : toAdd) {
                if (delay <= 0) {
                    animateAddImpl(holder);
                } else {
                    final RecyclerView.ViewHolder addHolder = holder;
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // Leaving pendingRunnables just before animateAddImpl puts the holder
                            // into activeHolders, so isRunning stays true without a gap.
                            pendingRunnables.remove(addHolder);
                            animateAddImpl(addHolder);
                        }
                    };
                    pendingRunnables.put(addHolder, r);
                    // The runnable is posted on the holder's own view so that endAnimation can
                    // cancel it with removeCallbacks on that view.
                    ViewCompat.postOnAnimationDelayed(holder.itemView, r, delay);
                }
            }
        }
    }
}
