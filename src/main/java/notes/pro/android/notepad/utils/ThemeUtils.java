package notes.pro.android.notepad.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

import notes.pro.android.notepad.App;

/**
 * Theme helpers of program B. The theme setting (UserConfig.getThemeState) is 1 for dark and 2 for
 * "follow the system"; the system side is read from the configuration's uiMode, where 33
 * (UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL) is the dark system theme.
 */
public final class ThemeUtils {

    public static final ThemeUtils instance = new ThemeUtils();

    private ThemeUtils() {
    }

    /** The configuration's uiMode, e.g. 33 in the system's dark theme. */
    public static int getUiMode(Context context) {
        return context.getResources().getConfiguration().uiMode;
    }

    /** True when the app shows its dark theme. */
    public static boolean isDarkTheme(Context context) {
        int state = App.userConfig.getThemeState();
        return state == 1 || (state == 2 && getUiMode(context) == 33);
    }

    /** The country of the SIM, else of the network, else of the locale; lower case, may be empty. */
    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toLowerCase(Locale.ROOT);
    }

    /** The language and country the app runs in, e.g. "en_US". */
    public static String getThemeKey(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.toString();
    }

    /** Remaining time as hh:mm:ss; negative times read as zero. */
    public static String formatCountdown(long millis) {
        long total = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600L, (total % 3600L) / 60L, total % 60L);
    }

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Pinning widgets from the app needs Android 8 and a launcher that supports it. */
    public static boolean isWidgetSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppWidgetManager manager = context.getSystemService(AppWidgetManager.class);
        return manager != null && manager.isRequestPinAppWidgetSupported();
    }

    /** Free users may add one widget. */
    public static boolean isWidgetLimit(Context context) {
        return !App.isVip() && WidgetCount.get(context) >= 1;
    }

    public static boolean isSidebarEnabled(Context context) {
        return App.userConfig.getWidgetNotifySwitch();
    }

    /** The lock hint of the purchase page: empty when no note lock is set. */
    public static String getLockMessage(Context context) {
        return LockUtils.isLockSet() ? App.userConfig.getPwdQuestionContent() : "";
    }

    public static void applyTheme(Context context) {
        context.setTheme(isDarkTheme(context) ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_DeviceDefault_Light);
    }

    /** Clears the app lock when neither a PIN nor a pattern is stored. */
    public static void applyLock(Context context) {
        if (!LockUtils.isLockSet() && !LockUtils.isPatternSet()) {
            App.userConfig.setAppLock(false);
        }
    }

    public boolean isLockDialogEnabled() {
        return App.userConfig.getNoteLockSwitch() && LockUtils.isLockSet();
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** Lock state of the notes. */
    public static final class LockUtils {
        private LockUtils() {
        }

        /** A note lock is set: a PIN or a pattern (DialogLockFragment then asks for whichever it is). */
        public static boolean isLockSet() {
            return (App.userConfig.getPwdSetOk() && !TextUtils.isEmpty(App.userConfig.getPwdCode())) || isPatternSet();
        }

        public static boolean isPatternSet() {
            return App.userConfig.getPatternPwdSetOk() && !TextUtils.isEmpty(App.userConfig.getSavePatternPassword());
        }

        public static boolean isLocked() {
            return App.userConfig.getAppLock() && (isLockSet() || isPatternSet());
        }

        public static boolean isNightMode() {
            return isDarkTheme(App.getAppContext());
        }

        /** Pattern locks use the newer lock screen. */
        public static boolean isNewLockStyle() {
            return isPatternSet();
        }

        public static boolean isReversed() {
            return App.getAppContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
    }

    private static final class WidgetCount {
        static int get(Context context) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager == null) {
                return 0;
            }
            int count = 0;
            for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProviders()) {
                if (context.getPackageName().equals(info.provider.getPackageName())) {
                    count += manager.getAppWidgetIds(info.provider).length;
                }
            }
            return count;
        }
    }
}
