/*
 * Sort key that casts an element to SimpleNote and returns its default sort value.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class DefaultSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object o) {
        return ((SimpleNote) o).getDefaultSort();
    }
}
