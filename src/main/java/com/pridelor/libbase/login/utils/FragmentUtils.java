/*
 * Pops the top fragment back-stack entry only when the manager exists and can still change state;
 * otherwise the call does nothing.
 */
package com.pridelor.libbase.login.utils;

import androidx.fragment.app.FragmentManager;

/**
 * Fragment工具类
 */
public final class FragmentUtils {
    /**
     * 安全地移除Fragment回退栈的最后一个Fragment
     */
    public static void popBackStackSafely(FragmentManager fragmentManager) {
        if (fragmentManager != null &&
                !fragmentManager.isDestroyed() &&
                !fragmentManager.isStateSaved()) {
            // The state checks skip the usual cases, and the catch still swallows any
            // IllegalStateException that slips past them.
            try {
                fragmentManager.popBackStack();
            } catch (IllegalStateException ignored) {
                //忽略掉异常
            }
        }
    }
}
