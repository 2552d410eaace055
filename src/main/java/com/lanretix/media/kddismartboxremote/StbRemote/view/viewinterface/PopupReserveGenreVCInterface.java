package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ReserveGenre;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveGenreVCListener;

/**
 * View Controller Interface
 * 			( Automatic reservation method selection Avandato Pop-up )
 */
public  interface PopupReserveGenreVCInterface {


    /**
     * The listener type is specific to this popup, even though the header text matches the
     * method-selection popup.
     */
    void setTouchListener(PopupReserveGenreVCListener listener);

    /* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
	 */
	void destroyView();

	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
	 */
	View getView();


	/**
	 * Index-based form, used when only the touched position is known.
	 */
	void notifyTouchListener(int clickIndex);

    /**
     * Typed form that carries the selected ReserveGenre.CODE.
     */
    void notifyTouchListener(ReserveGenre.CODE event);
}
