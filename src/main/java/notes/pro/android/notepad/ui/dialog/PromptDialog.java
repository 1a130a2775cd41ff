package notes.pro.android.notepad.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import qnet.note.app.R;

/** Tells the user a sync of the notes has started, unless an ad is showing. */
public class PromptDialog {

    private static final PromptDialog INSTANCE = new PromptDialog();

    public static PromptDialog getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean adShowing, boolean syncStarted) {
        if (activity == null || activity.isFinishing() || adShowing || !syncStarted) {
            return;
        }
        Toast.makeText(activity, R.string.b_start_sync_started, Toast.LENGTH_SHORT).show();
    }
}
