/*
 * Stores one flag per user id in the "first_sync" preferences; a missing key reads as true, so an
 * account counts as first-syncing until setFirstSync(uid, false) is called.
 */
package notes.pro.android.notepad.sync;

import android.content.Context;
import android.content.SharedPreferences;

import notes.pro.android.notepad.App;

/** Remembers per account whether its first sync is still to come. */
public class FirstSyncTracker {
    private static final FirstSyncTracker INSTANCE = new FirstSyncTracker();

    public static FirstSyncTracker getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("first_sync", Context.MODE_PRIVATE);
    }

    public boolean isFirstSync(String uid) {
        // String.valueOf turns a null uid into "null", so all null ids share one key.
        return prefs().getBoolean(String.valueOf(uid), true);
    }

    public void setFirstSync(String uid, boolean first) {
        prefs().edit().putBoolean(String.valueOf(uid), first).apply();
    }
}
