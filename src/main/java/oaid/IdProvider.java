/*
 * A source of an identifier that reports whether it works here and hands its result to an
 * IdCallback.
 */
package oaid;

public interface IdProvider {
    boolean isSupported();
    void request(IdCallback callback);
}
