/*
 * Fetches the CATV prefecture/operator list through SearchManager, caches it, and writes the
 * operator chosen from it into SettingConfig under keys read from string resources.
 * setPrefectureLists starts an asynchronous request and a 30-second watchdog thread. Whichever of
 * the response callback and the watchdog runs first clears the pending flag and reports to the
 * registered listener through onSetPrefectureLists or onError. setOperatorData, setOperatorUrl and
 * checkOperatorId read the cached list, so they need a successful load first.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.data.PrefectureLists;
import com.lanretix.media.kddismartboxremote.StbRemote.data.Prefectures;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.configmanager.SettingConfig;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.CatvPFPrefectureListListener;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.searchmanager.SearchManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.OperatorInformationMVInterface;

public class OperatorInformationModel implements
        OperatorInformationMVInterface, OperatorInformationMCInterface {

	/**
	 * Singleton settings store that setOperatorData and setOperatorUrl write into.
	 */
	private SettingConfig mSettingDb;
	
    private static final String sStbConnectExist = "1"; // STBと接続する
    private static final String sCarrierCourseNone = "0"; // キャリアコースなし
	
	/**
	 * Timeout in milliseconds for the list request: 30 * 1000 = 30000, which the watchdog thread
	 * sleeps for.
	 */
	private static final int sWaitTime = 30 * 1000;
	/**
	 * Setting keys, each loaded from a string resource in the constructor and used as the key for
	 * SettingConfig writes.
	 */
	private String mKeyOperatorId;
	private String mKeyOperatorNamed;
	private String mKeyOperatorUrl;
	private String mKeyCarrierId;
	private String mKeyCarrierName;
	private String mKeyCourseId;
	private String mKeyCourseName;
	private String mKeyCarrierCourse;
	private String mKeyStbConnect;
	private String mKeySubOperatorId;
    /**
     * True only while a list request is pending; the response callback and the watchdog thread
     * both test and clear it, so only the first of them to run reports a result.
     */
    private Boolean mRequestPrefectureListStatus = false;
    /**
     * Holds the list from the last non-empty response; null until one arrives.
     */
    private PrefectureListsInterface mPrefectureLists = null;
    private OperatorInformationMCListener mMCListner;
    
    public OperatorInformationModel(Context context) {
    	mSettingDb = SettingConfig.getInstance(context);
        mKeyOperatorId = context.getString(R.string.operator_id);
        mKeyOperatorNamed = context.getString(R.string.operator_name);
        mKeyOperatorUrl = context.getString(R.string.operator_url);
        mKeyCarrierId = context.getString(R.string.carrier_id);
        mKeyCarrierName = context.getString(R.string.carrier_name);
        mKeyCourseId = context.getString(R.string.course_id);
        mKeyCourseName = context.getString(R.string.course_name);
        mKeyCarrierCourse = context.getString(R.string.carrier_course);
        mKeyStbConnect = context.getString(R.string.stb_connect);
        mKeySubOperatorId = context.getString(R.string.sub_operator_id);
    }
    
	
	
	@Override
	public void setModelListener(OperatorInformationMCListener listner) {
		mMCListner = listner;
	}

	/**
	 * Both notifiers do nothing when no listener is set, so results that arrive before
	 * setModelListener are dropped.
	 */
	private void error() {
		if (mMCListner != null) {
			mMCListner.onError();
		}
	}
	
	private void endSetPrefectureLists() {
		if (mMCListner != null) {
			mMCListner.onSetPrefectureLists();
		}
	}
	
	@Override
	public void setPrefectureLists() {
        // A cached list is reported at once, but the method still goes on to request a fresh list,
        // so the listener can be notified twice.
        if (mPrefectureLists != null) {
        	endSetPrefectureLists();
        }
        try {
            mRequestPrefectureListStatus = true;
	        // The returned uid identifies this request and is what the watchdog passes to cancel
	        // on timeout.
	        final String uid = SearchManager.getInstance()
	        .requestPrefectureList(
	    		new CatvPFPrefectureListListener() {
			        @Override
			        public void onCatvPFPrefectureListReceived(String uid, Prefectures pref, PrefectureLists prefList) {
			            // A response that arrives after the watchdog has already cleared the flag
			            // is ignored.
			            if (mRequestPrefectureListStatus == false) {
			            	return;
			            }
			            mRequestPrefectureListStatus = false;
			            // An empty list counts as failure and leaves any earlier cached list in
			            // place.
			            if (prefList.size() > 0) {
			            	mPrefectureLists = prefList;
			            	endSetPrefectureLists();
			            } else {
			            	error();
			            }
			        }
			    }
	        );
	        // An empty or null uid means no request is pending, so no watchdog is started.
	        if (TextUtils.isEmpty(uid)) {
	            mRequestPrefectureListStatus = false;
	            error();
	            return;
	        }
            new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                    	try { // Timer処理の代用
							// The thread always sleeps the full 30000 ms; a response does not wake
							// it, it only finds the cleared flag afterwards and returns.
							Thread.sleep(sWaitTime);
		                    if (mRequestPrefectureListStatus == false) {
		                        return; // 電文受信後
		                    }
		                    mRequestPrefectureListStatus = false;
		                    try {
		                    	// A failed cancel is ignored and the error is reported either way.
		                    	SearchManager.getInstance().cancel(uid);
		                    } catch (StbRemoteException e) {
		                    }
		                    error();
						} catch (InterruptedException e) {
						}
                    }
                }
            ).start();
        } catch (StbRemoteException e) {
            // Clear the flag so a late callback from a partly started request is ignored.
            mRequestPrefectureListStatus = false;
            error();
            return;
        }
	}
	
	@Override
	public PrefectureListsInterface getPrefectureLists() {
		return mPrefectureLists;
	}
	
	@Override
	public boolean setOperatorData(String operatorId, String subOperatorId) {
		try {
	        // The station name and URL come from the cached list item matching operatorId.
	        PrefectureListInterface target = mPrefectureLists.getItem(operatorId); 
			mSettingDb.setSetting(mKeyOperatorId, operatorId);
	        mSettingDb.setSetting(mKeyOperatorNamed, target.getCatvStationName());
	        mSettingDb.setSetting(mKeyOperatorUrl, target.getOperatorUrl());
	        mSettingDb.setSetting(mKeySubOperatorId, subOperatorId);
	        // Choosing an operator clears carrier and course, sets the carrier-course flag to none
	        // and the STB-connect flag, then tells SearchManager the operator changed.
	        mSettingDb.setSetting(mKeyCarrierId, "");
	        mSettingDb.setSetting(mKeyCarrierName, "");
	        mSettingDb.setSetting(mKeyCourseId, "");
	        mSettingDb.setSetting(mKeyCourseName, "");
	        mSettingDb.setSetting(mKeyCarrierCourse, sCarrierCourseNone);
	        mSettingDb.setSetting(mKeyStbConnect, sStbConnectExist);
	        SearchManager.getInstance().updateOperator();
		} catch (StbRemoteException e) {
			return false;
		}
        return true;
	}

	@Override
	public boolean setOperatorUrl(String operatorId) {
		try {
	        // Only the stored URL is refreshed from the cached item; all other settings are left
	        // as they are.
	        PrefectureListInterface target = mPrefectureLists.getItem(operatorId);
	        mSettingDb.setSetting(mKeyOperatorUrl, target.getOperatorUrl());
		} catch (StbRemoteException e) {
			return false;
		}
        return true;
	}

	@Override
	public boolean checkOperatorId(String operatorId) {
		// Membership test against the cached list, so it needs a prior successful load.
		return mPrefectureLists.contains(operatorId);
	}
}
