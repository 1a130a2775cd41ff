package notes.pro.android.notepad.utils.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.utils.FilterKeys;

/**
 * Date strings of program B: the day stamps sent with events ("key_noti") and the calendar's
 * year/month/day parts.
 */
public final class DateFormatter {
    public static final String DATE = "yyyy-MM-dd";
    public static final String YEAR = "yyyy";
    public static final String MONTH = "MM";
    public static final String DAY = "dd";
    public static final String DATE_PATTERN = DATE;
    public static final String DEFAULT_PATTERN = DATE;
    public static final String DEFAULT_FORMAT = DATE;
    public static final String notifyPattern = DATE;

    private DateFormatter() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * The date patterns of the settings' date format list by index (see the calendar title,
     * which puts month and year in the same order and with the same separator).
     */
    private static final String[] SETTINGS_PATTERNS = {
            "MM/dd/yyyy", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd.MM.yyyy",
            "yyyy.MM.dd", "yyyy.MM.dd", "dd/MM/yyyy", "MMM dd, yyyy"
    };

    /** The date pattern the user chose in the settings; an unknown index gives the first. */
    public static String settingsPattern() {
        int index = App.userConfig != null ? App.userConfig.getSettingsDate() : 0;
        return index >= 0 && index < SETTINGS_PATTERNS.length ? SETTINGS_PATTERNS[index] : SETTINGS_PATTERNS[0];
    }

    /**
     * The date shown on a note row (navigation is the FilterKeys type of the list): when the list
     * is sorted by creation, the creation date; otherwise (and in the trash, where it is the time
     * of deletion) the last modification.
     */
    public static String formatDate(Context context, Note note, int navigation) {
        SharedPreferences prefs = context.getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS);
        boolean byCreation = navigation != FilterKeys.TRASH
                && "creation".equals(prefs.getString("sorting_column", ""));
        Long time = byCreation ? note.getCreation() : note.getLastModification();
        if (time == null || time == 0L) {
            time = note.getCreation() != null ? note.getCreation() : 0L;
        }
        return new SimpleDateFormat(settingsPattern(), Locale.getDefault()).format(new Date(time));
    }

    /**
     * Title and text of a note row. A note without title shows its first line as title and the
     * rest as text.
     */
    public static Spanned[] getSpannedTexts(Note note) {
        String title = note.getTitle() != null ? note.getTitle().trim() : "";
        String content = note.getContent() != null ? note.getContent().trim() : "";
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            int lineEnd = content.indexOf('\n');
            title = lineEnd < 0 ? content : content.substring(0, lineEnd).trim();
            content = lineEnd < 0 ? "" : content.substring(lineEnd + 1).trim();
        }
        return new Spanned[]{new SpannedString(title), new SpannedString(content)};
    }

    /** The category id a widget was set to show, as stored for it; "" when none is stored. */
    public static String decodeCategory(String stored) {
        return stored == null ? "" : stored.trim();
    }
}
