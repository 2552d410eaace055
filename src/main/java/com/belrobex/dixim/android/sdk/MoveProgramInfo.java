/*
 * Carries the identity of a program being moved, made up of device UDN, object id, UPnP class,
 * title and parental rating, so it can pass through a Parcel in Binder callbacks. writeToParcel
 * and the Parcel constructor handle the five fields in the same fixed order.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @class MoveProgramInfo
 * @purpose Move Program Info Class
 */
public class MoveProgramInfo implements Parcelable {
    private String udn;
    private String objectId;
    private String upnpClass;
    private String title;
    /**
     * Stored and parceled as given. No range is checked here.
     */
    private int parentalRate;


    //コンストラクタ
    public MoveProgramInfo(String udn, String objectId, String upnpClass, String title, int parentalRate) {
        super();
        this.udn = udn;
        this.objectId = objectId;
        this.upnpClass = upnpClass;
        this.title = title;
        this.parentalRate = parentalRate;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * alone would misassign the fields.
     */
    protected MoveProgramInfo(Parcel in) {
        udn = in.readString();
        objectId = in.readString();
        upnpClass = in.readString();
        title = in.readString();
        parentalRate = in.readInt();
    }

    /**
     * Flags are ignored, and the string fields may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(udn);
        dest.writeString(objectId);
        dest.writeString(upnpClass);
        dest.writeString(title);
        dest.writeInt(parentalRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MoveResponseListener.Stub uses this creator to rebuild the object on the receiving side.
     */
    public static final Creator<MoveProgramInfo> CREATOR = new Creator<MoveProgramInfo>() {
        @Override
        public MoveProgramInfo createFromParcel(Parcel in) {
            return new MoveProgramInfo(in);
        }

        @Override
        public MoveProgramInfo[] newArray(int size) {
            return new MoveProgramInfo[size];
        }
    };


    public String getUdn() {
        return udn;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUpnpClass() {
        return upnpClass;
    }

    public String getTitle() {
        return title;
    }

    public int getParentalRate() {
        return parentalRate;
    }
}
