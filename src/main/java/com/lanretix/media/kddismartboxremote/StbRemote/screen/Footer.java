/*
 * Shows the footer tool bar and turns each tool touch into a screen change on the screen currently
 * in front. One instance is shared and kept in mInstance: getInstance with arguments creates it,
 * destroy clears it, and getInstance without arguments throws until it exists. Callers must call
 * setScreen with the front screen object and setScreenId with the source and front ids.
 * setScreenId also releases the FooterToolType change lock that onGetTouch sets before every
 * transition. For each touch, the model decides whether it means going back to the source screen
 * or moving to the tool's screen.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.screen;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.lanretix.android.GoogleAnalytics.GASingleton;
import com.lanretix.android.GoogleAnalytics.ScreenName;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ErrorState;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.FooterToolType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType;
import com.lanretix.media.kddismartboxremote.StbRemote.constant.ScreenIdType.CODE;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.RunStateObservable;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenContentAbstract;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.ScreenSettingData;
import com.lanretix.media.kddismartboxremote.StbRemote.controller.SetContentData;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FooterToolsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.receiver.ReceiverManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.FooterModel;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.FooterMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.screeninterface.FooterToolListVCListener;
import com.lanretix.media.kddismartboxremote.StbRemote.view.FooterView;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.FooterToolListVCInterface;

import java.io.Serializable;

/**
 * 常時表示フッター画面.<br>
 */
