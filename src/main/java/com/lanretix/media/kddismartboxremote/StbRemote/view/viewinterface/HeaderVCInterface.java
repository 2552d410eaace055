/*
 * Declares the header contract: its View and visibility, button visibility, and updateButton keyed
 * by a ScreenIdType code. It also takes a HeaderVCListener setter with an int button notify call,
 * and exposes a slot view that can be asked to flash. The updateSlit family sets the slit from an
 * id or from a named state: pairing, start of connect, demo mode, or the start and end of a
 * delete.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HeaderVCListener;

public interface HeaderVCInterface {
	public abstract View getView();
	public abstract void setButtonVisibility(int visibility);
	public abstract void updateButton(ScreenIdType.CODE code);

	public abstract void setTouchListener(HeaderVCListener listener);
	public abstract void notifyTouchListener(int buttonId);

	public abstract void updateSlit(int slitId);
	/**
	 * isPaired is true while the box is connected: it shows the normal slit, else the not-paired one.
	 */
	public abstract void updateSlitPairing(boolean isPaired);
	public abstract void updateSlitStartConnect();
	public abstract void updateSlitDemoMode();
	public abstract void updateSlitStartDelete();
	public abstract void updateSlitEndDelete();
	public abstract void setVisibility(int visibility);
	public abstract void requestSlotFlash();
	public abstract View getSlotView();
}
