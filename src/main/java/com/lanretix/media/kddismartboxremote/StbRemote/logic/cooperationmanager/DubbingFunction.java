/*
 * Holds the values shown on the dubbing screen and cancels a dubbing by first asking the
 * cooperation manager to connect, then acting on the connection-status notification that follows.
 * The constructor registers this object as a connection-status listener, and onDestroy cancels
 * that registration and drops its references. cancelDubbingAutoConnect stores the caller's UID and
 * recording, raises a request flag and starts a connect. onUpdateConnectionStatus uses that flag
 * once, cancels the dubbing on a new thread by the locked API path or the DLNA path, and reports
 * the result with the stored UID and recording. The remaining getters and setters store screen
 * values without checks.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.zennolor.avc.stbnwbu.nxstb.StbCompetitionError;
import com.zennolor.avc.stbnwbu.nxstb.StbFatalException;

/**
 * ダビングに関してのクラス
 *
 */
public class DubbingFunction implements CooperationConnectStatusListener {

	/** CooperationManagerからの連携状態変更リスナー通知用UID */
	private String mUid = null;
	/** 再接続をリクエストしたかどうかを判定するフラグ 　*/
	private boolean mConnectRequest = false;


	/** 再接続リクエストコールバック用UID */
	private String mCancelUid = null;
	/**
	 * Recording handed to cancelDubbingAutoConnect; the cancel threads read it back when they
	 * report the result.
	 */
	private DlnaRecordingInterface mDlnaRecording = null;

	/** 録画機能へのアクセッサ */
	private RecordingFunction mRecordingFunction = null;

	/** ダビング画面表示情報保持 */
	/** 画面機能：STRSアクセス許可フラグ true:STRSにDRM付録画番組のアクセスを許可する false:STRSにDRM付録画番組のアクセスを許可しない */
	private boolean mStrsAccessPermissionFlag = false;
	/** 画面機能：ダビング開始日時 ミリ秒 */
	private long mDubbingStartTime = 0;
	/** 画面機能：ダビング番組情報 */
	private DlnaRecordingInterface mDubbingDlnaRecording = null;
	/** 画面機能：ダビングステータス */
	private DubbingStatusType.CODE mDubbingStatus = DubbingStatusType.CODE.NONE;
	/** 画面機能：ダビング進捗率 */
	private int mDubbingProgressRate = 0;
	/** 画面機能：現在の取得サイズ ダビング受信単位：バイト（0：進捗なし） */
	private long mDubbingReceiveSize = 0;


