package notes.pro.android.notepad.ui.activities;

import android.app.ActivityManager;
import android.content.Context;

import notes.pro.android.notepad.App;

/** Closes every screen of the app, e.g. before it restarts with a new theme. */
public final class ActivityCollector {
    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    /** Finishes the activities of all the app's tasks. */
    public void finishAllActivities() {
        ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
