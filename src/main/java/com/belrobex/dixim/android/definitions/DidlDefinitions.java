/*
 * Collects string keys and values used when reading DIDL-Lite resource protocol info: profile name
 * parameter keys, DLNA parameter keys and profile name values. Res is an inner class that holds
 * only compile-time constants, so code reads its fields as DidlDefinitions.Res.NAME and never
 * needs an instance of either class.
 */
package com.belrobex.dixim.android.definitions;

/**
 * DIDL-Lite 関連の定義
 *
 */
public class DidlDefinitions {

	/**
	 * キーの文字列定義
	 *
	 */
	public class Res {
		/**
		 * These are parameter keys, compared against the key half of KEY=value pairs, not profile
		 * values.
		 */
		public static final String DIXIM_NET_PN = "DIXIM.NET_PN";
		public static final String SONY_COM_PN = "SONY.COM_PN"; // DIXIM.NETの部分をSONY.COMとしているものがある

		/**
		 * These are profile name values carrying the DTCP_ prefix. Unprefixed forms such as
		 * MPEG_TS_JP_T and AVC_TS_RA_AAC_T are listed separately further down, so each form must
		 * be matched on its own.
		 */
		public static final String DTCP_AVC_TS_HP_HD_AAC_T = "DTCP_AVC_TS_HP_HD_AAC_T";
		public static final String DTCP_AVC_TS_HP_SD_AAC_T = "DTCP_AVC_TS_HP_SD_AAC_T";
		public static final String DTCP_AVC_TS_MP_HD_AAC_LTP_T = "DTCP_AVC_TS_MP_HD_AAC_LTP_T";
		public static final String DTCP_AVC_TS_MP_SD_AAC_T = "DTCP_AVC_TS_MP_SD_AAC_T";
		public static final String DTCP_AVC_TS_JP_AAC_T = "DTCP_AVC_TS_JP_AAC_T";
		public static final String DTCP_AVC_TS_JP_AAC = "DTCP_AVC_TS_JP_AAC";
		public static final String DTCP_MPEG_TS_JP_T = "DTCP_MPEG_TS_JP_T";
		public static final String DTCP_MPEG_TS_SD_JP_MPEG1_L2_T = "DTCP_MPEG_TS_SD_JP_MPEG1_L2_T";
		public static final String DTCP_AVC_TS_RA_AAC_T = "DTCP_AVC_TS_RA_AAC_T";
		public static final String DTCP_AVC_TS_MP_RA_AAC_T = "DTCP_AVC_TS_MP_RA_AAC_T";

		public static final String DTCP1RAPORT = "DTCP1RAPORT";

		public static final String DTCP_AVC_MP4_BP_VGA_30_AAC = "DTCP_AVC_MP4_BP_VGA_30_AAC";
		public static final String DTCP_AVC_TS_MP_HD_720P_AAC_T = "DTCP_AVC_TS_MP_HD_720P_AAC_T";
		public static final String DTCP_AVC_TS_MP_SD_360P_AAC_T = "DTCP_AVC_TS_MP_SD_360P_AAC_T";

		public static final String DTCP_AVC_TS_HD_60_AC3_T = "DTCP_AVC_TS_HD_60_AC3_T";
		public static final String DTCP_AVC_TS_MP_HD_AAC_T = "DTCP_AVC_TS_MP_HD_AAC_T";

		public static final String DTCP_AVC_TS_SD_30_JP_AAC_T = "DTCP_AVC_TS_SD_30_JP_AAC_T";

		public static final String DTCP_AVC_TS_BP_720p_30_AAC_T = "DTCP_AVC_TS_BP_720p_30_AAC_T";

		public static final String MPEG_TS_JP_T = "MPEG_TS_JP_T";
		public static final String AVC_TS_RA_AAC_T = "AVC_TS_RA_AAC_T";

		/**
		 * These are the standard DLNA parameter keys. They appear in the fourth field of a
		 * protocolInfo string as KEY=value pairs joined by semicolons.
		 */
		public static final String DLNA_ORG_FLAGS = "DLNA.ORG_FLAGS";
		public static final String DLNA_ORG_OP = "DLNA.ORG_OP";
		public static final String DLNA_ORG_PN = "DLNA.ORG_PN";
		public static final String DLNA_ORG_CI = "DLNA.ORG_CI";

		/**
		 * This is another profile name parameter key, kept next to DLNA_ORG_PN.
		 */
		public static final String DLPA_JP_PN = "DLPA.JP_PN";

		public static final String MPEG_TTS_CP = "MPEG_TTS_CP";
		public static final String ARIB_OR_JP_PN = "ARIB.OR.JP_PN";

		/**
		 * This is the standard DLNA profile name for JPEG thumbnails.
		 */
		public static final String JPEG_TN = "JPEG_TN";

	};

}
