package notes.pro.android.notepad.ui.activities;

/** Refreshes the tag list of the tag settings on the main thread. */
final class UiRefreshTask implements Runnable {
    private final TagSettingActivity activity;

    UiRefreshTask(TagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}
