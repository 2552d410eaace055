/*
 * Holds one relay download entry and carries it across processes as a Parcelable: a udn and
 * objectId identifying the item, a title, a task status and a total size. The Parcel constructor,
 * used by CREATOR, reads the fields in exactly the order writeToParcel writes them. Task status is
 * the only field that can change after construction.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureDownloadRelayInfo implements Parcelable {
   private String udn;
   private String objectId;
   private String title;
   /**
    * Starts at 0; the public constructor also resets it to 0, so only setTaskStatus or a parcel
    * read gives another value.
    */
   private int taskStatus = 0;
   private long totalSize = 0L;
   public static final Creator<SecureDownloadRelayInfo> CREATOR = new Creator<SecureDownloadRelayInfo>() {
      public SecureDownloadRelayInfo createFromParcel(Parcel parcel) {
         return new SecureDownloadRelayInfo(parcel);
      }

      public SecureDownloadRelayInfo[] newArray(int size) {
            return new SecureDownloadRelayInfo[size];
      }
   };

   /**
    * Reads the fields in writeToParcel's order: three strings, then an int, then a long. Adding or
    * reordering a field means changing both methods together.
    */
   protected SecureDownloadRelayInfo(Parcel parcel) {
      this.udn = parcel.readString();
      this.objectId = parcel.readString();
      this.title = parcel.readString();
      this.taskStatus = parcel.readInt();
      this.totalSize = parcel.readLong();
   }

   public SecureDownloadRelayInfo(String udn, String objectId, String title, long totalSize) {
      this.udn = udn;
      this.objectId = objectId;
      this.title = title;
      this.taskStatus = 0;
      this.totalSize = totalSize;
   }

   /**
    * Returning 0 states that the parcel contains no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.udn);
      parcel.writeString(this.objectId);
      parcel.writeString(this.title);
      parcel.writeInt(this.taskStatus);
      parcel.writeLong(this.totalSize);
   }

   public String getUdn() {
      return this.udn;
   }

   public String getObjectId() {
      return this.objectId;
   }

   public String getTitle() {
      return this.title;
   }

   public int getTaskStatus() {
      return this.taskStatus;
   }

   public void setTaskStatus(int taskStatus) {
      this.taskStatus = taskStatus;
   }

   public long getTotalSize() {
      return this.totalSize;
   }
}