	/** コンストラクタ */
	DubbingFunction(){
		// If either getInstance or the listener registration throws StbRemoteException, the trace
		// is printed and mUid stays null.
		try {
			mCooperationManager = CooperationManager.getInstance();
			mRecordingFunction = RecordingFunction.getInstance();

			mUid = mCooperationManager.requestCooperationConnectStatusListener(this);
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/** 破棄時 */
	public void onDestroy() {
        // A UID exists only if the registration in the constructor succeeded, so only then is
        // there a listener to cancel.
        if (mUid != null) {
			mCooperationManager.cancelCooperationConnectStatusListener(mUid);
		}
		//連携管理の参照を解除する
		mCooperationManager = null;
		//録画機能の参照を解除する
		mRecordingFunction = null;
	}


    // ----------------------------------------------------------------
	/** 連携管理へのアクセッサ */
	private CooperationManager mCooperationManager = null;



	//-----------------------------------------------------------
	// ダビング
	//-----------------------------------------------------------
	/**
	 * ダビング中止
	 * <p>
	 * 連携接続を要求し、接続状態変更通報を受けてダビング中止を行う<br>
	 * @param uid コールバック用UID
	 * @param dlnaRecording ダビング中止するダビング予約情報
	 */
	void cancelDubbingAutoConnect(String uid, DlnaRecordingInterface dlnaRecording) {
		Logger.d();

		//再接続要求時にコールバック用のUIDを保持する
		mCancelUid = uid;
		// Only one pending request is held: calling again before the status notification
		// overwrites the UID and recording, and the single flag still yields one cancel.
		mDlnaRecording = dlnaRecording;

		//再接続を要求
		mConnectRequest = true;

		//接続を開始
		mCooperationManager.requestCooperationConnect();
	}

	/**
	 * 連携モードの接続状態変更通報.
	 * <p>
	 * {@link CooperationManager#requestCooperationConnectStatusListener(CooperationConnectStatusListener)}でリスナー登録されたリスナーに通知される。
	 * 
	 * <bd> 連携ＯＦＦの場合は、DMC、連携ＯＮの場合はConnectPlay経由で中止する
	 * @param status 接続状態
	 */
	@Override
	public void onUpdateConnectionStatus(CooperationStatus status) {
		Logger.d("status:"+status);
		// Notifications that arrive without a pending request are ignored; the flag is cleared
		// first so only the first status after a request starts a cancel.
		if(mConnectRequest) {
			mConnectRequest = false;
			// Only the CONNECTING state counts as a successful connect; every other state goes to
			// the DLNA-only branch below.
			if(status.getCooperationState() == CooperationCode.CODE.CONNECTING.encode()) {
				Logger.d("cancelDubbing() Thread : Cooperation Connect Success.");
				
				//接続成功
				Thread th = new Thread(
						() -> {
								// Reaching the end of the try block clears isDmcCancel, so the
								// DLNA fallback below runs only when one of the catch blocks was
								// taken.
								ProgramManagerResult.CODE result = ProgramManagerResult.CODE.NOP;
								boolean isDmcCancel = true;

								try {
									// 録画ダビング中止
									if (mCooperationManager.cooperationExpApiLock()) {
										Logger.d("cancel via ConnectPlay");
										if (mRecordingFunction.cancelDubbing()) {
											isDmcCancel = false;
										}
										mCooperationManager.cooperationExpApiUnlock();
									} else {
										Logger.d("cancel via DMC");
										mRecordingFunction.cancelDubbingDlna();
									}
									
									//ダビング情報を更新する
									setDubbingInfoUiReceiveSize(0);

									result = ProgramManagerResult.CODE.SUCCESS;
									isDmcCancel = false;

								} catch (StbCompetitionError | StbFatalException e) {
									// For these two STB errors the lock counter is cleared instead
									// of calling unlock.
									Logger.w(e.getMessage());
									mCooperationManager.clearExpLockCounter();
								} catch(Error | Exception e) {
									Logger.w(e.getMessage());
									// Any other failure releases the API lock, and the DLNA
									// fallback then runs because isDmcCancel is still true.
									mCooperationManager.cooperationExpApiUnlock();
								}

								//連携でダビングが中止されなかった時は、DMC経由でダビングを中止
								if(isDmcCancel) {
									mRecordingFunction.cancelDubbingDlna();
									result = ProgramManagerResult.CODE.SUCCESS;
								}
								//リクエストしたスレッドに、結果通知＆イベント発火
								mCooperationManager.notifyDubbingCanceled(mCancelUid, result, mDlnaRecording);
							});

						
				th.start();
				
				//接続失敗
			} else {
				Logger.d("Cooperation Connect Failed. cancel via DMC.");

				// Connect failed: cancel over DLNA on a separate thread so the notifying thread is
				// not held, and report SUCCESS.
				Thread th2 = new Thread(
						() -> {
								mRecordingFunction.cancelDubbingDlna();
								mCooperationManager.notifyDubbingCanceled(mCancelUid, ProgramManagerResult.CODE.SUCCESS, mDlnaRecording);
						});

				th2.start();
			}
		}
	}

	/**
	 * 連携モードの接続状態変更通報の破棄通知.
	 * <p>
	 * {@link CooperationManager#requestCooperationConnectStatusListener(CooperationConnectStatusListener)}でリスナー登録されたリスナーが破棄される場合に通知される。
	 */
	@Override
	public void onDisconnect() {
		//暫定
	}

	// ---------------------------------------------------------------------------
	// ダビングUI関連
	/**
	 * 画面機能：STRSアクセス許可フラグ取得
	 * @return STRSアクセス許可フラグ
	 * <p>{@code true}: STRSアクセス許可<br>
	 * {@code false}: STRSのアクセス拒否
	 */
	boolean getDubbingInfoUiStrsAccessPermissionFlag() {
		return mStrsAccessPermissionFlag;
	}
	/**
	 * 画面機能：STRSアクセス許可フラグセット
	 * @param flag STRSアクセス許可フラグ
	 * <p>{@code true}: STRSアクセス許可<br>
	 * {@code false}: STRSのアクセス拒否
	 */
	void setDubbingInfoUiStrsAccessPermissionFlag(boolean flag) {
		this.mStrsAccessPermissionFlag = flag;
	}

	/**
	 * 画面機能：ダビング開始日時取得
	 * @return ダビング開始日時 ミリ秒
	 */
	long getDubbingInfoUiDubbingStartTime() {
		return mDubbingStartTime;
	}
	/**
	 * 画面機能：ダビング開始日時セット
	 * @param time ダビング開始日時 ミリ秒
	 */
	void setDubbingInfoUiDubbingStartTime(long time) {
		this.mDubbingStartTime = time;
	}
	/**
	 * 画面機能：ダビング番組情報を取得
	 * @return ダビング番組情報
	 */
	DlnaRecordingInterface getDubbingInfoUiDubbingDlnaRecording() {
		return mDubbingDlnaRecording;
	}
	/**
	 * 画面機能：ダビング番組情報をセット
	 * @param dlnaRecording ダビング番組情報
	 */
	void setDubbingInfoUiDubbingDlnaRecording(DlnaRecordingInterface dlnaRecording) {
		this.mDubbingDlnaRecording = dlnaRecording;
	}
	/**
	 * 画面機能：ダビングステータス
	 * @return ダビングステータス
	 */
	DubbingStatusType.CODE getDubbingInfoUiDubbingStatus() {
		return mDubbingStatus;
	}
	/**
	 * 画面機能：ダビングステータスセット
	 * @param dubbingStatusCode ダビングステータス
	 */
	void setDubbingInfoUiDubbingStatus(DubbingStatusType.CODE dubbingStatusCode) {
		this.mDubbingStatus = dubbingStatusCode;
	}
	/**
	 * 画面機能：ダビング進捗率を取得
	 * @return ダビング進捗率
	 */
	int getDubbingInfoUiProgressRate() {
		return mDubbingProgressRate;
	}
	/**
	 * 画面機能：ダビング進捗率をセット
	 * @param numeric ダビング進捗率
	 */
	void setDubbingInfoUiProgressRate(int numeric) {
		// The rate is stored as given, with no range check.
		this.mDubbingProgressRate = numeric;
	}
	/**
	 * 画面機能：現在の取得サイズ
	 * @return 現在の取得サイズ ダビング受信単位（0：進捗なし）バイト
	 */
	long getDubbingInfoUiReceiveSize() {
		return mDubbingReceiveSize;
	}
	/**
	 * 画面機能：現在の取得サイズ
	 * @param numeric 現在の取得サイズ ダビング受信単位（0：進捗なし）バイト
	 */
	void setDubbingInfoUiReceiveSize(long numeric) {
		// Also reset to 0 by the cancel thread after a cancel.
		this.mDubbingReceiveSize = numeric;
	}
}
