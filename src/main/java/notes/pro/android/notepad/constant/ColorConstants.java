package notes.pro.android.notepad.constant;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.ThemeUtils;

/**
 * Colours of program B: the drawing palette, the light/dark theme test (UserConfig theme state 0
 * light, 1 dark, 2 follow the system), which note colours need light text (ColorMatcher), and the
 * font waiting to be applied in the editor.
 */
public class ColorConstants {

    public static final ColorConstants INSTANCE = new ColorConstants();

    /** The pen colours of the drawing and photo tools. */
    public static final String[] COLORS = {
            "#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3",
            "#3F51B5", "#9C27B0", "#E91E63", "#795548", "#9E9E9E", "#00BCD4", "#8BC34A"
    };

    /** Fonts shown with the "new" mark in the font list. */
    public static final Set<String> newFontNames = new HashSet<>(Arrays.asList());

    /**
     * Lower-case country codes for which the home page list setting is read from remote config.
     * The tree names no country, so the set is empty and the stored value stays.
     */
    public static final Set<String> locale = new HashSet<>();

    /**
     * Languages the daily local notification has its texts in (the app's default strings are
     * English).
     */
    public static final Set<String> LOCAL_NOTIFY_LANGUAGES = new HashSet<>(Arrays.asList("en"));

    /**
     * The languages of the settings language list (array n) by index; 0 follows the device and has
     * no entry. The app's texts are English.
     */
    public static final Map<Integer, Locale> localeMap = new HashMap<>();

    static {
        localeMap.put(1, Locale.ENGLISH);
    }

    public static boolean isBlackTheme() {
        return App.userConfig.getThemeState() == 1;
    }

    public static boolean isWhiteTheme() {
        return !isDarkTheme();
    }

    public static boolean isDarkTheme() {
        int state = App.userConfig.getThemeState();
        return state == 1 || state == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33;
    }

    public static boolean isDarkModeEnabled() {
        return isDarkTheme();
    }

    public static final class ColorMatcher {
        private static FontBean pendingFont;

        private ColorMatcher() {
        }

        public static FontBean getPendingFont() {
            return pendingFont;
        }

        public static void setPendingFont(FontBean font) {
            pendingFont = font;
        }

        /** A colour ("#rrggbb" or "#aarrggbb") dark enough to need light text. */
        public static boolean isDarkColor(String color) {
            if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
                return false;
            }
            int value;
            try {
                value = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                return false;
            }
            double luminance = (0.299 * Color.red(value) + 0.587 * Color.green(value) + 0.114 * Color.blue(value)) / 255;
            return luminance < 0.5;
        }

        /** Sticky (note) colour that needs light text in the light theme. */
        public static boolean matchesStickyColor(String stickyColor) {
            return isDarkColor(stickyColor);
        }

        /**
         * In the dark theme: the note's list card needs light text. The list lays a dark colour, and an open white
         * note ("#ffffffff") under its dark overlay; a note with no colour shows the default yellow, and a locked
         * note's cover the stored colour on white.
         */
        public static boolean matchesNoteColor(Note note) {
            String sticky = note.getStickyColor();
            return isDarkColor(sticky) || !note.isLocked() && "#ffffffff".equals(sticky);
        }
    }

    /** Opens the store page of the app with this package in the store app, when there is one. */
    public void openGooglePlay(android.app.Activity activity, String packageName) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    /** Products of the monthly subscription, as the store names them. */
    public static java.util.List<String> getFirstProductIds() {
        return java.util.Collections.singletonList(notes.pro.android.notepad.billing.BillingHelper.SKU_MONTH);
    }

    /** Products of the yearly subscription, as the store names them. */
    public static java.util.List<String> getSecondProductIds() {
        return java.util.Collections.singletonList(notes.pro.android.notepad.billing.BillingHelper.SKU_YEAR);
    }
}
