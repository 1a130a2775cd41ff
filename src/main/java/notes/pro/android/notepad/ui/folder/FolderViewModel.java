/*
 * Holds the folder entries shown by FolderFragment, built from two parallel resource arrays, and
 * fills in note counts for four of them from DbHelper. loadEntries rebuilds the list and then
 * calls refreshCounts. FolderFragment calls refreshCounts again on resume, and it updates the same
 * bean objects in place.
 */
package notes.pro.android.notepad.ui.folder;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.FolderEntryBean;

import qnet.note.app.R;

public class FolderViewModel extends AndroidViewModel {
    /**
     * Public, and handed straight to the fragment's adapter; it is changed in place, never
     * replaced.
     */
    public List<FolderEntryBean> entries = new ArrayList<>();

    public FolderViewModel(Application application) {
        super(application);
    }

    /**
     * Replaces the current contents of entries. Each title is paired with the icon at the same
     * index.
     */
    public void loadEntries() {
        entries.clear();
        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.array_folder_item_icon);
        // Used only for its length, which sets how many entries are built.
        int[] intArray = getApplication().getResources().getIntArray(R.array.array_folder_item_icon);
        String[] text = getApplication().getResources().getStringArray(R.array.array_folder_item_title);
        if (text != null && text.length > 0) {
            for (int i = 0; i < intArray.length; i++) {
                String title = text[i];
                FolderEntryBean bean = new FolderEntryBean();
                // An index with no resource gets icon 0.
                bean.setIcon(typedArray.getResourceId(i, 0));
                bean.setTitle(title);
                entries.add(bean);
            }
        }
        typedArray.recycle();
        refreshCounts();
    }

    /**
     * Matches each bean's title against four string resources and queries the matching DbHelper
     * count: active, favorite, archived or trashed. Beans with any other title keep their count
     * unchanged, and an empty list does nothing.
     */
    public void refreshCounts() {
        for (FolderEntryBean bean : entries) {
            if (getApplication().getResources().getString(R.string.folder_all_note).equals(bean.getTitle())) {
                bean.setCount(DbHelper.getInstance().getNotesActiveSize());
            } else if (getApplication().getResources().getString(R.string.folder_collect).equals(bean.getTitle())) {
                bean.setCount(DbHelper.getInstance().getNotesFavoriteSize());
            } else if (getApplication().getResources().getString(R.string.folder_archive).equals(bean.getTitle())) {
                bean.setCount(DbHelper.getInstance().getNotesArchivedSize());
            } else if (getApplication().getResources().getString(R.string.folder_trash).equals(bean.getTitle())) {
                bean.setCount(DbHelper.getInstance().getNotesTrashedSize());
            }
        }
    }
}
