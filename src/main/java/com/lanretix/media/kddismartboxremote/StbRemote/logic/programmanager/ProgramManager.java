/*
 * Serves as the single entry point that forwards program, channel, recording, dubbing and settings
 * requests from the UI to four managers (cooperation, cooperation Wi-Fi connect, DLNA and data)
 * and to the settings store. A process-wide instance is built by getInstance(Context,
 * RunStateObservable), which registers it as an observer. create() then fetches and starts the
 * four managers, and destroy() tears them down in reverse and clears the instance, so delegating
 * calls are only valid between the two. Beyond plain forwarding it adds channel tuning with
 * fallback object IDs, genre fetching posted to the main looper, an M-SEARCH wait bounded by a
 * one-second timer before reporting tuning readiness, and typed setting helpers with defaults.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.belrobex.dixim.android.sdk.MoveProgramInfo;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.BroadcastingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DlnaType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingPermissionSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingReceiveSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DubbingStatusType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.LocationType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.RecordingModeType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScheduleListType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.SettingKeyType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ManagerInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ChannelsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DubbingInfoInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoriteInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FavoritesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenreInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.GenresInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ProgramsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.ScheduleInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.SchedulesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.admanager.AdManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.ConfigManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationConnectWifiManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager.CooperationManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.datamanager.DataManagerChannelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DeleteContentsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DlnaManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DubbingMoveResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.model.CarrierSkinDbModel;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.BroadcastingTypeListResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.GenresResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.NormalResult;
import com.lanretix.media.kddismartboxremote.StbRemote.resultdata.StringResult;
import com.lanretix.media.kddismartboxremote.StbRemote.util.NictDifferenceTime;
import com.lanretix.media.kddismartboxremote.StbRemote.util.PackageUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ResultCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.EpgDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Program情報系の制御を行う.<BR>
 * 主にCooperationManagerとDlnaManager、CooperationConnectWifiManager、DataManagerのラッパークラスとなり、各制御機能に繋がる.<BR>
 * Program系の全てのリクエストは、当クラスに集まり転送する.<BR>
 */
public class ProgramManager implements ManagerInterface, GenreListEventListener , RequestDiscoveryDeviceResponseListenerInterface {

	/**
	 * Single process-wide instance. getInstance(Context, RunStateObservable) sets it and destroy()
	 * clears it. getSharedInstance() returns it as is, possibly null, while getInstance() throws
	 * when it is null.
	 */
	private static ProgramManager mInstance;
	/**
	 * Reported by isAlive(). It becomes true only after create() has returned from every manager's
	 * create(). destroy() clears it first, so isAlive() already reads false while the managers are
	 * being torn down.
	 */
	private boolean mIsValid = false;
	private final Context mContext;
	private final RunStateObservable mObservable;
	private CooperationManager mCooperationManager;
	private CooperationConnectWifiManager mCooperationConnectManager;
	private DataManager mDataManager;
	private DlnaManager mDlnaManager;
	/**
	 * Holds only 0 or 1, because setLayoutOrientation drops any other value. A value of 1 makes
	 * getFriendlyName use the tablet label for this device, and 0 makes it use the smartphone
	 * label. Reads and writes both hold the instance lock.
	 */
	private int mLayoutOrientation = 0;
	/**
	 * While true, getParentalRate reads the stored parental age from SettingConfig. When false, it
	 * reports the fixed value 17 without reading anything. selectChannel and startContents parse
	 * whichever value is returned and pass it on as the parental rate.
	 */
	private boolean mParentalLock = true;
	// ジャンルリストの取得要求が未送信の場合true
	private boolean mIsGenreValid = false;
	/**
	 * A plain holder that callers set and read through setHddList and getHddList; this class does
	 * not otherwise read it. mHddPosition below is the matching index holder and reads 0 until it
	 * is set.
	 */
	private DlnaRecordingsInterface mHddList;
	private int mHddPosition;

	/**
	 * Delay before MSearchMonitoringTimer fires. If no STB join arrives within one second of
	 * checkSelectChannel starting discovery, the timer checks the DMS list once more and reports a
	 * timeout if no STB is there.
	 */
	private static final int sMSearchMonitoringMillis = 1000; // milli-seconds
	/**
	 * The pending M-SEARCH timer, or null. checkSelectChannel creates it and stopMSearchTimer
	 * cancels and clears it, both under mMSearchTimerMonitor. The lock is needed because
	 * stopMSearchTimer can be reached from the discovery callback and from the timer's own thread.
	 */
	private Timer mMSearchTimer = null;
	private final Object mMSearchTimerMonitor = new Object();
	/**
	 * Id returned by requestDiscoveryDevice in checkSelectChannel. stopMSearchTimer uses it to
	 * cancel that discovery request; while it is null, no cancel is sent.
	 */
	private String mDiscoveryDeviceUid = null;

	/**
	 * Receives the outcomes of checkSelectChannel and remakeChannelAndCache. When it is null,
	 * results are simply not delivered. Every read and write holds mTuningListenerMonitor, because
	 * notifications come from the timer thread, a worker thread and discovery callbacks.
	 */
	private CheckSelectChannelListener mCheckSelectChannelListener = null;
	private final Object mTuningListenerMonitor = new Object();
	/**
	 * Makes remakeChannelAndCache ignore a second call while its worker thread is still running.
	 * The worker resets the flag after notifying the listener.
	 */
	private boolean mRemakeChannelCacheFlag = false;

	/**
	 * The constructor is private, so instances come only from getInstance(Context,
	 * RunStateObservable). The instance registers with the observable here, before create() has
	 * started any manager, so it is already an observer at that point.
	 */
	private ProgramManager(Context context, RunStateObservable observable) {
		mContext = context;
		mObservable = observable;
		mObservable.addObserver(this);
	}

	/**
	 * Treats any non-negative version from PackageUtility as installed, and a negative value as
	 * not installed. For example, -1 gives false. The result is logged together with the package
	 * name.
	 */
	private boolean checkAppInstall(String packageName) {
		// アプリケーションのインストールチェック
		int version = PackageUtility.getApplicationVersion(packageName, mContext);
		boolean result = version >= 0 ? true : false;
		Logger.d(packageName + ":" + result);
		return result;
	}

	/**
	 * 今のインタンスを取得する.<BR>
	 *
	 * @return
	 * @throws StbRemoteException (create未実行状態で呼ばれると、本例外が投げられる)
	 */
	public static ProgramManager getInstance() throws StbRemoteException {
		// Unlike getSharedInstance, this overload treats a missing instance as an error. Callers
		// that need the manager therefore fail with RM06001_UNDEFINED instead of receiving null
		// and failing later.
		if (mInstance == null) {
			throw new StbRemoteException(ErrorState.CODE.RM06001_UNDEFINED, "does not create an instance yet.");
		}
		return mInstance;
	}

	/**
	 * ProgramManagerインスタンスが未生成の場合はnullを返す。
	 * @return インスタンスが生成ずみの場合はインスタンス、それ以外はnullを返却
	 */
	public static ProgramManager getSharedInstance() {
		return mInstance;
	}
	/**
	 * ProgramManagerインスタンスを生成する.<BR>
	 * @param context 生成元のコンテキスト
	 * @param observable 通知を受け取るためのオブザーバブル
	 * @return 生成したProgramManagerインスタンス
	 */
	public static synchronized ProgramManager getInstance(Context context, RunStateObservable observable) {
		// Synchronized so that concurrent first calls get the same object. Once an instance
		// exists, the context and observable arguments are ignored, so a later call cannot rebind
		// the manager to another context.
		if (mInstance == null) {
			mInstance = new ProgramManager(context, observable);
		}
		return mInstance;
	}

	@Override
	public boolean isAlive() {
		return mIsValid;
	}

	@Override
	public void create() {
		// All four managers are obtained before any is started. They then start in this order:
		// cooperation, cooperation connect, DLNA, data. destroy() stops them in exactly the
		// reverse order.
		mCooperationManager = CooperationManager.getInstance(mContext, mObservable);
		mCooperationConnectManager = CooperationConnectWifiManager.getInstance(mContext, mObservable);
		mDlnaManager = DlnaManager.getInstance(mContext, mObservable);
		mDataManager = DataManager.getInstance(mContext, mObservable);
		mCooperationManager.create();
		mCooperationConnectManager.create();
		mDlnaManager.create();
		mDataManager.create();
		// Both flags are set only after every manager's create() has returned. If one of them
		// throws, isAlive() stays false and no genre request will be triggered.
		mIsValid = true;
		mIsGenreValid = true;
	}

	@Override
	public void destroy() {
		// Cleared before teardown so isAlive() reports false while the managers are being
		// destroyed. The data manager goes first, reversing the start order used in create().
		mIsValid = false;
		mDataManager.destroy();
		mDlnaManager.destroy();
		mCooperationConnectManager.destroy();
		mCooperationManager.destroy();
		// Once these fields are null, every delegating method of this object needs a new instance
		// and a new create() before it can be used again.
		mDataManager = null;
		mDlnaManager = null;
		mCooperationConnectManager = null;
		mCooperationManager = null;
		if (mInstance != null) {
			// Clearing the static lets a later getInstance(Context, RunStateObservable) build a
			// new manager. Until then, getInstance() throws and getSharedInstance() returns null.
			mInstance = null;
		}
	}

	/**
	 * The remaining lifecycle hooks (start, stop, pause, resume, restart) do no work here; all
	 * setup and teardown happens in create() and destroy().
	 */
	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void restart() {

	}

	@Deprecated
	public List<String> getDmrUdnList() {
		return mDlnaManager.getDmrUdnList();
	}

	public List<String> getDmsUdnList(boolean withSelfDmsUdn) {
		// Builds a new list in the DLNA manager's order. When withSelfDmsUdn is false, any UDN for
		// which isSelfDms is true is left out. An empty list from the DLNA manager gives an empty
		// result.
		List<String> dmsUdnList = new ArrayList<String>();
		for (String udn : mDlnaManager.getDmsUdnList()) {
			if (withSelfDmsUdn || !isSelfDms(udn)) {
				dmsUdnList.add(udn);
			}
		}
		return dmsUdnList;
	}

	/**
	 * 自DeviceのDMS UDNを取得する.<BR>
	 *
	 * @return 自DeviceのDMS UDNを返却.<BR>
	 */
	public String getSelfDmsUdn() {
		return mDlnaManager.getSelfDmsUdn();
	}

	/**
	 * Friendly Nameを取得する.<BR>
	 *
	 * @param udn
	 * @return Friendly Name<BR>
	 */
	public String getFriendlyName(String udn) {
		String result = null;
		// This device's own DMS gets a fixed local label instead of its DLNA friendly name. The
		// label depends on the orientation set through setLayoutOrientation: 1 means tablet and 0
		// means smartphone.
		if (isSelfDms(udn)) {
			if (getLayoutOrientation() == 1) {
				result = "このタブレット";
			} else {
				result = "このスマートフォン";
			}
		} else {
			// Any other device uses whatever name the DLNA manager holds for that UDN.
			result = mDlnaManager.getFriendlyName(udn);
		}
		return result;
	}

