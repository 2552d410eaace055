package com.lanretix.media.cooperation.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Service that serves as a broker to {@link ConnectionListener}s and holds the
 * remote device the application connects to and the socket connection to that
 * device.
 */
public final class CoreService extends Service implements ConnectionManager {

	private static int sFixedProtocolVersion = 2;

	private String m_myPackName;                  // My package name
	public static final String ACTION_RES_CONNECT_STATUS = ConnectPlayPackageInfo.getPackageName() + ".ACTION_RES_CONNECT_STATUS";
	volatile ExpApiService mExpApiService;
	String mFromIntentPackageName;

	public static boolean isShowDeviceFinder = false;
	public static boolean m_isExpSocketOpen = false;
	public static boolean m_isConnecting = false;

	private static RemoteDevice mTarget;
	private static Socket sendSocket;
	private KddimoteSender kddimoteSender;
	private ConnectionListener connectionListener;
	private ExpAPIConnectionListener m_expAPIConnectionListener;

	public DataOutputStream m_expAPIDos = null;
	public DecodeDataInputStream m_expAPIDis = null;

	private static int mDeviceWidth = 0;
	private static int mDeviceHeight = 0;

	public static boolean mIsConnectProcessing = false;

	private ConnectionTask connectionTask;

	enum Request {
		CONNECT, CONNECTED, SET_TARGET, DISCONNECT
		,CONNECTION_ERROR
		,REQUEST_DEVICE_FINDER
		,DEVICE_FINDER_FINISHED
		,EXPAPI_CONNECT
		,EXPAPI_CONNECTED
		,EXPAPI_LOCK_NG
		,EXPAPI_LONG_LOCK
		,TCP_DISCONNECTION
		,RECONNECT
	}

	// The class which implements Handler#Callback manages the state via a finite state machine.
	private enum State {
		IDLE        // No connection exists
		,CONNECTING // A connection is currently being established
		,CONNECTED  // The connection is established
		,DISCONNECTING // The connection is being closed
		,DEVICE_FINDER
	}

	private class ConnectionRequestCallback implements Handler.Callback {

		private static final int NOTIFICATION_ID = 1;

		private State currentState = State.IDLE;
		private boolean pendingNotification;

		private boolean changeState(State newState) {

			return changeState(newState, null);
		}

		private boolean changeState(State newState, Runnable afterStateChange) {

			// A refused transition leaves the state unchanged, skips the callback and sends no
			// notification, so callers use the return value to decide whether to go on with
			// cleanup or connect.
			if (isTransitionLegal(currentState, newState)) {
				currentState = newState;
				if (afterStateChange != null) {
					afterStateChange.run();
				}
				// The callback runs after the new state is set but before listeners hear of it, so
				// work such as recording the device is done by the time onConnectionSuccessful is
				// delivered.
				sendNotification();
				return true;
			}
			return false;
		}

		@Override
		public boolean handleMessage(Message msg) {

			// msg.what is used as an index into Request.values(), so senders must pass a Request
			// ordinal; reordering the enum constants changes which handler every existing message
			// reaches, and an out-of-range value throws.
			Request r = Request.values()[msg.what];
			StbLog.d("MobileCoreService", "handleMessage:" + r + " (" + msg.obj + ")");

			switch (r) {
				case CONNECT:
					handleConnect((ConnectionListener) msg.obj);
					return true;

				case CONNECTED:
					connectionTask = null;
					handleConnected((ConnectionResult) msg.obj);
					return true;

				case DISCONNECT:
					handleDisconnect((ConnectionListener) msg.obj);
					return true;

				case SET_TARGET:
					handleSetTarget((RemoteDevice) msg.obj);
					return true;

				case CONNECTION_ERROR:

					handleConnectionError();
					return true;

				case REQUEST_DEVICE_FINDER:

					handleRequestDeviceFinder();
					return true;

				case DEVICE_FINDER_FINISHED:

					isShowDeviceFinder = false;
					changeState(State.IDLE);
					return true;

				case EXPAPI_CONNECT:
					handleExpAPIConnect((ExpAPIConnectionListener) msg.obj);
					return true;
				case EXPAPI_CONNECTED:
					handleExpAPIConnected((ExpAPIConnectionResult) msg.obj);
					return true;
				case EXPAPI_LOCK_NG:
					handleExpAPILockNG();
					return true;
				case EXPAPI_LONG_LOCK:
					handleExpAPILongLock();
					return true;

				case TCP_DISCONNECTION:

					handleTcpDisconnection();
					return true;

				case RECONNECT:
					handleReconnect((RemoteDevice) msg.obj);
					return true;
			}
			return false;
		}

		private void handleTcpDisconnection(){
			StbLog.d("MobileCoreService","handleTcpDisconnection() START");

			disconnect();
		}

