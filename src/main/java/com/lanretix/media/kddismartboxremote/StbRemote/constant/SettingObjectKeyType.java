package com.lanretix.media.kddismartboxremote.StbRemote.constant;

import com.lanretix.media.kddismartboxremote.StbRemote.data.FooterTools;

import java.util.Collections;
import java.util.EnumMap;

/**
 * Same pattern as SettingKeyType, but the defaults are objects rather than strings.
 */
public class SettingObjectKeyType {
	public enum CODE {
		/**
		 * Refers to footertools and footertoolsStick, which are declared further down. The outer
		 * class must be initialised first (every caller reads STRING_MAP before CODE): CODE loaded
		 * first would start the outer class, whose STRING_MAP needs CODE's constants, and fail.
		 */
		FOOTER_TOOL(footertools), FOOTER_TOOL_STICK(footertoolsStick), DLNA(
				Collections.emptySet());
		private final Object mDefaultObject;

		private CODE(Object defalt) {
			this.mDefaultObject = defalt;
		}

		/**
		 * 定義されたデフォルトオブジェクトを返却します
		 */
		public Object getDefaultObject() {
			// Every caller gets the same shared instance. Changing it in place changes the default
			// for the whole app.
			return this.mDefaultObject;
		}
	};

	/**
	 * An anonymous subclass whose instance initializer applies the standard footer layout. The
	 * serialVersionUID is there because FooterTools is serialized.
	 */
	private static final FooterTools footertools = new FooterTools() {
		private static final long serialVersionUID = 1L;

		{
			setDefaultSetting();
		}
	};

	/**
	 * Same as above, but filled with the stick layout.
	 */
	private static final FooterTools footertoolsStick = new FooterTools() {
		private static final long serialVersionUID = 1L;

		{
			setDefaultSettingStick();
		}
	};

	public static final EnumMap<CODE, String> STRING_MAP = new EnumMap<>(
			CODE.class);

	static {
		STRING_MAP.put(CODE.FOOTER_TOOL, "FOOTER_TOOL");
		STRING_MAP.put(CODE.FOOTER_TOOL_STICK, "FOOTER_TOOL_STICK");
		STRING_MAP.put(CODE.DLNA, "DLNA");
	}

	private SettingObjectKeyType() {

	}
}
