package app.richtext.span;

/**
 * Implemented by list spans so a span can be duplicated for reuse.
 */
public interface Copyable<V> {

    /**
     * Create a copy of this span and return it
     */
    Copyable<V> copy();
}
