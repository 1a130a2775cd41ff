/*
 * Both methods ignore their argument and always throw UnsupportedOperationException, so any call
 * path that reaches them fails at once.
 */
package app.util;

public final class PrivateUseGuard {
    public static final void rejectCall(Object obj) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }

    public static final void rejectAccess(Object obj) {
        throw new UnsupportedOperationException("This function can only be used privately");
    }
}
