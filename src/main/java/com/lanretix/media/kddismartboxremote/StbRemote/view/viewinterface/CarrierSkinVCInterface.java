/*
 * Adds only updateSkinStatus to the VCInterface contract for a skin screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

public interface CarrierSkinVCInterface extends VCInterface {

	public void updateSkinStatus();

}
