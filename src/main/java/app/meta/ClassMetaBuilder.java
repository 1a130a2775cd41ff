/*
 * Records the annotated class itself in init and wraps it in a TypeMeta in get; the annotation's
 * contents are not read.
 */
package app.meta;

import annotation.TypeAnnotation;
import builder.MetaBuilder;
import model.TypeMeta;

public final class ClassMetaBuilder implements
    MetaBuilder<TypeAnnotation, Class<?>, TypeMeta> {

    public Class<?> type;


    @Override public TypeMeta get() {
        return new TypeMeta(type);
    }

    @Override public void init(TypeAnnotation annotation, Class<?> source) {
        this.type = source;
    }
}
