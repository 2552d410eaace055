/*
 * Drives dubbing (copying) of a recording from a DLNA media server into storage on this box, and
 * reports its progress back to a result listener. DLNA discovery yields RemoteDiscInfo entries,
 * from which the box's own server and its disc destinations are picked. startDubbing finds the
 * local database row that matches the DLNA item, starts the copy, keeps a DubbingInfo in
 * mDubbingInfoList and registers itself for move callbacks. The callbacks, the cancel methods and
 * the moved-byte polling thread all work on the first entry of that list, under its lock, and end
 * by clearing or removing it.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.logic.cooperationmanager;

import com.belrobex.dixim.android.sdk.MoveProgramInfo;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.DeviceType;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Device;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DubbingInfo;
import com.lanretix.media.kddismartboxremote.StbRemote.data.QueryRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.QueryRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DubbingMoveResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.logmanager.Logger;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.zennolor.avc.stbnwbu.nxstb.RecordingManagerQuery31;
import com.zennolor.avc.stbnwbu.nxstb.config.StbStatus;
import com.zennolor.avc.stbnwbu.nxstb.media.CopyJob;
import com.zennolor.avc.stbnwbu.nxstb.media.Recording;
import com.zennolor.avc.stbnwbu.nxstb.media.RecordingManager;
import com.zennolor.avc.stbnwbu.nxstb.media.dlna.DlnaManager;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RecordingRemoteDiscInfo;
import com.zennolor.avc.stbnwbu.nxstb.media.param.RemoteDiscInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Process-wide singleton reached through getInstance; it also serves as the move-response listener
 * that startDubbing registers with ProgramManager.
 */
public class RecordingFunction extends CooperationManagerConstantData implements DubbingMoveResponseListener{

	private static final String TAG = RecordingFunction.class.getSimpleName();
	
	private static RecordingFunction mInstance = null;
	
	/**
	 * Class names of the full-screen TV and settings screens; checkPossibleToTranscode compares
	 * only against these, never against the package name.
	 */
	private static final String STVB_FULL_SCREEN_APP_PLAY_TV_ACTIVITY_CLASSNAME = "com.zennolor.avc.stbnwbu.android.apps.tv.FullScreenAppPlayTvActivity";
	private static final String STVB_FULL_SCREEN_APP_SETTING_ACTIVITY_CLASSNAME = "com.zennolor.avc.stbnwbu.android.apps.tv.FullScreenApp.MODE_SETTING";
	
	// DMSの検索時間[msec]
	private static final int DMS_SEARCH_WAIT_TIME = 3000;

	/**
	 * Pattern for DLNA date strings once the 'T' separator has been turned into a space, read in
	 * the GMT+9 zone given below.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final String TIMEZONE_JST = "GMT+9:00";

	/**
	 * Receives dubbing start, progress and result events; it must be set before any callback or
	 * progress thread fires, since they call it without a null check.
	 */
	private CooperationManagerResultListener mListener = null;

	// ダビング状態管理リスト
	private final ArrayList<DubbingInfo> mDubbingInfoList = new ArrayList<DubbingInfo>();

	/**
	 * If ProgramManager cannot be obtained, the exception is only printed and mProgramManager
	 * stays null, so later calls that use it would fail.
	 */
	private RecordingFunction() {
		try {
			mProgramManager = ProgramManager.getInstance();
		} catch (StbRemoteException e) {
			e.printStackTrace();
		}
	};

	/**
	 * Lazily creates the single instance; synchronized on the class so two threads cannot each
	 * build one.
	 */
	public static synchronized RecordingFunction getInstance() {

		if (mInstance == null)
			mInstance = new RecordingFunction();
		return mInstance;
	}

	private ProgramManager mProgramManager;

	/**
	 * Drops only the static reference so the next getInstance builds a fresh object; this object's
	 * dubbing list and registrations are left as they are.
	 */
	public void onDestroy() {
		if (mInstance != null) {
			mInstance = null;
		}
	}

