/*
 * At construction, builds matching lists of DMS UDNs and friendly names from the ProgramManager
 * singleton. These hold either only this device's own DMS or the full list, and the model marks
 * which entry owns the first HDD of the given list. The view reads the names, UDNs and selected
 * index. updateHddList then gets the HDD list for a chosen DMS on a new thread, either by reusing
 * the list already held or by asking ProgramManager. The onRequestHddListResponse callback stores
 * a serialized copy, resets the HDD position to 0 and tells the listener, so the listener must be
 * set before that callback arrives.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import com.lanretix.media.kddismartboxremote.StbRemote.constant.ProgramManagerResult;
import com.lanretix.media.kddismartboxremote.StbRemote.data.DlnaRecording;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.RequestContentsResponseListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDmsSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.SerializeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 録画済み番組&ビデオ&Myルームへのデータ転送先MSR選択ダイアログ表示部のModelクラス<br>
 * ・録画済み番組&ビデオ&Myルームへのデータ転送先MSR選択ダイアログ表示部の表示に必要な情報を持つ<br>
 * 
 */
public class PopupRecordDmsSelectModel implements PopupRecordDmsSelectMCInterface, PopupRecordDmsSelectMVInterface,
		RequestContentsResponseListener {
	/** HDDリスト */
	private DlnaRecordingsInterface mHddList;
	/** 選択中HDD */
	private int mSelectedHddPosition;

	/** DMS名リスト */
	private ArrayList<String> mDmsName = new ArrayList<String>();
	/** DMS UDNリスト */
	private ArrayList<String> mDmsList = new ArrayList<String>();

	/** ProgramManager */
	private ProgramManager mProgramManager;
	/** MC通知Listener */
	private PopupRecordDmsMCListener mListener;
	
	/** 選択中DMSの位置 */
	private int mSelectPosition;
	/** 自己端末保存ダイアログのフラグ */
	private final boolean mIsSelfDmsOnly;
	
	/**
	 * コンストラクタ
	 * 
	 * @param selectedHddPosition 選択中HDD
	 * @param hddItems HDDのリスト
	 * @param isSelfOnly 自己端末のみの表示か
	 */
	public PopupRecordDmsSelectModel(int selectedHddPosition, DlnaRecordingsInterface hddItems, boolean isSelfOnly) {
		
		// 選択中HDDとそのリストを更新
		mSelectPosition= 0;
		// mSelectPosition is set to 0 before getDmsList runs, so it stays 0 when no UDN matches
		// the owner of the first HDD.
		mSelectedHddPosition = selectedHddPosition;
		mHddList = hddItems;
		mIsSelfDmsOnly = isSelfOnly;
		// 表示すべきDMSの情報を読み込む
		getDmsList();
		
	}
	/**
	 * コンストラクタ
	 * 自己端末の保存を選択するダイアログ用コンストラクタ
	 * @param isSelfOnly 自己端末のみの表示か
	 */
	public PopupRecordDmsSelectModel(boolean isSelfOnly) {
		// In this constructor mHddList stays null, so getSelectedUdn returns the empty string.
		mIsSelfDmsOnly = isSelfOnly;
		// 表示すべきDMSの情報を読み込む
		getDmsList();
	}
	
	/**
	 * Listener設定
	 * @param listener listener
	 */
	@Override
	public void setModelListener(PopupRecordDmsMCListener listener){
		mListener = listener;
	}
	
	private List<String> getDmsUdnList(ProgramManager manager) {
		if (mIsSelfDmsOnly) {
			// 自己端末のみ
			List<String> dmsList = new ArrayList<String>();
			// A null UDN for this device gives an empty list, not a list holding null.
			String selfUdn = manager.getSelfDmsUdn();
			if (selfUdn != null) {
				dmsList.add(selfUdn);
			}
			return dmsList;
		} else {
			// Passes the negation of isStbCheck to getDmsUdnList; what that flag selects is
			// decided inside ProgramManager.
			return manager.getDmsUdnList(!manager.isStbCheck());
		}
	}
	
	/**
	 * DMSのリスト取得
	 * ProgramManagerからDMSの一覧を取得し、その中で表示するものを割り出す
	 */
	private void getDmsList() {
			// Any of the three caught exceptions stops the loop and keeps the entries added so
			// far. If getInstance throws, mProgramManager stays null, and isSmartBox then returns
			// false.
			try {
				mProgramManager = ProgramManager.getInstance();
	            List<String> udnList = getDmsUdnList(mProgramManager);
	            // UDNリストから名前を取得する
	            for(int i=0; i< udnList.size(); i++){
	                String udn = udnList.get(i);
	                String name;
	            	// UDN一覧を更新
	            	mDmsList.add(udn);

	            	// 名前を取得
	            	name = mProgramManager.getFriendlyName(udn);
	            	// A missing friendly name becomes the empty string, so each name keeps the
	            	// same index as its UDN in mDmsList.
	            	if (name == null) name ="";
	            	// 名前一覧を更新
	            	mDmsName.add(name);
	            	
	            	// 今の選択を確認
	            	if(udn.equals(getSelectedUdn())){
	            		mSelectPosition = i;
	            	}
	            }
			}catch (NullPointerException npe){
				// 取得できた分までで一覧とする
			}catch (IndexOutOfBoundsException ioobe){
				// 取得できた分までで一覧とする
			} catch (StbRemoteException e) {
				// 取得できた分までで一覧とする
			}
	}
	
	/**
	 * 選択中UDN取得
	 * HDDリストの先頭のHDDが所属するDMSのUDNを調べる
	 * @return 選択しているUDN
	 */
	private String getSelectedUdn() {
		String udn = "";
		// Only the first HDD is checked. A null or empty list yields the empty string.
		if (mHddList != null && mHddList.size() > 0) {
			udn = mHddList.get(0).getUdn();
		}
		return udn;
	}
	
	/**
	 * DMS名リスト取得
	 * @return 表示すべきDMSの名前一覧
	 */
	public ArrayList<String> getDmsNames(){
		return mDmsName;
	}
	
	/**
	 * DMS UDNリスト取得
	 * @return 表示すべきDMSのUDN一覧
	 */
	public ArrayList<String> getDmsUdns(){
		return mDmsList;
	}
	
	/**
	 * 選択番号取得
	 * @return 現在選択しているDMSの番号（UDN、名前一覧において何番目か）
	 */
	public int getSelectedPosition(){
		return mSelectPosition;
	}
	
	/**
	 * 選択DMS番号セット
	 * 
	 * @param position DMS番号
	 */
	@Override
	public void setSelectedHddPosition(int position){
		// Stores the DMS index that getSelectedPosition returns and updateHddList compares
		// against. mSelectedHddPosition is left unchanged.
		mSelectPosition = position;
	}
	
	/**
	 * 選択HDD番号取得
	 * 
	 * @return HDD番号
	 */
	@Override
	public int getSelectedHddPosition() {
		return mSelectedHddPosition;
	}
	
	/**
	 * HDDリスト取得
	 * 
	 * @return HddList DLNAレイヤーから取得したHDDのリスト
	 */
	@Override
	public DlnaRecordingsInterface getHddList(){
		return mHddList;
	}
	
	/**
	 * StbVdeoboxであるかどうかを返す
	 * @return StbVBであるときtrue
	 */
	@Override
	public boolean isSmartBox(int position) {
		// An out-of-range position or a null ProgramManager yields false instead of an exception.
		boolean isSmartBox = false;
		try {
			String udn = mDmsList.get(position);
			isSmartBox = mProgramManager.isSTVB(udn);
		}catch (NullPointerException npe){
			// 判定できない場合はfalse
		}catch (IndexOutOfBoundsException ioobe){
			// 判定できない場合はfalse
		}
		return isSmartBox;
	}
	
	/**
	 * 返信データを返す
	 * @param position 選択番号
	 * @return データ
	 */
	public PopupRecordDmsSelectReturnData getReturnData(int position){
		// Bundles the chosen position with both DMS lists, which share the same indexes.
		PopupRecordDmsSelectReturnData data = new PopupRecordDmsSelectReturnData(position, mDmsList, mDmsName);
		return data;
	}
	
	/**
	 * UDNと紐づいたHDDリストを非同期で取得する。
	 * @param position 選択したポジション(UDNの配列での番号)
	 */
	public void updateHddList(final int position){
		// 同じDMSのHDDリストをすでに持っている場合はそのHDDリストを使う
		Thread thread = new Thread(){
			@Override
			public void run() {
				// When the requested position equals the current DMS selection and a non-empty HDD
				// list is already held, the callback runs directly on this thread and no request
				// is sent.
				if(mSelectPosition == position && mHddList != null && mHddList.isEmpty() == false){
					// HDDリストが存在する場合
					onRequestHddListResponse(ProgramManagerResult.CODE.SUCCESS, mHddList);
				}else{
					// HDDリストを持っていない場合、リクエストする
					if(mDmsList != null && mDmsList.size() > 0){
						// Passes this model as the listener, so the answer arrives through
						// onRequestHddListResponse below.
						mProgramManager.requestHddList(mDmsList.get(position), PopupRecordDmsSelectModel.this);
					}else{
						// DMSが一つもない場合は現在のHDDリストで通知する
						onRequestHddListResponse(ProgramManagerResult.CODE.SUCCESS, mHddList);
					}
				}
			}
		};
		// The work runs off the calling thread, so onGetHddListNotify may arrive on this thread or
		// on one used by ProgramManager.
		thread.start();
	}
	
	/**
	 * Does nothing, because this model uses only HDD list responses.
	 */
	@Override
	public void onRequestContentsResponse(String udn, DlnaRecordingsInterface contentsList, int startIndex, int itemCount, String sortCriteria) {
	}
	
	@Override
	public void onRequestStbContentsResponse(String udn, DlnaRecordingsInterface contentsList, int startIndex, int itemCount, String sortCriteria) {
	}
	
	/**
	 * resultCode is not checked. A null hddList is ignored completely, with no state change and no
	 * notification.
	 */
	@Override
	public void onRequestHddListResponse(ProgramManagerResult.CODE resultCode, DlnaRecordingsInterface hddList) {
		if(hddList != null){
			// A serialize and deserialize round trip through SerializeConverter produces the
			// stored list as an object of the same runtime class as hddList.
			mHddList = (DlnaRecordingsInterface) SerializeConverter.deserialize(hddList.getClass(), SerializeConverter.serialize(hddList));
			// Resets to the first HDD, because positions from the previous list do not apply to
			// the new one.
			mSelectedHddPosition = 0;
			// 通知
			if(mListener != null) mListener.onGetHddListNotify();
		}
	}

}
