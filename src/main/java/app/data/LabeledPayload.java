/*
 * Data holder with a title defaulting to empty, an optional label, and optional item and group
 * lists.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Small payload objects with explicit fields.
 */
public final class LabeledPayload {

    @NonNull
    public String title = "";

    @Nullable
    public String label;

    @Nullable
    public List<Item> items;

    @Nullable
    public List<StringListPair> groups;
}
