package com.belrobex.dixim.android.sdk.sample.activation;

/**
 * Result codes set on ActivationActivity; activation success is reported as RESULT_OK.
 */
public class ActivationResultCode {
	// notifier result code
	/** Activation failed */
	public static final int ACTIVATION_ERROR = 3;
	/** Invalid parameter in intent */
	public static final int INVALID_INTENT_PARAM = 2;
}
