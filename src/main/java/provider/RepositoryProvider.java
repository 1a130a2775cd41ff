/*
 * Shares one DiffUtil callback for Category lists. A list diff treats two entries as the same item
 * when their ids match, and rebinds that item only when its name or colour changed.
 */
package provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.galtetix.notelist.data.bean.Category;

import java.util.Objects;

/**
 * Hands out the shared helpers the category lists use, such as the diff rules for categories.
 */
public class RepositoryProvider {

    private static final RepositoryProvider INSTANCE = new RepositoryProvider();

    private final DiffUtil.ItemCallback<Category> categoryDiffCallback = new DiffUtil.ItemCallback<Category>() {
        @Override
        public boolean areItemsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
            // Identity is the id alone, so a renamed category updates in place instead of being
            // removed and added again.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Category oldItem, @NonNull Category newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName())
                    && oldItem.getColor() == newItem.getColor();
        }
    };

    public static RepositoryProvider getInstance() {
        return INSTANCE;
    }

    public DiffUtil.ItemCallback<Category> getCategoryDiffCallback() {
        return categoryDiffCallback;
    }
}
