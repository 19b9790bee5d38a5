package com.download.manager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.download.manager";
  public static final String BUILD_TYPE = "release";
}
