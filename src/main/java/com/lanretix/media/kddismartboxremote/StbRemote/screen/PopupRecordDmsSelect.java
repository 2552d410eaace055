/*
 * Runs the recording DMS selection popup, linking a model and a view and listening to both. The
 * constructor builds the model from a PopupRecordListOrderCreateData screen key, including its
 * self-DMS-only flag. It then registers itself as the model listener and after that as the view's
 * touch listener. Touching an item does one of two things: it returns that item's data straight to
 * the source screen or, for a smart box, shows progress and asks the model to update the HDD list.
 * The model then calls onGetHddListNotify, which opens the device select popup with the updated
 * list. Back returns with no data.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupRecordDmsSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsMCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordDmsSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.PopupRecordDmsSelectVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupRecordDmsSelectView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordDmsSelectVCInterface;

import java.io.Serializable;

/*********************************************************************************************************
 * COMMENT: 録画DMS選択処理のクラス
 ********************************************************************************************************/
public class PopupRecordDmsSelect extends ScreenContentAbstract implements PopupRecordDmsSelectVCListener,PopupRecordDmsMCListener{
	
	/** 録画DMS選択のMVC：Model/View */
	private PopupRecordDmsSelectMCInterface		 mModel;
	/**
	 * View built over the same object as mModel; onItemTouch asks it to show progress.
	 */
	private PopupRecordDmsSelectVCInterface		 mView;
	
	/****************************************************************************************************************
	 * COMMENT: コンストラクタ
	 *          注意点：SetContentData#getScreenKeyでValue実体のnullに注意
	 ****************************************************************************************************************/
	public PopupRecordDmsSelect(Context context,Handler viewUpdateHandler,SetContentData contentDate,RunStateObservable runState){
		super(context,viewUpdateHandler,contentDate,runState);
		
		Object obj = contentDate.getScreenKey();
		// Any other key, null included, gives a model built with just false.
		if(obj instanceof PopupRecordListOrderCreateData)
		{
			PopupRecordListOrderCreateData orderParam = (PopupRecordListOrderCreateData) obj;
			mModel = new PopupRecordDmsSelectModel(orderParam.getSelectedHddPosition(),orderParam.getHddList(),orderParam.isSelfDmsOnly());
		}
		else
		{
			mModel = new PopupRecordDmsSelectModel(false);
		}
		
		mView = new PopupRecordDmsSelectView(context,viewUpdateHandler,(PopupRecordDmsSelectMVInterface)mModel);
		// The model listener is registered before the touch listener, so by the time onItemTouch
		// can call updateHddList the notify target is already set.
		mModel.setModelListener(this);
		mView.setTouchListener(this);
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RECORD_DMS_SELECT;
	}

	@Override
	protected Serializable getCreateKey() {
		// Built from the model's HDD list and selected position only, with null as the first
		// argument.
		PopupRecordListOrderCreateData item = new PopupRecordListOrderCreateData(null,mModel.getHddList(),mModel.getSelectedHddPosition());
		return item;
	}

	  /************************************************************************************************
	  * COMMENT:  キーイベント
	  *           キーイベントを拾った場合、成功：true、失敗（有効データではない）：false 
	  **********************************************************************************************/
	@Override
	protected boolean pressKey(KeyEvent event) {
		// Always false; keys are not consumed.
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
		// Same settings as the device select popup: both are INVALIDATE_TOUCH, with the
		// fsName_RecordingList resource.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_RecordingList,true);
	}

	  /************************************************************************************************
	  * COMMENT: 録画DMS選択画面でのタッチイベント処理
	  **********************************************************************************************/
	@Override
	public void onGetTouch(int onTouchId) {
		ScreenIdType.CODE cdScreenIdTarget = ScreenIdType.CODE.NOT_LINK;
		// The touch id is matched against POPUP_RECORD_DEVICE_SELECT_BACK. A match returns to the
		// source with null, and any other id is ignored.
		if(onTouchId == OnTouchIdType.CODE.POPUP_RECORD_DEVICE_SELECT_BACK.encode()) {
			super.changeContent(cdScreenIdTarget,mScreenIdSource,null);
		}
	}

	@Override
	public void onItemTouch(int onTouchPosition) {
		// The model decides for each position. For example, a smart box at position 2 starts a
		// list update instead of an immediate return.
		if(mModel.isSmartBox(onTouchPosition)) {
			// Progress is shown before the update starts; the screen changes only when
			// onGetHddListNotify arrives.
			mView.displayProgress();
			mModel.updateHddList(onTouchPosition);
		}
		else {
			// An item that is not a smart box ends the popup at once, handing the model's return
			// data for that position to the source.
			super.changeContent(ScreenIdType.CODE.NOT_LINK,mScreenIdSource,mModel.getReturnData(onTouchPosition));
		}
	}

	@Override
	public void onGetHddListNotify() {
		// Reads the HDD list and selected position the model holds after its update and passes
		// them on.
		PopupRecordListOrderCreateData item = new PopupRecordListOrderCreateData(null,mModel.getHddList(),mModel.getSelectedHddPosition());
		// Opens POPUP_RECORD_DEVICE_SELECT, whose constructor reads this same create data type,
		// and keeps mScreenIdSource as the source so that popup returns there.
		super.changeContent(ScreenIdType.CODE.POPUP_RECORD_DEVICE_SELECT, mScreenIdSource, item);
	}
}
