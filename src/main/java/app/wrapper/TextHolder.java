/*
 * Immutable wrapper for a single string, which may be null.
 */
package app.wrapper;

public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
