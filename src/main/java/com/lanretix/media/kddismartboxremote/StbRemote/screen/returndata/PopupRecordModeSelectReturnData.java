/*
 * Carries one RecordingModeType.CODE value back to the caller; it is set in the constructor and
 * returned by getRecordModeTypes, with no way to change it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;

import java.io.Serializable;

public class PopupRecordModeSelectReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -4012658619027662327L;

	/** モード選択 */
	private RecordingModeType.CODE mAction;
	
	/**
	 * コンストラクタ
	 * @param  action モード選択
	 */
	public PopupRecordModeSelectReturnData(final RecordingModeType.CODE action) {
		// Stored without a null check, so getRecordModeTypes may return null.
		mAction = action;
	}
	
	/**
	 * アクションタイプを取得する
	 * 
	 * @return actionTypes 録画アクションタイプ
	 */
	public RecordingModeType.CODE getRecordModeTypes(){
		return mAction;
	}

}
