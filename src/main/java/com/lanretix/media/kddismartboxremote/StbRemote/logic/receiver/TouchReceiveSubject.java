package com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver;

import android.view.MotionEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;

/**
 * It provides interface for get Touch status.<br>
 */
public interface TouchReceiveSubject {
    /**
     * It will register touch event listener for notify touch receive.<br>
     * Registers external classes to the ReceiverManager.
     *
     * @param listener a view to notify touch receive.
     */
    void registerTouchReceiveListener(ScreenContentAbstract listener);

    /**
     * It will remove touch listener from this class.<br>
     *
     * @param listener a view to notify touch receive.
     */
    void removeTouchReceiveListener(ScreenContentAbstract listener);

    /**
     * It will register header touch event listener for notify touch receive.<br>
     * Registers header to the ReceiverManager.
     *
     * @param listener a view to notify touch receive.
     */
    void registerHeaderTouchReceiveListener(View listener);

    /**
     * It will remove header touch listener from this class.<br>
     */
    void removeHeaderTouchReceiveListener();

    /**
     * It will register footer touch event listener for notify touch receive.<br>
     * Registers footer to the ReceiverManager.
     *
     * @param listener a view to notify touch receive.
     */
    void registerFooterTouchReceiveListener(View listener);

    /**
     * It will remove footer touch listener from this class.<br>
     */
    void removeFooterTouchReceiveListener();

    /**
     * It will register Ad touch event listener for notify output.<br>
     * Registers ad to the ReceiverManager.
     *
     * @param listener a view to notify touch receive.
     */
    void registerAdTouchReceiveListener(View listener);

    /**
     * It will remove Ad touch listener from this class.<br>
     */
    void removeAdTouchReceiveListener();

    /**
     * It will output the touch event to the values that were registered.<br>
     */
    void notifyTouchReceiveListeners(MotionEvent event);

    /**
     * It will fire the touch event occurred in the header.<br>
     */
    void notifyHeaderTouchReciveListener(MotionEvent event);

    /**
     * It will fire the touch event occurred in the footer.<br>
     */
    void notifyFooterTouchReciveListener(MotionEvent event);

    /**
     * It will fire the touch event occurred in the Ad.<br>
     */
    void notifyAdTouchReciveListener(MotionEvent event);
}
