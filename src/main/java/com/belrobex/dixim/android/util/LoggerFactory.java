/*
 * Builds java.util.logging loggers configured for Logcat and/or file output. The static
 * getLogger(Context, name) creates one cached factory from manifest metadata, with defaults from
 * LoggingDefinitions and a debug-log developer option, then delegates to the instance getLogger.
 * That method returns an existing logger by name or creates one, attaching the shared
 * LogcatHandler and a file handler. File handlers are cached per directory and prefix, so all
 * loggers using the same pair write into one file.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.definitions.LoggingDefinitions;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * 
 * 
 * Logger生成を行うためのFactory
 * 
 *
 */
public class LoggerFactory {
	private static final String METADATA_KEY_LOGGING_LEVEL = "LOGGING_LEVEL";

	private static final String METADATA_KEY_LOGGING_FILE_ENABLED = "LOGGING_FILE_ENABLED";

	private static final String METADATA_KEY_LOGGING_LOGCAT_ENABLED = "LOGGING_LOGCAT_ENABLED";

	private static final String APPLICATION_LOG_PREFIX = "application";
	/** Logcatログ出力フラグ */
	private final boolean isLoggingLogcatEnabled;

	/** ファイルログ出力フラグ */
	private final boolean isLoggingFileEnabled;

	/** ログレベル */
	private final Level logLevel;

	/** ログファイルの出力ディレクトリ */
	private final File logDir;

	/** ログファイル名のプレフィクス */
	private final String logFileNamePrefix;

	/** LoggerFactoryのSingletonインスタンス */
	private static LoggerFactory loggerFactory;

	/** ログファイル書き込みハンドラー */
	private static Map<String, Handler> logFileHandlers = new HashMap<String, Handler>();

	/**
	 * 
	 * 
	 * コンストラクタ
	 * 
	 * 
	 * @param logLevel
	 *            ログレベル
	 * @param isLoggingLogcatEnabled
	 *            Logcat出力フラグ
	 * @param isLoggingFileEnabled
	 *            ファイル出力フラグ
	 * @param logDir
	 *            出力ディレクトリ
	 * @param logFileNamePrefix
	 *            ログファイル名のプレフィクス
	 */
	public LoggerFactory(Level logLevel,
			boolean isLoggingLogcatEnabled, boolean isLoggingFileEnabled,
			File logDir, String logFileNamePrefix) {
		this.isLoggingLogcatEnabled = isLoggingLogcatEnabled;

		this.isLoggingFileEnabled = isLoggingFileEnabled;
		this.logLevel = logLevel;
		this.logDir = logDir;
		this.logFileNamePrefix = logFileNamePrefix;
	}

	/**
	 * 
	 * 
	 * ログファイル出力ハンドラー取得
	 * 
	 * 
	 * @param logDir
	 *            ログ出力ディレクトリ
	 * @param logFileNamePrefix
	 *            ファイルプレフィクス
	 * @return ログ出力ハンドラー
	 * @throws IOException
	 *             ファイル出力ができない場合に発生
	 */
	private synchronized static Handler getLogFileHandler(File logDir,
			String logFileNamePrefix) throws IOException {

		// The key joins the canonical directory and the prefix with the path-list separator, so
		// the same directory and prefix always reuse one FileHandler.
		String handlerKey = logDir.getCanonicalPath() + File.pathSeparator
				+ logFileNamePrefix;

		Handler logHandler = logFileHandlers.get(handlerKey);
		if (logHandler != null) {
			return logHandler;
		}

		// Log file names take the form prefix_yyyyMMdd_HHmmss.log, stamped when the handler is
		// first created.
		DateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

		// ログファイル名称を生成
		String logFileName = logFileNamePrefix + "_"
				+ dateTimeFormat.format(new Date()) + ".log";

		File logFile = new File(logDir, logFileName);

		// Opened in append mode, so a name that already exists is extended rather than truncated.
		logHandler = new FileHandler(logFile.getAbsolutePath(), true);
		logHandler.setEncoding("UTF-8");
		logHandler.setFormatter(new SimpleFormatter());
		
		logFileHandlers.put(handlerKey, logHandler);
		
		return logHandler;
	}

