/*
 * Declares the two callbacks a web-view reservation screen uses: one for a load error and one for
 * the end of the screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

public interface ReserveCSPVCListner {

	void ReceivedError();

	void notifyEndScreen();
}
