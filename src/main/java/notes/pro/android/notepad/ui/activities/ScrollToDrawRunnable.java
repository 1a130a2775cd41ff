package notes.pro.android.notepad.ui.activities;

/** After paging to a drawing (PNG): the draw menu item is offered. */
class ScrollToDrawRunnable implements Runnable {
    private final GalleryPageChangeListener listener;

    ScrollToDrawRunnable(GalleryPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.showDrawItemOnReturn();
    }
}
