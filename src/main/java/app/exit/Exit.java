package app.exit;

import annotation.MethodMarker;

public final class Exit
{
    /**
     * Terminates the JVM with the given status code; never returns normally.
     *
     * @param code exit status
     */
    public static final @MethodMarker Void exit(int code)
    {
        java.lang.System.exit(code);

        throw new java.lang.RuntimeException("System.exit returned normally, " +
            "while it was supposed to halt JVM.");
    }

}
