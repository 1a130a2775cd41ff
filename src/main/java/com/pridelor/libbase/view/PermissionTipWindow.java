/*
 * Shows a floating panel at the top of an activity with a permission title and description, as an
 * application window added through the WindowManager. Each show method calls attachView, which
 * removes any earlier panel, adds a new hidden one and slides it down from y -100 to 30 dp; the
 * texts are filled in afterwards. hide slides the panel up by 150 dp and removes it when the
 * animation ends. At most one animator is kept in animator. It is cancelled before hide starts
 * another or the view is removed.
 */
package com.pridelor.libbase.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.utils.DisplayUtils;

/**
 * @description: 顶部权限描述提示View
 */
public class PermissionTipWindow {
    /**
     * The running show or hide animator, cleared by cancelAnimator.
     */
    public ValueAnimator animator;
    public View view;
    public WindowManager windowManager;
    /**
     * True only after addView succeeded; removeView touches the window only when it is set.
     */
    public boolean attached;

    public void showCameraPermission(Activity activity) {
        attachView(activity);
        setTitle(activity.getString(R.string.text_permission_camera));
        setDesc(activity.getString(R.string.text_permission_camera_desc));

    }

    public void attachView(Activity activity) {
        // Clearing first means repeated show calls never stack panels.
        removeView(activity);
        if (!isActivityAlive(activity)) return;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A 10 dp gap on each side: width is the screen width minus two margins, and x shifts the
        // panel by one margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, activity.getResources().getDisplayMetrics());
        params.width = DisplayUtils.getScreenWidthFromContext(activity) - margin * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = margin;
        // Starts above the top edge, matching the first value of the show animator.
        params.y = -100;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSPARENT;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_top_floating, null);
        // Kept GONE so showWithAnimation's visibility check passes and the panel appears only as
        // it starts sliding.
        view.setVisibility(View.GONE);
        try {
            windowManager.addView(view, params);
            attached = true;
        } catch (Exception e) {
            // A failed add leaves every field cleared, so later calls treat the panel as absent.
            view = null;
            windowManager = null;
            attached = false;
            return;
        }
        showWithAnimation(activity);

    }

    public final void showWithAnimation(Activity activity) {
        final View view = this.view;
        // An already visible panel is not animated again.
        if (view == null || view.getVisibility() == View.VISIBLE) return;
        final WindowManager.LayoutParams params = asWindowParams(view.getLayoutParams());
        if (params == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Moves y from -100 px to 30 dp over 200 ms, changing the same params object in place on
        // every frame.
        ValueAnimator animator = ValueAnimator.ofInt(-100, DisplayUtils.dpToPx(activity, 30f));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> applyShowFrame(activity, params, view, animation));
        this.animator = animator;
        animator.start();
    }

    /**
     * Stops the animation once the activity is finishing or destroyed, the panel is no longer
     * attached, or the window update fails.
     */
    private void applyShowFrame(Activity activity, WindowManager.LayoutParams params, View view, ValueAnimator animation) {
        if (!isAttached(activity)) {
            animation.cancel();
            return;
        }
        params.y = (int) animation.getAnimatedValue();
        if (!updateLayout(view, params)) {
            animation.cancel();
        }
    }

    public void showPhoneStatePermission(Activity activity) {
        attachView(activity);
        setTitle(activity.getString(R.string.text_permission_phone_state));
        setDesc(activity.getString(R.string.text_permission_phone_state_desc));
    }

    public void showRecordAudioPermission(Activity activity) {
        attachView(activity);
        setTitle(activity.getString(R.string.text_permission_record_audio));
        setDesc(activity.getString(R.string.text_permission_record_audio_desc));

    }

    public void showStoragePermission(Activity activity) {
        attachView(activity);
        setTitle(activity.getString(R.string.text_permission_storage_use));
        setDesc(activity.getString(R.string.text_permission_storage_desc));
    }

    /**
     * The field is cleared before cancel because cancelling a hide animator runs its end listener.
     * That listener calls removeView, which re-enters here, and the nested call then finds null.
     */
    public final void cancelAnimator() {
        ValueAnimator current = animator;
        animator = null;
        if (current != null) {
            current.cancel();
        }
    }

    public void hide(Activity activity) {
        cancelAnimator();
        final View view = this.view;
        if (view == null) return;
        // With no visible attached panel there is nothing to animate, so it is removed at once.
        if (!isAttached(activity) || view.getVisibility() != View.VISIBLE) {
            removeView(activity);
            return;
        }
        final WindowManager.LayoutParams params = asWindowParams(view.getLayoutParams());
        if (params == null) {
            removeView(activity);
            return;
        }
        // Frames subtract the animated value from this start: at density 3 a panel at 90 px ends
        // at 90 - 450 = -360 px.
        final int startY = params.y;
        ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(activity, 150f));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> applyHideFrame(activity, params, startY, view, animation));
        // onAnimationEnd also runs after cancel, so a cancelled hide still removes the panel.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                removeView(activity);
            }
        });
        this.animator = animator;
        animator.start();
    }

    private void applyHideFrame(Activity activity, WindowManager.LayoutParams params, int startY, View view, ValueAnimator animation) {
        if (!isAttached(activity)) {
            animation.cancel();
            return;
        }
        params.y = startY - (int) animation.getAnimatedValue();
        if (!updateLayout(view, params)) {
            animation.cancel();
        }
    }

    /**
     * Copies the fields to locals and clears them before removing, so a re-entrant call from an
     * end listener sees nothing to remove. When the window manager field is already null it falls
     * back to the activity's, and removal errors are swallowed.
     */
    public final void removeView(Activity activity) {
        cancelAnimator();
        final View view = this.view;
        WindowManager wm = windowManager;
        final boolean shouldRemove = attached;
        this.view = null;
        this.windowManager = null;
        attached = false;
        if (view == null || !shouldRemove) return;
        try {
            if (wm == null && activity != null) {
                wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            }
            if (wm != null) {
                wm.removeViewImmediate(view);
            }
        } catch (Exception ignored) {
        }
    }

    public static void removeViewFrom(PermissionTipWindow tipWindow, Activity activity) {
        tipWindow.removeView(activity);
    }

    /**
     * True only while the window was added, not yet removed, and the activity is alive.
     */
    public final boolean isAttached(Activity activity) {
        return windowManager != null && attached && isActivityAlive(activity);
    }

    public final boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Returns null unless the params are WindowManager.LayoutParams, letting callers bail out
     * instead of failing a cast.
     */
    public static WindowManager.LayoutParams asWindowParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) layoutParams : null;
    }

    /**
     * Does nothing before attachView or when the layout lacks the text view; setTitle works the
     * same way.
     */
    public void setDesc(String desc) {
        final View view = this.view;
        if (view == null) return;
        TextView tvDesc = view.findViewById(R.id.tv_top_desc);
        if (tvDesc != null) {
            tvDesc.setText(desc);
        }
    }

    public void setTitle(String title) {
        final View view = this.view;
        if (view == null) return;
        TextView tvTitle = view.findViewById(R.id.tv_top_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Returns false when no window manager is held or the update throws; the frame callbacks then
     * cancel their animator.
     */
    public final boolean updateLayout(View view, WindowManager.LayoutParams params) {
        WindowManager wm = windowManager;
        if (wm == null) return false;
        try {
            wm.updateViewLayout(view, params);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
