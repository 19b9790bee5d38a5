/*
 * Holds compile-time constants for a release build: debug flag, build type, package file name, and
 * version code and name.
 */
package com.valretro.app;

public final class AppBuildConfig {
    public AppBuildConfig() {
    }

    public static final boolean IS_DEBUG = false;
    public static final String APK_FILE_NAME = "vipys.xcapp.apk";

    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 125;
    public static final String VERSION_NAME = "1.3.5";
}
