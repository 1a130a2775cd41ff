/*
 * Adds to a banner view the same attach, detach and focus forwarding as QNetAdLayout, through its
 * own nested listener type. No click handler is installed, so the onClick callback of this
 * interface is never invoked by this class.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import qcom.common.banner.BannerView;

public class QNetBannerView extends BannerView {

    /**
     * Null-checked before every callback, and it holds one listener at a time.
     */
    public LifeListener lifeListener;

    /**
     * This is a separate type from QNetAdLayout.LifeListener, so an implementation of one cannot
     * be passed to the other's setter.
     */
    public interface LifeListener {
        void onDestroy();
        void onAttach();
        void onFocusGained();
        void onClick();
    }

    public QNetBannerView(Context context) {
        super(context);
    }

    public QNetBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNetBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) {
            lifeListener.onAttach();
        }
    }

    /**
     * This fires after every detach, so a reattached banner can report onDestroy again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeListener != null) {
            lifeListener.onDestroy();
        }
    }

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
