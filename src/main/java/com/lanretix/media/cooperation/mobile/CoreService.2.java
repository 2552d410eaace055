package com.lanretix.media.cooperation.mobile;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.lanretix.media.cooperation.mobile.protocol.KddimoteSender;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Service that receives request intents from cooperating apps and answers them with broadcasts.
 * The connection state (mTarget, sendSocket, operator ids) lives in static fields, so it is shared
 * by every instance and outlives the service object. Every path returns START_NOT_STICKY, so the
 * system never restarts the service just to redeliver a request.
 */
public final class CoreService extends Service implements ConnectionManager {
	private static class NoOpeTimerResponse {
		String apiStatus;
		String timerValue;
	}

	@Override
	public int onStartCommand(final Intent myIntent, final int flags, final int startId) {
		String myAction;
		if (myIntent == null) {
			return START_NOT_STICKY;
		}
		
		if(shouldCheckAM()
			&& ForGooglePlayTools.isExistConnectPlayForAuMarket(getPackageManager())){
				StbLog.w("MobileCoreService", "onStartCommand() Stop ConnectPlay For GooglePlay");
				return START_NOT_STICKY;
		}

		m_myPackName = getPackageName();
		mFromIntentPackageName = myIntent
				.getStringExtra("KDDI_SourcePackage");
		myAction = myIntent.getAction();

		StbLog.d("MobileCoreService", "onStartCommand() action = "
				+ "["
				+ myAction
				+ "]"
				+ " packName ="
				+ "["
				+ mFromIntentPackageName
				+ "]");

		if (TextUtils.isEmpty(myAction)) {
			return START_NOT_STICKY;
		}

		StbLog.d("MobileCoreService", "onStartCommand() :RemoteApp_PackageName ["
				+ mFromIntentPackageName + "]");

		// From Android O on, the service is promoted to foreground here, before any branch that
		// does work. Returns above this point skip the promotion, so any new early exit placed
		// below it still runs as a foreground service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationHelper notificationHelper = new NotificationHelper(this);
			Notification notification = notificationHelper.generateNotification();
			startForeground(1, notification);
		}

		// The dummy path runs only when there is no sender and the app is in the emulator. A live
		// sender always takes the real path.
		if (kddimoteSender == null && isInEmulator()) {
			dummyResponse(myIntent);
			return START_NOT_STICKY;
		}

