/*
 * Adapts CompoundButton check changes to one callback and tags each event with a fixed source id,
 * so a single CheckedCallback can serve many buttons and tell them apart.
 */
package app.binding.callbacks;

import android.widget.CompoundButton;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedCallback callback;
    /**
     * Chosen by the creator and passed back unchanged with every event.
     */
    public final int sourceId;

    public interface CheckedCallback {
        void notifyChecked(int sourceId, CompoundButton buttonView, boolean isChecked);
    }

    public CheckedListener(CheckedCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.callback.notifyChecked(this.sourceId, buttonView, isChecked);
    }
}
