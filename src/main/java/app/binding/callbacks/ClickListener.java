/*
 * Forwards view clicks to a ClickCallback together with a fixed source id, so one callback can
 * handle clicks from several views and tell them apart by that id.
 */
package app.binding.callbacks;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int sourceId;

    public interface ClickCallback {
        void notifyClick(int sourceId, View view);
    }

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.callback.notifyClick(this.sourceId, view);
    }
}
