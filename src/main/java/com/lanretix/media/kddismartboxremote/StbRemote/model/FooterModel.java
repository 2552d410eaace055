/*
 * Keeps the footer tool list that the screen layer reads. On construction or renewal it loads a
 * saved FooterTools object from the settings database, or builds built-in defaults when loading
 * fails or the list is too short, then may replace and re-save the list for stick mode in
 * orientation 1. ProgramManager.isStbCheck() and getLayoutOrientation() choose the settings key,
 * the minimum length and the default set, and a StbRemoteException from ProgramManager switches to
 * the FOOTER_TOOL key or the plain default. The screen-ID checks below then read mFooterToolData
 * to classify screen transitions.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingObjectKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.FooterTools;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.FooterToolListCreateData;

/**
 * Modelクラス フッターツール管理クラス
 * 
 */
public class FooterModel implements FooterMCInterface ,FooterMVInterface{
	
	/**
	 * Index of the entry that receives the serialized tool-list data after a successful load;
	 * checkToolScreenIdType starts its scan two places later, at index 6.
	 */
	private final static int sToolNumber = 4;
	
	/**
	 * Set by readFooterToolData or makeInitializeData, and refilled in place by
	 * checkFooterToolData, so it is non-null once renewFooterTools returns.
	 */
	private FooterToolsInterface mFooterToolData;
	
	public FooterModel(){
		// Loads or builds the list at once; the argument is not read by renewFooterTools.
		renewFooterTools(null);
	}
	
	/**
	 * Load first, defaults only if the load reports failure, then the orientation check runs in
	 * every case, on either a loaded or a default list.
	 */
	@Override
	public void renewFooterTools(FooterToolsInterface head) {
		if(!readFooterToolData()){
			makeInitializeData();
		}
		checkFooterToolData();
	}
	
