/*
 * Assembles web page addresses from a few fixed roots and relative page paths. Root strings are
 * joined when the class loads. The getters either return a root or join a root with a page path.
 * The remaining public paths carry no root, and code that uses them must prefix one.
 */
package com.belrobex.dixim.android.definitions;

public class UriDefinitions {
    // DMP related URI
    private static final String diximNetRoot = "https://www.service-portal.example/";
    private static final String belrobexComRoot = "https://www.vendor-site.example/";
    private static final String supportProduct = "dxplay_android/";
    /**
     * Roots end with a slash and paths do not start with one, so plain concatenation gives a
     * single separator.
     */
    private static final String supportProductRoot = belrobexComRoot + supportProduct;
    private static final String supportRoot = belrobexComRoot + "sp/dmp/";
    private static final String supportInformationRoot = belrobexComRoot + "diximnet/";

    public static final String agreementPage = "sp/agreement/index.htm";

    public static String getAgeementPageUrl() { return diximNetRoot + agreementPage; }

    public static String getBelroBexUrlRoot() { return belrobexComRoot; }

    public static String getDiximNetRoot() { return diximNetRoot; }

    public static String getSupportRoot() { return supportRoot; }

    public static String getSupportProductRoot() { return supportProductRoot; }

    public static String getSupportInformationRoot() { return supportInformationRoot; }

    public static final String activationSupportPage = "support/activate.htm";
    public static final String remoteConfirmServer   = "diximplay/android/index.html";
    public static final String remoteConfirmNetwork  = "sp/support/check_2_android.htm";

    public static String getServicePageUrl() {
        // servicePage is declared below but is a constant, so it is already set when this runs.
        return diximNetRoot + servicePage;
    }
    public static final String servicePage = "sp/service/";

    public static final String howtoConnectPath     = "network/index.htm";
    public static final String howtoAutoDownloadPath  = "howto/autodl.htm";

    public static final String detailUsagePath = "index.htm";

    /** error message support menu */
    public static final String errorMessageSupportPage = "support/index.htm";
    /**
     * For error number E12 this gives supportProductRoot + "support/index.htm?error=E12"; the
     * number is not URL-encoded, and null becomes the text null.
     */
    public static String getErrorMessageSupportPageUrl(String errorNumber) {
        return supportProductRoot + errorMessageSupportPage + "?error=" + errorNumber;
    }

    public static final String howtoPage = "sp/service/howto_android.htm";
    public static final String privacyPage    = "terms/privacy/";
}
