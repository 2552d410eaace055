/*
 * Connects the app to a device over one socket. setSocket builds a DeviceAdapter from the socket's
 * streams and sends a connect message. After that, the input methods forward through that adapter,
 * and they return early while no adapter exists. Intents coming back from the device reach the
 * anonymous MessageReceiver, which starts an activity or service or sends a broadcast through
 * CoreService. On eligible devices a timer runs IntentKeepAliveSender every ten seconds, and most
 * outgoing actions restart it. An IO error or a disconnect stops the adapter and both timers
 * together.
 */
package com.lanretix.media.cooperation.mobile.protocol;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanretix.media.cooperation.mobile.AppNotFoundActivity;
import com.lanretix.media.cooperation.mobile.ConnectPlayPackageInfo;
import com.lanretix.media.cooperation.mobile.CoreService;
import com.lanretix.media.cooperation.mobile.ForGooglePlayTools;
import com.lanretix.media.cooperation.mobile.IntentKeepAliveSender;
import com.lanretix.media.cooperation.mobile.RemoConNotFoundActivity;
import com.lanretix.media.cooperation.mobile.StbLog;
import com.lanretix.media.cooperation.mobile.common.ConnectInfo;
import com.lanretix.media.cooperation.mobile.common.ErrorListener;
import com.lanretix.media.cooperation.mobile.common.KddimoteFactory;
import com.lanretix.media.cooperation.mobile.device.DeviceAdapter;
import com.lanretix.media.cooperation.mobile.device.MessageReceiver;
import com.lanretix.media.cooperation.mobile.proto.Key;
import com.lanretix.media.cooperation.mobile.proto.Messages;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Timer;

/**
 * This class uses a {@link DeviceAdapter} instance to execute commands over the
 * device.
 */
public final class KddimoteSender implements ICommandSender {

    private static final String LOG_TAG = "KddimoteSender";
    private static final String COOPERATION_FLAG = "KDDI_COOPERATION_FLAG";
    private static final String ACTION_INTENT_SESSION_CHECK = "com.lanretix.media.cooperation.mobile.ACTION_INTENT_SESSION_CHECK";
    /**
     * 10,000 ms, used as both the first delay and the repeat period of the keep-alive timer.
     */
    static final long INTENT_DELEY = 1000 * 10;
    /**
     * Read only by the IO error log line, to tell connections apart.
     */
    private int mConnectId;
    static final long INTENT_KEEP_ALIVE_CHECK_INTERVAL = 1000 * 30;
    /**
     * Set to the wall-clock time of every intent the device sends, including session checks. It is
     * volatile, so a thread other than the receiving one reads the latest value.
     */
    public volatile long mLastIntentReceiveTime = 0;
    private final CoreService coreService;
    private final MessageReceiver receiver;
    private final ErrorListener errorListener;
    private DeviceAdapter deviceAdapter;
    /**
     * Null whenever no keep-alive timer is running. A cancelled Timer cannot be rescheduled, so
     * each start creates a new one.
     */
    private Timer mIntentKeepAliveTimer = null;
    /* Intent送信を監視する */
    private Timer mIntentBlockMonitorTimer = null;

