/*
 * Tracks Wi-Fi state and cooperation link state from broadcasts, starts a cooperation connect when
 * Wi-Fi comes up, retries failed connects, and checks the operator id after a connect it requested
 * succeeds. It is a lazily created singleton that registers with the run-state observable when it
 * is constructed. start() fetches the CooperationManager and resume() registers for broadcasts;
 * until start() has run, network changes are only recorded. onBroadcast drives the rest: network
 * changes go to onNetworkStateChanged, which may start a connect and set mIsRequest.
 * Connect-status replies reset or advance the retry counter, and a successful reply to a requested
 * connect triggers connectModeCheck.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

import org.apache.commons.lang3.StringUtils;

/* -----------------------------------------------------------
 * クラス宣言
 * -----------------------------------------------------------
 */

/**
 * WIFI接続状態管理クラス
 * <p>
 * WIFIの接続・切断状態の判定を行い、WIFI接続時に連携接続を要求する。
 */
public class CooperationConnectWifiManager implements ManagerInterface,
BroadcastReceiveListener, CooperationConnectStatusListener {

	/* -----------------------------------------------------------
	 * 定数
	 * -----------------------------------------------------------
	 */
	/** リトライ回数 */
	private static final int RETRY_MAX = 5;

	/* -----------------------------------------------------------
	 * 変数
	 * -----------------------------------------------------------
	 */
	/** Wi-Fi接続状態(ON/Off) */
	private boolean mIsWifiStatusConnected = false;
	/** ネゴシエーション状態(接続完了/未行) */
	private boolean mConnectStatus = false;

	/**
	 * Used in connectModeCheck for the resource string and the settings lookup.
	 */
	private Context mContext;

	/** リトライカウンタ */
	private int mRetryCount = 0;

	/** 接続処理中 */
	private boolean mIsRequest = false;

	/** 共闘サービス */
	private CooperationManager mCoopMgr = null;
	/** ネットワーク状態 */
	private NetworkInfo.State mCurrentState = NetworkInfo.State.UNKNOWN;
	/** ReceiverManager クラス **/
	private ReceiverManager mReceiverManager;

	/* -----------------------------------------------------------
	 * 静的変数
	 * -----------------------------------------------------------
	 */
	private static CooperationConnectWifiManager mInstance;



	/* -----------------------------------------------------------
	 * コンストラクタ
	 * -----------------------------------------------------------
	 */
	/**
	 * コンストラクタ
	 * 
	 */
	private CooperationConnectWifiManager(Context context, RunStateObservable observable) {
		Logger.d("init");
		mContext = context;
		// Registration happens only once, because the constructor runs only for the first
		// getInstance call.
		observable.addObserver(this);
	}

	/* -----------------------------------------------------------
	 * public static 関数
	 * -----------------------------------------------------------
	 */
	/**
	 * インスタンス取得
	 * 
	 * @param context
	 *            context
	 * @param observable
	 *            observable
	 * @return CooperationConnectWifiManagerクラス
	 */
	public static synchronized CooperationConnectWifiManager
	getInstance(Context context, RunStateObservable observable) {
		Logger.d("");
		// The arguments are used only on the first call; later calls return the existing instance
		// and ignore them.
		if (null == mInstance) {
			mInstance = new CooperationConnectWifiManager(context, observable);
		}
		return mInstance;
	}

	/* -----------------------------------------------------------
	 * public 関数
	 * -----------------------------------------------------------
	 */

	/**
	 * KDDI STB Link プロセス生成
	 */
	@Override
	public void create() {

	}

	/**
	 * KDDI STB Link プロセス破棄
	 */
	@Override
	public void destroy() {

	}

	/**
	 * KDDI STB Link プロセス実行
	 * <p>
	 * 
	 */
	@Override
	public void start() {
		Logger.d("");
		try {
			// If this fails, mCoopMgr stays null, so onNetworkStateChanged only records states and
			// never starts a connect.
			mCoopMgr = CooperationManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * KDDI STB Link プロセス停止
	 */
	@Override
	public void stop() {

	}

	/**
	 * KDDI STB Link プロセス再実行
	 */
	@Override
	public void restart() {

	}
	/**
	 * KDDI STB Link プロセス一時停止
	 */
	@Override
	public void pause() {
	}

	/**
	 * KDDI STB Link プロセス再開
	 * 
	 * <p>
	 * 
	 */
	@Override
	public void resume() {
		Logger.d("");
		try {
			mReceiverManager = ReceiverManager.getInstance();
			// Registration runs only when getInstance succeeded.
			mReceiverManager.registerBroadcastListener(this);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	// KK同時状態変化通知
	@Override
	public void onUpdateConnectionStatus(CooperationStatus cooperation_status) {
	}

	// KK通知
	@Override
	public void onDisconnect() {
	}

	/* -----------------------------------------------------------
	 * 状態取得ステート関数
	 * -----------------------------------------------------------
	 */
	/**
	 * KDDI STB Link 動作ステート
	 * 
	 * @return 常にfalse
	 */
	@Override
	public boolean isAlive() {
		return false;
	}

	/* -----------------------------------------------------------
	 * 受信イベントリスナー関連関数
	 * -----------------------------------------------------------
	 */
	@Override
	public void onBroadcast(final int broadcastKind, Intent intent) {
		Logger.d("broadcastKind:" + broadcastKind + " action:" + intent.getAction());

		switch (broadcastKind) {
			case 3:
				Logger.d("COOPERATION_TCP_DISCONNECT");
				// A TCP disconnect only clears the link flag; it neither retries nor changes
				// mIsRequest.
				mConnectStatus = false;
				break;

			case 4:
				Logger.d("COOPERATION_RES_CONNECT_STATUS");
				String connectStatus = intent.getStringExtra("KDDI_CooperationState");
				// Any value other than CONNECTING counts as a failed attempt.
				if (connectStatus.equals("CONNECTING")) {
					mConnectStatus = true;
					mRetryCount = 0;

					// 運用機能取得
					if (mIsRequest) {
						// The operator check runs only when this class asked for the connect
						// itself; mIsRequest is cleared in either case.
						mCoopMgr.getOperatorId((operatorId, subOperatorId) -> connectModeCheck(operatorId, subOperatorId));
					}
					mIsRequest = false;
				} else {
					mConnectStatus = false;
					mRetryCount++;
					// リトライカウンタ有効判定
					if (mRetryCount < RETRY_MAX) {
						// Retries only while Wi-Fi is still up and a request is outstanding;
						// otherwise the attempt is dropped and the counter resets.
						if (mIsWifiStatusConnected && mIsRequest) {
							// 再ネゴシエーション
							new Thread(() -> {
								try {
									// The delay runs on its own thread so the broadcast callback
									// is not blocked; an interrupt skips this retry.
									Thread.sleep(2000);
									mCoopMgr.requestCooperationConnect();
								} catch (InterruptedException e){
									Logger.w("InterruptedException");
								}
							}).start();
						}
						else {
							mIsRequest = false;
							mRetryCount = 0;
						}
					} else {
						mIsRequest = false;
						mRetryCount = 0;
					}
				}
				break;

			case 11:
				Logger.d("NETWORK_STATE_CHANGED");
				onNetworkStateChanged(intent);
				break;

			default:
				break;
		}
	}

	private void onNetworkStateChanged(Intent intent) {
		Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
		boolean isDemo = false;

		// Only CONNECTED marks Wi-Fi as up; every other state clears both the Wi-Fi flag and the
		// link flag.
		switch (state) {
			case CONNECTING:
				mIsWifiStatusConnected = false;
				mConnectStatus = false;
				break;

			case CONNECTED:
				mIsWifiStatusConnected = true;
				break;

			case DISCONNECTING:
			case DISCONNECTED:
				mIsWifiStatusConnected = false;
				mConnectStatus = false;
				break;

			default:
				mIsWifiStatusConnected = false;
				mConnectStatus = false;
				break;
		}

		// Before start() supplies the manager, only the state is stored, so the next event has a
		// previous state to compare with.
		if (mCoopMgr == null) {
			mCurrentState = state;
			return;
		}

		// 連携接続状態を取得
		mConnectStatus = mCoopMgr.isCooperationConnecting();

		// DEMOモードの場合、接続後も自動接続しない
		try {
			// If this lookup fails, isDemo stays false and the automatic connect is not
			// suppressed.
			isDemo = ProgramManager.getInstance().isDemoMode();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		// Connects only on a transition into CONNECTED from a known state that was not CONNECTED,
		// with no active link and not in demo mode. Example: DISCONNECTED then CONNECTED sends a
		// request, while UNKNOWN then CONNECTED (the first event) or CONNECTED then CONNECTED does
		// not.
		if ((mCurrentState != NetworkInfo.State.UNKNOWN &&
				mCurrentState != NetworkInfo.State.CONNECTED) &&
				(state == NetworkInfo.State.CONNECTED) && mIsWifiStatusConnected &&
				!mConnectStatus && !isDemo) {
			new Thread(() -> {
				// mIsRequest is set before the request so that the status reply is handled as one
				// this class asked for.
				mIsRequest = true;
				mCoopMgr.requestCooperationConnect();
			}).start();
		}

		// Stored on every event, including events that start nothing.
		mCurrentState = state;
	}

	private void connectModeCheck(String operatorId, String subOperatorId) {
		new Thread(() -> {
			Logger.d("operatorId:" + operatorId + " subOperatorId:" + subOperatorId);

			try {
				// 運用機能IDがDB登録以外だった場合
				String dbOperator = mContext.getString(R.string.operator_id);
				dbOperator = SettingConfig.getInstance(mContext).getSetting(dbOperator);
				Logger.d("dbOperator:" + dbOperator);
				// No registered operator forces a disconnect. A registered operator that is not a
				// substring of operatorId shows the mismatch popup. Otherwise nothing happens.
				if (StringUtils.isEmpty(dbOperator)) {
					mCoopMgr.forceChangeModeToDisconnect();
				} else if (!operatorId.contains(dbOperator)) {
					MainActivity mainActivity = MainActivity.getMainActivity();
					mainActivity.showPopupOperatorDiff(operatorId, subOperatorId);
				}
			} catch (StbFatalException e) {
				// STB-specific failures clear the lock counter, and the other caught failures
				// unlock once, as in the channel functions.
				mCoopMgr.clearExpLockCounter();
			} catch (StbCompetitionError e) {
				mCoopMgr.clearExpLockCounter();
			} catch (StbRemoteException | IllegalArgumentException | SecurityException | Error e) {
				mCoopMgr.cooperationExpApiUnlock();
			}
		}).start();
	}
}
