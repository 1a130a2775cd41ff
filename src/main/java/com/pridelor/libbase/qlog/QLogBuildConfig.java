/*
 * Build-time constants for this library: its package name, a debug flag set to false and the
 * release build type.
 */
package com.pridelor.libbase.qlog;

public final class QLogBuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.qlog";
    public static final boolean DEBUG_ENABLED = false;
    public static final String BUILD_TYPE = "release";
}
