package notes.pro.android.notepad.helpers.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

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

    /**
     * The day of a reminder: relative to today ("Tomorrow", "In 3 days") when prettified dates are
     * on in the settings, else the date itself.
     */
    public static String formatPrettyDate(Long time, boolean prettified) {
        if (time == null) {
            return "";
        }
        if (prettified) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_MONTH).toString();
        }
        return DateUtils.formatDateTime(App.getAppContext(), time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
