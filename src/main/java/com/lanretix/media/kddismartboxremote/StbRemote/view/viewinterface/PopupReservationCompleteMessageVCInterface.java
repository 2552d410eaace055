/*
 * Declares the controller contract for the reservation-complete pop-up, a ScreenViewInterface that
 * reports taps by click index to a PopupReserveEventVCListener.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenViewInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEventVCListener;

/**
 * View Controller Interface
 * 			( Reservation Completion Avandato Pop-up )
 */
public  interface PopupReservationCompleteMessageVCInterface extends ScreenViewInterface {

    void setTouchListener(PopupReserveEventVCListener listener);

    /**
     * Set the listener through setTouchListener before any tap is reported here.
     */
    void notifyTouchListener(int clickIndex);

}