	/**
	 * 
	 * 
	 * ロガー取得
	 * 
	 * 
	 * @param name
	 *            ロガー名
	 * @return ロガーインスタンス
	 */
	public synchronized Logger getLogger(String name) {

		// Any logger already registered under this name is returned as it is, with whatever
		// handlers and level it already has.
		Logger logger = LogManager.getLogManager().getLogger(name);
		if (logger != null) {
			return logger;
		}

		logger = Logger.getLogger(name);

		boolean hasHandler = false;

		// Parent handlers are turned off so records are not also printed through the root logger's
		// handlers.
		logger.setUseParentHandlers(false);

		// Logcat出力

		if (isLoggingLogcatEnabled) {
			logger.addHandler(LogcatHandler.getInstance());
			hasHandler = true;
		}

		// ログファイル出力

		if (isLoggingFileEnabled) {
			try {
				logger.addHandler(getLogFileHandler(logDir, logFileNamePrefix));
				hasHandler = true;
			} catch (IOException e) {
				Log.e(this.getClass().getSimpleName(),
						"Logfile open failed. logDir = " + logDir);
			}
		}

		// With no handler attached the logger is set to OFF, so its records are dropped before any
		// formatting.
		logger.setLevel(hasHandler ? logLevel : Level.OFF);

		return logger;
	}

	/**
	 * 
	 * 
	 * ロガー取得
	 * 
	 * 
	 * @param context
	 *            Context
	 * @param name
	 *            ロガー名
	 * @return Loggerインスタンス
	 */
	public static Logger getLogger(Context context, String name) {
		// Only the first call's context matters, because the factory is built once and then
		// reused.
		context = context.getApplicationContext();
		return getLoggerFactory(context).getLogger(name);
	}

	/**
	 * 
	 * 
	 * デバッグ用ログオプション判定
	 * 
	 * @return true the case when debug mode
	 */
	private static boolean isDebuglogOptionEnabled() {

		return DeveloperOption
				.permission(DeveloperOptionDefinitions.Option.DEBUG_LOG);
	}

	private synchronized static LoggerFactory getLoggerFactory(Context context) {
		if (loggerFactory != null) {
			return loggerFactory;
		}

		ApplicationInfo applicationInfo = null;
		try {
			// When the package lookup fails, the exception is ignored and the defaults below are
			// used.
			applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// ログレベル
		Level logLevel = LoggingDefinitions.LOGGING_LEVEL;

		// ログファイル出力
		boolean isLoggingFileEnabled = false;

		// Logcat出力
		boolean isLoggingLogcatEnabled = isDebuglogOptionEnabled();

		// Manifest metadata overrides the defaults: Logcat falls back to the debug-log option,
		// file output to false, and the level name goes through Level.parse.
		if (applicationInfo != null && applicationInfo.metaData != null) {
			Bundle metaData = applicationInfo.metaData;
			isLoggingLogcatEnabled = metaData.getBoolean(
					METADATA_KEY_LOGGING_LOGCAT_ENABLED, isLoggingLogcatEnabled);
			isLoggingFileEnabled = metaData.getBoolean(
					METADATA_KEY_LOGGING_FILE_ENABLED, false);
			logLevel = Level.parse(metaData.getString(METADATA_KEY_LOGGING_LEVEL,
					logLevel.getName()));
		}

		// ログファイルの出力ディレクトリ
		File logDir = new File(context.getExternalFilesDir(null), "log");
		// The mkdirs result is ignored; if the directory cannot be made, opening the file handler
		// fails later and getLogger logs the error.
		logDir.mkdirs();

		loggerFactory = new LoggerFactory(logLevel,isLoggingLogcatEnabled,
				isLoggingFileEnabled, logDir, APPLICATION_LOG_PREFIX);

		return loggerFactory;
	}

}
