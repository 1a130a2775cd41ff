package model;

/**
 * The factory class of an annotated class, and whether its create failures are ignored.
 */
public final class FactoryMeta {
    public final Class<?> factoryClass;
    public final boolean ignoreCreateExceptions;

    public FactoryMeta(Class<?> factoryClass, boolean ignoreCreateExceptions) {
        this.factoryClass = factoryClass;
        this.ignoreCreateExceptions = ignoreCreateExceptions;
    }
}