    /**
     * Decides once whether to start the keep-alive timer. An STVB device qualifies only at fixed
     * protocol version 2 or higher; any other device qualifies only if it is NEO or SAKU. For
     * example, an STVB device at version 1 gets no timer here, and later actions start none
     * either, because intentKeepAliveSenderReStart repeats the same test.
     */
    public KddimoteSender(final CoreService coreService, final int connectId) {
        this.coreService = coreService;
        this.mConnectId = connectId;
        boolean checkKeepAlive;
        if (CoreService.isConnectDeviceSTVB()) {
            checkKeepAlive = (CoreService.getFixedProtocolVersion() >= 2);
        } else {
            checkKeepAlive = CoreService.isConnectDeviceNEOOrSAKU();
        }
        if (checkKeepAlive) {
            intentKeepAliveSenderStart();
            StbLog.d(LOG_TAG, "IntentBlockMonitor() START");
        }
        receiver = new MessageReceiver() {

            @Override
            public void onRemoteIntent(
                    final Messages.RemoteIntent.StartType type, Intent intent) {
                StbLog.d(LOG_TAG, "onRemoteIntent() START type = [" + type + "] package = [" + intent.getPackage() + "]");

                final String action = intent.getAction();
                StbLog.d(LOG_TAG,
                        "onRemoteIntent: " + action);
                // Stamped before the session-check filter below, so a session-check reply still
                // counts as recent traffic even though nothing is started for it.
                mLastIntentReceiveTime = java.lang.System.currentTimeMillis();
                // Session-check intents are consumed here and never started, broadcast or passed
                // on.
                if (action != null && action
                        .equals(ACTION_INTENT_SESSION_CHECK)) {
                    StbLog.d(LOG_TAG,
                            "receive action = [" + ACTION_INTENT_SESSION_CHECK + "]");
                    return;
                }

                if (type == Messages.RemoteIntent.StartType.STARTACTIVITY) {
                    try {
                        final ComponentName componentName = intent.getComponent();
                        // An intent aimed at AppNotFoundActivity keeps that class but is pointed
                        // at the package from ConnectPlayPackageInfo. Every other intent goes
                        // through the two ForGooglePlayTools rewrites, in this order, and the
                        // rewritten intent replaces the original.
                        if ((componentName != null) && AppNotFoundActivity.class
                                .getName().equals(componentName.getClassName())) {
                            intent.setClassName(ConnectPlayPackageInfo.getPackageName(),
                                    componentName.getClassName());
                        } else {
                            intent = ForGooglePlayTools.replaceSTRIntent(intent);
                            intent = ForGooglePlayTools.replaceConnectPlayIntent(intent);
                        }
                        StbLog.d(LOG_TAG, "onRemoteIntent() StartType.STARTACTIVITY package = [" + intent.getPackage() + "]");
                        // componentName was read before any rewrite, so this logs the class the
                        // device asked for.
                        if (componentName != null) {
                            StbLog.d(LOG_TAG, "onRemoteIntent() StartType.STARTACTIVITY class = [" + componentName.getClassName() + "]");
                        }
                        coreService.startActivity(intent);
                    } catch (final ActivityNotFoundException e) {
                        // Reads the flag from the intent as it stood after rewriting. Only an
                        // intent carrying the flag as true shows RemoConNotFoundActivity; for any
                        // other intent, a missing activity is dropped without a log line.
                        final boolean catchFlag = intent.getBooleanExtra(COOPERATION_FLAG, false);
                        if (catchFlag) {
                            final Intent i = new Intent(coreService,
                                    RemoConNotFoundActivity.class);
                            // Needed because the activity is started from a service context rather
                            // than from an activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Tells the not-found screen which device type was connected at the
                            // moment of failure.
                            i.putExtra("KEY_DEVICE_TYPE",
                                    CoreService.getConnectedDeviceType());
                            coreService.startActivity(i);
                        }
                    }
                } else if (type == Messages.RemoteIntent.StartType.STARTSERVICE) {
                    // Any runtime failure from startService is logged and swallowed, not thrown
                    // back to the caller of onRemoteIntent.
                    try {
                        coreService.startService(intent);
                    } catch (final RuntimeException e) {
                        StbLog.w(LOG_TAG, "startService failed package = [" + intent.getPackage() + "]");
                    }
                } else if (type == Messages.RemoteIntent.StartType.SENDBROADCAST) {
                    StbLog.d(LOG_TAG, "onRemoteIntent:sendBroadcast() CALL");
                    // Two known action names are swapped for their counterparts under the gp
                    // package prefix before sending. Any other action, including null, is
                    // broadcast unchanged.
                    if (action != null && action
                            .equals("com.lanretix.media.cooperation.mobile.RES_SEND_INTENT_AUMARKET_APP_EXIST_CHECK")) {
                        StbLog.d(
                                LOG_TAG,
                                "setAction to[com.lanretix.media.gp.cooperation.mobile.RES_SEND_INTENT_AUMARKET_APP_EXIST_CHECK]");
                        intent.setAction(
                                "com.lanretix.media.gp.cooperation.mobile.RES_SEND_INTENT_AUMARKET_APP_EXIST_CHECK");
                    } else if (action != null && action
                            .equals("com.lanretix.media.cooperation.mobile.START_CONTROL_UI")) {
                        StbLog.d(
                                LOG_TAG,
                                "setAction to[com.lanretix.media.gp.cooperation.mobile.START_CONTROL_UI]");
                        intent.setAction(
                                "com.lanretix.media.gp.cooperation.mobile.START_CONTROL_UI");
                    }
                    coreService.sendBroadcast(intent);
                }
            }
        };

        // Any IO error the adapter reports tears the connection down through onConnectionError.
        errorListener = new ErrorListener() {
            @Override
            public void onIoError(final String message, final Throwable e) {
                StbLog.d(LOG_TAG, "IoError: " + message
                        + " connectId = [" + mConnectId + "]", e);
                onConnectionError();
            }
        };
    }

