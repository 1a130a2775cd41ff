/*
 * Holds one application-wide instance that wraps the user config for the chosen language index,
 * plus static helpers for display metrics, configuration checks, vibration and locale changes. The
 * helpers without a context read Resources.getSystem(), which reflects the whole display and the
 * system configuration. The forms that take a context read that context's resources, which can
 * differ, e.g. in multi-window mode. updateLocale calls applyLocale and then also changes the
 * system resources.
 */
package notes.pro.android.notepad.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import java.util.Locale;

import notes.pro.android.notepad.constant.UserConfig;

/** Screen sizes, dp conversion, locale and the chosen app language. */
public final class ScreenUtils {

    private static ScreenUtils sInstance;

    private final UserConfig userConfig;

    private ScreenUtils(Context context) {
        this.userConfig = UserConfig.Companion.getInstance(context);
    }

    /**
     * synchronized, so that concurrent first calls create a single instance. The application
     * context is kept, so the static field holds no activity.
     */
    public static synchronized ScreenUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenUtils(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The language picked in the settings; 0 follows the system. */
    public int getLanguageIndex() {
        return userConfig.getSettingsLanguage();
    }

    public void setLanguage(int index) {
        userConfig.setSettingsLanguage(index);
    }

    public static int dpToPx(float dp) {
        // Example: at density 2.75, 10 dp is 27.5, which rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static boolean isTablet(Context context) {
        // The size constants grow with screen size, so both large and xlarge layouts count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen(Context context) {
        // Widths of 360 dp up to 599 dp count as neither small nor wide.
        return context.getResources().getConfiguration().screenWidthDp < 360;
    }

    public static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from Android 8; older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    public static Locale getLocale() {
        // This is the locale of the system resources, which applyLocale does not change.
        return Resources.getSystem().getConfiguration().locale;
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    /** Sets the locale of the context's resources. */
    public static void applyLocale(Context context, Locale locale) {
        if (locale == null) {
            return;
        }
        // The default locale also changes formatting elsewhere in the process, e.g. String.format
        // without a locale.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // The configuration is copied so that the live one is not changed before
        // updateConfiguration applies the copy.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Sets the locale of the context's and the system resources' configuration. */
    public static void updateLocale(Context context, Locale locale) {
        applyLocale(context, locale);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Configuration config = new Configuration(Resources.getSystem().getConfiguration());
        config.setLocale(locale);
        Resources.getSystem().updateConfiguration(config, metrics);
    }
}
