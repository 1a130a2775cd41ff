package notes.pro.android.notepad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.ui.activities.BaseActivity;

/**
 * The list filter, read from the stored "navigation" preference: a section name ("Notes",
 * "Archive", "Reminders", "Trash", "Uncategorized", "Favorites") or a category id.
 * Filter types: 0 notes, 1 archive, 2 reminders, 3 trash, 4 uncategorized, 5 favorites, 6 category.
 */
public class FilterKeys {
    public static final int NOTES = 0;
    public static final int ARCHIVE = 1;
    public static final int REMINDERS = 2;
    public static final int TRASH = 3;
    public static final int UNCATEGORIZED = 4;
    public static final int FAVORITES = 5;
    public static final int CATEGORY = 6;

    private static final String[] SECTIONS = {"Notes", "Archive", "Reminders", "Trash", "Uncategorized", "Favorites"};

    private static String lastNavigation;
    private static Long filterTime;

    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences(BaseActivity.PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    /** The stored navigation text, "Notes" when none is stored. */
    public static String getDefaultNavigation() {
        return prefs().getString("navigation", SECTIONS[NOTES]);
    }

    /** Whether the text names one of the fixed sections rather than a category. */
    public static boolean isNavigation(String navigation) {
        for (String section : SECTIONS) {
            if (section.equalsIgnoreCase(navigation)) {
                return true;
            }
        }
        return false;
    }

    public static int getFilterType() {
        String navigation = getDefaultNavigation();
        for (int i = 0; i < SECTIONS.length; i++) {
            if (SECTIONS[i].equalsIgnoreCase(navigation)) {
                return i;
            }
        }
        return TextUtils.isDigitsOnly(navigation) && !navigation.isEmpty() ? CATEGORY : NOTES;
    }

    public static boolean isFilterEnabled(int type) {
        return getFilterType() == type;
    }

    /** The category id of the category filter, null when no category is selected. */
    public static Long getCategoryId() {
        String navigation = getDefaultNavigation();
        return getFilterType() == CATEGORY ? Long.valueOf(navigation) : null;
    }

    /** Whether the category filter is on and shows the given category. */
    public static boolean isCategoryFilter(Category category) {
        Long id = getCategoryId();
        return id != null && category != null && id.equals(category.getId());
    }

    /** The time the filter last changed (as seen by callers), null before it is first read. */
    public static synchronized Long getFilterTime() {
        String navigation = getDefaultNavigation();
        if (!navigation.equals(lastNavigation)) {
            lastNavigation = navigation;
            filterTime = System.currentTimeMillis();
        }
        return filterTime;
    }
}
