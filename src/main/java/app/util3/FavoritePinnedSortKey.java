/*
 * Supplies each SimpleNote's favorite pinned sort value as a long key; any other argument type
 * fails the cast.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class FavoritePinnedSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((SimpleNote) obj).getFavoritePinnedSort();
    }
}
