/*
 * Holds one entry of a transfer queue. It combines read-only metadata from a DidlObjectInfo with
 * mutable progress fields: state, total and current size, error code, queue index and a cancelled
 * flag. Metadata getters forward to the info object and return null, 0 or false when it is absent.
 * The item is Parcelable; writeToParcel writes fields in a fixed order that the Parcel constructor
 * reads back in the same order. SecureDownloadItem extends both the fields and that parcel layout.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressItem implements Parcelable {
	/**
	 * These state values drive ProgressListService. It picks WAITING items next and marks the
	 * active item RUNNING. FAILED items stay queued and are ignored by duplicate checks.
	 */
	public static final int STATE_WAITING	= 0;
	public static final int STATE_RUNNING	= 2;
	public static final int STATE_FAILED	= 3;
	public static final int STATE_RESERVED	= 4;

	/**
	 * error starts as ERROR_FAILED. ProgressListService shows the disk-full notification only when
	 * error equals ERROR_DISK_FULL.
	 */
	public static final int ERROR_FAILED	= 11;
	public static final int ERROR_DISK_FULL	= 12;

	/**
	 * Each setter locks the object it is about to replace (setSize locks this, as size may be
	 * null), so two threads can hold different
	 * locks. The volatile reads are what make new values visible.
	 */
	private volatile Integer state = STATE_WAITING;

	private DidlObjectInfo info = null;

	/**
	 * Defaults to 0, so an item with no known size reports 0 rather than null.
	 */
	private volatile Long size = new Long(0);
	private volatile Long currentSize = new Long(0);
	private volatile Integer error = ERROR_FAILED;
	/**
	 * Queue position assigned by ProgressListService.add. removeProgressItem matches items by this
	 * value, not by object identity.
	 */
	private volatile Integer index = 0;
    private boolean cancelled = false;


	public int getState() {
		synchronized (state) {
			return state.intValue();
		}
	}
	public void setState(int state) {
		synchronized (this.state) {
			this.state = state;
		}
	}
	public int getError() {
		synchronized (error) {
			return error;
		}
	}
	public void setError(int error) {
		synchronized (this.error) {
			this.error = error;
		}
	}
	public long getCurrentSize() {
		synchronized (currentSize) {
			return currentSize;
		}
	}
	public void setCurrentSize(long currentSize) {
		synchronized (this.currentSize) {
			this.currentSize = currentSize;
		}
	}

	public final Long getSize () {
		synchronized (this) {
			return size;
		}
	}
	public void setSize(Long size) {
		synchronized (this) {
			this.size = size;
		}
	}
	public final Long getBitrate() {
		// A missing bitrate and the value -1 both yield 0. SecureDownloadItem treats 0 as unknown
		// when it estimates size.
		if(info==null || info.getBitrate() == null || info.getBitrate()==-1 )
			return new Long(0);
		return new Long(info.getBitrate());
	}
	public final Long getDurationMsec() {
		if(info==null || info.getDuration()==null) return new Long(0);
		// TimeUtil converts the duration to milliseconds. A missing duration yields 0.
		return new Long(TimeUtil.getDurationMsec(info.getDuration()));
	}
	public final String getTitle() {
		return info==null?null:info.getTitle();
	}
	public final String getResourceUrl() {
		return info==null?null:info.getResourceUrl();
	}
	public final String getThumbnailUrl() {
		return info==null?null:info.getThumbnailUrl();
	}
	public final String getUpnpClass() {
		return info==null?null:info.getUpnpClass();
	}
	public String getResourceMimetype() {
		return info==null?null:info.getResourceMimetype();
	}
	public final String getDidlXml() {
		return info==null?null:info.getDidlXml();
	}
	public final int getIndexInXml(){
		return info==null?0:info.getIndexInXml();
	}
	public final String getAdditionalInfo() {
		return info==null?null:info.getAdditionalInfo();
	}
	public final boolean isSupportedTransferModeStreaming() {
		return info==null?false:info.getIsSupportedTransferModeStreaming();
	}
	public final boolean isSupportedTransferModeInteractive() {
		return info==null?false:info.getIsSupportedTransferModeInteractive();
	}
	public final boolean isSupportedTransferModeBackground() {
		return info==null?false:info.getIsSupportedTransferModeBackground();
	}
	public Long getCleartextSize() {
		return info==null?null:info.getCleartextSize();
	}
	public String getObjectId() {
		return info==null?null:info.getObjectId();
	}
	public String getUdn() {
		return info==null?null:info.getUdn();
	}
	/**
	 * Returns null regardless of info.
	 */
	public String getPath() {
		return null;
	}
	public String getContainerId() {
		return info==null?null:info.getContainerId();
	}
	
	public void setIndex( int index ) {
		this.index = index;
	}
	
	public int getIndex( ) {
		return index;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Reads fields in the exact order writeToParcel wrote them; the cancelled flag travels as a
	 * one-element boolean array. index is not part of the parcel, so a restored item keeps index
	 * 0.
	 */
	protected ProgressItem(Parcel in) {
        info = (DidlObjectInfo) in.readValue(DidlObjectInfo.class.getClassLoader());
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        size = (Long) in.readValue(Long.class.getClassLoader());
        currentSize = (Long) in.readValue(Long.class.getClassLoader());
        error = (Integer) in.readValue(Integer.class.getClassLoader());
        boolean[] array_cancelled = new boolean[1];
        in.readBooleanArray(array_cancelled);
        cancelled = array_cancelled[0];
    }

    public ProgressItem(DidlObjectInfo info) {
		// A null info leaves every default in place: state WAITING, size 0 and error ERROR_FAILED.
		// All metadata getters then return their empty values.
		if(info==null) return;
		this.info =info;
		if(info.getSize() != null){
			size = info.getSize();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeValue(info);
	    dest.writeValue(state);
        dest.writeValue(size);
        dest.writeValue(currentSize);
        dest.writeValue(error);
        boolean[] array_cancelld = {cancelled};
        dest.writeBooleanArray(array_cancelld);
    }

    public static final Parcelable.Creator<ProgressItem> CREATOR = new Parcelable.Creator<ProgressItem>() {
        @Override
        public ProgressItem createFromParcel(Parcel in) {
            return new ProgressItem(in);
        }

        @Override
        public ProgressItem[] newArray(int size) {
            return new ProgressItem[size];
        }
    };
	
}
