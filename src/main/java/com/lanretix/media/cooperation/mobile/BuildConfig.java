package com.lanretix.media.cooperation.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanretix.media.cooperation.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gp";
  public static final int VERSION_CODE = 2000;
  public static final String VERSION_NAME = "2.0.0.0GP";
  public static final boolean IS_GOOGLE_PLAY = true;
  public static final boolean IS_LIBRARY = true;
  public static final boolean IS_NEO = false;
  public static final boolean IS_SAKU = false;
  public static final String LOG_PREFIX = "**CPMobileGPLib** ";
}
