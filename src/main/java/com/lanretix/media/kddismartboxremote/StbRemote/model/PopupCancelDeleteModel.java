package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.util.Log;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.CooperationCode;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.CooperationStatus;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.dlnamanager.DeleteContentsListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.CooperationConnectStatusListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListInfoEventListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ScheduleListRemoveCancelListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupCancelDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupCancelDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupCancelDeleteVMListner;

import java.util.List;

/**
 * 削除キャンセルのポップアップ画面のモデルクラス
 *
 */
public class PopupCancelDeleteModel implements PopupCancelDeleteMCInterface, PopupCancelDeleteMVInterface
, DeleteContentsListener, ScheduleListInfoEventListener, CooperationConnectStatusListener, ScheduleListRemoveCancelListener {
	/**
	 * コンストラクタ
	 *
	 * @param pRecordDeleteUdn 削除中録画UDN
	 * @param pRecordDeleteCount 録画削除完了数
	 * @param pRecordDeleteTotal 録画削除全体数
	 * @param pScheduleDeleteUid 予約削除中UID
	 * @param pScheduleDeleteCount 予約削除完了数
	 * @param pScheduleDeleteTotal 予約削除全体数
	 *
	 */
	public PopupCancelDeleteModel(String pRecordDeleteUdn, int pRecordDeleteCount, int pRecordDeleteTotal
			,String pScheduleDeleteUid, int pScheduleDeleteCount, int pScheduleDeleteTotal) {

		Log.v("CancelDelete", "PopupCancelDeleteModel() - Start" );

		// 引数の格納
		mRecordDeleteUdn = pRecordDeleteUdn;
		// The counts start from the values the caller passes in, so the popup can show progress
		// for a delete that began before this model existed.
		mRecordDeleteCount = pRecordDeleteCount;
		mRecordDeleteTotal = pRecordDeleteTotal;
		mScheduleDeleteUid = pScheduleDeleteUid;
		mScheduleDeleteCount = pScheduleDeleteCount;
		mScheduleDeleteTotal = pScheduleDeleteTotal;

		// リスナー登録
		try{
			// ProgramManagerクラスの取得
			mProgramManager = ProgramManager.getInstance();
			// 録画削除リスナーの登録
			mProgramManager.registerDeleteContentsListener(this);
			// 予約削除リスナーの登録
			mRemoveScheduleUid = mProgramManager.registerScheduleRemovingListener(this);
			// スティック通信状態リスナーの登録
			mConnectStatusUid = mProgramManager.requestCooperationConnectStatusListener(this);
			// 予約削除キャンセルリスナーの登録
			mScheduleDeleteCancelUid = mProgramManager.registerScheduleRemovingCanceledListener(this);
		}catch(StbRemoteException e){
			// If ProgramManager cannot be obtained, every registration is skipped, the UIDs stay
			// null and mProgramManager stays null. The cancel methods and destroyModel then
			// dereference null.
			e.printStackTrace();
		}

	    Log.v("CancelDelete", "PopupCancelDeleteModel() - END" );
	}

	/**
	 * ViewModelからデータを取得(録画削除件数)
	 *
	 * @return 録画削除件数
	 */
	@Override
	public int getDeleteRecordCount() {
		return mRecordDeleteCount;
	}

	/**
	 * ViewModelからデータを取得(録画削除総数)
	 *
	 * @return 録画削除総数
	 */
	@Override
	public int getDeleteRecordTotal() {
		return mRecordDeleteTotal;
	}
	/**
	 * ViewModelからデータを取得(予約削除件数)
	 *
	 * @return 予約削除件数
	 */
	@Override
	public int getDeleteReserveCount() {
		return mScheduleDeleteCount;
	}

	/**
	 * ViewModelからデータを取得(予約削除総数)
	 *
	 * @return 予約削除総数
	 */
	@Override
	public int getDeleteReserveTotal() {
		return mScheduleDeleteTotal;
	}


	/**
	 * ViewModelから通知(録画削除キャンセル)
	 */
	@Override
	public void cancelDeleteRecord() {
		// 録画削除キャンセル
		mProgramManager.cancelDeleteContents(mRecordDeleteUdn);
	}

	/**
	 * ViewModelから通知(予約削除キャンセル)
	 */
	@Override
	public void cancelDeleteReserve() {
		// 予約削除キャンセル
		mProgramManager.cancelRemovingScheduleList(mScheduleDeleteUid);
	}

	/**
	 * 事前設定済みの登録削除スケジュールのキャンセルを通知する（接続切替時）
	 * 
	 */
	@Override
	public void onScheduleListRemoveCancel() {
		// 予約削除中Uid
		mScheduleDeleteUid = null;
		// 予約削除件数
		mScheduleDeleteCount = 0;
		// 予約削除総数
		mScheduleDeleteTotal = 0;
		// 表示更新
		notifyUpdeteDelete();
	}

    /**
	 * スティック通信状態通知
	 *
	 * @param pCooperationState 通信状態
	 */
	@Override
    public void onUpdateConnectionStatus(final CooperationStatus pCooperationState) {
		// Any state other than CONNECTING drops the schedule-delete progress. Recording-delete
		// progress is kept, because it goes through the DLNA delete listener rather than the stick
		// link.
		if(pCooperationState.getCooperationState() != CooperationCode.CODE.CONNECTING.encode()){
			// 予約削除中Uid
			mScheduleDeleteUid = null;
			// 予約削除件数
			mScheduleDeleteCount = 0;
			// 予約削除総数
			mScheduleDeleteTotal = 0;
			// 表示更新
			notifyUpdeteDelete();
		}
	}

	/**
	 * スティック通信状態切断通知
	 *
	 */
	@Override
    public void onDisconnect(){
		// 予約削除中Uid
		mScheduleDeleteUid = null;
		// 予約削除件数
		mScheduleDeleteCount = 0;
		// 予約削除総数
		mScheduleDeleteTotal = 0;
		// 表示更新
		notifyUpdeteDelete();
	}

	/**
	 * 予約削除通知（途中通知）
	 *
	 * @param pResult 結果コード
	 * @param pUid 予約削除中Uid
	 * @param pIslast
	 * @param pCount 予約削除完了数
	 * @param pTotal 予約削除全体数
	 */
	@Override
	public void onRemoveSchedulesListListener(ProgramManagerResult.CODE pResult, String pUid, boolean pIslast, int pCount, int pTotal){
		// 予約削除件数
		mScheduleDeleteCount = pCount;
		// 予約削除総数
		mScheduleDeleteTotal = pTotal;

		// Only the first UID seen is adopted. Later notifications never replace a UID that is
		// already set, so cancelDeleteReserve targets the first batch.
		if(mScheduleDeleteUid == null){
			// 予約削除中Uid
			mScheduleDeleteUid = pUid;
		}

		// When count reaches total, the delete is finished and both numbers go back to 0. For
		// example, 5 of 5 shows 0/0, which the view can treat as nothing in progress. The UID is
		// left set here.
		if(pCount == pTotal){
			// 予約削除総数
			mScheduleDeleteTotal = 0;
			// 予約削除件数
			mScheduleDeleteCount = 0;
		}
		// 表示更新
		notifyUpdeteDelete();
	}

	/**
	 * 予約削除通知（エラー時）
	 *
	 * @param pIslast
	 */
	@Override
	public void onRemoveScheduleListFailedListener(boolean pIslast){
		// 予約削除中Uid
		mScheduleDeleteUid = null;
		// 予約削除件数
		mScheduleDeleteCount = 0;
		// 予約削除総数
		mScheduleDeleteTotal = 0;
		// 表示更新
		notifyUpdeteDelete();
	}

    /**
	 * 削除通知（途中通知）
	 *
	 * @param pUid 録画情報更新Uid
	 * @param pUdn 削除中録画UDN
	 * @param pSucceedCount 録画削除完了数
	 * @param pTotalCount 録画削除全体数
	 */
	  @Override
	public void onDeleteContentsListener(String pUid,String pUdn, int pSucceedCount, int pTotalCount) {
		 // 録画削除完了数
		mRecordDeleteCount = pSucceedCount;
		// 録画削除総数
		mRecordDeleteTotal = pTotalCount;

		// As with schedules, the first UDN reported is kept until a cancel or failure clears it.
		if(mRecordDeleteUdn == null){
			// 削除中録画UDN
			mRecordDeleteUdn = pUdn;
		}

        // A finished delete (for example, 3 of 3) resets the counts to 0/0 but keeps
        // mRecordDeleteUdn.
        if(pSucceedCount == pTotalCount) {
            // 録画削除総数
        	mRecordDeleteTotal = 0;
            // 録画削除件数
        	mRecordDeleteCount = 0;
        }
        // 表示更新
        notifyUpdeteDelete();
	}

	/**
	 * 削除キャンセル通知
	 *
	 * @param pUid 削除キャンセルして削除中止した録画情報更新Uid
	 * @param pUdn 削除中録画UDN
     * @param pSucceedCount 録画削除完了数
     * @param pTotalCount 録画削除全体数
	 */
	@Override
	public void onDeleteContentsCancelListener(String pUid, String pUdn, int pSucceedCount, int pTotalCount) {
		// 削除中録画UDN
		mRecordDeleteUdn = null;
		// 録画削除総数
		mRecordDeleteTotal = 0;
		// 録画削除件数
		mRecordDeleteCount = 0;
	    // 表示更新
	    notifyUpdeteDelete();
	}

	/**
	 * 削除通知（エラー時）
	 *
     * @param pUid 録画情報更新Uid
     * @param pUdn 削除中録画UDN
     * @param pUidList UIDリスト
	 */
	@Override
	public void onDeleteContentsFailedListListener(String pUid, String pUdn, List<String> pUidList){
		// 削除中録画UDN
		mRecordDeleteUdn = null;
		// 録画削除総数
		mRecordDeleteTotal = 0;
	     // 録画削除件数
		mRecordDeleteCount = 0;
	    // 表示更新
	    notifyUpdeteDelete();
	}

	/**
	 * UI通知用
	 */
	private void notifyUpdeteDelete() {
		// Notifications can arrive before the ViewModel has called setDeleteListener. Those
		// updates are dropped, and the view must read the getters once it registers.
		if (mListener != null) {
			mListener.onUpdateDelete();
        }
	}

	/**
	 * ViewModelからリスナーを登録する
	 *
	 * @param pListener リスナー
	 */
	@Override
	public void setDeleteListener(PopupCancelDeleteVMListner pListener) {
		// Only one listener is held. A second call replaces the first.
		mListener = pListener;
	}

	/**
	 *　リスナー解除用
	 */
	@Override
	public void destroyModel() {
		// 録画削除リスナ―の登録解除
		mProgramManager.removeDeleteContentsListener(this);

		// スティック通信状態取得依頼の取消
		if (mConnectStatusUid != null) {
			// Each optional registration is undone only if it returned a UID. The delete-contents
			// listener is removed by reference, because its registration returns nothing.
			mProgramManager.cancelCooperationConnectStatusListener(mConnectStatusUid);
		}

		// スケジュール削除キャンセルリスナーの解除
		if(mScheduleDeleteCancelUid != null){
			mProgramManager.removeScheduleRemovingCanceledListener(mScheduleDeleteCancelUid);
		}

		// スケジュール削除リスナーの解除
		if(mRemoveScheduleUid != null){
			mProgramManager.removeScheduleRemovingListener(mRemoveScheduleUid);
		}
	}

	// 削除中録画UDN
	private String mRecordDeleteUdn;
    // 録画削除件数
    private int mRecordDeleteCount;
    // 録画削除総数
	private	int mRecordDeleteTotal;
    // 予約削除中Uid
	private String mScheduleDeleteUid;
    // 予約削除件数
	private int mScheduleDeleteCount;
    // 予約削除総数
	private int mScheduleDeleteTotal;
    // ProgramManagerクラス
	private ProgramManager mProgramManager;
	
	// スティック通信状態取得依頼UID
	private String mConnectStatusUid;
	// 予約削除キャンセルリスナーのUID
	private String mScheduleDeleteCancelUid;
	// 予約削除リスナーのUID
	private String mRemoveScheduleUid;

	// リスナー
	private PopupCancelDeleteVMListner mListener;
}
