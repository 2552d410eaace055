/*
 * Parcelable holder for two strings from a record-task browse, the recorded object id and a record
 * quality, so they can pass between Android components through a Parcel.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseRecordTasksResponse implements Parcelable{
	
	private String recordedCDSObjectID = null;
	private String recordQuality = null;
	
	/**
	 * コンストラクタ。
	 */
	public BrowseRecordTasksResponse(String recordedCDSObjectID, String recordQuality){
		this.recordedCDSObjectID = recordedCDSObjectID;
		this.recordQuality = recordQuality;
	}
	
	/**
	 * Parcelに書き込む。
	 *
	 * @param dest
	 * @param flags
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the protected Parcel constructor, which reads the id
		// first and the quality second. Swapping either side would exchange the two values.
		dest.writeString(recordedCDSObjectID);
		dest.writeString(recordQuality);
		
	}
	
	protected BrowseRecordTasksResponse(Parcel in){
		recordedCDSObjectID =in.readString();
		recordQuality= in.readString();
	}
	

	@Override
	public int describeContents() {
		return 0;
	}
	
	
	/**
	 * Parcelable requires this static CREATOR; it rebuilds instances through the protected Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<BrowseRecordTasksResponse> CREATOR = new Parcelable.Creator<BrowseRecordTasksResponse>() {

		@Override
		public BrowseRecordTasksResponse createFromParcel(Parcel source) {
			return new BrowseRecordTasksResponse(source);
		}

		@Override
		public BrowseRecordTasksResponse[] newArray(int size) {
			return new BrowseRecordTasksResponse[size];
		}

	};
	
	/**
	 * 録画タスクレスポンス:録画タスクのCdsObjectIDを取得する。
	 *
	 * @return　recordedCDSObjectID
	 */
	public String getRecordedCDSObjectID(){
		return recordedCDSObjectID;
	}
	
	/**
	 * 録画タスクレスポンス:録画品質を取得する。
	 */
	public String getRecordQuality(){
		return recordQuality;
	}

}
