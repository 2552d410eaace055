/*
 * Builds the rows of the settings menu, each a map with a "title" string from resources and an
 * "icon" drawable ID. The constructor fixes the mode once from ProgramManager.isStbCheck(). Stick
 * mode walks indices 0 to 13 and keeps five of them. STB mode walks every SettingsMenuListBox
 * value in declaration order, with section headers that get a title and icon 0. The recording
 * row's title depends on dubbing or demo mode and its icon on portrait layout. A new list is built
 * on each call.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.GetTitleMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.util.AppMenuListUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SettingUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Modelクラス 設定画面項目取得処理クラス
 * 
 */
public class GetTitleModel implements GetTitleMVInterface {

	private final Context mContext;
	private ProgramManager mProgramManager;
	/**
	 * Stays false when ProgramManager cannot be obtained, so that case uses the enum-driven list.
	 */
	private boolean mIsStick = false;
	
    /**
     * Read once at construction; the stick list uses this stored value, while the enum list reads
     * SettingUtility.isLayoutPortrait() again on each call.
     */
    private final boolean mOrientation;
	
	/**
	 * コンストラクタ
	 * 
	 * @param context アプリケーションコンテキスト
	 */
	public GetTitleModel(Context context) {
	    mOrientation = SettingUtility.isLayoutPortrait();
	    mContext = context;
		try {
			mProgramManager = ProgramManager.getInstance();
			if (mProgramManager.isStbCheck() == true){
				mIsStick = false;
			}else{
				mIsStick = true;
			}
		} catch (StbRemoteException e) {
		}
	}

