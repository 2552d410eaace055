/*
 * Static logging facade: each level method checks its own enable flag, prefixes the caller's tag
 * with a fixed library prefix, writes to Android Logcat and then calls outputFile. The remaining
 * helpers build a periodic log directory on external storage and a log file path inside it.
 * LogTimeTask and LogWriteTask read and write the package-visible static fields here
 * (mSimpleDateFormat, mLogTimeStr, mLogStringBuilderList, mLogWriteFileName), so those fields are
 * state shared across threads.
 */
package com.lanretix.media.cooperation.mobile;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

public class StbLog {

	public static final boolean DEBUG_LOG_FLAG = false;

	private static final int LOG_OUTPUT_SIZE = 20000;

	private static final String LOG_TAG = "StbLog";
	private static boolean flag_v;
	private static boolean flag_d;
	private static boolean flag_i;
	private static boolean flag_w;
	/**
	 * Only the error level starts enabled; the other four flags default to false, so v, d, i and w
	 * calls return at once unless a flag is changed.
	 */
	private static boolean flag_e = true;
	
	private static String logTAG = "**CPMobileGPLib** ";

	/**
	 * Formats month, day and time down to seconds with a trailing space, so the result can be
	 * prefixed directly to a log line; LogTimeTask and outputFile both stop early while it is
	 * null.
	 */
	static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss ", Locale.JAPANESE);
	private static volatile String mLogPeriodicReportDirName;
	private static volatile StringBuilder mLogStringBuilder;
	static volatile LinkedList<StringBuilder> mLogStringBuilderList;
	static volatile File mLogWriteFileName;
	private static ExecutorService mExecutorService;
	static String mLogTimeStr = null;
	private static Timer mLogTimeTimer = null;
	private static boolean mCreateDirFlag = false;
	
	
	public static void v(final String tag, final String msg) {
		if (!flag_v) return;
		String call_log = logTAG + tag;
		Log.v(call_log, msg);
		outputFile(call_log, msg, "V");
	}

	public static void v(final String tag, final String msg, final Throwable tr) {
		if (!flag_v) return;
		String call_log = logTAG + tag;
		Log.v(call_log, msg, tr);
		outputFile(call_log, msg, "V");
	}

	public static void d(final String tag, final String msg) {
		if (!flag_d) return;
		String call_log = logTAG + tag;
		Log.d(call_log, msg);
		outputFile(call_log, msg, "D");
	}

	public static void d(final String tag, final String msg, final Throwable tr) {
		if (!flag_d) return;
		String call_log = logTAG + tag;
		Log.d(call_log, msg, tr);
		outputFile(call_log, msg, "D");
	}

	public static void i(final String tag, final String msg) {
		if (!flag_i) return;
		String call_log = logTAG + tag;
		Log.i(call_log, msg);
		outputFile(call_log, msg, "I");
	}

	public static void i(final String tag, final String msg, final Throwable tr) {
		if (!flag_i) return;
		String call_log = logTAG + tag;
		Log.i(call_log, msg, tr);
		outputFile(call_log, msg, "I");
	}

	public static void w(final String tag, final String msg) {
		if (!flag_w) return;
		String call_log = logTAG + tag;
		Log.w(call_log, msg);
		outputFile(call_log, msg, "W");
	}

	public static void w(final String tag, final String msg, final Throwable tr) {
		if (!flag_w) return;
		String call_log = logTAG + tag;
		Log.w(call_log, msg, tr);
		outputFile(call_log, msg, "W");
	}

	public static void w(final String tag, final Throwable tr) {
		if (!flag_w) return;
		String call_log = logTAG + tag;
		Log.w(call_log, tr);
		// This overload has no message text, so null is passed on as the message.
		outputFile(call_log, null, "W");
	}

	public static void e(final String tag, final String msg) {
		if (!flag_e) return;
		String call_log = logTAG + tag;
		Log.e(call_log, msg);
		outputFile(call_log, msg, "E");
	}

	public static void e(final String tag, final String msg, final Throwable tr) {
		if (!flag_e) return;
		String call_log = logTAG + tag;
		Log.e(call_log, msg, tr);
		outputFile(call_log, msg, "E");
	}

	public static void getSimpleDateFormatSet() {
		// Replaces the shared formatter with a fresh instance using the same pattern and locale.
		mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss ", Locale.JAPANESE);
	}

	private synchronized static void outputFile(final String tag, final String msg, String log_level) {
		try {
			if (mSimpleDateFormat == null) {
				return;
			}

            if ( ! flag_v ) {
                return;
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createLogPeriodicDir() {

		if (mCreateDirFlag) {
			return;
		}
		// The flag is set before any directory work, so this runs at most once per process even
		// when a mkdir fails.
		mCreateDirFlag = true;

		String SD_CARD_NAME = "ConnectPlayLOG";
		String PERIODIC_DIR = "Periodic";
		String LOG_STORE_NAME = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + SD_CARD_NAME;

		File LOG_DIR = new File(LOG_STORE_NAME);
		// The parent is created first because makeFileDirectory uses mkdir, which creates only one
		// level.
		makeFileDirectory(LOG_DIR);

		mLogPeriodicReportDirName = LOG_STORE_NAME + File.separator + PERIODIC_DIR;
		File LOG_REAL_DIR = new File(mLogPeriodicReportDirName);
		makeFileDirectory(LOG_REAL_DIR);
	}

	static File createPeriodicLogFile() {
		// Relies on createLogPeriodicDir having set mLogPeriodicReportDirName; with it unset,
		// string concatenation would put the text null at the start of the path.
		String LOG_WRITE_FILE_NAME = mLogPeriodicReportDirName + File.separator
				+ "m_periodic_" + CoreService.getFileCreateTime()
				+ ".txt";
		return new File(LOG_WRITE_FILE_NAME);
	}

	static void createNewFile(final File file) throws IOException {
		// File.createNewFile returns false when the file exists; that case is only logged, and the
		// existing file is kept so later writes append to it. An IOException propagates to the
		// caller.
		if(!file.createNewFile()){
			StbLog.d (LOG_TAG, "The file already exists ["+file.getName()+"]");
		}
	}

	private static void makeFileDirectory(final File FILE_DIR) {
		if (FILE_DIR.exists()) {
			return;
		}
		// Failure is only logged at debug level, which is silent while flag_d is false.
		if( !FILE_DIR.mkdir()){
			StbLog.d (LOG_TAG, "Failure or if the directory already existed ["+FILE_DIR.getName()+"]");
		}
	}
}
