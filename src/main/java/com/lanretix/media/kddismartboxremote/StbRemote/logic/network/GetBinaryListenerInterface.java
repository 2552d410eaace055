/*
 * Callback that receives a binary request's ID, status code and body bytes.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.network;

import java.util.EventListener;

public interface GetBinaryListenerInterface extends EventListener {
	public void getContent(String tag, int status, byte[] body);
}
