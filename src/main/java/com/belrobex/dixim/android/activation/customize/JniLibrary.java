/*
 * Holds the native library name and paired file names for certificate, private key and CA data,
 * each as a .dat name and a matching .pem name.
 */
package com.belrobex.dixim.android.activation.customize;

/**
 * 証明書・秘密鍵の変換に使うJNIライブラリ名とファイル名の定義
 */
public class JniLibrary {
    static public String name = "dixim_activation_helper_jni";

    static public String CERT_DAT = "cert.dat";
    static public String CERT_PEM = "cert.pem";

    static public String PVK_DAT = "pvk.dat";
    static public String PVK_PEM = "pvk.pem";

    static public String CA_DAT = "ca.dat";
    static public String CA_PEM = "ca.pem";
}
