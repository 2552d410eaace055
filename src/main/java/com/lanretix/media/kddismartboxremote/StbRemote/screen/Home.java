/*
 * Runs the top screen of the remote app: it shows the home view and routes taps to other screens.
 * The constructor first decides whether to send the user straight on to another screen. It reads a
 * launch value saved in shared preferences by an outside caller, the remote mode saved in the
 * settings database, and two static flags that outlive each instance. Before opening the record
 * list, it asks ProgramManager for the self-DMS state. Depending on the answer and the saved
 * receive setting, it goes straight to the list, shows a server choice popup, or starts the server
 * behind a blocking progress dialog. Popup results come back through terminalUpdateScreen. Dubbing
 * progress and result listeners are registered only when a dubbing is already under way at
 * construction, and they are cancelled when leaving for a full-screen destination.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.MainActivity;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.HomeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.InformationState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.LogManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingMovedByteListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.DubbingStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStartStopListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.SelfDmsStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.BroadcastReceiveListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.SettingDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupOperatorNotificationCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordDetailCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecordListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupTwoButtonCheckBoxReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.DubbingUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.OperatorNotificationUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HomeView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HomeVCInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * トップ画面用クラス.<br>
 * 
 */
public class Home extends ScreenContentAbstract implements HomeView.HomeVCListener,
		CooperationConnectStatusListener, BroadcastReceiveListener,
		SelfDmsStatusListener, SelfDmsStartStopListener, DubbingStatusListener,
		DubbingMovedByteListener {
	// 縦表示
	private static final int PORTRAIT = 1;
	/**
	 * mOrientation holds PORTRAIT or LANDSCAPE. LANDSCAPE, like a stick device, makes
	 * imgc_top_record the record list button id instead of imgc_top_reserve, and it also turns on
	 * date refreshes in onBroadcast.
	 */
	private static final int LANDSCAPE = 2;

	/**
	 * Milliseconds the constructor sleeps on the calling thread before redirecting a launch that
	 * came from another app.
	 */
	private static final int WAIT_TIME = 300;

	private CommonPopUpScreen1buttonData mPopData;
	/** 連携接続状態リスナーのID. */
	private String mUid = null;
	/** スティック判定. */
	private boolean mIsStick = false;

	/** プログレスダイアログ. */
	private ProgressDialog mTheProgress = null;

	/** サーバ状態取得エラー. */
	private boolean mServerError = false;

	/** ダビング開始時刻. ダビング状態変化通知リスナーを登録する場合のみ有効 */
	private long mDubbingStartTime = 0;

	/** ダビング実行中フラグ */
	private boolean mDubbingRunning = false;

	/** ダビング完了フラグ */
	private boolean mDubbingSuccess = false;

	/** アニメーション実行状態フラグ */
	private boolean mIsAnimationExecute = true;

	/** プログレスダイアログ表示用. */
	private CountDownLatch mProgressMutex = null;

	/** ダビング実行状態（ダビングの状態変化を通知しないためnull:ダビング中でない、データあり:ダビング中を示す） */
	private DlnaRecordingInterface mIsDuringDubbing = null;

	/** ダビング状態（ダビングの状態変化を通知した事があればtrue:通知した、通知したことがなければfalse:通知したことなし） */
	private boolean mDubbingStatus = false;

	/** 他アプリからの起動時に録画一覧へ遷移するフラグ. */
	private boolean mIntentTransitionRecordList = false;

	/** 番組管理. */
	private ProgramManager mProgramManager;
	/** レシーバーマネージャ. */
	private ReceiverManager mReceiverManager;
	/** サーチ管理. */
	private SearchManager mSearchManager;
	/**
	 * Holds the saved remote_mode value, which is one of the four string codes below or "" when
	 * nothing was saved yet. It is read in the constructor and in terminalUpdateScreen.
	 */
	private SettingDbModel mSettingModel;
	/** オペレータ通知ダイアログを表示したか. */
	private boolean mIsShowNotificationPopup = false;

	/**
	 * Static, so it is shared by every Home instance in the process. It stays true until a
	 * constructor takes one of the branches that clear it. While it is true, the saved remote mode
	 * can redirect startup, so only the first qualifying Home redirects.
	 */
	private static boolean mMode = true;
	/**
	 * These codes are stored under remote_mode. terminalUpdateScreen compares against the literal
	 * "3" rather than HOME, so changing this value means changing that comparison too.
	 */
	private static final String HOME = "3";// ホーム
	private static final String FLICK = "2";// フリック
	private static final String EPGNOW = "1";// 番組表（今やってる番組）
	private static final String EPG_MAIN = "0";// 番組表

	/**
	 * Assigned only in the constructor, from the configuration at that moment.
	 */
	private int mOrientation;

	/**
	 * Used to post dialog creation and the deferred record list transition onto the handler's
	 * thread.
	 */
	private Handler mHandler;

	/** 起動時に番組表を表示するか. */
	private static boolean EPGFLG = false;

	/**
	 * ビュークラス.
	 */
	private HomeVCInterface mView;

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 *            Context
	 * @param handler
	 *            Handler
	 * @param setContentData
	 *            SetContentData
	 * @param runState
	 *            RunStateObservable
	 */
	public Home(Context context, Handler handler,
			SetContentData setContentData, RunStateObservable runState) {
		// The superclass is set up first because mContext, which the lines below use, comes from
		// it.
		super(context, handler, setContentData, runState);

		mSettingModel = new SettingDbModel(context);

		mHandler = handler;

		String mode;

		try {
			// All three managers are singletons, so this screen shares their state with the rest
			// of the app.
			mProgramManager = ProgramManager.getInstance();
			mReceiverManager = ReceiverManager.getInstance();
			mSearchManager = SearchManager.getInstance();
			// The returned id is kept so destroyScreen can cancel exactly this registration. The
			// broadcast listener registered next is removed there too.
			mUid = mProgramManager
					.requestCooperationConnectStatusListener(this);
			mReceiverManager.registerBroadcastListener(this);
		} catch (StbRemoteException e) {
		}

		// A non-null result means a dubbing is in progress. It gates both the listener
		// registration and the start-time read below.
		mIsDuringDubbing = mProgramManager.isDuringDubbing();

		// The orientation is captured once here; later layout choices read mOrientation, not the
		// live configuration.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mOrientation = PORTRAIT;
		} else {
			mOrientation = LANDSCAPE;
		}

		// リモートスティック判定
		mIsStick = mProgramManager.isStbCheck() ? false : true;
		// リモート表示モードの取得
		if (mIsStick) {
			// A stick device always uses HOME and never reads the saved mode, so none of the
			// saved-mode redirects below apply to it.
			mode = HOME;
		} else {
			// The value may be "" when no mode has been saved yet. The branches below treat "" as
			// home.
			mode = mSettingModel.getValue(mContext
					.getString(R.string.remote_mode));
		}

		// remote_launch is "" for a normal launch. Otherwise it holds one of the launch names
		// compared below, which picks the screen to jump to.
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.prif_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String value = prefs.getString(
				context.getString(R.string.remote_launch), "");


		// EPGFLG becomes true when the saved mode is EPGNOW on a first non-demo normal launch, or
		// when the launch asks for RemoteEpgMain. Example: mode "1", mMode true, not demo gives
		// EPGFLG true, so no HomeView is built, and the later branch changes to EPG_MAIN_NOW_LIST.
		if (!mIsStick) {// スティック以外の時のみ
			if (value.equals("")) {
				// 他アプリからの起動ではない時
				if (mMode && !mProgramManager.isDemoMode()) {
					if (mode.equals(EPGNOW)) {// 前回表示が番組表（今やってる番組）
						EPGFLG = true;
					}
				}
			} else if (value.equals("RemoteEpgMain")) {
				EPGFLG = true;
			}
		}

		// ホーム画面を表示する場合
		if (!EPGFLG) {

			// ダビング処理状態の通知リスナー登録
			dubbingStartNotifyDubbingListener();

			// The view exists only when no guide redirect is pending. Otherwise mView stays null,
			// and getView and most callbacks check for that.
			HomeView view = new HomeView(context, handler, mProgramManager);

			// ダビング実行状態の check
			if (mIsDuringDubbing != null) {
				// Kept so onNotifyDubbingMovedByte can pass the elapsed milliseconds since the
				// dubbing started to DubbingUtility.
				mDubbingStartTime = mProgramManager
						.getDubbingInfoUiDubbingStartTime();
			}

			// The view reports taps back through onGetTouch and onGetTouchPrecise, which both go
			// to changeScreen.
			view.setHomeTouchListener(this);
			view.viewUpdate();
			mView = view;

		} else {
			// 次回の表示モード初期化
			EPGFLG = false;
		}

		// 他アプリから起動されているか
		if (!value.equals("")) {

			// 遷移前に少し待機する
			try {
				// Blocks the constructing thread for WAIT_TIME milliseconds before the redirect
				// below.
				Thread.sleep(WAIT_TIME);
			} catch (InterruptedException e) {
			}

			// Each redirect first clears mIsAnimationExecute so that animationChangeContent does
			// not start the view animation, since mView may be null here. Stick plus
			// RemoteSelectChannal goes to the gesture remote; every other case in this branch goes
			// to the hard remote.
			if (value.equals("RemotePlayback") || value.equals("RemoteSelectChannal")) {
				// 視聴中リモコン画面 視聴中画面起動
				mIsAnimationExecute = false;
				if (mIsStick && value.equals("RemoteSelectChannal")) { //スティック かつ 番組選択
					changeScreen(ScreenIdType.CODE.REMOTE_GESTURE,
							ScreenIdType.CODE.NOT_LINK,null);
				} else {
					changeScreen(ScreenIdType.CODE.REMOTE_HARD,
							ScreenIdType.CODE.NOT_LINK,null);
				}
			} else if (value.equals("RemoteFlick") ||value.equals("RemoteTrack")) {
				// ジェスチャーリモコンに遷移
				mIsAnimationExecute = false;
				// RemoteFlick and RemoteTrack both go to the gesture remote without resetting
				// remote_launch.
				changeScreen(ScreenIdType.CODE.REMOTE_GESTURE,
						ScreenIdType.CODE.NOT_LINK,null);
			} else if (value.equals("InputTextHelp")) {
				// テキスト入力ヘルプに遷移
				mIsAnimationExecute = false;
				// This is the only branch that resets the launch value with apply(), which writes
				// asynchronously. The two branches below use commit(), which writes before
				// returning.
				changeScreen(ScreenIdType.CODE.INPUT_TEXT_HELP,
						ScreenIdType.CODE.NOT_LINK,null);
				// 初期化
				editor.putString(context.getString(R.string.remote_launch), "");
				editor.apply();
			} else if (value.equals("RemoteEpgMain")) {// 番組表画面遷移
				// Clearing the static mode flag stops later Home instances from redirecting by the
				// saved mode.
				mMode = false;
				LogManager.setLogDebug(InformationState.CODE.AP00001_UNDEFINED, "***** Home *****  他アプリから起動 番組表(ラテ欄)");
				// スティックは実施しない
				// 番組表に遷移
				if (!mIsStick) {
					mIsAnimationExecute = false;
					// On a stick device no transition happens here, but the launch value is still
					// reset below.
					changeScreen(ScreenIdType.CODE.EPG_MAIN,
							ScreenIdType.CODE.NOT_LINK,null);
				}
				// 初期化
				editor.putString(context.getString(R.string.remote_launch), "");
				// remote_launch is reset to "" so the next construction is treated as a normal
				// launch.
				editor.commit();
				// 前回表示が未設定ならばホームに設定
				if (mode.equals("")) {
					// Saving HOME when nothing was stored gives later reads of remote_mode a value
					// other than "".
					mSettingModel.setValue(mContext
							.getString(R.string.remote_mode), HOME);
				}
			} else if (value.equals("RemoteRecordList")) {// 録画一覧画面遷移
				// Clearing the static flag here has the same effect as in the RemoteEpgMain
				// branch.
				mMode = false;
				LogManager.setLogDebug(InformationState.CODE.AP00001_UNDEFINED, "***** Home *****  他アプリから起動 録画一覧");
				// スティックは実施しない
				// 画面遷移終了後に録画一覧へ遷移する
				if (!mIsStick) {
					// The record list jump is deferred to notifiedEndScreenTransition, which runs
					// it once this screen's own transition has finished.
					mIntentTransitionRecordList = true;
				}
				// 初期化
				editor.putString(context.getString(R.string.remote_launch), "");
				// As in the guide branch, the launch value is reset with a blocking commit().
				editor.commit();
				// 前回表示が未設定ならばホームに設定
				if (mode.equals("")) {
					mSettingModel.setValue(mContext
							.getString(R.string.remote_mode), HOME);
				}

			}

		} else {
			// This runs only for the first normal launch on a non-stick device. It redirects by
			// the saved mode and writes the mode back, or writes HOME in demo mode and for "" or
			// any unknown value.
			if (!mIsStick && mMode) {
				mMode = false;

				if (mProgramManager.isDemoMode()) {
					mSettingModel.setValue(mContext
							.getString(R.string.remote_mode), HOME);
				} else {
					// 前回表示の画面又はホームに遷移
					if (mode.equals(FLICK)) {
						mIsAnimationExecute = false;
						// Saving FLICK again keeps the remote tab on this mode the next time it is
						// read.
						changeScreen(ScreenIdType.CODE.REMOTE_GESTURE,
								ScreenIdType.CODE.NOT_LINK,null);
						// リモコンタブのモード保存
						mSettingModel.setValue(mContext
								.getString(R.string.remote_mode), FLICK);
					} else if (mode.equals(EPGNOW)) {
						mIsAnimationExecute = false;
						// This is the EPGFLG path from above, so mView is null; clearing
						// mIsAnimationExecute keeps animationChangeContent from touching it.
						changeScreen(ScreenIdType.CODE.EPG_MAIN_NOW_LIST,
								ScreenIdType.CODE.NOT_LINK,null);
						// リモコンタブのモード保存
						mSettingModel.setValue(mContext
								.getString(R.string.remote_mode), EPGNOW);

					} else if (mode.equals(EPG_MAIN)) {
						// Reached only when EPGFLG stayed false, so a view exists and the
						// animation flag keeps its default.
						changeScreen(ScreenIdType.CODE.EPG_MAIN,
								ScreenIdType.CODE.NOT_LINK, null);
						// リモコンタブのモード保存
						mSettingModel.setValue(mContext
								.getString(R.string.remote_mode), EPG_MAIN);
					} else {
						// ホーム表示
						mSettingModel.setValue(mContext
								.getString(R.string.remote_mode), HOME);
					}
				}
			}
		}

	}

	@Override
	public void resume() {
		// Adds nothing to the superclass resume.
		super.resume();
	}

	@Override
	public void notifiedEndScreenTransition() {
		// The superclass runs first. After that, a pending record list jump takes priority over
		// replaying a dubbing result.
		super.notifiedEndScreenTransition();

		if (mView != null && mIntentTransitionRecordList) {
			mIntentTransitionRecordList = false;
			// The runnable sets the view's touch id to the record list button for this layout
			// before the DMS check. Later popup results in terminalUpdateScreen compare against
			// that id to choose the list type.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Logger.d("notifiedEndScreenTransition goes to RECORD_LIST");
					if (mIsStick
							|| mOrientation == LANDSCAPE) {
						mView.setTouchResourceId(R.id.imgc_top_record);
					} else {
						mView.setTouchResourceId(R.id.imgc_top_reserve);
					}
					// false builds a full record list, not a self-DMS-only one; isConditionDms
					// then decides whether a popup or server start is needed first.
					isConditionDms(createDataForRecordingList(false));
				}
			});
		} else if (mView != null && mDubbingStatus) {
			// ダビング結果の演出
			if (mProgramManager.getDubbingInfoUiDubbingStatus() == DubbingStatusType.CODE.COMPLETE) {
				// Once a dubbing result has been notified, each return to this screen replays the
				// success or failure effect from ProgramManager's current status.
				mView.dubbingAdvanceSuccess();
			} else if (mProgramManager.getDubbingInfoUiDubbingStatus() == DubbingStatusType.CODE.FAIL) {
				mView.dubbingAdvanceError();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public ScreenIdType.CODE getScreenId() {
		// HOME is also what several popups built here return to when dismissed.
		return ScreenIdType.CODE.HOME;

	}

	/** {@inheritDoc} */
	@Override
	public void terminalUpdateScreen(SetContentData setContentData) {
		// The branch is chosen by the screen that just closed. Each named case handles a popup
		// that this class opened itself.
		switch (setContentData.getScreenIdSource()) {
		// This popup comes from serverPopup. If the checkbox is ticked, button 2 saves ALWAYSON as
		// the permanent receive setting and any other button saves ALWAYSOFF.
		case POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX: {
			int id = R.id.imgc_top_record;
			if (setContentData.getScreenKey() instanceof PopupTwoButtonCheckBoxReturnData) {
				PopupTwoButtonCheckBoxReturnData data = (PopupTwoButtonCheckBoxReturnData) setContentData
						.getScreenKey();
				if (data.getCheckbox()) {
					if (data.getButton() == 2) {
						setDubbingReceiveSetting(DubbingReceiveSettingType.CODE.ALWAYSON);
					} else {
						setDubbingReceiveSetting(DubbingReceiveSettingType.CODE.ALWAYSOFF);
					}
				}
				// Button 2 starts the server before opening the list. If the touch id matches this
				// layout's record button, the full list is used; otherwise it is the self-DMS-only
				// list. Example: portrait, not a stick, touch id imgc_top_reserve gives a match,
				// so a full list.
				if (data.getButton() == 2) {
					if (mView.getTouchResourceId() == ((mIsStick || mOrientation == LANDSCAPE) ? id
							: R.id.imgc_top_reserve)) {
						activationProcessingJudg(createDataForRecordingList(false));
					} else {
						activationProcessingJudg(createDataForRecordingList(true));
					}
				} else {
					// Other buttons skip the server start and open the full list only when the
					// touch id matches; when it does not match, nothing happens.
					if (mView.getTouchResourceId() == ((mIsStick || mOrientation == LANDSCAPE) ? id
							: R.id.imgc_top_reserve)) {
						animationChangeContent(
								ScreenIdType.CODE.FS_RECORDLIST,
								ScreenIdType.CODE.NOT_LINK,
								createDataForRecordingList(false));
					}
				}
			}
		}
			break;
		case COMMON_POPUP_SCREEN_1BUTTON: {
			int id = R.id.imgc_top_record;
			// mServerError is set by onGetManagerRequestError. Clearing it here means only the
			// error popup's dismissal leads on to the record list, not other one-button popups.
			if (mServerError) {
				mServerError = false;
				if (mView.getTouchResourceId() == ((mIsStick || mOrientation == LANDSCAPE) ? id
						: R.id.imgc_top_reserve)) {
					animationChangeContent(ScreenIdType.CODE.FS_RECORDLIST,
							ScreenIdType.CODE.NOT_LINK,
							createDataForRecordingList(false));
				}
			}
		}
			break;
		case COMMON_POPUP: {
			// This is the exit confirmation from pressKey. When getCheck() is true, the parental
			// lock is turned off and the app finishes.
			if (setContentData.getScreenKey() instanceof CommonPopReturnData) {
				CommonPopReturnData data = (CommonPopReturnData) setContentData
						.getScreenKey();
				if (data.getCheck()) {
					try {
						// ペアレンタルロックを解除する
						ProgramManager.getInstance().setParentalLockState(false);
					} catch (StbRemoteException e) {
					}
					callAppFinish();
				}

			}
		}
			break;
		default:
			// リモートモードが未設定またはホームの場合にオペレータ通知表示を実行
			String remoteMode = mSettingModel.getValue(mContext
					.getString(R.string.remote_mode));
			// Operator notifications are shown only while the saved mode is unset or home, and
			// only when OperatorNotificationUtility says one is due.
			if (remoteMode.equals("") || remoteMode.equals("3")) {
				if (OperatorNotificationUtility
						.checkShowOperatorNotificationPopup(mContext)) {
					PopupOperatorNotificationCreateData data = new PopupOperatorNotificationCreateData(
							OperatorNotificationUtility.getNotificationUrl(),
							mSearchManager.getNotificationNumber());
					changeContent(
							ScreenIdType.CODE.POPUP_OPERATOR_NOTIFICATION,
							ScreenIdType.CODE.NOT_LINK, data);
				}
			}
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onGetTouch(int id) {

	}

	/** {@inheritDoc} */
	@Override
	protected Serializable getCreateKey() {
		// Plain create data; this screen needs no parameters to be rebuilt.
		return new CommonCreateData();
	}

	/** {@inheritDoc} */
	@Override
	public ScreenSettingData getScreenSetting() {
		// Touch is enabled in both settings, and the title resource is the top screen name.
		return new ScreenSettingData(ScreenSettingType.CODE.VALIDATE_TOUCH,
				ScreenSettingType.CODE.VALIDATE_TOUCH,
				R.string.fsName_Top,false);
	}

	/** {@inheritDoc} */
	@Override
	public View getView() {
		// Returns null when the constructor redirected without building a view.
		if (mView != null) {
			return mView.getView();
		} else {
			return null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onGetTouch(ScreenIdType.CODE uiScreenId,
			ScreenIdType.CODE linkId) {
		// Taps without extra data pass a null map, so any record list opened this way is the full
		// list.
		changeScreen(uiScreenId, linkId, null);
	}

	/** {@inheritDoc} */
	@Override
	public void onGetTouchPrecise(ScreenIdType.CODE uiScreenId,
			ScreenIdType.CODE linkId, Map<String, String> data) {
		// The map can carry RECORD_LIST_TYPE, and changeScreen reads it to decide whether the list
		// is self-DMS-only.
		changeScreen(uiScreenId, linkId, data);
	}

	/**
	 * 各エリアがタッチされた場合に呼び出されるメソッドです。<br>
	 * 指定されたScreenIDへ遷移します。
	 * 
	 * @param uiScreenId
	 *            変更先のuiScreenId
	 * @param linkId
	 *            変更先のlinkId
	 * @param data
	 *            画面情報
	 */
	private void changeScreen(ScreenIdType.CODE uiScreenId,
			ScreenIdType.CODE linkId, Map<String, String> data) {

		// While a dubbing is running and has not yet succeeded, the recording detail opens for the
		// recording being dubbed. It also gets ProgramManager's HDD list and position instead of
		// any tapped item.
		if (uiScreenId == ScreenIdType.CODE.RECORDING_DETAIL
				&& mDubbingRunning && !mDubbingSuccess) {
			{
				mView.startAnimation();
				DlnaRecordingInterface dlnaInterface = mProgramManager
						.getDubbingInfoUiDubbingDlnaRecording();
				RecordDetailCreateData setContentData = new RecordDetailCreateData(
						dlnaInterface);
				setContentData.setFromRecordList(false);
				setContentData.setHddList(mProgramManager.getHddList());
				setContentData.setHddPosition(mProgramManager.getHddPosition());
				changeContent(uiScreenId, linkId, setContentData);
			}

		} else {
			// デモモードはDMS状態確認をしない
			if (uiScreenId == ScreenIdType.CODE.FS_RECORDLIST
					&& !mProgramManager.isDemoMode()) {
				if (isSelfDmsOnly(data)) {
					// 自己宅内画像のみの録画一覧画面への遷移はDMS状態確認をしない
					RecordListCreateData recordListData = createDataForRecordingList(data);
					animationChangeContent(uiScreenId, linkId, recordListData);
				} else {
					// 録画一覧への遷移時処理
					RecordListCreateData recordListData = createDataForRecordingList(data);
					isConditionDms(recordListData);
				}
			} else {
				animationChangeContent(uiScreenId, linkId, null);
			}
		}
	}

	/**
	 * アニメーションを伴う画面遷移を行う
	 * 
	 * @param screenId
	 *            画面ID
	 * @param linkId
	 *            遷移先画面ID
	 * @param data
	 *            画面データ
	 */
	private void animationChangeContent(ScreenIdType.CODE screenId,
			ScreenIdType.CODE linkId, Serializable data) {
		// Callers that redirect before a view exists clear this flag first, so startAnimation is
		// never called on a null mView.
		if (mIsAnimationExecute) {
			mView.startAnimation();
		}
		changeContent(screenId, linkId, data);
	}

	/** {@inheritDoc} */
	@Override
	public boolean changeContent(ScreenIdType.CODE destination,
			ScreenIdType.CODE linkId, Serializable createKey) {
		// 全画面に遷移する場合にはダビング状態監視を終了する
		if (destination.isFullScreen()) {
			// Every path into another screen through this override stops the dubbing progress and
			// result listeners when the destination is full-screen. They are registered again only
			// when a new Home is constructed.
			dubbingCancelNotifyDubbingListener();
		}

		// 親クラスの画面遷移処理をコールする
		return super.changeContent(destination, linkId, createKey);
	}

	/** {@inheritDoc} */
	@Override
	protected boolean pressKey(KeyEvent event) {
		// The back key always shows the exit confirmation and consumes the event. The result
		// returns through the COMMON_POPUP case of terminalUpdateScreen.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
				// 終了確認ポップアップの情報を設定する
				CommonPopData data = new CommonPopData();
				data.intMessageId = R.string.popName_UseTermNoMsg_Main;
				data.intNegaBtnTxtId = R.string.popName_BtnNo;
				data.intPosiBtnTxtId = R.string.popName_BtnYes;

				data.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
				// The negative button returns to this screen; the positive one also returns to
				// HOME, where the result is handled.
				data.codeNegaBackBtnId = getScreenId();
				data.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
				data.codePosiBackBtnId = ScreenIdType.CODE.HOME;//ホーム画面にバック
				CommonPopCreateData setContentData = new CommonPopCreateData(
						data);

				// super.changeContent skips this class's override, so opening the popup leaves the
				// dubbing listeners registered.
				super.changeContent(ScreenIdType.CODE.COMMON_POPUP,
						ScreenIdType.CODE.NOT_LINK, setContentData);

			//キーイベント完了
			return true;
		}
		//キーイベント未完了
		return false;
	}

	@Override
	public void onUpdateConnectionStatus(CooperationStatus status) {

		if (mView != null) {
			// The pairing indicator is on only while the cooperation state encodes to CONNECTING;
			// every other state turns it off.
			if (status.getCooperationState() == CooperationCode.CODE.CONNECTING
					.encode().intValue()) {
				mView.setPairing(true);
			} else {
				mView.setPairing(false);
			}
		}
	}

	@Override
	public void onDisconnect() {
		if (mView != null) {
			// A disconnect always turns the pairing indicator off when a view exists.
			mView.setPairing(false);
		}
	}

	@Override
	public void onBroadcast(int id, Intent i) {
		// Only broadcast id 2 is acted on, and only to refresh the date in landscape; case 2 falls
		// into the default break.
		switch (id) {
		case 2: {
			// 横表示の場合は日付表示を更新する
			if (mOrientation == LANDSCAPE) {
				if (mView != null) {
					mView.setDate();
				}
			}
		}
		default:
			break;
		}
	}

	@Override
	public void destroyScreen() {
		// Dubbing flags and the view's dubbing state are reset first. Then the two listeners
		// registered in the constructor are removed, before the superclass tears down.
		mDubbingStatus = false;
		setDubbingRunning(false);
		setDubbingSuccess(false);
		if (mView != null) {
			mView.setIsDubbing(false);
		}
		mProgramManager.cancelCooperationConnectStatusListener(mUid);
		mReceiverManager.removeBroadcastListener(this);
		super.destroyScreen();
	}

	/***
	 * プロクレスダイアログ表示を行う。<br>
	 * 
	 * @param message
	 *            メッセージ文字列.
	 */
	private void createProgress(final String message) {
		// A fresh latch is made for each call. The caller then blocks until the posted runnable
		// has shown the dialog and counted down.
		mProgressMutex = new CountDownLatch(1);
		mHandler.post(new Runnable() {
			public void run() {
				// Any dialog still showing is dismissed first, so at most one progress dialog is
				// referenced at a time.
				deleteProgress();
				MainActivity activity = MainActivity.getMainActivity();
				mTheProgress = new ProgressDialog(activity);
				mTheProgress.setCanceledOnTouchOutside(false);
				mTheProgress.setCancelable(false);
				mTheProgress.setMessage(message);
				mTheProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mTheProgress.show();
				mProgressMutex.countDown();
			}
		});
		try {
			mProgressMutex.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * プロクレスダイアログ削除を行う。<br>
	 * 
	 * @param なし
	 */
	private void deleteProgress() {
		// Calling this more than once is harmless, because the reference is cleared after dismiss.
		if (mTheProgress != null) {
			mTheProgress.dismiss();
			mTheProgress = null;
		}
	}

	/**
	 * 自己DMSの状態を問い合わせ、結果に応じて録画一覧へ遷移する.
	 * 
	 * @param recordListData
	 *            録画一覧生成データ
	 */
	private void isConditionDms(RecordListCreateData recordListData) {
		// A per-call listener keeps the caller's list data for the result. Home's own
		// onNotifySelfDmsStatus builds default full-list data instead.
		HomeDmsStatusListener_GET listener = new HomeDmsStatusListener_GET(
				recordListData);
		mProgramManager.isStartSelfDms(listener);
	}

	// 自己DMS状態通知リスナー
	private class HomeDmsStatusListener_GET implements SelfDmsStatusListener {
		RecordListCreateData mRecordListData;

		/**
		 * レコードリストデータ取得
		 * 
		 * @param recordListData
		 *            RecordListCreateData
		 */
		public HomeDmsStatusListener_GET(RecordListCreateData recordListData) {
			this.mRecordListData = recordListData;
		}

		@Override
		public void onNotifySelfDmsStatus(boolean result, boolean isReadyToReceive) {
			handleSelfDmsStatus(result, isReadyToReceive, mRecordListData);
		}
	}

	/**
	 * These accessors pass straight through to ProgramManager without keeping a copy, so each read
	 * sees the manager's current value.
	 */
	private DubbingReceiveSettingType.CODE getDubbingReceiveSetting() {
		return mProgramManager.getDubbingReceiveSetting();
	}

	private void setDubbingReceiveSetting(DubbingReceiveSettingType.CODE status) {
		mProgramManager.setDubbingReceiveSetting(status);
	}

	private void setDubbingRunning(boolean flag) {
		mDubbingRunning = flag;
	}

	/**
	 * The success flag is mirrored into the view whenever one exists.
	 */
	private void setDubbingSuccess(boolean flag) {
		mDubbingSuccess = flag;
		if (mView != null) {
			mView.setDubbingSuccess(mDubbingSuccess);
		}
	}

	private boolean getStrsPowerOnPopupRedisplayStatus() {
		return mProgramManager.getStrsPowerOnPopupRedisplayStatus();
	}

	private void setStrsPowerOnPopupRedisplayStatus(boolean status) {
		mProgramManager.setStrsPowerOnPopupRedisplayStatus(status);
	}

	private boolean getStrsPowerOnAutoCtrl() {
		return mProgramManager.getStrsPowerOnAutoCtrl();
	}

	private void setStrsPowerOnAutoCtrl(boolean status) {
		mProgramManager.setStrsPowerOnAutoCtrl(status);
	}

	@Override
	public void onNotifySelfDmsStatus(boolean result, boolean isReadyToReceive) {
		// A null map gives list data that is not self-DMS-only.
		handleSelfDmsStatus(result, isReadyToReceive,
				createDataForRecordingList((Map<String, String>) null));
	}

	private void handleSelfDmsStatus(boolean result, boolean isReadyToReceive,
			RecordListCreateData recordListData) {

		// The setting is encoded and decoded back into a CODE so the switch below can use its
		// named cases.
		int dubbingServerSetting = getDubbingReceiveSetting().encode();
		DubbingReceiveSettingType.CODE setting = DubbingReceiveSettingType.CODE
				.decode(dubbingServerSetting);

		// A failed query shows the server condition error. A ready server opens the list at once;
		// otherwise the saved receive setting chooses between the popup, starting the server, or
		// opening the list without it. Any other setting does nothing.
		if (result) {
			// サーバ受信設定
			if (isReadyToReceive) {
				animationChangeContent(ScreenIdType.CODE.FS_RECORDLIST,
						ScreenIdType.CODE.NOT_LINK, recordListData);
			} else {
				switch (setting) {
				case EACHTIMECONFIRMATION:
					serverPopup();
					break;
				case ALWAYSON:
					activationProcessingJudg(recordListData);
					break;
				case ALWAYSOFF:
					animationChangeContent(ScreenIdType.CODE.FS_RECORDLIST,
							ScreenIdType.CODE.NOT_LINK, recordListData);
					break;
				default:
					break;
				}
			}
		} else {
			onGetManagerRequestError(HomeType.ERR_CODE.ERROR_DUBBING_SERVER_CONDITION);
			return;
		}
	}

	/**
	 * サーバ起動処理可否
	 * 
	 * @param recordListData
	 *            録画一覧生成データ
	 */
	private void activationProcessingJudg(RecordListCreateData recordListData) {
		// Nothing happens unless showActivationActivityIfNotActivated returns true. The progress
		// dialog stays up until handleStartStopSelfDmsComplete dismisses it.
		if (mProgramManager.showActivationActivityIfNotActivated()) {
			createProgress("サーバー起動処理中です。\nしばらくお待ちください。");

			HomeDmsStartStopResultListener listener = new HomeDmsStartStopResultListener(
					recordListData);
			mProgramManager.startSelfDms(listener);
		}
	}

	/**
	 * サーバ起動停止完了通知.
	 * 
	 * @param result
	 *            結果取得の成否
	 * @param cause
	 *            起動結果
	 */
	@Override
	public void onSelfDmsStartStopCompleted(boolean result, int cause) {
		// Through this path a successful start opens the record list with null create data.
		handleStartStopSelfDmsComplete(result, cause, null);
	}

	// サーバ起動停止完了通知リスナー
	private class HomeDmsStartStopResultListener implements
			SelfDmsStartStopListener {
		RecordListCreateData mRecordListData;

		/**
		 * レコードリストデータ取得
		 * 
		 * @param recordListData
		 *            RecordListCreateData
		 */
		public HomeDmsStartStopResultListener(RecordListCreateData recordListData) {
			this.mRecordListData = recordListData;
		}

		@Override
		public void onSelfDmsStartStopCompleted(boolean result, int cause) {
			handleStartStopSelfDmsComplete(result, cause, mRecordListData);
		}
	}

	private void handleStartStopSelfDmsComplete(boolean result, int cause,
			RecordListCreateData recordListData) {
		// The progress dialog is dismissed first, whatever the outcome, because
		// activationProcessingJudg left it showing.
		deleteProgress();
		if (result) {
			// サーバ起動結果
			switch (cause) {
			// Only cause 3 opens the record list, and cause 7 gets its own error. Any other cause
			// after a successful query is reported as a start failure.
			case 7:
				// ポートが使用中
				onGetManagerRequestError(HomeType.ERR_CODE.ERROR_DUBBING_SERVER_PORT_IN_USE);
				break;
			case 3:
				animationChangeContent(ScreenIdType.CODE.FS_RECORDLIST,
						ScreenIdType.CODE.NOT_LINK, recordListData);
				break;
			default:
				// サーバ起動失敗
				onGetManagerRequestError(HomeType.ERR_CODE.ERROR_DUBBING_SERVER_START);
				break;
			}
		} else {
			// 起動結果が取得できない
			onGetManagerRequestError(HomeType.ERR_CODE.ERROR_DUBBING_SERVER_START_GET);
		}
	}

	/**
	 * ダビング時サーバ受信設定ポップアップの表示
	 * 
	 * @param なし
	 */
	private void serverPopup() {
		// All content comes from the type MSG_SERVER_SELECT, since the texts are empty and every
		// link is NOT_LINK. The answer returns through the POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX
		// case.
		PopupMessageType.CODE type = PopupMessageType.CODE.MSG_SERVER_SELECT;
		String message = "";
		String buttonText1 = "";
		String buttonText2 = "";

		Integer textButton1 = 0;
		ScreenIdType.CODE screenLinkIdButton1 = ScreenIdType.CODE.NOT_LINK;
		ScreenIdType.CODE screenLinkIdButton2 = ScreenIdType.CODE.NOT_LINK;
		ScreenIdType.CODE screenLinkIdBack = ScreenIdType.CODE.NOT_LINK;

		PopupMessageCreateData setContentData = new PopupMessageCreateData(
				type, message, buttonText1, buttonText2,
				textButton1, screenLinkIdButton1, screenLinkIdButton2,
				screenLinkIdBack);
		// As in pressKey, super.changeContent leaves the dubbing listeners registered.
		super.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_CHECK_BOX,ScreenIdType.CODE.NOT_LINK, setContentData);

	}

	/**
	 * エラー発生時のポップアップ出力
	 * 
	 * @param error
	 *            エラーコード
	 */
	private void onGetManagerRequestError(HomeType.ERR_CODE error) {
		// The flag is set before the popup so that its dismissal, handled in terminalUpdateScreen,
		// goes on to the record list.
		mServerError = true;

		CommonPopUpScreen1buttonData popData = new CommonPopUpScreen1buttonData();

		switch (error) {
		case ERROR_DUBBING_SERVER_CONDITION:
			popData.intMessageId = R.string.textErrorDubbingServerCondition;
			popData.codePosiBackBtnId = ScreenIdType.CODE.HOME;
			break;
		case ERROR_DUBBING_SERVER_START:
			popData.intMessageId = R.string.textErrorDubbingServerStart;
			popData.codePosiBackBtnId = ScreenIdType.CODE.HOME;
			break;
		case ERROR_DUBBING_SERVER_START_GET:
			popData.intMessageId = R.string.textErrorDubbingServerStartGet;
			popData.codePosiBackBtnId = ScreenIdType.CODE.HOME;
			break;
		case ERROR_DUBBING_SERVER_PORT_IN_USE:
			popData.intMessageId = R.string.textErrorDubbingServerPortInUse;
			popData.codePosiBackBtnId = ScreenIdType.CODE.HOME;
			break;
		default:
			return;
		}
		// Every handled error shares this title and single yes button; only the message differs.
		popData.intTitleId = R.string.txt_DeleteTitle;
		popData.intPosiBtnTxtId = R.string.textYes;
		popData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;

		CommonPopUpScreen1buttonCreateData setContentData = new CommonPopUpScreen1buttonCreateData(
				popData);

		changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON,
				ScreenIdType.CODE.NOT_LINK, setContentData);
	}

	// ダビング状態変化通知のリスナー登録
	private void dubbingStartNotifyDubbingListener() {
		// Registration happens only when a dubbing was under way at construction, and the product
		// 10 * 100 is passed as the interval.
		if (mIsDuringDubbing != null) {
			mProgramManager.registerDubbingStatusListener(this);
			// 1秒毎に進捗を通知
			mProgramManager.startNotifyDubbingMovedByte(this,
					10 * 100);
		}
	}

	// ダビング状態変化通知のリスナー解除
	private void dubbingCancelNotifyDubbingListener() {
		// Both the status listener and the moved-byte notifications are cancelled together, so
		// neither callback keeps updating the view.
		mProgramManager.removeDubbingStatusListener();
		mProgramManager.cancelNotifyDubbingMovedByte();
	}

	/**
	 * 録画一覧画面を呼起するデータを生成する
	 *
	 * @return RecordListCreateData レコードリスト生成データ
	 */
	private RecordListCreateData createDataForRecordingList(boolean selfDmsOnly) {
		// Example: true puts RECORD_LIST_TYPE=COPIED_LIST in the map. The overload then derives
		// true from it, and the explicit set repeats that same value.
		Map<String, String> data = new HashMap<String, String>();
		if (selfDmsOnly) {
			// 自己宅内画像のみの表示モード
			data.put("RECORD_LIST_TYPE", "COPIED_LIST");
		}
		RecordListCreateData recordListData = createDataForRecordingList(data);
		recordListData.setIsSelfDmsOnly(selfDmsOnly);
		return recordListData;
	}

	/**
	 * 録画一覧画面を呼起するデータを生成する
	 * 
	 * @param data
	 *            遷移元からの引数mapデータ
	 *
	 * @return RecordListCreateData レコードリスト生成データ
	 */
	private RecordListCreateData createDataForRecordingList(
			Map<String, String> data) {
		RecordListCreateData recordListCreateData = new RecordListCreateData();
		// The flag is true only when the map is non-null and RECORD_LIST_TYPE is exactly
		// COPIED_LIST. A null map or a missing key gives a full list.
		recordListCreateData.setIsSelfDmsOnly(isSelfDmsOnly(data));
		return recordListCreateData;
	}

	/**
	 * 指定プロパティから「自己宅内画像のみの録画一覧画面」であるかを判定する.
	 *
	 * @param data
	 *            プロパティ
	 *
	 * @return true：自己宅内画像のみ
	 */
	private boolean isSelfDmsOnly(Map<String, String> data) {
		// 自己宅内画像のみの表示モード
		return "COPIED_LIST".equals(
				data != null ? data.get("RECORD_LIST_TYPE")
						: null);
	}

	@Override
	public void onNotifyDubbingStatus(boolean result,
			ProgramManagerResult.CODE rpcResult, DlnaRecordingInterface mRecordingInfo) {
		// The result is recorded so that notifiedEndScreenTransition replays it on return.
		// Listeners stop after the first result.
		mDubbingStatus = true;
		dubbingCancelNotifyDubbingListener();
		MainActivity activity = MainActivity.getMainActivity();

		// Success needs both result and a SUCCESS rpcResult. On failure the running flag keeps
		// whatever the progress callbacks last set.
		if (result && rpcResult == ProgramManagerResult.CODE.SUCCESS) {
			setDubbingRunning(false);
			setDubbingSuccess(true);
			activity.showToast(mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingComplete));
			if (mView != null) {
				mView.dubbingAdvanceSuccess();
			}
		} else {
			activity.showToast(mContext.getString(R.string.txt_DubbingAndroidStandardToastDubbingError));
			if (mView != null) {
				mView.dubbingAdvanceError();
			}
		}

	}

	@Override
	/**
	 *
	 * @param mQueryWork
	 *            問い合わせ情報
	 * @param mRecordingInfo
	 *            録画情報
	 * @param movedBytes
	 *            ムーブバイト数
	 */
	public void onNotifyDubbingMovedByte(QueryRecordingInterface mQueryWork,
			DlnaRecordingInterface mRecordingInfo, long movedBytes) {
		// Each progress tick marks the dubbing as running, which is what lets a RECORDING_DETAIL
		// tap open the recording being dubbed.
		setDubbingRunning(true);

		// 転送率（ダビング進捗）を求める
		int progress = DubbingUtility.getProgressRate(movedBytes, mRecordingInfo, mQueryWork);
		// The remaining time uses the elapsed milliseconds since mDubbingStartTime together with
		// the moved bytes and the recording and query data.
		long remainingMinute = DubbingUtility.getRecordRemainingTime(
				System.currentTimeMillis() - mDubbingStartTime, movedBytes, mRecordingInfo, mQueryWork);
		if (mView != null) {
			mView.dubbingAdvanceRate(progress, remainingMinute);
		}
	}
}
