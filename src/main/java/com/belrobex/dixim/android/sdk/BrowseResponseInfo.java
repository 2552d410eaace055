/*
 * Carries the result of a browse over many UPnP objects across processes. It holds the object
 * list, the total match count, an error kind, and the HTTP status and SOAP error codes for error
 * responses. writeToParcel and the private Parcel constructor must write and read the same five
 * values in the same order. After construction the fields are only read through getters.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.ErrorType;

import java.util.ArrayList;
import java.util.List;

/**
 * 複数のUPnPオブジェクト（一覧情報）取得結果の通知を可能にするために中継用に用いる。
 * そのもの自体はUPnPの仕様で規定されるデータという訳ではない。
 */
public class BrowseResponseInfo implements Parcelable {

    /**
     * UPnPオブジェクト情報一覧
     */
    private ArrayList<DidlObjectInfo> list;
    /**
     * UPnPブラウズの結果として得られる有効データの個数。
     */
    private int totalMatches;
    /**
     * エラー種別
     */
    private ErrorType errorType;
    /**
     * UPnP-ERRORレスポンス時のHTTPステータスコード（例：500）
     */
    private String httpStatusCode;
    /**
     * UPnP-ERRORレスポンス時のSOAPエラーコード（例：701）
     */
    private String soapErrorCode;

    /**
     * コンストラクタ
     * @param list UPnPオブジェクト情報一覧
     * @param totalMatches UPnPブラウズの結果として得られる有効データの個数
     * @param errorType エラー種別
     * @param httpStatusCode UPnP-ERRORレスポンス時のHTTPステータスコード（例：500）
     * @param soapErrorCode UPnP-ERRORレスポンス時のSOAPエラーコード（例：701）
     */
    public BrowseResponseInfo(ArrayList<DidlObjectInfo> list, int totalMatches, ErrorType errorType, String httpStatusCode, String soapErrorCode) {
        this.list = list;
        // The match count is stored as given and is separate from the list, so it need not equal
        // the list's size.
        this.totalMatches = totalMatches;
        this.errorType = errorType;
        this.httpStatusCode = httpStatusCode;
        this.soapErrorCode = soapErrorCode;
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each DidlObjectInfo through its own
        // writeToParcel. createTypedArrayList in the reader relies on that layout and on
        // DidlObjectInfo.CREATOR.
        dest.writeTypedList(list);
        dest.writeInt(totalMatches);
        // The error kind crosses as its constant name and is turned back by ErrorType.valueOf, so
        // both sides need identical constant names.
        dest.writeString(errorType.name());
        dest.writeString(httpStatusCode);
        dest.writeString(soapErrorCode);
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
    private BrowseResponseInfo(Parcel in) {
        // The read order mirrors writeToParcel: list, count, error name, HTTP status, SOAP code.
        list = in.createTypedArrayList(DidlObjectInfo.CREATOR);
        totalMatches = in.readInt();
        errorType = ErrorType.valueOf(in.readString());
        httpStatusCode = in.readString();
        soapErrorCode = in.readString();
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are included.
        return 0;
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
    public static final Creator<BrowseResponseInfo> CREATOR = new Creator<BrowseResponseInfo>() {
        @Override
        public BrowseResponseInfo createFromParcel(Parcel in) {
            // Delegates to the private constructor, so the read order lives in one place only.
            return new BrowseResponseInfo(in);
        }

        @Override
        public BrowseResponseInfo[] newArray(int size) {
            return new BrowseResponseInfo[size];
        }
    };

    /**
     * 複数のUPnPオブジェクト一覧情報取得結果として得られたUPnPオブジェクト一覧情報を返す。
     * @return UPnPオブジェクト情報一覧
     */
    public List<DidlObjectInfo> getObjectInfoList() {
        // Returns the stored list itself, so changes the caller makes are seen through this
        // object.
        return list;
    }

    /**
     * UPnPブラウズの結果として得られる有効データの個数を返す。
     * @return 有効データの個数
     */
    public int getTotalMatches() {
        return totalMatches;
    }

    /**
     * 複数のUPnPオブジェクト一覧情報取得結果として得られたエラー種別を返す。
     * @return エラー種別
     */
    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * 複数のUPnPオブジェクト一覧情報取得結果として得られたHTTPステータスコード（UPnP-ERRORレスポンス時のみ）を返す。
     * @return HTTPステータスコード
     */
    public String getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 複数のUPnPオブジェクト一覧情報取得結果として得られたSOAPエラーコード（UPnP-ERRORレスポンス時のみ）を返す。
     * @return SOAPエラーコード
     */
    public String getSoapErrorCode() {
        return soapErrorCode;
    }

}
