/*
 * Constants for the SDK build: a release build with debugging off, its package name, and version
 * code 2 named "2.0".
 */
package com.zj.zjsdk;

/**
 * 记录SDK的BuildConfig信息
 */
public final class SdkBuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.zj.zjsdk";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.0";
}
