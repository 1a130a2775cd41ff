/*
 * Fixed build constants for this library: debug off, release build type, and the library package
 * name.
 */
package com.pridelor.libbase.data;

/**
 * Build配置类
 * Build configuration class
 */
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.data";
    public static final String BUILD_TYPE = "release";
}
