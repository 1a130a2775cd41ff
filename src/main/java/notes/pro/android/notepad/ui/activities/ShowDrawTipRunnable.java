package notes.pro.android.notepad.ui.activities;

/** Offers the draw menu item for the drawing (PNG) the gallery opened on. */
class ShowDrawTipRunnable implements Runnable {
    private final GalleryActivity activity;

    ShowDrawTipRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDrawItem();
    }
}
