package com.belrobex.dixim.android.secureplayer.helper;

/**
 * TSパーシャルセレクション情報クラス。
 */
public class PartialTSSelectionInformation {
	public final int networkID;
	public final int serviceID;
	public final int parentalRating;

	/**
	 * @param pat 配列 (networkID, serviceID, parentalRating の順)
	 */
	public PartialTSSelectionInformation(int[] pat)
	{
		// The array needs at least three elements, or this throws ArrayIndexOutOfBoundsException.
		// Any extra elements are ignored.
		this.networkID = pat[0];
		this.serviceID = pat[1];
		this.parentalRating = pat[2];
	}
}
