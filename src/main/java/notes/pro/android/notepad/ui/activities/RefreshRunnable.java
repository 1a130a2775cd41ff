package notes.pro.android.notepad.ui.activities;

/** Run after TagNotesActivity resumes: shows the empty view when no note carries the tag. */
final class RefreshRunnable implements Runnable {
    private final TagNotesActivity activity;

    RefreshRunnable(TagNotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showEmptyView();
    }
}
