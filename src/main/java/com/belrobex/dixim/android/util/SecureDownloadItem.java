/*
 * Extends a queue item with a download target directory, the directory the item was saved into and
 * an HTTP status code. It parcels these after the base fields.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SecureDownloadItem extends ProgressItem  implements Parcelable{

	private String saveToDir;
	/**
	 * saveToDir is required and fixed at construction. savedItemDir is set later and is optional.
	 */
	private String savedItemDir;
	private int httpCode = 0;

	public String getSaveToDir() {
		return saveToDir;
	}

	public boolean checkWritable() {
		// Tests writability by creating and then deleting a .writetest file in the target
		// directory. A leftover test file is removed first, so the exists check reflects only this
		// attempt.
		File filePointerTester = new File(getSaveToDir() , ".writetest");
		filePointerTester.delete();
		FileWriter filePointer = null;
		try {
			filePointer = new FileWriter(filePointerTester);
			filePointer.close();
		} catch (IOException e) {
			return false;
		}
		if (!filePointerTester.exists()) {
			return false;
		} else {
			filePointerTester.delete();
      	}
      	return true;
	}

	public SecureDownloadItem(DidlObjectInfo info, String saveToDir) {
		super(info);
		if(saveToDir == null){
			throw new IllegalArgumentException("Saved Directroy is null");
		}
		this.saveToDir = saveToDir;
		this.httpCode = 0;
		// Size is chosen in this order: cleartext size when known, else the info size, else the
		// estimate bitrate × durationMsec / 1000. For example, bitrate 1000 and duration 60000
		// give 60000.
		if (getCleartextSize() != null) {
			setSize(getCleartextSize());
		}
		if (getSize() == 0 && getBitrate() != 0 && getDurationMsec() != 0) {
			setSize(getBitrate() * getDurationMsec() / 1000);
		}
	}

	public void setSavedItemDir(String savedItemDir) {
		this.savedItemDir = savedItemDir;
	}

	public String getSavedItemDir() {
		// An unset value returns an empty string, never null.
		return savedItemDir==null?"":savedItemDir;
	}

	public int getHttpCode(){
		return httpCode;
	}

	public void setHttpCode(int code){
		httpCode = code;
	}

    /**
     * Base fields are read first, then these three, matching the order in writeToParcel.
     */
    protected SecureDownloadItem(Parcel in) {
		super(in);
		saveToDir = in.readString();
		savedItemDir = in.readString();
		httpCode = in.readInt();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(saveToDir);
		dest.writeString(savedItemDir);
		dest.writeInt(httpCode);
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public static final Parcelable.Creator<SecureDownloadItem> CREATOR = new Parcelable.Creator<SecureDownloadItem>() {
    	@Override
        public SecureDownloadItem createFromParcel(Parcel in) {
            return new SecureDownloadItem(in);
        }
        @Override
        public SecureDownloadItem[] newArray(int size) {
            return new SecureDownloadItem[size];
        }
    };
}
