/*
 * Reserves space equal to the status bar height, taken from the window insets. From API 30 it uses
 * the status-bar inset regardless of visibility, and earlier it uses the stable top inset. A zero
 * result falls back to DisplayUtils.getStatusBarHeight.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.log2.DisplayUtils;

public class StatusBarHolderView extends View {
    public StatusBarHolderView(Context context) {
        super(context);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int top = insets == null ? 0 :
                (Build.VERSION.SDK_INT >= 30 ? insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top
                        : insets.getStableInsetTop());
        if (top == 0)
            top = DisplayUtils.getStatusBarHeight();
        // With layout params present, the view's height becomes the inset. Without them, the
        // height cannot be set, so the inset is applied as top padding.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = top;
            setLayoutParams(lp);
        } else {
            setPadding(0, top, 0, 0);
        }
        return super.onApplyWindowInsets(insets);
    }
}
