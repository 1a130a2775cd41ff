/*
 * Works out which variant of the notes app is running by comparing the package name with fixed
 * ids, and bases behaviour checks on that. hasLegacyData picks the old database to probe by
 * variant. isCustomSortable combines the list type with the saved sort setting, and
 * isDragNoteEnabled reads a resource flag. Every variant check reads the package name from the
 * context held by AppContextHolder, so that context must be set before any of them is called.
 */
package app.notes;

import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;

import notes.easy.android.datamigrate.db.DbHelper;
import notes.easy.android.datamigrate.db.MabuDBHelper;
import notes.easy.android.datamigrate.db.OldDbMigration;

public class AppVariant {
    public static final String PKG_BIANQIAN = "notepad.bianqian.biji";
    public static final String PKG_BEIWANG = "notepad.beiwang.jishi";
    public static final String PKG_COLOR_PRO = "notepad.color.pro";
    public static final String PKG_COLOR_PRO_MI = "notepad.color.pro.mi";
    public static final String PKG_RIJI = "notepad.jishiben.riji";
    public static final String LOG_TAG = "AppConstant";

    /**
     * Three variants probe the categories table through DbHelper and one probes the notes table
     * through MabuDBHelper. Any other package returns false without opening a database.
     */
    public static boolean hasLegacyData() {
        if (isBeiwangApp()
                || isColorProApp()
                || isRijiApp()
        ) {
            boolean hashTable = OldDbMigration.hasTable(
                    DbHelper.getInstance(AppContextHolder.getAppContext()).getWritableDatabase(), "categories");
            QLog.debugWithTag(LOG_TAG, "Qnet hashTable : " + hashTable);
            return hashTable;
        }

        if (isBianqianApp()) {
            boolean hashTable = OldDbMigration.hasTable(
                    MabuDBHelper.getInstance(AppContextHolder.getAppContext()).getWritableDatabase(), "notes");
            QLog.debugWithTag(LOG_TAG, "mabu hashTable : " + hashTable);
            return hashTable;
        }

        return false;
    }

    // 是否自定义排序
    public static boolean isCustomSortable(Constants.NoteListType category) {
        // Only the default, category, archive and favorite lists can be custom-sorted, and then
        // only while the saved list sort type is custom. Any other list type, or null, returns
        // false.
        if (category == Constants.NoteListType.DEFAULT
                || category == Constants.NoteListType.CATEGORY
                || category == Constants.NoteListType.ARCHIVE
                || category == Constants.NoteListType.FAVORITE) {
            return SettingsHelper.INSTANCE.getConfig().getListSortType() == Constants.SortType.SORT_TYPE_CUSTOM;
        }
        return false;
    }

    public static boolean isDragNoteEnabled() {
        return AppContextHolder.getAppContext().getResources().getBoolean(R.bool.drag_note);
    }

    public static boolean isBianqianApp() {
        return PKG_BIANQIAN.equals(AppContextHolder.getAppContext().getPackageName());
    }

    public static boolean isBeiwangApp() {
        return PKG_BEIWANG.equals(AppContextHolder.getAppContext().getPackageName());
    }

    public static boolean isRijiApp() {
        return PKG_RIJI.equals(AppContextHolder.getAppContext().getPackageName());
    }

    public static boolean isColorProApp() {
        // Two package names count as this variant, and a match on either returns true.
        return PKG_COLOR_PRO.equals(AppContextHolder.getAppContext().getPackageName())
                || PKG_COLOR_PRO_MI.equals(AppContextHolder.getAppContext().getPackageName());
    }
}
