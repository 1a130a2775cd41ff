/*
 * Takes the source's index as its value during init and returns it in a single-value ParamMeta;
 * the annotation's contents are not read.
 */
package app.meta;

import annotation.IntAnnotation;
import builder.MetaBuilder;
import model.ParamMeta;
import source.IndexSource;

public final class IntMetaBuilder implements
    MetaBuilder<IntAnnotation, IndexSource, ParamMeta> {

    public int value;


    @Override public ParamMeta get() {
        return new ParamMeta(value);
    }

    @Override public void init(IntAnnotation annotation, IndexSource source) {
        this.value = source.getIndex();
    }
}