    /* Intent送信監視を停止する */
    public void intentBlockMonitorStop() {
        // Does nothing when no monitor timer exists, so a second call after a stop has no effect.
        if (mIntentBlockMonitorTimer != null) {
            StbLog.d(LOG_TAG, "IntentBlockMonitor() STOP");
            mIntentBlockMonitorTimer.cancel();
            mIntentBlockMonitorTimer = null;
        }
    }

    /**
     * Pushes the next keep-alive back by cancelling the timer and starting a new one, so the task
     * runs ten seconds after the latest outgoing action and every ten seconds after that. For
     * example, actions at 0 s and 7 s move the next run to 17 s. Eligibility is rechecked on each
     * call; when it fails, any timer already running is left as it is.
     */
    private void intentKeepAliveSenderReStart() {
        StbLog.d(LOG_TAG, "intentKeepAliveSenderReStart() START");
        boolean checkKeepAlive;
        if (CoreService.isConnectDeviceSTVB()) {
            checkKeepAlive = (CoreService.getFixedProtocolVersion() >= 2);
        } else {
            checkKeepAlive = CoreService.isConnectDeviceNEOOrSAKU();
        }
        if (checkKeepAlive) {
            this.intentKeepAliveSenderStop();
            this.intentKeepAliveSenderStart();
        }
        StbLog.d(LOG_TAG, "intentKeepAliveSenderReStart() END");
    }

    private void intentKeepAliveSenderStart() {
        StbLog.d(LOG_TAG, "intentKeepAliveSenderStart() START");

        // Allocates a fresh Timer on every start, so callers must stop the old one first or it
        // keeps firing with no reference left to cancel it.
        mIntentKeepAliveTimer = new Timer();
        final IntentKeepAliveSender task = new IntentKeepAliveSender(this);
        mIntentKeepAliveTimer
                .schedule(task, INTENT_DELEY, INTENT_DELEY);
    }

    private void intentKeepAliveSenderStop() {
        StbLog.d(LOG_TAG, "intentKeepAliveSenderStop() START");
        if (mIntentKeepAliveTimer != null) {
            mIntentKeepAliveTimer.cancel();
            mIntentKeepAliveTimer = null;
        }
    }

    /**
     * Sends a connect event to the sender and sets up the various listeners.
     *
     * @return true if the instantiation of the sender was successful
     */
    public boolean setSocket(final Socket socket) {
        // Rejects null before the existing connection is torn down, so a null argument leaves the
        // current adapter in place.
        if (socket == null) {
            throw new NullPointerException("null socket");
        }
        // Returns false when creating the adapter from the socket's streams throws IOException;
        // the previous connection is already closed by then.
        return instantiateProtocol(socket);
    }

    @Override
    public void key(final Key.Code code, final Key.Action action) {
        StbLog.d(LOG_TAG, "keycode[" + code + "] action[" + action + "]");
        final DeviceAdapter deviceAdapter = getSender();
        // Ignores the call silently while disconnected or when either argument is null.
        if (deviceAdapter == null || code == null || action == null) {
            return;
        }
        deviceAdapter.sendKeyEvent(code, action);
        StbLog.d(LOG_TAG, "key");
        this.intentKeepAliveSenderReStart();
    }

    @Override
    public void keyPress(final Key.Code keyCode) {
        final DeviceAdapter deviceAdapter = getSender();
        if (deviceAdapter == null || keyCode == null) {
            return;
        }
        // Sends DOWN then UP as one full press. Unlike key, this does not restart the keep-alive
        // timer.
        deviceAdapter.sendKeyEvent(keyCode, Key.Action.DOWN);
        deviceAdapter.sendKeyEvent(keyCode, Key.Action.UP);
    }

