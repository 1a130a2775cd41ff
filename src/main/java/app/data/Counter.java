/*
 * Holds a single mutable int exposed as a public field.
 */
package app.data;

public final class Counter {
    public int value;
}
