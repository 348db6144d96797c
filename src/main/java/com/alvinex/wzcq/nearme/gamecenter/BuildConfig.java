package com.alvinex.wzcq.nearme.gamecenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvinex.wzcq.nearme.gamecenter";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 420;
  public static final String VERSION_NAME = "1.0.9.420";
}
