/*
 * Supplies this value as a long sort key; an argument that is not a SimpleNote fails the cast.
 */
package app.util3;

import com.galtetix.notelist.data.bean.SimpleNote;

import java.util.function.ToLongFunction;

/**
 * 取笔记的星标置顶排序值。
 */
public final class StarPinnedSortKey implements ToLongFunction {
    @Override
    public final long applyAsLong(Object note) {
        return ((SimpleNote) note).getStarPinnedSort();
    }
}
