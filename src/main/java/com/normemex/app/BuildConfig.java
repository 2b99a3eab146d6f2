package com.normemex.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.normemex.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1585;
  public static final String VERSION_NAME = "0.1585";
  // Fields from build type: release
  public static final String SIMKL_CLIENT_ID = "YOUR_SIMKL_CLIENT_ID";
  public static final String TMDB_API_KEY = "";
  public static final String TRAKT_CLIENT_ID = "";
  public static final String TRAKT_CLIENT_SECRET = "";
}
