/*
 * Receives the outcome of an id request: the id on success, or the exception it failed with.
 */
package oaid;

public interface IdCallback {
    void onSuccess(String id);
    void onFailure(Exception e);
}