    @Override
    public void moveRelative(final int deltaX, final int deltaY) {
        final DeviceAdapter deviceAdapter = getSender();
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.sendMouseMove(deltaX, deltaY);
        this.intentKeepAliveSenderReStart();
    }

    @Override
    public void scroll(final int horizontal, final int vertical) {
        final DeviceAdapter deviceAdapter = getSender();
        if (deviceAdapter == null) {
            return;
        }
        deviceAdapter.sendMouseWheel(horizontal, vertical);
        this.intentKeepAliveSenderReStart();
    }

    @Override
    public void intent(final Messages.RemoteIntent.StartType type, final String action, final String data,
                       final String type2, final String packageName, final String className,
                       final String category, final int flags,
                       final List<Messages.RemoteIntentHashData> extras) {
        final DeviceAdapter deviceAdapter = getSender();
        if (deviceAdapter == null) {
            return;
        }
        // Forwards all nine arguments to the adapter unchanged.
        deviceAdapter.sendRemoteIntent(type, action, data, type2, packageName, className, category, flags, extras);
        this.intentKeepAliveSenderReStart();
    }

    private void sendConnect() {
        final DeviceAdapter deviceAdapter = getSender();
        if (deviceAdapter == null) {
            return;
        }
        // Identifies this side by the fixed device name and the app's version code, which is -1
        // when the package lookup fails.
        deviceAdapter.sendConnect(new ConnectInfo(ProtocolConstants.DEVICE_NAME,
                getVersionCode()));
    }

    private void onConnectionError() {
        StbLog.d(LOG_TAG, "onConnectionError() START");
        // Reports a failure only when an adapter was actually stopped, so several errors on one
        // dead connection notify CoreService once.
        final boolean wasConnected = disconnect();
        if (wasConnected) {
            coreService.notifyConnectionFailed();
        }
    }

    private boolean instantiateProtocol(final Socket socket) {
        // Drops any previous adapter and its timers first. The keep-alive timer is not restarted
        // here; on an eligible device, the next outgoing action restarts it.
        disconnect();
        try {
            deviceAdapter = KddimoteFactory.getDeviceAdapter(receiver, socket.getInputStream(),
                    socket.getOutputStream(), errorListener);
        } catch (final IOException e) {
            StbLog.d(LOG_TAG, "Unable to create sender", e);
            // Leaves the sender disconnected, so every send method returns early.
            deviceAdapter = null;
            return false;
        }
        // Runs only after deviceAdapter is assigned, because sendConnect reads the adapter through
        // getSender.
        sendConnect();
        return true;
    }

    private int getVersionCode() {
        try {
            return coreService.getPackageManager().getPackageInfo(
                    coreService.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            StbLog.d(LOG_TAG,
                    "cannot retrieve version number, package name not found");
            // -1 marks an unknown version in the connect message.
            return -1;
        }
    }

    /**
     * Synchronized, so two concurrent calls cannot both see the adapter and stop it. Returns true
     * only for the call that actually stopped one.
     */
    public synchronized boolean disconnect() {
        StbLog.d(LOG_TAG, "disconnect() START deviceAdapter=[" + deviceAdapter + "]");
        if (deviceAdapter != null) {
            // Stops the adapter before clearing the field and the timers; after this, getSender
            // returns null.
            deviceAdapter.stop();
            deviceAdapter = null;
            intentBlockMonitorStop();
            intentKeepAliveSenderStop();
            return true;
        }
        return false;
    }

    public DeviceAdapter getSender() {
        return deviceAdapter;
    }

    public void touchEvent(final int touchState, final int x, final int y) {
        final DeviceAdapter deviceAdapter = this.getSender();
        if (deviceAdapter == null) {
            return;
        }
        final Messages.CoordinateEvent.Builder coordinateEventBuilder = Messages.CoordinateEvent.newBuilder();
        coordinateEventBuilder.setX(x);
        coordinateEventBuilder.setY(y);
        // Only the coordinates are filled in; the last three arguments are passed as null.
        deviceAdapter.sendTouchEvent(touchState, coordinateEventBuilder.build(), null, null, null);
        this.intentKeepAliveSenderReStart();
    }
}
