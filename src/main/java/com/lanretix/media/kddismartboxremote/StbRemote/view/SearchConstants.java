package com.lanretix.media.kddismartboxremote.StbRemote.view;

/**
 * Constant fields used by the Search* classes.
 */
public interface SearchConstants {

	/**
	 * Default number of items requested per search page.
	 */
	int DEFAULT_LIMIT = 100;

}
