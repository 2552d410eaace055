/*
 * Exception type for this package that adds only a message constructor over StbException.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

import com.zennolor.avc.stbnwbu.nxstb.StbException;

public class MediaException extends StbException {
	private static final long serialVersionUID = 1L;

	public MediaException(String detailMessage) {
		super(detailMessage);
	}

}