public class Footer extends ScreenContentAbstract implements
		FooterToolListVCListener {

	/**
	 * Shared by both getInstance overloads; clearInstance resets it, so the next getInstance with
	 * arguments builds a new Footer.
	 */
	private static Footer mInstance;

	private FooterMCInterface mModel;
	private FooterToolListVCInterface mView;
	private ReceiverManager mReceiverManager;
	/**
	 * The screen that receives changeContent calls when a tool is touched; it is set through
	 * setScreen.
	 */
	private ScreenContentAbstract mFrontScreen = null;
	/**
	 * The screen to go back to; it is updated together with the front id in setScreenId.
	 */
	private ScreenIdType.CODE mSourceScreenIdType = CODE.NOT_LINK;
	private ScreenIdType.CODE mFrontScreenIdType = CODE.NOT_LINK;

	public Footer(Context mContext, Handler theHandler,
			RunStateObservable Observable, ReceiverManager receiverManager,
			View container) {
		// The base class gets NOT_LINK for every screen id and a null key, because the footer is
		// not opened through a normal screen transition.
		super(mContext, theHandler, new SetContentData(CODE.NOT_LINK,
				CODE.NOT_LINK, CODE.NOT_LINK, null), Observable);
		mReceiverManager = receiverManager;

		// モデルのインスタンス生成
		mModel = new FooterModel();

		// ViewControllerのインスタンス生成
		mView = new FooterView(container, mContext, theHandler,
				(FooterMVInterface) mModel);
		mView.setTouchListener(this);
	}

	/**
	 * フッター画面インスタンスへのアクセス.<br>
	 * 
	 * @return フッター画面インスタンス
	 */
	public static Footer getInstance() throws StbRemoteException {
		// Throws before the first creation and after destroy, since clearInstance nulls the field.
		if (mInstance == null) {
			throw new StbRemoteException(
					ErrorState.CODE.RM06001_UNDEFINED,
					"does not create an instance yet.");
		}

		return mInstance;
	}

	/**
	 * フッター画面インスタンスを取得する(無ければ生成する).<br>
	 * 
	 * @param mContext
	 *            Context
	 * @param theHandler
	 *            画面のProgress・Dialog等の処理をするのに使うハンドラ
	 * @param Observable
	 *            動作状態(実行中・停止中)
	 * @param receiverManager
	 *            ReceiverManager
	 * @param container
	 *            View
	 * @return フッター画面インスタンス
	 */
	public static synchronized Footer getInstance(Context mContext,
			Handler theHandler, RunStateObservable Observable,
			ReceiverManager receiverManager, View container) {

		// インスタンスがない場合
		if (mInstance == null) {
			// インスタンス生成
			mInstance = new Footer(mContext, theHandler, Observable,
					receiverManager, container);
		}

		// インスタンスを返す
		return mInstance;
	}

	/**
	 * インスタンスをクリアする.<br>
	 * 
	 */
	private void clearInstance() {
		// The listener is removed while mReceiverManager is still set, because the reference is
		// nulled just below.
		mReceiverManager.removeFooterTouchReceiveListener();

		// インスタンスをクリアする
		mView = null;
		mReceiverManager = null;
		mInstance = null;
	}

	/**
	 * Footerの表示・非表示を設定する.<br>
	 * 
	 * @param visibility
	 *            フッター表示・非表示
	 */
	public void setFooterViewVisibility(int visibility) {
		mView.setVisibility(visibility);
	}

	/**
	 * Footerの表示・非表示のアニメーションを設定する.<br>
	 * 
	 * @param enable
	 *            フッター表示・非表示アニメーション有効化
	 */
	public void setFooterButtonVisibility(int enable) {
		mView.setButtonVisibility(enable);
	}

	/**
	 * Footerの表示・非表示のアニメーションを設定する.<br>
	 * 
	 * @param enable
	 *            フッター表示・非表示アニメーション有効化
	 */
	public void setFooterSlideAnimation(boolean enable) {
		mView.setFooterSlideAnimation(enable);
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// オーバーライド処理
	// ////////////////////////////////////////////////////////////////////////////////////

	/**
	 * ViewControllerからViewを取得する.<br>
	 */
	@Override
	public View getView() {
		return mView.getView();
	}

	@Override
	public void resume() {
		// Resume and stop only set the inherited state field; they do not call the base class
		// versions.
		mState = 1;
	}

	@Override
	public void stop() {
		mState = 2;
	}

	public void destroy() {

		// インスタンスをクリアする
		clearInstance();
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// Listener
	// ////////////////////////////////////////////////////////////////////////////////////

	/**
	 * フッターツールのタッチを受け取り処理する.<br>
	 * 
	 * @param footer
	 *            フッターツールデータ保管先
	 */
	@Override
	public void onGetTouch(FooterToolInterface footer) {
		// While a requested transition has not yet been confirmed by setScreenId, later touches
		// are ignored.
		if (FooterToolType.isRequestChangeContents()) {
			return;
		}
		mState = 1;
		// 最前面画面の操作イベントを無効化する
		if (mFrontScreen != null) {
			// The front screen's own input is turned off before the transition starts.
			mFrontScreen.invalidateOperationEvent();
		}
		// The model decides from the front screen id which of the two branch groups applies.
		if (mModel.checkFrontScreenIdType(mFrontScreenIdType)) {

			if (footer.getmScreenId().equals(mFrontScreenIdType)) {
				// 自画面がクリックされた場合は、戻る動作
				FooterToolType.startRequestChangeContents();
				mFrontScreen.changeContent(CODE.NOT_LINK, mSourceScreenIdType,
						null);
			} else if (mModel.checkToolScreenIdType(footer.getmScreenId(),
					mFrontScreenIdType)) {
				// フッターアイコンが自画面の親画面だった場合、戻る動作
				FooterToolType.startRequestChangeContents();
				mFrontScreen.changeContent(CODE.NOT_LINK, mSourceScreenIdType,
						null);
			} else {
				// 排除対象以外の画面だったら何もせず、画面遷移
				FooterToolType.startRequestChangeContents();
				// A page view is sent only for the help tool, right before moving to the help
				// screen.
				if (footer.getmScreenId() == CODE.HELP) {
					// ヘルプ表示をgoogle analyticsに通知します
					GASingleton.getInstance().sendPageView(
							ScreenName.Help);
				}
				// The tool's own data goes to the new screen, with the current source id kept as
				// its source.
				mFrontScreen.changeContent(footer.getmScreenId(),
						mSourceScreenIdType,
						(Serializable) footer.getSerializedBuffer());
			}
		} else {
			if (mModel.checkEpgScreenIdType(footer.getmScreenId(),
					mFrontScreenIdType)) {
				// EPG系画面へ遷移する場合戻る動作
				FooterToolType.startRequestChangeContents();
				mFrontScreen.changeContent(CODE.NOT_LINK, mSourceScreenIdType,
						null);
			} else {
				// EPG系画面以外に遷移して来た場合、そのまま画面遷移
				FooterToolType.startRequestChangeContents();
				// In this group the source id passed on is NOT_LINK instead of
				// mSourceScreenIdType.
				mFrontScreen.changeContent(footer.getmScreenId(),
						CODE.NOT_LINK,
						(Serializable) footer.getSerializedBuffer());
			}
		}

	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// Setter/Getter
	// ////////////////////////////////////////////////////////////////////////////////////
	public void setScreenId(CODE sourceScreen, CODE frontScreen) {
		mSourceScreenIdType = sourceScreen;
		mFrontScreenIdType = frontScreen;
		// This release lets onGetTouch accept the next touch once the new front screen has been
		// reported.
		FooterToolType.endRequestChangeContents();// ロックを解く
		mView.updateButton(frontScreen);
	}

	public void setScreen(ScreenContentAbstract screen) {
		mFrontScreen = screen;
	}

	/**
	 * 最前面画面の画面IDを取得する.<br>
	 * 
	 * @return 画面ID
	 */
	@Override
	public CODE getScreenId() {
		// Reports the front screen's id, not an id of the footer itself; it is NOT_LINK until
		// setScreenId is called.
		return mFrontScreenIdType;
	}

	@Override
	protected Serializable getCreateKey() {
		return null;
	}

	/**
	 * 画面設定は持たないためnullを返す.<br>
	 */
	@Override
	public ScreenSettingData getScreenSetting() {
		return null;
	}

	@Override
	public void onGetTouch(int listener) {
	}

	/**
	 * Footerのツールリストを更新する.<br>
	 * 
	 * @param footerTools
	 *            FooterToolsInterface
	 */
	public void updateFooterTools(FooterToolsInterface footerTools) {
		// The model is updated first so the redraw shows the new tools.
		mModel.renewFooterTools(footerTools);
		mView.renewView();
	}

	/**
	 * フッターのタッチイベントを有効化する.<br>
	 * 
	 */
	public void validateFooterTouchEvent() {
		mState = 1;
		// Touch input reaches the footer only while its view is registered with the receiver
		// manager; invalidateFooterTouchEvent undoes the registration.
		mReceiverManager.registerFooterTouchReceiveListener(mView.getView());
	}

	/**
	 * フッターのタッチイベントを無効化する.<br>
	 * 
	 */
	public void invalidateFooterTouchEvent() {
		mReceiverManager.removeFooterTouchReceiveListener();
	}

	@Override
	protected boolean pressKey(KeyEvent event) {
		// Key events are not consumed by the footer.
		return false;
	}

}
