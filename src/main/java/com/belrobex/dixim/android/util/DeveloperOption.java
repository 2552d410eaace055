/*
 * Gates developer features such as debug logging behind a developer level and per-option switches.
 * A static table lists each option with the minimum level it needs and its on/off state, and a
 * static block indexes that table into optionMap by option. initialize reads the level and
 * checkbox states from the app's default SharedPreferences once. permission then allows an option
 * only when the level reaches its minimum and its state is true. The logging helpers print only
 * when permission passes, so nothing is printed before initialize.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperOption {

	/**
	 * One table row: the minimum developer level, the option it governs and whether it is switched
	 * on. All fields are public and mutable.
	 */
	public static class OptionParam {

		public int level;
		public DeveloperOptionDefinitions.Option option;
		public boolean state;

		public OptionParam(int level, DeveloperOptionDefinitions.Option option, boolean state) {
			this.level = level;
			this.option = option;
			this.state = state;
		}
	}

	public static class OptionParamPreference extends OptionParam {

		public Preference.OnPreferenceClickListener listener;
		public String title;
		public OptionParamPreference(int level, DeveloperOptionDefinitions.Option option, boolean state, Preference.OnPreferenceClickListener listener, String title) {
			super(level, option, state);
			this.listener = listener;
			this.title = title;
		}
	}

	/**
	 * A row whose state is loaded from the preference stored under key, falling back to
	 * defaultValue.
	 */
	public static class OptionParamCheckBox extends OptionParam {

		public boolean defaultValue;
		public String key;
		public String title;
		public OptionParamCheckBox(int level, DeveloperOptionDefinitions.Option option, boolean state, boolean defaultValue, String key, String title) {
			super(level, option, state);
			this.defaultValue = defaultValue;
			this.key = key;
			this.title = title;
		}
	}


	private static boolean initialized = false;

	// デベロッパーオプション全般の表定義
	public static List<OptionParam> paramArray = new ArrayList<OptionParam>();

	// paramArrayを元にoptionMapが作成される
	public static Map<DeveloperOptionDefinitions.Option, OptionParam> optionMap = new HashMap<DeveloperOptionDefinitions.Option, OptionParam>();

	/**
	 * Every minimum level in the table is at least 1, so with this default of 0 every option is
	 * denied until a stored level is read.
	 */
	public static int developerLevel = 0;

	static {
		paramArray.add(new OptionParam(1, DeveloperOptionDefinitions.Option.NONE, true));
		paramArray.add(new OptionParam(1, DeveloperOptionDefinitions.Option.PUBLIC_LEVEL, true));
		paramArray.add(new OptionParam(1, DeveloperOptionDefinitions.Option.PRIVATE_LEVEL, true));

		// 技術情報は、まず技術情報有効無効を設定し、後続にそれを使用するオプションを記述する
		paramArray.add(new OptionParamPreference(1, DeveloperOptionDefinitions.Option.TECHNICAL_INFO, false, null,
				"Technical Information"));
		paramArray.add(new OptionParamCheckBox(1, DeveloperOptionDefinitions.Option.DEBUG_LOG, false, false,
				"preference_developer_debug_log", "Debug log"));
		paramArray.add(new OptionParamCheckBox(2, DeveloperOptionDefinitions.Option.PRIVATE_DEBUG_LOG, false, false,
				"preference_developer_private_debug_log", "Private Debug log"));

		paramArray.add(new OptionParamCheckBox(1, DeveloperOptionDefinitions.Option.NATIVE, false, false,
				"preference_developer_native_log", "Native log"));


		// 特殊 初期化
		for (OptionParam op : paramArray) {
			synchronized (optionMap) {
				optionMap.put(op.option, op);
			}
		}
	}


	private static void initPreferenceForDebugBuild(final Context context) {
	}

	public static void readPreferenceState(Context context) {

		SharedPreferences pref;
		try {
			pref = getDmpDefaultSharedPreference(context);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}

		// A missing preference keeps the level at 0.
		developerLevel = pref.getInt("preference_developer_level", 0);

		synchronized (optionMap) {
			for (OptionParam op : paramArray) {
				// Only checkbox rows are refreshed here. Other rows keep the state given in the
				// table, so TECHNICAL_INFO stays false after this read.
				if (op instanceof OptionParamCheckBox) {
					OptionParamCheckBox checkbox = (OptionParamCheckBox)op;
					if (checkbox.key != null && !checkbox.key.isEmpty()) {
						op.state = pref.getBoolean(checkbox.key, checkbox.defaultValue);
					}
				}
			}
		}
	}


	private static SharedPreferences getDmpDefaultSharedPreference(Context context) throws PackageManager.NameNotFoundException {
		// 他プロセスからも同じ設定を参照できるよう、MODE_MULTI_PROCESS をセットしておく。
		SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		return pref;
	}


	// 初期化は一度だけ行う
	public static synchronized void initialize(Context context) {
		// Later calls return at once, so changes to stored preferences are picked up only through
		// a direct call to readPreferenceState.
		if (initialized) {
			return;
		}

		initPreferenceForDebugBuild(context);
		readPreferenceState(context);
		initialized = true;
	}


	// 開発者向け機能の使用許可を与える
	public static boolean permission(DeveloperOptionDefinitions.Option option) {

		if (! initialized) {
			return false;
		}

		synchronized (optionMap) {
			OptionParam op = optionMap.get(option);
			if (op == null) {
				return false;
			}
			// Example: with developerLevel 1, DEBUG_LOG (level 1) follows its checkbox, while
			// PRIVATE_DEBUG_LOG (level 2) is denied even when checked.
			if (op.level > developerLevel) {
				return false;
			}
			return op.state;
		}
	}

	/** Debugログを表示する */
	public static void Log(final DeveloperOptionDefinitions.Option option, final String tag, final String message) {
		if (!permission(option)) {
			return; // パーミッションがないのでログ出力しない。
		}

		Log.d(tag, message);
	}

	/** Debugモード時のみログを表示する */
	public static void DebugLog(String tag, String message) {
		if (!permission(DeveloperOptionDefinitions.Option.DEBUG_LOG)) {
			return; // パーミッションがないのでログ出力しない。
		}

		Log.d(tag, message);
	}

	/** Privateモード時のみログを表示する */
	public static void PrivateDebugLog(String tag, String message) {
		if (!permission(DeveloperOptionDefinitions.Option.PRIVATE_DEBUG_LOG)) {
			return; // パーミッションがないのでログ出力しない。
		}

		Log.d(tag, message);
	}

	/** Debugモード時のみ、Exceptionスタックトレースを表示する。 */
	public static void printStackTrace(Throwable exception) {

		if (! permission(DeveloperOptionDefinitions.Option.DEBUG_LOG)) {
			return; // パーミッションがないのでログ出力しない。
		}

		exception.printStackTrace();
	}
}
