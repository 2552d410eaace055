package com.lanretix.media.kddismartboxremote;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean FORCE_STICK = false;
    public static final String APPLICATION_ID = "com.lanretix.media.gp.kddismartboxremote";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gpProduct";
    public static final String FLAVOR_server = "product";
    public static final String FLAVOR_dest = "gp";
    public static final int VERSION_CODE = 2015000;
    public static final String VERSION_NAME = "2.15.0";
    public static final String SIMPLE_VERSION_NAME = "2.15.0";
    public static final Boolean IS_AU_DEST = false;
    public static final String USER_AGENT_VALUE = "S2F0YW5hLzMxMC4xMDEuMw==";
    public static final String CONNECTPLAY_PACHAGE_PATH = "com.lanretix.media.gp.cooperation.mobile";
    public static final String USER_KEY_SEED = "MTcwYWMwNjg1MmU1NjQxZTg2NzU5MDJkYjlhNWJiYmRiZmE0Yzc0Yg==";

	public static final  String URL_INIT = "https://api.example/config/initRemote";
	public static final  String URL_NOTIFICATION = "https://api.example/remotecontrol/notification_android.html";
    public final static String URL_CUSTOMIZE = "https://customizer.example/";
}
