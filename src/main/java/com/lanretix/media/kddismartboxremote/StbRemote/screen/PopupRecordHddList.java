/*
 * Runs the HDD list popup for recordings: it shows a device with local and network devices and
 * returns the one touched. The constructor copies those three values out of a
 * PopupRecordHddListCreateData screen key and gives them to the view. It then draws the view and
 * registers itself for touches. A device touch returns that device to the source screen in a
 * PopupRecordHddListViewReturnData, and touch id 0 returns with no data.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DeviceInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.LocalDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.NetworkDevicesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordHddListCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordHddListViewReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordHddListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupRecordHddListView;

import java.io.Serializable;

public class PopupRecordHddList extends ScreenContentAbstract implements PopupRecordHddListVCListener {
	
	private PopupRecordHddListView mView;
	private PopupRecordHddListCreateData mContentData;
	/**
	 * These three fields stay null when the screen key is not a PopupRecordHddListCreateData, and
	 * they are then passed to the view as null.
	 */
	private DeviceInterface mDevice;
	private LocalDevicesInterface mLocalDevices;
	private NetworkDevicesInterface mNetworkDevices;

	public PopupRecordHddList(Context context, Handler viewUpdateHandler, SetContentData contentDate,
			RunStateObservable runState) {
		super(context, viewUpdateHandler, contentDate, runState);
		
		if( contentDate.getScreenKey() instanceof PopupRecordHddListCreateData ) {
			mContentData = (PopupRecordHddListCreateData)contentDate.getScreenKey();
			mDevice = mContentData.getmDevice();
			mLocalDevices = mContentData.getmLocalDevices();
			mNetworkDevices = mContentData.getmNetworkDevices();
		}
		// Built after the key check, so the view receives whatever the three device fields hold,
		// null included.
		mView = new PopupRecordHddListView(context, viewUpdateHandler,mDevice,mLocalDevices,mNetworkDevices);
		mView.viewUpdate();
		mView.setTouchListener(this);
		
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		// The id reported for this screen is POPUP_RESERVE_HDD.
		return ScreenIdType.CODE.POPUP_RESERVE_HDD;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected Serializable getCreateKey() {
		// An empty CommonCreateData; the device data read in the constructor is not put into it.
		CommonCreateData item = new CommonCreateData();
		return item;
	}
	@Override
	public void terminalUpdateScreen(SetContentData contentDate) 
	{
		
	}
	
	@Override
	public void resume() 
	{
		
	}

	@Override
	protected boolean pressKey(KeyEvent event) {
		// Always false; keys are left unconsumed.
		return false;
	}
	

	@Override
	public View getView() {
		return mView.getView();
	}
	
	@Override
	public ScreenSettingData getScreenSetting() {
		// Both settings are INVALIDATE_TOUCH, with the fsName_RecordingList resource, as in the
		// device and DMS select popups.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH,
				R.string.fsName_RecordingList, true );
	}

	@Override
	public void onGetTouch(int onTouchId) 
	{
		// Integer touch ids go through changeScreen, which acts only on 0.
		changeScreen(onTouchId);

	}
	
	/************************************************************************************************
	 * COMMENT: 画面遷移処理
	 * 　　　　 0の場合は遷移元の画面へ戻る
	 **********************************************************************************************/
	private void changeScreen(int onTouchId) 
	{
		// Id 0 returns to the source with null; every other id is ignored.
		if( onTouchId == 0 ) {
			super.changeContent(ScreenIdType.CODE.NOT_LINK,mScreenIdSource, null);
		}
	}

	@Override
	public void onGetTouch(DeviceInterface device) 
	{
		ScreenIdType.CODE cdScreenIdTarget = ScreenIdType.CODE.NOT_LINK;
		// The touched device is wrapped as is and returned through NOT_LINK to mScreenIdSource.
		PopupRecordHddListViewReturnData item = new PopupRecordHddListViewReturnData(device);
		super.changeContent(cdScreenIdTarget,mScreenIdSource,item);
	}
	
}
