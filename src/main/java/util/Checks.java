package util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Argument and stream helpers.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Returns t; throws NullPointerException with the message when t is null.
     */
    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    /**
     * Closes the stream; a failure to close is printed, not thrown. Null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the stream and ignores any failure. Null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