	/**
	 * 対象デバイスがSTVBかを判定する.<BR>
	 *
	 * @param udn 対象デバイスのUDN
	 * @return STVBの場合true、STVB以外の場合false<BR>
	 */
	public boolean isSTVB(String udn) {
		return mDlnaManager.isSTVB(udn);
	}

	/**
	 * 対象デバイスが自デバイスかを判定する.<BR>
	 *
	 * @param udn 対象デバイスのUDN
	 * @return 自デバイスの場合true、それ以外の場合false<BR>
	 */
	public boolean isSelfDms(String udn) {
		return mDlnaManager.isSelfDms(udn);
	}

	/**
	 * 指定IDの録画コンテンツを削除する
	 *
	 * @param dmsUdn DMSのUDN
	 * @param ids 録画コンテンツID
	 */
	public String deleteContents(String dmsUdn, List<String> ids) {
		// Forwarded unchanged; the returned string comes straight from the DLNA manager.
		// cancelDeleteContents and isDeletingContent below act on the same DLNA-side deletion
		// state.
		return mDlnaManager.deleteContents(dmsUdn, ids);
	}

	/**
	 * 指定IDの録画コンテンツの削除をキャンセルする
	 *
	 * @param dmsUdn DMSのUDN
	 */
	public void cancelDeleteContents(String dmsUdn) {
		mDlnaManager.cancelDeleteContents(dmsUdn);
	}

	/**
	 * 削除リクエスト結果を返すリスナーを登録する
	 * @param l DeleteContentsListener
	 */
	public void registerDeleteContentsListener(DeleteContentsListener l) {
		mDlnaManager.registerDeleteContentsListener(l);
	}

	/**
	 * 削除リクエスト結果を返すリスナーを消す<br>
	 * @param l 解除するDeleteContentsListener
	 */
	public void removeDeleteContentsListener(DeleteContentsListener l) {
		mDlnaManager.removeDeleteContentsListener(l);
	}

	/**
	 * Contentsを削除中か否かを返す
	 * @return true:削除中 false:削除していない
	 */
	public boolean isDeletingContent() {
		return mDlnaManager.isDeletingContent();
	}

	/**
	 * 録画dmsのディレクトリ構造を取得する.<BR>
	 *
	 * @param udn DMSのUDN文字列<br>
	 * @param reqContentListener<br>
	 * @return ProgramManagerResult.CODE<br>
	 * @see {@link #getSelfDmsUdn()}
	 */
	public ProgramManagerResult.CODE requestHddList(String udn, RequestContentsResponseListener reqContentListener){
		return mDlnaManager.requestHddList(udn, reqContentListener);
	}
	/**
	 * コンテントリストを取得する.<BR>
	 *
	 * @see {@link #getSelfDmsUdn()}
	 * @param udn DMSのUDN文字列<br>
	 * @param parentId 取得するコンテントのparent ID<br>
	 * @param index 取得するコンテント先頭インデックス<br>
	 * @param count 取得するコンテント数<br>
	 * @param listener リクエストコンテント取得のリスナ<br>
	 * @return ReturnInformationインスタンス
	 */
	public ReturnInformation requestContentList(String udn, String parentId, int index, int count, RequestContentsResponseListener listener) {
		// Paged form: index and count select the slice of children under parentId.
		// requestBrowseContentList below takes no paging arguments.
		return mDlnaManager.requestContentList(udn, parentId, index, count, listener);
	}

	/**
	 * コンテントリストを取得する.<BR>
	 *
	 * @see {@link #getSelfDmsUdn()}
	 * @param udn DMSのUDN文字列<br>
	 * @param parentId 取得するコンテントのparent ID<br>
	 * @param listener リクエストコンテント取得のリスナ<br>
	 * @return ReturnInformationインスタンス
	 */
	public ReturnInformation requestBrowseContentList(String udn, String parentId, RequestContentsResponseListener listener) {
		return mDlnaManager.requestBrowseContentList(udn, parentId, listener);
	}

	/**
	 * チャンネルLiveIDを取得する.<BR>
	 *
	 * @param threeDigit
	 * @param branchRawNumber
	 * @param type
	 */
	private String getChannelObjectId(int threeDigit, int branchRawNumber, BroadcastingType.CODE type) {
		// These three private helpers give selectChannel its candidate IDs: the primary live ID
		// from three-digit number, branch number and type; the same ID without zero padding, used
		// as the sub-channel ID; and an ID built from the three-digit number alone.
		return mDlnaManager.getChannelObjectId(threeDigit, branchRawNumber, type);
	}

	/**
	 * ゼロ埋めなしのチャンネルLiveIDを取得する.<BR>
	 *
	 * @param threeDigit
	 * @param branchRawNumber
	 * @param type
	 */
	private String getChannelObjectIdNotZeroPadding(int threeDigit, int branchRawNumber, BroadcastingType.CODE type) {
		return mDlnaManager.getChannelObjectIdNotZeroPadding(threeDigit, branchRawNumber, type);
	}

	/**
	 * 3桁チャンネルのLiveIDを取得する.<BR>
	 *
	 * @param threeDigit
	 * @param source
	 */
	private String getMyChannelObjectId(int threeDigit, BroadcastingType.CODE source) {
		return mDlnaManager.getMyChannelObjectId(threeDigit, source);
	}

	/**
	 * コンテント再生リクエストを送信する.<BR>
	 *
	 * @param contentId 再生するコンテントID
	 * @param parentalRate
	 * @param playerSetting 再生時のSetting string
	 * @return ProgramManagerResult.CODE
	 */
	private ProgramManagerResult.CODE startContents(String contentId, int parentalRate, String playerSetting) {
		// Playback path used by selectChannel for the primary and three-digit IDs. The sub-channel
		// ID is started through startContentsForSubChannel instead.
		return mDlnaManager.startContents(contentId, parentalRate, playerSetting);
	}
	/**
	 * サブチャンネルのコンテント再生リクエストを送信する.<BR>
	 *
	 * @param contentId 再生するコンテントID
	 * @param parentalRate
	 * @param playerSetting 再生時のSetting string
	 * @return ProgramManagerResult.CODE
	 */
	private ProgramManagerResult.CODE startContentsForSubChannel(String contentId, int parentalRate, String playerSetting) {
		return mDlnaManager.startContentsForSubChannel(contentId, parentalRate, playerSetting);
	}

	/**
	 * 録画コンテントの再生リクエストを送信する.<BR>
	 *
	 * @param contentId 再生するコンテントID
	 * @param udn DMSのUDN文字列<br>
	 * @param playerSetting 再生時のSetting string
	 * @return ProgramManagerResult.CODE
	 */
	public ProgramManagerResult.CODE startContents(String contentId, String udn, String playerSetting, ResultCallback<Integer> poweronDetectCallback){
		// Reads the parental age as text from getParentalRate and parses it; with the lock off,
		// that text is "17". The power-on callback is handed to the DLNA manager's recording
		// playback unchanged.
		int parentalRate = Integer.valueOf(getParentalRate().getString());
		return mDlnaManager.startRecordingContents(contentId, udn, parentalRate, playerSetting, poweronDetectCallback);
	}

	/**
	 * コンテントリクエストをキャンセルする.<BR>
	 *
	 * @param tid DLNAから発行されたトランザクションID
	 */
	public void cancelRequestContentsInformation(String tid) {
		// Note that cancelGetCacheContent does not use this call; it reuses the browse cancel
		// below.
		mDlnaManager.cancelRequestContentsInformation(tid);
	}

	/**
	 * コンテントリクエストをキャンセルする.<BR>
	 *
	 * @param tid DLNAから発行されたトランザクションID
	 */
	public void cancelRequestBrowseContentList(String tid) {
		mDlnaManager.cancelRequestBrowseContentList(tid);
	}

	/**
	 * Contents情報のキャッシュを取得する.<BR>
	 *
	 * @param udn DMSのUDN
	 * @param objectID objectID
	 * @param index index
	 * @param type スマートTVコンテントリストを取得する種類タイプ
	 * @param cacheListener CacheユーザーListener
	 * @return ReturnInformationインスタンス
	 */
	public ReturnInformation getCacheSmartTvContents(String udn, String objectID, int index, int type, ContentsCacheListener cacheListener) {
		// type selects which smart TV content list to read from the cache. The NAS variant below
		// makes the same cache call with type fixed at 0.
		return mDlnaManager.getCache(udn, objectID, index, type, cacheListener);
	}

	/**
	 * NASのContents情報のキャッシュを取得する.<BR>
	 *
	 * @param udn DMSのUDN
	 * @param objectID objectID
	 * @param index index
	 * @param cacheListener CacheユーザーListener
	 * @return ReturnInformationインスタンス
	 */
	public ReturnInformation getCacheNasContents(String udn, String objectID, int index, ContentsCacheListener cacheListener) {
		return mDlnaManager.getCache(udn, objectID, index, 0, cacheListener);
	}
	/**
	 * Contens情報の取得をキャンセルする.<BR>
	 *
	 * @param tId DLNAから発行されたトランザクションID
	 */
	public void cancelGetCacheContent(String tId) {
		// Cache reads are cancelled through the same browse-cancel call as
		// requestBrowseContentList. Because of that, a transaction id from getCacheSmartTvContents
		// or getCacheNasContents is passed to cancelRequestBrowseContentList.
		mDlnaManager.cancelRequestBrowseContentList(tId);
	}

	/**
	 * CommonDMCの再起動を要求する<br>
	 */
	public void commonDmcRebootRequest(CommonDmcRebootListener listener) {
		mDlnaManager.commonDmcRebootRequest(listener);
	}

	/**
	 * commonDmcRebootRequest()をキャンセルする.<br>
	 */
	public void cancelCommonDmcRebootRequest() {
		mDlnaManager.cancelCommonDmcRebootRequest();
	}

	/**
	 * DTCP対応デバイス判定リクエストを送信する.<BR>
	 *
	 * @param udn DMSのUDN文字列
	 * @param listener リクエストDTCP対応デバイス判定のリスナ<br>
	 */
	public void requestDtcpSupported(String udn, DtcpSupportedListener listener) {
		mDlnaManager.requestDtcpSupported(udn, listener);
	}

	/**
	 * 何もしない
	 * @param dmsUdn
	 */
	@Deprecated
	public synchronized void notifyPlayBackDmrChanged(String dmsUdn) {
	}

	/**
	 * 受信可能チャンネル情報を取得する.<BR>
	 * @param typeSet 取得するチャンネルタイプを指定
	 * @return typeSetに対応するChannelsInterface
	 */
	public ChannelsInterface getChannelList(EnumSet<BroadcastingType.CODE> typeSet) {
		return mDataManager.getChannelList(typeSet);
	}

	/**
	 * 全お気に入り情報を取得する.<BR>
	 * @return FavoritesInterface
	 */
	public FavoritesInterface getFavoriteList() {
		return mDataManager.getFavoriteList();
	}

	/**
	 * お気に入り情報をデータベースに保存する.<BR>
	 * @param fi
	 */
	public void setFavoriteList(FavoritesInterface fi) {
		// Passes true as the second argument to the data manager, as addFavoriteList does.
		mDataManager.setFavoriteList(fi, true);
	}

	/**
	 * お気に入り情報を削除する.<BR>
	 * @param fi
	 */
	public NormalResult deleteFavoriteList(FavoriteInterface fi) {
		return mDataManager.deleteFavoriteList(fi);
	}

