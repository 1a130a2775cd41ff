package notes.pro.android.notepad.ui.listener;

/** Told which banner page was tapped. */
public interface BannerItemListener<T> {
    void onItemClick(T item, int position);
}
