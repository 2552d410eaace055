/*
 * Works out which resources of one item should be removed, and returns that subset rather than the
 * remaining list. If any entry has a secure-contents mime type, getRemovedListSecure runs each
 * entry through an ordered chain of rules; the first rule that matches adds the entry and skips
 * the rest, so each occurrence is added at most once. Otherwise getRemovedListNonSecure applies a
 * single rule. Several rules depend on the native codec player preference, the interlace
 * preference, Build.DEVICE or CustomizeUtil's callback, so the same list can give different
 * results on different devices.
 */
package com.belrobex.dixim.android.util.customize;

import android.os.Build;

import com.belrobex.dixim.android.util.CustomizeUtil;
import com.belrobex.dixim.android.util.DidlParseUtil;
import com.belrobex.dixim.android.util.DmpPreferenceHelper;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.List;

public class RemovedResInfo {
	private static final String RESOLUTION_1440x1080 = "1440x1080";

	/**
	 * The secure-type scan skips null entries, and the branch is chosen once for the whole list.
	 */
	public static List<ResInfo> getRemovedList(List<ResInfo> originalList, boolean isSmartTVBox, boolean isTVSecureAdapterSupported) {
		if (hasSecureContentsMimeType(originalList)) {
			return getRemovedListSecure(originalList, isSmartTVBox, isTVSecureAdapterSupported);
		}

		return getRemovedListNonSecure(originalList);
	}

	private static boolean hasSecureContentsMimeType(List<ResInfo> originalList) {
		for (ResInfo resInfo : originalList) {
			if (resInfo == null) {
				continue;
			}

			if (resInfo.isSecureContentsMimeType()) {
				return true;
			}
		}

		return false;
	}

