/*
 * Static helpers that read DLNA fields from a protocolInfo string: the DLNA.ORG_OP seek bits, the
 * primary flags of DLNA.ORG_FLAGS as a 32-character binary string, and DLNA.ORG_CI. Each flag test
 * goes through getValue or getPrimaryFlagsParamBinary and then reads one character or bit, so a
 * missing key, null input or parse failure is caught and reported as false or null. The other
 * helpers rewrite hosts in URLs and DTCP parameters to the loopback address, strip MIME parameters
 * and multiply resolutions.
 */
package com.belrobex.dixim.android.util;

public class DidlParseUtil {

	public static final int OP_PARAM_BYTE_SEEK = Integer.parseInt("01", 2);
	public static final int OP_PARAM_TIME_SEEK = Integer.parseInt("10", 2);

	// Bit positions in the primary flags, counted from the least significant bit
	private static final int FLAGS_PARAM_PF_START = 31;
	// [DLNA SPEC]
	public static final int FLAGS_PARAM_PF_SP = FLAGS_PARAM_PF_START;
	/**
	 * The chain gives SP=31 down to DLNA_V15=20, then LP=16, CLEAR_TEXT_BYTE_SEEK_FULL=15,
	 * LOP_CLEAR_TEXT_BYTES=14, DIS_DTCP_COPY=13 and DIS_DTCP_MOVE=12. A flag's character in the
	 * binary string sits at FLAGS_PARAM_PF_START minus its index.
	 */
	public static final int FLAGS_PARAM_PF_LOP_NPT = FLAGS_PARAM_PF_SP - 1;
	public static final int FLAGS_PARAM_PF_LOP_BYTES = FLAGS_PARAM_PF_LOP_NPT - 1;
	public static final int FLAGS_PARAM_PF_PLAYCONTAINER_PARAM = FLAGS_PARAM_PF_LOP_BYTES - 1;
	public static final int FLAGS_PARAM_PF_S0_INCREASING = FLAGS_PARAM_PF_PLAYCONTAINER_PARAM - 1;
	public static final int FLAGS_PARAM_PF_SN_INCREASING = FLAGS_PARAM_PF_S0_INCREASING - 1;
	public static final int FLAGS_PARAM_PF_RTSP_PAUSE = FLAGS_PARAM_PF_SN_INCREASING - 1;
	public static final int FLAGS_PARAM_PF_TM_S = FLAGS_PARAM_PF_RTSP_PAUSE - 1;
	public static final int FLAGS_PARAM_PF_TM_I = FLAGS_PARAM_PF_TM_S - 1;
	public static final int FLAGS_PARAM_PF_TM_B = FLAGS_PARAM_PF_TM_I - 1;
	public static final int FLAGS_PARAM_PF_HTTP_STALLING = FLAGS_PARAM_PF_TM_B - 1;
	public static final int FLAGS_PARAM_PF_DLNA_V15 = FLAGS_PARAM_PF_HTTP_STALLING - 1;
	public static final int FLAGS_PARAM_PF_LP = FLAGS_PARAM_PF_DLNA_V15 - 4;
	public static final int FLAGS_PARAM_PF_LOP_CLEAR_TEXT_BYTES = FLAGS_PARAM_PF_LP - 2;
	public static final int FLAGS_PARAM_PF_DIS_DTCP_COPY = FLAGS_PARAM_PF_LOP_CLEAR_TEXT_BYTES - 1;
	public static final int FLAGS_PARAM_PF_DIS_DTCP_MOVE = FLAGS_PARAM_PF_DIS_DTCP_COPY - 1;
	public static final int FLAGS_PARAM_PF_CLEAR_TEXT_BYTE_SEEK_FULL = FLAGS_PARAM_PF_LP - 1;

	/**
	 * Splits on ';' and then '=', and returns the value of the first parameter whose name equals
	 * key exactly, e.g. "DLNA.ORG_OP=01;DLNA.ORG_CI=0" with DLNA.ORG_OP gives "01". A matching
	 * parameter without '=' throws ArrayIndexOutOfBoundsException, which the flag helpers catch.
	 */
	public static String getValue(String protocolInfo, String key) {
		if (protocolInfo != null && key != null) {
			for (String param : protocolInfo.split(";")) {
				String[] temp = param.split("=");
				if (key.equals(temp[0])) {
					return temp[1];
				}
			}
		}
		return null;
	}

