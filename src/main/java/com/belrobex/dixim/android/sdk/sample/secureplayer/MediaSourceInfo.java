/*
 * Holds the description of one media item, unchanged after construction, that the player reads
 * through the MediaInfo interface. It records where the item is, its MIME type and content format,
 * its size, length and byte rate, which seek modes and stalling it allows, and whether it is a
 * broadcast or remote source.
 */
package com.belrobex.dixim.android.sdk.sample.secureplayer;

import android.net.Uri;

import com.belrobex.dixim.android.secureplayer.MediaInfo;

/**
 * The media that VideoPlayerActivity plays, as its intent extras describe it.
 */
public class MediaSourceInfo implements MediaInfo {
	private final Uri uri;
	private final String mimeType;
	private final long size;
	private final long durationMs;
	private final int bytesPerSec;
	private final boolean supportedByteSeek;
	private final boolean supportedTimeSeek;
	private final boolean availableConnectionStalling;
	private final boolean videoBroadcast;
	private final boolean remote;
	private final String title;
	private final String contentFormat;

	/**
	 * Stores every argument as given, with no checks. A null uri or string, or a zero or negative
	 * size, duration or byte rate, passes straight through to the getters, so callers that build
	 * it from intent extras must supply meaningful values.
	 */
	public MediaSourceInfo(Uri uri, String mimeType, long size, long durationMs, int bytesPerSec,
			boolean supportedByteSeek, boolean supportedTimeSeek, boolean availableConnectionStalling,
			boolean videoBroadcast, boolean remote, String title, String contentFormat) {
		this.uri = uri;
		this.mimeType = mimeType;
		this.size = size;
		this.durationMs = durationMs;
		this.bytesPerSec = bytesPerSec;
		this.supportedByteSeek = supportedByteSeek;
		this.supportedTimeSeek = supportedTimeSeek;
		this.availableConnectionStalling = availableConnectionStalling;
		this.videoBroadcast = videoBroadcast;
		this.remote = remote;
		this.title = title;
		this.contentFormat = contentFormat;
	}

	public String getTitle() { return title; }
	public Uri getUri() { return uri; }
	public String getMimeType() { return mimeType; }
	public String getContentFormat() { return contentFormat; }
	public boolean isRemote() { return remote; }
	public int getBytesPerSec() { return bytesPerSec; }
	public long getSize() { return size; }
	public long getDurationMs() { return durationMs; }
	public boolean isSupportedTimeSeek() { return supportedTimeSeek; }
	public boolean isSupportedByteSeek() { return supportedByteSeek; }
	public boolean isVideoBroadcast() { return videoBroadcast; }
	public boolean isAvailableConnectionStalling() { return availableConnectionStalling; }
}
