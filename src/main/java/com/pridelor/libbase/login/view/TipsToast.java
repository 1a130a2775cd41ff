package com.pridelor.libbase.login.view;

import android.app.Activity;

/**
 * Builder for a {@link ToastView} shown over an activity's window:
 * {@code TipsToast.with(activity).setMessage(text).setDuration(ms).show()}.
 */
public class TipsToast {

    /** Fade in / fade out time of the toast, in ms. */
    public static final long FADE_DURATION = 200L;

    public final Activity activity;
    public String message = "";
    public long duration = 2000L;

    private TipsToast(Activity activity) {
        this.activity = activity;
    }

    public static TipsToast with(Activity activity) {
        return new TipsToast(activity);
    }

    public TipsToast setMessage(String message) {
        this.message = message;
        return this;
    }

    /** How long the toast stays shown before it fades out, in ms. */
    public TipsToast setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastView toastView = new ToastView(activity);
        toastView.attachTo(activity);
        toastView.setMessage(message, duration, FADE_DURATION);
        toastView.show();
    }
}
