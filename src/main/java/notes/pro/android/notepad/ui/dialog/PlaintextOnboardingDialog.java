package notes.pro.android.notepad.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pridelor.sync.CloudSync;

import notes.pro.android.notepad.sync.SyncStateManager;
import qnet.note.app.R;

/**
 * Tells a signed-in user once that the notes are synced to the account (as plain text). "Sync
 * now" starts the sync; either way the dialog counts as shown.
 */
public class PlaintextOnboardingDialog {

    private static final PlaintextOnboardingDialog INSTANCE = new PlaintextOnboardingDialog();

    public static PlaintextOnboardingDialog getInstance() {
        return INSTANCE;
    }

    /** Nothing is shown while an ad is showing; cancelable lets a tap outside close it. */
    public AlertDialog show(Activity activity, boolean adShowing, boolean cancelable) {
        if (activity == null || activity.isFinishing() || adShowing) {
            return null;
        }
        SyncStateManager.getInstance().setSyncDialogShown();
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.b_start_sync_onboarding_title)
                .setMessage(R.string.b_start_sync_onboarding_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.b_start_sync_now, (dialog, which) -> CloudSync.getInstance().sync())
                .setNegativeButton(R.string.b_start_later, null)
                .show();
    }
}