	@Override
	public ArrayList<Map<String, Object>> getSettingTitles() {
		ArrayList<Map<String, Object>> mapings = new ArrayList<Map<String, Object>>();
		
		if (mIsStick){
			// Only indices 1, 3, 8, 9 and 13 pass the filter. This gives five rows in that order:
			// start setting menu, Wi-Fi, skin change, vibration and help.
			for (int i = 0; i < 14; ++i) {
				if ((i != 1) && (i != 3) && (i != 8) && (i != 9) && (i != 13)) continue;
				String title = "";
				int icon = 0;
				Map<String, Object> map = new HashMap<String, Object>();
				switch (i) {
				case 0:
					title = mContext.getString(R.string.fsName_Carrier_Course);
					icon = R.drawable.ico_conf_01_off;
					break;

				case 1:
					title = mContext.getString(R.string.fsName_Start_Setting_Menu);
					icon = R.drawable.ico_conf_02_off;
					break;

				case 3:
					title = mContext.getString(R.string.fsName_Wifi_Setting);
					icon = R.drawable.ico_conf_11_off;
					break;

				case 4:
					title = mContext.getString(R.string.fsName_Parental_Control);
					icon = R.drawable.ico_conf_04_off;
					break;

				case 5:
					title = mContext.getString(R.string.fsName_Genre_Color);
					icon = R.drawable.ico_conf_05_off;
					break;

				case 6:
					title = mContext.getString(R.string.fsName_Mode_Change);
					icon = R.drawable.ico_conf_06_off;
					break;

				case 7:
					if (mProgramManager.isDubbingFunctionEnable() || mProgramManager.isDemoMode()){
						title = mContext.getString(R.string.fsName_Rec_Dubbing_Setting);
					}else{
						title = mContext.getString(R.string.fsName_Rec_Setting);
					}
					if (mOrientation == true){
						icon = R.drawable.ico_conf_12_off;
					}else{
						icon = R.drawable.ico_conf_12_off_t;
					}
					break;

				case 8:
					title = mContext.getString(R.string.fsName_Skin_Change);
					icon = R.drawable.ico_conf_07_off;
					break;

				case 9:
					title = mContext.getString(R.string.fsName_Vibration);
					icon = R.drawable.ico_conf_08_off;
					break;

				case 10:
					title = mContext.getString(R.string.fsName_Sub_Channel);
					icon = R.drawable.ico_conf_09_off;
					break;

				case 11:
					title = mContext.getString(R.string.fsName_HomeNetwork);
					icon = R.drawable.ico_conf_14_off;
					break;

				case 12:
					title = mContext.getString(R.string.fsName_Startup_Guidance_History);
					icon = R.drawable.ico_conf_13_off;
					break;

				case 13:
					title = mContext.getString(R.string.fsName_Help);
					icon = R.drawable.ico_conf_10_off;
					break;
				}
				// Keys "title" and "icon" are the names the view reads; icon is boxed as an
				// Integer.
				map.put("title", title);
				map.put("icon", icon);
				mapings.add(map);
			}
		} else {
			// Row order on screen follows the enum's declaration order; the five section-title
			// values set only a title, so their icon stays 0.
			for (AppMenuListUtility.SettingsMenuListBox box : AppMenuListUtility.SettingsMenuListBox.values()) {
				String title = "";
				int icon = 0;
				boolean chk = true;
				Map<String, Object> map = new HashMap<String, Object>();
				switch (box) {
				case SETTING_SECTION_TITLE_FIRST:
					title = mContext.getString(R.string.fsName_Section_title_first);
					break;
				case SETTING_SECTION_TITLE_SECOND:
					title = mContext.getString(R.string.fsName_Section_title_second);
					break;
				case SETTING_SECTION_TITLE_THIRD:
					title = mContext.getString(R.string.fsName_Section_title_third);
					break;
				case SETTING_SECTION_TITLE_FOURTH:
					title = mContext.getString(R.string.fsName_Section_title_fourth);
					break;
				case SETTING_SECTION_TITLE_FIFTH:
					title = mContext.getString(R.string.fsName_Section_title_fifth);
					break;
				case SETTING_CARRIER_COURCE_BOX:
					title = mContext.getString(R.string.fsName_Carrier_Course);
					icon = R.drawable.ico_conf_01_off;
					break;
				case SETTING_MENU_BOX:
					title = mContext.getString(R.string.fsName_Start_Setting_Menu);
					icon = R.drawable.ico_conf_02_off;
					break;
				case SETTING_PARENTAL_BOX:
					title = mContext.getString(R.string.fsName_Parental_Control);
					icon = R.drawable.ico_conf_04_off;
					break;
				case SETTING_MODE_BOX:
					title = mContext.getString(R.string.fsName_Mode_Change);
					icon = R.drawable.ico_conf_06_off;
					break;
				case SETTING_REC_DUBBING_BOX:
					// The dubbing-capable title is used when dubbing is enabled or demo mode is
					// on; otherwise the plain recording title.
					if (mProgramManager.isDubbingFunctionEnable() || mProgramManager.isDemoMode()){
						title = mContext.getString(R.string.fsName_Rec_Dubbing_Setting_box);
					}else{
						title = mContext.getString(R.string.fsName_Rec_Setting);
					}
					// Portrait uses ico_conf_12_off and other layouts the _t variant, checked at
					// call time rather than from mOrientation.
					if (SettingUtility.isLayoutPortrait()){
						icon = R.drawable.ico_conf_12_off;
					}else{
						icon = R.drawable.ico_conf_12_off_t;
					}
					break;
				case SETTING_SUB_CHANNEL_BOX:
					title = mContext.getString(R.string.fsName_Sub_Channel);
					icon = R.drawable.ico_conf_09_off;
					break;
				case HELP_BOX:
					title = mContext.getString(R.string.fsName_Help);
					icon = R.drawable.ico_conf_10_off;
					break;
				case GUIDANCE_HISTORY_BOX:
					title = mContext.getString(R.string.fsName_Startup_Guidance_History);
					icon = R.drawable.ico_conf_13_off;
					break;
				case APP_CONTENTS_BOX:
					title = mContext.getString(R.string.fsName_App_Contents);
					icon = R.drawable.icon_applist_setting;
					break;
				case SETTING_WIFI:
					title = mContext.getString(R.string.fsName_Wifi_Setting);
					icon = R.drawable.ico_conf_11_off;
					break;
				case SETTING_LICENSE:
					title = mContext.getString(R.string.fsName_License_Info);
					icon = R.drawable.icon_license_info_setting;
					break;
				case SETTING_VERSION:
					title = mContext.getString(R.string.fsName_Version_Info);
					icon = R.drawable.icon_version_info_setting;
					break;
				case SETTING_GENRE_COLOR:
					title = mContext.getString(R.string.fsName_Genre_Color);
					icon = R.drawable.ico_conf_05_off;
					break;
				case SETTING_SKIN:
					title = mContext.getString(R.string.fsName_Skin_Change);
					icon = R.drawable.ico_conf_07_off;
					break;
				case SETTING_VIBRATION:
					title = mContext.getString(R.string.fsName_Vibration);
					icon = R.drawable.ico_conf_08_off;
					break;
				case SETTING_HOME_NETWORK:
					title = mContext.getString(R.string.fsName_HomeNetwork);
					icon = R.drawable.ico_conf_14_off;
					break;
				// Enum values with no case here set chk false and add no row, so a new enum value
				// shows nothing until it is given a case.
				default:
					chk = false;
					break;
				}
				if(chk){
					map.put("title", title);
					map.put("icon", icon);
					mapings.add(map);
				}
			}
		}
		
		return mapings;
	}

}