	/**
	 * お気に入り情報を追加する.<BR>
	 *
	 * @param fi
	 */
	public NormalResult addFavoriteList(FavoriteInterface fi) {
		return mDataManager.addFavoriteList(fi, true);
	}

	/**
	 * 放送波種別を取得する.<BR>
	 * @return BroadcastingTypeListResult
	 */
	public BroadcastingTypeListResult getBroadcastingType() {
		return mDataManager.getBroadcastingType();
	}

	/**
	 * チャンネルリストを取得する.<BR>
	 *
	 * @param typeSet 指定したBroadcastingType
	 * @return List<Channel> 指定したBroadcastingTypeの受信可能チャンネルリスト
	 */
	public List<ChannelInterface> getChannels(EnumSet<BroadcastingType.CODE> typeSet) {
		// Returns the same data manager call as getChannelList(typeSet), typed here as a list of
		// channels.
		return mDataManager.getChannelList(typeSet);
	}

	/**
	 * チャンネル情報を取得する.<BR>
	 *
	 * @param channelUri
	 * @return Channel
	 */
	public ChannelInterface getChannelByUri(String channelUri) {
		return mDataManager.getChannelByUri(channelUri);
	}

	/**
	 * キャッシュからプログラム情報を取得する.<BR>
	 *
	 * @param channel
	 * @param startDate
	 * @param endDate
	 * @return List<Program>
	 */
	public List<ProgramInterface> getPrograms(ChannelInterface channel, Date startDate, Date endDate) {
		// Reads only the program cache for one channel. The list overload below asks the data
		// manager for several channels at once. The listener overload returns an id immediately
		// and delivers programs through the listener.
		return mDataManager.getProgramsCache(channel, startDate, endDate);
	}

	/**
	 * 複数のチャンネルのプログラム情報を取得する.<BR>
	 *
	 * @param channels
	 * @param startDate
	 * @param endDate
	 * @return List<ProgramsInterface>
	 */
	public List<ProgramsInterface> getPrograms(List<ChannelInterface> channels, Date startDate, Date endDate) {
		return mDataManager.getPrograms(channels, startDate, endDate);
	}

	/**
	 * チャンネルのプログラム情報を取得する.<BR>
	 * プログラム情報が取得された場合、コールバックが返る<BR>
	 *
	 * @param listener プログラム取得後のコールバック
	 * @param channel
	 * @param startDate
	 * @param endDate
	 * @return String <UID>
	 */
	public StringResult getPrograms(ProgramListInfoEventListener listener, ChannelInterface channel, Date startDate, Date endDate) {
		// The StringResult carries an id for the request; the program data itself arrives later
		// through the listener.
		return mDataManager.getPrograms(listener, channel, startDate, endDate);
	}

	@SuppressWarnings("javadoc")
	public void setProgramListInfoChangeListener(EpgDao.OnUpdateListener l){
		mDataManager.setProgramListInfoChangeListener(l);
	}

	@SuppressWarnings("javadoc")
	public void deleteProgramListInfoChangeListener(EpgDao.OnUpdateListener l){
		mDataManager.deleteProgramListInfoChangeListener(l);
	}

	public void clearProgramsBuffer() {
		mDataManager.clearProgramsBuffer();
	}

	public void clearProgramsDB() {
		mDataManager.clearProgramsDB();
	}

	/**
	 * 番組表おすすめグループを取得する.<BR>
	 *
	 * @param resultListener 結果通知のコールバック
	 */
	public void requestEpgRecommendationGroup(AsyncCallback<FeatureGroupsInterface> resultListener) {
		mDataManager.requestEpgRecommendationGroup(resultListener);
	}

	/**
	 * 番組表おすすめを取得する.<BR>
	 *
	 * @param featureGroupInfo FeatureGroupInterfaceインスタンス
	 * @param resultListener 結果通知のコールバック
	 */
	public void requestEpgRecommendation(FeatureGroupInterface featureGroupInfo, AsyncCallback<FeatureCategoriesInterface> resultListener) {
		mDataManager.requestEpgRecommendation(featureGroupInfo, resultListener);
	}

	/**
	 * Catv情報を更新する.<BR>
	 *
	 * @param listener DataManagerChannelListenerインスタンス
	 */
	public String requestCatvChannel(DataManagerChannelListener listener) {
		return mDataManager.requestCatvChannel(listener);
	}
	/**
	 * ChannelにLogoデータを設定する.<BR>
	 *
	 * @param ch channel
	 */
	public void setChannelLogo(ChannelInterface ch) {
		mDataManager.setChannelLogo(ch);
	}
	/**
	 * リモート連携の接続確認を行う.<BR>
	 *
	 * @param listener コールバック
	 */
	public String requestCooperationConnectStatusListener(CooperationConnectStatusListener listener) {
		return mCooperationManager.requestCooperationConnectStatusListener(listener);
	}
	/**
	 * 連携状態通知を解除する.<BR>
	 *
	 * @param tId トランザクションID
	 */
	public int cancelCooperationConnectStatusListener(String tId) {
		return mCooperationManager.cancelCooperationConnectStatusListener(tId);
	}
	/**
	 * リモート連携の起動を行う.<BR>
	 *
	 * @param listener コールバック
	 */
	public String requestCooperationConnectStartListener(CooperationConnectStartListener listener) {
		return mCooperationManager.requestCooperationConnectStartListener(listener);
	}
	/**
	 * 接続待機をキャンセルを行う.<BR>
	 */
	public void cancelCooperationConnectStartListener(String tid) {
		mCooperationManager.cancelCooperationConnectStartListener(tid);
	}

	/**
	 * リモートアプリ連携の接続要求をCooperationManagerに転送する.<BR>
	 */
	public void requestCooperationConnect(){
		mCooperationManager.requestCooperationConnect();
	}

	/**
	 * These input and power calls pass the cooperation manager's return codes back unchanged.
	 * keyEventDownUp, and through it executeFavoriteAction, relies on the code returned by
	 * sendKeyEvent.
	 */
	public int sendKeyEvent(int keyCode, int keyAction) {
		return mCooperationManager.sendKeyEvent(keyCode, keyAction);
	}

	public int sendMouseEvent(int x, int y) {
		return mCooperationManager.sendMouseEvent(x, y);
	}

	public int sendText(String str) {
		return mCooperationManager.sendText(str);
	}

	public void startSettingMenu() {
		mCooperationManager.startSettingMenu();
	}

	public int getOperatorId(CooperationOperatorIdListener listener) {
		return mCooperationManager.getOperatorId(listener);
	}

	public int getPowerStatus(CooperationPowerStatusInfoListener listener) {
		return mCooperationManager.getPowerStatus(listener);
	}

	public int setPowerOn() {
		return mCooperationManager.setPowerOn();
	}

	/**
	 * 与えられたSchedulesに対し、一括予約リクエストを送信する.<br>
	 * @return String {UID}
	 */
	public StringResult requestRegistrationSchedules(final SchedulesRegistrationCompleteListener listener, final SchedulesInterface schedules){
		return mCooperationManager.requestRegistrationSchedules(listener, schedules);
	}

	/**
	 * 録画停止リクエストを送信する.<br>
	 * @param schedule
	 * @return NormalResult
	 */
	public NormalResult stopRecording(ScheduleInterface schedule) {
		return mCooperationManager.stopRecording(schedule);
	}

	/**
	 * 渡したSchedulesの全予約を削除するリクエストをSTBに送信する<br>
	 * @param schedules
	 * @return StringResult
	 */
	synchronized public StringResult requestRemoveScheduleList(final SchedulesInterface schedules){
		// This is the only schedule method here that is synchronized on the instance, so two
		// removal requests through this class cannot be issued at the same moment.
		return mCooperationManager.requestRemoveScheduleList(schedules);
	}

	/**
	 * 他の予約取消が完了していないかを調べる
	 *
	 * @return boolean <br>
	 */
	public boolean isRemoveSchedule() {
		return mCooperationManager.isRemoveSchedule();
	}

	/**
	 * 取消リスト受け取りリスナーを登録する
	 * @param l ScheduleListInfoEventListenerインスタンス
	 * @return String {UID} UID文字列
	 */
	public String registerScheduleRemovingListener(ScheduleListInfoEventListener l) {
		return mCooperationManager.registerRemoveScheduleListListener(l);
	}

	/**
	 * 取消リスト受け取りリスナーを解除する
	 * @param uid UID文字列
	 * @return NormalResult<br>
	 */
	public NormalResult removeScheduleRemovingListener(String uid){
		return mCooperationManager.cancelRemoveScheduleListListener(uid);
	}

	/**
	 * 取消全体のキャンセルリクエストを送信する.<br>
	 * @return NormalResult
	 */
	public NormalResult cancelRemovingScheduleList(String uid) {
		return mCooperationManager.cancelRemoveScheduleList(uid);
	}
	/**
	 * 予約リスト取消のキャンセル通知リスナーを登録する<br>
	 * @param listener ScheduleListRemoveCancelListenerインスタンス<br>
	 * @return String {UID}<br>
	 */
	public String registerScheduleRemovingCanceledListener(ScheduleListRemoveCancelListener listener){
		return mCooperationManager.registerRemoveScheduleCancelListener(listener);
	}
	/**
	 * 上記で登録したListenerを解除する<br>
	 * @param uid
	 * @return NormalResultインスタンスを返却する
	 */
	public NormalResult removeScheduleRemovingCanceledListener(String uid){
		return mCooperationManager.canceltRemoveScheduleCancelListener(uid);
	}

	/**
	 * デフォルト録画設定値の取得リクエストを送信.<BR>
	 *
	 * @param listener 結果通知のリスナー
	 * @return StringResultのgetResult()にて取得が正しく行われたかを判定. getString()にてTIDを取得
	 */
	public StringResult requestDefaultRecordingSetting(DefaultRecordingSettingEventListener listener) {
		return mCooperationManager.requestDefaultRecordingSetting(listener);
	}

	/**
	 * 予約リストの取得リクエストを送信する.<br>
	 * ScheduleListTypeに応じ、予約リストの取得を行う.<br>
	 * @param listener 結果通知のリスナー
	 * @param type 取得する予約リストの種別
	 * @return StringResult
	 */
	public StringResult requestScheduleList(ScheduleListCompleteListener listener,
			ScheduleListType.CODE type) {
		return mCooperationManager.requestScheduleList(listener, type);
	}

	/**
	 * 大ジャンルリストを取得する.<BR>
	 * <br>
	 * 初回は大ジャンルリストの取得要求を出し、保存済みのリストを返却する.<BR>
	 *
	 * @return GenresResult
	 */
	public GenresResult getMainGenreList() {
		if (mIsGenreValid) {
			final Handler handler = new Handler(Looper.getMainLooper());
			// The request is posted to the main looper rather than sent on the caller's thread.
			// Because this instance is passed as the listener, the reply comes back through
			// onMainGenreListUpdateComplete.
			handler.post(() -> mCooperationManager.getMainGenreList(this));
			// Cleared at once, so later calls return the stored list without sending another
			// request. Only create() sets it again.
			mIsGenreValid = false;
		}
		// Read synchronously from the data manager's store. The first call therefore returns
		// whatever was stored before the posted request completes. The result code is SUCCESS
		// regardless of what the list holds.
		GenresInterface genres = mDataManager.getGenreMainList();
		return new GenresResult(ProgramManagerResult.CODE.SUCCESS.encode(), genres);
	}

