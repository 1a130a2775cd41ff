package notes.pro.android.notepad.ui.dialog.trial;

import com.pridelor.libbase.adlibrary.utils.TrialUtils;

/** The trial-finished screen is shown once: shouldShow until markShown has run. */
public class trial_dialog {

    public boolean shouldShow() {
        return !TrialUtils.isTrialFinished();
    }

    public void markShown() {
        TrialUtils.setTrialFinished();
    }
}