	/**
	 * DMSの探索
	 * 全STR-S, DLNA対応録画機器の情報を取得する
	 * 
	 * @return RemoteDiscInfo リモートストレージ情報配列
	 * @throws StbRemoteException
	 */
		RemoteDiscInfo[] getRemoteDiscInfo() throws StbRemoteException {
			// Starts a storage search, waits a fixed DMS_SEARCH_WAIT_TIME of 3000 ms, then returns
			// whatever servers have answered by then; a server that replies later is missed.
			Logger.d("start");

			// DLNAクラスのインスタンスを生成
			DlnaManager dlna = new DlnaManager();

			dlna.searchRemoteStorage();
			try {
				// An interrupt ends the wait early and is only printed, so the storages read next
				// may be incomplete.
				Thread.sleep(DMS_SEARCH_WAIT_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			RemoteDiscInfo[] list = dlna.getRemoteStorages();

			Logger.d("end RemtoeDiscInfo is null:" + (list == null));

			return list;
		}

	/**
	 * 本体DMSの検索
	 * 本体内部のSTR-SのDMSを取得する
	 * 
	 * @param remoteDiscInfo リモートストレージ情報
	 * @return RemoteDiscInfo 本体ダビング先情報
	 * @throws StbRemoteException
	 */
	RemoteDiscInfo searchSelfDmsRemoteDiscInfo(RemoteDiscInfo[] remoteDiscInfo) throws StbRemoteException {
		// Returns the first entry whose UDN ProgramManager recognises as this box's own server, or
		// null for a null or empty array or when none matches.
		Logger.d("");
		if(!ArrayUtils.isEmpty(remoteDiscInfo)){

			for (RemoteDiscInfo remoteDisc : remoteDiscInfo) {
				if(remoteDisc != null){
					// The UDN is "uuid:" plus the first 36 characters of the id, the length of a
					// textual UUID; an id shorter than 36 characters makes substring throw.
					String discUdn = "uuid:" + remoteDisc.getId().substring(0, 36);
					if(mProgramManager.isSelfDms(discUdn)){
						Logger.d(" : Find STR-S(" + remoteDisc.getDeviceName() + ")");
						return remoteDisc;
					}
				}
			}
			
		}else {
			Logger.w("dmsList is null or empty.");
		}
		return null;
	}
	
	/**
	 * Returns the first disc entry of the given server whose media name equals the device name, or
	 * null when either argument is null or nothing matches.
	 */
	RecordingRemoteDiscInfo searchSelfDmsRecordingRemoteDiscInfo(RemoteDiscInfo rdi, DeviceInterface dev) throws StbRemoteException {
		Logger.d("");
		
		if(rdi != null && dev != null){
			RecordingRemoteDiscInfo[] rrdiArray = rdi.getRecordingRemoteDiscInfo();
			
			if(rrdiArray != null) {
				for (RecordingRemoteDiscInfo rrdi : rrdiArray) {
					if (rrdi != null) {
						if(rrdi.getMediaName().equals(dev.getDeviceName())) {
							return rrdi;
						}
					} else {
						Logger.d("RecordingRemoteDiscInfo is null");
					}
				}
			}else {
				Logger.d("RecordingRemoteDiscInfo is null or empty");
			}
		}else {
			Logger.d("dms or device is null");
		}
		return null;
	
	}
		
	/**
	 * 本体内部のSTR-Sに接続されたDeviceリストを取得する
	 * @param remoteDiscInfo リモートストレージ情報
	 * @return devicList デバイスリスト
	 * @throws StbRemoteException
	 */
	Device[] getLocalStrsDeviceList(RemoteDiscInfo[] remoteDiscInfo) throws StbRemoteException {
		// Builds one NETWORK Device per disc entry of this box's own server, carrying the server's
		// id prefix, name and copy/record capabilities.
		Logger.d("");
		List<Device> deviceList = new ArrayList<Device>();
		
		if(ArrayUtils.isNotEmpty(remoteDiscInfo)){
			
		for (RemoteDiscInfo remoteDisc : remoteDiscInfo) {
			if (remoteDisc != null) {
				// Same 36-character UDN derivation as in searchSelfDmsRemoteDiscInfo.
				String discUdn = "uuid:" + remoteDisc.getId().substring(0, 36);
				if (mProgramManager.isSelfDms(discUdn)) {
					Logger.d(" : Find STR-S(" + remoteDisc.getDeviceName() + ")");
					RecordingRemoteDiscInfo[] recordingRemoteDiscInfo = remoteDisc.getRecordingRemoteDiscInfo();
					if(recordingRemoteDiscInfo != null){
						for (RecordingRemoteDiscInfo recordingInfo : recordingRemoteDiscInfo) {
							if(recordingInfo != null){
								deviceList.add(
												new Device(
													recordingInfo.getMediaName(),
													recordingInfo.getFreeStorageSize(),
													recordingInfo.getRecordableTime(),
													recordingInfo.getMediaId(),
													DeviceType.CODE.NETWORK,
													remoteDisc.getId().substring(0, 36),
													remoteDisc.getDeviceName(),
													remoteDisc.isPossibleToCopy(),
													remoteDisc.isPossibleToRecording()
												)
											);
							}
						}
						// Only the first own server that has a disc array contributes; one whose
						// disc array is null is skipped and the search goes on.
						break;
					}else {
						Logger.d("RecordingRemoteDiscInfo[] is null");
					}
				}
			}
		}

		// An empty result is returned as null rather than as an empty array, so callers must check
		// for null.
		if (!deviceList.isEmpty()) {
			Logger.d("deviceList is not empty.");
			return deviceList.toArray(new Device[deviceList.size()]);
		} else {
			return null;
		}
		
		}else {
			Logger.d("RemoteDiscInfo[] is null or empty");
			return null;
		}

	}
	
	/**
	 * コピーを開始する
	 * 
	 * @param rec ストレージ
	 * @param remoteDiscInfo リモートストレージ情報
	 * @return errorCode 0なら成功、それ以外なら失敗
	 * @throws StbRemoteException
	 */
	private synchronized int copyStart(Recording rec, RecordingRemoteDiscInfo remoteDiscInfo) throws StbRemoteException {
		// Returns -1 without copying when rec is null; otherwise the value from Recording.copy,
		// where 0 means the copy started.
		Logger.d("");
		int errorCode = -1;

		if(rec != null){
			errorCode = rec.copy(remoteDiscInfo);

			Logger.d("Recording#copy :" + errorCode + " > " + (errorCode == 0 ? "Success" : "Fail"));
		}

		return errorCode;
	}

	/**
	 * 録画タイトルの削除保護を設定する
	 * 
	 * @param recording
	 * @param seekEnable
	 * @throws StbRemoteException
	 */
	boolean setContentsProtected(QueryRecordingInterface recording, boolean seekEnable)
			throws StbRemoteException {
		// Applies the protection flag to the stored recording and mirrors it into the passed
		// record as 1 or 0; returns false only when recording is null.
		Logger.d("");
		boolean isSet = false;

		if(recording != null){
			String storageId = recording.getDeviceId();
			int recordingId = recording.getRecordingId();
			Logger.d("deviceId:" + storageId + " recordingId:" + recordingId + " protect:" + recording.getDeleteProtected());

			Recording rec = new Recording(storageId, recordingId);
			rec.setProtectionMode(seekEnable);
	
			recording.setDeleteProtected(seekEnable ? 1 : 0);

			isSet = true;
		}
		return isSet;
	}

	/**
	 * ダビングを開始する
	 * 
	 * @param recording ダビング元録画情報
	 * @param selfDms 本体ダビング先情報
	 * @param isSeekEnable 所有権の設定
	 */
	synchronized int startDubbing(DlnaRecordingInterface recording, RecordingRemoteDiscInfo selfDms,
			boolean isSeekEnable) throws StbRemoteException {

		// Returns -1 when no local recording matches the DLNA item, else copyStart's code; only on
		// 0 is the job tracked and the listener registered.
		Logger.d("");
		int errorCode = -1;

		// Move preparation is initialised before the lookup, so it is sent even when no matching
		// recording is later found.
		mProgramManager.sendPrepareMoveInit();

		RecordingManagerQuery31 rmq = matchingQueryRecording(recording);
		if(rmq != null){

			Recording rec = new Recording(rmq.deviceId, rmq.recordingId);
			QueryRecordingInterface query = convertRecordingManagerQuery31(rmq);

			MoveProgramInfo moveProgramInfo = mProgramManager.createMoveProgramInfo(recording);

			DubbingInfo info = new DubbingInfo(query, recording, moveProgramInfo);
			info.setPermission(isSeekEnable);

			// A delete-protected title has its protection switched off before the copy is started.
			if(rmq.deleteProtected == 1){
				rec.setProtectionMode(false);
				Logger.d(" : ProtectionMode on -> off");
			}

			errorCode = copyStart(rec, selfDms);
			if (errorCode == 0) {
				Logger.d("copyStart() Succeed");
				// The entry is added only after the copy has started, so a failed start leaves the
				// list unchanged.
				synchronized(mDubbingInfoList){
					mDubbingInfoList.add(info);
				}

				// Registering here makes this object receive the move start and result callbacks
				// for the job just added.
				mProgramManager.registerDubbingResponseListener(this);
				mProgramManager.setMoveProgramInfo(moveProgramInfo);

			} else {
				Logger.d("copyStart() failed errorCode:" + errorCode);
			}

		}

		Logger.d("end");
	return errorCode;
}

	/**
	 * コピーをキャンセルする
	 * 
	 * @param info ダビング状態管理情報
	 * @throws StbRemoteException
	 */
	private synchronized void cancelCopy(DubbingInfo info) throws StbRemoteException {
		// With info it cancels the recording's first copy job; with null it only empties the
		// dubbing list.
		Logger.d("start");
		
		if(info != null){
			QueryRecordingInterface query = info.getQueryRecording();
			String storageId = query.getDeviceId();
			int recordingId = query.getRecordingId();
			Logger.d("storageId:" + storageId + " recordingId:" + recordingId);
			
			Recording rec = new Recording(storageId, recordingId);
	
			CopyJob[] copyJob = rec.getCopyJobList();
	
			if(copyJob != null){
				Logger.d("copyJob:" + ArrayUtils.toString(copyJob));
				// オブジェクトはコード上リストを使用しているが、たぶん１つしかない
				rec.cancelCopy(copyJob[0].getId());
			}else{
				Logger.d("CopyJob is null");
			}
		}else {
			synchronized (mDubbingInfoList) {
				mDubbingInfoList.clear();
			}
		}
		Logger.d("end");
	}

	/**
	 * ListenerのPermission Requestのみからのダビングキャンセル処理
	 */
	boolean cancelDubbingDlna(){
		// Cancels the move of the first tracked job through ProgramManager without cancelling the
		// copy job itself, unlike cancelDubbing.
		Logger.d("start");
		boolean isCanceled = false;
		
		synchronized (mDubbingInfoList) {
			
			if(mDubbingInfoList.size() > 0){
				// Unregistering first stops a late move response from being matched against the
				// entry about to be cleared.
				mProgramManager.removeDubbingResponseListener(this);

				// ダビング中録画情報
				DubbingInfo info = mDubbingInfoList.get(0);
				
				if(info != null){
					MoveProgramInfo moveProgramInfo = info.getMoveProgramInfo();
					
					if(moveProgramInfo != null){
						Logger.d("ProgramManager#cancelMove");
						
						mProgramManager.cancelMove(moveProgramInfo);
	
						if(info.isNotifyMovedByte()){
							NotifyMovedByteThread th = info.getNotifyMovedByteThread();
							th.stopRunning();
						}
	
						// Permission Requestでぬける場合は所有権は戻す
						if(info.getPermission()){
							// When permission was granted for this dubbing it is handed back by
							// restoring the default access permission.
							mProgramManager.setDefaultAccessPermission(false);
						}
						
						mDubbingInfoList.clear();
						Logger.d("DubbingInfoList#clear");
						// True only when the first entry existed and had move information; any
						// other path returns false.
						isCanceled = true;
					}
				}else{
					mDubbingInfoList.clear();
				}
			}
			
		}

		Logger.d("end");
		return isCanceled;
	}
	
	/**
	 * ダビングをキャンセルする
	 * 
	 * @throws StbRemoteException
	 */
	synchronized boolean cancelDubbing() throws StbRemoteException {
		// Full cancel: sends the move-cancel preparation, cancels the copy job, stops progress
		// polling, restores permission and empties the list; it holds the object lock and then the
		// list lock.
		Logger.d("");
		boolean isCanceled = false;
		
			synchronized (mDubbingInfoList) {
				Logger.d("mDubbingInfoList.size:" + mDubbingInfoList.size());
				if(mDubbingInfoList.size() > 0){
					mProgramManager.removeDubbingResponseListener(this);

					// ダビング中録画情報
					DubbingInfo info = mDubbingInfoList.get(0);
					
					if(info != null){
						QueryRecordingInterface query = info.getQueryRecording();
						String storageId = query.getDeviceId();
						int recordingId = query.getRecordingId();
						Logger.d("storageId:" + storageId + " recordingId:" + recordingId);
						
						MoveProgramInfo moveProgramInfo = info.getMoveProgramInfo();
						if(moveProgramInfo != null){
							// The move-cancel preparation is sent before the copy job is
							// cancelled.
							mProgramManager.sendPrepareMoveCancel();
							Logger.d("ProgramManager#sendPrepareMoveCancel");
							
							cancelCopy(info);
		
							if(info.isNotifyMovedByte()){
								NotifyMovedByteThread th = info.getNotifyMovedByteThread();
								th.stopRunning();
							}
		
							// Permission Requestでぬける場合は所有権は戻す
							if(info.getPermission()){
								mProgramManager.setDefaultAccessPermission(false);
							}

							mDubbingInfoList.clear();
							isCanceled =  true;
						}
					}else{
						mDubbingInfoList.clear();
					}
				}
			}

		Logger.d("end");
		return isCanceled;
	}

	/**
	 * Copies every field of the database row into a new QueryRecording, so callers work with the
	 * interface type.
	 */
	private static QueryRecordingInterface convertRecordingManagerQuery31(RecordingManagerQuery31 qr){

		QueryRecordingInterface query = new QueryRecording();

		query.setStoredUri(qr.storedUri);
		query.setName(qr.name);
		query.setModifiedName(qr.modifiedName);
		query.setDescription(qr.description);
		query.setLongDescription(qr.longDescription);
		query.setProgramId(qr.programId);
		query.setParentalRating(qr.parentalRating);
		query.setRecordingId(qr.recordingId);
		query.setRecordingState(qr.recordingState);
		query.setContentState(qr.contentState);
		query.setDeleteProtected(qr.deleteProtected);
		query.setBookmarks(qr.bookmarks);
		query.setRecStartTime(qr.recStartTime);
		query.setDuration(qr.duration);
		query.setChanelUri(qr.chanelUri);
		query.setNetworkId(qr.networkId);
		query.setTsId(qr.tsId);
		query.setServiceId(qr.serviceId);
		query.setGenre1(qr.genre1);
		query.setGenre2(qr.genre2);
		query.setGenre3(qr.genre3);
		query.setNotView(qr.notView);
		query.setDeviceId(qr.deviceId);
		query.setRecMode(qr.recMode);
		query.setCopyControlInfo(qr.copyControlInfo);
		query.setContentType(qr.contentType);
		query.setTranscodeFlag(qr.transcodeFlag);
		query.setLongName(qr.longName);
		query.setThreeDigit(qr.threeDigit);
		query.setIsBranch(qr.isBranch);
		query.setBranchNumber(qr.branchNumber);

		return query;
	}

	/**
	 * QueryRecordingInterfaceクラスの取得
	 * 
	 * @param dlna リモートストレージの録画情報
	 * @return qRecording 本体DBAL録画情報
	 * @throws StbRemoteException
	 */
	QueryRecordingInterface getQueryRecording(DlnaRecordingInterface dlna) throws StbRemoteException {
		// Returns the local database record matching the DLNA item, or null when none matches or
		// the item's date cannot be parsed.
		Logger.d("");

		RecordingManagerQuery31 rmq = matchingQueryRecording(dlna);
		if(rmq != null){
			QueryRecordingInterface query = convertRecordingManagerQuery31(rmq);
			if(query != null){
				return query;
			}
		}
		return null;
	}

	/**
	 * Returns epoch seconds; the 'T' separator of the DLNA form is turned into a space first, and
	 * text after the seconds is ignored by parse.
	 */
	private static long tryParseDlnaDate(String date) {
		// DLNAの日時文字列を日本時間/日本語ロケールで解釈し、秒単位で返す
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.JAPANESE);
		formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_JST));
		Date orgdate = null;
		try {
			// A string the pattern cannot read gives -1, which matchingQueryRecording treats as no
			// match.
			orgdate = formatter.parse(date.replace('T', ' '));
		} catch (ParseException e) {
			// パースできないフォーマットの場合は-1を返す
			return -1;
		}
		// Date.getTime is in milliseconds; dividing by 1000 matches the seconds stored in
		// REC_START_TIME.
		return orgdate.getTime() / 1000;
	}

	private RecordingManagerQuery31 matchingQueryRecording(DlnaRecordingInterface dlna) throws StbRemoteException {
		RecordingManagerQuery31 query = null;
		// Any negative value, including a valid date before the epoch, is handled as unparseable.
		long startTime = tryParseDlnaDate(dlna.getDate());
		Logger.d("tryParseDlnaDate:" + startTime);
		
		if (startTime < 0) {
			return null;
		}
		
		String selection = null;
		ArrayList<String> arg = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		
		// The selection is "REC_START_TIME = ? AND THREE_DIGIT = ? AND RECORDING_ID = ?", and the
		// arguments are added in that same order.
		sb.append("REC_START_TIME").append(" = ?");
		arg.add(String.valueOf(startTime));

		sb.append(" AND ").append("THREE_DIGIT").append(" = ?");
		arg.add(dlna.getThreeDigitNumber());

		sb.append(" AND ");
		// Keeps the part of the DLNA object id before its first hyphen, so "123-4" gives "123"; an
		// id without a hyphen makes substring throw.
		String dlnaRecordingId = dlna.getId().substring(0, dlna.getId().indexOf("-"));
		Logger.d("RECORDING_ID:" + dlnaRecordingId);
		
		sb.append("RECORDING_ID").append(" = ?");
		arg.add(dlnaRecordingId);

		selection = sb.toString();

		// RECORDING_ID+時間+三桁番号で検索を行う
		RecordingManager rm = new RecordingManager();
		ArrayList<RecordingManagerQuery31> queries = rm.query31(null, selection, arg.toArray(new String[] {}), null);

		// 複数件ヒットした場合はチャンネル名で絞り込む
		if(queries != null){
		
			// Exactly one hit is used directly; several are narrowed by channel name; none or a
			// null list gives null.
			if (queries.size() == 1) {
				query = queries.get(0);
			} else if(queries.size() > 1){
				query = selectQueryWithChannelName(queries, dlna.getChannelName());
			}
		}

		return query;
	}

	/**
	 * Replaces two dash-like characters with '*', so names that differ only in which of these
	 * marks they use compare equal; null or empty input is returned unchanged.
	 */
	private static String normalizeDlnaLongName(String longName) {
		if (StringUtils.isNotEmpty(longName)) {
			return longName.replaceAll("ー", "*").replaceAll("―", "*");
		} else {
			return longName;
		}
	}

	/**
	 * Returns the first row whose normalised long name equals the normalised channel name, or null
	 * when the channel name is blank or nothing matches.
	 */
	private RecordingManagerQuery31 selectQueryWithChannelName(ArrayList<RecordingManagerQuery31> queries, String channelName) {
		Logger.d("channelName:" + channelName);
		if (StringUtils.isNotBlank(channelName)) {
			String dlnaChannelName = normalizeDlnaLongName(channelName);
			for (RecordingManagerQuery31 query : queries) {
				String longName = normalizeDlnaLongName(query.longName);
				Logger.d("longName:" + longName + " -> " + longName);
				if (longName.equals(dlnaChannelName)) {
					return query;
				}
			}
		}

		return null;
	}

	/**
	 * Logs each row of a query result with its index.
	 */
	private void outputLogRecordingList(ArrayList<RecordingManagerQuery31> queries) {
		Logger.d("");
		if (queries != null) {
			Logger.d("size:" + queries.size());
			if (queries.size() > 0) {
				for (int i = 0; i < queries.size(); i++) {
					Logger.d("+++ " + i + " +++");
					outputLogQuery31(queries.get(i));
				}
			}
		}
		Logger.d("end.");
	}

	/**
	 * ListenerPermissionRequestに応答した後のコールバックListener
	 */
	void setOnCooperationManagerResultListener(CooperationManagerResultListener listener){
		// Stores the single listener that every later dubbing event is delivered to; a new call
		// replaces the old one.
		mListener = listener;
	}

	/**
	 *	ダビング領域を取得する
	 *
	 */
	DubbingInfo getDubbingInfo(){
		// The head of the list is treated as the current dubbing; null when nothing is tracked.
		synchronized (mDubbingInfoList) {
			return mDubbingInfoList.size() > 0 ? mDubbingInfoList.get(0) : null;
		}
	}

	/**
	 * 録画ダビング結果通知のコールバック
	 * 
	 * @param isSuccess ダビング結果。成功:true, 失敗:false
	 * @param errorCode エラーコード
	 * @param udn UDN
	 * @param objectId OBJECT ID
	 * @param upnpClass UPNP CLASS
	 * @param title TITLE
	 * @param parentalRate PARENTAL RATE
	 */
	@Override
	public synchronized void onNotifyDubbingMoveResponse(boolean isSuccess, int errorCode, String udn,
			String objectId, String upnpClass, String title, int parentalRate) {
		// Finds the tracked job whose UDN, object id, UPnP class, title and encoded parental rate
		// all equal the reported values, then unwinds it and passes the result on.
		Logger.d("result:" + isSuccess + " " + (isSuccess ? "completed." : "failed."));
		Logger.d("code:" + errorCode + " udn:" + udn + " objectId:" + objectId + " upnpClass:" + upnpClass + " title:" + title + " parentalRate:" + parentalRate);


		synchronized (mDubbingInfoList) {
			if(mDubbingInfoList.size() > 0){
				for(DubbingInfo item: mDubbingInfoList){

						QueryRecordingInterface query = item.getQueryRecording();
						DlnaRecordingInterface dlna = item.getDlnaRecording();

						if( (dlna.getUdn().equals(udn)) && (dlna.getId().equals(objectId)) &&
								(dlna.getClassProperty().equals(upnpClass)) && (dlna.getTitle().equals(title)) &&
								(dlna.getParentalRate().encode() == parentalRate)){

							Logger.d("remove. recordingId: " + query.getRecordingId() + " storageId:" + query.getDeviceId());

							item.setStart(false);

							// Move information and listener registration are undone before the
							// entry is removed, so no further move callback arrives for it.
							mProgramManager.unsetMoveProgramInfo();

							mProgramManager.removeDubbingResponseListener(this);

							if(item.getPermission()){
								mProgramManager.setDefaultAccessPermission(false);
							}

							if(item.isNotifyMovedByte()){
								item.getNotifyMovedByteThread().stopRunning();
							}

							// 完了時のみAlbomListを更新
							if(isSuccess){
								mProgramManager.refreshRecordingListAll();
							}

							mDubbingInfoList.remove(item);

							mListener.onNotifyDubbingStatus(isSuccess, errorCode, dlna);
							// The break is needed because the entry was just removed from the list
							// being iterated, and advancing the for-each iterator would then throw
							// ConcurrentModificationException.
							break;
						}
					}
			}

		}
	}

	/**
	 * Marks only the first tracked job as started and forwards the package name; the progress
	 * thread reports bytes only once this flag is set.
	 */
	@Override
	public synchronized void onNotifyDubbingMoveStart(String packageName) {
		Logger.d("pn:" + packageName);

		synchronized (mDubbingInfoList) {
			if(mDubbingInfoList.size() > 0){
				for(DubbingInfo item: mDubbingInfoList){

					QueryRecordingInterface query = item.getQueryRecording();
					DlnaRecordingInterface dlna = item.getDlnaRecording();

					Logger.d("remove recordingId:" + query.getRecordingId() + " storageId:" + query.getDeviceId());

					item.setStart(true);

					mListener.onNotifyDubbingStart(dlna, packageName);

					break;
				}
			}
		}
	}

	/**
	 * 録画ダビング済みのバイト数の通知
	 * 
	 * @param cycle 通知インターバル
	 */
	void startNotifyDubbingMovedByte(long cycle) {
		// Starts a polling thread for the first tracked job unless it already has one; does
		// nothing when the list is empty.
		Logger.d("");

		synchronized (mDubbingInfoList) {
			if(mDubbingInfoList.size() > 0){
					DubbingInfo info = mDubbingInfoList.get(0);

					if(!info.isNotifyMovedByte()){
					// cycle is the sleep between polls in milliseconds.
					NotifyMovedByteThread th = new NotifyMovedByteThread(cycle, info);
							info.setNotifyMovedByteThread(th);
					th.start();
					}
			}
		}
					}

	/**
	 * Stops the first job's polling thread and detaches it; the thread ends after its current
	 * sleep.
	 */
	public synchronized void cancelNotifyDubbingMovedByte() {
		Logger.d("");

		synchronized (mDubbingInfoList) {
			if(mDubbingInfoList.size() > 0){
					DubbingInfo info = mDubbingInfoList.get(0);

					if(info.isNotifyMovedByte()){
					NotifyMovedByteThread th = info.getNotifyMovedByteThread();
					th.stopRunning();
							info.setNotifyMovedByteThread(null);
				}
			}
		}
	}

	/**
	 * True for any non-zero count of transcoding contents.
	 */
	boolean getTranscodeStatus(){

		RecordingManager rm = new RecordingManager();
		int transcodingContents = rm.getNumberOfTranscodingContents();
		Logger.d("RecordingManager#getNumberOfTranscodingContents:" + transcodingContents);
		
		boolean isTranscoding = transcodingContents != 0 ? true : false ;
		return isTranscoding;
	}
	
	/**
	 * 最前面のActivityがフルスクリーン視聴画面または設定画面であるかを判定する
	 * 
	 * @return boolean
	 */
	boolean checkPossibleToTranscode(){

		// Expects the top activity as a pair, package name at index 0 and class name at index 1;
		// returns false when it is null.
		boolean isPossible = false;
		StbStatus stbStatus = new StbStatus();
		String[] componentNames = stbStatus.getTopVisibleActivityName();

		if(componentNames != null){

			String  packegeName = componentNames[0];
			String  className = componentNames[1];
			Logger.d("packageName:" + packegeName + " className:" + className);

			// Only the class name decides, so either full-screen screen allows transcoding.
			if(STVB_FULL_SCREEN_APP_PLAY_TV_ACTIVITY_CLASSNAME.equals(className) || STVB_FULL_SCREEN_APP_SETTING_ACTIVITY_CLASSNAME.equals(className)){
				isPossible = true;
			}
		}

		return isPossible;
	}

	private static void outputLogQuery31(RecordingManagerQuery31 query) {
	}

	private static void outputMoveProgramInfo(MoveProgramInfo info) {
	}

	/**
	 * 複製中のバイト数を一定間隔で通知するクラス
	 */
	public class NotifyMovedByteThread extends Thread {

		/**
		 * Cleared by stopRunning; the loop checks it once per cycle.
		 */
		private boolean mRunning = true;

		/* 通信間隔[msec] */
		private long mCycle;

		private DubbingInfo mDubbingInfo = null;

		/**
		 * Constructed only from inside this class, by startNotifyDubbingMovedByte.
		 */
		private NotifyMovedByteThread(long ms, DubbingInfo dubbingInfo) {
			mCycle = ms;
			mDubbingInfo = dubbingInfo;
		}

		/**
		 * Also detaches the thread from its DubbingInfo so a later startNotifyDubbingMovedByte can
		 * attach a new one.
		 */
		private void stopRunning() {
			mRunning = false;
			if(mDubbingInfo != null){
				mDubbingInfo.setNotifyMovedByteThread(null);
			}
		}

		/**
		 * Polls the moved byte count every mCycle ms until stopped; with a null DubbingInfo it
		 * exits at once.
		 */
		public void run() {
			Logger.d("start");

			if(mDubbingInfo != null){
				MoveProgramInfo moveProgramInfo = mDubbingInfo.getMoveProgramInfo();
				QueryRecordingInterface queryInfo = mDubbingInfo.getQueryRecording();
				DlnaRecordingInterface dlnaInfo = mDubbingInfo.getDlnaRecording();

				while (mRunning) {

					long movedByte =  mProgramManager.getMovedByte(moveProgramInfo);
					Logger.d("movedByte:" + movedByte);

					// Bytes are polled and logged from the start but passed to the listener only
					// after the move-start callback has set the flag.
					if(mDubbingInfo.isStart()){
						mListener.onNotifyDubbingMovedByte(queryInfo, dlnaInfo, movedByte);
					}
					try {
						// An interrupt only shortens this sleep; the loop keeps running until
						// mRunning is cleared.
						Thread.sleep(mCycle);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			Logger.d("exit");
		}
	}
}
