/*
 * Carries the result of a content search across processes as a Parcelable: a list of
 * DidlObjectInfo items plus a total match count.
 */
package com.belrobex.dixim.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 検索結果レスポンス情報
 */
public class SearchResponseInfo implements Parcelable {
    /**
     * The constructor does not check this list against totalMatches, so the two values can differ.
     */
    private ArrayList<DidlObjectInfo> list;
    private int totalMatches;

    /**
     * コンストラクタ
     *
     * @param list 検索に渡された要求に対するコンテンツリスト
     * @param totalMatches 検索に渡された要求に対するコンテンツ数
     */
    public SearchResponseInfo(ArrayList<DidlObjectInfo> list, int totalMatches) {
        this.list = list;
        this.totalMatches = totalMatches;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the count, and the parcel constructor reads them back in the
        // same order. Changing only one side breaks decoding.
        dest.writeTypedList(list);
        dest.writeInt(totalMatches);
	}

    public static final Parcelable.Creator<SearchResponseInfo> CREATOR = new Parcelable.Creator<SearchResponseInfo>() {

            @Override
            public SearchResponseInfo createFromParcel(Parcel source) {
                return new SearchResponseInfo(source);
            }

            @Override
            public SearchResponseInfo[] newArray(int size) {
                return new SearchResponseInfo[size];
            }
    };

    private SearchResponseInfo(Parcel source) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        list = source.createTypedArrayList(DidlObjectInfo.CREATOR);
        totalMatches = source.readInt();
    }

    /**
     * 検索に渡された要求に対するコンテンツリストを返します。
     * @return List<DidlObjectInfo>
     */
    public List<DidlObjectInfo> getObjectInfoList() {
        // Returns the stored list itself, so a caller's changes to it show through this object.
        return list;
    }

    /**
     * 検索に渡された要求に対するコンテンツ数を返します。
     * @return int
     */
    public int getTotalMatches() {
        return totalMatches;
    }

}
