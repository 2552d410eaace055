package com.lanretix.media.cooperation.mobile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class CoreService extends Service implements ConnectionManager {
        static Handler handler;

    /**
     * Built once at class load; allowedTransitions() throws if any State lacks an entry, so adding
     * a State without a row fails class initialisation.
     */
    private static final Map<State, Set<State>> ALLOWED_TRANSITION = allowedTransitions();
	private static Socket sendSocket;
	private static DataOutputStream m_Dos;
	private static DataInputStream m_Dis;
	private static Socket mExpSocket;
	private static RemoteDevice mTarget;
	volatile ExpApiService mExpApiService;
	private static final int EXPAPI_LOCK_TIMER = (int)TimeUnit.SECONDS.toMillis(10);
	public static boolean	m_isExpSocketOpen = false;
	public static boolean	m_isExpLockRequest = false;

	private static AlarmManager mAlarmManager = null;
	private static PendingIntent mTcpTimeUpIntent = null;
	private static PowerManager.WakeLock mWakeLock = null;
	private static IntentExpAPIPCall mIntentExpAPIPCall = null;
	private String m_myPackName;
	public ArrayList<Intent> intentList = new ArrayList<Intent>();

	private Handler mMainThreadHandler;
	private boolean mIsHandleExpApiClosePost = false;

	public DecodeDataInputStream m_expAPIDis;
	public DataOutputStream m_expAPIDos;


	enum Request {
		CONNECT,
		CONNECTED,
		SET_TARGET,
		DISCONNECT,
		CONNECTION_ERROR,
		REQUEST_DEVICE_FINDER,
		DEVICE_FINDER_FINISHED,
		EXPAPI_CONNECT,
		EXPAPI_CONNECTED,
		EXPAPI_LOCK_NG,
		EXPAPI_LONG_LOCK,
		TCP_DISCONNECTION,
		RECONNECT
	}

	private ConnectionTask connectionTask;
	private ExpAPIConnectionTask m_expAPIConnectionTask;
    
	private KddimoteSender kddimoteSender;

    public final class LocalBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }
	/*
		IntentExpAPIPCall
		Thread that runs an ExpAPI request received by intent.
	*/
	private class IntentExpAPIPCall extends Thread { 

		private final String action;
		private final String appPackName;

		IntentExpAPIPCall(final String action1, final String appPackName1) {
			this.action		= action1;
			this.appPackName	= appPackName1;
		}
		@Override
		public void run() {
			// The action is matched against this package's name plus a suffix. Unknown actions do
			// nothing.
			super.run();
			// ############################ getOperatorId
			if(action.equals( m_myPackName + ".ACTION_REQ_OPERATOR_ID" )) {
				expAPIGetOperatorId( action, appPackName );
			}
			// ############################ PowerStatus
			else if(action.equals( m_myPackName + ".ACTION_REQ_POWER_STATUS" )) {
				expAPIPowerStatus( action, appPackName );
			}
			// ############################ STBPowerControl
			else if(action.equals( m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL" )) {
				expAPIStbPowerControl( action, appPackName );
			}
		}
	}

    private enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DEVICE_FINDER
    }

	private void resIntentOperatorId(final String appPackName, final String operatorId, final String operatorSubId, final String apiStatus ) {
		StbLog.d("MobileCoreService", "resIntentOperatorId() START appPackName=[" + appPackName + "] operatorId = [" + operatorId + "] operatorSubId = [" + operatorSubId + "]");
		Intent intent = new Intent();
		intent.setPackage(appPackName);
		intent.setAction(m_myPackName + ".ACTION_RES_OPERATOR_ID");
		// Operator ids are attached only on "OK". The status extra is always sent so receivers can
		// tell failure apart from no data.
		if( apiStatus.equals( "OK" )) {
			if( operatorId != null ) {
				intent.putExtra("KDDI_OperatorId", operatorId);
			}
			if( operatorSubId != null ) {
				intent.putExtra("KDDI_SubOperatorId", operatorSubId);
			}
		}
		intent.putExtra("KDDI_ApiStatus", apiStatus);
		this.sendBroadcast(intent);
	}

	/**
	 * TCP timer Start
	 */
	public void tcpDisconnectTimerStart() {
		StbLog.d("MobileCoreService", "tcpDisconnectTimerStart() START" );
		tcpTimerClear();
		String kind = getTcpTimerKind();
		Integer timerValue = mNoOpeTimerMap.get(kind);
		// An unknown kind stored in preferences falls back to the one-hour entry.
		if( timerValue == null ) {
			timerValue = mNoOpeTimerMap.get("TIMER_1HOUR");
		}
		StbLog.d("MobileCoreService", "noOpeTimerSet() kind = [" + kind + "] timerValue = [" + timerValue + "]");
		// A timer value of 0 or less means no disconnect alarm is set; the old alarm has already
		// been cleared above.
		if( timerValue > 0 ) {
			Intent intent = new Intent(getApplicationContext(), TimeUpReceiver.class);
			intent.setAction(getPackageName() + ".ACTION_TCP_CONNECT_TIMEUP");
			// Request code 0 with the same action and component gives the same PendingIntent each
			// time, so a later timer replaces the earlier one.
			mTcpTimeUpIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, timerValue);
			mAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
			// Before API 19, set() fires at the exact time. From 19 on, set() may be batched, so
			// setExact() is used.
			if(Build.VERSION.SDK_INT < 19 ) {
				mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mTcpTimeUpIntent);
			} else {
				// Timer values are in seconds, so 3600 gives 3,600,000 ms past now. The int
				// multiplication overflows for values above about 2,147,483 seconds.
				long delay = (System.currentTimeMillis() + (timerValue*1000)); // timer value is in seconds
				mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, delay, mTcpTimeUpIntent );
			}
		}
	}

	/**
	 * And get a No-Operation TIMER type.
	 */
	private String getTcpTimerKind() {
		StbLog.d("MobileCoreService", "getTcpTimerKind() START" );
		String timerKind = getSharedPreferences("NoOpeTimerPrefs", 0).getString("NoOpeTimerValue", "TIMER_1HOUR");
		StbLog.d("MobileCoreService", "timerKind = [" + timerKind + "]");
		return timerKind;
	}

	/**
	 * Clear TCP Timer.
	 */
	private static void tcpTimerClear() {
		StbLog.d("MobileCoreService", "tcpTimerClear() START" );
		// Only the alarm this service scheduled is cancelled. Both fields are reset so a second
		// call does nothing.
		if((mAlarmManager != null) && (mTcpTimeUpIntent != null)) {
			mAlarmManager.cancel(mTcpTimeUpIntent);
			mAlarmManager = null;
			mTcpTimeUpIntent = null;
		}
	}

	/**
 	 * Forcible disconnect the TCP
	 * @param connectId connectId
	 */
	public static void tcpNowDisconnect(int connectId) {
		StbLog.d("MobileCoreService", "tcpNowDisconnect() START connectId = [" + connectId + "]");
		// 接続Idが同じ
		if( connectId == getConnectId() ) {
			StbLog.d("MobileCoreService", "m_isExpSocketOpen = [" + m_isExpSocketOpen + "]" );
			m_isExpSocketOpen = false;
			tcpTimerClear();
			// Unlike sendMessage(), this goes through the queue, so the disconnection is handled
			// later on the handler's own thread.
			Message	message = handler.obtainMessage(Request.TCP_DISCONNECTION.ordinal());
			handler.sendMessage(message);
		}
	}

	/**
	 * Starts the TCP disconnection timer and the ExpAPI lock timer, and holds a wake lock.
	 */
	void expAPILockTimerStart() {
		StbLog.d("MobileCoreService", "expAPILockTimerStart() START" );
		// 計測のスタート
		tcpDisconnectTimerStart();
		m_isExpSocketOpen = true;
		// Removing first means repeated calls restart the 10-second lock window
		// (EXPAPI_LOCK_TIMER) instead of stacking messages.
		handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());

		// 一定時間後に切断する
		Message	message = handler.obtainMessage(Request.EXPAPI_LONG_LOCK.ordinal());
		handler.sendMessageDelayed(message,EXPAPI_LOCK_TIMER);

        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        if( powerManager != null ) {
            if( mWakeLock != null ) {
                // A lock that was released elsewhere is replaced with a new one rather than
                // re-acquired, so at most one held lock is tracked.
                if( mWakeLock.isHeld() == false ) {     // HeldでないときはWake Lock STARTする
                    StbLog.d("MobileCoreService", "Wake Lock START");
                    mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MobileCoreService:wakeLock");
                    mWakeLock.acquire();
                }
            } else {
                StbLog.d("MobileCoreService", "Wake Lock START");
                mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MobileCoreService:wakeLock");
                mWakeLock.acquire();
            }
        }
	}

	@Override
	public void onDestroy() {
		StbLog.d("MobileCoreService", "onDestroy() START" );
		tcpTimerClear();
		// The target is stored before cleanupSocket(), which clears mTarget. Reversing these two
		// calls would lose the saved device.
		storeConfig();
		cleanupSocket();
		intentList.clear();

		super.onDestroy();

		// The process is killed after the normal teardown, so every static field here (sockets,
		// alarm, wake lock) starts fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public IBinder onBind(Intent arg0) {
		StbLog.d("MobileCoreService", "onBind() START" );
		Intent startServiceIntent = new Intent();
		startServiceIntent.setClassName(getPackageName(), "com.lanretix.media.cooperation.mobile.CoreService");
		// From API 26 on, a background start must use startForegroundService. Binding also starts
		// the service so it outlives the binder.
		if (Build.VERSION.SDK_INT  > 25)
		{
			startForegroundService(startServiceIntent);
		}
		else
		{
			this.startService(startServiceIntent);
		}
		return new LocalBinder();
	}

	private static boolean isConfigValid(final String displayName, final String ip, final int port, final String mac, final String domainName, String deviceType) {
		// Each "no#..." value is the default used by loadRemoteDevice() for a missing key. Any
		// missing field, or an invalid port (default -1), rejects the saved entry.
		return !("no#target".equals(displayName))
			&& !("no#ip".equals(ip))
			&& isPortValid(port)
			&& !("no#mac".equals(mac))
			&& !("no#domainname".equals(domainName))
			&& !("no#devidetype".equals(deviceType));
	}

	private void cleanupSocket() {
		StbLog.d("MobileCoreService", "cleanupSocket() START" );
		expAPISocketClose();
		if (sendSocket == null) {
			return;
		}
		StbLog.i("MobileCoreService", "Closing connection to " + sendSocket.getInetAddress() + ":" + sendSocket.getPort());

		if (kddimoteSender != null) {
			kddimoteSender.disconnect();
			kddimoteSender = null;
		}
		try {
		    // If one close throws, the later closes in this block are skipped. The fields are
		    // still nulled afterwards.
		    m_Dos.close();
		    m_Dis.close();
			sendSocket.close();
		} catch (IOException e) {
			StbLog.e("MobileCoreService", "failed to close socket");
		}
		mTarget = null;
		sendSocket = null;
        Intent intent = new Intent();
        intent.setAction(getPackageName()+".ACTION_TCP_DISCONNECT");
        sendBroadcast(intent);
	}

    /**
     * Execute the ExpApi process endings that had received from STB.
     */
    public void expAPISocketClose( ) {
        StbLog.d("MobileCoreService", "expAPISocketClose() START" );
        // The wake lock is dropped even when a close is already pending, so screen wakeups end at
        // once.
        if( (mWakeLock != null) && (mWakeLock.isHeld()) ) {         //WAKE_LOCK解除
            StbLog.d("MobileCoreService", "mWakeLock.release() CALL");
			mWakeLock.release();
            mWakeLock = null;
        }
		// The flag is set by expAPISocketCloseNotSend() and cleared only after handleExpApiClose()
		// runs on the main thread. While it is set, further close requests neither send the end
		// marker nor close again.
		if(mIsHandleExpApiClosePost) {
			StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END mIsHandleExpApiClosePost=[true]");
			return;
		}
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    if (m_expAPIDos != null) {
                        StbLog.d("MobileCoreService", "EXPAPI_PACKMODE_END send");
                        // 99 tells the STB the pack mode has ended. It is written off the main
                        // thread so socket I/O does not block the caller. The local close follows
                        // even if the write fails.
                        m_expAPIDos.writeInt(99); // send EXPAPI_PACKMODE_END
                    }
                } catch (IOException e) {
                    StbLog.e("MobileCoreService", "expAPISocketClose() IOException=[" + e.getMessage() + "]");
                    e.printStackTrace();
                }
                expAPISocketCloseNotSend();  // not send to Stb
            }
        };
        thread.start();
    }

    /**
     * Closes the ExpAPI socket unless an intent-driven ExpAPI call is still running.
     */
    public void expAPISocketClose2( ) {
        StbLog.d("MobileCoreService", "expAPISocketClose2() START" );
        // A running intent-driven ExpAPI call still needs the socket, so the close is skipped and
        // left to that call.
        if(  ( mIntentExpAPIPCall != null ) && ( mIntentExpAPIPCall.isAlive() )) {
            StbLog.d("MobileCoreService", "ExpAPI process from INTENT is ongoing");
        } else {
            expAPISocketClose();
        }
    }

    public void expAPISocketCloseNotSend( ) {
        StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() START Thread=[" + Thread.currentThread().getName() + "]");
        // The pending long-lock timeout is cancelled on every call, even when a close is already
        // in progress.
        handler.removeMessages(Request.EXPAPI_LONG_LOCK.ordinal());
        if(mIsHandleExpApiClosePost) {
            StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END mIsHandleExpApiClosePost=[true]");
            return;
        }
        try {
            if (m_expAPIDos != null) {
                m_expAPIDos.close();
            }
            if (m_expAPIDis != null) {
                m_expAPIDis.close();
            }
            if (mExpSocket != null) {
                StbLog.d("MobileCoreService", "mExpSocket close");
                mExpSocket.close();
            }
        } catch (IOException e) {
            StbLog.e("MobileCoreService", "expAPISocketCloseNotSend() IOException=[" + e.getMessage() + "]");
            e.printStackTrace();
        }
        // The flag is set before posting so a second caller returns early instead of posting
        // handleExpApiClose twice.
        mIsHandleExpApiClosePost = true;
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                handleExpApiClose();
            }
        });
        StbLog.d("MobileCoreService", "expAPISocketCloseNotSend() END");
    }

    // Mainスレッドで実行
    private void handleExpApiClose() {
        StbLog.d("MobileCoreService", "handleExpApiClose() START Thread=[" + Thread.currentThread().getName() + "]");
        try {
            if(mExpSocket == null) {
                StbLog.d("MobileCoreService", "handleExpApiClose() null END");
                return;
            }
            if(mExpApiService != null) {
                Future<Boolean> expSendDataToCoreServiceThreadFuture = mExpApiService.getExpSendDataToCoreServiceThreadFuture();
                if (expSendDataToCoreServiceThreadFuture != null) {
                    try {
                        StbLog.d("MobileCoreService", "ExpSendDataToCoreServiceThread_future.get() START");
                        // Blocks the main thread until the sender thread finishes. This keeps the
                        // streams from being nulled while it may still use them.
                        expSendDataToCoreServiceThreadFuture.get();
                        StbLog.d("MobileCoreService", "ExpSendDataToCoreServiceThread_future.get() END");
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                mExpApiService = null;
            }
        } finally {
            m_expAPIDos = null;
            m_expAPIDis = null;
            mExpSocket = null;
            m_isExpSocketOpen = false;
            m_isExpLockRequest = false;
            mIsHandleExpApiClosePost = false;
        }
        StbLog.d("MobileCoreService", "handleExpApiClose() END");
    }

	/**
	 * Stores the configuration of the currently connected target.
	 */
	private void storeConfig() {

		StbLog.d("MobileCoreService", "storeConfig() START" );
		SharedPreferences.Editor editor = getSharedPreferences("CoreServicePrefs", 0).edit();
		if (mTarget != null) {
			storeRemoteDevice(editor, mTarget);
			editor.apply();
		}
	}

	/**
	 * Stores the given RemoteDevice in the preferences.
	 * @param editor SharedPreferences.Editor instance.
	 * @param rd RemoteDevice instance.
	 */
	private void storeRemoteDevice(SharedPreferences.Editor editor, final RemoteDevice rd) {

		StbLog.d("MobileCoreService", "storeRemoteDevice() START" );
		// Keys are suffixed per device id. An id with no suffix is not saved.
		final String key = getConnectDeviceSuffix(rd.getConnectDevice());
		if (key == null) {
			return;
		}
		editor.putString("DeviceName" + key, rd.getDisplayName());
		final InetAddress address = rd.getAddress();
		final String addressString = (address != null) ? address.getHostAddress(): null;
		editor.putString("DeviceIp" + key, addressString);
		editor.putInt("DevicePort" + key, rd.getPort());
		editor.putString("DeviceMacAddress" + key, rd.getMacAddress());
		editor.putString("DomainName" + key, rd.getDomainName());
		editor.putString("DeviceType" + key, rd.getDeviceType());
		// Only written when the suffix exists, so loadConfig() never points at a device that was
		// not stored.
		editor.putInt("LastConnectedDevice", rd.getConnectDevice());
	}

	/**
	 * Loads the configuration of the currently connected target from preferences.
	 */
	private void loadConfig() {

		StbLog.d("MobileCoreService", "loadConfig() START" );
		SharedPreferences pref = getSharedPreferences("CoreServicePrefs", 0);
		// With nothing saved, device 1 is tried first.
		final int connectDevice = pref.getInt("LastConnectedDevice", 1);
		RemoteDevice rd = loadRemoteDevice(pref, connectDevice);
		if (rd != null) {
			setTarget(rd);
		}
	}

	/**
	 * Loads RemoteDevice from preferences.
	 * @param pref SharedPreferences instance.
	 * @param connectedDevice DEVICE_ID.
	 */
	private RemoteDevice loadRemoteDevice(final SharedPreferences pref, final int connectedDevice) {

		final String key = getConnectDeviceSuffix(connectedDevice);
		if (key == null) {
			return null;
		}
		String displayName = pref.getString("DeviceName" + key, "no#target");
		String ipString = pref.getString("DeviceIp" + key, "no#ip");
		int port = pref.getInt("DevicePort"+key, -1);
		String mac = pref.getString("DeviceMacAddress" + key, "no#mac");
		String domain = pref.getString("DomainName"+key, "no#domainname");
		String deviceType = pref.getString("DeviceType"+key, "no#devidetype");
		if (!isConfigValid(displayName, ipString, port, mac, domain, deviceType)) {
			return null;
		}

		InetAddress address = null;
		try {
			address = InetAddress.getByName(ipString);
		} catch (UnknownHostException e) {
			// An unresolvable address is accepted only for the dummy device's MAC. That device is
			// then built with a null address.
			if (!Objects.equals(mac, DeviceFinder.DUMMY_DEVICE.getMacAddress())) {
				return null;
			}
		}
		return new RemoteDevice(displayName, address, port, mac, deviceType, domain, connectedDevice);
	}

	/**
	 * Add recently connected.
	 */
	private void addRecentlyConnected() {

		// save to preferences
		storeConfig();
	}

	public void notifyConnectionFailed() {

		sendMessage(Request.CONNECTION_ERROR, null);
	}

	@Override
	public void connect(ConnectionListener listener) {
		sendMessage(Request.CONNECT, listener);
	}

	public void expAPIConnect(ExpAPIConnectionListener listener) {
		sendMessage(Request.EXPAPI_CONNECT, listener);
	}

	@Override
	public void reconnected(RemoteDevice remote) {
		sendMessage(Request.RECONNECT, remote);
	}

	public void connected(ConnectionResult result) {
		sendMessage(Request.CONNECTED, result);
	}

	public void expAPIConnected(ExpAPIConnectionResult result) {
		sendMessage(Request.EXPAPI_CONNECTED, result);
	}

	public void expAPILockNG(ExpAPIConnectionResult result) {
		sendMessage(Request.EXPAPI_LOCK_NG, result);
	}

	@Override
	public void setTarget(RemoteDevice remote) {
		StbLog.d("MobileCoreService", "setTarget START ip=[" + remote.getAddress() + "]");
		sendMessage(Request.SET_TARGET, remote);
	}

	@Override
	public RemoteDevice getTarget() {

		return mTarget;
	}

	/**
	 * Returns the saved devices that can be loaded from preferences.
	 */
	@Override
	public ArrayList<RemoteDevice> getConnectedTarget() {

		SharedPreferences pref = getSharedPreferences("CoreServicePrefs", 0);
		ArrayList<RemoteDevice>	remoteDeviceList = new ArrayList<RemoteDevice>();

		// These ids are the device slots whose entries are read. Slots that are empty or invalid
		// are left out, so the list may be empty.
		int[] deviceIds = {1, 2, 4, 8 };
		for( int i : deviceIds ) {
			RemoteDevice rd = loadRemoteDevice(pref, i);
			if (rd != null) {
				remoteDeviceList.add(rd);
			}
		}
		return remoteDeviceList;
	}

	@Override
	public void deviceFinderFinished() {

		sendMessage(Request.DEVICE_FINDER_FINISHED, null);
	}

	@Override
	public void requestDeviceFinder() {

		sendMessage(Request.REQUEST_DEVICE_FINDER, null);
	}

	private void sendMessage(Request request, Object object) {
		Message message = handler.obtainMessage(request.ordinal());
		message.obj = object;
		// dispatchMessage runs the handler synchronously on the calling thread instead of queueing
		// it, so state handling happens on whichever thread called connect, setTarget and the
		// like.
		handler.dispatchMessage(message);
	}

	private void startConnectionTask(RemoteDevice target) {
		StbLog.d("MobileCoreService", "startConnectionTask() START");
		// Any earlier connection task is cancelled first, so at most one runs at a time.
		stopConnectionTask();
		connectionTask = new ConnectionTask(this);
		connectionTask.execute(target);
	}

	private void stopConnectionTask() {
		if (connectionTask != null) {
			connectionTask.cancel(true);
			connectionTask = null;
		}
	}

	private void startExpAPIConnectionTask(RemoteDevice target) {
		// Same single-task rule as startConnectionTask, applied to the ExpAPI connection.
		stopExpAPIConnectionTask();
		m_expAPIConnectionTask = new ExpAPIConnectionTask(this);
		m_expAPIConnectionTask.execute(target);
	}

	private void stopExpAPIConnectionTask() {
		if (m_expAPIConnectionTask != null) {
			m_expAPIConnectionTask.cancel(true);
			m_expAPIConnectionTask = null;
		}
	}

	private static class ConnectionResult {

		final ConnectionStatus status;
		final KddimoteSender sender;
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

	/**
	 * Constructing Map of state transition.
	 * This Map determines the States and transitions of Handler.
	 */
	private static Map<State, Set<State>> allowedTransitions() {

		Map<State, Set<State>> result = new HashMap<State, Set<State>>();

		result.put(State.IDLE, EnumSet.of(State.IDLE, State.CONNECTING, State.DEVICE_FINDER));
		result.put(State.CONNECTING, EnumSet.of(State.CONNECTED, State.DEVICE_FINDER, State.DISCONNECTING));
		result.put(State.CONNECTED, EnumSet.of(State.DISCONNECTING));
		result.put(State.DEVICE_FINDER, EnumSet.of(State.IDLE));
		result.put(State.DISCONNECTING, EnumSet.of(State.IDLE, State.CONNECTING));

		for (State s : State.values()) {
			if (!result.containsKey(s)) {
				throw new IllegalStateException("Incomplete transition map");
			}
		}
		return result;
	}

	/**
	 * Checks the validity of the state transition.
	 */
	private static boolean isTransitionLegal(State from, State to) {

		// Never returns null for a known State, because the map is checked to be complete when
		// built. IDLE to IDLE is allowed, but CONNECTED cannot return to CONNECTING without
		// passing through DISCONNECTING.
		return ALLOWED_TRANSITION.get(from).contains(to);
	}

}
