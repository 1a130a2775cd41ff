package webp;

/**
 * Set of constants used for this integration library.
 */
public final class WebpConstants {

    /** Package name of this library */
    public static final String PACKAGE_NAME = "com.bumptech.glide.integration.webp";

    /** Name of the debug mode parameter */
    public static final String DEBUG_MODE = "debug";

    /** Empty tag value. */
    public static final String EMPTY_TAG = "";

    /** Unset value. */
    public static final int UNSET_VALUE = -1;

    /** Empty string constant */
    public static final String EMPTY_STRING = "";

    /**
     * Compile-time constant: callers get its value inlined, so changing it needs those callers
     * recompiled.
     */
    public static final boolean IS_ENABLED = true;
}
