/*
 * Reports whether a device key is available by calling
 * EnvironmentUtil.copyDeviceKeyFromOtherCMWork, so each check runs that routine. Only its result
 * codes 1 and 3 count as available, and any other code gives false.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;

public class ActivationHelper {

	public static boolean isDeviceKeyAvailable(final Context context, final EnvironmentUtil.ACTIVATE_DATA_HOME home) {
		final int result = EnvironmentUtil.copyDeviceKeyFromOtherCMWork(context, home);
		return result == 3 || result == 1;
	}
}
