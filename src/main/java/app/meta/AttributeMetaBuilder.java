/*
 * init captures the annotation's attribute name and the source's index, and get wraps them in a
 * ParamMeta; calling get before init gives a null name and index 0.
 */
package app.meta;

import annotation.AttributeAnnotation;
import builder.MetaBuilder;
import model.ParamMeta;
import source.IndexSource;

public final class AttributeMetaBuilder implements
    MetaBuilder<AttributeAnnotation, IndexSource, ParamMeta> {

    public String attributeName;
    public int index;


    @Override public void init(AttributeAnnotation annotation, IndexSource source) {
        this.attributeName = annotation.attribute();
        this.index = source.getIndex();
    }

    @Override public ParamMeta get() {
        return new ParamMeta(index, attributeName);
    }
}
