package com.belrobex.dixim.android.secureplayer.helper;

/**
 * SecurePlayerに関する列挙型定数を定義します。
 *
 */
public class SecurePlayerConstants {

    /**
     * PlayerStateの値UNINITIALIZEDを表します。
     */
    public static final int PS_UNINITIALIZED = 0;

    /**
     * PlayerStateの値STOPPEDを表します。.
     */
    public static final int PS_STOPPED = 1;

    /**
     * PlayerStateの値RUNNINGを表します。.
     */
    public static final int PS_RUNNING = 2;

    /**
     * PlayerStateの値PAUSEDを表します。.
     */
    public static final int PS_PAUSED = 3;

    /**
     * PlayerStateの値SHUTDOWNを表します。
     */
    public static final int PS_SHUTDOWN = 100;


    /**
     * PlayerEventの値 OPENEDを表します。
     */
    public static final int PE_OPENED = 1;

    /**
     * PlayerEventの値 UNINITIALIZEDを表します。
     */
    public static final int PE_UNINITIALIZED = 1;

    /**
     * PlayerEventの値 SEEKEDを表します。
     */
    public static final int PE_SEEKED = 2;

    /**
     * PlayerEventの値 COMPLETEDを表します。
     */
    public static final int PE_COMPLETED = 3;

    /**
     * PlayerEventの値 START_NETWORK_CONNECTIONを表します。
     */
    public static final int PE_START_NETWORK_CONNECTION = 4;

    /**
     * PlayerEventの値 START_AUTHENTICATIONを表します。
     */
    public static final int PE_START_AUTHENTICATION = 5;

    /**
     * PlayerEventの値 START_BUFFERINGを表します。
     */
    public static final int PE_START_BUFFERING = 6;

    /**
     * PlayerEventの値 START_RENDERINGを表します。
     */
    public static final int PE_START_RENDERING = 7;

    /**
     * PlayerEventの値 FIRST_FRAME_RENDEREDを表します。
     */
    public static final int PE_FIRST_FRAME_RENDERED = 8;


    /**
     * 再生結果.
     * TODO: なんと呼ぶべきかは命名(今の名前は適当)をきめる.
     */
    public static final int SP_SUCCESS = 0;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_FAIL = 1;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_NOTSUPPORTED = 2;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SECUREPLAYER_NEED_ACTIVATION_ERROR = 1001;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIOPROCFILTER_ERROR = 5000;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIODECODER_ERROR = 5001;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIORENDERER_ERROR = 5002;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIODECODER_INIT_ERROR = 5003;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIORENDERER_INIT_ERROR = 5004;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_AUDIODECODER_CHANGE_STREAM_ERROR = 5005;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCESINK_ERROR = 2000;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_NETWORK_DISCONNECTED_ERROR = 2001;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_CONNECTION_ERROR = 2002;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_CONNECTION_ERROR_HTTP = 2100;

    /**
     * エラーコード.
     */
    public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_403 = 2101;

    /**
     * エラーコード.
     */
    public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_503 = 2102;

    //DMS へのアクセスエラー等
    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_CONNECTION_ERROR_LOCAL_DMS = 2900;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_READ_ERROR = 2003;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_OPEN_ERROR = 2004;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_GETBUFFER_ERROR = 2005;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_DTCP_NOT_SUPPORTED_ERROR = 2006;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_DTCP_AKE_ERROR = 2007;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_DTCP_WLAN_CHECK_ERROR = 2008;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_DTCP_DEPACKETIZE_ERROR = 2009;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_DTCP_CREATE_PCP_SESSION_ERROR = 2010;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_SOURCE_OTHER_ERROR = 2999;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_VIDEOPROCFILTER_ERROR = 4000;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_VIDEODECODER_ERROR = 4001;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_VIDEORENDERER_ERROR = 4002;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_VIDEODECODER_INIT_ERROR = 4003;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_VIDEORENDERER_INIT_ERROR = 4004;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSERFILTER_ERROR = 3000;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_PARSE_TSPACKET_FAILED = 3001;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_INVALID_PACKET_SIZE = 3002;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_UNSUPPORTED_STREAM_TYPE = 3003;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_VIDEO_STREAM_NOT_FOUND = 3004;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_AUDIO_STREAM_NOT_FOUND = 3005;

    /**
     * エラーコード.
     * TODO: java側でなんと呼ぶべきかは命名をきめる.
     */
    public static final int SP_TSPARSER_OTHER_ERROR = 3999;

    /**オーディオ出力左のみです。*/
    public static final int AUDIOCHANNEL_OUTPUT_LEFT = 1;

    /**オーディオ出力右のみです。*/
    public static final int AUDIOCHANNEL_OUTPUT_RIGHT = 2;

    /**オーディオ出力両方です。*/
    public static final int AUDIOCHANNEL_OUTPUT_BOTH = 0;
}
