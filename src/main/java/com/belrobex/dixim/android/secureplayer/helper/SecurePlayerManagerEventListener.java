package com.belrobex.dixim.android.secureplayer.helper;

import java.util.EventListener;

/**
 * <p>The base class of all kind of event listeners issued by {@link SecurePlayerManager}.</p>
 *
 */


public interface SecurePlayerManagerEventListener extends EventListener {
	/**
	 * Called by SecurePlayerManager when a state is changed.
	 * @param ev An event class.
	 */
    void onStateChange(StateChangeEvent ev);
    /**
     * Called by SecurePlayerManager when a format is changed.
     * @param ev An event class.
     */
    void onFormatChange(FormatChangeEvent ev);
    /**
     * Called by SecurePlayerManager when some error status is occurred.
     * @param ev An event class.
     */
    void onError(ErrorEvent ev);
    /**
     * Called by SecurePlayerManager when some player event is occurred.
     * @param ev An event class.
     */
    void onPlayerEvent(PlayerEvent ev);
}
