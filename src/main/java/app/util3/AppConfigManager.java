package app.util3;

import android.app.Activity;
import android.content.Context;

import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import java.util.ArrayList;
import java.util.List;

import app.log2.AppContextHolder;

/**
 * The app's screens and the theme they are drawn with. Every note screen registers here while it
 * lives (BaseNoteActivity); after the theme or follow-system setting is stored, applyTheme puts the
 * new style on the application context and notifyThemeChanged recreates the registered screens,
 * which set the stored style again when they are created.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Puts the stored theme style on the application context (views, toasts and dialogs made from it). */
    public void applyTheme() {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            context.setTheme(SettingsHelper.ThemeSettings.getCurrentThemeStyleRes());
        }
    }

    /** Recreates every registered screen that is not finishing, so each draws with the stored theme. */
    public void notifyThemeChanged() {
        List<Activity> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(activities);
        }
        for (Activity activity : snapshot) {
            if (!activity.isFinishing()) {
                activity.recreate();
            }
        }
    }
}
