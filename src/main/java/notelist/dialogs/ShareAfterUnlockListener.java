/*
 * Replays sharing once a locked note passes verification. shareNoteFromMenu installs this listener
 * on a DialogLockFragment, and onResult builds a ShareDialog only on success; failure or cancel
 * does nothing.
 */
package notelist.dialogs;

import android.app.Activity;
import android.content.Context;

import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.view.ShareDialog;

public class ShareAfterUnlockListener implements DialogLockFragment.UnlockStateListener {
    private final Context context;
    private final Note note;

    public ShareAfterUnlockListener(Context context, Note note) {
        this.context = context;
        this.note = note;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (!isSuccess) {
            return;
        }
        // The stored context must be an Activity, or this cast throws.
        ShareDialog shareDialog = new ShareDialog((Activity) context, note, null);
        shareDialog.hideDialog();
    }

    @Override
    public void onCancel() {

    }
}
