/*
 * Carries one ScheduleActionType.CODE back to the caller; it is set in the constructor and
 * returned by getMethodTypes, and no method changes it afterwards.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleActionType;

import java.io.Serializable;

public class PopupReserveMethodSelectReturnData implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -4012658619027662327L;

	/** アクションタイプ */
	private ScheduleActionType.CODE mAction;
	
	/**
	 * コンストラクタ
	 * 
	 * @param action 録画アクションタイプ
	 */
	public PopupReserveMethodSelectReturnData(ScheduleActionType.CODE action) {
		// Stored as given, so a null action passes through and getMethodTypes then returns null.
		mAction = action;
		
	}
	
	/**
	 * アクションタイプを取得する
	 * 
	 * @return actionTypes 録画アクションタイプ
	 */
	public ScheduleActionType.CODE getMethodTypes(){
		return mAction;
	}
}
