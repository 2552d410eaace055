/*
 * Holds package-name constants for the AU and GP variants, in current and _OLD forms, plus a fixed
 * lookup order over four of them. getPackageName() returns the GP name through getGpPackageName(),
 * whose literal equals STR_GP_PACKAGE_NAME_OLD rather than GP_LIB_PACKAGE_NAME.
 */
package com.lanretix.media.cooperation.mobile;

/**
 * アプリケーションパッケージ情報
 */
public class ConnectPlayPackageInfo {

    public static final String AU_LIB_PACKAGE_NAME = "com.lanretix.media.kddismartboxremote2";
    public static final String AU_APK_PACKAGE_NAME = "com.lanretix.media.cooperation.mobile";
    public static final String GP_LIB_PACKAGE_NAME = "com.lanretix.media.gp.kddismartboxremote2";
    public static final String GP_APK_PACKAGE_NAME = "com.lanretix.media.gp.cooperation.mobile";

    public static final String STR_GP_PACKAGE_NAME = GP_LIB_PACKAGE_NAME;
    public static final String STR_AM_PACKAGE_NAME = AU_LIB_PACKAGE_NAME;
    public static final String STR_AM_PACKAGE_NAME_OLD = "com.lanretix.media.kddismartboxremote";
    public static final String STR_GP_PACKAGE_NAME_OLD = "com.lanretix.media.gp.kddismartboxremote";

    private static final String SAKU_PACKAGE_NAME = "jp.co.jcom.jcomlinkxa401";

    /**
     * The order is current AU, current GP, old AU, old GP.
     */
    public static final String[] STR_PACKAGE_NAMES = {
                        STR_AM_PACKAGE_NAME,
                        STR_GP_PACKAGE_NAME,
                        STR_AM_PACKAGE_NAME_OLD,
                        STR_GP_PACKAGE_NAME_OLD,
    };

    public static String getPackageName() {
        return ConnectPlayPackageInfo.getGpPackageName();
    }

    /**
     * Returns the same text as STR_AM_PACKAGE_NAME_OLD.
     */
    static String getAuPackageName() {
        return "com.lanretix.media.kddismartboxremote";
    }
    /**
     * Returns the same text as STR_GP_PACKAGE_NAME_OLD.
     */
    static String getGpPackageName() {
        return "com.lanretix.media.gp.kddismartboxremote";
    }

}
