/*
 * Adapter that forwards a view's click to a shared ClickHandler together with a fixed viewId. This
 * lets one handler serve many views and tell them apart by id.
 */
package com.pridelor.libbase.generated.callback;

import android.view.View;

/**
 * Set to view.setOnClickListener
 */
public final class ViewClickListener implements android.view.View.OnClickListener {
    public final int viewId;
    public final ClickHandler listener;

    public ViewClickListener(ClickHandler listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(android.view.View view) {
        listener.handleClick(viewId, view);
    }

    public interface ClickHandler {
        void handleClick(int viewId, android.view.View view);
    }
}
