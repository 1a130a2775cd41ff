/*
 * Holds two lists of strings, each created empty and never reassigned.
 */
package app.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class StringListPair {
    @NonNull
    public final List<String> names = new ArrayList<>();
    @NonNull
    public final List<String> tags = new ArrayList<>();
}
