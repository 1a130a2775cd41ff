/*
 * Owes the dialog only while a user is logged in and the "sync_dialog_shown" flag is unset. The
 * flag is not per user, so once setSyncDialogShown runs, no account sees the dialog again on this
 * install.
 */
package notes.pro.android.notepad.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.login.UserInfoManager;

import notes.pro.android.notepad.App;

/** Whether the home screen still owes a signed-in user the sync onboarding dialog (shown once). */
public class SyncStateManager {
    private static final SyncStateManager INSTANCE = new SyncStateManager();
    private static final String KEY_SHOWN = "sync_dialog_shown";

    public static SyncStateManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    public boolean shouldShowSyncDialog() {
        // Not logged in gives false without reading the preferences.
        return UserInfoManager.getInstance().isLoggedIn() && !prefs().getBoolean(KEY_SHOWN, false);
    }

    public void setSyncDialogShown() {
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
