/*
 * Outbound commands sent to the device: a connect handshake, key, mouse, wheel, touch and
 * remote-intent messages, and stop. Each send builds one request. DeviceMessageAdapter, which the
 * factory returns, is the implementation.
 */
package com.lanretix.media.cooperation.mobile.device;

import com.lanretix.media.cooperation.mobile.common.ConnectInfo;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.util.List;

/**
 * Device Adapter defines the message interface the CP will use to communicate
 * with the device (TV)
 */

public interface DeviceAdapter {

    void sendConnect(ConnectInfo connectInfo);

    void sendKeyEvent(Key.Code keycode, Key.Action action);
    void sendMouseMove(int xDelta, int yDelta);
    void sendMouseWheel(int xScroll, int yScroll);
    /**
     * In the implementation shown, motion1 must not be null, while motion2, velocity and distance
     * may be null and are then left out of the message.
     */
    void sendTouchEvent(int pointerCount, Messages.CoordinateEvent motion1, Messages.CoordinateEvent motion2, Messages.CoordinateEvent velocity, Messages.CoordinateEvent distance);
    void sendRemoteIntent(Messages.RemoteIntent.StartType startType, String packageName, String classPath, String action, String category,
                          String uri, String type, int flag, List<Messages.RemoteIntentHashData> dataList);

    /** used to end operation */
    void stop();
}