	/**
	 * 小ジャンルリスト取得する.<BR>
	 *
	 * @param mainGenre
	 * @return GenresResult
	 */
	public GenresResult getSubGenreList(GenreInterface mainGenre) {
		GenresInterface genres = mDataManager.getGenreSubList(mainGenre);
		return new GenresResult(ProgramManagerResult.CODE.SUCCESS.encode(), genres);
	}

	/**
	 * ジャンルリストを取得する.<BR>
	 * <br>
	 * 初回は大ジャンルリストの取得要求を出し、保存済みのリストを返却する.<BR>
	 *
	 * @return GenresResult
	 */
	public GenresResult getGenreList() {
		// Uses the same one-shot trigger as getMainGenreList. Whichever of the two runs first
		// sends the request and clears the flag for both.
		if (mIsGenreValid) {
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(() -> mCooperationManager.getMainGenreList(this));
			mIsGenreValid = false;
		}
		GenresInterface genres = mDataManager.getGenreList();
		return new GenresResult(ProgramManagerResult.CODE.SUCCESS.encode(), genres);
	}

	@Override
	public void onMainGenreListUpdateComplete(GenresInterface mainGenres) {
		// Stores the main list first, then posts one sub-genre request per main genre to the main
		// looper; each reply arrives in onSubGenreListUpdateComplete. A null list is still stored,
		// but no sub-genre requests are posted for it.
		mDataManager.setGenreMainList(mainGenres);
		//小ジャンルの取得依頼を出す
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> {
			if (mainGenres != null) {
				for (GenreInterface main : mainGenres) {
					mCooperationManager.getSubGenreList(main, this);
				}
			}
		});
	}

	@Override
	public void onSubGenreListUpdateComplete(GenresInterface mainGenres, GenresInterface subGenres) {
		// Stores the mainGenres argument through setGenreList when it is non-null. subGenres is
		// not read here, and a null mainGenres leaves the stored list unchanged.
		if(mainGenres != null)
			mDataManager.setGenreList(mainGenres);
	}

	/**
	 * リモート連携系接続状態を返す
	 * @return 接続中の場合true
	 */
	public boolean isCooperationConnecting(){
		return mCooperationManager.isCooperationConnecting();

	}

	/**
	 * favorite情報からチャンネル変更・リモートキー入力等を行う.<BR>
	 *
	 * @param favorite favorite
	 * @return NormalResult
	 */
	public NormalResult executeFavoriteAction(FavoriteInterface favorite){
		// The result starts as SUCCESS and is overwritten by every branch. A null favorite or an
		// unhandled action gives PARAMETER_ERROR. Both handled actions need an active cooperation
		// connection and give FAIL_NOT_PAIRING without one.
		NormalResult result = new NormalResult(ProgramManagerResult.CODE.SUCCESS.encode());
		if (favorite == null) {
			result.setResult(ProgramManagerResult.CODE.PARAMETER_ERROR.encode());
		} else {
			switch (favorite.getFavoriteAction()) {
			case TUNING:
				if (isCooperationConnecting() == true) {
					// Passing null as the program makes selectChannel look up the program
					// currently on air on that channel, including its not-yet-loaded check.
					ProgramManagerResult.CODE selectChResult = selectChannel(favorite.getChannel(), null);
					result.setResult(selectChResult.encode());
				} else {
					result.setResult(ProgramManagerResult.CODE.FAIL_NOT_PAIRING.encode());
				}
				break;
			case SEND_KEY_EVENT:
				// ペアリング中でない場合はエラー返却
				if (isCooperationConnecting() == true) {
					result.setResult(keyEventDownUp(favorite.getKeyCode()));
				} else {
					result.setResult(ProgramManagerResult.CODE.FAIL_NOT_PAIRING.encode());
				}
				break;
			default:
				result.setResult(ProgramManagerResult.CODE.PARAMETER_ERROR.encode());
				break;
			}
		}
		return result;
	}

	/**
	 * Sends a press followed by a release for the same key code. The down event's return code is
	 * discarded, so only the release result is logged and returned.
	 */
	private int keyEventDownUp(int keyCode) {
		sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
		int resultCode = sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
		Logger.d("keyCode:" + keyCode + " DOWN/UP result:" + resultCode);
		return resultCode;
	}

	/**
	 * このプログラムが放送中かを返却する
	 * @param program
	 * @return true:放送中 false:放送していない
	 */
	public boolean isProgramOnAir(ProgramInterface program) {
		boolean comming = false;
		if (program != null) {
			NictDifferenceTime nict = NictDifferenceTime.getInstance(mContext);
			// The current time comes from NictDifferenceTime's corrected clock rather than the
			// device clock. The test is half-open: for start 10:00 and end 10:30, now 10:00 is on
			// air but 10:30 is not. A program starting after its end, or a null program, gives
			// false.
			long nowTime = nict.getCorrectionTime().getTime();
			long startTime = program.getBroadcastingDate().getTime();
			long endTime = program.getBroadcastingEndDate().getTime();
			if (startTime <= endTime) {
				if (startTime <= nowTime && endTime > nowTime) {
					comming = true;
				}
			}
		}
		return comming;
	}

	/**
	 * 保護者設定の年齢を取得する.<br>
	 *
	 * @return 保護者設定の年齢.
	 */
	public StringResult getParentalRate() {
		// The result defaults to FAILED with an empty string, and only a successful read changes
		// it to SUCCESS. With the lock off, the stored setting is skipped and SUCCESS with "17" is
		// returned.
		StringResult result = new StringResult(ProgramManagerResult.CODE.FAILED.encode(), "");
		if (!mParentalLock) {
			result.setResult(ProgramManagerResult.CODE.SUCCESS.encode()).setString(String.valueOf("17"));
			return result;
		}
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PARENTAL);
			try {
				// If the lookup throws, the stack trace is printed and the default FAILED result
				// with "" is returned.
				String _parentalRateStr = 	SettingConfig.getInstance(mContext).getSetting(key);
				result.setResult(ProgramManagerResult.CODE.SUCCESS.encode()).setString(_parentalRateStr);
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
		return result;

	}
	/**
	 * デモ状態のモードを返却する.<BR>
	 *
	 * @return true デモ状態、false デモでない状態
	 */
	public boolean isDemoMode() {
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_CONNECT);
			try {
				// Demo mode means the STB connect setting parses to 0; any other number means not
				// demo. A missing, non-numeric or unreadable value is printed and also treated as
				// not demo.
				int _isDemo = Integer.valueOf(SettingConfig.getInstance(mContext).getSetting(key));
				return (_isDemo == 0);
			} catch (NumberFormatException | NullPointerException | StbRemoteException e) {
				e.printStackTrace();
			}
		return false;

	}

	/**
	 * エミュレータ環境かを返却する.<BR>
	 *
	 * @return true エミュレータ環境、false 実機
	 */
	public static boolean isInEmulator() {
		// Exact match against the device's supported ABIs. A device listing "x86" anywhere counts,
		// but one listing only "x86_64" does not.
		return ArrayUtils.contains(android.os.Build.SUPPORTED_ABIS, "x86");
	}

	/**
	 * アプリ起動状態を設定する.<BR>
	 *
	 * @param isStart true アプリ起動時、false アプリ終了時
	 */
	public void notifyStartMode(boolean isStart) {
		mDlnaManager.notifyStartMode(isStart);
	}

	/**
	 * Values other than 0 and 1 are ignored without error, so the previous orientation stays. For
	 * example, passing 2 leaves mLayoutOrientation unchanged.
	 */
	public synchronized void setLayoutOrientation(int layoutOrientation){
		// 0と1のみ受け付ける(1はタブレット向けレイアウト)
		if(layoutOrientation == 1 || layoutOrientation == 0){
			mLayoutOrientation = layoutOrientation;
		}
	}

	public synchronized int getLayoutOrientation() {
		return mLayoutOrientation;
	}

	/**
	 * チャンネル変更処理を行う.<BR>
	 * チャンネルのLiveIDで再生を開始し、使えない場合はゼロ埋めなしのサブチャンネルID、3桁チャンネルIDの順に試す.<BR>
	 * @param selectedChannel ユーザーが選択したチャンネル情報
	 * @param specifiedProgram 再生を開始するプログラム情報
	 * @return 選局結果
	 */
	public ProgramManagerResult.CODE selectChannel(ChannelInterface selectedChannel, ProgramInterface specifiedProgram) {
		// Without an explicit program, the program on air now is looked up through getNowProgram.
		// That lookup can still give null, which skips the loading guard below.
		if (specifiedProgram == null) {
			specifiedProgram = getNowProgram(selectedChannel);
		}
		// 番組情報の取得中は選局しない
		if ((specifiedProgram != null) && !specifiedProgram.isTuneChannel() && specifiedProgram.getProgramId() == 0) {
			// A program that is not a tune-channel entry and still has program id 0 counts as not
			// yet loaded. Tuning then returns NOW_GETTING_CHANNEL_PROGRAM before any settings or
			// IDs are read.
			return ProgramManagerResult.CODE.NOW_GETTING_CHANNEL_PROGRAM;
		}
		String playerSetting = null;
		boolean isEnable = true;
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.PLAYER_SETTING);
		try {
			// A null player setting aborts with PARAMETER_ERROR. If the lookup throws instead, the
			// exception is printed and tuning continues with playerSetting still null.
			playerSetting = SettingConfig.getInstance(mContext).getSetting(key);
			if (playerSetting == null) {
				return ProgramManagerResult.CODE.PARAMETER_ERROR;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
		int threeDigit = selectedChannel.getThreeDigit();
		int branchRawNumber = selectedChannel.getBranchRawNumber();
		BroadcastingType.CODE broadcastingType = selectedChannel.getBroadcastingType();
		// All three candidate IDs are computed up front so the fallback chain below can try them
		// in order: primary, sub-channel without zero padding, then three-digit-only.
		String channelObjectId = getChannelObjectId(threeDigit, branchRawNumber, broadcastingType);
		String channelObjectIdWithoutZeroPadding = getChannelObjectIdNotZeroPadding(threeDigit, branchRawNumber, broadcastingType);
		String myChannelObjectId = getMyChannelObjectId(threeDigit, broadcastingType);
		// isEnable records whether the primary ID exists, and every fallback branch below requires
		// it. When all three IDs are null, PARAMETER_ERROR is returned before any playback is
		// attempted.
		if (channelObjectId == null) {
			// 代替IDも無い場合は選局できない
			if (channelObjectIdWithoutZeroPadding == null && myChannelObjectId == null) {
				return ProgramManagerResult.CODE.PARAMETER_ERROR;
			}
			isEnable = false;
		}

		ProgramManagerResult.CODE result;
		// The parental age is parsed once and reused for every playback attempt below.
		Integer parentalRate = Integer.valueOf(getParentalRate().getString());
		// Trace when the primary ID checks valid but playback fails. First the sub-channel ID is
		// tried if it passes checkObjectIdForSubChannel. Otherwise the three-digit ID is tried if
		// present and valid. If the sub-channel check fails and the three-digit ID is null, the
		// result is FAILED. If that ID is present but invalid, the result is
		// CHANNEL_NOT_FOUND_ERROR.
		if (mDlnaManager.checkObjectId(channelObjectId)) {
			result = startContents(channelObjectId, parentalRate, playerSetting);
			if ((result != ProgramManagerResult.CODE.SUCCESS) && isEnable) {
				if (mDlnaManager.checkObjectIdForSubChannel(channelObjectIdWithoutZeroPadding)) {
					result = startContentsForSubChannel(channelObjectIdWithoutZeroPadding, parentalRate, playerSetting);
				} else {
					String objectId = myChannelObjectId;
					if (objectId == null) {
						result = ProgramManagerResult.CODE.FAILED;
					} else {
						if (mDlnaManager.checkObjectId(objectId)) {
							result = startContents(objectId, parentalRate, playerSetting);
						} else {
							result = ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR;
						}
					}
				}
			}
		} else {
			// The primary ID did not pass checkObjectId. With isEnable set, the same fallback
			// order applies. The one difference is that a missing three-digit ID here gives
			// CHANNEL_NOT_FOUND_ERROR rather than FAILED.
			if (isEnable) {
				if ((channelObjectIdWithoutZeroPadding != null) &&
					mDlnaManager.checkObjectIdForSubChannel(channelObjectIdWithoutZeroPadding)) {
					result = startContentsForSubChannel(channelObjectIdWithoutZeroPadding, parentalRate, playerSetting);
				} else {
					String objectId = myChannelObjectId;
					if (objectId == null) {
						result = ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR;
					}else if (mDlnaManager.checkObjectId(objectId)) {
						result = startContents(objectId, parentalRate, playerSetting);
					} else {
						result = ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR;
					}
				}
			}else {
				// isEnable is false, meaning there is no primary ID, so no fallback is tried on
				// this path.
				result = ProgramManagerResult.CODE.CHANNEL_NOT_FOUND_ERROR;
			}
		}
		return result;
	}

	/**
	 * 現在の放送中番組情報を取得する.<BR>
	 *
	 * @param selectedChannel
	 * @return ProgramInterface
	 */
	public ProgramInterface getNowProgram(ChannelInterface selectedChannel) {
		// Uses the same corrected "now" as isProgramOnAir, so tuning and on-air checks agree on
		// which program is current.
		NictDifferenceTime nict = NictDifferenceTime.getInstance(mContext);
		Date date = nict.getCorrectionTime();
		return mDataManager.getAppointProgram(selectedChannel, date);
	}

	/**
	 * 現在の放送中番組情報を一気に取得する.<BR>
	 *
	 * @param selectedChannels
	 * @return List<Program>
	 */
	public List<ProgramInterface> getNowProgram(ChannelsInterface selectedChannels) {
		NictDifferenceTime nict = NictDifferenceTime.getInstance(mContext);
		Date date = nict.getCorrectionTime();
		// Batch form: one corrected timestamp is taken and applied to every channel, so all
		// returned programs refer to the same instant.
		return mDataManager.getAppointProgram(selectedChannels, date);
	}

	/**
	 * キャッシュから現在のプログラム情報を取得する.
	 *
	 * @param channel
	 * @return Program
	 */
	public ProgramInterface getProgramCache(ChannelInterface channel) {
		NictDifferenceTime nict = NictDifferenceTime.getInstance(mContext);
		Date date = nict.getCorrectionTime();
		// Reads only the cache at the corrected current time, whereas getNowProgram asks the data
		// manager through getAppointProgram.
		return mDataManager.getProgramCache(channel, date);
	}

	/**
	 * 保護者設定の状態を設定する
	 *
	 * @param lockState
	 */
	public void setParentalLockState(boolean lockState) {
		// Only the in-memory flag changes; nothing is written to settings, and the new value
		// applies from the next getParentalRate call.
		mParentalLock = lockState;
	}
	/**
	 * PPV最大限度額を取得する.<BR>
	 *
	 * @param listener コールバック
	 */
	public StringResult requestPpvFeeMax(PpvFeeMaxEventListener listener){
		return mCooperationManager.requestPpvFeeMax(listener);
	}
	/**
	 * PPV最大限度額の取得をキャンセルする.<BR>
	 */
	public NormalResult cancelPpvFeeMax(String tId){
		return mCooperationManager.cancelPpvFeeMax(tId);
	}
	/**
	 * JCL情報を取得する.<BR>
	 *
	 * @param listener コールバック
	 */
	public StringResult requestJclInformation(JclInformationEventListener listener){
		return mCooperationManager.requestJclInformation(listener);
	}

	/**
	 * 番組詳細情報を取得する<BR>
	 * @param listener ProgramBasicDetailEventListenerインスタンス
	 * @param program Programインスタンス
	 */
	public StringResult requestProgramBasicDetail(ProgramBasicDetailEventListener listener, ProgramInterface program) {
		return mCooperationManager.requestProgramBasicDetail(listener, program);
	}

	/**
	 * 番組詳細情報をキャンセルする<BR>
	 * @param tid
	 */
	public void cancelProgramBasicDetail(String tid) {
		mCooperationManager.cancelProgramBasicDetail(tid);
	}

	/**
	 * 無線LAN自動設定を要求する<BR>
	 * @return 結果コード
	 */
	public int requestAutoWifiSetting() {
		return mCooperationManager.requestAutoWifiSetting();
	}

	/**
	 * 端末の背景色判定を行う.<BR>
	 * <br>
	 * @return true:白背景 false:黒背景
	 */
	public boolean isSkinBackgroundColorWhite(){
		// Returns white only when a skin path exists and its icon color id is exactly "0". No
		// skin, a null id or any other id gives false, meaning a black background.
		CarrierSkinDbModel model = new CarrierSkinDbModel(mContext);
		File path = model.getSkinPath();
		boolean result = false;
		if (path != null) {
			String id = model.getCarrierIconColorId();
			if (id != null) {
				if (id.equals("0")){
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 強制的に切断状態へ遷移させる.<BR>
	 */
	public void disconnectPairingMode(){
		mCooperationManager.forceChangeModeToDisconnect();
	}

	/**
	 * オペレータID不一致ポップアップの結果を通知する.<BR>
	 */
	public void returnOpeIdDiffPopup(boolean status){
		mCooperationManager.returnOpeIdDiffPopup(status);
	}

	/**
	 * 予約登録画面に必要な情報を取得する.<BR>
	 * <br>
	 * @param dRSEvent デフォルト録画設定取得のリスナー
	 * @param localListEvent ローカルデバイスリスト取得のリスナー
	 * @param networkListEvent ネットワークデバイスリスト取得のリスナー
	 * @return stringResult
	 */
	public StringResult getInformationForReservationUi(DefaultRecordingSettingEventListener dRSEvent,
			LocalDeviceListEventListener localListEvent,
			NetworkDeviceListEventListener networkListEvent) {
		return mCooperationManager.getInformationForReservationUi(dRSEvent, localListEvent, networkListEvent);
	}

	/**
	 * 指定番組が単体予約・録画されているか否かを確認する<BR>
	 * @param listener 結果通知のリスナー
	 * @param programId プログラムID
	 * @param channelUri チャンネルURI
	 * @return stringResult
	 */
	public StringResult requestScheduleForProgram(ScheduleListCompleteListener listener,
												  long programId,
												  String channelUri) {
		return mCooperationManager.requestScheduleForProgram(listener, programId, channelUri);
	}

	/**
	 * 番組表番組データの取得要求を行う<BR>
	 * @param listener ProgramListInfoEventListenerインスタンス
	 * @param channel Channelインスタンス
	 * @param startDate 番組取得開始時間
	 * @param endDate 番組取得終了時間
	 */
	public StringResult requestProgramList(ProgramListInfoEventListener listener, ChannelInterface channel, Date startDate, Date endDate) {
		return mCooperationManager.requestProgramList(listener, channel, startDate, endDate);
	}


	/**
	 * 支線チャンネルリストの取得を要求する.<BR>
	 *
	 * @param listener 結果通知のリスナー
	 * @return StringResult
	 */
	public StringResult requestBranchChannelList(ChannelListInfoEventListener listener) {
		return mCooperationManager.requestBranchChannelList(listener);
	}

	/**
	 * 支線チャンネルリストを取得する.<BR>
	 * <br>
	 * 前回の処理で取得したリストを返却する.<BR>
	 *
	 * @return ChannelsInterface
	 */
	public ChannelsInterface getBranchChannelList() {
		// Returns the list held by the cooperation manager from an earlier request.
		// checkBranchChannelList treats a null here as "not yet fetched".
		return mCooperationManager.getBranchChannelList();
	}

	/**
	 * 検索結果画面の広告表示有無を設定する
	 *
	 * @param visibility View.VISIBLEかView.INVISIBLE
	 */
	public void setSearchResultAdVisibility(int visibility) {
		// setAdVisibility checks the value and applies it to AdManager. Only accepted values,
		// View.VISIBLE or View.INVISIBLE, are then saved under this screen's key. View.GONE, for
		// example, is neither applied nor saved. The two screens below follow the same pattern.
		if(setAdVisibility(visibility)) {
			writeAdVisibility(SettingKeyType.CODE.AD_VISIBILITY_SEARCH, visibility);
		}
	}

	/**
	 * おすすめ画面の広告表示有無を設定する
	 *
	 * @param visibility View.VISIBLEかView.INVISIBLE
	 */
	public void setRecommendAdVisibility(int visibility) {
		if(setAdVisibility(visibility)) {
			writeAdVisibility(SettingKeyType.CODE.AD_VISIBILITY_RECOMMEND, visibility);
		}
	}

	/**
	 * 番組表画面の広告表示有無を設定する
	 *
	 * @param visibility View.VISIBLEかView.INVISIBLE
	 */
	public void setEpgAdVisibility(int visibility) {
		if(setAdVisibility(visibility)) {
			writeAdVisibility(SettingKeyType.CODE.AD_VISIBILITY_EPG, visibility);
		}
	}

	/**
	 * 広告表示有無をAdManagerに設定する
	 *
	 * @param visibility View.VISIBLEかView.INVISIBLE
	 * @return 値が有効な場合true
	 */
	private boolean setAdVisibility(int visibility) {
		// Returns true for an accepted value even if AdManager.getInstance() throws, because that
		// exception is swallowed. In that case the caller still persists the setting.
		if(visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			try {
				AdManager.getInstance().setAdvertisementVisibility(visibility);
			} catch (StbRemoteException e1) {

			}
			return true;
		}
		return false;
	}

	/**
	 * 検索結果画面の広告表示有無を取得する
	 *
	 * @return 保存値(取得できない場合はView.VISIBLE)
	 */
	public int getSearchResultAdVisibility() {
		// Each screen's stored value is returned without range checks. A missing or unparsable
		// value reads back as View.VISIBLE.
		return readAdVisibility(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_SEARCH));
	}

	/**
	 * おすすめ画面の広告表示有無を取得する
	 *
	 * @return 保存値(取得できない場合はView.VISIBLE)
	 */
	public int getRecommendAdVisibility() {
		return readAdVisibility(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_RECOMMEND));
	}
	/**
	 * 番組表画面の広告表示有無を取得する
	 *
	 * @return 保存値(取得できない場合はView.VISIBLE)
	 */
	public int getEpgAdVisibility() {
		return readAdVisibility(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.AD_VISIBILITY_EPG));
	}

	/**
	 * 広告表示設定を保存する
	 *
	 * @param code 設定キー
	 * @param visibility 適用設定
	 */
	private void writeAdVisibility(SettingKeyType.CODE code, Integer visibility) {
		try {
			// Writes through ConfigManager's settings DB access, while readAdVisibility reads
			// through SettingConfig. A StbRemoteException leaves the previous value in place and
			// is not reported to the caller.
			ConfigManager.getInstance().getSettingDBAccess()
					.setSetting(SettingKeyType.STRING_MAP.get(code), visibility.toString());
		} catch (StbRemoteException e) {
		}
	}

	/**
	 * 広告表示設定を取得する
	 *
	 * @param key 設定キー
	 * @return 広告適用設定
	 */
	private int readAdVisibility(String key) {
		String v;
		int result;
		try {
			v = SettingConfig.getInstance(mContext).getSetting(key);
			// A null or non-numeric stored value makes Integer.valueOf throw
			// NumberFormatException. The catch then turns it into View.VISIBLE, as it does for a
			// failed lookup.
			result = Integer.valueOf(v);
		} catch (StbRemoteException | NullPointerException | NumberFormatException e) {
			//不明時は表示とする
			result = View.VISIBLE;
		}
		return result;
	}

	/**
	 * SSDP検索を行い、チャンネルマップの作成を開始する
	 */
	public void updateChannelMap() {
		// Sends the SSDP search first, then asks the DLNA manager to start building the channel
		// map.
		ssdpSearch();
		mDlnaManager.startMake();
	}

	/**
	 * STB状態確認を行う.<BR>
	 * @return CooperationManagerの判定結果<br>
	 */
	public boolean isStbCheck() {
		return mCooperationManager.isStbCheck();
	}

	/**
	 * 接続デバイス種別変更時に呼び出されるリスナーを登録する
	 * @param l コールバックとなるリスナー
	 */
	public void registerConnectDeviceTypeChangeListener(ConnectDeviceTypeChangeListener l) {
		// A null listener is ignored rather than registered. Removal takes no argument and is
		// passed straight to the cooperation manager.
		if(l != null)
			mCooperationManager.registerConnectDeviceTypeChangeListener(l);
	}

	/**
	 * 接続デバイス種別変更時に呼び出されるリスナーを解除する
	 */
	public void removeConnectDeviceTypeChangeListener() {
		mCooperationManager.unregisterConnectDeviceTypeChangeListener();
	}

	/**
	 * テレビ電源連携設定取得　TRUE:連携する　FALSE:連携しない
	 *
	 * @return TRUE(デフォルト値)or FALSE
	 */
	public boolean getStbPowerLinkedSetting() {
		String result = "";
		try {
			SettingConfig a = SettingConfig.getInstance(mContext);
			result = a.getSetting(SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STB_POWER));
		} catch (StbRemoteException e) {

		}
		// Defaults to linked: only a stored "0" means not linked. Null, "", "1", or a failed read
		// (which leaves result as "") all give true.
		return ((result == null) || (!result.equals("0"))) ? true : false;
	}

	/**
	 * 無操作タイマーの値を設定するリクエストを送信する
	 *
	 * @param timerCode
	 * @param listener
	 */
	public void setNoOperationTimerValue(CooperationCode.NO_OPE_TIMER_CODE timerCode, CooperationNoOperationTimerResponseListener listener) {
		mCooperationManager.setNoOperationTimerValue(timerCode, listener);
	}

	/**
	 * 無操作タイマーの値を取得するリクエストを送信する
	 *
	 * @param listener
	 */
	public void getNoOperationTimerValue(CooperationNoOperationTimerResponseListener listener) {
		mCooperationManager.getNoOperationTimerValue(listener);
	}

	/**
	 * 選局確認リスナを登録する
	 */
	public void setDlnaManagerCheckSelectChannelListener(CheckSelectChannelListener l) {
		// Set under mTuningListenerMonitor, the same lock every notifier holds. A listener swap
		// therefore cannot interleave with a callback in progress. Passing null stops further
		// notifications.
		synchronized (mTuningListenerMonitor) {
			this.mCheckSelectChannelListener = l;
		}
	}

	/**
	 * チャンネル選局可能かどうかを確認する.<br>
	 * DMSリストにSTBがある場合は支線チャンネルリストを確認する<br>
	 * 存在しない場合はM-SEARCHを行い、STBの発見を待つ<br>
	 */
	public void checkSelectChannel() {
		// There are two paths to the same branch-list check. If an STB is already in the DMS list,
		// the check runs immediately. Otherwise discovery starts, and the outcome comes from
		// onRequestDiscoveryJoinResponse when an STB joins, or from MSearchMonitoringTimer after
		// one second.
		if(mDlnaManager.checkDmsListContainSTB()) {
			//STBがある場合
			checkSelectChannelBranchNumber();
		}else {
			//STBが無い場合、発見を待つ
			ssdpSearch();
			// Registers this instance for discovery callbacks and keeps the returned id so
			// stopMSearchTimer can cancel the request later.
			mDiscoveryDeviceUid = mDlnaManager.requestDiscoveryDevice(this).getReturnParameter();
			MSearchMonitoringTimer task = new MSearchMonitoringTimer();
			synchronized (mMSearchTimerMonitor) {
				// Created and scheduled under mMSearchTimerMonitor, so stopMSearchTimer on another
				// thread sees either no timer or a scheduled one. The task runs once, after
				// sMSearchMonitoringMillis.
				mMSearchTimer = new Timer("M-Search Monitoring Timer");
				mMSearchTimer.schedule(task, sMSearchMonitoringMillis);
			}
		}
	}

	/**
	 * 支線チャンネルリストを保持しているか確認し、無ければ要求する<br>
	 */
	private void checkSelectChannelBranchNumber() {
		// A branch list held from an earlier request counts as ready, and success is reported at
		// once on the caller's thread. Otherwise the list is requested and the result is reported
		// asynchronously.
		if(checkBranchChannelList()) {
			//保持済みの場合
			synchronized (mTuningListenerMonitor) {
				if (mCheckSelectChannelListener != null) {
					mCheckSelectChannelListener.onCheckSelectChannelSuccess();
				}
			}
		}else {
			//保持していない場合
			requestBranchChannelList();
		}
	}

	/**
	 * 支線チャンネルリストが保持されているかの判定を行う.<br>
	 * @return true:保持されている false:保持されていない
	 */
	private boolean checkBranchChannelList() {
		// Checks presence only: null is the one value treated as "not held".
		ChannelsInterface channels = mCooperationManager.getBranchChannelList();
		return channels != null;
	}

	/**
	 * 支線チャンネルリストを要求し、結果を選局確認リスナに通知する
	 */
	private void requestBranchChannelList() {
		Logger.d();
		// The callback maps the STB's answer onto the tuning listener. SUCCESS with a non-null
		// list gives success, and FAIL_EXTERNAL_CONFLICT is passed through. Anything else,
		// including SUCCESS with null channels, becomes FAILED.
		StringResult tid = mCooperationManager.requestBranchChannelList(
				(code, channels) -> {
					Logger.d("onChannelListComplete");
					synchronized (mTuningListenerMonitor) {
						if (mCheckSelectChannelListener != null) {
							if ((code == ProgramManagerResult.CODE.SUCCESS) && (channels != null)) {
								mCheckSelectChannelListener.onCheckSelectChannelSuccess();
							} else if (code == ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT) {
								mCheckSelectChannelListener.onCheckSelectChannelFailed(ProgramManagerResult.CODE.FAIL_EXTERNAL_CONFLICT);
							}else {
								mCheckSelectChannelListener.onCheckSelectChannelFailed(ProgramManagerResult.CODE.FAILED);
							}
						}
					}
				});
		// Only STATUS_ERROR in the immediate result is handled here. Any other immediate result
		// leaves reporting to the callback above.
		if(tid.getResult() == ProgramManagerResult.CODE.STATUS_ERROR.encode()) {
			// 要求自体が受け付けられなかった場合
			synchronized (mTuningListenerMonitor) {
				if (mCheckSelectChannelListener != null) {
					mCheckSelectChannelListener.onCheckSelectChannelFailed(ProgramManagerResult.CODE.FAILED);
				}
			}
		}
	}

	/**
	 * Channel情報とキャッシュを別スレッドで再度作り直す
	 */
	public void remakeChannelAndCache() {
		Logger.d("START");
		// While a rebuild is running, further calls return at once without queuing another. The
		// listener is notified once for each rebuild that actually starts.
		if (mRemakeChannelCacheFlag == false) {
			mRemakeChannelCacheFlag = true;
			new Thread(() -> {
				// Runs on a new thread. onRemakeChannelAndCacheComplete is called from that thread
				// after startMakeChannelAndCache returns, and the flag is cleared only after the
				// listener has been notified.
				mDlnaManager.startMakeChannelAndCache();
				synchronized (mTuningListenerMonitor) {
					if (mCheckSelectChannelListener != null) {
						mCheckSelectChannelListener.onRemakeChannelAndCacheComplete();
					}
				}
				mRemakeChannelCacheFlag = false;
				Logger.d("END");
			}).start();
		}
	}

	/**
	 * SSDP検索を行う.<br>
	 */
	public void ssdpSearch() {
		Logger.d();
		mDlnaManager.ssdpSearch();
	}

	@Override
	public void onRequestDiscoveryJoinResponse(String uuid, String devicetype,
			String serviceId, String udn, String deviceUuid, ProgramManagerResult.CODE errorCode) {
		// Only a join whose uuid isSTVB identifies as an STB ends the wait. The timer and
		// discovery are stopped, then the branch-list check runs on this callback's thread. Joins
		// from other DMS devices are only logged, and the timer keeps running.
		if (isSTVB(uuid)) {
			Logger.d("M-Search Wakeup STB");
			stopMSearchTimer();
			checkSelectChannelBranchNumber();
		}else {
			Logger.d("M-Search Wakeup DMS");
		}
	}

	@Override
	public void onRequestDiscoveryLeaveResponse(String uuid) {

	}

	private void stopMSearchTimer() {
		synchronized (mMSearchTimerMonitor) {
			// Cancelled and nulled under the monitor, so the timer thread and the discovery
			// callback can both call this method; the second caller finds null and skips. The
			// discovery request is then cancelled with the stored id.
			if (mMSearchTimer != null) {
				mMSearchTimer.cancel();
				mMSearchTimer = null;
			}
		}
		if (mDiscoveryDeviceUid != null) {
			mDlnaManager.requestCancelDiscoveryDevice(mDiscoveryDeviceUid);
		}
	}

	/**
	 * A one-shot task that runs on the Timer's own thread. It stops its own timer and the
	 * discovery request, then checks the DMS list once more. An STB found there leads to the
	 * branch-list check; otherwise onMSearchTimeout is sent.
	 */
	class MSearchMonitoringTimer extends TimerTask {

		@Override
		public void run() {
			Logger.d("M-Search TimeOut");
			stopMSearchTimer();
			//発見した場合
			if(mDlnaManager.checkDmsListContainSTB()) {
				checkSelectChannelBranchNumber();
			}else{
				synchronized (mTuningListenerMonitor){
					if (mCheckSelectChannelListener != null) {
						mCheckSelectChannelListener.onMSearchTimeout();
					}
				}
			}
		}
	}

	/**
	 * 録画リストのリフレッシュを要求する
	 * @param dmsUdn
	 */
	public void refreshRecordingList(String dmsUdn) {
		mDlnaManager.refreshRecordingList(dmsUdn);
	}

	/**
	 * リフレッシュを一気に全部のDmsUdnに対して行う
	 */
	public void refreshRecordingListAll() {
		mDlnaManager.refreshRecordingListAll();
	}

	/**
	 * StrsApp起動状態を確認する
	 */
	public void isStartSelfDms(SelfDmsStatusListener listener) {
		mDlnaManager.isLocalStrsStarted(listener);
	}

	/**
	 * StrsAppを起動する
	 */
	public void startSelfDms(SelfDmsStartStopListener listener) {
		mDlnaManager.startLocalStrs(listener);
	}

	/**
	 * コンテントのプロテクトレベルを変更する
	 *
	 * @param queryRecording コンテント
	 * @param isDubbable ダビング可能にする場合はtrue、ダビング不可にする場合はfalse
	 */
    public void setContentsProtected(DubbingContentsProtectedListener dubbingContentsProtectedListener, QueryRecordingInterface queryRecording, boolean isDubbable) {
		mCooperationManager.setContentsProtected(dubbingContentsProtectedListener, queryRecording, isDubbable);
    }

	/**
	 * ダビング開始を行う
	 *
	 * @param dubbingStartAcceptListener ダビング開始の受付・受付拒否のコールバック
	 * @param dlnaRecording DlnaRecordingインスタンス
	 * @param locationPair ダビング先デバイス
	 * @param isMobile
	 */
	public void startDubbing(DubbingStartAcceptListener dubbingStartAcceptListener, DlnaRecordingInterface dlnaRecording, DeviceInterface locationPair, boolean isMobile) {

		mCooperationManager.startDubbing(dubbingStartAcceptListener, dlnaRecording, locationPair, isMobile);
	}

	/**
	 * ダビング中断を行う
	 *
	 * @param dubbingCancelListener ダビング中断指示後更新されたダビング情報通知のコールバック
	 * @param dlnaRecording DlnaRecordingインスタンス
	 */
	public void stopDubbing(DubbingCancelListener dubbingCancelListener, DlnaRecordingInterface dlnaRecording) {
		// "Stop" here maps to the cooperation manager's cancelDubbing, and the listener receives
		// the updated dubbing info from it.
		mCooperationManager.cancelDubbing(dubbingCancelListener, dlnaRecording);
	}

	/**
	 * 現時点でのダビング情報を取得する
	 * @return
	 */
	public DubbingInfoInterface getDubbingInfo() {
		return mCooperationManager.getDubbingInfo();
	}

	/**
	 * 現時点でダビング中のコンテントを返す
	 * @return DlnaRecordingInterface(ダビング情報が無い場合はnull)
	 */
	public DlnaRecordingInterface isDuringDubbing() {
		// Returns null when the cooperation manager holds no dubbing info. Otherwise it returns
		// the recording carried by that info.
		DubbingInfoInterface dubbingInfo;
		dubbingInfo = mCooperationManager.getDubbingInfo();
		if (dubbingInfo != null) {
			return dubbingInfo.getDlnaRecording();
		}
		return null;
	}

	/**
	 * ダビングのMove応答を受け取るリスナーを登録する
	 * @param l DubbingMoveResponseListener
	 */
	public void registerDubbingResponseListener(DubbingMoveResponseListener l) {
		mDlnaManager.registerDubbingMoveResponseListener(l);
	}

	/**
	 * 登録したDubbingMoveResponseListenerを解除する
	 * @param l Listener
	 */
	public void removeDubbingResponseListener(DubbingMoveResponseListener l) {
		mDlnaManager.removeDubbingMoveResponseListener(l);
	}

	/**
	 * ダビングステータスが変更された場合のイベントを受け取るリスナーを登録する
	 * @param l DubbingStatusListener
	 */
	public void registerDubbingStatusListener(DubbingStatusListener l) {
		mCooperationManager.registerDubbingStatusListener(l);
	}

	/**
	 * 登録したダビングステータス変更を通知するリスナーを解除する
	 */
	public void removeDubbingStatusListener() {
		mCooperationManager.removeDubbingStatusListener();
	}

	/**
	 * ダビング転送データ量を受け取る
	 */
	public long getMovedByte(MoveProgramInfo mi) {
		return mDlnaManager.getMovedByte(mi);
	}

	/**
	 * ダビング開始を受け取るリスナーを登録する
	 * @param l DubbingStartListener
	 */
	public void registerDubbingStartListener(DubbingStartListener l) {
		mCooperationManager.registerDubbingStartListener(l);
	}

	/**
	 * ダビング開始を受け取るリスナーを解除する
	 * @param l DubbingStartListener
	 */
	public void removeDubbingStartListener(DubbingStartListener l) {
		mCooperationManager.removeDubbingStartListener(l);
	}
	/**
	 * ダビング転送データ量通知開始
	 */
	public void startNotifyDubbingMovedByte(DubbingMovedByteListener l, long interval) {
		// The interval is passed through unchanged. Notifications are ended with
		// cancelNotifyDubbingMovedByte.
		mCooperationManager.startNotifyDubbingMovedByte(l, interval);
	}

	/**
	 * ダビング転送データ量通知終了
	 */
	public void cancelNotifyDubbingMovedByte() {
		mCooperationManager.cancelNotifyDubbingMovedByte();
	}

	/**
	 * MoveProgramInfoクラスのインスタンスを生成します。
	 *
	 * @param dlnaRecording DlnaRecordingInterface
	 * @return
	 */
	public MoveProgramInfo createMoveProgramInfo(DlnaRecordingInterface dlnaRecording) {
		return mDlnaManager.createMoveProgramInfo(dlnaRecording);
	}

	/**
	 * ダビングコンテント詳細を保持する
	 * @param mi MoveProgramInfo
	 */
	public boolean setMoveProgramInfo(MoveProgramInfo mi) {
		return mDlnaManager.setMoveProgramInfo(mi);
	}

	/**
	 * ダビングコンテント詳細を消去
	 */
	public void unsetMoveProgramInfo() {
		mDlnaManager.unsetMoveProgramInfo();
	}

	/**
	 * DLNA引っ越しを途中解除する
	 *
	 * @param mi MoveProgramInfo
	 */
	public void cancelMove(MoveProgramInfo mi) {
		mDlnaManager.cancelMove(mi);
	}

	/**
	 * 引っ越し準備を中断する<br>
	 */
	public void sendPrepareMoveCancel() {
		mDlnaManager.sendPrepareMoveCancel();
	}

	/**
	 * 引っ越し準備を初期化する<br>
	 */
	public void sendPrepareMoveInit() {
		mDlnaManager.sendPrepareMoveInit();
	}

	/**
	 * queryRecordingコマンドを送信し、目的のContentsが存在するか否か調べる
	 * @param listener QueryRecordingListener
	 * @param recording DlnaRecordingInterface
	 */
	public void getQueryRecordingRequest(QueryRecordingListener listener,DlnaRecordingInterface recording) {
		mCooperationManager.getQueryRecordingRequest(listener, recording);
	}

	/**
	 * STRSデバイスリストを取得する
	 * @param listener
	 */
	public void getLocalStrsDeviceList(GetLocalStrsDeviceListListener listener) {
		mCooperationManager.getLocalStrsDeviceList(listener);
	}

	/**
	 * SettingConfigから設定を読み込む<br>
	 * 値が空の場合はデフォルト値を保存する<br>
	 * @param code 読み込む対象であるCODE
	 * @return 読み込み失敗時はデフォルト値
	 */
	private String readSetting(SettingKeyType.CODE code) {
		SettingConfig setting = SettingConfig.getInstance(mContext);
		String auto = code.getDefaultText();
		String key = SettingKeyType.STRING_MAP.get(code);
		try {
			String value = setting.getSetting(key);
			// "Empty" means null or "", per StringUtils.isEmpty. In that case the code's default
			// text is stored and returned. For example, an unset STRS_POWERON_AUTO_CTRL key gets
			// its default written on the first read. A read that throws returns the default
			// without storing it.
			if (StringUtils.isEmpty(value)) {
				Logger.w("empty value for key:"+key);
				setting.setSetting(key, auto);
			} else {
				auto = value;
			}
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}

		return auto;
	}

	/**
	 * STRS電源ON時画面の再表示フラグ取得
	 * @return 設定値が"true"の場合true
	 */
	public boolean getStrsPowerOnPopupRedisplayStatus() {
		String v = readSetting(SettingKeyType.CODE.STRS_POWERON_POPUP_DISPLAY_STATUS);
		Logger.d("value:"+v);
		// Exact, case-sensitive match: only "true" gives true, so "TRUE" or "1" read as false. The
		// matching setter writes "true" or "false", so the two round-trip.
		if(v != null && v.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * STRS電源ON時画面の再表示フラグ設定
	 * @param status
	 */
	public void setStrsPowerOnPopupRedisplayStatus(boolean status) {
		Logger.d("status:"+status);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_POWERON_POPUP_DISPLAY_STATUS);
		try {
			SettingConfig setting = SettingConfig.getInstance(mContext);
			setting.setSetting(key, status?"true":"false");
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * STRS電源ON自動制御のフラグを取得する
	 * @return 設定値が"true"の場合true
	 */
	public boolean getStrsPowerOnAutoCtrl() {
		String v = readSetting(SettingKeyType.CODE.STRS_POWERON_AUTO_CTRL);
		Logger.d("value:"+v);
		if(v != null && v.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * STRS電源ON自動制御のフラグを設定する
	 * @param enable
	 */
	public void setStrsPowerOnAutoCtrl(boolean enable) {
		Logger.d("status:"+enable);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_POWERON_AUTO_CTRL);
		try {
			SettingConfig setting = SettingConfig.getInstance(mContext);
			setting.setSetting(key, enable?"true":"false");
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ダビング先メッセージの再表示フラグ取得
	 * @return 設定値が"true"の場合true
	 */
	public boolean getLocationMessageRedisplayStatus() {
		String v = readSetting(SettingKeyType.CODE.LOCATION_MESSAGE_REDISPLAY_STATUS);
		Logger.d("value:"+v);
		if(v != null && v.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * ダビング先メッセージの再表示フラグ設定
	 * @param status
	 */
	public void setLocationMessageRedisplayStatus(boolean status) {
		Logger.d("status:"+status);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.LOCATION_MESSAGE_REDISPLAY_STATUS);
		try {
			SettingConfig setting = SettingConfig.getInstance(mContext);
			setting.setSetting(key, status?"true":"false");
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 録画モードの初期値を取得
	 * @return RecordingModeType.CODE
	 */
	public RecordingModeType.CODE getStrDefaultRecordingMode() {
		String v = readSetting(SettingKeyType.CODE.STR_DEFAULT_RECORDINGMODE);
		Logger.d("value:"+v);
		// The stored or default text must be numeric for Integer.valueOf. The number is then
		// mapped through RecordingModeType.CODE.decode. The setter stores
		// String.valueOf(encode()), so a saved mode reads back as the same code.
		return RecordingModeType.CODE.decode(Integer.valueOf(v));
	}

	/**
	 * 録画モードの初期値を設定
	 * @param mode RecordingModeType.CODE
	 */
	public void setStrDefaultRecordingMode(RecordingModeType.CODE mode) {
		Logger.d("mode:"+mode);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STR_DEFAULT_RECORDINGMODE);
		// A null mode is logged but not written, so the previous stored mode stays.
		if (mode != null) {
			try {
				SettingConfig setting = SettingConfig.getInstance(mContext);
				setting.setSetting(key, String.valueOf(mode.encode()));
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * コンテント受入れ場所の初期値を取得
	 * @return LocationType.CODE
	 */
	public LocationType.CODE getDubbingDefaultLocationType() {
		String v = readSetting(SettingKeyType.CODE.DUBBING_DEFAULT_LOCATIONTYPE);
		Logger.d("value:"+v);
		// Same numeric round trip as the recording mode: stored as encode() text and read back
		// through Integer.valueOf and decode.
		return LocationType.CODE.decode(Integer.valueOf(v));
	}

	/**
	 * コンテント受入れ場所初期値を設定
	 * @param type LocationType.CODE
	 */
	public void setDubbingDefaultLocationType(LocationType.CODE type) {
		Logger.d("type:"+type);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.DUBBING_DEFAULT_LOCATIONTYPE);
		if (type != null) {
			try {
				SettingConfig setting = SettingConfig.getInstance(mContext);
				setting.setSetting(key, String.valueOf(type.encode()));
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 他デバイスのコンテント視聴許可ダイアログの
	 * 再表示フラグを取得する
	 *
	 * @return boolean
	 */
	public boolean getStrsAccessPermissionPopupRedisplayStatus() {
		// Follows the same flag pattern as the other getters: readSetting fills in the default on
		// empty, and only "true" counts.
		String v = readSetting(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS);
		Logger.d("value:"+v);
		if(v != null && v.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * 他デバイスのコンテント視聴許可ダイアログの
	 * 再表示フラグを設定する
	 *
	 * @param status
	 */
	public void setStrsAccessPermissionPopupRedisplayStatus(boolean status) {
		Logger.d("status:"+status);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_POPUP_REDISPLAY_STATUS);
		try {
			SettingConfig setting = SettingConfig.getInstance(mContext);
			setting.setSetting(key, status?"true":"false");
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 他デバイスのコンテント視聴許可の自動制御の状態を取得する
	 *
	 * @return boolean
	 */
	public boolean getStrsAccessPermissionAutoCtrl() {
		String v = readSetting(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_AUTO_CTRL);
		Logger.d("value:"+v);
		if(v != null && v.equals("true")) {
			return true;
		}
		return false;
	}

	/**
	 * 他デバイスのコンテント視聴許可の自動制御の
	 * 状態を設定する
	 * @param enable
	 */
	public void setStrsAccessPermissionAutoCtrl(boolean enable) {
		Logger.d("status:"+enable);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_ACCESS_PERMISSION_AUTO_CTRL);
		try {
			SettingConfig setting = SettingConfig.getInstance(mContext);
			setting.setSetting(key, enable?"true":"false");
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 他デバイスからのダビング受信設定の設定値を取得する
	 * @return DubbingReceiveSettingType.CODE
	 */
	public DubbingReceiveSettingType.CODE getDubbingReceiveSetting() {
		// The receive setting is stored as its encoded number and decoded on read. The permission
		// setting below uses the same pattern with its own key.
		String v = readSetting(SettingKeyType.CODE.STRS_DUBBING_RECEIVE_SETTINGMODE);
		Logger.d("value:"+v);
		return DubbingReceiveSettingType.CODE.decode(Integer.valueOf(v));
	}

	/**
	 * 他デバイスからのダビング受信設定の設定値を設定する
	 * @param status
	 */
	public void setDubbingReceiveSetting(DubbingReceiveSettingType.CODE status) {
		Logger.d("setting:"+status);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_DUBBING_RECEIVE_SETTINGMODE);
		if (status != null) {
			try {
				SettingConfig setting = SettingConfig.getInstance(mContext);
				setting.setSetting(key, String.valueOf(status.encode()));
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ダビング許可設定の設定値を取得する
	 * @return DubbingPermissionSettingType.CODE
	 */
	public DubbingPermissionSettingType.CODE getDubbingPermissionSetting() {
		String v = readSetting(SettingKeyType.CODE.STRS_DUBBING_PERMISSION_SETTINGMODE);
		Logger.d("value:"+v);
		return DubbingPermissionSettingType.CODE.decode(Integer.valueOf(v));
	}

	/**
	 * ダビング許可設定の設定値を設定する
	 * @param status
	 */
	public void setDubbingPermissionSetting(DubbingPermissionSettingType.CODE status) {
		Logger.d("setting:"+status);
		String key = SettingKeyType.STRING_MAP.get(SettingKeyType.CODE.STRS_DUBBING_PERMISSION_SETTINGMODE);
		if (status != null) {
			try {
				SettingConfig setting = SettingConfig.getInstance(mContext);
				setting.setSetting(key, String.valueOf(status.encode()));
			} catch (StbRemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * トランスコードの状況を確認する<br>
	 * @param listener CooperationTranscodeStatusListener<br>
	 */
	public void getTranscodeStatus(CooperationTranscodeStatusListener listener) {
		mCooperationManager.getTransCodeStatus(listener);
	}

	/**
	 * トランスコードが可能かを判定する<br>
	 * @param listener CooperationCheckPossibleToTranscodeListener
	 */
	public void checkPossibleToTranscode(CooperationCheckPossibleToTranscodeListener listener) {
		mCooperationManager.checkTranscodingEnable(listener);
	}

	/**
	 * 接続されているSTBのプロトコルバージョンを取得する
	 * @return プロトコルバージョン
	 */
	public int getStbProtocolVersion() {
		return mCooperationManager.getStbProtocolVersion();
	}
	/**
	 * Plain holders with no synchronization; their values exist only on this instance and are lost
	 * once destroy() clears it.
	 */
	public DlnaRecordingsInterface getHddList() {
		return mHddList;
	}
	public void setHddList(DlnaRecordingsInterface hddList) {
		this.mHddList = hddList;
	}
	public int getHddPosition() {
		return mHddPosition;
	}
	public void setHddPosition(int hddPosition) {
		this.mHddPosition = hddPosition;
	}
	/**
	 * The dubbing-info UI getters and setters below keep their values in the cooperation manager;
	 * this class holds none of that state itself.
	 */
	public boolean getDubbingInfoUiStrsAccessPermissionFlag() {
		return mCooperationManager.getDubbingInfoUiStrsAccessPermissionFlag();
	}
	public void setDubbingInfoUiStrsAccessPermissionFlag(boolean b) {
		mCooperationManager.setDubbingInfoUiStrsAccessPermissionFlag(b);
	}
	public long getDubbingInfoUiDubbingStartTime() {
		return mCooperationManager.getDubbingInfoUiDubbingStartTime();
	}
	public void setDubbingInfoUiDubbingStartTime(long time) {
		mCooperationManager.setDubbingInfoUiDubbingStartTime(time);
	}
	public DlnaRecordingInterface getDubbingInfoUiDubbingDlnaRecording() {
		return mCooperationManager.getDubbingInfoUiDubbingDlnaRecording();
	}
	public void setDubbingInfoUiDubbingDlnaRecording(DlnaRecordingInterface recording) {
		mCooperationManager.setDubbingInfoUiDubbingDlnaRecording(recording);
	}
	public DubbingStatusType.CODE getDubbingInfoUiDubbingStatus() {
		return mCooperationManager.getDubbingInfoUiDubbingStatus();
	}
	public void setDubbingInfoUiDubbingStatus(DubbingStatusType.CODE status) {
		mCooperationManager.setDubbingInfoUiDubbingStatus(status);
	}
	public int getDubbingInfoUiProgressRate() {
		return mCooperationManager.getDubbingInfoUiProgressRate();
	}
	public void setDubbingInfoUiProgressRate(int rate) {
		mCooperationManager.setDubbingInfoUiProgressRate(rate);
	}
	public long getDubbingInfoUiReceiveSize() {
		return mCooperationManager.getDubbingInfoUiReceiveSize();
	}
	public void setDubbingInfoUiReceiveSize(long receiveSize) {
		mCooperationManager.setDubbingInfoUiReceiveSize(receiveSize);
	}

	/**
	 * 未アクティベートであればアクティベートを行う
	 * @return DlnaManagerの処理結果
	 */
	public boolean showActivationActivityIfNotActivated() {
		// Returns the DLNA manager's activation result unchanged.
		return mDlnaManager.activateIfNeeded();
	}

	/**
	 * ダビング保存先の空き容量を取得する
	 * @return 空き容量(バイト)
	 */
	public long getStorageForDubbingSpaceByte() {
		return mDlnaManager.getStorageForDubbingSpaceByte();
	}

	public String getLocalStrsFriendlyName() {
		return mDlnaManager.getLocalStrsFriendlyName();
	}

	public boolean setLocalStrsFriendlyName(String friendlyName) {
		return mDlnaManager.setLocalStrsFriendlyName(friendlyName);
	}

	public boolean isValidStrsFriendlyName(String friendlyName) {
		return mDlnaManager.isValidStrsFriendlyName(friendlyName);
	}

	/**
	 * Returns true unconditionally; no setting or device state is checked.
	 */
	public boolean isDubbingFunctionEnable() {
		// 常に有効
		return true;
	}

	public boolean isExternalStorageAvailableNow() {
		// Storage counts as available only when the DLNA manager reports SD card status 0; any
		// other status counts as unavailable.
		return (mDlnaManager.getExternalSdCardStatus() == 0);
	}

	public void setPreferredLocalContentsStorageIndex(int index) {
		mDlnaManager.setLocalContentsStorageList(index);
	}

	public boolean isRestrictedAccessPermission() {
		// Queries the DLNA manager with false as its argument; the two setters below forward to
		// the matching DLNA manager calls.
		return mDlnaManager.isRestrictedAccessPermission(false);
	}

	public void setDefaultAccessPermission(boolean isRestrict) {
		mDlnaManager.setDefaultAccessPermission(isRestrict);
	}

	public void setTemporaryAccessPermission() {
		mDlnaManager.setTemporaryAccessPermission();
	}

	@Deprecated
	public int getPlaybackPosition() {
		return 0;
	}

	@Deprecated
	public void registerDlnaControlPointListener(DlnaControlPointListener listener) {
	}

	@Deprecated
	public void removeDlnaControlPointListener(DlnaControlPointListener listener) {
	}

	@Deprecated
	public void notifyPbControlWindowOpen() {

	}

	@Deprecated
	public void notifyPbControlWindowClose() {
	}

	@Deprecated
	public void requestTrickPlay(DlnaType.ACTION dlnaFourButton) {
	}

	@Deprecated
	public void setSeekPosition(int position) {
	}
}
