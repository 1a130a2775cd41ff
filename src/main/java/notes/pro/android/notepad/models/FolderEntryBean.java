package notes.pro.android.notepad.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** One row of the folder tab: icon, title and note count (-1 hides the count). */
public class FolderEntryBean {

    private int icon;
    private String title;
    private int count = -1;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Rows are the same folder when their titles match; the content also compares icon and count. */
    public static class DiffCallback extends DiffUtil.ItemCallback<FolderEntryBean> {
        @Override
        public boolean areItemsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            return Objects.equals(oldItem.title, newItem.title);
        }

        @Override
        public boolean areContentsTheSame(@NonNull FolderEntryBean oldItem, @NonNull FolderEntryBean newItem) {
            return oldItem.icon == newItem.icon && oldItem.count == newItem.count
                    && Objects.equals(oldItem.title, newItem.title);
        }
    }
}