                if (myAction.equals(ACTION_REQ_CONNECT_STATUS)) {
			String deviceType;
			Intent returnIntent = new Intent();
                                
			returnIntent.setPackage(mFromIntentPackageName);
                                returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

			// When Wi-Fi is down and auto Wi-Fi is on, WifiOnActivity takes over and no status
			// broadcast is sent from here. Otherwise the caller gets ERROR_WIFI_NO_CONNECTION.
			if (isWifiAvailable() != true) {
				SharedPreferences sp = getSharedPreferences("WiFiPrefs", MODE_PRIVATE);
				boolean isWifiAuto = sp.getBoolean("WiFiAuto", false);

				if (isWifiAuto == true) {
					loadConfig();
					Intent wifiSetting = new Intent(this, WifiOnActivity.class);

					wifiSetting.putExtra("KDDI_SourcePackage", mFromIntentPackageName);

					setDeviceSearchFilter( myIntent, wifiSetting );

					wifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(wifiSetting);

					return START_NOT_STICKY;
				}

				returnIntent.putExtra("KDDI_CooperationState",
						"ERROR_WIFI_NO_CONNECTION");
				} else  {
					if(isConnected() == true) {
						deviceType = mTarget.getDeviceType();

						StbLog.d("MobileCoreService", "onStartCommand() isConnected = [true]");
						StbLog.d("MobileCoreService", "onStartCommand() deviceType = " + deviceType);

						// A missing filter defaults to 1, which is the bit for the smartTVbox and
						// smartTVstick types in isReconnectionNecessity.
						int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

						StbLog.d("MobileCoreService", "onStartCommand() searchType:" + searchType);

						// If the current device is outside the requested filter, the connection is
						// dropped first and then the startup flow searches again.
						if (isReconnectionNecessity(mTarget, searchType)) {
							StbLog.d("MobileCoreService", "onStartCommand() Search!");
							tcpNowDisconnect(getConnectId());

							startActivityForStartup(myIntent);

							return START_NOT_STICKY;
						}
						// These three device types must supply their name before the status reply
						// can go out. A GET_STB_NAME request is sent to the device and this call
						// returns without broadcasting. The CONNECTING reply is sent later, when
						// the device's answer arrives as the matching GET_STB_NAME action.
						if (deviceType.equals("com.lanretix.media.cooperation.smarttvbox2")
								|| deviceType.equals("com.lanretix.media.cooperation.smarttvbox3")
								|| deviceType.equals("com.jcom.media.cooperation.jcomlinkxa401")) {
							StbLog.d("MobileCoreService", "onStartCommand() deviceType = NEO/NEO2  get deviceName");
							Intent nameRequest = new Intent();
							// The name request reuses the ACTION_SEND_INTENT extra format, so
							// intent2KddimoteMessage can encode it like an ordinary remote intent.
							nameRequest.setAction(m_myPackName + ".ACTION_SEND_INTENT");
							nameRequest.putExtra("KDDI_RemoteIntentAppliId",
									"0");
							nameRequest.putExtra(
									"KDDI_RemoteIntentIntentKind",
									"sendBroadCast");
							nameRequest.putExtra("KDDI_SourcePackage",
									getApplicationContext().getPackageName());
							nameRequest.putExtra("KDDI_RemoteIntentAction",
									deviceType
											+ ".ACTION_INTENT_GET_STB_NAME");
							nameRequest.putExtra(
									"KDDI_RemoteIntentKickRemoCon",
									"NOTHING");
							nameRequest.putExtra(
									"KDDI_RemoteIntentAnimation",
									"NOTHING");
							nameRequest.putExtra(
									"KDDI_RemoteIntentRotation",
									"ROTATION_0");
							nameRequest.putExtra("KDDI_CP_ClassName",
									"com.lanretix.media.cooperation.mobile.CoreService");

							intent2KddimoteMessage(nameRequest);

							return START_NOT_STICKY;
						}

						returnIntent
								.putExtra("KDDI_CooperationState",
										"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
						// A successful status reply restarts the idle-disconnect timer.
						tcpDisconnectTimerStart();
					} else {
						// While a connect is in progress, the request is dropped so that a second
						// startup flow is not launched.
						if (mIsConnectProcessing) {
							StbLog.d("MobileCoreService", "mIsConnectProcessing = [true]");
							return START_NOT_STICKY;
						}
						startActivityForStartup(myIntent);
						return START_NOT_STICKY;
					}
			}

			StbLog.d("MobileCoreService", "sendBroadcast() CALL");
			sendBroadcast(returnIntent);

			return START_NOT_STICKY;

		} else if (myAction.equals(
				"com.lanretix.media.cooperation.smarttvbox2.ACTION_INTENT_GET_STB_NAME")
			||myAction.equals("com.lanretix.media.cooperation.smarttvbox3.ACTION_INTENT_GET_STB_NAME")
			||myAction.equals("com.jcom.media.cooperation.jcomlinkxa401.ACTION_INTENT_GET_STB_NAME")){
			String stbName = myIntent.getStringExtra("NEO_name");
			StbLog.d("MobileCoreService", "onStartCommand() stbName [" + stbName + "]");

				// If the device answers without a name, the cached display name is used and left
				// unchanged. This reads mTarget before checking isConnected(), so it depends on
				// mTarget still being set.
				if (stbName == null){
						stbName = mTarget.getDisplayName();
						StbLog.w("MobileCoreService", "onStartCommand() stbName is null");
				} else {
						mTarget.setDisplayName(stbName);
				}

				if(isConnected() == true){
						Intent returnIntent = new Intent();

						returnIntent.setPackage(mFromIntentPackageName);
						returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

						returnIntent.putExtra("KDDI_CooperationState",
							"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", stbName);
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);

						StbLog.d("MobileCoreService", "onStartCommand() sendBroadcast CALL");
						sendBroadcast(returnIntent);

				} else {
					StbLog.w("MobileCoreService", "onStartCommand() already disconnected");
				}

				return START_NOT_STICKY;

			} else if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))||
					   (myAction.equals(m_myPackName + ".ACTION_KEYEVENT"))|	
					   (myAction.equals(m_myPackName + ".ACTION_MOUSEEVENT"))|					   
					   (myAction.equals(m_myPackName + ".ACTION_MOUSEWHEEL"))|					   
					   (myAction.equals(m_myPackName + ".ACTION_TOUCHEVENT"))|
					   (myAction.equals(m_myPackName + ".ACTION_SENDTEXT"))){
					
					StbLog.d("MobileCoreService", "kddimoteSender=["
							+ kddimoteSender
							+ "]"
							+ " : sendSocket = " + sendSocket);

					// Only ACTION_SEND_INTENT is checked with isEssentialOK; the input-event
					// actions are forwarded without that check.
					if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))&&(!isEssentialOK(myIntent))){
						StbLog.e("MobileCoreService", "Intent was skipped");
						return START_NOT_STICKY;
					}
					
					if (kddimoteSender != null) {
						// A new send discards any queued intents and pending device-finder state,
						// so an older queued request cannot be replayed after this one.
						intentList.clear();
						isShowDeviceFinder = false;
						queRemoteDevice = null;
						if (myAction.equals(m_myPackName + ".ACTION_SEND_INTENT")){
							// When showTransition returns true, it has handled the intent itself
							// and the intent is not forwarded.
							if (showTransition(myIntent)){
								return START_NOT_STICKY;
							}
						}
						intent2KddimoteMessage(myIntent);
						tcpDisconnectTimerStart();
					} else {
						responseDisconnect();
					}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					// Operator ids are cached in static fields. They are fetched through the
					// ExpAPI connection only while either one is still null.
					if ((mOperatorId == null) || (mOperatorSubId == null)) {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					} else {
						resIntentOperatorId(this.mFromIntentPackageName, mOperatorId, mOperatorSubId, "OK");
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					// Power requests go over the kddimote connection only for smartTVstick. Every
					// other device type, and a null mTarget, goes through ExpAPI.
					if ((null != mTarget) && (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick"))) {
						intent2KddimoteMessage(myIntent);
						return START_NOT_STICKY;
					} else {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

			} else if (myAction.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")) {
				if (kddimoteSender != null) {
					tcpDisconnectTimerStart();
					if ((null != mTarget) && (mTarget.getDeviceType().equals("com.lanretix.stb.smartTVstick"))) {
						intent2KddimoteMessage(myIntent);
						return START_NOT_STICKY;
					} else {
						intentExpAPIConnect(myAction, this.mFromIntentPackageName);
						return START_NOT_STICKY;
					}
				} else {
					responseDisconnect();
				}

		} else if ((m_myPackName + ".ACTION_REQ_SHOW_TERMS_OF_USE").equals(myAction)) {
			int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

			Intent gotoTermsOfUse = new Intent(getApplicationContext(), TermsOfUse.class);
			gotoTermsOfUse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			gotoTermsOfUse.putExtra("KDDI_DeviceSearchFilter", searchType);

			startActivity(gotoTermsOfUse);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_SETTING_START").equals(myAction)) {
			Intent gotoSetting = new Intent(getApplicationContext(), CooperationSettingActivity.class);
			gotoSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			setDeviceSearchFilter( myIntent, gotoSetting );

			startActivity(gotoSetting);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_AUTO_WIFI_SETTING").equals(myAction)) {
			Intent gotoAutoWifiSetting = new Intent(getApplicationContext(), CooperationAutoWifiSettingActivity.class);
			gotoAutoWifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(gotoAutoWifiSetting);

			return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_TCP_CONNECT_TIMEUP").equals(myAction)) {
				// The timeout is handed to the handler so that the disconnect runs on the
				// handler's thread rather than in this call.
				Message tcpMsg = handler.obtainMessage(Request.TCP_DISCONNECTION
					.ordinal());
				handler.sendMessage(tcpMsg);

				return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerSet(myIntent);
				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				// The timer value is included, and the idle timer restarted, only when the status
				// is "OK" and a sender exists.
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

				return START_NOT_STICKY;

		} else if ((m_myPackName + ".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerGet();

				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

				return START_NOT_STICKY;
		}
		return START_NOT_STICKY;
	}

	/**
	 * Emulator replies to the same actions as onStartCommand, without a real device. Here a
	 * non-null mTarget counts as connected, and input events and power control do nothing.
	 */
	private void dummyResponse(
			final Intent myIntent) {
		String myAction = myIntent.getAction();

                if (myAction.equals(ACTION_REQ_CONNECT_STATUS)) {
			String deviceType;
			Intent returnIntent = new Intent();

			returnIntent.setPackage(mFromIntentPackageName);
                                returnIntent.setAction(ACTION_RES_CONNECT_STATUS);

					if (mTarget != null) {
						deviceType = mTarget.getDeviceType();

						StbLog.d("MobileCoreService", "onStartCommand() isConnected = [true]");
						StbLog.d("MobileCoreService", "onStartCommand() deviceType = " + deviceType);

						int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

						StbLog.d("MobileCoreService", "onStartCommand() searchType:" + searchType);

						if (isReconnectionNecessity(mTarget, searchType)) {
							StbLog.d("MobileCoreService", "onStartCommand() Search!");
							tcpNowDisconnect(getConnectId());

							startActivityForStartup(myIntent);

							return;
						}

						returnIntent
								.putExtra("KDDI_CooperationState",
										"CONNECTING");
						returnIntent.putExtra("KDDI_DeviceType", mTarget.getDeviceType());
						returnIntent.putExtra("KDDI_DisplayName", mTarget.getDisplayName());
						returnIntent.putExtra("KDDI_ProtocolVersion", sFixedProtocolVersion);
						returnIntent.putExtra("KDDI_DisplayResolution_X", mDeviceWidth);
						returnIntent.putExtra("KDDI_DisplayResolution_Y", mDeviceHeight);
						sendBroadcast(returnIntent);
					} else {
						startActivityForStartup(myIntent);
					}

		} else if ((myAction.equals(m_myPackName + ".ACTION_SEND_INTENT"))||
				   (myAction.equals(m_myPackName + ".ACTION_KEYEVENT"))|	
				   (myAction.equals(m_myPackName + ".ACTION_MOUSEEVENT"))|					   
				   (myAction.equals(m_myPackName + ".ACTION_MOUSEWHEEL"))|					   
				   (myAction.equals(m_myPackName + ".ACTION_TOUCHEVENT"))|
				   (myAction.equals(m_myPackName + ".ACTION_SENDTEXT"))){
			// Input events are not forwarded when running in the emulator.

		} else if (myAction.equals(m_myPackName + ".ACTION_REQ_OPERATOR_ID")) {
				// The cached ids are returned with "OK" even if they are still null.
				resIntentOperatorId(this.mFromIntentPackageName, mOperatorId, mOperatorSubId, "OK");

		} else if (myAction.equals(m_myPackName + ".ACTION_REQ_POWER_STATUS")) {
				// In the emulator the power status is always reported as "ON".
				resIntentPowerStatus(this.mFromIntentPackageName, "ON", "OK");

		} else if (myAction
				.equals(m_myPackName + ".ACTION_REQ_STB_POWER_CONTROL")) {
			// Power control is ignored when running in the emulator.

		} else if ((m_myPackName + ".ACTION_REQ_SHOW_TERMS_OF_USE").equals(myAction)) {
			int searchType = myIntent.getIntExtra("KDDI_DeviceSearchFilter", 1);

			Intent gotoTermsOfUse = new Intent(getApplicationContext(), TermsOfUse.class);
			gotoTermsOfUse.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			gotoTermsOfUse.putExtra("KDDI_DeviceSearchFilter", searchType);

			startActivity(gotoTermsOfUse);

		} else if((m_myPackName + ".ACTION_REQ_SETTING_START").equals(myAction)) {
			Intent gotoSetting = new Intent(getApplicationContext(), CooperationSettingActivity.class);
			gotoSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			setDeviceSearchFilter( myIntent, gotoSetting );

			startActivity(gotoSetting);

		} else if((m_myPackName + ".ACTION_REQ_AUTO_WIFI_SETTING").equals(myAction)) {
			Intent gotoAutoWifiSetting = new Intent(getApplicationContext(), CooperationAutoWifiSettingActivity.class);
			gotoAutoWifiSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(gotoAutoWifiSetting);

		} else if ((m_myPackName + ".ACTION_TCP_CONNECT_TIMEUP").equals(myAction)) {
				Message tcpMsg = handler.obtainMessage(Request.TCP_DISCONNECTION
					.ordinal());
				handler.sendMessage(tcpMsg);

		} else if ((m_myPackName + ".ACTION_REQ_SET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerSet(myIntent);
				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);

		} else if ((m_myPackName + ".ACTION_REQ_GET_NO_OPERATION_TIMER_VALUE").equals(myAction)) {
				NoOpeTimerResponse ret = this.noOpeTimerGet();

				Intent responseIntent = new Intent();
				responseIntent.setAction(m_myPackName + ".ACTION_RES_NO_OPERATION_TIMER_VALUE");
				responseIntent.putExtra("KDDI_ApiStatus", ret.apiStatus);
				if (ret.apiStatus.equals("OK")) {
					responseIntent.putExtra("KDDI_NoOpeTimerValue", ret.timerValue);
					if (kddimoteSender != null) {
						tcpDisconnectTimerStart();
					}
				}
				sendBroadcast(responseIntent);
		}
	}

	/**
	 * Copies the caller's filter to the "device_search_filter" extra, keeping it only if it has at
	 * least one of the bits 1, 2, 4 or 8. For example, 6 is kept as 6, while 16 or a missing extra
	 * (read as 0) becomes 1.
	 */
	public static void setDeviceSearchFilter(Intent source, Intent target) {
		boolean hasKnownDevice = false;
		int searchFilter = source.getIntExtra("KDDI_DeviceSearchFilter", 0);
		int[] deviceBits = {1, 2, 4, 8};
		for (int deviceBit : deviceBits) {
			if ((deviceBit & searchFilter) != 0) {
				hasKnownDevice = true;
				break;
			}
		}
		// Falls back to 1 when no known device bit is set.
		target.putExtra("device_search_filter", hasKnownDevice ? searchFilter : 1);
	}

	/**
	 * Returns false only when the current device's type has its bit set in searchType (box/stick
	 * 1, smarttvbox2 2, smarttvbox3 4, jcomlinkxa401 8). A null device, a null type or an unknown
	 * type always returns true. For example, smarttvbox2 with searchType 3 returns false, and with
	 * searchType 1 returns true.
	 */
	private boolean isReconnectionNecessity(final RemoteDevice currentDevice, int searchType) {

		boolean ret = true;

		if ((currentDevice != null) && (currentDevice.getDeviceType() != null)) {

			String type = currentDevice.getDeviceType();

			// Reconnection is unnecessary when the search filter includes the current device's bit.
			switch (type) {
			case "com.lanretix.stb.smartTVbox":
			case "com.lanretix.stb.smartTVstick":
				StbLog.d("MobileCoreService",
										"isReconnectionNecessity() currentDevice is STVB ["
										+ currentDevice.getDeviceType() +"]");
				if ((searchType & 1) != 0) {
					ret = false;
				}
				break;
			case "com.lanretix.media.cooperation.smarttvbox2":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is NEO");
				if ((searchType & 2) != 0) {
					ret = false;
				}
				break;
			case "com.lanretix.media.cooperation.smarttvbox3":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is NEO2");
				if ((searchType & 4) != 0) {
					ret = false;
				}
				break;
			case "com.jcom.media.cooperation.jcomlinkxa401":
				StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is SAKU");
				if ((searchType & 8) != 0) {
					ret = false;
				}
				break;
			default:
				StbLog.d("MobileCoreService",
										"isReconnectionNecessity() currentDevice is invalid ["
										+ currentDevice.getDeviceType() +"]"
										+ " searchFilter [" + searchType+ "]");
				break;
			}

			return ret;
		} else {
			StbLog.d("MobileCoreService", "isReconnectionNecessity() currentDevice is null");
		}

		return ret;
	}



	private static int mDeviceWidth;

	private static int mDeviceHeight;

	private static Socket sendSocket;

	private static RemoteDevice mTarget;

	public static boolean isShowDeviceFinder = false;

	static Handler handler;
	private static final String ACTION_REQ_CONNECT_STATUS = ConnectPlayPackageInfo
			.getPackageName()
			+ ".ACTION_REQ_CONNECT_STATUS";

	public static final String ACTION_RES_CONNECT_STATUS = ConnectPlayPackageInfo
			.getPackageName()
			+ ".ACTION_RES_CONNECT_STATUS";

	private static String mOperatorId = null;
	private static String mOperatorSubId = null;

	/**
	 * This value is sent as KDDI_ProtocolVersion in every CONNECTING reply.
	 */
	private static int sFixedProtocolVersion = 2;

	public static boolean mIsConnectProcessing = false;

	/**
	 * Each constant's ordinal() is used as Message.what for the handler. Reordering or inserting
	 * constants changes those codes, so any handler that compares numbers must change with it.
	 */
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
		RECONNECT,
	}

	/**
	 * When this is null, the service treats itself as disconnected. Request branches then answer
	 * with responseDisconnect instead of sending anything.
	 */
	private KddimoteSender kddimoteSender;
	public ArrayList<Intent> intentList = new ArrayList<Intent>();
	public RemoteDevice queRemoteDevice;
	private String m_myPackName;
	String mFromIntentPackageName;
}
