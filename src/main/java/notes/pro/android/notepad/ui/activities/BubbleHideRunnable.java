package notes.pro.android.notepad.ui.activities;

import android.view.View;

/** Hides the gallery's edit hint bubble once its bounce has played. */
class BubbleHideRunnable implements Runnable {
    private final GalleryActivity activity;

    BubbleHideRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bubbleContainer.setVisibility(View.GONE);
    }
}
