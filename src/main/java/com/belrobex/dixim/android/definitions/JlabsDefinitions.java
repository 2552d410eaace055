/*
 * Fixed header texts: a user-agent string and a parental request header name ending in a colon.
 */
package com.belrobex.dixim.android.definitions;

public class JlabsDefinitions {
	public static final String JLABS_USER_AGENT = "UPnP/1.0 JLABSDOC/1.0";
	public static final String PARENTAL_REQUEST_HEADER = "X_JLABS_PLR:";
}
