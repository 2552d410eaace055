/*
 * Picks the drawable for each footer button and decides which screens count as footer screens.
 * Icon lookups choose among four screen-to-drawable maps using two facts from the ProgramManager
 * singleton: whether isStbCheck passes, where a failing check means the stick maps apply, and the
 * icon color, where a white skin selects the black set. The same singleton's layout orientation
 * gates the EPG and app screens and sets the footer grid width. A static flag under the class lock
 * records a pending content change.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import android.content.res.Configuration;

import com.lanretix.media.kddismartboxremote.BuildConfig;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;

import java.util.HashMap;

public class FooterToolType {

	private static final int MAX_FOOTER_BUTTON_TABLET = 6;
	public static final int MAX_FOOTER_BUTTON_SMARTPHONE = 5;
	/**
	 * In getFooterToolBackgroundByColor only 1 selects the black icon maps; 0 and any other value
	 * give the normal set.
	 */
	public static final int COLOR_BY_WHITE = 0;
	private static final int COLOR_BY_BLACK = 1;// 0:White 1:Black
	/**
	 * STB drawables, filled by the instance initializer of an anonymous HashMap subclass, which is
	 * why it declares serialVersionUID. For a screen missing here, get returns null.
	 */
	public static final HashMap<ScreenIdType.CODE, Integer> SCREEN_MAP = new HashMap<ScreenIdType.CODE, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put(ScreenIdType.CODE.PROC_POWER_KEY    , R.drawable.bg_btn_ft_power);
			put(ScreenIdType.CODE.REMOTE_GESTURE    , R.drawable.bg_btn_ft_flick);
			put(ScreenIdType.CODE.REMOTE_HARD       , R.drawable.bg_btn_ft_controler);
			put(ScreenIdType.CODE.FAVORITE_LIST     , R.drawable.bg_btn_ft_favorite);
			put(ScreenIdType.CODE.FOOTER_TOOL_LIST  , R.drawable.bg_btn_ft_more);
			put(ScreenIdType.CODE.EPG_MAIN          , R.drawable.bg_btn_ft_epg);
			put(ScreenIdType.CODE.INPUT_TEXT_HELP   , R.drawable.bg_btn_ft_keybord);
			put(ScreenIdType.CODE.FOOTER_LINK       , R.drawable.bg_btn_ft_link);
			put(ScreenIdType.CODE.MENU_LIST         , R.drawable.bg_btn_ft_setting);
			put(ScreenIdType.CODE.APP_CONTENTS      , R.drawable.bg_btn_ft_app);
			put(ScreenIdType.CODE.HELP				, R.drawable.bg_btn_ft_help);
			put(ScreenIdType.CODE.EPG_MAIN_NOW_LIST, R.drawable.bg_btn_ft_epglist);
			put(ScreenIdType.CODE.RESERVE_LIST		, R.drawable.bg_btn_ft_reserve);
		}
	};

	/**
	 * Black counterpart of SCREEN_MAP with the same thirteen keys. isFooterScreenId also uses its
	 * keys as the set of icon screens.
	 */
	private static final HashMap<ScreenIdType.CODE, Integer> SCREEN_MAP_BLACK = new HashMap<ScreenIdType.CODE, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put(ScreenIdType.CODE.PROC_POWER_KEY    , R.drawable.bg_btn_ft_power_black);
			put(ScreenIdType.CODE.REMOTE_GESTURE    , R.drawable.bg_btn_ft_flick_black);
			put(ScreenIdType.CODE.REMOTE_HARD       , R.drawable.bg_btn_ft_controler);
			put(ScreenIdType.CODE.FAVORITE_LIST     , R.drawable.bg_btn_ft_favorite_black);
			put(ScreenIdType.CODE.FOOTER_TOOL_LIST  , R.drawable.bg_btn_ft_more_black);
			put(ScreenIdType.CODE.EPG_MAIN          , R.drawable.bg_btn_ft_epg_black);
			put(ScreenIdType.CODE.INPUT_TEXT_HELP   , R.drawable.bg_btn_ft_keybord_black);
			put(ScreenIdType.CODE.FOOTER_LINK       , R.drawable.bg_btn_ft_link_black);
			put(ScreenIdType.CODE.MENU_LIST         , R.drawable.bg_btn_ft_setting_black);
			put(ScreenIdType.CODE.APP_CONTENTS      , R.drawable.bg_btn_ft_app_black);
			put(ScreenIdType.CODE.HELP            	, R.drawable.bg_btn_ft_help_black);
			put(ScreenIdType.CODE.EPG_MAIN_NOW_LIST , R.drawable.bg_btn_ft_epglist_black);
			put(ScreenIdType.CODE.RESERVE_LIST      , R.drawable.bg_btn_ft_reserve_black);
		}
	};

	/**
	 * Stick drawables. There is no FOOTER_LINK, EPG_MAIN_NOW_LIST or RESERVE_LIST entry, and
	 * APP_CONTENTS is added only when BuildConfig.IS_AU_DEST holds. The black stick map follows
	 * the same rule.
	 */
	public static final HashMap<ScreenIdType.CODE, Integer> SCREEN_MAP_STICK = new HashMap<ScreenIdType.CODE, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put(ScreenIdType.CODE.PROC_POWER_KEY    , R.drawable.bg_btn_ft_power);
			put(ScreenIdType.CODE.REMOTE_GESTURE    , R.drawable.bg_btn_ft_flick);
			put(ScreenIdType.CODE.REMOTE_HARD       , R.drawable.bg_btn_ft_full_key);
			if (BuildConfig.IS_AU_DEST) {
				put(ScreenIdType.CODE.APP_CONTENTS, R.drawable.bg_btn_ft_app);
			}
			put(ScreenIdType.CODE.FOOTER_TOOL_LIST  , R.drawable.bg_btn_ft_more);
			put(ScreenIdType.CODE.EPG_MAIN          , R.drawable.bg_btn_ft_epg);
			put(ScreenIdType.CODE.INPUT_TEXT_HELP   , R.drawable.bg_btn_ft_keybord);
			put(ScreenIdType.CODE.FAVORITE_LIST     , R.drawable.bg_btn_ft_favorite);
			put(ScreenIdType.CODE.MENU_LIST         , R.drawable.bg_btn_ft_setting);
			put(ScreenIdType.CODE.HELP          	, R.drawable.bg_btn_ft_help);
		}
	};

	private static final HashMap<ScreenIdType.CODE, Integer> SCREEN_MAP_BLACK_STICK = new HashMap<ScreenIdType.CODE, Integer>() {
		private static final long serialVersionUID = 1L;
		{
			put(ScreenIdType.CODE.PROC_POWER_KEY    , R.drawable.bg_btn_ft_power_black);
			put(ScreenIdType.CODE.REMOTE_GESTURE    , R.drawable.bg_btn_ft_flick_black);
			put(ScreenIdType.CODE.REMOTE_HARD       , R.drawable.bg_btn_ft_full_key_black);
			if (BuildConfig.IS_AU_DEST) {
				put(ScreenIdType.CODE.APP_CONTENTS, R.drawable.bg_btn_ft_app_black);
			}
			put(ScreenIdType.CODE.FOOTER_TOOL_LIST  , R.drawable.bg_btn_ft_more_black);
			put(ScreenIdType.CODE.EPG_MAIN          , R.drawable.bg_btn_ft_epg_black);
			put(ScreenIdType.CODE.INPUT_TEXT_HELP   , R.drawable.bg_btn_ft_keybord_black);
			put(ScreenIdType.CODE.FAVORITE_LIST     , R.drawable.bg_btn_ft_favorite_black);
			put(ScreenIdType.CODE.MENU_LIST         , R.drawable.bg_btn_ft_setting_black);
			put(ScreenIdType.CODE.HELP         		, R.drawable.bg_btn_ft_help_black);
		}
	};
	public static final int TOOL_MAX_ANIMATION_COUNT = 10;
	public static final int TOOL_START_COUNT = 6;
	/**
	 * Accessed only through the three synchronized static methods below, which share the class
	 * lock.
	 */
	private static boolean mRequestChangeContents = false;

	private FooterToolType() {

	}

	/**
	 * Returns the drawable id, or -1 when ProgramManager throws StbRemoteException or the chosen
	 * map lacks screenId. In that case the null from get fails on unboxing and the
	 * NullPointerException is swallowed. Example: FOOTER_LINK in stick mode gives -1.
	 */
	public static int getFooterToolBackground(ScreenIdType.CODE screenId) {
		int res = -1;
		try {
			// A white skin selects the black icon maps in either mode.
			if(ProgramManager.getInstance().isStbCheck()) {
				// STB起動中
				if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
					// 背景色：白の場合
					res = SCREEN_MAP_BLACK.get(screenId);
				} else {
					res = SCREEN_MAP.get(screenId);
				}
			} else {
				// スティック起動中
				if(ProgramManager.getInstance().isSkinBackgroundColorWhite()) {
					// 背景色：白の場合
					res = SCREEN_MAP_BLACK_STICK.get(screenId);
				} else {
					res = SCREEN_MAP_STICK.get(screenId);
				}
			}
		} catch (NullPointerException e) {

		} catch (StbRemoteException e) {
		}
		return res;
	}

	/**
	 * Works like getFooterToolBackground, except that colorState sets the icon color. On
	 * StbRemoteException it falls back to the STB maps rather than returning -1. A screenId
	 * missing from the chosen map throws NullPointerException to the caller.
	 */
	public static int getFooterToolBackgroundByColor(ScreenIdType.CODE screenId, int colorState) {
		int res = -1;
		try {
			if(ProgramManager.getInstance().isStbCheck()) {
				// STB起動中
				if(colorState == COLOR_BY_BLACK) {
					// 背景色：黒の場合
					res = SCREEN_MAP_BLACK.get(screenId);
				} else {
					res = SCREEN_MAP.get(screenId);
				}
			} else {
				// スティック起動中
				if(colorState == COLOR_BY_BLACK) {
					// 背景色：黒の場合
					res = SCREEN_MAP_BLACK_STICK.get(screenId);
				} else {
					res = SCREEN_MAP_STICK.get(screenId);
				}
			}
		} catch (StbRemoteException e) {
			if(colorState == COLOR_BY_BLACK) {
				// 背景色：黒の場合
				res = SCREEN_MAP_BLACK.get(screenId);
			} else {
				res = SCREEN_MAP.get(screenId);
			}
		}
		return res;
	}

	/**
	 * フッターツールの画面かチェック
	 */
	public static boolean isFooterScreenId(ScreenIdType.CODE screenId,boolean requestState) {
		// These three screens follow requestState only in portrait; any other orientation, or a
		// failed lookup, gives false. Example: EPG_MAIN in landscape is false even when
		// requestState is true.
		if(ScreenIdType.CODE.EPG_MAIN == screenId || ScreenIdType.CODE.EPG_MAIN_NOW_LIST == screenId || ScreenIdType.CODE.APP_CONTENTS == screenId) {
			// 縦画面のときのみ要求状態に従う
			try {
				if(ProgramManager.getInstance().getLayoutOrientation() != Configuration.ORIENTATION_PORTRAIT) {
					return false;
				}
			} catch (StbRemoteException e) {
				return false;
			}
			return requestState;
		}
		if(SCREEN_MAP_BLACK.get(screenId) != null) {
			return true;
		}
		// Other screens without an icon are never footer screens; only the two player menus go on
		// to the next check.
		if(ScreenIdType.CODE.PLAYER_MENU != screenId && ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE != screenId) {
			return false;
		}
		// APP_CONTENTS already returned above, so this test passes for both player menus and they
		// are footer screens. They are also footer screens when ProgramManager throws.
		try {
			if(!ProgramManager.getInstance().isStbCheck() || ScreenIdType.CODE.APP_CONTENTS != screenId) {
				return true;
			}
		} catch (StbRemoteException e) {
			return true;
		}
		return requestState;
	}


	public static synchronized void startRequestChangeContents() {
		mRequestChangeContents = true;
	}

	public static synchronized void endRequestChangeContents() {
		mRequestChangeContents = false;
	}

	public static synchronized boolean isRequestChangeContents() {
		return mRequestChangeContents;
	}

	/**
	 * In portrait, more than four tools give 4 columns, three or four tools give that count, and
	 * fewer give 2. Other orientations and StbRemoteException also give 2. Example: 6 tools give 4
	 * columns, 3 tools give 3. mToolList must be non-null in portrait.
	 */
	public static int getGridNumColumns(FooterToolsInterface mToolList) {
		int numColumns = 2;
		try {
			int orientation = ProgramManager.getInstance().getLayoutOrientation();
			if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				if(mToolList.size() > 4) {
					numColumns = 4;
				} else if(mToolList.size() > 2) {
					numColumns = mToolList.size();
				}
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		return numColumns;

	}
}
