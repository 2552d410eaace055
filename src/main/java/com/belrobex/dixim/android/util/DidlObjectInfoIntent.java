/*
 * Builds an Intent whose data URI and MIME type come from a DIDL object's resource and whose
 * extras carry that object's metadata, flags and list position under fixed string keys. Both
 * constructors reject a null object, set the data only when a resource URL exists, and then fill
 * the extras through one shared helper. They differ only in where the parent id comes from.
 */
package com.belrobex.dixim.android.util;

import android.content.Intent;
import android.net.Uri;

public class DidlObjectInfoIntent extends Intent {

	/**
	 * Receivers read these keys back, so renaming one breaks any reader that uses the old key.
	 * Each extra's type follows the return type of its getter.
	 */
	private void putExtras(String deviceUdn, String parentId, int totalChilds,
			String sortCriteria, DidlObjectInfo objInfo) {

		putExtra("deviceUdn", deviceUdn);
		putExtra("objectId", objInfo.getObjectId());
		putExtra("parentId", parentId);
		putExtra("index", objInfo.getIndexObjectInContainer());
		putExtra("total", totalChilds);
		putExtra("class", objInfo.getUpnpClass());
		putExtra("title", objInfo.getTitle());
		putExtra("album", objInfo.getAlbum());
		putExtra("date", objInfo.getDate());
		putExtra("genre", objInfo.getGenre());
		putExtra("artist", objInfo.getArtist());
		putExtra("creator", objInfo.getCreator());
		putExtra("description", objInfo.getDescription());
		putExtra("longDescription", objInfo.getLongDescription());
		putExtra("thumbnail_url", objInfo.getThumbnailUrl());
		putExtra("thumbnail_mimetype", objInfo.getThumbnailMimetype());
		putExtra("resolution", objInfo.getResolution());
		putExtra("bitrate", objInfo.getBitrate());
		putExtra("duration", objInfo.getDuration());
		putExtra("nrAudioChannels", objInfo.getNrAudioChannels());
		putExtra("sampleFrequency", objInfo.getSampleFrequency());
		putExtra("size", objInfo.getSize());
		putExtra("cleartextSize", objInfo.getCleartextSize());
		putExtra("protocol", objInfo.getProtocol());
		putExtra("network", objInfo.getNetwork());
		putExtra("contentFormat", objInfo.getContentFormat());
		putExtra("additional_info", objInfo.getAdditionalInfo());
		putExtra("colorDepth", objInfo.getColorDepth());
		putExtra("isSupportedByteSeek", objInfo.getIsSupportedByteSeek());
		putExtra("isSmartTVBox", objInfo.isSmartTVBox());
		// Items that are a smart TV box and not a video broadcast are always marked time-seekable;
		// all other items pass their own flag. For example, isSmartTVBox true and isVideoBroadcast
		// false give true whatever getIsSupportedTimeSeek returns.
		putExtra(
				"isSupportedTimeSeek",
				!objInfo.isSmartTVBox() || objInfo.isVideoBroadcast() ? objInfo
						.getIsSupportedTimeSeek() : true);
		putExtra("isAvailableConnectionStalling",
				objInfo.getIsAvailableConnectionStalling());
		putExtra("didlXml", objInfo.getDidlXml());
		putExtra("indexInXml", objInfo.getIndexInXml());
		putExtra("resourceUrl", objInfo.getResourceUrl());
		putExtra("resourceMimetype", objInfo.getResourceMimetype());
		putExtra("sortCriteria", sortCriteria);

		putExtra("isSupportedTransferModeStreaming",
				objInfo.getIsSupportedTransferModeStreaming());
		putExtra("isSupportedTransferModeInteractive",
				objInfo.getIsSupportedTransferModeInteractive());
		putExtra("isSupportedTransferModeBackground",
				objInfo.getIsSupportedTransferModeBackground());

		putExtra("rating", objInfo.getParentalRate());
		putExtra("arib:objectType", objInfo.getAribObjectType());
		putExtra("channelName", objInfo.getChannelName());
		putExtra("av:chapterInfo", objInfo.getAvChapterInfo());
		putExtra("shp:chapterList", objInfo.getSharpChapterList());
		putExtra("channelNr", objInfo.getChannelNr());
		putExtra("scheduledStartTime", objInfo.getScheduledStartTime());
		putExtra("scheduledEndTime", objInfo.getScheduledEndTime());
		putExtra("av:COGCount", objInfo.getAvCOGCount());
		putExtra("regza:copycount", objInfo.getRegzaCopycount());
		putExtra("shp:ccnum", objInfo.getSharpCcnum());
		putExtra("pxn:CopyCount", objInfo.getPxnCopyCount());

		putExtra("isRemoteDeviceConnected", objInfo.getIsRemote());
	}

	public DidlObjectInfoIntent(String action, String deviceUdn,
			String parentId, int totalChilds, String sortCriteria,
			DidlObjectInfo objInfo) {

		// A Java constructor must call super first, so the null check comes after it.
		super(action);

		if (objInfo == null) {
			throw new IllegalArgumentException("DidlObjectInfo is null");
		}

		// Uri.parse does not validate, so any non-null string becomes the data URI; with a null
		// URL, neither data nor type is set.
		if (objInfo.getResourceUrl() != null) {
			setDataAndType(Uri.parse(objInfo.getResourceUrl()),
					objInfo.getResourceMimetype());
		}
		putExtras(deviceUdn, parentId, totalChilds, sortCriteria, objInfo);
	}

	/**
	 * Takes the parent id from the object's own container id instead of from the caller.
	 */
	public DidlObjectInfoIntent(String action, String deviceUdn,
			int totalChilds, String sortCriteria, DidlObjectInfo objInfo) {
		super(action);

		if (objInfo == null) {
			throw new IllegalArgumentException("DidlObjectInfo is null");
		}

		if (objInfo.getResourceUrl() != null) {
			setDataAndType(Uri.parse(objInfo.getResourceUrl()),
					objInfo.getResourceMimetype());
		}
		putExtras(deviceUdn, objInfo.getContainerId(), totalChilds, sortCriteria,
				objInfo);
	}

}
