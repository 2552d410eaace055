/*
 * Runs the reservation-list options popup. The constructor rebuilds the model from
 * PopupReserveListOrderCreateData when the screen key carries one, or else starts a default model.
 * It then builds the view on that model and registers itself for touches. Each touch goes through
 * onGetTouch to changeScreen, which turns the touch ID into a screen change. Where the next screen
 * needs this screen's state, it passes a snapshot of the model's sort order, genre position,
 * schedules and grid setting. mIsUpdate is set when a successful result comes back from the date
 * popup, and it is returned together with the sort order when the user goes back.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.UserEvent;
import com.lanretix.media.kddismartboxremote.R;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.OnTouchIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenSettingType;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupReserveListOrderModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveListOrderMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupReserveListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupReserveListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupEasyReservationReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveGenreReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupReserveListOrderReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupReserveListOrderView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupReserveListOrderVCInterface;

import java.io.Serializable;

public class PopupReserveListOrder extends ScreenContentAbstract implements CommonVCListener {

	/**
	 * ViewControllerインスタンス
	 */
	private PopupReserveListOrderVCInterface mView;
	/**
	 * Modelインスタンス
	 */
	private PopupReserveListOrderMCInterface mModel;
	/**
	 * 変更フラグ
	 */
	private boolean mIsUpdate = false;

	/** データ受信用コンストラクタ */
	public PopupReserveListOrder(Context context, Handler handler, SetContentData data, RunStateObservable runState){
		super(context, handler, data, runState);

		if (data.getScreenKey() instanceof PopupReserveListOrderCreateData) {
			PopupReserveListOrderCreateData infoCreate = (PopupReserveListOrderCreateData)data.getScreenKey();
			// The model is seeded with every value from the create data, so a screen that sent
			// this data back gets the same sort, genre and schedules it showed before.
			mModel = new PopupReserveListOrderModel(infoCreate.getSortOrder(), infoCreate.getSelectedGenrePosition(), infoCreate.getSchedules(), infoCreate.getAllSchedules(), infoCreate.getGridViewSetting());
		} else {
			mModel = new PopupReserveListOrderModel();
		}
		// The same model object serves as both the controller-side and view-side interface, so the
		// view reads the state that changeScreen later snapshots. The cast throws
		// ClassCastException if the model does not implement PopupReserveListOrderMVInterface.
		mView = new PopupReserveListOrderView(context, handler, (PopupReserveListOrderMVInterface)mModel);
		mView.setTouchListener(this);

	}

	/** ScreenId通知 */
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RESERVE_LIST_ORDER;
	}

	/** 画面更新 */
	@Override
	public void terminalUpdateScreen(SetContentData data) {
		// Results are told apart by source screen ID first and then by the type of the screen key.
		// Only a POPUP_RESERVE_DATE result whose isResult() is true changes state here.
		if ( data.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_GENRE ) {
			if (data.getScreenKey() instanceof PopupReserveGenreReturnData) {
			}
		} else if ( data.getScreenIdSource() == ScreenIdType.CODE.POPUP_RESERVE_DATE ){
			if (data.getScreenKey() instanceof PopupEasyReservationReturnData) {
				//予約に成功
				if(((PopupEasyReservationReturnData)data.getScreenKey()).isResult()){
					//更新があるとボタンを出す
					mIsUpdate = true;
				}
			}
		}
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	/**　キーイベント */
	@Override
	protected boolean pressKey(KeyEvent event) {
		switch(event.getKeyCode()){
		case KeyEvent.KEYCODE_BACK:
			// Only the first press acts, so holding Back triggers changeScreenSource once. Repeat
			// events still reach the break and return true, so they are consumed without effect.
			if ( event.getRepeatCount() <= 0 ) {
				//アクション
				mView.changeScreenSource();
			}
			break;
		default:
			// Any key other than Back returns false, so this screen does not consume it.
			return false;
		}
		return true;
	}

	/** 恒要求部 */
	@Override
	protected Serializable getCreateKey() {
		return new CommonCreateData(); 
	}

	@Override
	public ScreenSettingData getScreenSetting() {
		return new ScreenSettingData(ScreenSettingType.CODE.INVALIDATE_TOUCH, ScreenSettingType.CODE.INVALIDATE_TOUCH, R.string.fsName_RecordingDelete, true);// フルスクリーン
	}

	/**　ViewController取得 */
	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	public void onGetTouch(int touchId) {
		changeScreen(touchId);
	}

	/**
	 * タッチ判定振り分け
	 * @param touchId View上のタッチシグナル
	 */
	private void changeScreen(int touchId) {

		// Back returns the current sort order and mIsUpdate. For example, after a date reservation
		// succeeds, the caller receives the flag as true along with the order.
		if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_BACK.encode().intValue()) {
			//戻る
			PopupReserveListOrderReturnData rturn = new PopupReserveListOrderReturnData(mModel.getSortOrder(), mIsUpdate);
			super.changeContent(ScreenIdType.CODE.NOT_LINK, mScreenIdSource, rturn);
		} else if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_DELETE.encode().intValue()) {
			//解除
			//GoogleAnalytics
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveList_Remove);
			// The delete screen gets a full snapshot of the model plus mScreenIdSource as its
			// source, so the model state can be passed on from there.
			PopupReserveListOrderCreateData createData = new PopupReserveListOrderCreateData(mModel.getSortOrder(), mModel.getmSelectedGenrePosition(), mModel.getmSchedules(), mModel.getmAllSchedules(), mModel.getGridViewSetting());
			super.changeContent(ScreenIdType.CODE.RESERVE_DELETE, mScreenIdSource, createData);
		} else if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_ADD.encode().intValue()) {
			//新規予約
			//GoogleAnalytics
			GASingleton.getInstance().sendUserEvent(UserEvent.ReserveList_DatetimeReserve);
			// A new reservation sends no create data and NOT_LINK as its source. Its outcome comes
			// back through terminalUpdateScreen, which sets mIsUpdate.
			super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_DATE, ScreenIdType.CODE.NOT_LINK, null);
		} else if (touchId == OnTouchIdType.CODE.POPUP_RESERVE_LIST_ORDER_GENRE.encode().intValue()) {
			//ジャンル
			PopupReserveListOrderCreateData createData = new PopupReserveListOrderCreateData(mModel.getSortOrder(), mModel.getmSelectedGenrePosition(), mModel.getmSchedules(), mModel.getmAllSchedules(), mModel.getGridViewSetting());
			super.changeContent(ScreenIdType.CODE.POPUP_RESERVE_GENRE, mScreenIdSource, createData);
		}
	}

	/**
	 * 画面破棄
	 */
	@Override
	public void destroyScreen() {
		// Teardown runs in order: the base class first, then the model, whose work threads the
		// comment refers to, then the view.
		super.destroyScreen();
		//スレッド削除
		mModel.destroyModel();
		mView.destroyView();
	}
}
