/*
 * Stateless helpers for screen and system-bar sizes, pixel unit conversions and a navigation-bar
 * listener. System-bar heights come from platform dimension resources looked up by name, and
 * screen sizes from the default display. setNavigationBarListener reads the bar height once and
 * installs a decor-view insets listener. That listener passes each insets pass to onApplyInsets,
 * which decides whether to notify the NavigationBarListener.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DisplayUtils {

    // Resource entry name that hasNavigationBarBackground looks for among the decor view's direct
    // children.
    public static final String NAVIGATION_BAR_BACKGROUND = "navigationBarBackground";

    // 判断设备是否没有硬件按键
    public static boolean hasNoHardwareKeys(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // True only when neither a permanent menu key nor a back key is reported.
        return !hasMenuKey && !hasBackKey;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        Point realSize = new Point();
        // getSize gives the app-usable area, which can leave out system decorations, so this may
        // be shorter than getRealScreenHeight.
        windowManager.getDefaultDisplay().getSize(realSize);
        return realSize.y;
    }

    public static int getRealScreenHeight(WindowManager windowManager) {
        if (windowManager == null) {
            return 0;
        }
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getSize(realSize);
        // getRealSize overwrites the point with the full display size, system bars included.
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }

    public static int getRealScreenWidth(WindowManager windowManager) {
        if (windowManager == null) {
            return 0;
        }
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getSize(realSize);
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }

    /**
     * 获取 ActionBar 的高度
     *
     * @param context 上下文
     * @return ActionBar 的高度
     */
    public static int getActionBarHeight(Context context) {
        int result = 0;
        TypedValue typedValue = new TypedValue();
        // Stays 0 when the theme does not define actionBarSize; a resolved 56dp at density 3
        // becomes 168 px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            result = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return result;
    }

    public static int getNavigationBarHeightIfShown(Context context) {
        int result = 0;
        try {
            // Any system UI flag set on the decor view makes this 0. A context that is not an
            // Activity throws ClassCastException, which is caught and also gives 0.
            if (((Activity) context).getWindow().getDecorView().getSystemUiVisibility()
                    == View.SYSTEM_UI_FLAG_VISIBLE) {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int getNavigationBarHeight(Context context) {
        // Unlike getNavigationBarHeightIfShown, this returns the platform dimension whether or not
        // the bar is currently shown.
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // When the platform dimension is missing, the fixed value 50 is returned as pixels.
        return 50;
    }

    public static int getScreenHeightFromContext(Context context) {
        // Needs a context that provides the window service; the height includes system bars
        // because getRealSize overwrites getSize.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getSize(realSize);
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }

    public static int getScreenWidthFromContext(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getSize(realSize);
        windowManager.getDefaultDisplay().getRealSize(realSize);
        return realSize.x;
    }

    public static void setNavigationBarListener(Activity activity, final NavigationBarListener listener) {
        if (activity == null) {
            return;
        }
        // Read once here, so the listener compares every later insets pass against this one value.
        final int navigationBarHeight = getNavigationBarHeight(activity);
        final Window window = activity.getWindow();
        // Replaces any insets listener already set on the decor view, since a view holds only one.
        window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> onApplyInsets(navigationBarHeight, listener, v, insets));
    }

    public static boolean hasNavigationBarBackground(@NonNull Activity activity) {
        ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                String viewPkgName = vg.getChildAt(i).getContext().getPackageName();
                if (vg.getChildAt(i).getId() != View.NO_ID) {
                    String idName = activity.getResources().getResourceEntryName(vg.getChildAt(i).getId());
                    if (NAVIGATION_BAR_BACKGROUND.equals(idName)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public static boolean isViewOffscreen(Context context, View view) {
        final int screenHeight = getScreenHeightFromContext(context);
        // oldEdge is the gap between the view's bottom and the screen height. For a 2000 px screen
        // and a view with top 300 and bottom 1800, oldEdge is 200 and curEdge 300, so this returns
        // true.
        final int oldEdge = screenHeight - view.getBottom();
        final int curEdge = view.getTop();
        if (curEdge > oldEdge) {
            return true;
        }
        return false;
    }

    public static WindowInsets onApplyInsets(int navigationBarHeight, NavigationBarListener listener, View v, WindowInsets insets) {
        boolean navigationBarVisible = false;
        int bottomInset = 0;
        if (insets != null) {
            bottomInset = insets.getSystemWindowInsetBottom();
            // Visible only when the bottom inset equals the bar height exactly; null insets leave
            // it false with an inset of 0.
            navigationBarVisible = bottomInset == navigationBarHeight;
        }

        // Insets taller than the bar, such as 900 px with a 126 px bar, are not forwarded to the
        // listener.
        if (listener != null && bottomInset <= navigationBarHeight) {
            listener.onNavigationBarChanged(navigationBarVisible, bottomInset);
        }
        return insets;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to nearest for non-negative values: 10dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxCeil(Context context, float dp) {
        // Rounds up instead: 1dp at density 2.75 gives 3.
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(getDensity(context) * dp);
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 is 33.33, which rounds to 33.
        return (int) (px / density + 0.5f);
    }

    public static float getDensity(Context context) {
        // Falls back to 1.0 when reading the metrics throws, for example on a null context.
        float density = 1.0f;

        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception ignored) {
        }

        return density;
    }

    public static int getContentHeight(Context context) {
        // Real screen height less status bar and action bar; an undefined action bar counts as 0.
        return getScreenHeightFromContext(context) - getStatusBarHeight(context) - getActionBarHeight(context);
    }

    public static int getHeightBelowStatusBar(Context context) {
        return getScreenHeightFromContext(context) - getStatusBarHeight(context);
    }

    public static int getOrientation() {
        // Uses the system resources' configuration, not any Activity's, and returns one of the
        // Configuration orientation constants.
        return Resources.getSystem().getConfiguration().orientation;
    }

    public static String getScreenSizeText(Context context) {
        String screenSizeText = "";

        try {
            // Gives text such as "1080 x 2340", or an empty string if reading the metrics fails.
            screenSizeText = context.getResources().getDisplayMetrics().widthPixels
                    + " x " + context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception ignored) {
        }

        return screenSizeText;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static float spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale; the result is left unrounded.
        return (sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public interface NavigationBarListener {
        /**
         * shown mirrors the exact-match test in onApplyInsets, and navigationHeight receives the
         * bottom inset in pixels.
         */
        void onNavigationBarChanged(boolean shown, int navigationHeight);
    }

}
