package com.lanretix.media.kddismartboxremote.test;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanretix.media.gp.kddismartboxremote.test";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "gpStaging";
  public static final int VERSION_CODE = 200000000;
  public static final String VERSION_NAME = "2.0.0";
  // Fields from product flavor: gp
  public static final String FLAVOR_dest = "gp";
  // Fields from product flavor: staging
  public static final String FLAVOR_server = "staging";
}
