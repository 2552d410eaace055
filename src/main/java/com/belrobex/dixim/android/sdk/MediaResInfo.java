/*
 * Holds immutable playback details for one media resource, including location, MIME type, size,
 * duration, seek support and origin flags. The constructor computes the byte rate whenever both
 * size and duration are positive, and in that case the rate passed in is ignored.
 */
package com.belrobex.dixim.android.sdk;

import android.net.Uri;

public class MediaResInfo {
    private final Uri uri;
    private String additionalInfo;
    private final String mimeType;
    private final long size;
    private final long durationMs;
    /**
     * This value is either derived from size and duration or taken as given, as the constructor
     * decides.
     */
    private final int bytesPerSec;
    private final boolean isSupportedByteSeek;
    private final boolean isSupportedTimeSeek;
    private final boolean isAvailableConnectionStalling;
    private final String contentFormat;
    private final boolean isVideoBroadcast;
    private final boolean isRemote;

    public MediaResInfo(Uri uri,
                        String additionalInfo,
                        String mimeType,
                        long size,
                        long durationMs,
                        int bytesPerSec,
                        boolean isSupportedByteSeek,
                        boolean isSupportedTimeSeek,
                        boolean isAvailableConnectionStalling,
                        boolean isVideoBroadcast,
                        boolean isRemote,
                        String contentFormat) {
        this.uri = uri;
        this.additionalInfo = additionalInfo;
        this.mimeType = mimeType;
        this.size = size;
        this.durationMs = durationMs;
        // The byte rate is derived only when both values are positive. For example, 6,000,000
        // bytes over 60,000 ms gives 6,000,000,000 / 60,000 = 100,000 bytes per second. The
        // product is computed in long and then narrowed to int. When either value is zero or
        // negative, the caller's bytesPerSec is kept.
        if(size > 0 && durationMs > 0) {
            this.bytesPerSec = (int)(size * 1000 / durationMs);
        } else {
            this.bytesPerSec = bytesPerSec;
        }
        this.isSupportedByteSeek = isSupportedByteSeek;
        this.isSupportedTimeSeek = isSupportedTimeSeek;
        this.isAvailableConnectionStalling = isAvailableConnectionStalling;
        this.contentFormat = contentFormat;
        this.isVideoBroadcast = isVideoBroadcast;
        this.isRemote = isRemote;
    }

    public Uri getUri() {
        return uri;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public int getBytesPerSec() {
        return bytesPerSec;
    }

    public boolean isSupportedByteSeek() {
        return isSupportedByteSeek;
    }

    public boolean isSupportedTimeSeek() {
        return isSupportedTimeSeek;
    }

    public boolean isAvailableConnectionStalling() {
        return isAvailableConnectionStalling;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public boolean isVideoBroadcast() {
        return isVideoBroadcast;
    }

    public boolean isRemote() {
        return isRemote;
    }
}
