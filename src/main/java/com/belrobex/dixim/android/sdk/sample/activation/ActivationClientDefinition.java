package com.belrobex.dixim.android.sdk.sample.activation;

/**
 * Keys of the Intent extras read by ActivationActivity.
 */
public class ActivationClientDefinition {
	
	// This activity uses below Intent parameters.
	/**
	 * Device key passed to the DRM activation process.
	 */
	public static final String EXTRA_DEVICE_KEY = "deviceKey";
	/**
	 * (optional parameter) requested Orientation of this activity
	 */
	public static final String EXTRA_ORIENTATION = "orientation";

}
