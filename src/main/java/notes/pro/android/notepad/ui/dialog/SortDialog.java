package notes.pro.android.notepad.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import notes.pro.android.notepad.view.ActionItemListener;
import qnet.note.app.R;

/**
 * The list's sort choice: 0-1 last modification, 2-3 creation, 4-5 title, with the current one
 * checked. A choice is handed to the listener and closes the dialog.
 */
public class SortDialog {

    private static final SortDialog INSTANCE = new SortDialog();

    public static SortDialog getInstance() {
        return INSTANCE;
    }

    public AlertDialog show(Activity activity, ActionItemListener listener, int checkedItem) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_sort_title)
                .setSingleChoiceItems(R.array.b_start_sort_options, checkedItem, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSortSelected(which);
                })
                .show();
    }
}
