/*
 * Supplies each SimpleNote's favorite default sort value as a long key; any other argument type
 * fails the cast.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class FavoriteDefaultSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((SimpleNote) obj).getFavoriteDefaultSort();
    }
}
