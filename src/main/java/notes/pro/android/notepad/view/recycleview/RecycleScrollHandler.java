package notes.pro.android.notepad.view.recycleview;

/** Told when a list scrolled to its end and the next page should load. */
public interface RecycleScrollHandler {
    void onBottomReached();
}
