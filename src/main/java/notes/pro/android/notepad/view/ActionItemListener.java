package notes.pro.android.notepad.view;

/**
 * Host of the list's sort dialog and category chooser.
 */
public interface ActionItemListener {
    void onSortSelected(int selectedItem);

    void setNoteCategory(int position);
}
