/*
 * Runs the app's header bar as a single shared screen controller. Taps on its home, power and slit
 * buttons become screen-change requests on the current front screen. Callbacks from ProgramManager
 * update recording and reservation deletion progress and connection state, which drive the slit
 * indicator and the disconnect, reconnect-retry and error popups. Before taps or popups, setScreen
 * must supply the front screen, and each tap starts a change request that only setScreenId ends.
 * resume registers the ProgramManager listeners and pause releases them. Error popups that cannot
 * open yet wait in mStackErrorPopup until notifyDestoryPrevScreen shows them one at a time.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.PopupMessageType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DeleteContentsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ConnectDeviceTypeChangeListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStartListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListRemoveCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopUpScreen1buttonData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupCancelDeleteCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupMessageCreateDataForDisconnect;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.HeaderVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.HeaderView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.HeaderVCInterface;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every listener interface here feeds the same slit indicator and popup state, so the callbacks
 * share the progress fields below.
 */
public class Header extends ScreenContentAbstract
						implements 	HeaderVCListener, DeleteContentsListener,
									ScheduleListInfoEventListener, CooperationConnectStatusListener,
									ScheduleListRemoveCancelListener, CooperationConnectStartListener,
									ConnectDeviceTypeChangeListener {

	/**
	 * Set only by the five-argument getInstance and cleared by clearInstance, so the no-argument
	 * getInstance throws before creation and after destroy.
	 */
	private static Header mInstance = null;

	//VC
	private HeaderVCInterface mView;

	//引数
	private Context mContext;
	/**
	 * Set to null by clearInstance, after which the touch-receiver methods can no longer be used.
	 */
	private ReceiverManager mReceiverManager;

	/**
	 * 指定した画面の戻り先画面のスクリーンIF
	 */
	private ScreenIdType.CODE mSourceScreenIdType = ScreenIdType.CODE.NOT_LINK;
	/**
	 * 切り替え済み/途中の切り替え画面のスクリーンID
	 */
	private ScreenIdType.CODE mFrontScreenIdType = ScreenIdType.CODE.NOT_LINK;

	/**
	 * ヘッダーの親画面
	 */
	private ScreenContentAbstract mFrontScreen = null;

	/*************************************************
	 * 削除
	 *************************************************/
	private static final int sRecordDeleteError = 1;
	/**
	 * These keys, with sRecordDeleteError above, only need to be distinct: they are queued in
	 * mStackErrorPopup and picked apart by the switch in displayErrorPopup.
	 */
	private static final int sReserveDeleteError = 2;
	private static final int sReserveDeleteConflictError = 3;
	private static final int sStartContentError = 4;
	private static final int sNotifyRestart = 5;

	/**
	 * Progress of a recording deletion batch: filled when a batch starts, reset to "" and zeros at
	 * its end, on failure or on cancel, and copied into the cancel popup when the slit is tapped.
	 */
	private String mRecordDeleteUdn = "";
	private int mRecordDeleteCount = 0;
	private int mRecordDeleteTotal = 0;
	/**
	 * Registration handle from ProgramManager; null means not registered, which lets
	 * registDeleteListener and releaseDeleteListener run repeatedly without duplicates.
	 */
	private String mRemoveScheduleUid;
	/**
	 * Reservation deletion progress, kept under the same rules as the recording fields above.
	 */
	private String mScheduleDeleteUid = "";
	private int mScheduleDeleteCount = 0;
	private int mScheduleDeleteTotal = 0;
	private String mScheduleDeleteCancelUid;

	/**
	 * Queue of popup keys that could not be shown yet, oldest first; duplicates are allowed and
	 * the list may be changed while callbacks run.
	 */
	private CopyOnWriteArrayList<Integer> mStackErrorPopup = new CopyOnWriteArrayList<Integer>();

	//連携接続開始リスナーのUID
	private String mConnectingUid;

	/** 接続中のSTB名称 */
	private String mConnectingStbName = "";

	/**
	 * 初回起動フラグ
	 */
	private Boolean mIsInitialStartup = false;

	/**
	 * Handle of the connection-status listener, null while unregistered.
	 */
	private String mConnectStatusUid;

	/**
	 * Connection state recorded in pause. It starts true so that the first resume without a
	 * connection shows the disconnect popup. resume clears it after showing the popup once.
	 */
	private boolean mStatusAtStop = true;

	/**
	 * Set by notifyReconnectTry. While it is true, a status update that is neither CONNECTING nor
	 * ERROR_USER_CANCEL raises the retry popup. Any other non-demo update clears it.
	 */
	private boolean mReconnectFlg = false;

	/**
	 * Marks a retry popup that arrived while mState was not 1; resume shows it first.
	 */
	private boolean mWaitshowRetryPopup = false;

	private Timer mTimer = null;

	/**
	 * Read and written only through the synchronized accessors near the end.
	 */
	private boolean mSearchResultWebViewStatus = false;

	public Header(	Context context,
					Handler handler,
					RunStateObservable observable,
					ReceiverManager receiverManager,
					View footerView) {
		// The header starts with no screen IDs or content data; the real IDs arrive later through
		// setScreenId.
		super(context,
				handler,
				new SetContentData(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.NOT_LINK, null),
				observable);

		mContext = context;

		mReceiverManager = receiverManager;

		//状態遷移を監視するオブザーバを登録する
		observable.addObserver(this);

		//初回起動判定取得
		readDbInitialStartup();

		//VC生成
		mView = new HeaderView(context, footerView, handler);

		// Touches arrive in onGetTouch. The view must exist before registDeleteListener runs
		// below, because that method calls mView.updateSlitPairing.
		mView.setTouchListener(this);

		//DeleteListenerを登録
		registDeleteListener();

		//接続デバイス種別変更通知用リスナーを登録
		registConnectDeviceTypeChangeListener();
	}

	/**
	 * Does not create the instance; it throws RM06001_UNDEFINED until the five-argument overload
	 * has run.
	 */
	public static Header getInstance() throws StbRemoteException {

		if(null == mInstance){
			throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
		}
		return mInstance;
	}

	/**
	 * Creates the instance only on the first call. Later calls ignore their arguments and return
	 * the existing header.
	 */
	public static synchronized Header getInstance(	Context context,
												Handler handler,
												RunStateObservable observable,
												ReceiverManager receiverManager,
												View footerView){

		if(null == mInstance){
			mInstance = new Header(context, handler, observable, receiverManager, footerView);
		}
		return mInstance;
	}

	/**
	 * Sets mState to the same value resume uses, so retry popups show at once instead of being
	 * deferred.
	 */
	public void validateHeaderTouchEvent(){

		mState = 1;
		mReceiverManager.registerHeaderTouchReceiveListener(mView.getView());
	}

	public void invalidateHeaderTouchEvent(){
		mReceiverManager.removeHeaderTouchReceiveListener();
	}

	/**
	 * Taps are dropped while a screen-change request is pending, which stops double navigation
	 * until setScreenId closes the request. Home is ignored when HOME is already in front, while
	 * power and slit always act.
	 */
	@Override
	public void onGetTouch(int touchId) {

		if(FooterToolType.isRequestChangeContents()){
			//リクエストキャンセルチェック
			return;
		}

		if(touchId == OnTouchIdType.CODE.HEADER_MAIN_HOME.encode()
				&& !mFrontScreenIdType.equals(ScreenIdType.CODE.HOME)){
			changeContentHome();

		}else if(touchId == OnTouchIdType.CODE.HEADER_MAIN_POWER.encode()){
			changeContentPlayerMenu();

		}else if(touchId == OnTouchIdType.CODE.HEADER_MAIN_SLIT.encode()){
			changeContentDeleteCancel();
		}
	}

	/**
	 * ホームアイコンを押した場合
	 */
	private void changeContentHome() {

		if(mFrontScreen != null) {
			mFrontScreen.invalidateOperationEvent();
		}

		//外部連携チェック
		if(!mFrontScreenIdType.equals(ScreenIdType.CODE.PLAYER_MENU)
				&& !mFrontScreenIdType.equals(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE)){

			//画面移動リクエスト開始
			FooterToolType.startRequestChangeContents();
			// Normal case: open HOME with no return screen.
			mFrontScreen.changeContent(ScreenIdType.CODE.HOME, ScreenIdType.CODE.NOT_LINK, null);

		}else if(mSourceScreenIdType.equals(ScreenIdType.CODE.HOME)){
			//画面移動リクエスト開始
			FooterToolType.startRequestChangeContents();
			// From a player menu whose return target is HOME, the menu is closed by passing
			// NOT_LINK as the target and HOME as the source, instead of stacking a new HOME.
			mFrontScreen.changeContent(ScreenIdType.CODE.NOT_LINK, ScreenIdType.CODE.HOME, null);

		}else{
			//画面移動リクエスト開始
			FooterToolType.startRequestChangeContents();
			// From a player menu that came from elsewhere, open HOME and keep the menu's source as
			// the return screen.
			mFrontScreen.changeContent(ScreenIdType.CODE.HOME, mSourceScreenIdType, null);
		}
	}

	/**
	 * 電源アイコンを押した場合
	 */
	private void changeContentPlayerMenu() {

		if(mFrontScreen != null) {
			mFrontScreen.invalidateOperationEvent();
		}

		ProgramManager programManager = null;

		//ターゲット画面の決定
		ScreenIdType.CODE targetScreenId = ScreenIdType.CODE.NOT_LINK;
		// Only footer screens pass their return screen on to the power menu; any other screen gets
		// NOT_LINK.
		if(FooterToolType.isFooterScreenId(mFrontScreenIdType, false)){
			targetScreenId = mSourceScreenIdType;
		}

		//外部連携チェック
		if((!mFrontScreenIdType.equals(ScreenIdType.CODE.PLAYER_MENU)
				&& !mFrontScreenIdType.equals(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE))){
			try {
				programManager = ProgramManager.getInstance();
			} catch (StbRemoteException e) {}

			// If ProgramManager is unavailable, programManager stays null and the choice falls
			// through to the WebView check.
			if(programManager != null && !programManager.isStbCheck()){
				//画面移動リクエスト開始
				FooterToolType.startRequestChangeContents();
				mFrontScreen.changeContent(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE, targetScreenId, null);

			} else if(isSearchResultWebViewStatus()) {
				// EPG検索のWebView表示中はPlayerMenuではなくPlayerMenuVideoSiteを表示
				FooterToolType.startRequestChangeContents();
				mFrontScreen.changeContent(ScreenIdType.CODE.PLAYER_MENU_VIDEO_SITE, targetScreenId, null);

			} else {
				//画面移動リクエスト開始
				FooterToolType.startRequestChangeContents();
				// Default power action: a PROC_POWER_KEY transition that returns to
				// targetScreenId.
				mFrontScreen.changeContent(ScreenIdType.CODE.PROC_POWER_KEY, targetScreenId, null);
			}

		}else{
			//画面移動リクエスト開始
			FooterToolType.startRequestChangeContents();
			// Power pressed on a player menu closes it back to its source, as a toggle.
			mFrontScreen.changeContent(ScreenIdType.CODE.NOT_LINK, mSourceScreenIdType, null);
		}
	}

	/**
	 * 削除中スリットの押下時の遷移
	 */
	private void changeContentDeleteCancel(){

		if(mFrontScreen != null) {
			mFrontScreen.invalidateOperationEvent();
		}

		// Takes a snapshot of both progress counters at tap time; later callbacks do not update
		// the popup's data.
		PopupCancelDeleteCreateData data = new PopupCancelDeleteCreateData(
				mRecordDeleteUdn, mRecordDeleteCount, mRecordDeleteTotal,
				mScheduleDeleteUid, mScheduleDeleteCount, mScheduleDeleteTotal);

		//画面移動リクエスト開始
		FooterToolType.startRequestChangeContents();
		// The return target is the inherited mScreenIdSource, not mSourceScreenIdType.
		mFrontScreen.changeContent(ScreenIdType.CODE.POPUP_CANCEL_DELETE, this.mScreenIdSource, data);
	}

	/**
	 * This front ID also serves as the back target for the retry and error popups built below.
	 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		// 事由：　戻り先取得のためVC向けフッター有効無効判定 ※意図的に親ScreenIDじゃなくてVCに登録した本身のSCREEN IDを返す。
		return mFrontScreenIdType;
	}

	@Override
	public View getView() {

		return mView.getView();
	}

	/**
	 * Re-registers the listeners that pause released. isConnecting defaults to true, so a
	 * ProgramManager failure never triggers the disconnect popup. A pending retry popup takes
	 * precedence over the disconnect popup.
	 */
	@Override
	public void resume() {

		boolean isConnecting = true;

		mState = 1;

		registDeleteListener();

		try {
			isConnecting = ProgramManager.getInstance().isCooperationConnecting();
		} catch (StbRemoteException e1) {
			e1.printStackTrace();
		}

		if (mWaitshowRetryPopup) {
			displayRetryPopup();
		} else if (!isConnecting && mStatusAtStop) {
			mStatusAtStop = false;
			displayDisconnectPopup();
		}
	}

	/**
	 * スリットのビューを返す
	 */
	public View getSlotView(){
		return mView.getSlotView();
	}

	/**
	 * If ProgramManager cannot be reached, mStatusAtStop keeps its previous value.
	 */
	@Override
	public void pause() {

		mState = 2;
		try {
			mStatusAtStop = ProgramManager.getInstance().isCooperationConnecting();
		} catch (StbRemoteException e1) {
			e1.printStackTrace();
		}

		releaseDeleteListener();
	}

	/**
	 * Only the device-type listener is released here; the deletion and connection listeners are
	 * released by pause.
	 */
	public void destroy(){

		//リスナを開放する
		unregistConnectDeviceTypeChangeListener();

		clearInstance();
	}

	/**
	 * 親の画面IDを設定する
	 * @param source 戻り先の画面ID
	 */
	public void setScreenId(final ScreenIdType.CODE source, final ScreenIdType.CODE front){

		// Called once a screen change has finished, so ending the request here lets onGetTouch
		// accept taps again.
		mSourceScreenIdType = source;
		mFrontScreenIdType = front;

		//リクエスト終了
		FooterToolType.endRequestChangeContents();

		//ボタン表示設定
		mView.updateButton(mFrontScreenIdType);

		//初回起動判定
		if (mFrontScreenIdType == ScreenIdType.CODE.HOME) {
			// The first-startup flag is cleared and saved the first time HOME appears outside demo
			// mode. If ProgramManager throws, the flag stays set.
			try {
				if (!isDemoMode(ProgramManager.getInstance().isCooperationConnecting())) {
					if (mIsInitialStartup) {
						mIsInitialStartup = false;
						saveDbInitialStartup();
					}
				}
			} catch (StbRemoteException e) {
			}
		}
	}

	/**
	 * Must be called before any tap or popup, since every transition goes through this front
	 * screen.
	 */
	public void setScreen(ScreenContentAbstract screen) {
		mFrontScreen = screen;
	}

	/**
	 * Shows only the oldest queued popup per call. If it is still blocked, displayErrorPopup
	 * re-queues it before the removal: [1,2] becomes [1,2,1] and then [2,1].
	 */
	public void notifyDestoryPrevScreen(){

		if(mStackErrorPopup.size() > 0) {
			displayErrorPopup(mStackErrorPopup.get(0));
			mStackErrorPopup.remove(0);
		}
	}

	@Override
	protected void terminalUpdateScreen(SetContentData sourceData){

		super.terminalUpdateScreen(sourceData);
	}

	/**
	 * No creation key or screen setting applies to the header.
	 */
	@Override
	protected Serializable getCreateKey() {
		return null;
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		return  null;
	}

	/**
	 * Returning false leaves every key event unconsumed by the header.
	 */
	@Override
	protected boolean pressKey(KeyEvent event) {
		return false;
	}

	public void setHeaderViewVisibility(int visibility){
		mView.setVisibility(visibility);
	}

	public void setHeaderButtonVisibility(int visibility){
		mView.setButtonVisibility(visibility);
	}

	/**
	 * After this, getInstance() throws and any use of mView fails, so destroy must be the last
	 * call made on this object.
	 */
	private void clearInstance(){

		mReceiverManager.removeHeaderTouchReceiveListener();

		mView = null;
		mReceiverManager = null;

		mInstance = null;
	}

	/**
	 * スリットの点滅を要求する
	 */
	public void requestSlotFlash(){
		mView.requestSlotFlash();
	}

	/**
	 * デモモード判定
	 */
	private boolean isDemoMode(boolean isCooperationConnected) {
		boolean isDemo = false;
		try {
			isDemo = ProgramManager.getInstance().isDemoMode();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		// Demo mode only counts without a connection: demo flag true and connected gives false.
		return isDemo && !isCooperationConnected;
	}

	/**
	 * 削除リスナー登録
	 */
	private void registDeleteListener(){

		// Any StbRemoteException ends registration at that point without a message. The UID checks
		// keep repeated resume calls from registering twice, while the deletion listener is
		// registered without a check.
		try {
			ProgramManager programManager = ProgramManager.getInstance();

			boolean connectStatus = programManager.isCooperationConnecting();
			if (!isDemoMode(connectStatus)) {
				mView.updateSlitPairing(connectStatus);
			}

			if (mConnectingUid == null) {
				mConnectingUid = programManager.requestCooperationConnectStartListener(this);
			}

			programManager.registerDeleteContentsListener(this);//録画削除
			if(mRemoveScheduleUid == null) {
				mRemoveScheduleUid = programManager.registerScheduleRemovingListener(this);//予約削除
			}
			if (mConnectStatusUid == null) {
				mConnectStatusUid = programManager.requestCooperationConnectStatusListener(this);//連携状態
			}
			if (mScheduleDeleteCancelUid == null) {
				mScheduleDeleteCancelUid = programManager.registerScheduleRemovingCanceledListener(this);//予約削除中キャンセル
			}
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 削除リスナー登録解除
	 */
	private void releaseDeleteListener(){

		// Each handle is set back to null so the next registDeleteListener requests a new one.
		try {
			ProgramManager programManager = ProgramManager.getInstance();
			if (mConnectingUid != null) {
				programManager.cancelCooperationConnectStartListener(mConnectingUid);
				mConnectingUid = null;
			}
			programManager.removeDeleteContentsListener(this);//録画削除
			if(mRemoveScheduleUid != null) {
				programManager.removeScheduleRemovingListener(mRemoveScheduleUid);//予約対象削除
				mRemoveScheduleUid = null;
			}
			if (mConnectStatusUid != null) {
				programManager.cancelCooperationConnectStatusListener(mConnectStatusUid);//連携状態
				mConnectStatusUid = null;
			}
			if (mScheduleDeleteCancelUid != null) {
				programManager.removeScheduleRemovingCanceledListener(mScheduleDeleteCancelUid);//予約削除中キャンセル
				mScheduleDeleteCancelUid = null;
			}
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 接続デバイス種別変更通知用リスナーの登録
	 */
	private void registConnectDeviceTypeChangeListener() {
		// Failures are ignored, which leaves device-type changes unreported.
		try {
			ProgramManager.getInstance().registerConnectDeviceTypeChangeListener(this);
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 接続デバイス種別変更通知用リスナーの解除
	 */
	private void unregistConnectDeviceTypeChangeListener() {
		// Failures are ignored here as well.
		try {
			ProgramManager.getInstance().removeConnectDeviceTypeChangeListener();
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 予約対象削除のスケジューラーから削除処理開始・終了通知
	 */
	@Override
	public void onRemoveSchedulesListListener(ProgramManagerResult.CODE result,
			String recordUid, boolean isCancelled,
			int successCount, int totalCount) {

		// A count of 0 marks the start of a batch, and a count equal to the total marks its end.
		// With a total of 3, calls with 0, 1, 2 and 3 start the slit, store 1 and 2, then reset.
		// With both counts at 0, only the start branch runs.
		mScheduleDeleteCount = successCount;
		if(successCount == 0){
			mScheduleDeleteUid = recordUid;
			mScheduleDeleteTotal = totalCount;
			mView.updateSlitStartDelete();
		}else if(successCount == totalCount){
			mScheduleDeleteUid = "";
			mScheduleDeleteTotal = 0;
			mScheduleDeleteCount = 0;
			mView.updateSlitEndDelete();
		}
	}

	/**
	 * 予約対象削除のエラー通知
	 */
	@Override
	public void onRemoveScheduleListFailedListener(boolean isConflict) {

		// State is reset before the popup so the slit stops even if the popup is deferred.
		// Conflicts get their own two-button popup.
		mScheduleDeleteUid = "";
		mScheduleDeleteTotal = 0;
		mScheduleDeleteCount = 0;

		mView.updateSlitEndDelete();

		if(isConflict){
			//コンフリクトメッセージ
			displayErrorPopup(sReserveDeleteConflictError);

		}else{
			displayErrorPopup(sReserveDeleteError);
		}
	}

	/**
	 * ユーザがキャンセル操作を行った
	 */
	@Override
	public void onScheduleListRemoveCancel() {
		// Clears reservation progress only; any recording deletion keeps its state.
		mScheduleDeleteUid = "";
		mScheduleDeleteTotal = 0;
		mScheduleDeleteCount = 0;

		mView.updateSlitEndDelete();
	}

	/**
	 * 録画削除対象削除のスケジューラーから削除処理開始・終了通知
	 */
	@Override
	public void onDeleteContentsListener(String Tag, String recordUid,
			int successCount, int totalCount) {

		// Same start and end rule as for reservations, applied to the recording fields.
		mRecordDeleteCount = successCount;
		if(successCount == 0){
			mRecordDeleteUdn = recordUid;
			mRecordDeleteTotal = totalCount;
			mView.updateSlitStartDelete();
		}else if(successCount == totalCount){
			mRecordDeleteUdn = "";
			mRecordDeleteTotal = 0;
			mRecordDeleteCount = 0;
			mView.updateSlitEndDelete();
		}
	}

	/**
	 * ユーザがキャンセル操作を行った
	 */
	@Override
	public void onDeleteContentsCancelListener(String tag, String recordUid, int successCount, int totalCount) {
		// The counts passed in are ignored; cancelling resets everything.
		mRecordDeleteUdn = "";
		mRecordDeleteTotal = 0;
		mRecordDeleteCount = 0;
		mView.updateSlitEndDelete();
	}

	/**
	 * 録画削除対象削除のスケジューラーからエラー通知
	 */
	@Override
	public void onDeleteContentsFailedListListener(String Tag,
			String recordUid, List<String> failedList) {

		// The failed list is not shown; one generic error popup covers the whole batch.
		mRecordDeleteUdn = "";
		mRecordDeleteTotal = 0;
		mRecordDeleteCount = 0;

		mView.updateSlitEndDelete();

		displayErrorPopup(sRecordDeleteError);
	}

	/**
	 * 連携状態監視
	 */
	@Override
	public void onUpdateConnectionStatus(CooperationStatus connectionStatus) {

		// Only CONNECTING counts as connected; the listed errors and any other state leave this
		// false.
		boolean connectStatus = false;

		if (connectionStatus.getCooperationState() == CooperationCode.CODE.CONNECTING.encode()) {
			//接続成功
			connectStatus = true;
		} else if (connectionStatus.getCooperationState() == CooperationCode.CODE.ERROR_WIFI_NO_CONNECTION.encode() ||
				connectionStatus.getCooperationState() == CooperationCode.CODE.ERROR_DEVICE_NOT_FOUND.encode() ||
				connectionStatus.getCooperationState() == CooperationCode.CODE.ERROR_USER_CANCEL.encode() ||
				connectionStatus.getCooperationState() == CooperationCode.CODE.ERROR_OTHER_REASON.encode() ) {
			//接続失敗
			connectStatus = false;
		}

		if (connectStatus) {
			// The device name is kept only while connected and read through getConnectingStbName.
			mConnectingStbName = connectionStatus.getDeviceName();
		} else {
			mConnectingStbName = "";
		}

		// In demo mode without a connection, both the slit update and the retry logic are skipped.
		if (!isDemoMode(connectStatus)) {
			mView.updateSlitPairing(connectStatus);
			if (mReconnectFlg &&
					connectionStatus.getCooperationState() != CooperationCode.CODE.CONNECTING.encode() &&
					connectionStatus.getCooperationState() != CooperationCode.CODE.ERROR_USER_CANCEL.encode()) {
				// mState 1 is the value resume sets; in any other state the popup waits for
				// resume.
				if (mState == 1) {
					displayRetryPopup();
				} else {
					mWaitshowRetryPopup = true;
				}
			} else {
				mReconnectFlg = false;
			}
		}
	}

	/**
	 * Clears the deferred flag first so resume does not show the popup a second time. Both buttons
	 * return to the header's front screen ID.
	 */
	private void displayRetryPopup() {
		mWaitshowRetryPopup = false;
		CommonPopData commonPopData = new CommonPopData();
		commonPopData.intMessageId = R.string.txt_DisconnectReconnectRetryFirst;			// メッセージ
		commonPopData.intPosiBtnTxtId = R.string.textRetry;					// 決定ボタン文言
		commonPopData.intNegaBtnTxtId = R.string.textCancel;					// キャンセルボタン文言
		commonPopData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;				// 決定ボタン遷移先スクリーンID
		commonPopData.codePosiBackBtnId = getScreenId();		// 決定ボタン戻り先スクリーンID
		commonPopData.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;				// キャンセルボタン遷移先スクリーンID
		commonPopData.codeNegaBackBtnId = getScreenId();	// キャンセルボタン戻り先スクリーンID

		CommonPopCreateData commonPopCreateData = new CommonPopCreateData(commonPopData);

		mFrontScreen.invalidateOperationEvent();
		mFrontScreen.changeContent(ScreenIdType.CODE.POPUP_RECONNECT_RETRY, ScreenIdType.CODE.NOT_LINK, commonPopCreateData);
	}

	@Override
	public void onRequestConnectionStart() {

		mConnectingStbName = "";

		// Passing false makes the demo flag alone decide.
		if (!isDemoMode(false)) {
			mView.updateSlitStartConnect();
		}
	}

	/**
	 * @see CooperationConnectStartListener#onDisconnect()
	 */
	@Override
	public void onDisconnect() {

		// The name is cleared before the demo check so it is empty in both branches.
		mConnectingStbName = "";

		if (!isDemoMode(false)) {
			mView.updateSlitPairing(false);
			displayDisconnectPopup();
		} else {
			mView.updateSlitDemoMode();
		}
	}

	/**
	 * 切断ポップアップ
	 */
	private void displayDisconnectPopup() {

		// The popup is suppressed on the pairing setting menu, while the restart notice is
		// showing, when the reconnect-notify setting is "0", and while LAUNCH is in front. A null
		// front screen or a null setting value ends the method silently through the
		// NullPointerException catch.
		try {
			// Pairing画面時、切断ポップアップを非表示に変更
			if (mFrontScreen.getScreenId() == ScreenIdType.CODE.START_SETTING_MENU) {
				return;
			}

			// 設定再接続ポップアップがすでに表示済
			if (mFrontScreen.getScreenId() == ScreenIdType.CODE.POPUP_MESSAGE_NOTIFY_RESTART) {
				return;
			}

			// 設定再接続案内が無効
			if(ConfigManager.getInstance(mContext).getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.RE_CONNECT_NOTIFY)).equals("0")) return;

			// 再接続中
			if (mFrontScreen.getScreenId() == ScreenIdType.CODE.LAUNCH) {
				return;
			}

			PopupMessageCreateDataForDisconnect popupMessageCreateDataForDisconnect = null;
			ProgramManager programManager = null;

			try {
				programManager = ProgramManager.getInstance();
			} catch (StbRemoteException e) {
			}

			// The stick message is used only when ProgramManager reports isStbCheck false; if
			// ProgramManager is unavailable, the standard message is used.
			if (programManager != null && !programManager.isStbCheck()) {
				popupMessageCreateDataForDisconnect = new PopupMessageCreateDataForDisconnect(
						PopupMessageType.CODE.MSG_HEADER_NOTIFY_DISCONNECT_STICK,
						"", "", "", 0,
						ScreenIdType.CODE.NOT_LINK,
						ScreenIdType.CODE.NOT_LINK,
						ScreenIdType.CODE.NOT_LINK,
						true);
			} else {
				popupMessageCreateDataForDisconnect = new PopupMessageCreateDataForDisconnect(
						PopupMessageType.CODE.MSG_HEADER_NOTIFY_DISCONNECT,
						"", "", "", 0,
						ScreenIdType.CODE.NOT_LINK,
						ScreenIdType.CODE.NOT_LINK,
						ScreenIdType.CODE.NOT_LINK,
						true);
			}

			mFrontScreen.invalidateOperationEvent();
			mFrontScreen.changeContent(ScreenIdType.CODE.POPUP_DISCONNECT,
					ScreenIdType.CODE.NOT_LINK, popupMessageCreateDataForDisconnect);
		} catch (NullPointerException e1) {
		} catch (StbRemoteException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * エラーポップアップ
	 * @param type
	 */
	private void displayErrorPopup(int type) {

		// Popups are deferred during a transition and on the deletion screens. RECORDING_DETAIL
		// defers only the recording deletion error. Deferred keys wait for
		// notifyDestoryPrevScreen. With no front screen, the popup is dropped.
		if (mFrontScreen != null) {

			if (mFrontScreen.isTransition()) {
				mStackErrorPopup.add(type);
				return;
			}

			switch (mFrontScreen.getScreenId()) {
				case RECORDING_DELETE:
				case RESERVE_DELETE:
				{
					mStackErrorPopup.add(type);
					return;
				}
				case RECORDING_DETAIL:
				{
					if(type == sRecordDeleteError){
						mStackErrorPopup.add(type);
						return;
					}
					break;
				}
				default:
					//非対象
					break;
			}

			CommonPopUpScreen1buttonData commonPopUpScreen1buttonData = new CommonPopUpScreen1buttonData();
			// The conflict and restart keys open their own screens and return early; unknown keys
			// are dropped.
			switch (type) {
				case sRecordDeleteError:
					commonPopUpScreen1buttonData.intTitleId = R.string.txt_ConfirmRecordDeleteErrorTitle;
					commonPopUpScreen1buttonData.intMessageId = R.string.txt_ConfirmRecordDeleteErrorFirst;
					break;
				case sReserveDeleteError:
					commonPopUpScreen1buttonData.intTitleId = R.string.txt_ConfirmReserveDeleteErrorTitle;
					commonPopUpScreen1buttonData.intMessageId = R.string.txt_ConfirmReserveDeleteErrorFirst;
					break;
				case sReserveDeleteConflictError:
					requestConflictPopup();
					return;
				case sStartContentError:
					commonPopUpScreen1buttonData.intTitleId = R.string.txt_ConfirmNoTitle;
					commonPopUpScreen1buttonData.intMessageId = R.string.txt_ConfirmEpgTuneErrorFirst;
					break;
				case sNotifyRestart:
					PopupMessageCreateData data = new PopupMessageCreateData(
							PopupMessageType.CODE.MSG_HEADER_NOTIFY_RESTART,
							"", "", "", 0,
							ScreenIdType.CODE.NOT_LINK,
							ScreenIdType.CODE.NOT_LINK,
							ScreenIdType.CODE.NOT_LINK);
					mFrontScreen.invalidateOperationEvent();
					mFrontScreen.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_NOTIFY_RESTART, ScreenIdType.CODE.NOT_LINK, data);
					return;
				default:
					return;
			}

			// Both one-button error popups share a Yes button that returns to the header's front
			// screen ID.
			commonPopUpScreen1buttonData.intPosiBtnTxtId = R.string.textYes;
			commonPopUpScreen1buttonData.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			commonPopUpScreen1buttonData.codePosiBackBtnId = getScreenId();
			CommonPopUpScreen1buttonCreateData commonPopUpScreen1buttonCreateData = new CommonPopUpScreen1buttonCreateData(commonPopUpScreen1buttonData);

			mFrontScreen.invalidateOperationEvent();
			mFrontScreen.changeContent(ScreenIdType.CODE.COMMON_POPUP_SCREEN_1BUTTON, ScreenIdType.CODE.NOT_LINK, commonPopUpScreen1buttonCreateData);
		}
	}

	/**
	 * コンフリクト用ポップアップ
	 */
	private void requestConflictPopup() {
		// Conflict warning shown on the two-button popup screen with home navigation.
		PopupMessageCreateData data = new PopupMessageCreateData(PopupMessageType.CODE.MSG_CONFIRM_RESERVE_STOP_ERROR_STB_WARNING);

		mFrontScreen.invalidateOperationEvent();
		mFrontScreen.changeContent(ScreenIdType.CODE.POPUP_MESSAGE_TWO_BUTTON_TO_HOME, ScreenIdType.CODE.NOT_LINK ,data);
	}

	/**
	 * EPG検索WebView表示状態を保持
	 * @param state
	 */
	public synchronized void setSearchResultWebViewStatus(boolean state) {
		// The setter and getter are synchronized so updates from other threads are seen by
		// changeContentPlayerMenu.
		mSearchResultWebViewStatus = state;
	}

	private synchronized boolean isSearchResultWebViewStatus() {
		return mSearchResultWebViewStatus;
	}

	/**
	 * 接続中のSTB名称を返す
	 * @return
	 */
	public synchronized String getConnectingStbName() {
		// Returns "" when not connected or while a connection is starting.
		return mConnectingStbName;
	}

	/**
	 * On first startup, the footer tools are refreshed and the flag is saved as false. Afterwards,
	 * the restart notice goes through displayErrorPopup so it is queued like the errors.
	 */
	@Override
	public void onNotifyChangeConnectDeviceType() {
		if (mIsInitialStartup) {
			try {
				Footer.getInstance().updateFooterTools(null);
			} catch (StbRemoteException e) {
			}

			mIsInitialStartup = false;
			saveDbInitialStartup();
		} else {
			displayErrorPopup(sNotifyRestart);
		}
	}

	/**
	 * 初回起動判定を保持する
	 */
	public void readDbInitialStartup(){

		// Boolean.valueOf gives true only for "true", ignoring case; a missing value keeps the
		// default false, and failures are ignored.
		try {
			String isInitialStartup = ConfigManager.getInstance().getSettingDBAccess().getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.INITIAL_STARTUP));
			if(isInitialStartup != null)
				mIsInitialStartup = Boolean.valueOf(isInitialStartup);
		} catch (NullPointerException e) {
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 初回起動判定を保存する
	 */
	public void saveDbInitialStartup(){

		// Always stores the string "false"; nothing here ever writes true.
		try {
			ConfigManager.getInstance().getSettingDBAccess().setSetting(SettingKeyType.STRING_MAP.get(
							SettingKeyType.CODE.INITIAL_STARTUP), false + "");
		} catch (NullPointerException e) {
		} catch (StbRemoteException e) {

		}
	}

	/**
	 * Takes effect on the next onUpdateConnectionStatus, which may clear it again.
	 */
	public void notifyReconnectTry(boolean reconnectFlg) {
		mReconnectFlg = reconnectFlg;
	}
}
