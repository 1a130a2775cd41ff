package notes.pro.android.notepad.view;

/**
 * Host of the note colour dialog and of the add-category dialog: colour choices (AddCateInterface),
 * the colour dialog closing, a picked index and a name typed into the dialog.
 */
public interface NoteViewListener extends AddCateInterface {
    default void applyStickyChange() {
    }

    default void onPositionPicked(int position) {
    }

    default void onNameEntered(String name) {
    }
}