	private static List<ResInfo> getRemovedListSecure(final List<ResInfo> originalList, final boolean isSmartTVBox, boolean isTVSecureAdapterSupported) {
		List<ResInfo> removedList = new ArrayList<ResInfo>();
		// Computed once before the loop, because it depends on the whole list and not on the
		// current entry.
		boolean containsRegardedAsNeoConvertedRes = containsRegardedAsNeoConvertedRes(originalList);
		for (ResInfo resInfo : originalList) {
			// remove Dixim Net Pn if Dlpa Jp Pn exist
			if (isRemovedDiximNetPn(originalList, resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			// check the port number
			if (isTVSecureAdapterSupported && resInfo.isSecureContentsMimeType() && !resInfo.isValidDtcp1RaPort()) {
				removedList.add(resInfo);
				continue;
			}

			if (isUnneededHdProfile(originalList, resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isUnneededSdProfile(originalList, resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableDiximRaAacContents(originalList, resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			// Example: when at least two entries are regarded as converted, every entry whose
			// isConverted is false is removed here.
			if (isDisableWhenNeoOriginalRes(containsRegardedAsNeoConvertedRes, resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableWhenDRContents(resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isThumbnailForVideo(resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableWhenConvertedLowResOnSmartTVBox(resInfo, isSmartTVBox)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableWhenMpegTSJPT(resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableWhenAvctsjpaact(resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isDisableWhenDiximRaContents(resInfo)) {
				removedList.add(resInfo);
				continue;
			}

			if (isLocalCommonSecureRes(resInfo)) {
				removedList.add(resInfo);
				continue;
			}
		}

		return removedList;
	}

	/**
	 * Removes nothing unless some entry is of the AVC-TS RA AAC kind, and then removes every other
	 * entry. Example: for [RA AAC entry, plain entry] only the plain entry is returned.
	 */
	private static List<ResInfo> getRemovedListNonSecure(List<ResInfo> originalList) {
		List<ResInfo> removedList = new ArrayList<ResInfo>();
		for (ResInfo resInfo : originalList) {
			if (isDisableWhenContainsDiximAvcTsRaAac(originalList, resInfo)) {
				removedList.add(resInfo);
				continue;
			}
		}

		return removedList;
	}

	private static boolean isDisableWhenContainsDiximAvcTsRaAac(List<ResInfo> originalList, ResInfo info) {
		if (containsDiximAvcTsRaAac(originalList)) {
			return !info.isDiximAvcTsRaAacContents();
		}

		return false;
	}

	/**
	 * Applies only when the native codec player is off. When the list holds both RA AAC and MP RA
	 * AAC entries, the RA AAC ones are removed so that the MP variants remain.
	 */
	private static boolean isDisableDiximRaAacContents(List<ResInfo> originalList, ResInfo info) {
		if (useNativeCodecPlayer()) {
			return false;
		}

		if (containsDiximRaAac(originalList) && containsDiximMpRaAac(originalList)) {// Dixim
																						// Mp
																						// Ra
																						// AAC
																						// is
																						// exist
			return info.isDiximRaAacContents();
		}

		return false;
	}

	/**
	 * With the native player, main profile entries are dropped only when a high profile one
	 * exists; without it, high profile entries are always dropped.
	 */
	private static boolean isUnneededSdProfile(List<ResInfo> originalList, ResInfo info) {
		if (useNativeCodecPlayer()) {
			return isUnneededMainProfileSdForSF(originalList, info);
		} else {
			return isUnneededHighProfileSdForAL(originalList, info);
		}
	}

	private static boolean isUnneededHdProfile(List<ResInfo> originalList, ResInfo info) {
		if (useNativeCodecPlayer()) {
			return isUnneededMainProfileHdForSF(originalList, info);
		} else {
			return isUnneededHighProfileHdForAL(originalList, info);
		}
	}

	/**
	 * Example: a list with HP_HD and MP_HD_720P entries returns true for every MP HD entry, so
	 * those are removed and HP_HD stays. With no HP_HD entry, this rule removes nothing.
	 */
	private static boolean isUnneededMainProfileHdForSF(List<ResInfo> originalList, ResInfo info) {
		final boolean isDiscardAvcHp720p = containsDlpaJpPn("DTCP_AVC_TS_HP_HD_AAC_T", originalList);
		if (isDiscardAvcHp720p) {
			final boolean containsAvcMp720p = containsDlpaJpPn("DTCP_AVC_TS_MP_HD_AAC_T", originalList) || containsDlpaJpPn("DTCP_AVC_TS_MP_HD_720P_AAC_T", originalList);
			if (containsAvcMp720p) {// avc hp 720p is discard and avc mp 720p
									// or 1280x720 is exist
				final boolean isAvcMp720p = info.isDlpaJpPnContents("DTCP_AVC_TS_MP_HD_AAC_T") || info.isDlpaJpPnContents("DTCP_AVC_TS_MP_HD_720P_AAC_T");
				return isAvcMp720p;
			}
		}

		return false;
	}

	/**
	 * Mirrors the HD rule for the SD profile names: when HP_SD is present, MP_SD and MP_SD_360P
	 * entries are removed.
	 */
	private static boolean isUnneededMainProfileSdForSF(List<ResInfo> originalList, ResInfo info) {
		final boolean isDiscardAvcHpVga = containsDlpaJpPn("DTCP_AVC_TS_HP_SD_AAC_T", originalList);
		if (isDiscardAvcHpVga) {// avc hp vga is discard
			final boolean containsAvcMpVga = containsDlpaJpPn("DTCP_AVC_TS_MP_SD_AAC_T", originalList) || containsDlpaJpPn("DTCP_AVC_TS_MP_SD_360P_AAC_T", originalList);
			if (containsAvcMpVga) { // avc hp exist and avc mp vga or
									// 640x360 exist
				final boolean isAvcMpVga = info.isDlpaJpPnContents("DTCP_AVC_TS_MP_SD_AAC_T") || info.isDlpaJpPnContents("DTCP_AVC_TS_MP_SD_360P_AAC_T");
				return isAvcMpVga;
			}
		}

		return false;
	}

	/**
	 * originalList is not consulted here; any entry with the high profile HD name is removed
	 * whatever else the list holds.
	 */
	private static boolean isUnneededHighProfileHdForAL(List<ResInfo> originalList, ResInfo info) {
		if (info.isDlpaJpPnContents("DTCP_AVC_TS_HP_HD_AAC_T")) {
			return true;
		}

		return false;
	}

	private static boolean isUnneededHighProfileSdForAL(List<ResInfo> originalList, ResInfo info) {
		if (info.isDlpaJpPnContents("DTCP_AVC_TS_HP_SD_AAC_T")) {
			return true;
		}

		return false;
	}

	/**
	 * An entry that carries the first kind of profile name is removed when some entry with equal
	 * resolution and bitrate carries the other kind, so that paired entry survives.
	 */
	private static boolean isRemovedDiximNetPn(List<ResInfo> originalList, ResInfo info) {
		for (ResInfo resInfo : originalList) {
			// same bitrate & same resolution
			if (info.equalResolutionAndBitrate(resInfo)) {
				// Dixim Net Pn is exist and corresponding Dlpa Jp Pn is exist
				if (info.existDiximNetPn() && resInfo.existDlpaJpPn()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * An entry is removed only when the native player is off, the entry is an RA or MP RA AAC
	 * kind, its resolution is exactly "1440x1080", and Build.DEVICE matches the single value
	 * checked.
	 */
	private static boolean isDisableWhenDiximRaContents(ResInfo info) {
		if (useNativeCodecPlayer()) {
			return false;
		}

		if (info == null) {
			return false;
		}

		if (!info.isDiximRaAacContents() && !info.isDiximMpRaAacContents()) {
			return false;
		}

		if (!RESOLUTION_1440x1080.equals(info.getResolution())) {
			return false;
		}

		if (Build.DEVICE.equals("SCL21")) {
			return true;
		}

		return false;
	}

	/**
	 * The checks run in order. An invalid interlace preference removes any AVC entry first; next,
	 * three device values force removal; only on other devices does the customize callback decide.
	 * With no callback set, the entry stays.
	 */
	private static boolean isDisableWhenAvctsjpaact(ResInfo info) {
		if (info == null) {
			return false;
		}

		if (!info.isAVCContents()) {
			return false;
		}

		if (!DmpPreferenceHelper.isValidInterlaceRes()) {
			return true;
		}

		if (Build.DEVICE.equals("SOL21")) {
			return true;
		} else if (Build.DEVICE.equals("SCL21")) {
			return true;
		} else if (Build.DEVICE.equals("KYY22")) {
			return true;
		} else if (CustomizeUtil.getCustomizeCallback() != null) {
			return CustomizeUtil.getCustomizeCallback().onDisableWhenAvctsjpaact();
		}

		return false;
	}

	/**
	 * Applies only on a smart TV box and only to the converted low-resolution AVC-TS MP HD kind,
	 * and even then only when the customize callback asks for removal.
	 */
	private static boolean isDisableWhenConvertedLowResOnSmartTVBox(ResInfo info, boolean isSmartTVBox) {
		if (!isSmartTVBox) {
			return false;
		}

		if (!info.isConvertedLowResAvcTsMpHdAacLtpT()) {
			return false;
		}

		if (CustomizeUtil.getCustomizeCallback() != null) {
			return CustomizeUtil.getCustomizeCallback().onDisableWhenConvertedLowResOnSmartTVBox();
		}

		return false;
	}

	/**
	 * Because isEnabledMpegTSJPT returns false, this reduces to removing every non-null DR entry.
	 */
	private static boolean isDisableWhenDRContents(ResInfo info) {
		if (isEnabledMpegTSJPT()) {
			return false;
		}

		if (info == null) {
			return false;
		}

		return info.isDRContents();
	}

	/**
	 * Example: a video item whose additional info has DLNA.ORG_PN set to JPEG_TN is removed, and
	 * so is a video item with an image mime type even without that name. Items whose class is not
	 * a video class never match.
	 */
	private static boolean isThumbnailForVideo(ResInfo info) {
		if (info == null) {
			return false;
		}

		if (info.getUpnpClass() == null || !info.getUpnpClass().startsWith("object.item.videoItem")) {
			return false;
		}

		String value = DidlParseUtil.getValue(info.getAdditionalInfo(), "DLNA.ORG_PN");
		if (value != null) {
			if (value.equals("JPEG_TN")) {
				return true;
			}
		}

		if (info.getResourceMimetype() == null || !info.getResourceMimetype().startsWith("image")) {
			return false;
		}

		return true;
	}

	/**
	 * Matches video items whose DLNA.ORG_PN value is MPEG_TS_JP_T. The early return on
	 * isEnabledMpegTSJPT never fires, because that method returns false.
	 */
	private static boolean isDisableWhenMpegTSJPT(ResInfo info) {
		if (isEnabledMpegTSJPT()) {
			return false;
		}

		if (info == null) {
			return false;
		}

		if (info.getUpnpClass() == null || !info.getUpnpClass().startsWith("object.item.videoItem")) {
			return false;
		}

		String value = DidlParseUtil.getValue(info.getAdditionalInfo(), "DLNA.ORG_PN");
		if (value != null) {
			if (value.equals("MPEG_TS_JP_T")) {
				return true;
			}
		}

		return false;
	}

	private static boolean isLocalCommonSecureRes(ResInfo info) {
		if (info == null) {
			return false;
		}

		return info.hasLocalCommonMimeType();
	}

	private static boolean useNativeCodecPlayer() {
		return DmpPreferenceHelper.useNativeCodecPlayer();
	}

	/**
	 * Constant false, which keeps the DR and MPEG_TS_JP_T rules active.
	 */
	private static boolean isEnabledMpegTSJPT() {
		return false;
	}

	private static boolean containsDiximRaAac(List<ResInfo> originalList) {
		if (originalList != null && originalList.size() > 0) {// List has at
																// least one
																// ResInfo
			for (ResInfo info : originalList) {
				if (info.isDiximRaAacContents()) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean containsDiximMpRaAac(List<ResInfo> originalList) {
		if (originalList != null && originalList.size() > 0) {// List has at
																// least one
																// ResInfo
			for (ResInfo info : originalList) {
				if (info.isDiximMpRaAacContents()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A null or empty list gives false; otherwise the scan stops at the first entry with the given
	 * profile name.
	 */
	private static boolean containsDlpaJpPn(final String dlpaProfile, List<ResInfo> originalList) {
		if (originalList != null && originalList.size() > 0) {// List has at
																// least one
																// ResInfo
			for (ResInfo info : originalList) {
				if (info.isDlpaJpPnContents(dlpaProfile)) {
					return true;
				}
			}
		}

		return false;
	}

	private static boolean containsDiximAvcTsRaAac(List<ResInfo> originalList) {
		if (originalList != null && originalList.size() > 0) {// List has at
																// least one
																// ResInfo
			for (ResInfo info : originalList) {
				if (info.isDiximAvcTsRaAacContents()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Needs at least two such entries: a list of three with one regarded entry gives false, and
	 * with two it gives true. Lists shorter than two return false before any counting.
	 */
	private static boolean containsRegardedAsNeoConvertedRes(final List<ResInfo> originalList) {
		if (originalList == null) {
			return false;
		}

		if (originalList.size() < 2) {
			return false;
		}

		int counter = 0;
		for (ResInfo resInfo : originalList) {
			if (resInfo.isRegardedAsNeoConvertedRes()) {
				counter++;
			}
		}

		return counter >= 2;
	}

	/**
	 * Uses the flag computed once for the whole list; when it is set, only entries that report
	 * isConverted survive this rule.
	 */
	private static boolean isDisableWhenNeoOriginalRes(final boolean existNeoConvertedRes, ResInfo info) {
		if (!existNeoConvertedRes) {
			return false;
		}

		if (info == null) {
			return false;
		}

		return !info.isConverted() ? true : false;
	}
}
