/*
 * Declares the footer tool list contract. Besides getView, destroyView and renewView, it takes
 * separate int visibility values for the whole view and for its buttons. updateButton is keyed by
 * a ScreenIdType code, and a boolean flag controls the footer slide animation. Touches are
 * reported through a FooterToolListVCListener as either a button id or a FooterToolInterface item.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;

public interface FooterToolListVCInterface {
	public abstract View getView();
	public abstract void setVisibility(int visibility);
	public abstract void destroyView();
	public abstract void setButtonVisibility(int visibility);
	public abstract void updateButton(ScreenIdType.CODE code);
	public abstract void renewView();
	public abstract void setFooterSlideAnimation(boolean flag);

	public abstract void setTouchListener(FooterToolListVCListener listener);
	public void notifyTouchListener(int buttonId);
	public abstract void notifyTouchListener(FooterToolInterface info);
}
