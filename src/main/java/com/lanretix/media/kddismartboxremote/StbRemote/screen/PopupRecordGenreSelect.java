/*
 * Runs the genre selection popup for recordings as a controller over a model and a view. The
 * constructor builds the model from the genre list and selected genre position of a
 * PopupRecordListOrderCreateData screen key. For any other key it builds an empty model, then
 * hands the model to the view through the view-side interface. The only handled touch is back,
 * which returns the model's selected genre position to the source screen. getCreateKey returns an
 * empty CommonCreateData, so none of the genre state goes into it.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupRecordGenreSelectModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordGenreSelectMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordGenreSelectMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordGenreSelectReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupRecordGenreSelectView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordGenreSelectVCInterface;

import java.io.Serializable;

/*********************************************************************************************************
 * COMMENT: ジャンル選択処理のクラス
 ********************************************************************************************************/
public class PopupRecordGenreSelect extends ScreenContentAbstract implements CommonVCListener 
{
	
	/** ジャンル選択のMVC：Model/View */
	private PopupRecordGenreSelectMCInterface		 mModel;
	/**
	 * View built over mModel; it sends touches to this class as a CommonVCListener.
	 */
	private PopupRecordGenreSelectVCInterface		 mView;
	
	/****************************************************************************************************************
	 * COMMENT: コンストラクタ
	 *          注意点：SetContentData#getScreenKeyでValue実体のnullに注意
	 ****************************************************************************************************************/
	public PopupRecordGenreSelect(Context context,Handler viewUpdateHandler,SetContentData contentDate,RunStateObservable runState)
	{
		super(context,viewUpdateHandler,contentDate,runState);
		
		Object obj = contentDate.getScreenKey();
		// A key of any other type, null included, gives the no-argument model.
		if(obj instanceof PopupRecordListOrderCreateData)
		{
			PopupRecordListOrderCreateData orderParam = (PopupRecordListOrderCreateData) obj;
			// The genre list comes first and the selected position second, the reverse of the
			// argument order of the device select model.
			mModel = new PopupRecordGenreSelectModel(orderParam.getGenreList(),orderParam.getSelectedGenrePosition());
		}
		else
		{
			mModel = new PopupRecordGenreSelectModel();
		}
		
		// The cast needs the model object to also implement PopupRecordGenreSelectMVInterface,
		// otherwise a ClassCastException is thrown.
		mView = new PopupRecordGenreSelectView(context,viewUpdateHandler,(PopupRecordGenreSelectMVInterface)mModel);
		mView.setTouchListener(this);
	}

	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RECORD_GENRE_SELECT;
	}

	@Override
	protected Serializable getCreateKey() {
		// A fresh CommonCreateData that holds no genre list or position.
		CommonCreateData item = new CommonCreateData();
		return item;
	}

	  /************************************************************************************************
	  * COMMENT:  キーイベント
	  *           キーイベントを拾った場合、成功：true、失敗（有効データではない）：false 
	  **********************************************************************************************/
	@Override
	protected boolean pressKey(KeyEvent event) 
	{
		// Always false; no key is consumed.
		return false;
	}

	  /************************************************************************************************
	  * COMMENT:  View取得
	  *           各Viewを確認したものを返す 
	  **********************************************************************************************/
	@Override
	public View getView() 
	{
		return mView.getView();
	}

	  /************************************************************************************************
	  * COMMENT: 内部処理
	  * 		 getScreenSetting上位設定取得
	  **********************************************************************************************/
	@Override
	public ScreenSettingData getScreenSetting() 
	{
		// Both settings are INVALIDATE_TOUCH, and the string is fsName_RecordingDelete rather than
		// the fsName_RecordingList used by the other record popups.
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH,ScreenSettingType.CODE.INVALIDATE_TOUCH,R.string.fsName_RecordingDelete,true);
	}

	  /************************************************************************************************
	  * COMMENT: ジャンル選択画面でのタッチイベント処理
	  **********************************************************************************************/
	@Override
	public void onGetTouch(int onTouchId) 
	{
		// Returns through NOT_LINK to mScreenIdSource, the screen that opened this popup.
		ScreenIdType.CODE cdScreenIdTarget = ScreenIdType.CODE.NOT_LINK;
		if(onTouchId == OnTouchIdType.CODE.POPUP_RECORD_GENRE_SELECT_BACK.encode())
		{
			// Only the selected position, read from the model at touch time, is sent back, not the
			// genre list. Other touch ids do nothing.
			PopupRecordGenreSelectReturnData contentData = new PopupRecordGenreSelectReturnData(mModel.getSelectedGenrePosition());
			super.changeContent(cdScreenIdTarget,mScreenIdSource, contentData);
		}
	}
}
