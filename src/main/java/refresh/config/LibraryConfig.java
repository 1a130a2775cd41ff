package refresh.config;

/**
 * Config类
 */

public final class LibraryConfig {

    // Library namespace
    public static final String LIBRARY_PACKAGE = "com.scwang.smart.refresh.layout.kernel";

    // Build type
    public static final String BUILD_TYPE = "release";

    // Whether the library is in debug mode
    public static final boolean DEBUG = false;
}
