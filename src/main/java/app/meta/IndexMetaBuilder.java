/*
 * Stores the source's index during init and returns it as an IndexMeta from get; index stays 0 if
 * get runs before init.
 */
package app.meta;

import annotation.ValueIndexAnnotation;
import builder.MetaBuilder;
import model.IndexMeta;
import source.IndexSource;

public final class IndexMetaBuilder implements
    MetaBuilder<ValueIndexAnnotation, IndexSource, IndexMeta> {

    public int index;


    @Override public IndexMeta get() {
        return new IndexMeta(index);
    }

    @Override public void init(ValueIndexAnnotation annotation, IndexSource source) {
        this.index = source.getIndex();
    }
}