		private void handleExpAPILongLock(){
			StbLog.d("MobileCoreService","handleExpAPILongLock() START");

			// The timeout is sent only while the export-API socket is open and a service is bound;
			// the socket is closed in every case.
			if(m_isExpSocketOpen && mExpApiService != null){
				mExpApiService.sendTimeOut();
				mExpApiService = null;
			}
			expAPISocketClose();
		}

		private boolean isConnected() {

			// Being connected is judged by the socket alone, not by currentState.
			return sendSocket != null;
		}

		private boolean isConnecting() {

			return State.CONNECTING.equals(currentState);
		}

		private void handleConnectionError() {

			// Socket cleanup runs only if DISCONNECTING is a legal step, so a repeated error does
			// not clean up twice.
			if (changeState(State.DISCONNECTING)) {
				cleanupSocket();
			}
		}

		private void handleConnect(ConnectionListener listener) {
			StbLog.d("MobileCoreService","handleConnect() START");

			// A new listener is told the current state at once if a notification is pending or a
			// connection exists or is under way, so it does not wait for the next transition.
			if (listener != connectionListener) {
				connectionListener = listener;
				if (pendingNotification) {
					sendNotification();
				} else if (isConnecting() || isConnected()) {
					sendNotification();
				}
			}

			// changeState is evaluated only when a target exists, so a refused CONNECTING
			// transition means no connect attempt and no device finder either.
			if (mTarget != null && changeState(State.CONNECTING)) {
				connect();
			}
			else if(mTarget == null){
				changeState(State.DEVICE_FINDER);
			}
		}

		private void handleExpAPIConnect(ExpAPIConnectionListener listener) {
			StbLog.d("MobileCoreService","handleExpAPIConnect() START");

			if (mTarget != null) {
				m_expAPIConnectionListener = listener;
				expAPIConnect();
			}
		}

		private void handleRequestDeviceFinder() {

			// The pending connection task is stopped before disconnect so it cannot deliver
			// CONNECTED after the switch to the device finder.
			stopConnectionTask();
			disconnect();
			changeState(State.DEVICE_FINDER);
		}

		private void handleConnected(ConnectionResult connectionResult) {
			StbLog.d("MobileCoreService","handleConnected() START");

			stopConnectionTask();
			// A null result comes from handleReconnect, which reuses this path only to broadcast
			// the new target and move to CONNECTED without touching the socket.
			if(connectionResult != null){
				// A second socket arriving while one is held is treated as a logic error rather
				// than replacing the first.
				if (sendSocket != null) {
					throw new IllegalStateException();
				}
				kddimoteSender = connectionResult.sender;
				sendSocket = connectionResult.socket;
			}

			m_isConnecting = false;
			Intent intent = new Intent();
			intent.setAction(ACTION_RES_CONNECT_STATUS);
			intent.setPackage(BaseActivity.mFromIntentPackageName);

			intent.putExtra("KDDI_CooperationState", "CONNECTING");
			// mTarget must be non-null here; the broadcast reads its type and name unguarded.
			intent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
			intent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
			intent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
			intent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
			intent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
			StbLog.d("MobileCoreService","sendBroadcast() [ACTION_RES_CONNECT_STATUS][CONNECTING]");
			sendBroadcast(intent);
			mIsConnectProcessing = false;

			// addRecentlyConnected runs only if CONNECTED is a legal step from the current state.
			changeState(State.CONNECTED, new Runnable() {
				@Override
				public void run() {
					addRecentlyConnected();
				}
			});

		}

		private void handleExpAPIConnected(ExpAPIConnectionResult connectionResult) {
			StbLog.d("MobileCoreService","handleExpAPIConnected() START");

			stopExpAPIConnectionTask();

			// Both export-API streams must be null before a new connection is adopted; they are
			// set together and expAPIConnect enforces the same rule.
			if (m_expAPIDis != null || m_expAPIDos != null) {
				throw new IllegalStateException();
			}
			try {
				m_expAPIDis = new DecodeDataInputStream(connectionResult.socket.getInputStream());
				m_expAPIDos = new DataOutputStream(connectionResult.socket.getOutputStream());
			} catch (IOException e) {
				StbLog.d("MobileCoreService","handleExpAPIConnected() IOException:["+e.getMessage()+"]");
				e.printStackTrace();
				// On stream failure the listener gets onApiError and the streams stay as far as
				// they were assigned.
				m_expAPIConnectionListener.onApiError();
				return;
			}
			m_expAPIConnectionListener.onConnectionSuccessful(null);
		}

		private void handleExpAPILockNG() {
			StbLog.d("MobileCoreService","handleExpAPILockNG() START");

			m_expAPIConnectionListener.onConflict();
			stopExpAPIConnectionTask();
		}

		private void handleDisconnect(ConnectionListener disconnectListener) {
			StbLog.d("MobileCoreService","handleDisconnect() START listener = "+disconnectListener);

			if (disconnectListener == connectionListener) {
				connectionListener = null;
			}
		}

