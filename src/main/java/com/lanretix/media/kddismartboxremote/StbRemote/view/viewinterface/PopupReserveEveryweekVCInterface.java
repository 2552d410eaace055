package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupReserveEveryweekVCListener;

/**
 * View Controller Interface
 *               ( Automatic reservation repeat setting Avandato Pop-up )
 */
public  interface PopupReserveEveryweekVCInterface {


    /**
     * This interface does not extend VCObservable, so the listener type is specific to this popup.
     */
    void setTouchListener(PopupReserveEveryweekVCListener listener);

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#destroyView()
     */
    void destroyView();

    /* (非 Javadoc)
     * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.VCInterface#getView()
     */
    View getView();

    /**
     * The int overload carries a view ID; the String overload below carries a code.
     */
    void notifyTouchListener(int viewId);

    /**
     * The final modifier on the parameter does not bind callers; it only matters inside an
     * implementing method.
     */
    void renewView(final int index);

    /**
     * A String code is passed here, not an int, so overload resolution depends on the argument's
     * static type.
     */
    void notifyTouchListener(String code);
}
