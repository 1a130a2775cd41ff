package notes.pro.android.notepad.ui.activities;

/** After paging to a picture that is no drawing: the draw menu item is hidden. */
class ScrollToPageRunnable implements Runnable {
    private final GalleryPageChangeListener listener;

    ScrollToPageRunnable(GalleryPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.hideDrawItem();
    }
}
