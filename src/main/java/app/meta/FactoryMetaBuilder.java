/*
 * Copies the factory class and the ignore-create-exceptions flag from the annotation in init and
 * passes both to FactoryMeta in get; the source class is not read.
 */
package app.meta;

import annotation.FactoryAnnotation;
import builder.MetaBuilder;
import model.FactoryMeta;

public final class FactoryMetaBuilder implements
    MetaBuilder<FactoryAnnotation, Class<?>, FactoryMeta> {

    public Class<?> factoryClass;
    public boolean ignoreCreateExceptions;


    @Override public void init(FactoryAnnotation annotation, Class<?> source) {
        this.factoryClass = annotation.factoryClass();
        this.ignoreCreateExceptions = annotation.ignoreCreateExceptions();
    }

    @Override public FactoryMeta get() {
        return new FactoryMeta(factoryClass, ignoreCreateExceptions);
    }
}
