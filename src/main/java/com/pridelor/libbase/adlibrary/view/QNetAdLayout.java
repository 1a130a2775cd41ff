/*
 * Wraps a frame layout so that one optional listener hears about window attach, window detach,
 * window focus gains and clicks anywhere on the layout. Each hook runs the framework behaviour
 * first and forwards the event only when a listener is set, so a layout without a listener acts as
 * a plain frame layout.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QNetAdLayout extends FrameLayout {

    /**
     * Null means events are dropped. Only one listener is held at a time, and assigning this field
     * or calling setLifeListener replaces the previous one.
     */
    public LifeListener lifeListener;

    /**
     * onDestroy is fired on window detach, not by any explicit teardown call.
     */
    public interface LifeListener {
        void onDestroy();
        void onAttach();
        void onFocusGained();
        void onClick();
    }

    public QNetAdLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QNetAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this. The click lambda reads lifeListener when a click happens,
     * so a listener set after construction still gets clicks. A later setOnClickListener call by a
     * caller would replace this handler and end onClick forwarding.
     */
    public final void init(Context context) {
        setOnClickListener(v -> {
            if (lifeListener != null) {
                lifeListener.onClick();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) {
            lifeListener.onAttach();
        }
    }

    /**
     * A view can be detached and reattached, so onDestroy can fire more than once for the same
     * layout.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeListener != null) {
            lifeListener.onDestroy();
        }
    }

    /**
     * Focus losses are ignored, and every regain fires onFocusGained again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && lifeListener != null) {
            lifeListener.onFocusGained();
        }
    }

    public void setLifeListener(LifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }
}
