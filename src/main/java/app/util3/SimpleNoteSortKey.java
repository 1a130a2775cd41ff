/*
 * Extracts a SimpleNote's getCategoryDefaultSort value as a long sort key; any other element type
 * throws ClassCastException.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

public final class SimpleNoteSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((SimpleNote) obj).getCategoryDefaultSort();
    }
}