		private void handleSetTarget(RemoteDevice target) {

			disconnect();
			// Any existing connection is dropped before the target changes, so a socket never
			// outlives the device it was opened to.
			mTarget = target;
			setConnectedDeviceType(mTarget.getDeviceType());
		}

		private void handleReconnect(RemoteDevice target) {

			// A reconnect to a device with the same display name is ignored; mTarget must already
			// be non-null.
			if (!mTarget.getDisplayName().equals(target.getDisplayName())) {
				mTarget = target;
				handleConnected(null);

				storeConfig();
			}
		}

		private void disconnect() {
			// The log tag names handleSetKeepConnected although this is disconnect.
			StbLog.d("MobileCoreService","handleSetKeepConnected() isConnected = "+isConnected());
			StbLog.d("MobileCoreService","handleSetKeepConnected() isConnecting = "+isConnecting());

			// A held socket takes priority over an attempt in progress; either way the state
			// passes through DISCONNECTING, which notifies listeners, before returning to IDLE.
			if (isConnected()) {
				changeState(State.DISCONNECTING);
				cleanupSocket();
				changeState(State.IDLE);
			} else if (isConnecting()) {
				changeState(State.DISCONNECTING);
				stopConnectionTask();
				changeState(State.IDLE);
			}
		}

		private void connect() {
			StbLog.d("MobileCoreService","connect() START");

			if (sendSocket != null) {
				throw new IllegalStateException("Already connected");
			}
			if (mTarget == null) {
				StbLog.d("MobileCoreService","mTarget = null");
				changeState(State.DEVICE_FINDER);
				return;
			}

			startConnectionTask(mTarget);
		}

		private void expAPIConnect() {
			StbLog.d("MobileCoreService","expAPIConnect() START m_expAPIDis=["+m_expAPIDis+"] m_expAPIDos=["+m_expAPIDos+"]");

			if (m_expAPIDis != null || m_expAPIDos != null) {
				throw new IllegalStateException("Already connected");
			}

			startExpAPIConnectionTask(mTarget);
		}

		private void sendNotification() {
			StbLog.d("MobileCoreService","sendNotification() START");

			// With no listener attached the notification is only flagged; handleConnect replays it
			// for the current state when a new listener arrives, not for every state passed
			// through meanwhile.
			if (connectionListener == null) {
				pendingNotification = true;
				return;
			}
			pendingNotification = false;

			switch (currentState) {
				case IDLE:
					break;

				case CONNECTING:
					StbLog.d("MobileCoreService","CONNECTING");
					connectionListener.onConnecting();
					break;

				case CONNECTED:
					StbLog.d("MobileCoreService","CONNECTED");
					connectionListener.onConnectionSuccessful(kddimoteSender);
					break;

				case DISCONNECTING:
					StbLog.d("MobileCoreService","DISCONNECTING");
					connectionListener.onDisconnected();
					// Leaving DISCONNECTING also removes the foreground notification.
					stopForeground(true);
					break;

				case DEVICE_FINDER:
					connectionListener.onShowDeviceFinder();
					break;

				default:
					throw new IllegalStateException("Unsupported state: " + currentState);
			}
		}
	}

	private static class ConnectionResult {
		final KddimoteSender sender;
		final ConnectionStatus status;
		final Socket socket;

		private ConnectionResult(ConnectionStatus status, KddimoteSender sender, Socket socket) {
			this.status = status;
			this.sender = sender;
			this.socket = socket;
		}
	}

	private static class ExpAPIConnectionResult {
		final ConnectionStatus status;
		final Socket socket;

		private ExpAPIConnectionResult(ConnectionStatus status, Socket socket) {
			this.status = status;
			this.socket = socket;
		}
	}

	public enum ConnectionStatus {
		OK,
		ERROR_CREATE,
		ERROR_HANDSHAKE,
		ERROR_EXP_LOCK_NG
	}

	public final class LocalBinder extends Binder {

		public CoreService getService() {

			return CoreService.this;
		}
	}

	private class IntentExpAPIPCall extends Thread {

		private final String action;
		private final String appPackName;

		IntentExpAPIPCall(String action, String appPackName){
			this.action = action;
			this.appPackName = appPackName;
		}

		public void run() {

			super.run();

			// Actions are matched by this package's name plus a fixed suffix; any other action
			// does nothing.
			if (action.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
				expAPIGetOperatorId(action, appPackName);
			}else if(action.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")){
				expAPIPowerStatus(action, appPackName);
			}else if(action.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")){
				expAPIStbPowerControl(action, appPackName);
			}
		}
	}

	private static class NoOpeTimerResponse {
		//最後に操作してからIdleとなるまでの残り時間
		String timerValue;
		//最後の外部IF待ち受け状態について
		String apiStatus;
	}
}
