/*
 * Runs the popup for sorting and filtering the recording list. The constructor copies the sort
 * order, HDD and genre selections, paging state and identifier caches from a
 * PopupRecordListOrderCreateData into a PopupRecordListOrderModel, then builds the view over that
 * same model object. Taps come back through onGetTouch, which reads the model's current state and
 * passes the part each target needs to changeContent. The targets are a return to the source
 * screen, or the delete, device-select, genre-select and refresh-confirm screens. destroyScreen
 * lets the base class clean up first, then releases the model and view and drops both references.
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
import com.lanretix.media.kddismartboxremote.StbRemote.model.PopupRecordListOrderModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordListOrderMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.PopupRecordListOrderMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.CommonPopData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.PopupRecordListOrderCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.returndata.PopupRecordListOrderReturnData;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.CommonVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.PopupRecordListOrderView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.PopupRecordListOrderVCInterface;

import java.io.Serializable;

/**
 * 録画リソート popup
 *
 * <br>
 *
 */
public class PopupRecordListOrder extends ScreenContentAbstract implements
		CommonVCListener {
	/**
	 * 録画リソートのModel
	 */
	private PopupRecordListOrderMCInterface mModel;

	/**
	 * 録画リソートのView
	 */
	private PopupRecordListOrderVCInterface mView;

	/**
	 * コンストラクタ
	 *
	 * <br>
	 */
	public PopupRecordListOrder(final Context context, final Handler handler,
			final SetContentData data, final RunStateObservable observable) {

		// The base class receives the context, handler, content data and observable; later
		// navigation uses its inherited mScreenIdSource.
		super(context, handler, data, observable);

		// 渡されたcreateDataをチェック
		if (data.getScreenKey() instanceof PopupRecordListOrderCreateData) {
			// 該当クラスならば受け取ったクラス内のデータを各mModelに渡す
			final PopupRecordListOrderCreateData recordListorderCreateData = (PopupRecordListOrderCreateData) data
					.getScreenKey();

			// Fourteen values go to the model in the order of its constructor; the complete flag
			// and content count are stored here but are never passed on by any transition in this
			// class.
			mModel = new PopupRecordListOrderModel(
					recordListorderCreateData.getSortOrder(),
					recordListorderCreateData.getHddList(),
					recordListorderCreateData.getSelectedHddPosition(),
					recordListorderCreateData.getGenreList(),
					recordListorderCreateData.getSelectedGenrePosition(),
					recordListorderCreateData.isComplete(),
					recordListorderCreateData.getContentCount(),
					recordListorderCreateData.getGridViewSetting(),
					recordListorderCreateData.getContainerHistoryList(),
					recordListorderCreateData.getSelectPage(),
					recordListorderCreateData.getUuid(),
					recordListorderCreateData.getNasUuid(),
					recordListorderCreateData.getUuidCache(),
					recordListorderCreateData.getNasUuidCache());
		} else {

			// Any other key type, including null since instanceof is then false, gets a model from
			// the no-argument constructor, so the view below always has a model.
			mModel = new PopupRecordListOrderModel();
		}

		// The view talks to the same model object through its view-facing interface; this cast
		// succeeds only if the model class also implements PopupRecordListOrderMVInterface.
		mView = new PopupRecordListOrderView(context, handler,
				(PopupRecordListOrderMVInterface) mModel);
		// Taps in the view are delivered to onGetTouch of this screen.
		mView.setTouchListener(this);
	}

	// Implement method of the Abstract class.
	@Override
	public ScreenIdType.CODE getScreenId() {
		return ScreenIdType.CODE.POPUP_RECORD_LIST_ORDER;
	}

	@Override
	public void notifiedEndScreenTransition() {
		super.notifiedEndScreenTransition();
	}

	@Override
	protected boolean pressKey(final KeyEvent event) {

		// Only the back key is handled here; every other key returns false and is left to the
		// caller.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:

			// キー押しっぱなしによる画面遷移の繰り返しを防ぐ
			if (event.getRepeatCount() <= 0) {

				// A held back key sends repeats with a count above zero, and only the first press
				// asks the view to change screen.
				mView.changeScreenSource();
			}

			// Repeats are still consumed by returning true, so they are not passed on either.
			return true;

		default:
			break;
		}
		return false;
	}

	@Override
	protected Serializable getCreateKey() {

		// The create key is a new CommonCreateData, not the data this screen was opened with.
		return new CommonCreateData();
	}

	@Override
	public ScreenSettingData getScreenSetting() {

		// Both touch settings are INVALIDATE_TOUCH, and the title resource is
		// fsName_RecordingDelete.
		return new ScreenSettingData(
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				ScreenSettingType.CODE.INVALIDATE_TOUCH,
				R.string.fsName_RecordingDelete, true);
	}

	@Override
	public View getView() {

		return mView.getView();
	}

	@Override
	public void onGetTouch(final int aObjId) {

		// The raw id is decoded to an OnTouchIdType code; codes other than the five below fall to
		// default and do nothing.
		switch (OnTouchIdType.CODE.decode(aObjId)) {

		// 完了
		case POPUP_RECORD_LIST_ORDER_BACK:

			// Done returns only the sort order and the two selected positions to the source
			// screen; lists, paging and identifiers are not sent back.
			final PopupRecordListOrderReturnData contentBackData = new PopupRecordListOrderReturnData(
					mModel.getSortOrder(),
					mModel.getSelectedHddPosition(),
					mModel.getSelectedGenrePosition());
			super.changeContent(ScreenIdType.CODE.NOT_LINK, super.mScreenIdSource,
					contentBackData);
			break;

		// 削除
		case POPUP_RECORD_LIST_ORDER_DELETE:
			// Dubbing byte notification is cancelled and the dubbing status listener removed
			// before leaving for the delete screen.
			mModel.cancelNotifyDubbingMovedByte();
			mModel.removeDubbingStatusListener();
			// 録画削除画面へ遷移
			final PopupRecordListOrderCreateData createDataDeleteRecording = new PopupRecordListOrderCreateData(
					mModel.getSortOrder(),
					mModel.getHddList(), mModel.getSelectedHddPosition(),
					mModel.getGenreList(), mModel.getSelectedGenrePosition(),
					mModel.getGridViewSetting(),
					mModel.getContainerHistoryList(), mModel.getSelectPage(),
					mModel.getUuid(), mModel.getNasUuid(),
					mModel.getUuidCache(), mModel.getNasUuidCache());

			// The delete screen gets twelve values, enough to rebuild this list state, and keeps
			// this popup's source as its origin.
			super.changeContent(ScreenIdType.CODE.RECORDING_DELETE, super.mScreenIdSource,
					createDataDeleteRecording);
			break;

		// DMAN 端末選択
		case POPUP_RECORD_LIST_ORDER_DEVICE:

			// Device selection gets only the sort order, HDD list and selected HDD position,
			// through the three-argument constructor.
			final PopupRecordListOrderCreateData createDataHddSel = new PopupRecordListOrderCreateData(
					mModel.getSortOrder(),
					mModel.getHddList(), mModel.getSelectedHddPosition());

			super.changeContent(ScreenIdType.CODE.POPUP_RECORD_DMS_SELECT,
					super.mScreenIdSource, createDataHddSel);
			break;

		// ジャンル選択
		case POPUP_RECORD_LIST_ORDER_GENRE:

			// Genre selection gets only the genre list and selected genre position.
			final PopupRecordListOrderCreateData createDataGenreSel = new PopupRecordListOrderCreateData(
					mModel.getGenreList(), mModel.getSelectedGenrePosition());

			super.changeContent(ScreenIdType.CODE.POPUP_RECORD_GENRE_SELECT,
					super.mScreenIdSource, createDataGenreSel);
			break;

		case POPUP_RECORD_LIST_ORDER_RENEW:

			// The refresh prompt is a yes/no common popup whose two buttons have identical targets
			// (go NOT_LINK, back to this popup's source) and differ only in text.
			final CommonPopData popDataRecording = new CommonPopData();
			// 録画一覧最新情報取得メッセージ
			popDataRecording.intMessageId = R.string.textRecordListRenewMessage;
			popDataRecording.intPosiBtnTxtId = R.string.textYes;
			popDataRecording.intNegaBtnTxtId = R.string.textNo;
			popDataRecording.codePosiGoBtnId = ScreenIdType.CODE.NOT_LINK;
			popDataRecording.codePosiBackBtnId = super.mScreenIdSource;
			popDataRecording.codeNegaGoBtnId = ScreenIdType.CODE.NOT_LINK;
			popDataRecording.codeNegaBackBtnId = super.mScreenIdSource;

			final CommonPopCreateData popRecordingCreate = new CommonPopCreateData(
					popDataRecording);
			super.changeContent(ScreenIdType.CODE.COMMON_POPUP, super.mScreenIdSource,
					popRecordingCreate);
			break;

		default:
			break;
		}
	}

	@Override
	public void destroyScreen() {

		// The base class is destroyed first, then the model and then the view; the fields are
		// nulled only after both destroy calls.
		super.destroyScreen();
		this.mModel.destroyModel();
		this.mView.destroyView();
		this.mModel = null;
		this.mView = null;
	}
}
