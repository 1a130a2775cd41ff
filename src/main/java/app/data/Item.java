package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Small payload objects with explicit fields.
 */
public final class Item {

    @NonNull
    public String title = "";
    /**
     * Count defaults to zero and subtitle to null until set.
     */
    public int count;

    @Nullable
    public String subtitle;
}
