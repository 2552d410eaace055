/*
 * Holds the HDD list from the DLNA layer and the position of the chosen HDD for the device
 * selection dialog. The no-argument constructor starts at position 0 with a DlnaRecordings built
 * from null. The other constructor and the setter store the position as given, without checking it
 * against the list.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecordings;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDeviceSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDeviceSelectMVInterface;

/**
 * 録画済み番組ダイアログ表示部のModelクラス<br>
 * ・録画済み番組ダイアログ表示部の表示に必要な情報を持つ<br>
 * 
 */
public class PopupRecordDeviceSelectModel implements PopupRecordDeviceSelectMCInterface, PopupRecordDeviceSelectMVInterface {
	/** 最初のHDD番号*/
	private static final int sFirstHddNumber = 0;
	
	/** HDDリスト*/
	private DlnaRecordingsInterface mHddList;
	/** 選択中HDD*/
	private int mSelectedHddPosition = sFirstHddNumber;
	
	/**
	 * 空のコンストラクタ
	 */
	public PopupRecordDeviceSelectModel() {
		mSelectedHddPosition = sFirstHddNumber;
		// Builds a DlnaRecordings from null, so after this constructor getHddList returns an
		// object rather than null.
		mHddList = new DlnaRecordings(null);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * 
	 * @param selectedHddPosition 選択中HDDの位置
	 * @param hddList HDDのリスト
	 */
	public PopupRecordDeviceSelectModel(int selectedHddPosition, DlnaRecordingsInterface hddList) {
		// The position is not checked against hddList, so callers must pass an index that is valid
		// for that list.
		mSelectedHddPosition = selectedHddPosition;
		mHddList = hddList;
	}
	
	/**
	 * 選択HDD番号取得
	 * 
	 * @return HDD番号
	 */
	@Override
	public int getSelectedHddPosition() {
		return mSelectedHddPosition;
	}
	
	/**
	 * 選択HDD番号セット
	 * 
	 * @param position HDD番号
	 */
	@Override
	public void setSelectedHddPosition(int position){
		mSelectedHddPosition = position;
	}
	
	/**
	 * HDDリスト取得
	 * 
	 * @return HddList DLNAレイヤーから取得したHDDのリスト
	 */
	@Override
	public DlnaRecordingsInterface getHddList(){
		return mHddList;
	}
}
