package notes.pro.android.notepad.view;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import notes.pro.android.notepad.models.Note;

/**
 * The dialogs of program B's screens. One instance: DialogHelper2.INSTANCE.
 */
public class DialogHelper2 {
    public static final DialogHelper2 INSTANCE = new DialogHelper2();

    /** Told when the share-the-app flow wants the discount offer shown next. */
    public interface NoteSelectionListener {
        void setCalendarGuideVisible(boolean visible);
    }

    /** Shows the discount a shared app earned. */
    public interface NavigationListener {
        void showShareDiscountDialog(int discountExpire);
    }

    /** Outcome of an upsell, lock-prompt or trial dialog; each caller overrides what it needs. */
    public abstract static class DialogHelperCallback {
        public void onSuccess() {
        }

        public void onCancel() {
        }

        public void onUpgradeClick() {
        }

        public void onTryClick() {
        }

        public void onDone() {
        }

        public void onLockChosen() {
        }
    }

    /** The actions of a note's share/more sheet. */
    public abstract static class NoteActionCallback {
        public void onOpenNote(Note note) {
        }

        public void onEdit(Note note) {
        }

        public void onShareText(Note note) {
        }

        public void onExportNote(Note note) {
        }

        public void onExportPdf(Note note) {
        }
    }

    /** A confirm dialog: title text, negative and positive button texts (string resources). */
    public AlertDialog showConfirmDialog(Activity activity, int titleRes, int negativeRes, int positiveRes,
                                         ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setNegativeButton(negativeRes, (d, which) -> {
                    if (listener != null) {
                        listener.doNothing();
                    }
                })
                .setPositiveButton(positiveRes, (d, which) -> {
                    if (listener != null) {
                        listener.confirmDelete();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** The discount offer after sharing the app, shown by the listener. */
    public void showDiscount(Context context, NavigationListener listener) {
        if (listener != null) {
            listener.showShareDiscountDialog(0);
        }
    }
}