	public static boolean isSupportedByteSeek(String protocolInfo) {
		try {
			// Read as base 2: "01" gives 1 (byte seek), "10" gives 2 (time seek), "11" gives both.
			// A missing key makes valueOf throw, so the result is false.
			int ops_param = Integer.valueOf(getValue(protocolInfo,
					"DLNA.ORG_OP"), 2).intValue();
			if ((ops_param & OP_PARAM_BYTE_SEEK) == OP_PARAM_BYTE_SEEK)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isSupportedTimeSeek(String protocolInfo) {
		try {
			int ops_param = Integer.valueOf(getValue(protocolInfo,
					"DLNA.ORG_OP"), 2).intValue();
			if ((ops_param & OP_PARAM_TIME_SEEK) == OP_PARAM_TIME_SEEK)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Takes the first 8 hex digits of DLNA.ORG_FLAGS, which are the 32 primary flag bits, and
	 * left-pads their binary form with zeros to 32 characters. Example: "01700000..." gives
	 * "00000001011100000000000000000000", where index 7 is bit 24. The result is null if the key
	 * is missing, shorter than 8 characters or not hex.
	 */
	public static String getPrimaryFlagsParamBinary(String protocolInfo) {
		try {
			String flag = getValue(protocolInfo, "DLNA.ORG_FLAGS");
			String pfFlag = flag.substring(0, 8);
			long pf_flag = Long.valueOf(pfFlag, 16);
			return String.format("%32s", Long.toBinaryString(pf_flag))
					.replaceAll(" ", "0");
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isDLNAVersion1_5(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);

			// Index 31 - 20 = 11; in the example above, that character is '1'.
			String dlna_v_1_5_flag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_DLNA_V15));

			if ("1".equals(dlna_v_1_5_flag_str))
				return true;

		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isAvailableConnectionStalling(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);
			String stallingflag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_HTTP_STALLING));
			if ("1".equals(stallingflag_str))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isSupportedTransferModeStreaming(String upnpClass, String protocolInfo) {
		try {
			// Without the DLNA 1.5 bit, classes starting with object.item.audioItem count as
			// streamable; everything else falls through to the TM_S bit at index 7. The
			// interactive test below does the same for image items with TM_I at index 8.
			if (!DidlParseUtil.isDLNAVersion1_5(protocolInfo)) {
				if (upnpClass != null && upnpClass.startsWith("object.item.audioItem"))
					return true;
			}
			String pfFlag = DidlParseUtil.getPrimaryFlagsParamBinary(protocolInfo);
			String streamingflag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_TM_S));
			if ("1".equals(streamingflag_str))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isSupportedTransferModeInteractive(String upnpClass, String protocolInfo) {
		try {
			if (!DidlParseUtil.isDLNAVersion1_5(protocolInfo)) {
				if (upnpClass != null && upnpClass.startsWith("object.item.imageItem"))
					return true;
			}
			String pfFlag = DidlParseUtil.getPrimaryFlagsParamBinary(protocolInfo);
			String interactiveflag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_TM_I));
			if ("1".equals(interactiveflag_str))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isSupportedTransferModeBackground(String protocolInfo) {
		try {
			String pfFlag = DidlParseUtil.getPrimaryFlagsParamBinary(protocolInfo);
			String bgflag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_TM_B));
			if ("1".equals(bgflag_str))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isSNIncreasing(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);
			String stallingflag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_SN_INCREASING));
			if ("1".equals(stallingflag_str))
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static String changeContentFormatToLoopBackIP(String contentFormat) {
		String dtcpHostIP = null;
		String[] split_contentFormat = contentFormat.split(";");
		for (String str : split_contentFormat) {
			if (str.contains("DTCP1HOST=")) {
				String[] split_str = str.split("=");
				dtcpHostIP = split_str[1];
				break;
			}
		}

		if (dtcpHostIP != null && !dtcpHostIP.equals("")) {
			contentFormat = contentFormat.replace(dtcpHostIP, "127.0.0.1");
		}

		return contentFormat;
	}

	public static String changeURLToLoopBackIP(String url) {
		if (url == null)
			return null;
		if (url.indexOf("://") == -1)
			return url;
		String[] split_url = url.split("://");
		if (split_url[1].indexOf(":") == -1)
			return url;
		String[] split_url_IP_PORT = split_url[1].split(":");
		if (split_url_IP_PORT[0] != null && !split_url_IP_PORT[0].equals("")) {
			url = url.replace(split_url_IP_PORT[0], "127.0.0.1");
		}
		return url;
	}

	/**
	 * Keeps the part before the first ';', e.g. "video/mpeg;x=y" gives "video/mpeg", without
	 * trimming.
	 */
	public static String getMimeType(String contentType) {
		if (contentType == null)
			return null;
		int pos = contentType.indexOf(';');
		if (pos == -1)
			return contentType;

		String str = contentType.substring(0, pos);
		return str;
	}

	/**
	 * Pixel count from "WxH", e.g. "1920x1080" gives 2073600; null, a missing part or non-numeric
	 * text gives -1.
	 */
	public static int getMultipliedResolution(String resolution) {
		if (resolution == null)
			return -1;
		int w, h;
		String[] res = resolution.split("x");
		try {
			w = Integer.valueOf(res[0]);
			h = Integer.valueOf(res[1]);
		} catch (Exception e) {
			return -1;
		}
		return w * h;
	}

	/**
	 * True if either the DTCP copy bit (index 18) or the move bit (index 19) is set.
	 */
	public static boolean isSecureDownloadItem(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);
			String dtcpMoveFlag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_DIS_DTCP_MOVE));
			String dtcpCopyFlag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_DIS_DTCP_COPY));

			if ("1".equals(dtcpMoveFlag_str)
					|| "1".equals(dtcpCopyFlag_str))
				return true;

		} catch (Exception e) {
		}
		return false;
	}

	public static boolean getDownloadCopyFlag(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);
			String dtcpCopyFlag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_DIS_DTCP_COPY));

			if ("1".equals(dtcpCopyFlag_str))
				return true;

		} catch (Exception e) {
		}
		return false;
	}

	public static boolean getDownloadMoveFlag(String protocolInfo) {
		try {
			String pfFlag = getPrimaryFlagsParamBinary(protocolInfo);
			String dtcpMoveFlag_str = Character.toString(pfFlag.charAt(FLAGS_PARAM_PF_START - FLAGS_PARAM_PF_DIS_DTCP_MOVE));

			if ("1".equals(dtcpMoveFlag_str))
				return true;

		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * True only when DLNA.ORG_CI is exactly "1"; a missing key yields null and so false.
	 */
	public static boolean isConverted(String protocolInfo) {
		try {
			String conversionIndecater = getValue(protocolInfo, "DLNA.ORG_CI");
			if ("1".equals(conversionIndecater))
				return true;

		} catch (Exception e) {
		}
		return false;
	}
}
