/*
 * Runnable that appends one queued StbLog text buffer per run to the periodic log file, creating
 * that file first when no file name is set yet.
 */
package com.lanretix.media.cooperation.mobile;

import java.io.FileOutputStream;
import java.io.PrintWriter;

class LogWriteTask implements Runnable {
	@Override
	public void run() {
		PrintWriter printWriter = null;
		try {
			if( StbLog.mLogWriteFileName == null ){
				StbLog.mLogWriteFileName = StbLog.createPeriodicLogFile();
				StbLog.createNewFile(StbLog.mLogWriteFileName);
			}

			StringBuilder LOG_WRITE_DATA_BUILDER = StbLog.mLogStringBuilderList.poll();
			if (LOG_WRITE_DATA_BUILDER == null) {
				return;
			}

			// The file is opened in append mode and closed in finally, so each run adds to it; any
			// exception is printed and swallowed.
			printWriter = new PrintWriter(new FileOutputStream(
					StbLog.mLogWriteFileName, true));
			printWriter.print(LOG_WRITE_DATA_BUILDER.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (printWriter != null) {
				printWriter.close();
			}
		}
	}
}
