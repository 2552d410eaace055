/*
 * Returns an int position together with a DlnaRecordingsInterface list to the caller; both are set
 * once in the constructor and exposed only through getters.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;

import java.io.Serializable;

public class PopupRecordDeviceSelectReturnData implements Serializable {
	/** サーラズID */
	private static final long serialVersionUID = 1L;
	
	/** 選択したHDD位置 */
	private int mSelectedHddPosition;
	
	/** DLNAリスト */
	private DlnaRecordingsInterface mHddList;
	
	/**
	 * コンストラクタ
	 * 
	 * @param selectedHddPosition 選択されたHDD位置
	 * @param hddList DLNAリスト
	 */
	public PopupRecordDeviceSelectReturnData(int selectedHddPosition,DlnaRecordingsInterface hddList) {
		// The position is stored as given, with no range check against the list, so readers must
		// validate it before indexing.
		mSelectedHddPosition = selectedHddPosition;
		mHddList = hddList;
	}
	
	/**
	 * 選択されたHDD位置を取得する
	 * 
	 * @return selectedHddPosition 選択されたHDD位置
	 */
	public int getSelectedHddPosition(){
		return mSelectedHddPosition;
	}
	
	/**
	 * DLNAリストを取得
	 * @return DLNAリスト
	 */
	public DlnaRecordingsInterface getHddList(){
		return mHddList;
	}
}
