/*
 * Adapts View.OnClickListener to a callback that also receives an integer id fixed at
 * construction, so one OnViewClickCallback can serve many views and tell them apart.
 */
package com.pridelor.libbase.login.generated.callback;

import android.view.View;

public final class ViewClickListener implements android.view.View.OnClickListener{
    public final OnViewClickCallback listener;
    public final int viewId;
    public ViewClickListener(OnViewClickCallback listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }
    @Override
    public void onClick(android.view.View view) {
        listener.onViewClick(viewId, view);
    }
    public interface OnViewClickCallback{
        public void onViewClick(int viewId, android.view.View view);
    }
}
