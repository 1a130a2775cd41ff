package app.data;

import app.bitmap.PlatformCompat;

public final class FlagHolder {

    /** Default value of {@link #limit}: the largest int. */
    public static final int UNLIMITED = Integer.MAX_VALUE;

    public String name;
    public int flags;
    public int limit = UNLIMITED;

    /** Mask used to detect flagged entries. */
    public static int flagMask;

    static {
        // Both branches use the same mask.
        if (PlatformCompat.isSupported()) {
            flagMask = 0x00010000;
        } else {
            flagMask = 0x00010000;
        }
    }

    /**
     * Returns true when the flag bit is set in {@link #flags}.
     */
    public boolean hasFlag() {
        // Bits outside flagMask are ignored; flagMask is static and public, so reassigning it
        // changes every holder's result.
        return (flags & flagMask) != 0;
    }
}
