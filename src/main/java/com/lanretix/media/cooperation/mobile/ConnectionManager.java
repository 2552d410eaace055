/*
 * Declares how callers pick a target RemoteDevice, connect to it and hear the outcome through
 * listeners, request and close the device finder, and list connected targets. Both listener types
 * deliver an ICommandSender when a connection succeeds; the other callbacks report a conflict, an
 * API error, a disconnection, connecting, or a request to show the finder.
 */
package com.lanretix.media.cooperation.mobile;

import com.lanretix.media.cooperation.mobile.protocol.ICommandSender;

import java.util.ArrayList;

public interface ConnectionManager {

    public interface ExpAPIConnectionListener {

        public void onConnectionSuccessful(ICommandSender iCommandSender);

        public void onConflict();

        public void onApiError();
    }

    public interface ConnectionListener {

        public void onShowDeviceFinder();

        public void onConnectionSuccessful(ICommandSender iCommandSender);

        public void onDisconnected();

        public void onConnecting();
    }

    public RemoteDevice getTarget();

    public void setTarget(RemoteDevice remoteDevice);

    public void connect(ConnectionListener connectionListener);

    public void reconnected(RemoteDevice remoteDevice);

    public void requestDeviceFinder();

    public void deviceFinderFinished();

    public ArrayList<RemoteDevice> getConnectedTarget();

}