	/**
	 * フッターツールデータ読込み
	 * @return 正常に読込が完了した場合はtrue、それ以外の場合はfalseを返す
	 */
	private boolean readFooterToolData(){
		boolean result = false;
		String key = null;
		try{	
			if (ProgramManager.getInstance().isStbCheck() == true){
				// STBの場合は保存データを使わず初期化する
				return false;
			}else{
				key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL_STICK);
			}
		}catch(StbRemoteException e){
			// When ProgramManager cannot be obtained, the non-stick FOOTER_TOOL key is used
			// instead of FOOTER_TOOL_STICK.
			key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL);
		}
		try{
			ProgramManager pm = ProgramManager.getInstance();
			// DBからツール列データを取得
			ConfigManager configManager = ConfigManager.getInstance();
			Object footerToolObj = configManager.getObjectDataDBAccess().getSetting(key);
			// A missing setting (null) or an object of another type fails instanceof and leaves
			// result false, so defaults are built.
			if(footerToolObj instanceof FooterTools == true){
				mFooterToolData = (FooterTools)footerToolObj;
				if (pm.isStbCheck() == false){
					// Minimum length depends on mode and orientation: stick mode in orientation 1
					// accepts one entry fewer than SCREEN_MAP_STICK and other orientations need
					// its full size, while the STB branch is the reverse against SCREEN_MAP. With
					// a map of 10 entries, a stick list of 9 passes in orientation 1 but fails
					// otherwise.
					if (pm.getLayoutOrientation() == 1){
						if(mFooterToolData.size() >= FooterToolType.SCREEN_MAP_STICK.size()-1){
							result = true;
						}
					}else{
						if(mFooterToolData.size() >= FooterToolType.SCREEN_MAP_STICK.size()){
							result = true;
						}
					}
				}else{
					if (pm.getLayoutOrientation() == 1){
						if(mFooterToolData.size() >= FooterToolType.SCREEN_MAP.size()){
							result = true;
						}
					}else{
						if(mFooterToolData.size() >= FooterToolType.SCREEN_MAP.size()-1){
							result = true;
						}
					}
				}
			}
		}catch(StbRemoteException e){
			// Returns true only when mFooterToolData is already set, so renewFooterTools
			// builds the defaults when it is still null.
			return mFooterToolData != null;
		}
		// Only a list that passed the length check gets entry 4 filled with data built from the
		// whole list; any RuntimeException there is ignored and the load still counts as a
		// success.
		if(result==true){
			try {
				FooterToolListCreateData creatData = new FooterToolListCreateData(mFooterToolData);
				mFooterToolData.get(sToolNumber).setSerializedBuffer(creatData);
			}catch(RuntimeException e){}
		}
		return result;
	}
	
	/**
	 * フッターツール列データ初期化
	 */
	private void makeInitializeData(){
		// Always starts from a new empty FooterTools; STB mode gets setDefaultSetting, stick mode
		// setDefaultSettingStick, and a ProgramManager failure falls back to setDefaultSetting.
		mFooterToolData = new FooterTools();
		try {
			if (ProgramManager.getInstance().isStbCheck() == true){
				mFooterToolData.setDefaultSetting();
			}else{
				mFooterToolData.setDefaultSettingStick();
			}
		} catch (StbRemoteException e) {
			mFooterToolData.setDefaultSetting();
		}
	}
	
	/**
	 * フッターツール列データ確認
	 */
	private void checkFooterToolData(){
		boolean isChanged = false;
		try {
			ProgramManager pm = ProgramManager.getInstance();
			if(pm.isStbCheck() == false && pm.getLayoutOrientation() == 1) {
				// スティックでこの向きの場合はタブレット用の初期ツール列に置き換えて保存する
				if(mFooterToolData.size() >= FooterToolType.SCREEN_MAP_STICK.size()){
					mFooterToolData.clear();
					mFooterToolData.setDefaultSettingStickTablet();
					isChanged = true;
				}
			}
			if(isChanged){
				// Saved under the stick key, the one readFooterToolData uses in stick mode; a
				// StbRemoteException anywhere here skips the save silently.
				String key = SettingObjectKeyType.STRING_MAP.get(SettingObjectKeyType.CODE.FOOTER_TOOL_STICK);
				ConfigManager.getInstance().getObjectDataDBAccess().setSetting(key, mFooterToolData);
			}
		} catch (StbRemoteException e) {
		}
	}
	
	/**
	 * フッターツール列データを返す
	 * @return フッターツール列データ
	 */
	public FooterToolsInterface getFooterTools(){
		return mFooterToolData;
	}
	
	/**
	 * 遷移前のスクリーン画面とスクリーンタイプを比較する
	 * @param screenIdOfFront スクリーンID(遷移前のスクリーン)
	 * @return 機能スクリーンの場合にtrue、通知スクリーンの場合にfalseを返す
	 */
	public boolean checkFrontScreenIdType(ScreenIdType.CODE screenIdOfFront){
		// True when the previous screen's ID matches an entry in the footer list, except EPG_MAIN,
		// EPG_MAIN_NOW_LIST and APP_CONTENTS, which stay false even when listed; the loop stops at
		// the first match. screenIdOfFront must be non-null, since equals is called on it.
		boolean result = false;
		for (int i = 0; i < mFooterToolData.size(); i++){
			if(mFooterToolData.get(i).getmScreenId().equals(screenIdOfFront)){
				result = true;
				if(screenIdOfFront.equals(ScreenIdType.CODE.EPG_MAIN))result = false;
				if(screenIdOfFront.equals(ScreenIdType.CODE.EPG_MAIN_NOW_LIST))result = false;
				if(screenIdOfFront.equals(ScreenIdType.CODE.APP_CONTENTS))result = false;
				break;
			}
		}
		
		// PLAYER_MENU and PLAYER_MENU_VIDEO_SITE give true whether or not they are in the list.
		if(!result){
			if(screenIdOfFront.equals(ScreenIdType.CODE.PLAYER_MENU)
				|| screenIdOfFront.equals(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE)){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 遷移先スクリーンとツールリストとの遷移で使えるかを確かめる
	 * @param screenIdOfFront スクリーンID(遷移前のスクリーン)
	 * @param screenIdOfNext スクリーンID(遷移先のスクリーン)
	 * @return 遷移で使えないスクリーンにtrue、遷移可能にfalseを返す
	 */
	public boolean checkToolScreenIdType(ScreenIdType.CODE screenIdOfFront, ScreenIdType.CODE screenIdOfNext){
		// Applies only when coming from FOOTER_TOOL_LIST; it scans from index sToolNumber + 2 (6)
		// to the end, the same range FooterToolListModel.getTools returns, and is true on the
		// first entry whose screen ID equals the next screen. The scan is empty when the list has
		// 6 or fewer entries.
		boolean result = false;
		if (screenIdOfFront == ScreenIdType.CODE.FOOTER_TOOL_LIST){
			for(int i = sToolNumber + 2; i < mFooterToolData.size(); ++i){
				if (mFooterToolData.get(i).getmScreenId().equals(screenIdOfNext)){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 遷移先スクリーンとEPGスクリーンとの遷移で使えるかを確かめる
	 * @param screenIdOfFront スクリーンID(遷移前のスクリーン)
	 * @param screenIdOfNext スクリーンID(遷移先のスクリーン)
	 * @return 遷移で使えないスクリーンにtrue、遷移可能にfalseを返す
	 */
	public boolean checkEpgScreenIdType(ScreenIdType.CODE screenIdOfFront, ScreenIdType.CODE screenIdOfNext) {
		// True only when both IDs are the same one of EPG_MAIN, EPG_MAIN_NOW_LIST or APP_CONTENTS,
		// that is, a move from one of these screens to itself.
		boolean result = false;
		if(screenIdOfFront == ScreenIdType.CODE.EPG_MAIN && screenIdOfNext == ScreenIdType.CODE.EPG_MAIN) result = true;
		if(screenIdOfFront == ScreenIdType.CODE.EPG_MAIN_NOW_LIST && screenIdOfNext == ScreenIdType.CODE.EPG_MAIN_NOW_LIST) result = true;
		if(screenIdOfFront == ScreenIdType.CODE.APP_CONTENTS && screenIdOfNext == ScreenIdType.CODE.APP_CONTENTS) result = true;
		return result;
	}
	
	/**
	 * デモモード中かを確かめる
	 * @return デモモード中の場合にtrueを返す
	 */
	public boolean isDemoMode(){
		// A ProgramManager failure is reported as not in demo mode.
		try {
			return ProgramManager.getInstance().isDemoMode();
		} catch (StbRemoteException e) {
			return false;
		}
	}
}
