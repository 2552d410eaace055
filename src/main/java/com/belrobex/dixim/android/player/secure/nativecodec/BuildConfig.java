package com.belrobex.dixim.android.player.secure.nativecodec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrobex.dixim.android.player.secure.nativecodec";
  public static final String BUILD_TYPE = "release";
  public static final String[] OPTION_EXCLUDED_MPEG2_CODEC_LIST = {"OMX.google.mpeg2", "OMX.amlogic.mpeg2.decoder.awesome"};
  public static final boolean ENABLE_PROBE_MPEG2 = false;
}
