/*
 * Wraps a WindowManager and forwards each call to the delegate unchanged, except addView. addView
 * catches any failure and logs it through QLog instead of throwing. Code handed this wrapper where
 * a WindowManager is expected keeps running after a failed window add.
 */
package com.pridelor.libbase.utils;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pridelor.libbase.qlog.QLog;

/***
 * wrapper for {@link WindowManager}
 */
public class WindowManagerWrapper implements android.view.WindowManager {

    public static final String TAG = "WindowManagerWrapper";

    @NonNull
    public final android.view.WindowManager delegate;

    public WindowManagerWrapper(@NonNull android.view.WindowManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public Display getDefaultDisplay() {
        return delegate.getDefaultDisplay();
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        // BadTokenException is logged at info level with its message only; any other Throwable is
        // logged with the throwable. In both cases the view is not added and the caller gets no
        // signal.
        try {
            delegate.addView(view, layoutParams);
        } catch (WindowManager.BadTokenException e) {
            QLog.infoWithTag(TAG, e.getMessage());
        } catch (Throwable throwable) {
            QLog.errorWithThrowable(TAG, "[addView]", throwable);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        // Every other call passes straight through, so exceptions from these calls reach the
        // caller.
        delegate.updateViewLayout(view, layoutParams);
    }

    @Override
    public void removeViewImmediate(View view) {
        delegate.removeViewImmediate(view);
    }

    @Override
    public void removeView(View view) {
        delegate.removeView(view);
    }

    public android.graphics.Region getCurrentImeTouchRegion() {
        return delegate.getCurrentImeTouchRegion();
    }

    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        delegate.requestAppKeyboardShortcuts(receiver, deviceId);
    }
}
