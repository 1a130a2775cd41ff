/*
 * Compile-time constants for the debug flag, the application id and the build type.
 */
package com.pridelor.libbase;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pridelor.libbase";
    public static final String BUILD_TYPE = "develop";
}
