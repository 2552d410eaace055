package com.belrobex.dixim.android.sdk.sample;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrobex.dixim.android.sdk.sample";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "for_stb";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "release";
  public static final boolean IS_SAKU = false;
  public static final boolean IS_NEO = false;
}
