/*
 * Integer constants shared across the player API: player types, player states, result codes, error
 * codes, event codes and audio channel output selectors. Error codes are grouped by range: 1000s
 * for activation, 2000s for source and network, 3000s for TS parsing, 4000s for video and 5000s
 * for audio. Within a range, the round value is the general error for that group, and 2999 and
 * 3999 cover everything else. They are plain ints, so callers compare them with == and can mix
 * them with values from outside this class.
 */
package com.belrobex.dixim.android.secureplayer;

/**
 * Secure Player API共通の定数
 */
public class MediaPlayerDefinitions {

	/**
	 * Identifies which engine implementation is in use; UNKNOWN covers the case where neither
	 * applies.
	 */
	public enum PlayerType {
		UNKNOWN,
		OPENMAXAL,
		MEDIACODEC
	}
	
	/**
	 * プレイヤーステータス
	 */

	public static final int PS_UNINITIALIZED		= 0;
	/**
	 * The states run 0 to 3 in order, and PS_SHUTDOWN sits apart at 100.
	 */
	public static final int PS_STOPPED				= 1;
	public static final int PS_RUNNING				= 2;
	public static final int PS_PAUSED				= 3;
	public static final int PS_SHUTDOWN				= 100;

	// 共通エラー種別
	public static final int SP_SUCCESS = 0;
	/**
	 * General results that sit below every specific error range.
	 */
	public static final int SP_FAIL = 1;
	public static final int SP_NOTSUPPORTED = 2;

	// その他エラー種別
	public static final int SP_SECUREPLAYER_NEED_ACTIVATION_ERROR = 1001;

	/**
	 * The 2000 range covers source errors; 2001 to 2010 are specific cases, including the DTCP
	 * ones, and 2999 is the catch-all.
	 */
	public static final int SP_SOURCESINK_ERROR = 2000;
	public static final int SP_SOURCE_NETWORK_DISCONNECTED_ERROR = 2001;
	public static final int SP_SOURCE_CONNECTION_ERROR = 2002;
	public static final int SP_SOURCE_READ_ERROR = 2003;
	public static final int SP_SOURCE_OPEN_ERROR = 2004;
	public static final int SP_SOURCE_GETBUFFER_ERROR = 2005;
	public static final int SP_SOURCE_DTCP_NOT_SUPPORTED_ERROR = 2006;
	public static final int SP_SOURCE_DTCP_AKE_ERROR = 2007;
	public static final int SP_SOURCE_DTCP_WLAN_CHECK_ERROR = 2008;
	public static final int SP_SOURCE_DTCP_DEPACKETIZE_ERROR = 2009;
	public static final int SP_SOURCE_DTCP_CREATE_PCP_SESSION_ERROR = 2010;	
	public static final int SP_SOURCE_OTHER_ERROR = 2999;

	/**
	 * 2100 and above are HTTP connection failures; the NEO codes 2103 to 2113 each stand for one
	 * HTTP status, as their trailing comments show, and 2113 collects the rest.
	 */
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP = 2100;
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_403 = 2101;
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_503 = 2102;
	// HTTPエラー
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_403 = 2103;	// Forbidden
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_404 = 2104;	// Not Found
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_500 = 2105;	// Internal Server Error
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_503 = 2106;	// Service Unavailable
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_511 = 2107;	// Network Authentication Required
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_512 = 2108;	// Major Service Error Detected
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_513 = 2109;	// Method Not Allowed
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_515 = 2110;	// Unknown device
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_521 = 2111;	// stop
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_522 = 2112;	// dedicated device licence over
	public static final int SP_SOURCE_CONNECTION_ERROR_HTTP_NEO_OTHER = 2113;	// その他のHTTPエラー

	/**
	 * Kept at 2900, apart from the HTTP sub-range.
	 */
	public static final int SP_SOURCE_CONNECTION_ERROR_LOCAL_DMS = 2900;

	/**
	 * 3001 to 3005 are the specific TS parser failures under the general 3000 code.
	 */
	public static final int SP_TSPARSERFILTER_ERROR = 3000;
	public static final int SP_TSPARSER_PARSE_TSPACKET_FAILED = 3001;
	public static final int SP_TSPARSER_INVALID_PACKET_SIZE = 3002;
	public static final int SP_TSPARSER_UNSUPPORTED_STREAM_TYPE = 3003;
	public static final int SP_TSPARSER_VIDEO_STREAM_NOT_FOUND = 3004;
	public static final int SP_TSPARSER_AUDIO_STREAM_NOT_FOUND = 3005;
	public static final int SP_TSPARSER_OTHER_ERROR = 3999;

	/**
	 * The audio codes appear before the video codes in this file, but their values stay in the
	 * 5000 range.
	 */
	public static final int SP_AUDIOPROCFILTER_ERROR = 5000;
	public static final int SP_AUDIODECODER_ERROR = 5001;
	public static final int SP_AUDIORENDERER_ERROR = 5002;

	public static final int SP_AUDIODECODER_INIT_ERROR = 5003;
	public static final int SP_AUDIORENDERER_INIT_ERROR = 5004;
	public static final int SP_AUDIODECODER_CHANGE_STREAM_ERROR = 5005;

	/**
	 * 4001 and 4002 are runtime decoder and renderer errors; 4003 and 4004 are the initialization
	 * failures for the same stages.
	 */
	public static final int SP_VIDEOPROCFILTER_ERROR = 4000;
	public static final int SP_VIDEODECODER_ERROR = 4001;
	public static final int SP_VIDEORENDERER_ERROR = 4002;

	public static final int SP_VIDEODECODER_INIT_ERROR = 4003;
	public static final int SP_VIDEORENDERER_INIT_ERROR = 4004;

	//
	// イベント種別
	//
	public static final int PE_UNINITIALIZED = 1;
	/**
	 * The event codes run from 1 to 8.
	 */
	public static final int PE_OPENED = 1;
	public static final int PE_SEEKED = 2;
	public static final int PE_COMPLETED = 3;
	public static final int PE_START_NETWORK_CONNECTION = 4;
	public static final int PE_START_AUTHENTICATION = 5;
	public static final int PE_START_BUFFERING = 6;
	public static final int PE_START_RENDERING = 7;
	public static final int PE_FIRST_FRAME_RENDERED = 8	;

	//
	// 音声チャンネル出力種別
	//
	public static final int AUDIOCHANNEL_OUTPUT_BOTH = 0;
	/**
	 * The channel output selectors are 0 for both channels, 1 for left only and 2 for right only.
	 */
	public static final int AUDIOCHANNEL_OUTPUT_LEFT = 1;
	public static final int AUDIOCHANNEL_OUTPUT_RIGHT = 2;




}
