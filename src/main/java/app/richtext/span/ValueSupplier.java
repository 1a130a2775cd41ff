package app.richtext.span;

/**
 * Implemented by list spans to expose a value; every span here returns true.
 */
public interface ValueSupplier<V> {

  /**
   * Return this Span's value
   */
  V getValue();
}
