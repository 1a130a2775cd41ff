/*
 * A shared confirm dialog that asks before all locks are removed. OK reports true to the callback
 * and Cancel reports false. Since the dialog is not cancelable, back or a tap outside does not
 * close it, so it ends only through one of those two buttons.
 */
package notes.pro.android.notepad.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import notes.pro.android.notepad.R;

/** Asks whether every lock is to be removed; the answer goes to the callback. */
public final class ClearLockDialog {
    private static final ClearLockDialog INSTANCE = new ClearLockDialog();

    public interface ClearLockCallback {
        void onResult(boolean clear);
    }

    private ClearLockDialog() {
    }

    public static ClearLockDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean nightMode, ClearLockCallback callback) {
        // Nothing is shown and the callback is never called for a missing or finishing activity,
        // so callers must not wait on an answer then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity, nightMode ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(R.string.all_locks_will_be_removed)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onResult(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(false))
                .setCancelable(false)
                .show();
    }
}
