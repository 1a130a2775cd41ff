package notes.pro.android.notepad.view;

import notes.pro.android.notepad.ui.model.BgModel;

/**
 * Choices reported by the background/colour pages: an entry picked, the VIP-only toggle of the
 * picked entry, and a touch that picked nothing.
 */
public interface AddCateInterface {
    default void onColorPicked(int position, boolean isLongClick, BgModel item) {
    }

    default void onToggleChanged(boolean vipOnly) {
    }

    default void onTouchReleased() {
    }
}
