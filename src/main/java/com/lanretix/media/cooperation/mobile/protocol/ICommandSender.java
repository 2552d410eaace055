/*
 * Declares the input a phone sends to the STB: relative pointer moves, scroll steps, key events
 * given with an explicit action or as a single press, and requests to start an intent. Each method
 * only sends; none returns a result.
 */
package com.lanretix.media.cooperation.mobile.protocol;

import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.util.List;

public interface ICommandSender {
    /**
     * Send a movement request to the STB.
     */
    void moveRelative(final int deltaX, final int deltaY);

    /**
     * Sends a scroll request to the STB.
     */
    void scroll(final int horizontal, final int vertical);

    /**
     * Sends a key to the STB.
     */
    void key(final Key.Code code, final Key.Action action);

    /**
     * Sends an atomic key event
     */
    void keyPress(final Key.Code keyCode);

    /**
     * The type argument chooses how the intent is started. type2 is a separate string passed
     * alongside the other intent fields, flags and extras.
     */
    void intent(final Messages.RemoteIntent.StartType type, final String action, final String data, final String type2,
                final String packageName, final String className, final String category,
                final int flags, final List<Messages.RemoteIntentHashData> extras);
}
