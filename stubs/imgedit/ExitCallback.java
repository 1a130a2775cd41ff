// Stand-in for minetsh imaging (me.minetsh.imaging, not served here): the answer to the editor's
// "leave without saving?" dialog.
package imgedit;

public interface ExitCallback {

    /** Leave the editor and drop the changes. */
    void onConfirm();

    /** The dialog closed. */
    void onDismiss();
}
