package notes.pro.android.notepad.helpers.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

/** The id of this installation, made once and kept in the settings; it tags purchase sources. */
public final class UserIdHelper {
    private static final String KEY = "installUserId";

    private UserIdHelper() {
    }

    public static synchronized String getUserId() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences(UserConfig.PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
