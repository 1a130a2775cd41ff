/*
 * Data holder with an empty-by-default title, an active flag, and nullable lists of items and
 * groups.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Small payload objects with explicit fields.
 */
public final class SectionedPayload {

    @NonNull
    public String title = "";
    public boolean active;

    @Nullable
    public List<Item> items;

    @Nullable
    public List<StringListPair> groups;
}
