/*
 * Runs the recording device selection popup as a controller between a model and a view. The
 * constructor seeds the model from a PopupRecordListOrderCreateData screen key, using its selected
 * HDD position and HDD list. For any other key it builds an empty model, then gives the view the
 * model through its view-side interface. Touches come back through onGetTouch: back returns the
 * model's current selection and list to the source screen, while cancel returns with no data.
 * getCreateKey packs the model's current list and position into a new
 * PopupRecordListOrderCreateData.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupRecordDeviceSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDeviceSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDeviceSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordDeviceSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupRecordDeviceSelectView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordDeviceSelectVCInterface;

import java.io.Serializable;

/*********************************************************************************************************
 * COMMENT: 録画デバイス選択処理のクラス
 ********************************************************************************************************/
public class PopupRecordDeviceSelect extends ScreenContentAbstract implements CommonVCListener {
	
	/** 録画デバイス選択のMVC：Model/View */
	private PopupRecordDeviceSelectMCInterface		 mModel;
	/**
	 * View built over mModel; it reports touches back to this class through CommonVCListener.
	 */
	private PopupRecordDeviceSelectVCInterface		 mView;
	
	/****************************************************************************************************************
	 * COMMENT: コンストラクタ
	 *          注意点：SetContentData#getScreenKeyでValue実体のnullに注意
	 ****************************************************************************************************************/
	public PopupRecordDeviceSelect(Context context,Handler viewUpdateHandler,SetContentData contentDate,RunStateObservable runState){
		super(context,viewUpdateHandler,contentDate,runState);
		
		Object obj = contentDate.getScreenKey();
		// Any key that is not a PopupRecordListOrderCreateData, null included, falls through to
		// the no-argument model.
		if(obj instanceof PopupRecordListOrderCreateData)
		{
			PopupRecordListOrderCreateData orderParam = (PopupRecordListOrderCreateData) obj;
			// The selected position goes first and the HDD list second; the model keeps both for
			// later touches and for getCreateKey.
			mModel = new PopupRecordDeviceSelectModel(orderParam.getSelectedHddPosition(),orderParam.getHddList());
		}
		else
		{
			mModel = new PopupRecordDeviceSelectModel();
		}
		
		// The cast needs the model object to also implement PopupRecordDeviceSelectMVInterface,
		// otherwise a ClassCastException is thrown here.
		mView = new PopupRecordDeviceSelectView(context,viewUpdateHandler,(PopupRecordDeviceSelectMVInterface)mModel);
		mView.setTouchListener(this);
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RECORD_DEVICE_SELECT;
	}

	@Override
	protected Serializable getCreateKey() {
		// The first argument is null; only the HDD list and selected position are taken from the
		// model's current state.
		PopupRecordListOrderCreateData item = new PopupRecordListOrderCreateData(null,mModel.getHddList(),mModel.getSelectedHddPosition());
		return item;
	}

	  /************************************************************************************************
	  * COMMENT:  キーイベント
	  *           キーイベントを拾った場合、成功：true、失敗（有効データではない）：false 
	  **********************************************************************************************/
	@Override
	protected boolean pressKey(KeyEvent event) {
		// Always false, so key events are left unconsumed.
		return false;
	}

	  /************************************************************************************************
	  * COMMENT:  View取得
	  *           各Viewを確認したものを返す 
	  **********************************************************************************************/
	@Override
	public View getView() {
		return mView.getView();
	}

	  /************************************************************************************************
	  * COMMENT: 内部処理
	  * 		 getScreenSetting上位設定取得
	  **********************************************************************************************/
	@Override
	public ScreenSettingData getScreenSetting() {
		// Both settings are INVALIDATE_TOUCH and the string is the fsName_RecordingList resource,
		// the same values the DMS select popup uses.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_RecordingList,true);
	}

	  /************************************************************************************************
	  * COMMENT: 録画デバイス選択画面でのタッチイベント処理
	  **********************************************************************************************/
	@Override
	public void onGetTouch(int onTouchId) {
		// Both exits use NOT_LINK with mScreenIdSource, returning to the screen that opened this
		// popup.
		ScreenIdType.CODE cdScreenIdTarget = ScreenIdType.CODE.NOT_LINK;
		if(onTouchId == OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_BACK.encode()) {
			// Back reads whatever selection and list the model holds at touch time and sends them
			// to the source screen.
			PopupRecordDeviceSelectReturnData contentData = new PopupRecordDeviceSelectReturnData(mModel.getSelectedHddPosition(), mModel.getHddList());
			super.changeContent(cdScreenIdTarget,mScreenIdSource, contentData);
		}
		else if(onTouchId == OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_CANCEL.encode()){
			// Cancel passes null, so the source receives no selection. Touch ids other than back
			// and cancel are ignored.
			super.changeContent(cdScreenIdTarget,mScreenIdSource,null);
		}
	}


}
