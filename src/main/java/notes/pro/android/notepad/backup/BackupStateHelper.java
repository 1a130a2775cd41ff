package notes.pro.android.notepad.backup;

import android.content.Context;
import android.content.SharedPreferences;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BaseActivity;

/**
 * The backup state kept for the signed-in account: the time of its last Drive backup and whether
 * that time was looked up. Reset when the account changes or signs out.
 */
public final class BackupStateHelper {
    private BackupStateHelper() {
    }

    public static void reset() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS);
        prefs.edit().remove("settings_last_backup_time").remove("settings_last_backup_checked").apply();
    }
}
