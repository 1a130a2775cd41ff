package notes.pro.android.notepad.view;

/** Answer of a confirm dialog: the positive button confirms, the negative one does nothing. */
public interface ConfirmListener {
    void confirmDelete();

    void doNothing();
}
