/*
 * Carries the result of fetching metadata for a single UPnP object across a process boundary. It
 * holds the object, an error kind, and the HTTP status and SOAP error codes given for error
 * responses. It is built once through the public constructor and then read through getters.
 * writeToParcel and the private Parcel constructor must keep the same field order so that the
 * receiving side can rebuild it.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * 単一のUPnPオブジェクト情報取得結果の通知を可能にするために中継用に用いる。
 * そのもの自体はUPnPの仕様で規定されるデータという訳ではない。
 */
public class BrowseMetaDataResponseInfo implements Parcelable {

    /**
     * UPnPオブジェクト情報
     */
    private DidlObjectInfo didlObjectInfo;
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
     * @param didlObjectInfo UPnPオブジェクト情報
     * @param errorType エラー種別
     * @param httpStatusCode UPnP-ERRORレスポンス時のHTTPステータスコード（例：500）
     * @param soapErrorCode UPnP-ERRORレスポンス時のSOAPエラーコード（例：701）
     */
    public BrowseMetaDataResponseInfo(DidlObjectInfo didlObjectInfo, ErrorType errorType, String httpStatusCode, String soapErrorCode) {
        // Values are stored as given with no checks; the HTTP and SOAP codes are plain strings
        // such as 500 or 701.
        this.didlObjectInfo = didlObjectInfo;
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
        dest.writeParcelable(didlObjectInfo, flags);
        // The error kind travels as its enum constant name and is rebuilt with valueOf on the
        // other side, so both sides must share the same constant names.
        dest.writeString(errorType.name());
        dest.writeString(httpStatusCode);
        dest.writeString(soapErrorCode);
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
   private BrowseMetaDataResponseInfo(Parcel in) {
        // Reads in the order writeToParcel wrote: object, error name, HTTP status, SOAP code.
        // Changing one order without the other misreads every field after the change. The
        // DidlObjectInfo class loader is passed so that the nested Parcelable can be found.
        didlObjectInfo = in.readParcelable(DidlObjectInfo.class.getClassLoader());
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
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * 同メソッドを持つParcelableインターフェースの規約に準拠。
     * Parcelableの仕組みを利用して非同期コールバックの返値を呼び出しクライアントへ通知するために利用。
     */
    public static final Creator<BrowseMetaDataResponseInfo> CREATOR = new Creator<BrowseMetaDataResponseInfo>() {
        public BrowseMetaDataResponseInfo createFromParcel(Parcel in) {
            // Unmarshalling goes through the private constructor, which reads the fields in the
            // order they were written.
            return new BrowseMetaDataResponseInfo(in);
        }

        public BrowseMetaDataResponseInfo[] newArray(int size) {
            // Gives an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new BrowseMetaDataResponseInfo[size];
        }
    };

    /**
     * 単一のUPnPオブジェクト情報取得結果として得られたUPnPオブジェクト情報を返す。
     * @return UPnPオブジェクト情報
     */
    public DidlObjectInfo getObjectInfo() {
        return didlObjectInfo;
    }

    /**
     * 単一のUPnPオブジェクト一覧情報取得結果として得られたエラー種別を返す。
     * @return エラー種別
     */
    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * 単一のUPnPオブジェクト一覧情報取得結果として得られたHTTPステータスコード（UPnP-ERRORレスポンス時のみ）を返す。
     * @return HTTPステータスコード
     */
    public String getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * 単一のUPnPオブジェクト一覧情報取得結果として得られたSOAPエラーコード（UPnP-ERRORレスポンス時のみ）を返す。
     * @return SOAPエラーコード
     */
    public String getSoapErrorCode() {
        return soapErrorCode;
    }

}
