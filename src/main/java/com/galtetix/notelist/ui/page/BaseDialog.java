/*
 * Provides a DialogFragment base whose subclasses supply a layout id and an initView hook instead
 * of building a Dialog. onCreateView removes the title, makes the status bar transparent, inflates
 * the layout and hands its root to initView, then sets the window animation if enabled. onStart
 * centres the window at full width, dims it by 1 minus getDimAmount, and clears the background.
 * The context field is filled in onAttach, falls back to the activity in onCreate, and is cleared
 * in onDetach. show and dismiss use the state-loss-tolerant transaction calls, so they can run
 * after the host has saved its state.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtetix.notelist.R;

/**
 * 提供一些DialogFragment的基本逻辑，不返回Dialog而是View，方便定制Dialog样式
 *
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Passed through getDimAmount and inverted in onStart, so 0.3 gives a window dimAmount of 0.7.
     */
    public static final float DEFAULT_DIM_AMOUNT = 0.3F;
    /**
     * Public so it can be assigned before the fragment is attached; onAttach overwrites it and
     * onDetach sets it back to null.
     */
    public Context context;
    /**
     * Holds the inflated layout root, assigned in onCreateView before initView receives it.
     */
    public View rootView;

    /**
     * 以 commitAllowingStateLoss 方式添加到 FragmentManager 中显示
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss lets this run after the host saved its state; the added fragment
        // is then not part of the saved state.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // 如果使用上面的方法抛了异常，就直接remove掉之前的（如果之前有的话），再添加一次。
            try {
                FragmentTransaction transactionAgain = fragmentManager.beginTransaction();
                // The retry removes this fragment and adds it back in one transaction under the
                // same tag; a failure here is only printed, so show never throws.
                transactionAgain.remove(this).add(this, tag).commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void showFromContext(Context context, String tag) {
        if (context != null) {
            try {
                // A Context that is not a FragmentActivity (nor wraps one, as a themed view
                // context does) throws here and is only logged, so nothing is shown. A null
                // context is ignored.
                Context base = context;
                // Unwraps one wrapper per pass, stopping at the first FragmentActivity or at a
                // context that is not a wrapper. An activity inside a theme wrapper is reached
                // after one step.
                while (!(base instanceof FragmentActivity) && base instanceof ContextWrapper) {
                    base = ((ContextWrapper) base).getBaseContext();
                }
                FragmentActivity activity = (FragmentActivity) base;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                this.show(fragmentManager, tag);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("BaseDialog", "context is not a FragmentActivity's child class");
            }
        }
    }


    @Override
    public void dismiss() {
        // Skipped when the fragment is not added, so a call before show or a second call after
        // dismissal does nothing.
        if (isAdded() && getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Covers a null context at this point by falling back to the hosting activity.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is installed, which is why it happens here rather
        // than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (isTranslucentStatusBar()) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);

        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);

        if (isAnimated()) {
            // Writes to the live attributes object; the value is applied when onStart calls
            // setAttributes.
            getDialog().getWindow().getAttributes().windowAnimations = getAnimationStyle();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, code reading context sees null until the next onAttach.
        context = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: the default 0.3 yields 0.7, so a higher getDimAmount gives a lighter dim.
            layoutParams.dimAmount = 1.0F - getDimAmount();
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    public int getAnimationStyle() {
        return R.style.DialogAnimation;
    }

    public boolean isTranslucentStatusBar() {
        return true;
    }

    /**
     * Layout inflated in onCreateView; its root is passed to initView.
     */
    public abstract int getLayoutId();

    public abstract void initView(View view);

    /**
     * When false, onCreateView leaves the window's animation style unchanged.
     */
    public boolean isAnimated() {
        return true;
    }
}
