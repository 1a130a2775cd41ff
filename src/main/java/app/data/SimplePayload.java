package app.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Small payload objects with explicit fields.
 */
public final class SimplePayload {

    /**
     * Starts as an empty string; items stays null until assigned.
     */
    @NonNull
    public String title = "";
    public boolean active;

    @Nullable
    public List<Item> items;
}
