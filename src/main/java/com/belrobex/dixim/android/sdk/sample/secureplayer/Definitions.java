/*
 * Holds the string keys for values passed between activities, plus boolean switches for player
 * options. Every member is a static final constant, so the switches are fixed at build time. Each
 * key string must match exactly on the sending side and the receiving side.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

public class Definitions {
	//
	// イベント（startActivityForResult）のデータ名
	//
	public final static String IS_LIVE_MODE            = "isLiveMode";
	public final static String IS_AVAILABLE_CONNECTION_STALLING = "isAvailableConnectionStalling";
	public final static String IS_SUPPORTED_BYTE_SEEK  = "isSupportedByteSeek";
	public final static String IS_SUPPORTED_TIME_SEEK  = "isSupportedTimeSeek";
	public final static String RESOURCE_URL            = "resourceUrl";
	public final static String RESOURCE_MIMETYPE       = "resourceMimetype";
	public final static String IS_REMOTE               = "isRemote";
	public final static String TITLE                   = "title";
	public final static String SIZE                    = "size";
	public final static String BITRATE                 = "bitrate";
	public final static String DURATION                = "duration";
	/**
	 * The values for the skip keys omit the unit, so the fact that they are in seconds appears
	 * only in the constant names.
	 */
	public final static String SKIP_FORWARD_SEC        = "skipForward";
	public final static String SKIP_BACKWARD_SEC       = "skipBackward";
	public final static String BUFFERING_SIZE          = "buffering_size";
	/**
	 * The milliseconds unit of the seek target appears in both the constant name and its key.
	 */
	public final static String SEEK_TO_MSEC            = "seekToMSec";
	public final static String CONTENT_FORMAT          = "contentFormat";
	public final static String USE_SOFTWARE_H264_CODEC = "useSoftwareH264Codec";
	public final static String SPTV_TUNER_VERSION      = "sptvTunerVersion";
	/**
	 * MODEL_NAME and the OPTION_ keys use their own names as values, unlike the camel-case keys
	 * above. Changing any value breaks a sender or receiver that still uses the old string.
	 */
	public final static String MODEL_NAME              = "MODEL_NAME";
	//
	public final static String OPTION_USER_AGENT       = "OPTION_USER_AGENT";
	public final static String OPTION_RATING           = "OPTION_RATING";
	//
	// オプション
	//
	// VideoPlayer選択時、DAS要求のCaptionを有効化する場合はTrue、無効化する場合はFalse
	public final static boolean OPTION_VIDEOPLAYER_CAPTION = true;
	// 外部ディスプレイが接続された場合、SecurePlayerに対して映像を表示しないようにする場合 true
	public final static boolean OPTION_DISABLE_EXTERNAL_DISPLAY_ON_SECURE_PLAYER = true;
	// コンテンツによって、AACLCの時にMediaCodecのコンフィギュレーションにSBRを含めない場合、このオプションを有効に
	public static final boolean OPTION_DIXIM_DAS_STREAMING_CONFIG_VIDEO_PROFILE_MAIN = true;
}
