/*
 * Builds a display line for a DIDL object and tells whether it is protected video content.
 */
package com.belrobex.dixim.android.sdk.sample.dmp;

import com.belrobex.dixim.android.sdk.DidlObjectInfo;

public class DidlObjectInfoUtil {
	
	/**
	 * The first matching type wins, checked in the order audio, container, video, image; other
	 * objects keep the bare title. A nonzero rating goes in front of the tag, so a video rated 12
	 * with no DTCP resource and titled A gives "[rating:12][V] A".
	 */
	public static String createSummary(DidlObjectInfo didlObjectInfo) {
		String title = didlObjectInfo.getTitle();

		if (didlObjectInfo.isAudioItem()) {
			title = "[M] " + title;
		} else if (didlObjectInfo.isContainer()) {
			title = "[C] " + title;
		} else if (didlObjectInfo.isVideoItem()) {
			if (didlObjectInfo.hasDtcpRes()) {
				title = "[DTCP] " + title;
			} else {
				title = "[V] " + title;
			}
		} else if (didlObjectInfo.isImageItem()) {
			title = "[P] " + title;
		}
		
		if (didlObjectInfo.getParetalRate() != 0) {
			title = "[rating:" + didlObjectInfo.getParetalRate() + "]" + title;
		}
		
		return title;
	}

	/**
	 * Only video items count; a null MIME type, or one containing neither marker, gives false.
	 */
	public static boolean isSecureContents(DidlObjectInfo didlObjectInfo) {
		if (didlObjectInfo.isVideoItem()) {
			String mime = didlObjectInfo.getMimeType();
			if (mime != null) {
				if (mime.contains("application/x-dtcp1")) {
					return true;
				}
				if (mime.contains("application/x-dixim-encrypted")) {
					return true;
				}
			}
		}
		return false;
	}

}
