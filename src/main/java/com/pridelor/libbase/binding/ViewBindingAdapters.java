/*
 * Maps bound values onto a View's visibility, enabled and selected states for data-binding
 * layouts.
 */
package com.pridelor.libbase.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapters {
    /**
     * visibleFormInt takes 1 as INVISIBLE, 2 as GONE and every other value, such as 0 or -1, as
     * VISIBLE.
     */
    @BindingAdapter("visibleFormInt")
    public static void bindVisibleFormInt(View view, int visible) {
        if (visible == 1) {
            view.setVisibility(View.INVISIBLE);
        } else if (visible == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("enabled")
    public static void bindEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @BindingAdapter("selected")
    public static void bindSelected(View view, boolean selected) {
        view.setSelected(selected);
    }


    /**
     * true shows the view; false hides it with GONE, so it also gives up its layout space.
     */
    @BindingAdapter("visibleGone")
    public static void bindVisibleGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
