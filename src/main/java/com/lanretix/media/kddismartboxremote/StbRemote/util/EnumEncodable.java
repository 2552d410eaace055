/*
 * Gives an enum a serializable code; EnumDecoder keys its lookup map by that code.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import java.io.Serializable;

/*****************************************
 * Enumインターフェース
 *
 ******************************************/
public interface EnumEncodable<T extends Serializable> {
	public T encode();
}
