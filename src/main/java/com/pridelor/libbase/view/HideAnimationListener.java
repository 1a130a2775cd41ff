/*
 * Animator listener that, when the animation ends, sets the view to GONE if it is still attached
 * to a window and then has the tip window remove its floating view for the given activity.
 */
package com.pridelor.libbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

public class HideAnimationListener extends AnimatorListenerAdapter {
    public final PermissionTipWindow tipWindow;
    public final View view;
    public final Activity activity;

    public HideAnimationListener(PermissionTipWindow tipWindow, View view, Activity activity) {
        this.tipWindow = tipWindow;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.isAttachedToWindow()) {
            view.setVisibility(View.GONE);
        }
        PermissionTipWindow.removeViewFrom(tipWindow, activity);
    }
}
