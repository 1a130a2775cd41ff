package notes.pro.android.notepad.utils;

import java.util.Locale;

/**
 * Time labels of the recordings in a note: a length or a play position in milliseconds shown as
 * minutes and seconds ("01:05"), with hours in front once it reaches an hour ("1:02:03").
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
