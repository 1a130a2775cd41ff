package app.log2;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.galtetix.notelist.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar helpers of the app's screens: the status bar height, and screens drawn under a
 * transparent status bar with their top spacer ({@code R.id.top_layout}) sized to it.
 */
public class DisplayUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Transparent status bar; dark icons unless the current theme is dark. */
    public static void adaptStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .transparentStatusBar()
                .statusBarDarkFont(!com.galtetix.notelist.ui.page.helper.SettingsHelper.ThemeSettings.isCurrentThemeDark())
                .init();
    }

    /** Sizes the screen's top spacer to the status bar, when the screen has one. */
    public static void adjustTopLayoutToStatusBar(Activity activity) {
        View topView = activity.findViewById(R.id.top_layout);
        if (topView != null) {
            ViewGroup.LayoutParams params = topView.getLayoutParams();
            params.height = getStatusBarHeight();
            topView.setLayoutParams(params);
        }
    }

    public static void setupActivity(Activity activity) {
        adaptStatusBar(activity);
        adjustTopLayoutToStatusBar(activity);
    }
}
