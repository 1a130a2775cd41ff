/*
 * Reads a SimpleNote's star default sort value as a long key; other argument types fail the cast.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class StarDefaultSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object note) {
        return ((SimpleNote) note).getStarDefaultSort();
    }
}
