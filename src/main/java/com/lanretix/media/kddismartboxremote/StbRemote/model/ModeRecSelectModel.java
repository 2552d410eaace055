/*
 * Reads and writes the default recording mode through ProgramManager for the recording mode
 * selection screen. It converts between the RecordingModeType.CODE enum and the int the view uses,
 * with encode() and decode().
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.ModeRecSelectMVInterface;

/**
 * 録画モード選択画面　Modelクラス
 * 
 */
public class ModeRecSelectModel implements ModeRecSelectMVInterface{
	
	private Context mContext;
	protected ProgramManager mProgramManager;
	private RecordingModeType.CODE mCode;
	
	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 */
	public ModeRecSelectModel(Context context) {
		mContext = context;
		try {
			// On failure mProgramManager stays null; both mode methods below call through it.
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			// ProgramManagerインスタンス取得失敗
			e.printStackTrace();
		}
	}
	
	/**
	 * ＜対象：ProgramManager＞ デフォルト録画モードを取得する。
	 * 
	 * @return 録画モードのコード値
	 */
	@Override
	public int getStrDefaultRecordingMode() {
		// Stores the enum in mCode, then returns its int form from encode().
		mCode = mProgramManager.getStrDefaultRecordingMode();
		return mCode.encode();
	}
	
	/**
	 * <対象：ProgramManager> デフォルト録画モードを設定する。
	 * 
	 * @param recordingMode 録画モードのコード値
	 */
	@Override
	public void setStrDefaultRecordingMode(int recordingMode) {
		// decode turns the int back into the enum before ProgramManager stores it, so the value
		// passed in is expected to be one that getStrDefaultRecordingMode returns.
		mProgramManager.setStrDefaultRecordingMode(RecordingModeType.CODE.decode(recordingMode));
	}
}
