/*
 * Error type for this package that adds only a message constructor over StbError.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import com.zennolor.avc.stbnwbu.nxstb.StbError;

public class MediaError extends StbError {
	private static final long serialVersionUID = 1L;

	public MediaError(String detailMessage) {
		super(detailMessage);
	}

}
