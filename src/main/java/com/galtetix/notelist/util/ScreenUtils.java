/*
 * Static helpers over display metrics and configuration: dp-to-px conversion under many aliases,
 * screen size in px and dp, form checks read from the configuration, a one-shot vibration and an
 * EXIF rotation lookup. Overloads without a Context read the application's metrics through
 * Utils.getApp, not those of any particular activity. Each int dp helper rounds to the nearest
 * pixel, and most of them end in dpToPx(float).
 */
package com.galtetix.notelist.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;

import java.io.InputStream;
import java.util.Locale;

/**
 * Screen sizes, dp conversion and the device form (tablet, landscape) of program A. Sizes without a
 * Context come from the application's display metrics.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float dpToPxFloat(float dp) {
        // applyDimension multiplies by density: 10dp at density 2.75 is 27.5px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static int dpToPx(float dp) {
        // Math.round rounds halves up, so 27.5 becomes 28.
        return Math.round(dpToPxFloat(dp));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** For callers passing whole dp (Kotlin does not widen Int to Float). */
    public static int dp2px(int dp) {
        // The cast picks the float overload; without it this call would recurse into itself.
        return dp2px((float) dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /** Smallest width of 600dp or more. */
    public static boolean isTablet(Context context) {
        // Uses the smallest width, so the answer does not change with rotation; a phone 411dp wide
        // is not a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSmallScreen(Context context) {
        // Masks out the size bits, since screenLayout also holds other flags.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants are ordered, so >= LARGE also counts XLARGE.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** An unfolded foldable: a large screen that is nearly square. */
    public static boolean isFoldScreen(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // E.g. 2208x1768px gives a ratio of about 1.25, under 1.5; a 2400x1600 screen gives
        // exactly 1.5 and fails. The shortSide > 0 test avoids dividing by zero.
        return shortSide > 0 && isTablet(context) && longSide / (float) shortSide < 1.5f;
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or hardware, the call does nothing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older releases use the plain millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    public static Locale getSystemLocale() {
        // Reads the system resources, so it reports the device language even when the app's own
        // resources use another locale.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    private static int degrees(ExifInterface exif) {
        // A missing tag reads as normal; mirrored and transposed orientations fall to the default
        // and report 0.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The rotation an image file's EXIF asks for, in degrees; 0 when unknown. */
    public static int getFileRotationDegrees(String filePath) {
        try {
            // An unreadable file gives 0 instead of an exception.
            return degrees(new ExifInterface(filePath));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The rotation an image's EXIF asks for, in degrees; 0 when unknown. */
    public static int getUriRotationDegrees(Uri uri) {
        // try-with-resources closes the stream; a null stream from the resolver gives 0.
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri)) {
            return in == null ? 0 : degrees(new ExifInterface(in));
        } catch (Exception e) {
            return 0;
        }
    }
}
