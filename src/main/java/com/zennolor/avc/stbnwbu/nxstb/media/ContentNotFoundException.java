/*
 * Unchecked exception with only a message, so callers need not declare or catch it.
 */
package com.zennolor.avc.stbnwbu.nxstb.media;

public class ContentNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ContentNotFoundException(String detailMessage) {
		super(detailMessage);
	}

}
