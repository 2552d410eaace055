package com.belrobex.dixim.android.secureplayer.helper;

/**
 * DTCP-IP コンテンツの接続を行うのに必要な情報を保持するクラス。
 */
public class DtcpIpInfo {

    /**
     * AKE とコンテンツ転送で接続先のホスト.
     */
    private final String akeHost;

    /**
     * AKE で接続する AKE Port.
     */
    private final int akePort;

    /**
     * AKE で接続する AKE Port (Restricted Authentication ver.).
     */
    private final int raAkePort;

    /**
     * CONTENTFORMAT 情報.
     */
    private final String contentFormat;

    private DtcpIpInfo(String akeHost, int akePort, int raAkePort, String contentFormat) {
        this.akeHost = akeHost;
        this.akePort = akePort;
        this.raAkePort = raAkePort;
        this.contentFormat = contentFormat;
    }

    /**
     * contentFormat から DTCP-IP 設定のための情報をパースし返す。
     * contentFormat が null、または DTCP-IP 情報が見つからない場合は null を返す。
     *
     * @param contentFormat アクセス先の Content-Format、 または null
     * @return DtcpIpInfo または null
     */
    public static DtcpIpInfo createFromContentFormat(String contentFormat) {
        if (contentFormat == null) {
            return null;
        }
        String str = contentFormat;
        String akeHost = null;
        int akePort = 0;
        int raAkePort = 0;
        // Fields are separated by ";". An empty piece between two ";" matches no key and is
        // skipped.
        while (str.length() > 0) {
            String v;

            // ";" で分離
            int idx = str.indexOf(";");
            if (idx < 0) {
                v = str;
                str = "";
            } else {
                v = str.substring(0, idx);
                str = str.substring(idx + 1, str.length());
            }

            // DTCP1HOST= 以降の文字列
            if (v.startsWith("DTCP1HOST=")) {
                // 10 is the length of "DTCP1HOST=", so only the value is kept. A repeated key lets
                // the last one win.
                akeHost = v.substring(10);
            }

            // DTCP1PORT= 以降の文字列
            else if (v.startsWith("DTCP1PORT=")) {
                // A missing or non-numeric port throws NumberFormatException. An absent key leaves
                // the port at 0.
                akePort = Integer.parseInt(v.substring(10));
            }

            // DTCP1RAPORT= 以降の文字列
            else if (v.startsWith("DTCP1RAPORT=")) {
                // 12 is the length of "DTCP1RAPORT=".
                raAkePort = Integer.parseInt(v.substring(12));
            }

            // CONTENTFORMAT= 以降の文字列
            else if (v.startsWith("CONTENTFORMAT=")) {
                // 14 is the length of "CONTENTFORMAT=". If this key is absent, the whole input
                // string is kept as the content format.
                contentFormat = v.substring(14);
                // A single leading and a single trailing quote are removed independently, so
                // "\"abc" becomes "abc".
                if (contentFormat.startsWith("\"")) {
                    contentFormat = contentFormat.substring(1);
                }
                if (contentFormat.endsWith("\"")) {
                    contentFormat = contentFormat.substring(0, contentFormat.length() - 1);
                }
            }
        }
        // The host is the only required key, so without it the input is not treated as DTCP-IP.
        if (akeHost == null) {
            return null;
        }
        return new DtcpIpInfo(akeHost, akePort, raAkePort, contentFormat);
    }

    /**
     * 内部値を取得します。
     * @return 内部値
     */
    public String getAkeHost() {
        return akeHost;
    }

    /**
     * 内部値を取得します。
     * @return 内部値
     */
    public int getAkePort() {
        return akePort;
    }

    /**
     * 内部値を取得します。
     * @return 内部値
     */
    public int getRaAkePort() {
        return raAkePort;
    }

    /**
     * 内部値を取得します。
     * @return 内部値
     */
    public String getContentFormat() {
        return contentFormat;
    }
}
