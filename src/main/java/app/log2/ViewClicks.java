package app.log2;

import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Utility helpers for binding debounced click listeners.
 */
public class ViewClicks {

    /**
     * Tag key under which {@code View.setTag} stores the last click timestamp.
     */
    public static final int DEBOUNCE_TAG_KEY = -7;

    /**
     * Default throttle window is 700ms; callers can override it with the overload when needed.
     */
    public static final long DEFAULT_INTERVAL_MS = 700L;

    /**
     * Always throws; the class is used only through static members.
     */
    public ViewClicks() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Bind the default 700ms per-view click debounce to the supplied views.
     */
    public static void bindClickListeners(View[] views, View.OnClickListener listener) {
        bindClickListenersWithInterval(views, DEFAULT_INTERVAL_MS, listener);
    }

    /**
     * Bind a single click listener with the default per-view click debounce.
     */
    public static void bindClickListener(View view, View.OnClickListener listener) {
        bindClickListeners(new View[]{view}, listener);
    }

    /**
     * Bind a debounced click listener using a caller-supplied interval and a timer per view.
     */
    public static void bindClickListenersWithInterval(View[] views, @IntRange(from = 0) long debounceMillis, View.OnClickListener listener) {
        // Uses per-view timers, so one view's click never blocks another's.
        bindDebouncedClickListeners(views, false, debounceMillis, listener);
    }

    /**
     * Binds a debounced click listener to each non-null view. {@code sharedGlobalLock} selects
     * one lock shared by all views or an independent timer per view.
     */
    public static void bindDebouncedClickListeners(View[] views, boolean sharedGlobalLock, @IntRange(from = 0) long debounceMillis,
                                                   View.OnClickListener listener) {
        // Null or empty views, or a null listener, bind nothing; null entries are skipped one by
        // one.
        if (views == null || views.length == 0 || listener == null) return;
        for (View v : views) {
            if (v == null) continue;
            // Each view gets its own wrapper, but with sharedGlobalLock set they all share the
            // static flag.
            v.setOnClickListener(new DebouncedClickListener(sharedGlobalLock, debounceMillis) {
                @Override
                public void onDebouncedClick(View targetView) {
                    listener.onClick(targetView);
                }
            });
        }
    }


    /**
     * A click throttling wrapper. On the first click it passes through immediately, then ignores
     * further clicks until {@code debounceMillis} has elapsed.
     */
    public abstract static class DebouncedClickListener implements View.OnClickListener {
        // Set to true by default so the first click passes through immediately.
        public static boolean globalClickAvailable = true;

        /** Re-opens the shared lock once the interval has elapsed. */
        public static final Runnable RESET_GLOBAL_CLICK_FLAG =
                DebouncedClickListener::resetGlobalClickFlag;

        public final boolean sharedGlobalLock;
        public final long debounceMillis;

        /**
         * Defaults to the shared lock with the 700 ms window.
         */
        public DebouncedClickListener() {
            this(true, DEFAULT_INTERVAL_MS);
        }

        public DebouncedClickListener(boolean sharedGlobalLock) {
            this(sharedGlobalLock, DEFAULT_INTERVAL_MS);
        }

        public DebouncedClickListener(long debounceMillis) {
            this(true, debounceMillis);
        }

        public DebouncedClickListener(boolean sharedGlobalLock, long debounceMillis) {
            this.sharedGlobalLock = sharedGlobalLock;
            this.debounceMillis = debounceMillis;
        }

        /**
         * Returns true when the click on this view may pass, i.e. more than
         * {@code debounceMillis} has elapsed since the last passed click.
         */
        public static boolean isClickAllowedPerView(@NonNull View v, long debounceMillis) {
            long now = System.currentTimeMillis();
            // The timestamp is stored on the view itself, so it lives as long as that view.
            Object tag = v.getTag(DEBOUNCE_TAG_KEY);
            // A missing or non-Long tag counts as never clicked.
            if (!(tag instanceof Long)) {
                // First click passes through immediately.
                v.setTag(DEBOUNCE_TAG_KEY, now);
                return true;
            }
            long lastPassedClickTimeInMills = (long) tag;
            // Strictly greater: with 700 ms, a click at 1000 then 1700 is rejected, while 1701
            // passes.
            if (now - lastPassedClickTimeInMills > debounceMillis) {
                v.setTag(DEBOUNCE_TAG_KEY, now);
                return true;
            } else {
                //不要更新时间点，否则永远无法通过了
                return false;
            }

        }

        @Override
        public final void onClick(View v) {
            // Shared mode blocks clicks on every listener using the lock, not just this view.
            if (sharedGlobalLock) {
                if (globalClickAvailable) {
                    globalClickAvailable = false;
                    // Clicks stay blocked everywhere until this posted reset runs, about
                    // debounceMillis later.
                    v.postDelayed(RESET_GLOBAL_CLICK_FLAG, debounceMillis);
                    onDebouncedClick(v);
                }
            } else if (isClickAllowedPerView(v, debounceMillis)) {
                onDebouncedClick(v);
            }
        }

        /**
         * Called for each click that passes the debounce.
         *
         * @param v The clicked view.
         */
        public abstract void onDebouncedClick(View v);

        /**
         * Can be called directly to reopen the shared lock early.
         */
        public static void resetGlobalClickFlag() {
            globalClickAvailable = true;
        }
    }
}
