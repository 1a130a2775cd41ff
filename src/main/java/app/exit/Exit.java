package app.exit;

import org.jetbrains.annotations.NotNull;

public final class Exit
{
    /**
     * Terminates the JVM with the given status code; never returns normally.
     *
     * @param code exit status
     */
    public static final @NotNull Void exit(int code)
    {
        java.lang.System.exit(code);

        throw new java.lang.RuntimeException("System.exit returned normally, " +
            "while it was supposed to halt JVM.");
    }

}
