/*
 * Timer task that refreshes StbLog's shared timestamp string from the current time, and does
 * nothing while no formatter is set.
 */
package com.lanretix.media.cooperation.mobile;

import java.util.Calendar;
import java.util.TimerTask;

class LogTimeTask extends TimerTask {
	@Override
	public void run() {
		if (StbLog.mSimpleDateFormat == null) {
			return;
		}
		Calendar localCalendar = Calendar.getInstance();
		StbLog.mLogTimeStr = StbLog.mSimpleDateFormat.format(localCalendar.getTime());
	}
}
