/*
 * Rejects nothing: invalid returns false for every input, null included, so the additional info
 * never excludes a res.
 */
package com.belrobex.dixim.android.dmp.resselector.customize;

/**
 * Product hook of the secure-download res selector: a res whose additional info this filter
 * finds invalid is not offered for download. This product adds no rule of its own.
 */
public class SecureDownloadFilter {
	public static boolean invalid(String additionalInfo) {
		return false;
	}
}
