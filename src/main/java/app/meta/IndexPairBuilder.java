/*
 * Pairs the source's index with the annotation's stack index and returns both in a ParamMeta; if
 * get runs before init, both stay 0.
 */
package app.meta;

import annotation.StackIndexAnnotation;
import builder.MetaBuilder;
import model.ParamMeta;
import source.IndexSource;

public final class IndexPairBuilder implements
    MetaBuilder<StackIndexAnnotation, IndexSource, ParamMeta> {

    public int index;
    public int stackIndex;


    @Override public void init(StackIndexAnnotation annotation, IndexSource source) {
        this.index = source.getIndex();
        this.stackIndex = annotation.stackIndex();
    }

    @Override public ParamMeta get() {
        return new ParamMeta(index, stackIndex);
    }
}
