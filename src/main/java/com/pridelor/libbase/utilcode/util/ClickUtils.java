package com.pridelor.libbase.utilcode.util;

import android.view.View;

import com.pridelor.libbase.R;

/**
 * Click debounce: a click counts only when the same view was not clicked within the interval before.
 */
public final class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500L;

    private ClickUtils() {
    }

    public static boolean isValidClick(View view) {
        return isValidClick(view, MIN_CLICK_INTERVAL);
    }

    public static boolean isValidClick(View view, long interval) {
        long now = System.currentTimeMillis();
        if (view == null) {
            return true;
        }
        Object last = view.getTag(R.id.libcore_last_click_time);
        if (last instanceof Long && now - (Long) last < interval) {
            return false;
        }
        view.setTag(R.id.libcore_last_click_time, now);
        return true;
    }
}
