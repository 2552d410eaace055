/*
 * Routes java.util.logging records to Android Logcat through one shared handler instance. The
 * formatter adds the stack trace when a throwable is present, publish filters by the handler
 * level, and getAndroidLevel maps the JUL level to a Logcat priority, using the logger name as
 * tag.
 */
package com.belrobex.dixim.android.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * アプリケーションログに記述する情報をLogcatに出力するハンドラー。
 */
public class LogcatHandler extends Handler {

	private static final Formatter THE_FORMATTER = new Formatter() {

		@Override
		public String format(LogRecord r) {
			// Uses the raw message, so any record parameters are not substituted into it.
			Throwable t = r.getThrown();
			if (null != t) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				sw.write(r.getMessage());
				sw.write("\n");
				t.printStackTrace(pw);
				pw.flush();
				return sw.toString();
			} else {
				return r.getMessage();
			}
		}

	};

	/** ハンドラー */
	private static LogcatHandler THE_HANDLER = new LogcatHandler();

	public static LogcatHandler getInstance() {
		return THE_HANDLER;
	}

	private LogcatHandler() {
		super();
		this.setFormatter(THE_FORMATTER);
	}

	@Override
	public void close() {
		// Nothing to do here.
	}

	@Override
	public void flush() {
		// Nothing to do here.
	}

	@Override
	public void publish(LogRecord record) {
		Level level = record.getLevel();
		// Don't even bother with the formatter, unless we are going to print it
		// - see Handler.isLoggable(LogRecord)
		if (level.intValue() < this.getLevel().intValue()) {
			return;
		}
		try {
			final String message = this.getFormatter().format(record);
			android.util.Log.println(getAndroidLevel(level),
					record.getLoggerName(), message);

		} catch (RuntimeException exception) {
			android.util.Log.e("LoggingHandler", "Error logging message.",
					exception);
		}
	}

	static int getAndroidLevel(Level level) {
		int levelValue = level.intValue();
		// Thresholds fall through from highest to lowest. Example: INFO (800) is below WARNING
		// (900) but at least CONFIG (700), so it maps to Log.INFO.
		if (levelValue >= Level.SEVERE.intValue())
			return android.util.Log.ERROR;
		else if (levelValue >= Level.WARNING.intValue())
			return android.util.Log.WARN;
		else if (levelValue >= Level.CONFIG.intValue())
			return android.util.Log.INFO;
		else if (levelValue >= Level.FINE.intValue())
			return android.util.Log.DEBUG;
		else
			return android.util.Log.VERBOSE;
	}

}
