/*
 * Builds the device-side messaging stack. It creates a RemoteWireAdapter over the two streams and
 * wraps it in a DeviceMessageAdapter. It then registers that adapter as the wire adapter's message
 * listener and starts the receiving thread. Binding happens before reading starts, so the listener
 * is in place by the time messages can arrive.
 */
package com.lanretix.media.cooperation.mobile.common;

import com.lanretix.media.cooperation.mobile.device.DeviceAdapter;
import com.lanretix.media.cooperation.mobile.device.DeviceMessageAdapter;
import com.lanretix.media.cooperation.mobile.device.MessageReceiver;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Basic adapter factory class.
 * <p/>
 * For each side (STB/CP), create an interface adapter so that the application
 * on the same side need not deal with message conversion.
 */

public final class KddimoteFactory {
    /**
     * Throwing here blocks instantiation even through reflection, so the class is only ever used
     * through its static method.
     */
    private KddimoteFactory() {
        throw new IllegalStateException("Should not instantiate");
    }

    public static DeviceAdapter getDeviceAdapter(MessageReceiver receiver, InputStream responseStream, OutputStream requestStream, ErrorListener listener) {

        RemoteWireAdapter wireAdapter = new RemoteWireAdapter(responseStream, requestStream, listener);

        DeviceMessageAdapter msgAdapter = new DeviceMessageAdapter(receiver, wireAdapter);

        // binding
        wireAdapter.setMessageListener(msgAdapter);

        // start receiving
        wireAdapter.startReceivingThread();
        return msgAdapter;
    }
}
