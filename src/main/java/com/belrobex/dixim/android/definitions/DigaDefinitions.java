/*
 * Holds constants for DIGA recorders. These cover byte-per-second equivalents of two bitrates,
 * keys and values for the IPPLTV disk type and the record quality, and extra browse filter
 * properties.
 */
package com.belrobex.dixim.android.definitions;

/**
 * DLNAコントロールポイント DIGA を使用するときに参照する定義クラス
 *
 */
public class DigaDefinitions {

	/**
	 * 毎秒 6Mbps はバイト換算すると毎秒 750000 バイト
	 */
	public static final int BITRATE_6MBPS_TO_BYTE = 750000;

	/**
	 * 毎秒 3Mbps はバイト換算すると毎秒 375000 バイト
	 */
	public static final int BITRATE_3MBPS_TO_BYTE = 375000;

	/**
	 * IPPLTVコンテンツのディスク種別 0:常時 1:撮っておき
	 */
	public static final String KEY_IPPLTV_TYPE = "keyIPPLTVType";
	/**
	 * NONE is -1, outside the 0 and 1 range documented above, so it cannot be confused with a real
	 * disk type.
	 */
	public static final int IPPLTV_TYPE_NONE = -1;
	public static final int IPPLTV_TYPE_NOMAL = 0;
	public static final int IPPLTV_TYPE_REC_PAUSE = 1;

	/**
	 * デジタルレコーダーの録画番組一覧（Recorded）の objectId
	 */
	public static final String KEY_RECORDED_CDS_OBJECT_ID = "recorded_cds_object_id";

	/**
	 * 録画画質
	 */
	public static final String KEY_RECORD_QUALITY = "record_quality";
	/**
	 * These are values stored under KEY_RECORD_QUALITY.
	 */
	public static final String DESIRED_RECORD_QUALITY_MHD = "MHD";	// HDRecordedContent
	public static final String DESIRED_RECORD_QUALITY_MS = "MS";	// SDRecordedContent
	public static final String DESIRED_RECORD_QUALITY_MVGA = "MVGA";	// SDBCRecordedContent

	/**
	 * CdsDefinitions merges this list into BROWSE_FILTER, so each entry appears in that filter
	 * string; duplicates with the common list are dropped there.
	 */
	public static final String[] MULTIRES_FILTER = new String[] {
		"res@pxn:ChapterList",
		"res@pxn:EasyTransfer",
		"res@pxn:CopyCount",
		"res@pxn:VgaContentVideoBitrate",
		"res@pxn:VgaContentProtocolInfo",
		"res@pxn:VgaContentDuration",
		"res@pxn:VgaContentCleartextSize",
		"res@pxn:VgaContentUri",
		"res@pxn:HDResCount",
		"res@pxn:HDContentVideoBitrate",
		"res@pxn:HDContentProtocolInfo",
		"res@pxn:HDContentUri"
	};

	/**
	 * Kept separate from MULTIRES_FILTER; CdsDefinitions does not add it to BROWSE_FILTER.
	 */
	public static final String[] LIVE_FILTER = new String[] {
		"pxn:ippltvEnable",
		"vli:playitemNum"
	};

}
