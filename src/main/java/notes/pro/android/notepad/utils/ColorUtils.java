package notes.pro.android.notepad.utils;

import android.content.Context;
import android.text.format.DateUtils;
import androidx.core.content.ContextCompat;
import notes.pro.android.notepad.constant.UserConfig;

/**
 * Home prompt pacing (at most one prompt dialog a day) and small colour/size helpers.
 */
public class ColorUtils {

    /** Remembers that a prompt dialog was shown now. */
    public static void recordShown(UserConfig userConfig) {
        userConfig.setLastPromptTime(System.currentTimeMillis());
    }

    /** Whether no prompt dialog was shown today. */
    public static boolean canShow(UserConfig userConfig) {
        long last = userConfig.getLastPromptTime();
        return last == 0L || !DateUtils.isToday(last);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
