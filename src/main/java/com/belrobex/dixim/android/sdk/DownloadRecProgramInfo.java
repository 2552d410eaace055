/*
 * Holds one download task's device UDN, object id, title, status code and total size, and flattens
 * these five fields into a Parcel so a record can cross a Binder call. writeToParcel and the
 * Parcel constructor must keep the same field order: the three strings udn, objectId and title,
 * then the int status, then the long size. CREATOR rebuilds instances through that constructor.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
* 即視聴ダウンロード番組情報クラス.
*
*/
public class DownloadRecProgramInfo implements Parcelable {
    
    private String udn;             // UDN
    private String objectId;         // 録画済み番組ObjectId
    private String title;           // 録画済み番組タイトル
    /**
     * Starts at 0. The manager resets it to 0 on every stored record when the relay service's task
     * list cannot be fetched.
     */
    private int taskStatus = 0;     // タスク状態
    private long totalSize = 0;     // タスク総サイズ
    
    /**
     * Parcelから復元するコンストラクタ.
     */
    protected DownloadRecProgramInfo(Parcel parcel) {
        // Reads fields in exactly the order writeToParcel writes them. Reordering either side
        // shifts every field that follows, so values land in the wrong members.
        udn = parcel.readString();
        objectId = parcel.readString();
        title = parcel.readString();
        taskStatus = parcel.readInt();
        totalSize = parcel.readLong();
    }
    
    /**
     * コンストラクタ.
     * 
     * @param udn UDN
     * @param objectId 録画済み番組ObjectId
     * @param title 録画済み番組のタイトル
     */
    public DownloadRecProgramInfo(String udn, String objectId, String title) {
        this.udn = udn;
        this.objectId = objectId;
        this.title = title;
        taskStatus = 0;
        totalSize = 0;
    }
    
    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so no content flags are
        // reported.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udn);
        dest.writeString(objectId);
        dest.writeString(title);
        dest.writeInt(taskStatus);
        dest.writeLong(totalSize);
    }
    
    /**
     * Parcelからインスタンスを生成するCreator.
     */
    public static final Parcelable.Creator<DownloadRecProgramInfo> CREATOR =
            new Parcelable.Creator<DownloadRecProgramInfo>() {
        public DownloadRecProgramInfo createFromParcel(Parcel in) {
            return new DownloadRecProgramInfo(in);
        }
        public DownloadRecProgramInfo[] newArray(int size) {
            return new DownloadRecProgramInfo[size];
        }
    };
    
    /**
     *  UDNを取得.
     * 
     * @return UDN
     */
    public String getUdn() {
        return udn;
    }
    
    /**
     * 録画済み番組ObjectIDの取得.
     * 
     * @return 録画済み番組ObjectID
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * 録画済み番組タイトルの取得.
     * 
     * @return 録画済み番組タイトル
     */
    public String getTitle() {
        return title;
    }
    
    /**
     * タスク状態の取得.
     * 
     * @return タスク状態
     */
    public int getTaskStatus() {
        return taskStatus;
    }
    
    /**
     * タスク状態の設定.
     * 
     *@param taskStatus タスク状態
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
    
    /**
     * タスク総サイズの取得
     * 
     * @return タスク総サイズ
     */
    public long getTotalSize(){
        // Logs the object id and size on every read, so each poll of the size adds a log line.
        Log.i( DownloadRecProgramInfo.class.getSimpleName(), objectId+":"+totalSize);
        return totalSize;
    }
    
    /**
     * タスク総サイズの設定
     * @param size タスク総サイズ
     */
    public void setTotalSize(long size) {
        totalSize = size;
    }
    
}
