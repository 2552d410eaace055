/*
 * Runs the recording-deletion screen. The constructor builds a RecordDeleteModel from the list
 * state carried in PopupRecordListOrderCreateData, picks a portrait or landscape view by the
 * model's orientation, loads the list and registers itself for touches. Pressing the complete
 * button saves the grid setting and opens a Yes/No confirmation popup. Its answer comes back
 * through terminalUpdateScreen, where a confirmation requests the deletion and returns to the
 * previous screen. The shared header is hidden whenever this screen comes back into view, and the
 * shared footer too in landscape. visibleHeaderFooter shows them again on each way out: confirmed
 * deletion, the back button and the back key.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.DlnaRecordingInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.model.RecordDeleteModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecordDeleteMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.CommonPopReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.util.ViewUtility;
import com.lanretix.media.kddismartboxremote.StbRemote.view.RecordingDeleteView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view_land.RecordingDeleteLandView;

import java.io.Serializable;

/**
 * 録画リスト画面制御クラス.
 */
public class RecordingDelete extends ScreenContentAbstract implements RecordListVCListener{
	
	/** モデル部. */
	private RecordDeleteMCInterface mModel = null;
	
	/** VIEW部. */
	private RecordListVCInterface mView = null;
	
	/**
	 * コンストラクタ.
	 * <BR> [機 能] コンストラクタ
	 * <BR> [解 説]
	 * <PRE>
	 * <BR>
	 * </PRE>
	 * 
	 * @param context Context
	 * @param handlerMain MainHandler
	 * @param screenContentData SetContentData
	 * @param runStateObservable RunStateObservable
	**/
	public RecordingDelete(Context context , Handler handlerMain,
			SetContentData screenContentData, RunStateObservable runStateObservable){
		super(context,handlerMain,screenContentData,runStateObservable);
		
		// Only this key type fills mModel. The orientation check that follows dereferences mModel
		// without a null check, so callers are expected to pass this type.
		if( screenContentData.getScreenKey() instanceof PopupRecordListOrderCreateData ){
			final PopupRecordListOrderCreateData	key	=
					(PopupRecordListOrderCreateData)screenContentData.getScreenKey();
			// Every piece of list state (sort order, HDD and genre selections, grid setting, page,
			// container history and both UUID pairs with their caches) is handed over, so the
			// deletion list matches the list it came from.
			mModel = new RecordDeleteModel( context ,
										key.getSortOrder(),
										key.getHddList(),
										key.getSelectedHddPosition(),
										key.getGenreList(),
										key.getSelectedGenrePosition(),
										key.getGridViewSetting(),
										key.getSelectPage(),
										key.getContainerHistoryList(),
										key.getUuid(),
										key.getNasUuid(),
										key.getUuidCache(),
										key.getNasUuidCache() );
		}
		
		// The model decides the orientation, and the same check picks the screen setting and
		// decides whether the footer is hidden or shown.
		if (mModel.isLayoutOrientationPortrait()) {
			mView = new RecordingDeleteView(context, handlerMain, (RecordDeleteMVInterface) mModel);
		} else {
			mView = new RecordingDeleteLandView(context, handlerMain, (RecordDeleteMVInterface) mModel);
		}
		// The list is initialised before the first viewUpdate so that the view draws the loaded
		// items. The touch listener is attached last, once the view is populated.
		mModel.initializeRecordingList();
		mView.viewUpdate();
		mView.setTouchListener(this);
	}
	
	
	
	
	/* (非 Javadoc)
	 * 画面IDを取得する
	 * @return RECORDING_DELETE
	 */
	@Override
	public CODE getScreenId() {			
		return CODE.RECORDING_DELETE;
	}
	
	
	
	
	/**
	 * 前の画面に戻った時の処理.
	 *
	 * @param setContentData SetContentData
	 */
	@Override
	public void terminalUpdateScreen( final SetContentData setContentData ) {
		try {
			// This runs on every return to this screen. Header.getInstance or Footer.getInstance
			// may throw StbRemoteException, in which case hiding stops silently.
			Header.getInstance().setHeaderViewVisibility(View.INVISIBLE);
			if (!mModel.isLayoutOrientationPortrait()) {
				Footer.getInstance().setFooterViewVisibility(View.INVISIBLE);
			}
		} catch (StbRemoteException e) {
			// 処理なし
		}
		
		// This reacts only to the confirmation popup that onGetTouch opens. A "No" answer
		// (getCheck false) leaves the user on this screen with the header and footer still hidden.
		if (setContentData.getScreenIdSource() == CODE.COMMON_POPUP
				&& setContentData.getScreenKey() instanceof CommonPopReturnData) {
			CommonPopReturnData data = (CommonPopReturnData) setContentData.getScreenKey();
			if (data.getCheck()) {
				
				// The grid setting is saved before the delete request. After that the header and
				// footer are restored, because the return to the previous screen skips the
				// back-button path.
				mModel.saveGridViewSetting();
				
				mModel.requestDeleteDlnaRecordings();
				
				visibleHeaderFooter();
				
				this.changeContent(CODE.NOT_LINK, mScreenIdSource, null) ;
			}
		}
	}
	
	
	
	
	/**
	 *　画面遷移の終了を通知する.
	 */
	 @Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	 }
	 
	
	
	
	/**
	 * キーを押下したときに実行.
	 * 
	 * @param event キー情報
	 * @return true:親クラスのメソッドを処理しない、false：親クラスのメソッドも処理する
	 */
	@Override
	protected boolean pressKey(final KeyEvent event) {
		// This method's own contract says that returning false lets the parent class process the
		// key as well.
		final int keyCode = event.getKeyCode();
		
		switch (keyCode) {
		// For back, the header and footer are restored and the grid setting is saved before the
		// parent handles the key. Other keys pass straight through.
		case KeyEvent.KEYCODE_BACK:
			visibleHeaderFooter();
			mModel.saveGridViewSetting();
			break;
		}
		return false;
	}
	
	
	
	
	/**
	 * 画面の生成情報を取得する.
	 * 
	 * @return 生成情報(ダミーデータ)
	 */
	@Override
	protected Serializable getCreateKey() {
		// A new dummy CommonCreateData is returned, so no list state is stored for rebuilding this
		// screen.
		return new CommonCreateData();
	}
	
	
	
	
	/* (非 Javadoc)
	 * 画面の設定情報を取得する
	 * @return ScreenSettingData
	 */
	@Override
	public ScreenSettingData getScreenSetting() {		
		
		// The two orientations differ only in the second setting code: VALIDATE_TOUCH in portrait
		// and INVALIDATE_TOUCH in landscape.
		if (mModel.isLayoutOrientationPortrait()) {
			return new ScreenSettingData( ScreenSettingType.CODE.INVALIDATE_TOUCH ,
					ScreenSettingType.CODE.VALIDATE_TOUCH ,
					R.string.fsName_RecordingList ,
					false
			);
		}
		else{
			return new ScreenSettingData( ScreenSettingType.CODE.INVALIDATE_TOUCH ,
					ScreenSettingType.CODE.INVALIDATE_TOUCH ,
					R.string.fsName_RecordingList ,
					false
			);
		}
		
	}
	
	
	
	
	/* (非 Javadoc)
	 * VIEWの返却
	 * @return View
	 */
	@Override
	public View getView() {		
		return mView.getView();
	}
	
	
	
	
	/**
	 * 画面遷移開時のアニメーションを取得する.
	 *
	 * @return 画面遷移を実行するアニメーション
	 */
	@Override
	public ObjectAnimator getStartAnimation() {
		return ViewUtility.getAnimationMainAppear(mContext, getView());
	}
	
	
	
	
	/**
	 * 画面遷移終了時のアニメーションを取得する.
	 *
	 * @return 画面遷移を実行するアニメーション
	 */
	@Override
	public ObjectAnimator getEndAnimation() {
		return ViewUtility.getAnimationMainDisappear(mContext, getView());
	}
	
	
	
	
	/* (非 Javadoc)
	 * View及びModel破棄
	 */
	@Override
	public void destroyScreen() {
		super.destroyScreen();
		// Outstanding model requests are cancelled before the view is destroyed, and both
		// references are then cleared.
		mModel.cancelAllRequest();
		mView.destroyView();
		mModel = null;
		mView = null;
	}

	
	
	
	/* (非 Javadoc)
	 * @see com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecordListVCListener#onGetTouch(int)
	 */
	@Override
	public void onGetTouch(int itemId) {
		
		// The grid setting is saved on every touch, including ids that match neither button.
		mModel.saveGridViewSetting();
		
		if (OnTouchIdType.CODE.RECORD_DELETE_BUTTON_COMPLETE.encode().intValue() == itemId) {
			
			// Both popup buttons lead nowhere (NOT_LINK) and come back to RECORDING_DELETE, so the
			// answer returns to terminalUpdateScreen with source COMMON_POPUP.
			CommonPopData commonPopData = new CommonPopData();
			commonPopData.intMessageId = R.string.txt_ConfirmRecordDeleteTitle;
			commonPopData.intPosiBtnTxtId = R.string.textYes;
			commonPopData.intNegaBtnTxtId = R.string.textNo;
			commonPopData.codePosiGoBtnId = CODE.NOT_LINK;
			commonPopData.codePosiBackBtnId = getScreenId();
			commonPopData.codeNegaGoBtnId = CODE.NOT_LINK;
			commonPopData.codeNegaBackBtnId = getScreenId();
			
			CommonPopCreateData commonPopCreateData = new CommonPopCreateData(commonPopData);
			
			// The popup is opened with NOT_LINK as its source, unlike the back path, which passes
			// mScreenIdSource.
			super.changeContent( CODE.COMMON_POPUP , CODE.NOT_LINK , commonPopCreateData );
			
		} else if (OnTouchIdType.CODE.RECORD_DELETE_BUTTON_BACK.encode().intValue() == itemId) {
			
			visibleHeaderFooter();
			
			super.changeContent(CODE.NOT_LINK, mScreenIdSource, null);
		}
	}

	/** ヘッダーフッターを表示する. */
	private void visibleHeaderFooter() {
		try {
			Header.getInstance().setHeaderViewVisibility(View.VISIBLE);
			if (!mModel.isLayoutOrientationPortrait()) {
				Footer.getInstance().setFooterViewVisibility(View.VISIBLE);
			}
		} catch (StbRemoteException e) {
			// 処理なし
		}
	}
	
	
	
	
	/**
	 * Touches on a single recording are ignored on this screen, and so are the detail and dubbing
	 * touches below.
	 */
	@Override
	public void onGetTouch(DlnaRecordingInterface item) {
	}

	
	
	
	@Override
	public void onGetTouchDetail(DlnaRecordingInterface item) {
	}

	
	
	
	@Override
	public void onGetTouchDubbing(DlnaRecordingInterface item) {
	}
}
